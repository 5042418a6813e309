/*
 * STAND-IN: the map broker's client classes are not available; this is a plain stand-in written
 * for this project (see README).
 */
package net.minofen.chizudata;

/** The broker's answer to a ChizuRequest. */
public class ChizuResult {

  private final ChizuImage image;

  public ChizuResult(ChizuImage image) {
    this.image = image;
  }

  public ChizuImage getImage() {
    return image;
  }
}
