/*
 * English labels for the map view, found through ResourceBundle by the base name FSMapResources.
 * They cover the field server and coordinate captions and the named display areas, from the two
 * world halves down to Japanese regions. Locale-specific subclasses such as FSMapResources_ja fall
 * back to this table for any key they lack.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FSMapResources extends ListResourceBundle {
  
  public Object[][] getContents() {
    return contents;
  }
	
  /**
   * Keys are matched exactly, spaces, hyphens and parentheses included, so "north america" and
   * "world(e)" must be passed verbatim.
   */
  private final static Object[][] contents =  {
    { "FieldServer", "Field Server" }, 
    { "DisplayArea", "Display Area" }, 
    { "Latitude", "Latitude" }, 
    { "Longitude", "Longitude" }, 
    { "world(e)", "World (e)" }, 
    { "world(w)", "World (w)" }, 
    { "pacific", "Pacific" }, 
    { "asia", "Asia" }, 
    { "oceania", "Oceania" }, 
    { "europe", "Europe" }, 
    { "africa", "Africa" }, 
    { "north america", "North America" }, 
    { "south america", "South America" }, 
    { "japan", "Japan" }, 
    { "korea-china", "Korea - China"}, 
    { "taiwan", "Taiwan" }, 
    { "thai", "Thai" },
    { "hawaii", "Hawaii" },
    { "hokkaido", "Hokkaido" }, 
    { "tohoku", "Tohoku" }, 
    { "kanto", "Kanto" }, 
    { "tsukuba", "Tsukuba" },
    { "kansai", "Kansai" }
  };
}
