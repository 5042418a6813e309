/*
 * Japanese date and time field labels, which ResourceBundle chooses for Japanese locales through
 * the _ja suffix.
 */
package net.minofen.amf.gui.resources;

import java.util.ListResourceBundle;

public class KDateSelectorResources_ja extends ListResourceBundle {

	/**
	 * These keys must match the default bundle's keys exactly.
	 */
	private static final Object[][] contents = {
		{ "Year", "年" },
		{ "Month", "月" },
		{ "Date", "日" },
		{ "Hour", "時" },
		{ "Hour2", "時間" },
		{ "Minute", "分" },
		{ "Second", "秒" },
		{ "MilliSecond", "ミリ秒" },
		{ "DayOfYear", "  暦日" }
	};

	public Object[][] getContents() {return contents;}
}
