/*
 * Japanese translations of the field-server viewer's labels and messages. ResourceBundle.getBundle
 * picks this class over the base bundle of the same name when the locale is Japanese. Each row
 * pairs a lookup key with its display text, and getContents hands the table to ListResourceBundle,
 * which builds its key index on first use.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public
class FieldServerResources_ja extends ListResourceBundle {
  /**
   * Returns the shared static table itself, which ListResourceBundle reads to build its lookup.
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * Keys must match the strings the GUI passes to getString. A key missing here falls back to the
   * parent bundle, and if it is absent everywhere, getString throws MissingResourceException.
   */
  private static final Object[][] contents = {
    {"FieldServer", "フィールドサーバ"},
    {"AutoUpdate", "自動更新"},
    {"CurrentData", "現在のデータ"},
    {"FieldServerList", "フィールドサーバ一覧 (複数選択可)"},
    {"FieldServerProfile", "フィールドサーバ情報"},
    {"OneDayData", "1日分のデータ"},
    {"ReadingOneDayData", "1日分のデータ (データ取得中)"},
    {"DataReading", "データ取得中"},
    {"ShowMap", "地図表示"},
    {"ShowXMLFile", "xmlファイル表示"},
    {"ShowWebPage", "Webページ表示"},
    {"ShowData", "データ表示"},
    {"ShowChart", "グラフ表示"},
    {"Data (Chart)", "データ (グラフ)"},
    {"Data (Table)", "データ (表)"},
    {"Data (XML)", "データ (XML)"},
    {"ChartWindow", "グラフを独立 Window で表示"},
    {"TableWindow", "表を独立 Window で表示"},
    {"XMLWindow", "XMLデータを独立 Window で表示"},
    {"Start", "開始"},
    {"End", "終了"},
    {"Summarize", "データ集計"},
    {"Hour", "時間"},
    {"Minute", "分"},
    {"OriginalResolution", "元の間隔"},
    {"AcquireData", "データ取得"},
    {"StopAcquireData", "データ取得中止"},
    {"MultiSelection", "複数選択"},
    {"ContinuousSelection", "連続選択"},
    {"All", "すべて"},
    {"ShowMetBroker", "MetBrokerからデータを取得"},
    {"DataReadFailed", "データを読み込めませんでした。"},
    {"DataReadFailed403", "Webサーバがビジー状態で、データを読み込めませんでした。"},
    {"ChartColumnNum", "グラフの列数"},
    {"Name", "名前"},
    {"Group", "グループ"},
    {"Resolution", "観測間隔"},
    {"Start_Date", "観測開始日"},
    {"End_Date", "観測終了日"},
    {"Place", "設置場所"},
    {"Latitude", "緯度"},
    {"Longitude", "経度"},
    {"Altitude", "標高"},
    {"PlaceState", "設置状態"},
    {"DateFormat", "日付書式"},
  };
}
