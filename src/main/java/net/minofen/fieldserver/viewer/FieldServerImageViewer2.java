/*
 * Extends the base field-server image viewer with two more ways to choose a field server: a
 * selector listing servers fetched from a URL, and a map window opened on demand. Both report a
 * choice through FieldServerICL into setSelectedFieldServerImage, which updates the base viewer
 * and then pushes the choice to the selector and, once it exists, to the map. The map viewer and
 * its frame are built on the first Show Map click and reused afterwards.
 */
package net.minofen.fieldserver.viewer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.minofen.amf.broker.ChizuBrokerUser;
import net.minofen.amf.broker.KChizuBroker;
import net.minofen.amf.gui.KFrame;
import net.minofen.amf.gui.KLayout;
import net.minofen.fieldserver.FieldServerImage;
import net.minofen.fieldserver.gui.FSSelector;
import net.minofen.fieldserver.gui.FSSingleMap;
import net.minofen.fieldserver.gui.FSSingleMapViewer;

/**
 * {@link FieldServerImageViewer}の拡張版。<p>
 *
 * FieldServerの一覧からの選択機能と、地図上での選択機能を追加した。
 *
 * @see FieldServerImageViewer
 */
public class FieldServerImageViewer2
	extends FieldServerImageViewer
	implements ChizuBrokerUser
{
	private FSSelector fsSelector;
	private JButton bMap;

	private FSSingleMapViewer mapViewer;
	private KFrame fMap;

	public FieldServerImageViewer2()
	{
		// The cast picks the URL overload; a null URL is passed on to the FSSelector.
		init((URL)null);
	}

	public FieldServerImageViewer2(URL url)
	{
		init(url);
	}

	public FieldServerImageViewer2(FieldServerImage fsd)
	{
		this(null, fsd);
	}

	public FieldServerImageViewer2(URL url, FieldServerImage fsd)
	{
		// this(url) runs init(url) first, so the selector exists before a starting selection is
		// pushed into it; a null fsd leaves the selection as it is.
		this(url);
		if (fsd != null)
		{
			setSelectedFieldServerImage(fsd);
		}
	}

	/**
	 * このメソッドは空である。
	 */
	protected void init()
	{
	}

	/**
	 * URLからFieldServerのリストを取得する場合に用いる。
	 *
	 * @param url FieldServerのリストを示すURL
	 */
	protected void init(URL url)
	{
		// The selector is created before initUI and addListener because the panel layout places it
		// and addListener registers on it.
		fsSelector = new FSSelector(url, "NetCamera");
		initUI();
		addListener();
	}

	protected JPanel createSelectedFieldServerPanel()
	{
		super.createSelectedFieldServerPanel();

		bMap = new JButton(rb.getString("ShowMap"));  //FieldServer map Button

		KLayout kl = new KLayout();

		JPanel p = new JPanel(new GridBagLayout());
		// Label in column 0, selector in column 1 taking all extra width (weight 1.0), Show Map
		// button in column 2 with a 10 px left gap.
		kl.layout(p, rb.getString("FieldServer"), 0, 0, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.WEST, 0.0, 1.0, 0, 0, 0, 0);
		kl.layout(p, fsSelector, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 0, 0);
		kl.layout(p, bMap, 2, 0, 1, 1, 0, 10, 0, 0);

		return p;
	}

	protected void addListener()
	{
		super.addListener();

		fsSelector.addItemListener(new FieldServerICL());

		bMap.addActionListener(new ShowMapAL());
	}

	public void setSelectedFieldServerImage(FieldServerImage fsd)
	{
		super.setSelectedFieldServerImage(fsd);

		// The base viewer is updated even for null, but the selector and map are only changed for
		// a real selection.
		if (fsd == null)
		{
			return;
		}

		fsSelector.setSelectedFieldServer(fsd);

		// The map viewer is null until Show Map is clicked for the first time.
		if (mapViewer != null)
		{
			mapViewer.setSelectedFieldServer(fsd);
		}
	}

	public KChizuBroker getChizuBroker()
	{
		// The broker comes from the map, so null is returned until the map has been opened once.
		if (mapViewer == null)
		{
			return null;
		}
		else
		{
			return mapViewer.getChizuBroker();
		}
	}

	private class FieldServerICL
		implements ItemListener, ChangeListener
	{
		/**
		 * Pushing a selection into the selector or map can fire events back into this listener;
		 * while the flag is false those events are dropped. Each instance has its own flag.
		 */
		private boolean bEnabled = true;

		public void itemStateChanged(ItemEvent e)
		{
			changed((FieldServerImage)fsSelector.getSelectedFieldServer());
		}

		public void stateChanged(ChangeEvent e)
		{
			changed((FieldServerImage)mapViewer.getSelectedFieldServer());
		}

		protected void changed(FieldServerImage fsd)
		{
			if (!bEnabled)
			{
				return;
			}

			// The flag is cleared before and restored after the update.
			bEnabled = false;

			setSelectedFieldServerImage(fsd);

			bEnabled = true;
		}
	}

	private class ShowMapAL
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (mapViewer == null)
			{
				// The map is 600 x 400 and holds the servers the selector lists, starting on the
				// current selection.
				FSSingleMap fsMap = new FSSingleMap(600, 400, fsSelector.listFieldServers());
				mapViewer = new FSSingleMapViewer(fsMap);
				mapViewer.setSelectedFieldServer(getSelectedFieldServerImage());

				mapViewer.addChangeListener(new FieldServerICL());

				fMap = new KFrame("FieldServer Map");
				fMap.getContentPane().add(mapViewer);

				fMap.pack();
				fMap.setLocation(bMap, KFrame.BOTTOM);
			}

			// Later clicks only show the existing frame again.
			fMap.setVisible(true);
		}
	}
}
