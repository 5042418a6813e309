package net.minofen.amf.util;

import java.io.Serializable;

/**
 * This class is for representing an area on WGS84.
 * This class does not manage the altitude.
 * NW and SE corners of the area is saved in this class.
 */
public class KArea implements Serializable {

	private KLocation nw;
	private KLocation se;

	/**
	 * Creates an instance of the area between two latitudes/longitudes.
	 */
	public KArea(KLocation nw, KLocation se) {
		this.nw = nw;
		this.se = se;
	}
	
	public KLocation getNorthWest() {
		return nw;
	}
	
	public KLocation getSouthEast() {
		return se;
	}
	
	/**
	 * The corners are used as given: nw must be north of se, or no latitude matches. Edges count
	 * as inside.
	 */
	public boolean contains(KLocation loc) {
		double lon = loc.getLongitude();
		double lat = loc.getLatitude();
		double lond = se.getLongitude();
		// When the area crosses 180 deg, the east edge and any longitude west of nw are shifted by
		// 360, making the range continuous. Example: nw 170, se -170, point -175 becomes 185,
		// which lies between 170 and 190.
		if (spansDateline()) {
			lond += 360.0;
			if (lon < nw.getLongitude()) {
				lon += 360.0;
			}
		}
		return lon >= nw.getLongitude() && lon <= lond && lat <= nw.getLatitude() && lat >= se.getLatitude();
	}
	
	public boolean spansDateline() {
		// Equal longitudes count as a zero-width area, not a full circle.
		return nw.getLongitude() > se.getLongitude();
	}
	
	public String toString() {
		return "nw=" + nw.toString() + "\nse=" + se.toString();
	}
}
