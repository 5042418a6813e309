package net.minofen.amf.broker;

import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import net.minofen.amf.broker.resources.BrokerResources;
import net.minofen.amf.broker.resources.BrokerResources_ja;
import net.minofen.genericBroker.DataSourceDetail;
import net.minofen.genericBroker.GenericBrokerHTTP;
import net.minofen.physical.GeographicalArea;
import net.minofen.utility.GeneralException;

/**<P>
 * KBrokerHTTP is used to access data servers over HTTP.
 */
public abstract class KBrokerHTTP {

  /**
   * Set by getConnection and cleared by disconnect; every request method needs it to be non-null.
   */
  protected transient GenericBrokerHTTP brokerHTTP = null; /* HTTP form of broker (null if inactive) */
  protected transient String sessionID_HTTP; /* access code for connection to broker */

  /**
   * Same host as the fallback used by the three-argument getConnection.
   */
  public static final String HTTP_NET = "broker1.example";
  public static final String HTTP_ORG = "broker2.example";

  protected BrokerResources rb;

  /**
   * Constructor: connect to a GenericBroker using default loc and default server.
   * @exception BrokerException if the connection fails
   */
  public KBrokerHTTP() throws BrokerException {
    getConnection();
  }

   /** Constructor */
  public KBrokerHTTP(Locale loc) throws BrokerException {
    getConnection(loc);
  }

  /**
   * Connect to a GenericBroker using default server.
   * @param address eMail address is used as account name
   * @param loc specific loc
   * @exception BrokerException if the connection fails
   */
  public KBrokerHTTP(String address, Locale loc, String mapEncode)
    throws BrokerException
  {
    getConnection(address, loc, mapEncode);
  }

  /** Constructor */
  public KBrokerHTTP(String host) throws BrokerException {
    // A null or empty host falls back to the default servers.
    if (host == null || host.isEmpty()) {
      getConnection();
    } else {
      getConnection(host); 
    }
  }

  /** Constructor */
  public KBrokerHTTP(String host, Locale loc) throws BrokerException {
    getConnection(host, loc);
  }

  /** Constructor */
  public KBrokerHTTP(String host, String address, Locale loc, String mapEncode)
    throws BrokerException
  {
    getConnection(host, address, loc, mapEncode);
  }

  /** Constructor */
  public KBrokerHTTP(String host, int port, String address, Locale loc, String mapEncode)
    throws BrokerException
  {
    getConnection(host, port, address, loc, mapEncode);
  }

  /** Constructor */
  public KBrokerHTTP(GenericBrokerHTTP brokerHTTP, String sessionIDHTTP) {
    // No connection is made here; the caller's broker and session ID are adopted as they are.
    rb = getBundle();
    this.brokerHTTP = brokerHTTP;
    this.sessionID_HTTP = sessionIDHTTP;
  }

  /** getResource bundle */
  protected BrokerResources getBundle() {
    return (BrokerResources)ResourceBundle.getBundle(
      "net.minofen.amf.broker.resources.BrokerResources"
    );
  }

  /** getResource bundle */
  protected BrokerResources getBundle(Locale loc) {
    return (BrokerResources)ResourceBundle.getBundle(
      "net.minofen.amf.broker.resources.BrokerResources",
      loc
    );
  }

  /** getter */
  public GenericBrokerHTTP getBrokerHTTP() {
    return brokerHTTP;
  }

  /** getter */
  public String getSessionIDHTTP() {
    return sessionID_HTTP;
  }

 /**
   * Connect to a GenericBroker using default loc and default server.
   *
   * @exception BrokerException if the connection fails
   */
  public void getConnection() throws BrokerException {
    getConnection(Locale.getDefault());
  }

  /**
   * Connect to a GenericBroker using the default account and default server.
   *
   * @param loc specific loc
   * @exception BrokerException if the connection fails
   */
  public void getConnection(Locale loc) throws BrokerException {
    // Default account, with the platform default encoding used as the map encoding.
    getConnection(
      "guest@mail.example",
      loc,
      System.getProperty("file.encoding")
    );
  }

