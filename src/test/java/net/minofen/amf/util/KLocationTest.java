package net.minofen.amf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeSet;

import org.junit.Test;

public class KLocationTest {

    @Test
    public void locationsLessThanADegreeApartStayApartWhenSorted() {
        KLocation a = new KLocation(36.06, 140.13), b = new KLocation(36.03, 140.11), c = new KLocation(36.03, 140.11, 25);
        assertEquals(3, new TreeSet<KLocation>(Arrays.asList(a, b, c)).size());
        assertTrue(a.compareTo(b) == -b.compareTo(a) && a.compareTo(b) != 0);
    }

    @Test
    public void equalAnglesFindEachOtherInAHashSet() {
        assertTrue(new HashSet<KAngle>(Arrays.asList(new KAngle(370))).contains(new KAngle(10)));
    }
}
