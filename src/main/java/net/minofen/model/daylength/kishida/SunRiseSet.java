/*
 * Computes sunrise, sunset, solar noon, day length, and the morning and evening twilight times for
 * a latitude, longitude and day of year, as decimal hours in the default time zone's standard
 * time. Each calculation first loads the shared SunData table if none is loaded yet. It then takes
 * the half-day arc from hourAngle with altitude h1 or h2, subtracts it from or adds it to 12
 * o'clock, and shifts the result with jst. The sun methods batch these calls over a list of
 * element keys and, in the second form, over a range of days.
 */
package net.minofen.model.daylength.kishida;

import java.util.TimeZone;

import net.minofen.amf.util.KAngle;
import net.minofen.amf.util.KLatitude;
import net.minofen.amf.util.KLocation;
import net.minofen.amf.util.KLongitude;

/**
 * 日の出、日の入りを求めるクラスです。
 *
 */

public class SunRiseSet {
    /**
     * Sun altitudes in degrees at which the events are taken; h1 serves sunrise and sunset, h2
     * dawn and twilight.
     */
    public static final double h1 = - 0.8521222;
    public static final double h2 = - 7.3611111;
    /**
     * Loaded by the first calculation and shared by all later calls.
     */
    private static SunData data = null;
    
    public static double sunRise(KLatitude latitude,
				 KLongitude longitude,
				 int doy) {
	if (data == null) {
	    readData();
	}
	// The hour angle in degrees divided by 15 gives hours, so an arc of 90 degrees puts sunrise at
	// 12 - 6 = 6 before the clock correction.
	return jst(12.0 - hourAngle(h1, latitude, data.getDeclination(doy))/15.0
		   , longitude
		   , data.getAverageDifferenceTime(doy));
    }

    public static double sunRise(KLocation loc, int doy) {
	return sunRise(loc.getKLatitude(), loc.getKLongitude(), doy);
    }

    /**
     * 緯度, 経度, doyにおける日の入りの時刻を計算し, 既定のタイムゾーンの標準時で返します。
     */
    public static double sunSet(KLatitude latitude, KLongitude longitude,
				int doy) {
	if (data == null) {
	    readData();
	}
	return jst(12.0 + hourAngle(h1, latitude, data.getDeclination(doy))/15.0
		   , longitude
		   , data.getAverageDifferenceTime(doy)); 
    }
    
    public static double sunSet(KLocation loc, int doy) {
	return sunSet(loc.getKLatitude(), loc.getKLongitude(), doy);
    }
	
    
    public static double southing(KLongitude longitude, int doy) {
	if (data == null) {
	    readData();
	}
	return jst(12.0, longitude, data.getAverageDifferenceTime(doy));
    }

    public static double dayLength(KLatitude latitude, int doy) {
	if (data == null) {
	    readData();
	}
	// 経度は日の出と日の入りを同じだけずらすので
	// 日長には関係ない
	KLongitude longitude = new KLongitude(140.0);
	// Both times get the same shift, so the result is twice the half-day arc in hours.
	return sunSet(latitude, longitude, doy) - sunRise(latitude, longitude, doy);
    }

    public static double dawn(KLatitude latitude, KLongitude longitude,
			      int doy) {
	if (data == null) {
	    readData();
	}
	return jst(12.0 - hourAngle(h2, latitude, data.getDeclination(doy))/15.0
		   , longitude
		   , data.getAverageDifferenceTime(doy));
    }

    public static double dawn(KLocation loc, int doy) {
	return dawn(loc.getKLatitude(), loc.getKLongitude(), doy);
    }

    public static double twilight(KLatitude latitude, KLongitude longitude,
				  int doy) {
	if (data == null) {
	    readData();
	}
	return jst(12.0 + hourAngle(h2, latitude, data.getDeclination(doy))/15.0
		   , longitude
		   , data.getAverageDifferenceTime(doy)); 
    }
    
    public static double twilight(KLocation loc, int doy) {
	return twilight(loc.getKLatitude(), loc.getKLongitude(), doy);
    }

    public static double[] sun(KLatitude latitude,	
			       KLongitude longitude, 
			       int doy,
			       Object[] elements) {
	// Results follow the order of elements; a key that matches none of the constants leaves 0.0 in
	// its slot.
	double[] value = new double[elements.length];
	for (int i = 0; i < elements.length; i++) {
	    if (elements[i].equals(SunRiseSetConstants.SUN_RISE)) {
		value[i] = sunRise(latitude, longitude, doy);
	    } else if (elements[i].equals(SunRiseSetConstants.SUN_SET)) {
		value[i] = sunSet(latitude, longitude, doy);
	    } else if (elements[i].equals(SunRiseSetConstants.SOUTHING)) {
		value[i] = southing(longitude, doy);
	    } else if (elements[i].equals(SunRiseSetConstants.DAY_LENGTH)) {
		value[i] = dayLength(latitude, doy);
	    } else if (elements[i].equals(SunRiseSetConstants.DAWN)) {
		value[i] = dawn(latitude, longitude, doy);
	    } else if (elements[i].equals(SunRiseSetConstants.TWILIGHT)) {
		value[i] = twilight(latitude, longitude, doy);
	    }
	}
	return value;
    }

    public static double[][] sun(KLatitude latitude,	
				 KLongitude longitude, 
				 int start,
				 int end,
				 Object[] elements) {
	if (start > end) {
	    throw new IllegalArgumentException
		("start(=" + start + ") > end(=" + end + ")");
	}
	int num = end - start + 1;
	// There is one row per element and one column per day, so each day's tmp is written in
	// transposed; start equal to end gives a single column.
	double value[][] = new double[elements.length][num];
	for (int i = 0; i < num; i++) {
	    double[] tmp = sun(latitude, longitude, start + i, elements);
	    for (int j = 0; j < elements.length; j++) {
		value[j][i] = tmp[j];
	    }
	}
	return value;
    }

    private static double hourAngle(double h, KLatitude lat, KAngle de) {
	double d2r = 0.017453292519943295;
	h *= d2r;
	double lati = lat.getLatitude() * d2r;
	double dec = de.getAngle() * d2r;

	// Solves cos H = (sin h - sin lat sin dec) / (cos lat cos dec). At latitude 35, declination 0
	// and h1, the ratio is about -0.018, giving about 91.04 degrees and a sunrise near 5.93 before
	// jst. If the ratio falls outside -1 to 1, as when the sun never reaches h, acos returns NaN.
	return Math.abs(Math.acos((Math.sin(h) -
				   Math.sin(lati) * Math.sin(dec)) /
				  (Math.cos(lati) * Math.cos(dec)))) / d2r;
    }

    /**
     * The clock offset is the zone hours minus longitude/15; for example, UTC+9 at 135° gives 9 -
     * 9 = 0, and at 140° gives 9 - 9.33 = -0.33 h. The equation of time is then subtracted from
     * it; its angle is kept folded into 0 to 360, so a value above 180 stands for a negative one.
     */
    private static double jst(double time, KLongitude lon, KAngle dif) {
	// 時計と地方時間との差
	double d1 = TimeZone.getDefault().getRawOffset() / 3600000.0 -
	    lon.getLongitude() / 15.0;
	double e = dif.getAngle();
	return time + d1 - (e > 180 ? e - 360 : e);
    }

    protected static void readData() {
	// Each call replaces the shared table with a freshly read one.
	data = new SunData();
    }
}
