/*
 * Gives Japanese text for the same message keys as BrokerResources. Because it extends that class,
 * a bundle loaded for a Japanese locale still passes the cast in getBundle and supports
 * getString2's substitution of the name for "broker".
 */
package net.minofen.amf.broker.resources;

public class BrokerResources_ja extends BrokerResources {
  public Object[][] getContents() { return contents; }

  private static final Object[][] contents = {
    {"Cancel","取消し"},
    {"Connecting","brokerに接続中。"},
    {"ConnectingHTTP","brokerHTTPに接続中。"},
    {"ConnectingSOAP","brokerSOAPに接続中。"},
    {"Connected","brokerに接続しました。"},
    {"ConnectedHTTP","brokerHTTPに接続しました。"},
    {"ConnectedSOAP","brokerSOAPに接続しました。"},
    {"Disconnected","brokerとの接続を切断しました。"},
    {"DisconnectedHTTP","brokerHTTPとの接続を切断しました。"},
    {"AlreadyDisconnected","すでにbrokerとの接続は終了していました。"},
    {"AlreadyDisconnectedHTTP","すでにbrokerHTTPとの接続は終了していました。"},
    {"Downloading","brokerからデータを読み込み中。"},
    {"FailConnect","brokerと接続できませんでした。"},
    {"Request","要求"},
    {"IntervalError","選択されている観測地点は要求された\n期間のデータを記録していません。"},
    {"ResolutionError","選択されている観測地点は要求された\n観測間隔のデータを記録していません。"}
  };
}
