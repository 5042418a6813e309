/*
 * Provides the English display names for the keys held by DataElement constants. As the base
 * bundle, it is used when no locale-specific bundle matches and supplies any key missing there.
 * Each key must match a DataElement name exactly.
 */
package net.minofen.amf.data.resources;

import java.util.ListResourceBundle;

public class DataElementResources extends ListResourceBundle {
  public Object[][] getContents() { return contents; }

  private static final Object[][] contents = {
    { "PaddyWaterTemperature", "Paddy Water Temp." },
    { "LAI", "Leaf Area Index(LAI)" },
    { "WaterVaporPressure", "Water Vapor Pressure" },
    { "SpecificHumidity", "Specific Humidity" },
    { "DownwardLongwaveRadiation", "Downward Longwave Radiation" },
    { "DayLength", "Day Length" },
    { "SoilMoisture", "Soil Moisture" },
    { "Latitude", "Latitude" },
    { "Longitude", "Longitude" },
    { "SeedingDate", "Seeding Date" },
    { "LeafingDate", "Leafing Date" },
    { "BloomingDate", "Blooming Date" },
    { "FullBloomDate", "Full Bloom Date" },
    { "HarvestingDate", "Harvesting Date" }
  };
}
