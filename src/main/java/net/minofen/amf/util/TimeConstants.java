package net.minofen.amf.util;

/**
 * This is the time unit definition class.
 * Hour, minute, second, millisecond and all units are defined.
 */
public interface TimeConstants {

	/**
	 * Hour unit
	 */
	public static final int HOUR = 0;

	/**
	 * Minute unit
	 */
	public static final int MINUTE = 1;

	/**
	 * Second unit
	 */
	public static final int SECOND = 2;

	/**
	 * Millisecond unit
	 */
	public static final int MILLISECOND = 3;

	/**
	 * All units
	 */
	public static final int ALL = 4;
}
