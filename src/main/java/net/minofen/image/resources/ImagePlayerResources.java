package net.minofen.image.resources;

import java.util.ListResourceBundle;

/**
 * ImagePlayerのリソースクラスです。
 *
 */
public class ImagePlayerResources extends ListResourceBundle {
    /**
     * The bundle lookup keys here must match the keys of ImagePlayerResources_ja.
     */
    public Object[][] getContents() {
	return contents;
    }

    static final private Object[][] contents = {
	{ "Play", "Play" },
	{ "Stop", "Stop" },
	{ "Prev", "Prev" },
	{ "Next", "Next" },
	{ "Repeat", "Repeat" },
	{ "Speed", "Speed" },
	{ "ImageNumPerSec", "images/s" },
	{ "Skip", "Skip" },
	{ "ImageSkip", "images" },
	{ "ImageNotFound", "No image file was found." }
    };
}
