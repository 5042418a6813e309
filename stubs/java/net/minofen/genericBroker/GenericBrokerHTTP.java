/*
 * STAND-IN: the map broker's client classes are not available; this is a plain stand-in written
 * for this project (see README). It opens no network connection: sessions and logins are kept in
 * this object, for the one data source that the subclass offers.
 */
package net.minofen.genericBroker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minofen.physical.GeographicalArea;

/** Broker client: a session per connection, logins per data source. */
public class GenericBrokerHTTP {

  protected final String host;
  protected final int port;
  /** reference of the one data source offered */
  protected final String sourceReference;
  /** session id -> references of the sources it is logged in to */
  private final Map<String, Set<String>> sessions = new HashMap<String, Set<String>>();

  protected GenericBrokerHTTP(String host, int port, String sourceReference) {
    this.host = host;
    this.port = port;
    this.sourceReference = sourceReference;
  }

  /** Opens a session and answers its new id. */
  public synchronized String getConnection(String address, String language, String country,
                                           String mapEncode) {
    String id = UUID.randomUUID().toString();
    sessions.put(id, new HashSet<String>());
    return id;
  }

  public synchronized void disconnect(String sessionID) {
    session(sessionID);
    sessions.remove(sessionID);
  }

  public DataSourceDetail[] listSourceDetails(String sessionID) {
    return new DataSourceDetail[]{getSourceDetail(sessionID, sourceReference)};
  }

  public DataSourceDetail[] listSourceDetails(String sessionID, GeographicalArea area) {
    return listSourceDetails(sessionID);
  }

  public synchronized DataSourceDetail getSourceDetail(String sessionID, String reference) {
    return new DataSourceDetail(source(reference), session(sessionID).contains(reference));
  }

  public boolean loginToDataSource(String sessionID, String reference) {
    return loginToDataSource(sessionID, reference, null, null);
  }

  public boolean loginToDataSource(String sessionID, String reference, String password) {
    return loginToDataSource(sessionID, reference, null, password);
  }

  /** The source needs no account: every login succeeds. */
  public synchronized boolean loginToDataSource(String sessionID, String reference, String userID,
                                                String password) {
    session(sessionID).add(source(reference));
    return true;
  }

  public synchronized boolean alreadyLoggedIn(String sessionID, String reference) {
    return session(sessionID).contains(reference);
  }

  public synchronized void logOutOfSource(String sessionID, String reference) {
    session(sessionID).remove(source(reference));
  }

  public synchronized void logOutOfAllSources(String sessionID) {
    session(sessionID).clear();
  }

  /** The logins of a session; an unknown id throws IllegalArgumentException. */
  protected synchronized Set<String> session(String sessionID) {
    Set<String> logins = sessions.get(sessionID);
    if (logins == null) throw new IllegalArgumentException("unknown session: " + sessionID);
    return logins;
  }

  private String source(String reference) {
    if (!sourceReference.equals(reference))
      throw new IllegalArgumentException("unknown data source: " + reference);
    return reference;
  }
}