  /**
   * Connect to a GenericBroker using the default servers on port 80,
   * trying the second one if the first fails.
   * @param address eMail address is used as account name 
   * @param loc specific loc
   * @exception BrokerException if the connection fails
   */
  public void getConnection(
    String address,
    Locale loc,
    String mapEncode
  ) throws BrokerException {
    try {
      // Tries broker2 first and then broker1, both on port 80. Only a BrokerException from broker1
      // reaches the caller, and subclasses may ignore the port.
      getConnection(HTTP_ORG, 80, address, loc, mapEncode);
    } catch (BrokerException e) {
      getConnection(HTTP_NET, 80, address, loc, mapEncode);
    }
  }

  /**
   * Connect to a GenericBroker at the specified server using default loc.
   * @param host http server
   * @exception BrokerException if the connection fails
   */
  public void getConnection(String host) throws BrokerException {
    getConnection(host, Locale.getDefault());
  }

  /**
   * Connect to a GenericBroker at the specified server using the default account.
   * @param host http server
   * @param loc default loc
   * @exception BrokerException if the connection fails
   */
  public void getConnection(String host, Locale loc) throws BrokerException {
    getConnection(
      host,
      "guest@mail.example",
      loc,
      System.getProperty("file.encoding")
    );
  }

  /**
   * Connect to a GenericBroker at the specified server on port 8080.
   * @param host http server
   * @param address eMail address is used as account name
   * @param loc specific loc
   * @exception BrokerException if the connection fails
   */
  public void getConnection(
    String host,
    String address,
    Locale loc,
    String mapEncode
  ) throws BrokerException {
    // Without an explicit port, 8080 is used.
    getConnection(host, 8080, address, loc, mapEncode);
  }

  /**
   * Connect to a GenericBroker at the specified server and
   * store the sessionID string.
   * @param host http server
   * @param port http port
   * @param address eMail address is used as account name
   * @param loc specific loc
   * @exception BrokerException if the connection fails
   */
  public void getConnection(
    String host,
    int port,
    String address,
    Locale loc,
    String mapEncode
  ) throws BrokerException {
    // The bundle is loaded first so that the disconnect messages and connect messages use this
    // locale. loc must be non-null because its language and country are read below.
    rb = getBundle(loc);
    /* disconnect previous connection if any */
    disconnect();
    try {
      /* create broker for the server */
      System.out.println(rb.getString2("ConnectingHTTP") + host);
      // The subclass decides which broker class is built and may override the port.
      brokerHTTP = createBrokerHTTP(host, port);

      /* startup connection */
      sessionID_HTTP =
        brokerHTTP.getConnection(address, loc.getLanguage(), loc.getCountry(), mapEncode);

      System.out.println(
        rb.getString2("ConnectedHTTP") + host + " " + sessionID_HTTP + " " + new Date()
      );
    } catch(Exception e) {
      // Any failure, including a null loc, is printed and then wrapped, so callers only see
      // BrokerException; a broker whose session did not start is not kept.
      System.out.println(e);
      brokerHTTP = null;
      throw new BrokerException(e);
    }
  }

  /**
   * Subclasses supply the concrete broker for the host and port.
   */
  abstract protected GenericBrokerHTTP createBrokerHTTP(String host, int port)
    throws GeneralException;

