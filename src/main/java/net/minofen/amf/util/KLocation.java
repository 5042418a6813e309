package net.minofen.amf.util;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * This class is for representing a position on WGS84.
 * The latitude (-90 to +90 degrees), the longitude (-180 to +180 degrees)
 * and the altitude are saved in this class.
 * If the latitude is positive, then the location is on the North hemisphere.
 * Latitude and longitude can be positive or negative independently,
 * thus locations on four hemispheres can be represented in this class.
 */
public class KLocation implements Comparable<KLocation>, Serializable {

	/**
	 * Each location holds its own angle objects; the KLatitude/KLongitude passed to the
	 * constructor is stored without copying, so later changes to it show through here.
	 */
	private KLatitude latitude;
	private KLongitude longitude;
	private double altitude;

	/**
	 * Creates an instance of the location at the specified latitude and longitude.
	 * The altitude is set to 0 [m].
	 * @param lat latitude (-90 to 90) in degree
	 * @param lng longitude (-180 to 180) in degree
	 */
	public KLocation(double lat, double lng) {
		this(lat, lng, 0.0);
	}

	/**
	 * Creates an instance of the location at the specified latitude, longitude, and altitude.
	 * @param lat latitude (-90 to 90) in degree
	 * @param lng longitude (-180 to 180) in degree
	 * @param alt altitude in meter
	 */
	public KLocation(double lat, double lng, double alt) {
		this(new KLatitude(lat), new KLongitude(lng), alt);
	}

	/**
	 * Creates an instance of the location at the specified latitude and longitude.
	 * The altitude is set to 0 [m].
	 * @param latitude	instance of the class KLatitude
	 * @param longitude	instance of the class KLongitude
	 */
	public KLocation(KLatitude latitude, KLongitude longitude) {
		this(latitude, longitude, 0.0);
	}

	/**
	 * Creates an instance of the location at the specified latitude, longitude, and altitude.
	 * @param latitude	instance of the class KLatitude
	 * @param longitude	instance of the class KLongitude
	 * @param alt altitude in meter
	 */
	public KLocation(KLatitude latitude, KLongitude longitude, double alt) {
		this.latitude = latitude;
		this.longitude = longitude;
		altitude = alt;
	}

	/**
	 * Returns the latitude of the location.
	 * @return the latitude angle (-90 to 90) in degree
	 */
	public double getLatitude() {
		return latitude.getLatitude();
	}

	/**
	 * Returns a new instance each time, so changing it does not change this location.
	 */
	public KLatitude getKLatitude() {
		return new KLatitude(getLatitude());
	}

	/**
	 * Returns the longitude of the location.
	 * @return the longitude angle (-180 to 180) in degree
	 */
	public double getLongitude() {
		return longitude.getLongitude();
	}

	public KLongitude getKLongitude() {
		return new KLongitude(getLongitude());
	}

	/*
	 * Returns altitude of the location.
	 * @return altitude in meter
	 */
	public double getAltitude() {
		return altitude;
	}

	/**
	 * Returns a distance between locations.
	 * The arc length on a sphere of the earth radius is computed
	 * from the straight-line distance between these locations. Altitude is also considered.
	 * @param loc1 an instance of the location
	 * @param loc2 an instance of the location
	 * @return a distance between loc1 and loc2 in meter
	 */
	public static double getDistance(KLocation loc1, KLocation loc2) {
		// The equatorial radius; it is used both for the ellipsoid position and for turning the
		// chord into a sphere arc.
		double R = 6378136.0;//meter
		double[] xyz1 = xyz(loc1, R);
		double[] xyz2 = xyz(loc2, R);
		double dx = xyz1[0] - xyz2[0];
		double dy = xyz1[1] - xyz2[1];
		double dz = xyz1[2] - xyz2[2];
		double D = Math.sqrt(dx * dx + dy * dy + dz * dz);
		// The chord D between the two 3D points becomes an arc: 2R·asin(D/2R). With altitudes, D
		// can exceed 2R only in extreme cases, where asin returns NaN.
		return 2.0 * R * Math.asin(D / (2.0 * R));
	}

	private static double[] xyz(KLocation loc, double R) {
		double degToRad = Math.PI / 180.0;
		double latitude = loc.getLatitude();
		double phi = latitude * degToRad;
		double slt = Math.sin(phi);
		double clt = Math.cos(phi);
		double longitude = loc.getLongitude();
		double lambda = longitude * degToRad;
		double sln = Math.sin(lambda);
		double cln = Math.cos(lambda);
		double alt = loc.getAltitude();//meter
		double exct = 0.00669447;//Squared eccentricity of the earth
		// The prime vertical radius of curvature; the conversion is geodetic to Earth-centered
		// (ECEF) coordinates.
		double N = R / Math.sqrt(1.0 - exct * slt * slt);
		double dx = (N + alt) * clt * cln;
		double dy = (N + alt) * clt * sln;
		double dz = ((1.0 - exct) * N + alt) * slt;
		return new double[] {dx, dy, dz};
	}

	/**
	 * Compares locations.
	 * @param other instance to be compared
	 */
	public int compareTo(KLocation other) {
		// Longitude, then latitude, then altitude decide. The order is descending, since other is
		// compared with this.
		int i = Double.compare(other.getLongitude(), longitude.getLongitude());
		if (i == 0) {
			i = Double.compare(other.getLatitude(), latitude.getLatitude());
			if (i == 0) {
				i = Double.compare(other.getAltitude(), altitude);
			}
		}
		return i;
	}

	public String toString() {
		NumberFormat nf = new DecimalFormat("0.00");
		return "lat.=" + nf.format(getLatitude()) +
			", lon.=" + nf.format(getLongitude()) +
			", alt.=" + nf.format(altitude);
	}
}
