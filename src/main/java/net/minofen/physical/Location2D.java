package net.minofen.physical;

import java.io.Serializable;

/**
 * 緯度経度で表される地点です。
 */
public class Location2D implements Serializable {

    private final double latitude;
    private final double longitude;

    /**
     * @param latitude 緯度(degree, 北緯+)
     * @param longitude 経度(degree, 東経+)
     */
    public Location2D(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
