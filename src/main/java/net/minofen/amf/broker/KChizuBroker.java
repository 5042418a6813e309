package net.minofen.amf.broker;

import java.util.Locale;

import net.minofen.amf.broker.resources.BrokerResources;
import net.minofen.chizudata.ChizuBrokerHTTP;
import net.minofen.chizudata.ChizuRequest;
import net.minofen.chizudata.ChizuResult;

/**<P>
 * KChizuBroker
 */
public class KChizuBroker extends KBroker {

  public KChizuBroker() throws BrokerException {
    super();
  }
  /**
   * constructor
   * @param  loc sets local language/country
   */
  public KChizuBroker(Locale loc) throws BrokerException {
    super(loc);
  }

  /**
   * constructor
   * @param address an eMail
   */
  public KChizuBroker(String address) throws BrokerException {
    super(address);
  }

 /**
   * constructor
   * @param address an eMail
   * @param  loc sets local language/country
   */
  public KChizuBroker(String address, Locale loc) throws BrokerException {
    super(address, loc);
  }

  /**
   * constructor
   * @param host access method (e.g. HTTP)
   * @param address an eMail
   * @param  loc sets local language/country
   * @param  mapEncode sets map format
   */
  public KChizuBroker(
    String host,
    String address,
    Locale loc,
    String mapEncode
  ) throws BrokerException {
    super(host, address, loc, mapEncode);
  }

  /**
   * constructor
   * @param brokerHTTP an ChizuBroker server
   * @param sessionIDHTTP a sessionID
   */
  public KChizuBroker(ChizuBrokerHTTP brokerHTTP, String sessionIDHTTP) {
    // The superclass constructor does nothing, so rb and the connection wrapper are set here.
    super(brokerHTTP, sessionIDHTTP);
    rb = getBundle();
    // The given broker and session are wrapped without opening a new connection.
    this.brokerHTTP = new KChizuBrokerHTTP(brokerHTTP, sessionIDHTTP);
  }

  /** Return a resource bundle */
  protected BrokerResources getBundle() {
    // Loads the bundle under the ChizuBroker name instead of the default lookup.
    return BrokerResources.getBundle(
      "net.minofen.amf.broker.resources.BrokerResources",
      "ChizuBroker"
    );
  }

  public ChizuBrokerHTTP getChizuBrokerHTTP() {
    // Assumes the wrapper holds a ChizuBrokerHTTP; throws NullPointerException if there is no
    // connection.
    return (ChizuBrokerHTTP)brokerHTTP.getBrokerHTTP();
  }

  public void getConnection(
    String host,
    String address,
    Locale loc,
    String mapEncode
  ) throws BrokerException {
    this.rb = getBundle(loc);
    // Any host value other than HTTP leaves brokerHTTP unchanged, and may leave it null. A null
    // host throws NullPointerException.
    if (host.equals(HTTP)) {
      // Uses the default servers with fallback. Because createBrokerHTTP is overridden, they are
      // reached on port 8080, not 80.
      brokerHTTP = new KChizuBrokerHTTP(address, loc, mapEncode);
    }
  }

  /**
   * Obtain chizu data.
   *
   * @param req
   *  a name-value specifier for specifying the map
   * @return
   *  a ChizuResult
   */
  public ChizuResult getChizu(ChizuRequest req)
    throws BrokerException
  {
    // The cast holds because every connection this class creates is a KChizuBrokerHTTP.
    return ((KChizuBrokerHTTP)brokerHTTP).getChizu(req);
  }
}
