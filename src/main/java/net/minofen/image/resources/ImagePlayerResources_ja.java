/*
 * Japanese translations for the image player's button labels and messages, served as a list
 * resource bundle keyed by the English key strings.
 */
package net.minofen.image.resources;

import java.util.ListResourceBundle;

/**
 * ImagePlayerのリソースクラスです。
 *
 */
public class ImagePlayerResources_ja extends ListResourceBundle {
    public Object[][] getContents() {
	return contents;
    }

    /**
     * Each row pairs a lookup key with its Japanese text.
     */
    static final private Object[][] contents = {
	{ "Play", "再生" },
	{ "Stop", "停止" },
	{ "Prev", "前" },
	{ "Next", "次" },
	{ "Repeat", "繰り返し再生" },
	{ "Speed", "再生速度" },
	{ "ImageNumPerSec", "枚/秒" },
	{ "Skip", "スキップ" },
	{ "ImageSkip", "枚毎表示" },
	{ "ImageNotFound", "画像ファイルがありませんでした。" }
    };
}
