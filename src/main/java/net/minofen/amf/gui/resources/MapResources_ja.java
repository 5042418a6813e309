/*
 * Japanese labels for map screen fields and time units, which ResourceBundle picks for Japanese
 * locales through the _ja suffix.
 */
package net.minofen.amf.gui.resources;

import java.util.ListResourceBundle;

public class MapResources_ja extends ListResourceBundle {

    /**
     * These keys mirror the default bundle one for one; Hour maps to 時間 while hour maps to 時.
     */
    private static final Object[][] contents = {
    	{ "Source", "データベース" },
    	{ "Region", "地域" },
        { "Station", "観測点" },
        { "Scale", "縮尺" },
        { "Latitude", "緯度" },
        { "Longitude", "経度" },
        { "MapType", "地図の種類" },
        { "year", "年" },
        { "month", "月" },
        { "date", "日" },
        { "hour", "時" },
        { "Hour", "時間" },
        { "min", "分" },
        { "sec", "秒" },
        { "msec", "ミリ秒" },
        { "Click", "クリックで選択、ダブルクリックで移動" }
    };

	public Object[][] getContents() {return contents;}

}
