package net.minofen.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ImagePlayerTest {

    private static URL image(String hhmm) {
        return ImagePlayerTest.class.getResource("/site/cam/202001/20200101/20200101" + hhmm + ".jpg");
    }

    @Test
    public void aPlayerWithoutButtonsPlaysItsListThrough() throws Exception {
        ImagePlayer player = new ImagePlayer(false);
        assertEquals(new Dimension(640, 480), player.imagePanel.getPreferredSize());
        player.setImageList(new URL[]{image("0200"), image("0600"), image("1200")});
        SwingUtilities.invokeAndWait(() -> player.tbPlay.doClick());
        assertTrue(player.tbPlay.isSelected());
        for (long end = System.currentTimeMillis() + 10000; player.tbPlay.isSelected() && System.currentTimeMillis() < end; )
            Thread.sleep(50);
        assertFalse(player.tbPlay.isSelected());
    }

    @Test
    public void anImageStillLoadingIsShownAtItsSize() throws Exception {
        byte[] jpeg = Files.readAllBytes(Paths.get(image("0200").toURI()));
        ImagePanel panel = new ImagePanel();
        panel.setImage(Toolkit.getDefaultToolkit().createImage(jpeg));
        BufferedImage read = ImageIO.read(image("0200"));
        assertEquals(read.getWidth(), panel.getImage().getWidth());
        assertEquals(read.getHeight(), panel.getImage().getHeight());
    }

    @Test
    public void aPanelWithoutAnImagePrintsAndSerializes() throws Exception {
        ImagePanel panel = new ImagePanel();
        assertTrue(panel.toString().length() > 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(panel);
        ImagePanel back = (ImagePanel)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertNull(back.getImage());
    }
}
