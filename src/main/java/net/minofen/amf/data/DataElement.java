/*
 * Defines a fixed set of data elements as shared constants, each holding a key that toString looks
 * up in the DataElementResources bundle. The result is a display name in the default locale:
 * Japanese under a Japanese locale and English otherwise. Since equals is not overridden, two
 * elements are equal only when they are the same object.
 */
package net.minofen.amf.data;

import java.io.Serializable;
import java.util.ResourceBundle;

import net.minofen.amf.data.resources.DataElementResources;
import net.minofen.amf.data.resources.DataElementResources_ja;

/**
 * <code>DataElement</code>クラスは、観測データで扱う要素を定義します。
 */
public class DataElement
  implements Serializable {
  /** 水田水温 */
  public final static DataElement PADDY_WATER_TEMPERATURE = new DataElement("PaddyWaterTemperature");

  /** 葉面積指数 */
  public final static DataElement LAI = new DataElement("LAI");

  /** 水蒸気圧 */
  public final static DataElement WATER_VAPOR_PRESSURE = new DataElement("WaterVaporPressure");

  /** 比湿 */
  public final static DataElement SPECIFIC_HUMIDITY = new DataElement("SpecificHumidity");

  /** 下向き長波放射量 */
  public final static DataElement DOWNWARD_LONGWAVE_RADIATION = new DataElement("DownwardLongwaveRadiation");

  /** 日長 */
  public final static DataElement DAY_LENGTH = new DataElement("DayLength");

  /** 土壌含水率 */
  public final static DataElement SOIL_MOISTURE = new DataElement("SoilMoisture");

  /** 緯度 */
  public final static DataElement LATITUDE = new DataElement("Latitude");

  /** 経度 */
  public final static DataElement LONGITUDE = new DataElement("Longitude");

  /** 播種 */
  public final static DataElement SEEDING_DATE = new DataElement("SeedingDate");

  /** 展葉 */
  public final static DataElement LEAFING_DATE = new DataElement("LeafingDate");

  /** 開花 */
  public final static DataElement BLOOMING_DATE = new DataElement("BloomingDate");

  /** 満開 */
  public final static DataElement FULL_BLOOM_DATE = new DataElement("FullBloomDate");

  /** 収穫 */
  public final static DataElement HARVESTING_DATE = new DataElement("HarvestingDate");

  /** データ要素名 */
  private String element;

  /**
   * データ要素を作成します。
   *
   * @param element データ要素名
   */
  protected DataElement(String element) {
    // The name is the resource key, so a new element needs an entry in DataElementResources and,
    // for Japanese text, in DataElementResources_ja.
    this.element = element;
  }

  /**
   * An element whose name has no key in the bundles makes toString throw
   * MissingResourceException.
   */
  public String toString() {
    // The bundle is looked up on each call with the current default locale, so a later change of
    // locale shows in later calls.
    return ResourceBundle.getBundle("net.minofen.amf.data.resources.DataElementResources").getString(element);
  }

  /**
   * リソースをバンドル化するためのダミーメソッドです。
   */
  private void jarMasterDummy(){
    // Constructing both bundle classes makes them direct class references of DataElement, whereas
    // toString names them only by a string.
    new DataElementResources();
    new DataElementResources_ja();
  }
}
