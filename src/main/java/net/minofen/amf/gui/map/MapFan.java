/*
 * Builds a map image URL in two requests: it opens a lookup page for the given coordinates and
 * scale, reads the link on the first line that mentions the map-server script, then rebuilds a
 * query on that link's path with the zoom level, image size and the MAPKEY parameter taken from
 * it. Coordinates are written as a hemisphere letter followed by degrees, minutes, seconds and
 * tenths. The zoom methods step the scale one level at a time through powers of two of 1562.5.
 */
package net.minofen.amf.gui.map;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class MapFan extends AbstractMap {
    /**
     * Uses a default image size of 600 by 400.
     */
    public MapFan(double latitude, double longitude, int scale) {
	this(latitude, longitude, scale, 600, 400);
    }

    public MapFan(double latitude, double longitude, int scale, int width,
	 int height) {
	init(latitude, longitude, scale, width, height);
    }

    protected URL getURL() {
	return getURL(latitude, longitude, scale, width, height);
    }

    /**
     * Opens a blocking network read, and returns null when no line matches or anything throws.
     */
    public static URL getURL(double latitude, double longitude, int scale,
	 int width, int height) {
	try {
	    StringBuilder sb = new StringBuilder();
	    sb.append("http://www.mapfan.com/m.cgi?MAP=");
	    sb.append((longitude >= 0) ? "E" : "W");
	    sb.append(degreeFormat(longitude));
	    sb.append((latitude >= 0) ? "N" : "S");
	    sb.append(degreeFormat(latitude));
	    // The lookup request carries the raw scale, while the final URL carries the zoom level
	    // from getMapFanScale.
	    sb.append("&ZM=" + String.valueOf(scale));
	    URL u = new URL(sb.toString());

	    String r = null;
	    try (BufferedReader br = new BufferedReader
		(new InputStreamReader(u.openStream()))) {
		// Only the first matching line is used; the link runs from its first "http" up to the
		// closing quote.
		String line = br.readLine();
		while (line != null) {
		    if (line.indexOf("mfwmapserv.cgi") >= 0) {
			line = line.substring(line.indexOf("http"));
			r = line.substring(0, line.indexOf("\""));
			break;
		    }
		    line = br.readLine();
		}
	    }
	    if (r == null) {
		return null;
	    }

	    // Keeps everything up to and including the "?", so the new query string is appended
	    // straight after it.
	    String path = r.substring(0, r.indexOf("?")+1);
	    // Takes the text from "MAPKEY" up to the next "&", or to the end when no "&" follows.
	    String key = r.substring(r.indexOf("MAPKEY"));
	    if (key.indexOf("&") >= 0) {
		key = key.substring(0, key.indexOf("&"));
	    }

	    sb = new StringBuilder();
	    sb.append(path+"MAP=");
	    sb.append((longitude >= 0) ? "E" : "W");
	    sb.append(degreeFormat(longitude));
	    sb.append((latitude >= 0) ? "N" : "S");
	    sb.append(degreeFormat(latitude));
	    sb.append("&ZM=" + String.valueOf(getMapFanScale(scale)));
	    sb.append("&SZ=" + String.valueOf(width) + "," +
		String.valueOf(height));
	    sb.append("&OPT=e0000011&COL=1&" + key);
	    u = new URL(sb.toString());
	    return u;
	    
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    private static String degreeFormat(double d) {
	int di = (int)Math.floor(d);
	String sd = String.valueOf(di);
	d = (d - di) * 60;
	int mi = (int)Math.floor(d);
	String sm = sd + "." + String.valueOf(mi);
	d = (d - mi) * 60;
	int si = (int)Math.floor(d);
	return sm + "." + String.valueOf(si) + "." +
	    String.valueOf((int)Math.floor((d - si) * 10));
    }

    // Converts a map scale into a MapFan zoom level (0 to 12).
    private static int getMapFanScale(int scale) {
	if (scale < 1563) {
	    scale = 1563;
	} else if (scale > 6400000) {
	    scale = 6400000;
	}
	// For example, 40000 / 1562.5 = 25.6, whose log2 is about 4.68, truncated to 4, so the level
	// is 12 - 4 = 8.
	return 12-(int)(Math.log(scale/1562.5)/Math.log(2));
    }

    public void zoomIn() {
	// A higher level means a smaller scale, and at level 12 nothing changes.
	int s = getMapFanScale(scale)+1;
	if (s <= 12) {
	    // Turns the level back into a scale; level 9 gives 2³ × 1562.5 = 12500.
	    setScale((int)(Math.pow(2, 12-s)*1562.5));
	}
    }

    public void zoomOut() {
	// At level 0 nothing changes.
	int s = getMapFanScale(scale)-1;
	if (s >= 0) {
	    setScale((int)(Math.pow(2, 12-s)*1562.5));
	}
    }
}
