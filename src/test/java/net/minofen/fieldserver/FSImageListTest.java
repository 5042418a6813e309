package net.minofen.fieldserver;

import static org.junit.Assert.assertArrayEquals;

import java.text.SimpleDateFormat;

import net.minofen.physical.Interval;

import org.junit.Test;

public class FSImageListTest {

    static FieldServerImage camera() throws Exception {
        return new FieldServerImage(FSImageListTest.class.getResource("/site/cam/Test_Cam_Profile.xml"), "test");
    }

    @Test
    public void imagesOfAnIntervalKeepOnlyThoseInsideIt() throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
        Interval interval = new Interval(df.parse("202001010600"), df.parse("202001020600"));
        assertArrayEquals(new String[]{"202001010600.jpg", "202001011200.jpg", "202001011800.jpg", "202001020200.jpg"},
                camera().getFSImageList().listImageFilenames(interval));
    }
}
