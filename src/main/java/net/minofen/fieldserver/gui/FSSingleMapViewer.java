/*
 * Extends the map viewer so that exactly one field server is selected at a time. A selection can
 * come from the selector, from a click on a server drawn on the map, or from a lookup by name.
 * selectFieldServer then records it in the map and notifies change listeners. Every method casts
 * map to FSSingleMap, so the viewer must be built with one or these calls throw
 * ClassCastException. main shows a 600 by 400 map in a frame as a demo.
 */
package net.minofen.fieldserver.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import net.minofen.amf.gui.KFrame;
import net.minofen.amf.util.KPlace;
import net.minofen.fieldserver.FieldServer;

/**
 * A class that implements the viewer of FieldServers' map.
 */
public class FSSingleMapViewer extends FSMapViewer {

    public FSSingleMapViewer(FSMap map) {
	super(map);
    }

    /**
     * After the parent builds the controls, any selection the map already holds is copied into the
     * selector and the coordinate fields, formatted with nf; with no selection the fields stay as
     * the parent left them.
     */
    protected void initUI() {
	super.initUI();
	FieldServer fs = ((FSSingleMap)map).getSelectedFieldServer();
	if (fs != null){
	    fsSelector.setSelectedItem(fs);
	    KPlace place = fs.getPlace();
	    tfFSLatitude.setText(nf.format(place.getLatitude()));
	    tfFSLongitude.setText(nf.format(place.getLongitude()));
	}
    }

    protected void addMouseListener(){
	super.addMouseListener();
	map.addMouseListener(new FSSelectionML());
    }

    public FieldServer getSelectedFieldServer() {
	return ((FSSingleMap)map).getSelectedFieldServer();
    }
    
    public void setSelectedFieldServer(FieldServer fs) {
	fsSelector.setSelectedItem(fs);
    }
    
    /**
     * Scans the map's list for an exact, case-sensitive name match. No match leaves the selection
     * unchanged. Because the loop does not stop, the last of several servers with the same name
     * wins.
     */
    public void setSelectedFieldServer(String nm){
	FieldServer[] fsList = ((FSSingleMap)map).listFieldServers();
	for (int i=0; i <fsList.length; i++){
	    if (fsList[i].getName().equals(nm))
		setSelectedFieldServer(fsList[i]);
	}
    }

    private class FSSelectionML extends MouseAdapter implements Serializable {

	/**
	 * Asks the map which server lies under the click point; a click on empty map area returns null
	 * and is ignored.
	 */
	public void mouseClicked(MouseEvent e){
	    FieldServer fs = ((FSSingleMap)map).getFieldServer(e.getPoint());
	    if (fs != null)
		fsSelector.setSelectedItem(fs);
	}
    }
    
    /**
     * The parent runs first, then the map's own selection is updated, and only then are listeners
     * told, so they read the new selection from the map.
     */
    protected void selectFieldServer(FieldServer fs) {
	super.selectFieldServer(fs);
	((FSSingleMap)map).setSelectedFieldServer(fs);
	fireStateChanged();
    }

    public static void main(String[] args) {
	FSSingleMap map = new FSSingleMap(600, 400);
	FSSingleMapViewer display = new FSSingleMapViewer(map);
	KFrame kf = new KFrame("FieldServer Viewer");
	kf.getContentPane().add(display);
	kf.pack();
	kf.setVisible(true);
    }
}
