/*
 * STAND-IN: the map broker's client classes are not available; this is a plain stand-in written
 * for this project (see README). It describes the one map source that the stand-in broker offers.
 */
package net.minofen.genericBroker;

import java.io.Serializable;

/** Description of a data source of the broker, with the session's login state. */
public class DataSourceDetail implements Serializable {

  private final String sourceReference;
  private final boolean loggedIn;

  public DataSourceDetail(String sourceReference, boolean loggedIn) {
    this.sourceReference = sourceReference;
    this.loggedIn = loggedIn;
  }

  public String toString() {
    return sourceReference + (loggedIn ? " (logged in)" : "");
  }
}
