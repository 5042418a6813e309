package net.minofen.amf.gui.map;

import java.awt.Point;

import net.minofen.physical.GeographicalArea;
import net.minofen.weatherData.WeatherStation;

/**
 * インターネット地図標準データベース地図の書式を扱うためのインターフェース。
 */
public interface MapMB extends Map {
    /**
     * インターネット地図標準データベース地図上における地図の緯度経度範囲を返す。
     */
    public GeographicalArea getAreaMB();

    /**
     * その地点情報のインターネット地図標準データベース地図上における座標を返す。
     */
    public Point getPointOnMap(WeatherStation station);
}
