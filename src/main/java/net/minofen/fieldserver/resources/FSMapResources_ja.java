/*
 * Japanese labels for the map view, picked by ResourceBundle for Japanese locales in place of
 * FSMapResources. Any key absent here is resolved from that English base table.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FSMapResources_ja extends ListResourceBundle {
  
  public Object[][] getContents() {
    return contents;
  }
	
  /**
   * Keys must stay identical to the English table; only the right-hand values are translated, for
   * example "world(e)" becomes 世界 (東).
   */
  private final static Object[][] contents =  {
    { "FieldServer", "フィールドサーバ" }, 
    { "DisplayArea", "表示エリア" }, 
    { "Latitude", "緯度" }, 
    { "Longitude", "経度" }, 
    { "world(e)", "世界 (東)" }, 
    { "world(w)", "世界 (西)" }, 
    { "pacific", "太平洋" }, 
    { "asia", "アジア" }, 
    { "oceania", "オセアニア" }, 
    { "europe", "ヨーロッパ" }, 
    { "africa", "アフリカ" }, 
    { "north america", "北アメリカ" }, 
    { "south america", "南アメリカ" }, 
    { "japan", "日本" }, 
    { "korea-china", "韓国 - 中国"}, 
    { "taiwan", "台湾" }, 
    { "thai", "タイ" },
    { "hawaii", "ハワイ" },
    { "hokkaido", "北海道" }, 
    { "tohoku", "東北" }, 
    { "kanto", "関東" }, 
    { "tsukuba", "つくば" },
    { "kansai", "関西" }
  };
}
