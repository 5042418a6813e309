/*
 * Lays out a Swing panel with the map in the centre of a 3×3 grid, eight direction buttons around
 * it, and a footer row below it. The footer holds the zoom buttons and read-only latitude and
 * longitude fields. The constructor must call initUI before arrange and addListener, because both
 * of those read the components that initUI creates. Direction buttons pan the map and show its new
 * centre, the zoom buttons call zoomIn or zoomOut, moving the mouse shows the position under the
 * pointer, and a double-click recentres the map there.
 */
package net.minofen.amf.gui.map;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;

import net.minofen.amf.gui.KLayout;
import net.minofen.amf.gui.resources.MapResources;
import net.minofen.amf.gui.resources.MapResources_ja;
import net.minofen.amf.util.KLocation;

/**
 * Map と IconButton を組み合わせて地図表示部分を構成する。
 */
public class MapViewer extends JPanel {
    /**
     * All three listener classes act on this map, and it fills the centre grid cell.
     */
    protected AbstractMap map;
    protected IconButton bN, bNE, bE, bSE, bS, bSW, bW, bNW, bPlus, bMinus;
    protected JTextField tfScale, tfLatitude, tfLongitude;

    /**
     * Loaded once for the class, and it supplies the "Latitude" and "Longitude" labels;
     * ResourceBundle throws MissingResourceException if a key is absent.
     */
    protected static final ResourceBundle rb = ResourceBundle.getBundle("net.minofen.amf.gui.resources.MapResources");

    public MapViewer() {
	// The no-argument form starts on an Atlas centred at latitude 37, longitude 137, with scale
	// 16000000.
	this(new Atlas(37, 137, 16000000));
    }

    public MapViewer(AbstractMap map) {
	this.map = map;
	initUI();
	arrange();
	addListener();
    }

    protected void initUI() {
	bN = new IconButton(IconButton.NORTH);
	bNE = new IconButton(IconButton.NORTH_EAST);
	bE = new IconButton(IconButton.EAST);
	bSE = new IconButton(IconButton.SOUTH_EAST);
	bS = new IconButton(IconButton.SOUTH);
	bSW = new IconButton(IconButton.SOUTH_WEST);
	bW = new IconButton(IconButton.WEST);
	bNW = new IconButton(IconButton.NORTH_WEST);
	// Corners are 20×20, north and south are 40×20, and east and west are 20×40, so each edge
	// button runs along its side of the map.
	Dimension ds = new Dimension(20, 20);
	Dimension dw = new Dimension(40, 20);
	Dimension dh = new Dimension(20, 40);
	bN.setPreferredSize(dw);
	bNE.setPreferredSize(ds);
	bE.setPreferredSize(dh);
	bSE.setPreferredSize(ds);
	bS.setPreferredSize(dw);
	bSW.setPreferredSize(ds);
	bW.setPreferredSize(dh);
	bNW.setPreferredSize(ds);

	bPlus = new IconButton(IconButton.PLUS);
	bMinus = new IconButton(IconButton.MINUS);

	// These fields are four columns wide and read-only, and only the listeners write to them.
	tfLatitude = new JTextField(4);
	tfLongitude = new JTextField(4);
	tfLatitude.setEditable(false);
	tfLongitude.setEditable(false);
    }

    protected void arrange() {
	GridBagLayout gb = new GridBagLayout();
	KLayout klayout = new KLayout();
	setLayout(gb);
	klayout.layout(this, bNW, 0, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0,
	    0, 0, 0, 0);
	klayout.layout(this, bN, 1, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0,
	    0, 0, 0, 0);
	klayout.layout(this, bNE, 2, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0,
	    0, 0, 0, 0);
	klayout.layout(this, bW, 0, 1, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0,
	    0, 0, 0, 0);
	// The map is the only cell with weights 1.0, so it takes all the extra space when the panel
	// grows.
	klayout.layout(this, map, 1, 1, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,
	    0, 0, 0, 0);
	klayout.layout(this, bE, 2, 1, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0,
	    0, 0, 0, 0);
	klayout.layout(this, bSW, 0, 2, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0,
	    0, 0, 0, 0);
	klayout.layout(this, bS, 1, 2, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0,
	    0, 0, 0, 0);
	klayout.layout(this, bSE, 2, 2, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0,
	    0, 0, 0, 0);
	// The footer sits in column 1, row 3, so it stretches only under the map and not under the
	// corner buttons.
	klayout.layout(this, createFooterPanel(), 1, 3, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
	    1.0, 0.0, 0, 0, 0, 0);
    }

