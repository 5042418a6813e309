package net.minofen.physical;

/**
 * 地理的な範囲です。
 */
public interface GeographicalArea {
}
