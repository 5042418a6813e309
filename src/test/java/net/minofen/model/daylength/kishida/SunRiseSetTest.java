package net.minofen.model.daylength.kishida;

import static org.junit.Assert.assertTrue;

import net.minofen.amf.util.KLatitude;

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
}
