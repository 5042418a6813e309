package net.minofen.fieldserver.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import net.minofen.fieldserver.FSImageListTest;
import net.minofen.image.ImagePanel;

import org.junit.Test;

public class FSOneDayImagePlayerTest {

    @Test
    public void simplePlayerStepsAndPlaysThroughADay() throws Exception {
        FSOneDayImagePlayer player = new FSOneDayImagePlayer(FSImageListTest.camera(), day("20200101"), false);
        JSlider slider = find(player, JSlider.class);
        JToggleButton play = find(player, JToggleButton.class);

        assertEquals(3, slider.getMaximum());
        int[] hours = {2, 6, 12, 18};
        for (int i = 0; i < hours.length; i++) {
            slider.setValue(i);
            assertEquals(hours[i], player.getDisplayedImageDate().get(Calendar.HOUR_OF_DAY));
        }

        slider.setValue(0);
        SwingUtilities.invokeAndWait(() -> play.doClick());
        assertTrue(play.isSelected());
        for (long end = System.currentTimeMillis() + 10000; play.isSelected() && System.currentTimeMillis() < end; )
            Thread.sleep(50);
        assertFalse(play.isSelected());
        assertEquals(0, slider.getValue());
    }

    @Test
    public void aDayWithoutImagesClearsThePictureOfTheDayBefore() throws Exception {
        FSOneDayImagePlayer player = new FSOneDayImagePlayer(FSImageListTest.camera(), day("20200101"), false);
        ImagePanel panel = find(player, ImagePanel.class);
        assertNotNull(panel.getImage());

        player.setDate(day("20200103"));
        assertNull(panel.getImage());
    }

    static Calendar day(String yyyyMMdd) throws Exception {
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd));
        return day;
    }

    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T t = find((Container)child, type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
