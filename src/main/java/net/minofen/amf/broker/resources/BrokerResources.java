/*
 * Supplies English broker connection messages and puts a caller-chosen name in place of the word
 * "broker" in them. getBundle(baseName, broker) loads the bundle for the default locale and stores
 * the name on it; getString2 then looks up a message and applies the substitution.
 */
package net.minofen.amf.broker.resources;

import java.util.ListResourceBundle;

public class BrokerResources extends ListResourceBundle {
  protected final static String BROKER = "broker";
  private String broker = "Broker";

  /**
   * The loaded bundle must be a BrokerResources, or the cast throws ClassCastException.
   * ResourceBundle.getBundle caches bundles, so the name is kept on the shared cached instance.
   */
  public static BrokerResources getBundle(String baseName, String broker){
    BrokerResources bundle = (BrokerResources)getBundle(baseName);
    bundle.broker = broker;
    return bundle;
  }

  public String getString2(String key) {
    // With broker "Server", "Connecting to brokerHTTP." becomes "Connecting to ServerHTTP."; keys
    // themselves are never altered.
    return super.getString(key).replaceAll(BROKER, broker);
  }

  public Object[][] getContents() { return contents; }

  private static final Object[][] contents = {
    {"Cancel","Cancel"},
    {"Connecting","Connecting to broker."},
    {"ConnectingHTTP","Connecting to brokerHTTP."},
    {"ConnectingSOAP","Connecting to brokerSOAP."},
    {"Connected","Connected to broker."},
    {"ConnectedHTTP","Connected to brokerHTTP."},
    {"ConnectedSOAP","Connected to brokerSOAP."},
    {"Disconnected","Disconnected from broker."},
    {"DisconnectedHTTP","Disconnected from brokerHTTP."},
    {"AlreadyDisconnected","Already Disconnected from broker."},
    {"AlreadyDisconnectedHTTP","Already Disconnected from brokerHTTP."},
    {"Downloading","Data Downloading from broker."},
    {"FailConnect","Fail to Connect to broker."},
    {"Request","Request"},
    {"IntervalError","Selected weather station do not have requested interval data."},
    {"ResolutionError","Selected weather station do not have requested resolution data."}
  };
}
