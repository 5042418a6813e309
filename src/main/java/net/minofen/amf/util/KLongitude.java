package net.minofen.amf.util;

/**
 * This class is for handling the longitude angle data.
 * Longitude angles can be given in the decimal format, or in the
 * degrees-minutes-seconds (DMS) format.
 * When the longitude is in the East hemisphere, the value is positive.
 */
public class KLongitude extends KAngle {

	/**
	 * The sign must be stored separately, because setAngle folds -10 to 350, which cannot be told
	 * apart from +350 on its own.
	 */
	private boolean east = true;

	/**
	 * Creates an instance of the longitude with the specified value.
	 * Positive longitude denotes the east longitude.
	 * @param longitude value of the longitude in the range of -180 to +180 [deg]
	 */
	public KLongitude(double longitude) {
		setLongitude(longitude);
		this.east = longitude >= 0.0;
	}

	/**
	 * Returns the value of the longitude.
	 * @return value of the longitude in the range of -180 to +180 [deg]. Positive value denotes the east longitude.
	 */
	public double getLongitude () {
		// Undoes the 0..360 folding: a stored 350 with east false returns -10.
		return getAngle() - (east ? 0 : 360);
	}
	
	/**
	 * Sets the value of the angle.
	 * @param degree value of the longitude between -180 and +180 [deg]. Positive value denotes the east longitude.
	 */
	public void setLongitude(double degree) {
		// The check runs before any state changes, so an out-of-range value leaves the longitude
		// as it was. Both 180 and -180 are accepted.
		check(degree);
		east = degree >= 0.0;
		setAngle(degree);
	}

	private void check(double degree) {
		if (Math.abs(degree) > 180.0) {
			throw new IllegalArgumentException("longitude = " + degree);
		}
	}
	
	/**
	 * Returns a string representation of the longitude.
	 * @return string representation of the longitude
	 */
	public String toString() {
		if (east) {
			return rb.getString("E.L.") + " " + super.toString();
		} else {
			// The magnitude of the west longitude is shown with the "W.L." prefix instead of a
			// minus sign.
			return rb.getString("W.L.") + " " + (new KAngle(Math.abs(getAngle() - 360.0)).toString());
		}
	}
}
