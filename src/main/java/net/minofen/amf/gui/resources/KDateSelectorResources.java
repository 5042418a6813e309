/*
 * Default date and time field labels, served when no locale-specific bundle such as the _ja one
 * matches.
 */
package net.minofen.amf.gui.resources;

import java.util.ListResourceBundle;

public class KDateSelectorResources extends ListResourceBundle {

	/**
	 * Hour and Hour2 share the same text here, but the Japanese bundle gives them different text.
	 */
	private static final Object[][] contents = {
		{ "Year", "y." },
		{ "Month", "mo." },
		{ "Date", "d." },
		{ "Hour", "h." },
		{ "Hour2", "h." },
		{ "Minute", "min." },
		{ "Second", "sec." },
		{ "MilliSecond", "ms" },
		{ "DayOfYear", "  Day of Year" }
	};

	public Object[][] getContents() {return contents;}
}
