/*
 * STAND-IN: the map broker (a server that commands map sources) is not available; this is a
 * plain stand-in written for this project (see README). It opens no network connection and
 * answers getChizu with a plain image of the requested size.
 */
package net.minofen.chizudata;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minofen.genericBroker.GenericBrokerHTTP;

/** Map broker client: one map source, plain images. */
public class ChizuBrokerHTTP extends GenericBrokerHTTP {

  public ChizuBrokerHTTP(String host, int port) {
    super(host, port, "plain-map");
  }

  /** A plain image of the requested width and height; an unknown session throws. */
  public ChizuResult getChizu(String sessionID, ChizuRequest request) {
    session(sessionID);
    BufferedImage image =
      new BufferedImage(request.size.width, request.size.height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(new Color(0xdde8f0));
    g.fillRect(0, 0, request.size.width, request.size.height);
    g.dispose();
    return new ChizuResult(new ChizuImage(image));
  }
}
