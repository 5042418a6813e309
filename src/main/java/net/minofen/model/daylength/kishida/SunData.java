/*
 * Loads a day-of-year table of solar declination and of a time-difference angle from a CSV
 * resource, once, at construction. Each data row fills both maps under the same day number, so the
 * two maps stay in step. The getters check the requested day against the map size before the
 * lookup. Any read or parse error reaches the caller as an IllegalStateException from the
 * constructor.
 */
package net.minofen.model.daylength.kishida;

import java.util.HashMap;
import java.util.Map;

import net.minofen.amf.text.CSVParser;
import net.minofen.amf.util.KAngle;

public class SunData {
    private Map<Integer, KAngle> declination;
    private Map<Integer, KAngle> difference;
    /**
     * Row and column indexes into the parsed CSV; rows 0 to 2 are skipped as headers.
     */
    private final int START_LINE = 3;
    private final int DOY = 3;
    private final int DECLINATION_DEGREE = 7;
    private final int DECLINATION_MINUTE = 8;
    private final int DECLINATION_SECOND = 9;
    private final int DIFFERENCE_MINUTE = 10;
    private final int DIFFERENCE_SECOND = 11;
    /**
     * The path has no leading slash, so getResourceAsStream resolves it against this class's
     * package.
     */
    private String filename = "data/sun2001.csv";
    public SunData() {
	readData();
    }

    private void readData() {
	declination = new HashMap<>();
	difference = new HashMap<>();
	try {
	    String[][] data =
		new CSVParser(getClass().getResourceAsStream(filename))
		.parseString();
	    for (int i = START_LINE; i < data.length; i++) {
		int doy = Integer.parseInt(data[i][DOY]);
		int degree = Integer.parseInt(data[i][DECLINATION_DEGREE]);
		int minute = Integer.parseInt(data[i][DECLINATION_MINUTE]);
		double second = Double.parseDouble(data[i][DECLINATION_SECOND]);
		KAngle angle =
		    new KAngle(KAngle.toDecimal(degree, minute, second));
		declination.put(doy, angle);
		minute = Integer.parseInt(data[i][DIFFERENCE_MINUTE]);
		second = Double.parseDouble(data[i][DIFFERENCE_SECOND]);
		// The difference has no degree part, so it is built from minutes and seconds alone.
		angle =
		    new KAngle(KAngle.toDecimal(0, minute, second));
		difference.put(doy, angle);
	    }
	} catch (Exception e) {
	    // A missing or unreadable file leaves no data to look up, so the error is passed on.
	    throw new IllegalStateException(filename + ": " + e, e);
	}
    }

    public KAngle getDeclination(int doy) {
	// Valid days run from 1 to the number of rows read; with 365 rows, 0 and 366 both throw.
	if (doy <= 0 || doy > declination.size()) {
	    throw new IllegalArgumentException("doy = " + doy);
	}
	return declination.get(new Integer(doy));
    }

    public KAngle getAverageDifferenceTime(int doy) {
	if (doy <= 0 || doy > difference.size()) {
	    throw new IllegalArgumentException("doy = " + doy);
	}
	return difference.get(new Integer(doy));
    }
}
