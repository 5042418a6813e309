package net.minofen.weatherData;

/**
 * 緯度経度をもつ観測地点です。
 */
public interface WeatherStation {
    /** 緯度(degree, 北緯+) */
    public double getLatitude();

    /** 経度(degree, 東経+) */
    public double getLongitude();
}
