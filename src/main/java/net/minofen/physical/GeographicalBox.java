package net.minofen.physical;

import java.io.Serializable;

/**
 * 北西端と南東端の2地点で囲まれる範囲です。
 */
public class GeographicalBox implements GeographicalArea, Serializable {

    private final Location2D northWest;
    private final Location2D southEast;

    public GeographicalBox(Location2D northWest, Location2D southEast) {
        this.northWest = northWest;
        this.southEast = southEast;
    }
}
