/*
 * Wraps an FSMap in a viewer panel and adds a two-row footer. The first row has a place combo box,
 * zoom buttons and the map-centre coordinates; the second has a FieldServer selector and the
 * read-only coordinates of the chosen server. initUI creates the components that createFooterPanel
 * and addListener use, so it must run before them. Choosing a place recentres and rescales the
 * map. Choosing a FieldServer shows its position and moves the map only when that server lies
 * outside the visible area. ChangeListeners are kept in an EventListenerList and notified through
 * fireStateChanged.
 */
package net.minofen.fieldserver.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import net.minofen.amf.broker.ChizuBrokerUser;
import net.minofen.amf.broker.KChizuBroker;
import net.minofen.amf.gui.KFrame;
import net.minofen.amf.gui.KLayout;
import net.minofen.amf.gui.map.MapViewer;
import net.minofen.amf.util.KPlace;
import net.minofen.fieldserver.FieldServer;
import net.minofen.fieldserver.resources.FSMapResources;
import net.minofen.fieldserver.resources.FSMapResources_ja;

/**
 * FieldServer地図パネルのUI実装．<br>
 * 
 */
public class FSMapViewer extends MapViewer implements ChizuBrokerUser {
    /**
     * Holds the FSMap.Place entries returned by listPlaces; PlaceAL reads its selection.
     */
    protected JComboBox coPlace;
    protected FSSelector fsSelector;
    protected JTextField tfFSLatitude;
    protected JTextField tfFSLongitude;
    /**
     * Formats coordinates with two decimals, so 36.0833 is shown as "36.08".
     */
    protected NumberFormat nf;

    protected EventListenerList listenerList = new EventListenerList();
    /**
     * Replaced with a fresh event on every fireStateChanged call.
     */
    protected transient ChangeEvent changeEvent = null;
    
    protected static final ResourceBundle rb = ResourceBundle.getBundle("net.minofen.fieldserver.resources.FSMapResources");

    /**
     * 地図パネルを作成する．<br>
     * 
     * @param map 地図
     */
    public FSMapViewer(FSMap map) {
        super(map);
    }

    /**
     * 初期のuiサブコンポーネントを生成する．<br>
     */
    protected void initUI() {
        super.initUI();

        // The cast requires the wrapped map to be an FSMap. PACIFIC is preselected because it is
        // the place used by FSMap's width-and-height constructors.
        coPlace = new JComboBox(((FSMap) map).listPlaces());
        coPlace.setSelectedItem(FSMap.PACIFIC);

        FieldServer[] fs = ((FSMap) map).listFieldServers();
        fsSelector = new FSSelector(fs);
        nf = new DecimalFormat("0.00");
        tfFSLatitude = new JTextField(4);
        tfFSLatitude.setEditable(false);
        tfFSLongitude = new JTextField(4);
        tfFSLongitude.setEditable(false);

        // With an empty array both fields stay blank; otherwise they show the first FieldServer's
        // position.
        if (fs.length > 0) {
            KPlace p = fs[0].getPlace();
            tfFSLatitude.setText(nf.format(p.getLatitude()));
            tfFSLongitude.setText(nf.format(p.getLongitude()));
        }
    }

    /**
     * フッターGUIを作成する．<br>
     * 
     * @return フッター
     */
    protected JPanel createFooterPanel() {
        GridBagLayout gbag = new GridBagLayout();
        KLayout klay = new KLayout();

        JPanel footer = new JPanel(gbag);
        // KLayout places each item at a grid column and row; the extra numbers are the span, fill,
        // anchor, weights and insets.
        klay.layout(footer, rb.getString("DisplayArea"), 0, 0, 1, 1);
        klay.layout(footer, coPlace, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1d, 0d, 0, 5, 0, 0);
        klay.layout(footer, bPlus, 2, 0, 1, 1, 0, 10, 0, 0);
        klay.layout(footer, bMinus, 3, 0, 1, 1, 0, 5, 0, 0);
        klay.layout(footer, rb.getString("Latitude"), 5, 0, 1, 1, 0, 20, 0, 0);
        klay.layout(footer, tfLatitude, 6, 0, 1, 1, 0, 5, 0, 0);
        klay.layout(footer, rb.getString("Longitude"), 7, 0, 1, 1, 0, 5, 0, 0);
        klay.layout(footer, tfLongitude, 8, 0, 1, 1, 0, 5, 0, 0);

        klay.layout(footer, rb.getString("FieldServer"), 0, 1, 1, 1);
        // The selector spans columns 1 to 3, the width of the place combo box and the two zoom
        // buttons above it.
        klay.layout(footer, fsSelector, 1, 1, 3, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1d, 0d, 0, 5, 0, 0);
        klay.layout(footer, rb.getString("Latitude"), 5, 1, 1, 1, 0, 20, 0, 0);
        klay.layout(footer, tfFSLatitude, 6, 1, 1, 1, 0, 5, 0, 0);
        klay.layout(footer, rb.getString("Longitude"), 7, 1, 1, 1, 0, 5, 0, 0);
        klay.layout(footer, tfFSLongitude, 8, 1, 1, 1, 0, 5, 0, 0);

        return footer;
    }

