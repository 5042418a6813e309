package net.minofen.amf.broker;

import java.util.Locale;

import net.minofen.amf.broker.resources.BrokerResources;
import net.minofen.chizudata.ChizuBrokerHTTP;
import net.minofen.chizudata.ChizuRequest;
import net.minofen.chizudata.ChizuResult;
import net.minofen.genericBroker.GenericBrokerHTTP;
import net.minofen.utility.GeneralException;

/**<P>
 * KChizuBrokerHTTP is used to access data servers
 * directly.
 */
public class KChizuBrokerHTTP extends KBrokerHTTP {

  public KChizuBrokerHTTP() throws BrokerException {
    super();
  }
  /**
   * constructor
   * @param  loc sets local language/country
   */
  public KChizuBrokerHTTP(Locale loc) throws BrokerException {
    super(loc);
  }

  /**
   * constructor
   * @param address an eMail
   * @param  loc sets local language/country to loc
   * @param  mapEncode sets map format
   */
  public KChizuBrokerHTTP(String address, Locale loc, String mapEncode)
    throws BrokerException
  {
    super(address, loc, mapEncode);
  }

  /**
   * constructor
   * @param host a host for ChizuBroker server
   */
  public KChizuBrokerHTTP(String host) throws BrokerException {
    super(host);
  }

  /**
   * constructor
   * @param host a host for ChizuBroker server
   * @param  loc sets local language/country to loc
   */
  public KChizuBrokerHTTP(String host, Locale loc) throws BrokerException {
    super(host, loc);
  }

 /**
   * constructor
   * @param host a host for ChizuBroker server
   * @param address an eMail
   * @param  loc sets local language/country to loc
   * @param  mapEncode sets map format
   */
  public KChizuBrokerHTTP(
    String host,
    String address,
    Locale loc,
    String mapEncode
  ) throws BrokerException {
    super(host, address, loc, mapEncode);
  }

  /**
   * constructor
   * @param host a host for ChizuBroker server
   * @param port http port
   * @param address an eMail
   * @param  loc sets local language/country to loc
   * @param  mapEncode sets map format
   */
  public KChizuBrokerHTTP(
    String host,
    int port,
    String address,
    Locale loc,
    String mapEncode
  ) throws BrokerException {
    super(host, port, address, loc, mapEncode);
  }

  /**
   * constructor
   * @param brokerHTTP an ChizuBroker server
   * @param sessionIDHTTP a sessionID
   */
  public KChizuBrokerHTTP(ChizuBrokerHTTP brokerHTTP, String sessionIDHTTP) {
    super(brokerHTTP, sessionIDHTTP);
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
    // Valid because createBrokerHTTP and the adopting constructor only ever store a
    // ChizuBrokerHTTP.
    return (ChizuBrokerHTTP)brokerHTTP;
  }

  /* the chizu server is always reached on port 8080 */
  protected GenericBrokerHTTP createBrokerHTTP(String host, int port)
    throws GeneralException
  {
    // The port argument is ignored. For example, the fallback pair on port 80 still connects to
    // 8080.
    return new ChizuBrokerHTTP(host, 8080);
  }

  /**
   * Obtain chizu data.
   *
   * @param req
   *  a name-value specifier for specifying the map
   * @return
   *  a ChizuResult
   */
  public ChizuResult getChizu(ChizuRequest req) throws BrokerException {
    try {
      // Every failure is wrapped in BrokerException, including a missing connection.
      return getChizuBrokerHTTP().getChizu(sessionID_HTTP, req);
    } catch(Exception e) {
      throw new BrokerException(e);
    }
  }
}
