package net.minofen.amf.broker;

/**
 * BrokerException
 *
 */
public class BrokerException extends Exception {
  /**
   * constructor
   */
  public BrokerException() {
    // Creates an exception with neither message nor cause.
    super();
  }

  /**
   * constructor
   *
   */
  public BrokerException(String s) {
    super(s);
  }

   /**
   * constructor
   * @param e an exception
   */
  public BrokerException(Exception e) {
    super(e);
  }

  /**
   * constructor
   * @param e an exception
   */
  public BrokerException(String s, Exception e) {
    super(s, e);
  }
}
