/*
 * Japanese descriptions for the field server selector, chosen for Japanese locales over
 * FSSelectorResources. Keys that are missing here fall back to the English table.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FSSelectorResources_ja extends ListResourceBundle {
  
  public Object[][] getContents() {
    return contents;
  }
	
  /**
   * Each value keeps the country-first form of the English entry, with the country written in
   * Japanese, e.g. "NARC" maps to 日本, 中央農研 本部地区圃場.
   */
  private final static Object[][] contents =  {
    { "FieldServerListLoading", "フィールドサーバ一覧を取得中" }, 
    { "NARCHR", "日本, 北農研 羊が丘" }, 
    { "memuro", "日本, 北農研 畑作研究部 芽室" }, 
    { "yamagata", "日本, 山形県農試" }, 
    { "fuku", "日本, 福島県国見町 桃農家 高橋果樹園" }, 
    { "azuma", "日本, 茨城県つくば市" }, 
    { "NARC", "日本, 中央農研 本部地区圃場" }, 
    { "yawara", "日本, 中央農研 谷和原圃場" }, 
    { "chiba", "日本, 千葉県農総研 ナシ園" }, 
    { "ichikawa", "日本, 千葉県市川市 ナシ園" }, 
    { "Mie", "日本, 三重大学 生物資源学科" },
    { "arida", "日本, 和歌山県 有田みかん農園" },
    { "marudori", "日本, 和歌山県 まるどりみかん農園" },
    { "etc", "日本, その他" }, 

    { "KMA", "韓国, KMA" }, 
    { "CAAS", "中国, 北京 農業科学院" }, 
    { "Yurin", "中国, 黄土高原" }, 
    { "NCHU", "台湾, 台中大学" }, 
    { "NECTEC", "タイ, バンコク NECTEC" },
    { "fs-kona", "アメリカ, ハワイ州コナ UCC農園" }
  };
}
