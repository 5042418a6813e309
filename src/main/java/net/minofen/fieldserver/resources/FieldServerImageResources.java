/*
 * English strings for the field server image viewer. They cover playback buttons and speed, day,
 * night and specific-time filters, the profile and map links, the download directory and progress,
 * and error messages. Several values are fragments joined with other text rather than whole
 * sentences. For instance, "NotFound" starts with a space and "ListNotFound" with an apostrophe,
 * so each reads correctly right after a name. The Japanese subclass supplies locale-specific
 * values for the same keys.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FieldServerImageResources extends ListResourceBundle {
  
  public Object[][] getContents() {
    return contents;
  }
	
  /**
   * Some keys have identical English values yet must stay separate, because the Japanese table
   * gives them different text. "Noon" and "Noon2" both read Noon here, but in Japanese they are 昼間
   * and 昼間のみ ("only"); the same holds for SpecifiedTime and SpecifiedTime2.
   */
  private final static Object[][] contents =  {
    { "CurrentImageNotFound", "Current image file was not found." }, 
    { "NotFound", " was not found." }, 
    { "ImageNotFound", "Image file was not found." }, 
    { "Play", "Play" }, 
    { "Stop", "Stop" }, 
    { "Prev", "Prev" }, 
    { "Next", "Next" },
    { "Repeat", "Repeat Play" },
    { "OriginalImage", "Original Image" },
    { "Speed", "Play Speed" },
    { "ImageNumPerSec", "images/sec." },
    { "Skip", "Skip" },
    { "ImageSkip", "skip" },
    { "All", "All" },
    { "Noon", "Noon" },
    { "Night", "Night" },
    { "PlaySetup", "Player Setup" },
    { "PlayPeriod", "Play Period" },
    { "Noon2", "Noon" },
    { "Night2", "Night" },
    { "To", "-" },
    { "PerHour", "per Hour" },
    { "SpecifiedTime2", "Specified Time" },
    { "SpecifiedTime", "Specified Time" },
    { "Before", "Before" },
    { "Center", "Center" },
    { "After", "After" },
    { "Near", "Near" },
    { "Image", "" },
    { "Num", "images" },
    { "NumPerHour", "images / hour" },
    { "FieldServer", "Field Server" },
    { "ShowMap", "Show map" },
    { "FieldServerProfile", "Field Server Profile" },
    { "AutoUpdate", "Auto Update" },
    { "LatestImage", "Latest Image (displayed time is reading time)" },
    { "ShowXMLFile", "Show xml file" },
    { "ShowWebPage", "Show web page" },
    { "ListNotFound", "'s image list was not found." },
    { "Player", "Image Player" },
    { "PlayerWindow", "Display Image Player in Separate Window" },
    { "PlayInterval", "Play Interval" },
    { "Start", "Start" },
    { "End", "End" },
    { "RecordInterval", "RecordInterval" },
    { "SetInterval", "Set" },
    { "Suspend", "Suspend" },
    { "SaveDir", "Directory for downloaded images" },
    { "DirSelect", "Select" },
    { "Displayed", "Displayed image" },
    { "OneDay", "One day Images" },
    { "Download0", "Download (save directory not selected)" },
    { "Download", "Download" },
    { "Downloading", "Downloading" },
    { "Warning", "Warning" },
    { "DownloadFailed", "Download Failed." }
  };
}
