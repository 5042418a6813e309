package net.minofen.amf.util;

/**
 * This class is for representing a position on WGS84.
 * In addition to the latitude and longitude,
 * station name strings of Japanese and English are saved in this class.
 */
public class KPlace extends KLocation {

	private String name;
	private String jName;

	/**
	 * Creates an instance of the location at the specified latitude, and longitude.
	 * The altitude is set to 0 [m].
	 * @param name an English name of the place
	 * @param jName a Japanese name of the place
	 * @param latitude latitude (-90 to 90)[deg]
	 * @param longitude longitude (-180 to 180)[deg]
	 */
	public KPlace(String name, String jName, double latitude, double longitude) {
		super(latitude, longitude);
		this.name = name;
		this.jName = jName;
	}

	public KPlace(String name, String jName, double latitude, double longitude, double altitude) {
		super(latitude, longitude, altitude);
		this.name = name;
		this.jName = jName;
	}

	public KPlace(String name, String jName, KLatitude latitude, KLongitude longitude) {
		super(latitude, longitude);
		this.name = name;
		this.jName = jName;
	}

	public KPlace(String name, String jName, KLatitude latitude, KLongitude longitude, double alt) {
		super(latitude, longitude, alt);
		this.name = name;
		this.jName = jName;
	}

	/**
	 * Copies the values of loc, so later changes to loc do not affect this place.
	 */
	public KPlace(String name, String jName, KLocation loc) {
		super(loc.getLatitude(), loc.getLongitude(), loc.getAltitude());
		this.name = name;
		this.jName = jName;
	}

	/**
	 * Returns a name in English.
	 * @return name in English
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns a name in Japanese.
	 * @return name in Japanese
	 */
	public String getJapaneseName() {
		return jName;
	}

	/**
	 * Compares locations.
	 * @param other instance to be compared
	 */
	public int compareTo(KPlace other) {
		int i = super.compareTo(other);
		if (i == 0) {
			i = name.compareTo(other.getName());
		}
		return i;
	}

	public String toString() {
		return name + "(" + jName + "): " + super.toString();
	}
}
