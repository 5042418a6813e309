/*
 * STAND-IN: the map broker's client classes are not available; this is a plain stand-in written
 * for this project (see README). It carries what AtlasMB asks for.
 */
package net.minofen.chizudata;

import java.awt.Rectangle;
import java.io.Serializable;

import net.minofen.physical.Location2D;

/** A map request: centre, size in pixels, scale, language and an optional extra. */
public class ChizuRequest implements Serializable {

  final Location2D centre;
  final Rectangle size;
  final int scale;
  final String language;
  final Object option;

  public ChizuRequest(Location2D centre, Rectangle size, int scale, String language,
                      Object option) {
    this.centre = centre;
    this.size = size;
    this.scale = scale;
    this.language = language;
    this.option = option;
  }
}
