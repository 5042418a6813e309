package net.minofen.amf.util;

/**
 * This class is for handling the latitude angle data.
 * Latitude angles can be given in the decimal format, or in the
 * degrees-minutes-seconds (DMS) format.
 * When the latitude is in the North hemisphere, the value is positive.
 */
public class KLatitude extends KAngle {

	/**
	 * The sign must be stored separately, because setAngle folds -10 to 350, which cannot be told
	 * apart from +350 on its own.
	 */
	private boolean north = true;

	/**
	 * Creates an instance of the latitude with the specified value.
	 * Positive latitude denotes the north latitude.
	 * @param latitude value of the latitude in the range of -90 to +90 [deg]
	 */
	public KLatitude(double latitude) {
		setLatitude(latitude);
		this.north = latitude >= 0.0;
	}

	/**
	 * Returns the value of the latitude.
	 * @return value of the latitude in the range of -90 to +90 [deg]. Positive value denotes the north latitude.
	 */
	public double getLatitude () {
		// Undoes the 0..360 folding: a stored 350 with north false returns -10. For -0.0, north is
		// true (since -0.0 >= 0.0) and the result is 0.
		return getAngle() - (north ? 0 : 360);
	}
	
	/**
	 * Sets the value of the angle.
	 * @param degree value of the latitude between -90 and +90[deg]. Positive value denotes the north latitude.
	 */
	public void setLatitude(double degree) {
		// The check runs before any state changes, so an out-of-range value leaves the latitude as
		// it was.
		check(degree);
		this.north = degree >= 0.0;
		setAngle(degree);
	}

	private void check(double degree) {
		if (Math.abs(degree) > 90.0) {
			throw new IllegalArgumentException("latitude = " + degree);
		}
	}
	
	/**
	 * Returns a string representation of the latitude.
	 * @return string representation of the latitude
	 */
	public String toString() {
		if (north) {
			return rb.getString("N.L.") + " " + super.toString();
		} else {
			// The magnitude of the south latitude is shown with the "S.L." prefix instead of a
			// minus sign.
			return rb.getString("S.L.") + " " + (new KAngle(Math.abs(getAngle() - 360.0)).toString());
		}
	}
}
