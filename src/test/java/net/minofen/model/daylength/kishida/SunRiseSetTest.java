package net.minofen.model.daylength.kishida;

import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import net.minofen.amf.util.KLatitude;
import net.minofen.amf.util.KLocation;

import org.junit.Test;

public class SunRiseSetTest {

    @Test
    public void daysAreLongerInTheLocalSummer() {
        int midsummer = 172, midwinter = 355;
        KLatitude north = new KLatitude(36.06);
        KLatitude south = new KLatitude(-35.3);
        assertTrue(SunRiseSet.dayLength(north, midsummer) > SunRiseSet.dayLength(north, midwinter) + 4);
        assertTrue(SunRiseSet.dayLength(south, midwinter) > SunRiseSet.dayLength(south, midsummer) + 4);
    }

    @Test
    public void sunriseAndSunsetAreClockHoursWhateverTheSignOfTheEquationOfTime() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            KLocation tsukuba = new KLocation(36.06, 140.13);
            // The sun runs slow early in January and fast early in November.
            for (int doy : new int[]{1, 310}) {
                double rise = SunRiseSet.sunRise(tsukuba, doy), set = SunRiseSet.sunSet(tsukuba, doy);
                assertTrue(doy + ": " + rise, rise > 5.5 && rise < 7);
                assertTrue(doy + ": " + set, set > 16 && set < 17.5);
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
