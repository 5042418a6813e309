/*
 * STAND-IN: the map broker's client classes are not available; this is a plain stand-in written
 * for this project (see README).
 */
package net.minofen.chizudata;

import java.awt.image.BufferedImage;

/** The image of a map answer. */
public class ChizuImage {

  private final BufferedImage image;

  public ChizuImage(BufferedImage image) {
    this.image = image;
  }

  public BufferedImage getBufferedImage() {
    return image;
  }
}
