/*
 * Implementers expose a KChizuBroker, through which callers reach getChizu and data-source logins.
 */
package net.minofen.amf.broker;

/**
 * ChizuBrokerUser
 */
public interface ChizuBrokerUser {
  public KChizuBroker getChizuBroker();
}