    /**
     * リスナーを登録する．<br>
     */
    protected void addListener() {
        super.addListener();

        // The listeners are added after initUI has set its initial selection, so that selection
        // does not move the map through PlaceAL.
        coPlace.addActionListener(new PlaceAL());

        fsSelector.addActionListener(new FieldServerAL());
    }

    /**
     * すべてのFieldServerのアレイを返す．<br>
     * 
     * @return FieldServerのアレイ
     */
    public FieldServer[] listFieldServers() {
        return ((FSMap) map).listFieldServers();
    }

    /**
     * 表示するFieldServerを設定する．<br>
     * 
     * @param fs FieldServerのアレイ
     */
    public void setFieldServers(FieldServer[] fs) {
        ((FSMap) map).setFieldServers(fs);

        // The map is updated before the selector. An empty array sets no selection.
        fsSelector.setFieldServers(fs);
        if (fs.length > 0)
            fsSelector.setSelectedItem(fs[0]);
    }

    /**
     * 地図ブローカーを返す．<br>
     * 
     * @return 地図ブローカー
     */
    public KChizuBroker getChizuBroker() {
        return ((FSMap) map).getChizuBroker();
    }

    private class PlaceAL implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The cast holds because the combo box is filled only from listPlaces.
            FSMap.Place place = (FSMap.Place)coPlace.getSelectedItem();
            map
                    .set(place.getLatitude(), place.getLongitude(), place
                            .getScale());
        }
    }

    private class FieldServerAL implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // A null selection is ignored and leaves the fields and the map unchanged.
            FieldServer fs = fsSelector.getSelectedFieldServer();
            if (fs != null)
                selectFieldServer(fs);
        }
    }

    /**
     * FieldServerを選択する．<br>
     * 
     * @param fs 選択するFieldServer
     */
    protected void selectFieldServer(FieldServer fs) {
        KPlace place = fs.getPlace();
        tfFSLatitude.setText(nf.format(place.getLatitude()));
        tfFSLongitude.setText(nf.format(place.getLongitude()));

        // The two-argument set recentres the map and keeps the current scale. A server that is
        // already visible does not move the map.
        if (!map.getArea().contains(place))
            map.set(place.getLatitude(), place.getLongitude());
    }

    /**
     * ChangeListenerを登録する．<br>
     * 
     * @param l 登録するChangeListener
     */
    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    /**
     * ChangeListenerを登録解除する．<br>
     * 
     * @param l 登録解除するChangeListener
     */
    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    /**
     * 登録されたChangeListenerにChangeEventを通知する．<br>
     */
    protected void fireStateChanged() {
        changeEvent = new ChangeEvent(this);

        Object[] listeners = listenerList.getListenerList();
        // EventListenerList stores class and listener pairs, so stepping back by two from length-2
        // visits each pair, the most recently added first. With two listeners the array length is
        // 4, and indices 2 and then 0 are checked.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                ((ChangeListener) listeners[i + 1])
                        .stateChanged(changeEvent);
            }
        }
    }
    
	private void jarMasterDummy() {
		new FSMapResources();
		new FSMapResources_ja();
	}

    /**
     * Builds a 600x400 map of the Pacific from FieldServerList's servers and shows it in a frame.
     */
    public static void main(String[] args) {
        FSMap map = new FSMap(600, 400);
        FSMapViewer viewer = new FSMapViewer(map);

        KFrame f = new KFrame("FieldServer Viewer");
        f.getContentPane().add(viewer);
        f.pack();
        f.setVisible(true);
    }
}
