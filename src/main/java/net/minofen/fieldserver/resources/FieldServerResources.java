/*
 * English strings for the field server data screens. They cover auto update, current and one-day
 * data, and chart, table and XML views with separate-window options. Further entries cover time
 * summarizing units, data acquisition and selection modes, read-failure messages and profile field
 * captions such as name, place and coordinates. Other code looks these up by key through
 * ResourceBundle.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FieldServerResources extends ListResourceBundle {
  
  public Object[][] getContents() {
    return contents;
  }
	
  /**
   * Keys are matched exactly and include spaces and parentheses, as in "Data (Chart)", and
   * underscores, as in "Start_Date". Renaming one here without updating its callers makes
   * getString throw MissingResourceException.
   */
  private final static Object[][] contents =  {
    { "FieldServer", "Field Server" }, 
    { "AutoUpdate", "Auto Update" }, 
    { "CurrentData", "Current Data" },
    { "FieldServerList", "Field Server List (multi selectable)" },
    { "FieldServerProfile", "Field Server Profile" },
    { "OneDayData", "One Day Data" },
    { "ReadingOneDayData", "One Day Data (now reading data)" },
    { "DataReading", "Data Reading" },
    { "ShowMap", "Show map" },
    { "ShowXMLFile", "Show xml file" },
    { "ShowWebPage", "Show web page" },
    { "ShowData", "Show Data Table" },
    { "ShowChart", "Show Chart" },
    { "Data (Chart)", "Data (Chart)" },
    { "Data (Table)", "Data (Table)" },
    { "Data (XML)", "Data (XML)" },
    { "ChartWindow", "Display Chart in Separate Window" },
    { "TableWindow", "Display Table in Separate Window" },
    { "XMLWindow", "Display XML Data in Separate Window" },
    { "Start", "Start" },
    { "End", "End" },
    { "Summarize", "Summarize" },
    { "Hour", "hour" },
    { "Minute", "min." },
    { "OriginalResolution", "Original Resolution" },
    { "AcquireData", "Aquire Data" },
    { "StopAcquireData", "Stop Aquire Data" },
    { "MultiSelection", "Multi Selection" },
    { "ContinuousSelection", "Continuous Selection" },
    { "All", "All" },
    { "ShowMetBroker", "Acquire Data from MetBroker" },
    { "DataReadFailed", "Data read was failed." },
    { "DataReadFailed403", "Data read was failed, because Web server is busy." },
    { "ChartColumnNum", "Chart Column Number" },
    { "Name", "Name" },
    { "Group", "Group" },
    { "Resolution", "Resolution" },
    { "Start_Date", "Start Date" },
    { "End_Date", "End Date" },
    { "Place", "Place" },
    { "Latitude", "Latitude" },
    { "Longitude", "Longitude" },
    { "Altitude", "Altitude" },
    { "PlaceState", "Place State" },
    { "DateFormat", "Date Format" }
  };
}
