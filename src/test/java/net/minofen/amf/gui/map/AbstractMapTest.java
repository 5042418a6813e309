package net.minofen.amf.gui.map;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.net.URL;

import net.minofen.amf.util.KLocation;

import org.junit.Test;

public class AbstractMapTest {

    @Test
    public void pointOnMapGivesBackItsLocationFarFromTheCentreLatitude() {
        AbstractMap map = new AbstractMap(30, 155, 50000000, 800, 600) {
            protected URL getURL() {
                return getClass().getResource("/site/cam/202001/20200101/202001010200.jpg");
            }
        };
        Point p = map.getPointOnMap(100.60, 14.08);
        KLocation back = map.getLocationOnMap(p);
        KLocation next = map.getLocationOnMap(new Point(p.x + 1, p.y + 1));
        assertEquals(100.60, back.getLongitude(), Math.abs(next.getLongitude() - back.getLongitude()));
        assertEquals(14.08, back.getLatitude(), Math.abs(next.getLatitude() - back.getLatitude()));
    }
}
