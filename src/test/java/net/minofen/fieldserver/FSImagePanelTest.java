package net.minofen.fieldserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class FSImagePanelTest {

    @Test
    public void theTitleOfAnHourlyPatternShowsWholeHours() throws Exception {
        AbstractFSImagePanel panel = new AbstractFSImagePanel();
        panel.fsImage = new FieldServerImage(FSImageListTest.class.getResource("/site/cam/Test_Cam_Profile.xml"), "test") {
            public String getDateFormatPattern() {
                return "yyyyMMddHH";
            }
        };
        panel.cal = Calendar.getInstance();
        panel.cal.setTime(new SimpleDateFormat("yyyyMMddHHmm").parse("202001011345"));
        assertEquals("Test_Cam  2020/01/01 13:00", panel.getImageTitle());
    }

    @Test
    public void aNearImageOnADayWithoutImagesShowsTheMessage() throws Exception {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new SimpleDateFormat("yyyyMMddHHmm").parse("202001031000"));
        FSImagePanel panel = new FSImagePanel(FSImageListTest.camera(), cal, FSImagePanel.NEAR);
        assertNull(panel.getImage());
        assertEquals(AbstractFSImagePanel.rb.getString("ImageNotFound"), panel.getMessage());
    }
}