    protected JPanel createFooterPanel() {
	FlowLayout fl = new FlowLayout(FlowLayout.CENTER);
	GridBagLayout gb = new GridBagLayout();
	KLayout klayout = new KLayout();

	JPanel p = new JPanel(fl);
	p.add(bPlus);
	p.add(bMinus);
	JPanel q = new JPanel(fl);
	q.add(new JLabel(rb.getString("Latitude")));
	q.add(tfLatitude);
	q.add(new JLabel(rb.getString("Longitude")));
	q.add(tfLongitude);

	JPanel r = new JPanel(gb);
	// Each half gets a weight of 0.5, so spare width is shared equally between the zoom buttons
	// and the coordinate fields.
	klayout.layout(r, p, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
	    GridBagConstraints.CENTER, 0.5, 0.0, 0, 0, 0, 0);
	klayout.layout(r, q, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
	    GridBagConstraints.CENTER, 0.5, 0.0, 0, 0, 0, 0);

	return r;
    }

    protected void addListener() {
	// A single instance serves all eight buttons and tells them apart by the event source.
	MoveAL ml = new MoveAL();
	bN.addActionListener(ml);
	bNE.addActionListener(ml);
	bE.addActionListener(ml);
	bSE.addActionListener(ml);
	bS.addActionListener(ml);
	bSW.addActionListener(ml);
	bW.addActionListener(ml);
	bNW.addActionListener(ml);

	ScaleAL sl = new ScaleAL();
	bPlus.addActionListener(sl);
	bMinus.addActionListener(sl);

	addMouseListener();
    }

    protected void addMouseListener() {
	MousePointMIL ml = new MousePointMIL();
	// The listener is added to the map rather than the panel, so event points are in the map's own
	// coordinates.
	map.addMouseListener(ml);
	map.addMouseMotionListener(ml);
    }

    private class MoveAL implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    Object s = e.getSource();
	    if (s == bN) {
		// Every direction uses the same step of 0.5.
		map.move(SwingConstants.NORTH, 0.5);
	    } else if (s == bNE) {
		map.move(SwingConstants.NORTH_EAST, 0.5);
	    } else if (s == bE) {
		map.move(SwingConstants.EAST, 0.5);
	    } else if (s == bSE) {
		map.move(SwingConstants.SOUTH_EAST, 0.5);
	    } else if (s == bS) {
		map.move(SwingConstants.SOUTH, 0.5);
	    } else if (s == bSW) {
		map.move(SwingConstants.SOUTH_WEST, 0.5);
	    } else if (s == bW) {
		map.move(SwingConstants.WEST, 0.5);
	    } else if (s == bNW) {
		map.move(SwingConstants.NORTH_WEST, 0.5);
	    }
	    // Shows the new centre with String.valueOf, so it has full precision, unlike the
	    // two-decimal mouse readout.
	    tfLatitude.setText(String.valueOf(map.getLatitude()));
	    tfLongitude.setText(String.valueOf(map.getLongitude()));
	}
    }

    private class ScaleAL implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    mapScale(e.getSource(), map.getScale());
	}

	private void mapScale(Object s, int scale) {
	    // Events from any other source are ignored.
	    if (s == bPlus) {
		map.zoomIn();
	    } else if (s == bMinus) {
		map.zoomOut();
	    }
	}
    }

    private class MousePointMIL extends MouseInputAdapter
	    implements Serializable {
	/**
	 * The pattern "0.00" rounds to two places, so 35.456 shows as "35.46".
	 */
	private NumberFormat nf = new DecimalFormat("0.00");

	public void mouseMoved(MouseEvent e) {
	    KLocation kl = map.getLocationOnMap(e.getPoint());
	    tfLatitude.setText(nf.format(kl.getLatitude()));
	    tfLongitude.setText(nf.format(kl.getLongitude()));
	}

	public void mouseClicked(MouseEvent e) {
	    // Only a click count of exactly 2 recentres the map, so single and triple clicks do
	    // nothing.
	    if (e.getClickCount() != 2) {
		return;
	    }

	    KLocation kl = map.getLocationOnMap(e.getPoint());
	    map.set(kl.getLatitude(), kl.getLongitude());
	}
    }

    private void jarMasterDummy() {
	new MapResources();
	new MapResources_ja();
    }
}
