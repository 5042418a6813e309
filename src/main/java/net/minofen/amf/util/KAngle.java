package net.minofen.amf.util;

import java.io.Serializable;
import java.util.ResourceBundle;

import net.minofen.amf.util.resources.KAngleResources;
import net.minofen.amf.util.resources.KAngleResources_ja;

/**
 * This class is for handling the angle data.
 * Angles can be given in the decimal format, or in the
 * degrees-minutes-seconds (DMS) format.
 */
public class KAngle implements Serializable {

	private double degree;
	/**
	 * Loaded with the default locale; the text for "deg", "min" and "sec" comes from this bundle.
	 */
	protected static final ResourceBundle rb = ResourceBundle.getBundle("net.minofen.amf.util.resources.KAngleResources");

	/**
	 * Creates an instance of the angle with the value of 0[deg].
	 */
	protected KAngle() {
		setAngle(0.0);
	}

	/**
	 * Creates an instance of the angle with the specified value.
	 * @param degree value of the angle
	 */
	public KAngle(double degree) {
		setAngle(degree);
	}
	
	/**
	 * Creates an instance of the angle with the specified value of degree, minute, and second (DMS).
	 * @param degree value of degree
	 * @param minute value of minute
	 * @param second value of second
	 */
	public KAngle(int degree, double minute, double second) {
		setAngle(toDecimal(degree, minute, second));
	}
	
	/**
	 * Returns the value of the angle.
	 * @return value of the angle in the range of 0 to 360 [deg].
	 */
	public double getAngle() {
		return degree;
	}

	/**
	 * Sets the value of the angle.
	 * @param degree the angle value, normalized into the range of 0 to 360 [deg]
	 */
	public void setAngle(double degree) {
		// Java's % keeps the sign of the dividend, so -30 % 360 is -30; adding 360 turns it into
		// 330. 360 itself becomes 0.
		this.degree = degree % 360.0;
		if (this.degree < 0.0) {
			this.degree += 360.0;
		}
	}

	public void addAngle(double degree) {
		setAngle(this.degree + degree);
	}

	/**
	 * Computes the value of an angle from the specified values of degree, minute, and second
	 * @param degree value of degree
	 * @param minute value of minute
	 * @param second value of second
	 * @return value of the angle
	 */
	public static double toDecimal(int degree, double minute, double second) {
		// Only the first nonzero part may carry a sign: (0, -30, 0) is allowed, but (10, -30, 0)
		// throws.
		if ((degree != 0 && (minute < 0.0 || minute > 60.0)) || (degree == 0 && Math.abs(minute) > 60.0)) {
			throw new IllegalArgumentException("minute = " + minute);
		}
		if ((degree != 0 || minute != 0.0) && (second < 0.0 || second > 60.0) || (degree == 0 && minute == 0.0 && Math.abs(second) > 60.0)) {
			throw new IllegalArgumentException("second = " + second);
		}
		// The magnitudes are summed and the sign applied once, so (0, -30, 0) gives -0.5 and not
		// +0.5.
		double a = Math.abs(degree) + Math.abs(minute) / 60.0 + Math.abs(second) / 3600.0;
		if (degree < 0 || minute < 0.0 || second < 0.0) a *= -1.0;
		return a;
	}

	/**
	 * Computes the value of an angle from the specified DMS value.
	 * @param value DMS value (degree * 10000 + minute * 100 + second)
	 * @return value of the angle
	 */
	public static double toDecimal(double value) {
		// Example: 351530.0 gives degree 35, minute 15 and second 30, which is 35.2583...
		// Fractional seconds are kept.
		double d = Math.abs(value);
		int degree = (int)d;
		int minute = degree % 10000 / 100;
		double second = d % 100.0;
		degree /= 10000;
		d = degree + minute / 60.0 + second / 3600.0;
		return Math.signum(value) * d;
	}

	/**
	 * Computes the DMS value from the specified decimal of angle. 
	 * @param value value of the angle
	 * @return DMS value (degree * 10000 + minute * 100 + second)
	 */
	public static double toDMS(double value) {
		double d = Math.abs(value);
		double degree = Math.floor(d);
		d = (d - degree) * 60.0;
		double minute = Math.floor(d);
		// Inverse of toDecimal(double): 35.2583... gives about 351530. Floating-point error can
		// leave seconds just under a whole number.
		return Math.signum(value) * (degree * 10000.0 + minute * 100.0 + (d - minute) * 60.0);
	}

	/**
	 * Compares the normalized value exactly, so 370 equals 10; hashCode matches it.
	 */
	public boolean equals(Object other) {
		boolean b = false;
		if (other instanceof KAngle) {
			b = degree == ((KAngle)other).degree;
		}
		return b;
	}

	public int hashCode() {
		// Adding 0.0 turns -0.0 into 0.0, which equals treats alike.
		return Double.hashCode(degree + 0.0);
	}

	/**
	 * Returns a string representation of the angle.
	 * @return string representation of the angle
	 */
	public String toString() {
		// Seconds are truncated, not rounded, so 10.9999 deg shows as 10 deg 59 min 59 sec.
		int deg = (int)Math.floor(degree);
		double d = (degree - deg) * 60.0;
		int min = (int)Math.floor(d);
		int sec = (int)((d - min) * 60.0);
		return String.valueOf(deg) + rb.getString("deg") + " " + String.valueOf(min) + rb.getString("min") + " " +
			String.valueOf(sec) + rb.getString("sec");
	}
	
	/**
	 * Refers to the bundle classes only so that they stay reachable when the classes are packaged.
	 */
	private void jarMasterDummy() {
		//This method is not called.
		new KAngleResources();
		new KAngleResources_ja();
	}
}
