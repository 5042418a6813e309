package net.minofen.amf.gui.map;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.net.URL;

import net.minofen.amf.util.KLocation;

import org.junit.Test;

public class AbstractMapTest {

    private static AbstractMap map(int scale) {
        return new AbstractMap(30, 155, scale, 800, 600) {
            protected URL getURL() {
                return getClass().getResource("/site/cam/202001/20200101/202001010200.jpg");
            }
        };
    }

    @Test
    public void pointOnMapGivesBackItsLocationFarFromTheCentreLatitude() {
        AbstractMap map = map(50000000);
        Point p = map.getPointOnMap(100.60, 14.08);
        KLocation back = map.getLocationOnMap(p);
        KLocation next = map.getLocationOnMap(new Point(p.x + 1, p.y + 1));
        assertEquals(100.60, back.getLongitude(), Math.abs(next.getLongitude() - back.getLongitude()));
        assertEquals(14.08, back.getLatitude(), Math.abs(next.getLatitude() - back.getLatitude()));
    }

    @Test
    public void zoomingInStopsAtTheFinestScale() {
        AbstractMap map = map(2);
        map.zoomIn();
        map.zoomIn();
        assertEquals(1, map.getScale());
        map.zoomOut();
        assertEquals(2, map.getScale());
    }
}
