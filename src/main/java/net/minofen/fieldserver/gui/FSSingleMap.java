/*
 * A map that highlights one field server out of those held by FSMap, drawing it as a red dot
 * labelled with its name. At construction the selection is the server named "demo01", or the first
 * server when none has that name. The selection can be changed by object or by name, and each
 * change repaints the map.
 */
package net.minofen.fieldserver.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Iterator;
import java.util.Set;

import net.minofen.fieldserver.FieldServer;

public class FSSingleMap extends FSMap {
  
  /**
   * Marked transient, so Java serialization leaves out the selected server.
   */
  private transient FieldServer selectedFS;
  
  public FSSingleMap(int width, int height) {
    this(PACIFIC,width,height);
  }
  
  public FSSingleMap(Place place, int width, int height) {
    this(place.getLatitude(), place.getLongitude(), place.getScale(),width,height);
  }
  
  public FSSingleMap(double latitude, double longitude, int scale, int width, int height) {
    super(latitude, longitude, scale, width, height);
    // initSelectedFieldServer falls back to fs[0], so allFS must not be empty here; the other full
    // constructor checks the length first.
    selectedFS = initSelectedFieldServer(allFS);
    setSelectedFieldServer(selectedFS);
  }
  
  public FSSingleMap(int width, int height, FieldServer[] fs) {
    this(PACIFIC,width,height,fs);
  }
  
  public FSSingleMap(Place place, int width, int height, FieldServer[] fs) {
    this(place.getLatitude(), place.getLongitude(), place.getScale(),width,height,fs);
  }
  
  public FSSingleMap(double latitude, double longitude, int scale, int width, int height, FieldServer[] fs) {
    super(latitude, longitude, scale, width, height, fs);
    if (allFS.length > 0) {
      selectedFS = initSelectedFieldServer(allFS);
      setSelectedFieldServer(selectedFS);
    }
  }
  
  private FieldServer initSelectedFieldServer(FieldServer[] fs) {
    FieldServer selected = null;
    for (int i=0; i<fs.length; i++) {
      // The first server with the name wins.
      if (fs[i].getName().equals("demo01")) {
        selected = fs[i];
        break;
      }
    }
    if (selected == null) {
      selected = fs[0];
    }
    return selected;
  }
  
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The marker is drawn only when the selected server's place lies inside the visible area.
    if (selectedFS != null && getArea().contains(selectedFS.getPlace())) {
      Point p = fsPoints.get(selectedFS);
      // When the direct map lookup finds no key, the keys are scanned with equals as a fallback.
      if (p == null) {
        Set keySet = fsPoints.keySet();
        Iterator ite = keySet.iterator();
        while (ite.hasNext()) {
          FieldServer fs = (FieldServer)ite.next();
          if (fs.equals(selectedFS)) {
            p = fsPoints.get(fs);
            break;
          }
        }
      }
      // The dot has a diameter of twice rad and is centred on the point, and the name starts one
      // diameter to its right. With rad 4, that is an 8-pixel dot and text at x + 8, baseline y +
      // 4.
      int length = rad * 2;
      g.setColor(Color.red);
      g.fillOval(p.x - rad, p.y - rad, length, length);
      g.drawString(selectedFS.getName(),p.x + length, p.y + rad);
    }
  }
 
  public FieldServer getSelectedFieldServer() {
    return selectedFS;
  }
  
  public void setSelectedFieldServer(FieldServer fs) {
    selectedFS = fs;
    repaint();
  }
  
  public void setSelectedFieldServer(String name) {
    // Every server with that name is set in turn, so with duplicates the last one stays selected;
    // no match leaves the selection unchanged.
    for (int i=0; i<allFS.length; i++) {
      if (allFS[i].getName().equals(name)) {
        setSelectedFieldServer(allFS[i]);
      }
    }
  }
  
}
