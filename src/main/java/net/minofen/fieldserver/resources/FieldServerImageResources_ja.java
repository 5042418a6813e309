/*
 * Japanese strings for the image viewer, used for Japanese locales in place of
 * FieldServerImageResources, with English fallback for any key absent here. Because Japanese word
 * order differs, several entries are particles or phrase endings rather than standalone words.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FieldServerImageResources_ja extends ListResourceBundle {
  
  public Object[][] getContents() {
    return contents;
  }
	
  /**
   * "Before", "Center", "After" and "Near" become postpositional phrases such as より前の. "Num"
   * becomes 枚ずつ表示, so whatever code joins these fragments decides how the Japanese sentence reads.
   * The keys must match the English table exactly.
   */
  private final static Object[][] contents =  {
    { "CurrentImageNotFound", "現在画像のファイルがありませんでした。" }, 
    { "NotFound", " はありませんでした。" }, 
    { "ImageNotFound", "画像ファイルがありませんでした。" }, 
    { "Play", "再生" }, 
    { "Stop", "停止" }, 
    { "Prev", "前" }, 
    { "Next", "次" },
    { "Repeat", "繰り返し再生" },
    { "OriginalImage", "元画像表示" },
    { "Speed", "再生速度" },
    { "ImageNumPerSec", "枚/秒" },
    { "Skip", "スキップ" },
    { "ImageSkip", "枚毎表示" },
    { "All", "すべて" },
    { "Noon", "昼間" },
    { "Night", "夜間" },
    { "PlaySetup", "再生設定" },
    { "PlayPeriod", "再生時間帯" },
    { "Noon2", "昼間のみ" },
    { "Night2", "夜間のみ" },
    { "To", "～" },
    { "PerHour", "時間あたり表示" },
    { "SpecifiedTime2", "特定時刻のみ" },
    { "SpecifiedTime", "特定時刻表示" },
    { "Before", "より前の" },
    { "Center", "を中心にした" },
    { "After", "より後の" },
    { "Near", "に近い" },
    { "Image", "画像を" },
    { "Num", "枚ずつ表示" },
    { "NumPerHour", "枚/時間 表示" },
    { "FieldServer", "フィールドサーバ" },
    { "ShowMap", "地図表示" },
    { "FieldServerProfile", "フィールドサーバ情報" },
    { "AutoUpdate", "自動更新" },
    { "LatestImage", "最新の画像 (画像中の時刻は読み込み時の時刻です)" },
    { "ShowXMLFile", "xmlファイル表示" },
    { "ShowWebPage", "Webページ表示" },
    { "ListNotFound", " の画像リストがありませんでした。" },
    { "Player", "画像表示" },
    { "PlayerWindow", "画像表示を独立 Window で表示" },
    { "PlayInterval", "再生期間" },
    { "Start", "開始" },
    { "End", "終了" },
    { "RecordInterval", "撮影期間" },
    { "SetInterval", "設定" },
    { "Suspend", "中止" },
    { "SaveDir", "保存先ディレクトリ" },
    { "DirSelect", "選択" },
    { "Displayed", "表示中の画像" },
    { "OneDay", "1日分の画像" },
    { "Download0", "ダウンロード (保存先 未選択)" },
    { "Download", "ダウンロード" },
    { "Downloading", "ダウンロード中" },
    { "Warning", "警告" },
    { "DownloadFailed", "ダウンロードに失敗しました。" }
  };
}
