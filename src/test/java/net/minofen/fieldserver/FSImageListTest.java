package net.minofen.fieldserver;

import static org.junit.Assert.assertArrayEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import net.minofen.physical.Interval;

import org.junit.Test;

public class FSImageListTest {

    public static FieldServerImage camera() throws Exception {
        return new FieldServerImage(FSImageListTest.class.getResource("/site/cam/Test_Cam_Profile.xml"), "test");
    }

    @Test
    public void imagesOfAnIntervalKeepOnlyThoseInsideIt() throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
        Interval interval = new Interval(df.parse("202001010600"), df.parse("202001020600"));
        assertArrayEquals(new String[]{"202001010600.jpg", "202001011200.jpg", "202001011800.jpg", "202001020200.jpg"},
                camera().getFSImageList().listImageFilenames(interval));
    }

    @Test
    public void noonKeepsTheImagesBetweenSunriseAndSunsetAndNightTheOthers() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            FSImageList list = camera().getFSImageList();
            Calendar day = Calendar.getInstance();
            day.setTime(new SimpleDateFormat("yyyyMMdd").parse("20200101"));
            assertArrayEquals(new String[]{"202001011200.jpg"}, list.listNoonNightImageFilenames(day, true));
            assertArrayEquals(new String[]{"202001010200.jpg", "202001010600.jpg", "202001011800.jpg"},
                    list.listNoonNightImageFilenames(day, false));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aSunriseBeforeMidnightOfTheZoneWrapsToTheDayBefore() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // In UTC-5 the sun rises at Tsukuba about 7 hours before midnight, at about 16:45 the day
        // before, and sets at about 2:35.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(new SimpleDateFormat("yyyyMMdd").parse("20200101"));
            assertArrayEquals(new String[]{"202001010200.jpg", "202001011800.jpg"},
                    camera().getFSImageList().listNoonNightImageFilenames(day, true));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void perHourTakesEveryImageOfAnHourThatHoldsFewerThanAsked() throws Exception {
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("yyyyMMdd").parse("20200102"));
        assertArrayEquals(new String[]{"202001020200.jpg", "202001020600.jpg", "202001021200.jpg",
                "202001021220.jpg", "202001021240.jpg", "202001021800.jpg"},
                camera().getFSImageList().listPerHourImageFilenames(day, 5));
    }
}
