package net.minofen.fieldserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import net.minofen.physical.Period;

import org.junit.Test;

public class FieldServerTest {

    @Test
    public void periodComesFromTheDataListAndIsClosedWhenItsLastFileIsPast() throws Exception {
        Period p = FSImageListTest.camera().getInterval();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        assertEquals(df.parse("20200101"), p.getStart());
        assertTrue(p.hasEnd());
        assertEquals(df.parse("20200103"), p.getEnd());
    }

    @Test
    public void dataServerReadsItsSensorsWithTitlesInSeveralPieces() throws Exception {
        FieldServerData fs = new FieldServerData(FieldServerTest.class.getResource("/site/data/Test01_Profile.xml"), "test");
        FieldServerSensor[] sensors = fs.listSensors();
        assertEquals(2, sensors.length);
        assertEquals("Temp:Air & Temp(C)", sensors[0].toString());
        assertEquals("Humid:Humidity(%)", sensors[1].toString());
    }
}
