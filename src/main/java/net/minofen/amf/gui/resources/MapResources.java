/*
 * Default English labels for map screen fields and time units, used as the fallback when no
 * locale-specific bundle matches.
 */
package net.minofen.amf.gui.resources;

import java.util.ListResourceBundle;

public class MapResources extends ListResourceBundle {

    /**
     * Keys are case-sensitive, so hour and Hour are separate entries; both read hour here but
     * differ in the Japanese bundle.
     */
    private static final Object[][] contents = {
    	{ "Source", "Database" },
    	{ "Region", "Region" },
        { "Station", "Station" },
        { "Scale", "Scale" },
        { "Latitude", "Latitude" },
        { "Longitude", "Longitude" },
        { "MapType", "Map" },
        { "year", "year" },
        { "month", "month" },
        { "date", "date" },
        { "hour", "hour" },
        { "Hour", "hour" },
        { "min", "min" },
        { "sec", "sec" },
        { "msec", "ms" },
        { "Click", "Single click: Station selection, Double click: Move center." }
    };

	public Object[][] getContents() {return contents;}
}
