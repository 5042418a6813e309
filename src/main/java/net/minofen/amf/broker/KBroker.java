package net.minofen.amf.broker;

import java.util.Locale;
import java.util.ResourceBundle;

import net.minofen.amf.broker.resources.BrokerResources;
import net.minofen.amf.broker.resources.BrokerResources_ja;
import net.minofen.genericBroker.DataSourceDetail;
import net.minofen.genericBroker.GenericBrokerHTTP;
import net.minofen.physical.GeographicalArea;

/**<P>
 * KBroker
 */
public abstract class KBroker {

  /**
   * Every request method below calls into this without a null check, so it must be set by
   * getConnection before use. It is null after disconnect.
   */
  protected transient KBrokerHTTP brokerHTTP = null; /* HTTP form of broker (null if inactive) */

  /**
   * KChizuBroker.getConnection compares the host argument against this value, and creates a
   * connection only when the two are equal.
   */
  public static final String HTTP = "HTTP"; //accessing using HTTP server

  public static final String HTTP_NET = KBrokerHTTP.HTTP_NET;
  public static final String HTTP_ORG = KBrokerHTTP.HTTP_ORG;

  protected BrokerResources rb;

  /**
   * constructor
   */
  public KBroker() throws BrokerException {
    // getConnection is abstract, so the subclass override runs here before the subclass
    // constructor body does.
    getConnection();
  }

   /** Constructor */
  public KBroker(Locale loc) throws BrokerException {
    getConnection(loc);
  }

  /** Constructor */
  public KBroker(String address) throws BrokerException {
    getConnection(address);
  }

  /** Constructor */
  public KBroker(String address, Locale loc) throws BrokerException {
    getConnection(address, loc);
  }

  /** Constructor */
  public KBroker(String address, Locale loc, String mapEncode) throws BrokerException {
    getConnection(address, loc, mapEncode);
  }

  /** Constructor */
  public KBroker(String host, String address, Locale loc, String mapEncode)
    throws BrokerException
  {
    getConnection(host, address, loc, mapEncode);
  }

  /** Constructor */
  protected KBroker(GenericBrokerHTTP brokerHTTP, String sessionIDHTTP) {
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
    // Throws NullPointerException if there is no connection.
    return brokerHTTP.getBrokerHTTP();
  }

  /** getter */
  public String getSessionIDHTTP() {
    return brokerHTTP.getSessionIDHTTP();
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
   * Connect to a GenericBroker using default loc.
   * @param address passed on as the host
   * @exception BrokerException if the connection fails
   */
  public void getConnection(String address) throws BrokerException {
    // The address given here fills the host slot of the four-argument getConnection, so it reaches
    // the subclass as the access method.
    getConnection(address, Locale.getDefault());
  }

  /**
   * Connect to a GenericBroker using the default account.
   * @param address passed on as the host
   * @param loc specific loc
   * @exception BrokerException if the connection fails
   */
  public void getConnection(String address, Locale loc) throws BrokerException {
    getConnection(
      address,
      "guest@mail.example",
      loc,
      System.getProperty("file.encoding")
    );
  }

  /**
   * Connect to a GenericBroker using HTTP.
   * @param address eMail address is used as account name
   * @param loc specific loc
   * @exception BrokerException if the connection fails
   */
  public void getConnection(
    String address,
    Locale loc,
    String mapEncode
  ) throws BrokerException {
    // Routes through the abstract four-argument form with access method HTTP.
    getConnection(HTTP, address, loc, mapEncode);
  }

  /**
   * Connect to a GenericBroker by the specified access method.
   * @param host access method (e.g. HTTP)
   * @param address eMail address is used as account name
   * @param loc specific loc
   * @exception BrokerException if the connection fails
   */
  abstract public void getConnection(
    String host,
    String address,
    Locale loc,
    String mapEncode
  ) throws BrokerException;

  /**
   * Disconnect from the GenericBroker.
   *
   */
  public void disconnect() {
    // Safe to call twice; the second call finds null and does nothing.
    if (brokerHTTP!=null) {
      brokerHTTP.disconnect();
      brokerHTTP = null;
    }
  }

  /**
   * List all data sources (and their account status).
   * @return Array of DataSourceDetail, which describe data sources.
   * @exception BrokerException if the request fails
   */
  public DataSourceDetail[] listSourceDetails() throws BrokerException {
    // Each query and login below forwards to the HTTP connection, which supplies the session ID.
    return brokerHTTP.listSourceDetails();
  }

  /**
   * List all data sources (and their account status)
   * which have data for the specified geographical area.
   * @param geoArea the area for which data are needed
   * @return Array of DataSourceDetail, which describe data sources.
   * @exception BrokerException if the request fails
   */
  public DataSourceDetail[] listSourceDetails(GeographicalArea geoArea)
    throws BrokerException
  {
    return brokerHTTP.listSourceDetails(geoArea);
  }

  /**
   * Get data source details for specfied sourceReference.
   * @param sourceReference a String identifying the source
   * @return DataSourceDetail for the specified data source
   * @exception BrokerException if the request fails
   */
  public DataSourceDetail getSourceDetail(String sourceReference)
    throws BrokerException
  {
    return brokerHTTP.getSourceDetail(sourceReference);
  }

  /**
   * login to specified data source using no password.
   * @param sourceReference a String identifying the source
   * @return true if the login succeeded
   * @exception BrokerException if the request fails
   */
  public boolean loginToDataSource(String sourceReference)
    throws BrokerException
  {
    return brokerHTTP.loginToDataSource(sourceReference);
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
    return brokerHTTP.loginToDataSource(sourceReference, password);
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
    return brokerHTTP.loginToDataSource(sourceReference, userID, password);
  }

  /**
   * @return true - if already logged in to the specified account
   *         false - otherwise
   * @exception BrokerException
   */
  public boolean alreadyLoggedIn(String sourceReference)
    throws  BrokerException
  {
    return brokerHTTP.alreadyLoggedIn(sourceReference);
  }

  /**
   * Logout of the specifed data source
   * @param sourceReference a String identifying the source
   * @exception BrokerException if the request fails
   */
  public void logOutOfSource(String sourceReference) throws BrokerException {
    brokerHTTP.logOutOfSource(sourceReference);
  }

  /**
   * Logs out from all data sources.
   * @exception BrokerException if the request fails
   */
  public void logOutOfAllSources() throws BrokerException {
    brokerHTTP.logOutOfAllSources();
  }

  /* make sure that BrokerResources_ja is included in jar */
  private void jarMasterDummy() {
    // These objects are never used; the direct references make sure the Japanese bundle class gets
    // packaged with the jar.
    BrokerResources rb = new BrokerResources();
    rb = new BrokerResources_ja();
  }
}
