/*
 * Builds a map image URL straight from the coordinates, with no network access. Degrees, minutes
 * and seconds are separated by slashes, and the seconds carry thousandths. The scale is mapped
 * through the SCALE table, and zooming moves one row along that table.
 */
package net.minofen.amf.gui.map;

import java.net.MalformedURLException;
import java.net.URL;

public class Mapion extends AbstractMap {
    /**
     * Rows are in ascending order. The first column is a threshold compared against scale, and the
     * second is the value sent in the URL.
     */
    private static int[][] SCALE = { // scale, display_scale
	{   3000,   10000 },
	{   7500,   25000 },
	{  21000,   70000 },
	{  75000,  250000 },
	{ 150000,  500000 },
	{ 300000, 1000000 },
	{ 900000, 3000000 },
	{1666667, 5000000 },
	{8666667,26000000 },
    };

    /**
     * Does not call init, so the fields keep their defaults.
     */
    public Mapion() {
    }

    public Mapion(double latitude, double longitude, int scale) {
	this(latitude, longitude, scale, 600, 400);
    }

    public Mapion(double latitude, double longitude, int scale, int width,
	 int height) {
	init(latitude, longitude, scale, width, height);
    }

    protected URL getURL() {
	return getURL(latitude, longitude, scale, width, height);
    }

    public static URL getURL(double latitude, double longitude, int scale,
	 int width, int height) {
	// Stays null if the URL is malformed; the stack trace is printed.
	URL u = null;
	String s = "http://map.mapion.co.jp/m/k?nl="
	    +degreeFormat(latitude)
	    +"&el="+degreeFormat(longitude)
	    +"&scl="+String.valueOf(getMapionScale(scale))
	    +"&size="+String.valueOf(width)+","+String.valueOf(height)
	    +"&uc=1&grp=all";
	try {
	    u = new URL(s);
	} catch (MalformedURLException e) {
	    e.printStackTrace();
	}
	return u;
    }

    private static String degreeFormat(double d) {
	int di = (int)Math.floor(d);
	String sd = String.valueOf(di);
	d = (d - di)*60;
	int mi = (int)Math.floor(d);
	String sm = sd + "/" + String.valueOf(mi);
	d = (d - mi)*60;
	int si = (int)Math.floor(d);
	// For example, 139.75 gives "139/45/0.0".
	return sm +"/"+ String.valueOf(si) +"."+
	    String.valueOf((int)Math.floor((d-si)*1000));
    }

    private static int getMapionScale(int scale) {
	for (int i=0; i<SCALE.length; i++) {
	    // For example, 50000 first fits under 75000, so it sends 250000.
	    if (scale <= SCALE[i][0]) {
		return SCALE[i][1];
	    }
	}
	// Scales above the last threshold use the last row.
	return SCALE[SCALE.length - 1][1];
    }

    public void zoomIn() {
	int i = getScaleIndex();
	if (i > 0) {
	    // Sets the scale to the previous row's threshold; a scale of 50000 (row 3) becomes 21000,
	    // and row 0 stays unchanged.
	    setScale(SCALE[i-1][0]);
	}
    }

    public void zoomOut() {
	int i = getScaleIndex();
	if (i < SCALE.length-1) {
	    // At the last row nothing changes.
	    setScale(SCALE[i+1][0]);
	}
    }

    private int getScaleIndex() {
	for (int i=0; i<SCALE.length; i++) {
	    if (scale <= SCALE[i][0]) {
		return i;
	    }
	}
	return SCALE.length-1;
    }
}