  /**
   * Disconnect from the GenericBroker.
   *
   */
  public void disconnect() {
    try {
      if (brokerHTTP!=null) {
        // The fields are cleared only when the remote disconnect returns normally. On an exception
        // they keep their values.
        brokerHTTP.disconnect(sessionID_HTTP);
        System.out.println(
          rb.getString2("DisconnectedHTTP") + "(sessionID = " + sessionID_HTTP + ")"
        );
        brokerHTTP = null;
        sessionID_HTTP = null;
      }
    } catch (IllegalArgumentException e) {
      // IllegalArgumentException from the remote disconnect is taken to mean the session had
      // already ended.
      System.out.println(rb.getString2("AlreadyDisconnectedHTTP") + sessionID_HTTP);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * List all data sources (and their account status).
   * @return Array of DataSourceDetail, which describe data sources.
   * @exception BrokerException if the request fails
   */
  public DataSourceDetail[] listSourceDetails() throws BrokerException {
    try {
      // The stored session ID accompanies every call. Any failure, including a missing connection,
      // is wrapped in BrokerException.
      return brokerHTTP.listSourceDetails(sessionID_HTTP);
    } catch(Exception e) {
      throw new BrokerException(e);
    }
  }

  /**
   * List all data sources which have data for the specified geographical area.
   * @param geoArea the area for which data are needed
   * @return Array of DataSourceDetail, which describe data sources.
   * @exception BrokerException if the request fails
   */
  public DataSourceDetail[] listSourceDetails(GeographicalArea geoArea)
    throws BrokerException
  {
    try {
      return brokerHTTP.listSourceDetails(sessionID_HTTP, geoArea);
    } catch(Exception e) {
      throw new BrokerException(e);
    }
  }

  /**
   * Get data source details for specfied sourceReference.
   * @param sourceReference a String identifying the source
   * @return DataSourceDetail for the specified data source.
   * @exception IllegalArgumentException passed on unwrapped
   * @exception BrokerException if the request fails
   */
  public DataSourceDetail getSourceDetail(String sourceReference)
    throws BrokerException
  {
    try {
      return brokerHTTP.getSourceDetail(
        sessionID_HTTP, 
        sourceReference
      );
    } catch(IllegalArgumentException ex) {
      // IllegalArgumentException reaches the caller unwrapped, unlike in the other methods.
      throw ex;
    } catch(Exception e) {
      throw new BrokerException(e);
    }
  }

  /**
   * login to specified data source using no password.
   *
   * @param sourceReference a String identifying the source
   * @return true if the login succeeded
   * @exception BrokerException if the request fails
   */
  public boolean loginToDataSource(String sourceReference)
    throws BrokerException
  {
    try {
      return brokerHTTP.loginToDataSource(
        sessionID_HTTP,
        sourceReference
      );
    } catch(Exception e) {
      throw new BrokerException(e);
    }
  }

  /**
   * login to specified data source using password.
   * @param sourceReference a String identifying the source
   * @return true if the login succeeded
   * @exception BrokerException if the request fails
   */
  public boolean loginToDataSource(String sourceReference, String password)
    throws BrokerException
  {
    try {
      return brokerHTTP.loginToDataSource(
        sessionID_HTTP, 
        sourceReference, 
        password
      );
    } catch(Exception e) {
      throw new BrokerException(e);
    }
  }

  /**
   * login to specified data source using password for specified account.
   * @param sourceReference a String identifying the source
   * @return true if the login succeeded
   * @exception BrokerException if the request fails
   */
  public boolean loginToDataSource(
    String sourceReference,
    String userID,
    String password
  ) throws BrokerException {
    try {
      return brokerHTTP.loginToDataSource(
        sessionID_HTTP,
        sourceReference,
        userID,
        password
      );
    } catch(Exception e) {
      throw new BrokerException(e);
    }
  }

  /**
   * @return true - if already logged in to the specified account
   *         false - otherwise
   * @exception BrokerException
   */
  public boolean alreadyLoggedIn(String sourceReference) throws BrokerException {
    try {
      return brokerHTTP.alreadyLoggedIn(
        sessionID_HTTP,
        sourceReference
      );
    } catch(Exception e) {
      throw new BrokerException(e);
    }
  }

  /**
   * Logout of the specifed data source
   * @param sourceReference a String identifying the source
   * @exception BrokerException if the request fails
   */
  public void logOutOfSource(String sourceReference) throws BrokerException {
    try {
      brokerHTTP.logOutOfSource(
        sessionID_HTTP,
        sourceReference
      );
    } catch(Exception e) {
      throw new BrokerException(e);
    }
  }

  /**
   * Logs out from all data sources.
   * @exception BrokerException if the request fails
   */
  public void logOutOfAllSources() throws BrokerException {
    try {
      brokerHTTP.logOutOfAllSources(
        sessionID_HTTP
      );
    } catch(Exception e) {
      throw new BrokerException(e);
    }
  }

  /* make sure that BrokerResources_ja is included in jar */
  private void jarMasterDummy() {
    // These objects are never used; the direct references make sure the Japanese bundle class gets
    // packaged with the jar.
    BrokerResources rb = new BrokerResources();
    rb = new BrokerResources_ja();
  }
}
