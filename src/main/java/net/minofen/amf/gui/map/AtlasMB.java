/*
 * Adds a fourth map source to Atlas, identified by CHIZU_BROKER, whose images come through a
 * KChizuBroker rather than a URL. It also converts areas and weather-station positions to the
 * net.minofen.physical and weather types. readImage and setMapType_ check for this source first
 * and pass every other type to Atlas. The broker is created on the first load that needs it and is
 * exposed through getChizuBroker.
 */
package net.minofen.amf.gui.map;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Locale;

import net.minofen.amf.broker.BrokerException;
import net.minofen.amf.broker.ChizuBrokerUser;
import net.minofen.amf.broker.KChizuBroker;
import net.minofen.amf.util.KArea;
import net.minofen.amf.util.KLocation;
import net.minofen.chizudata.ChizuRequest;
import net.minofen.physical.GeographicalArea;
import net.minofen.physical.GeographicalBox;
import net.minofen.physical.Location2D;
import net.minofen.weatherData.WeatherStation;

/**
 * 地図表示パネルとして、外部の地図提供サーバから地図を取得します。
 * 地図の取得先には、マザーブローカーも含まれます。
 *
 */
public class AtlasMB extends Atlas implements MapMB, ChizuBrokerUser {

    /**
     * マザーブローカー使用時の識別子。
     */
    public static final int CHIZU_BROKER = 0;

    /**
     * マザーブローカーと通信を行うブローカー。
     */
    private KChizuBroker chizuBroker;

    /**
     * コンストラクタです。
     */
    protected AtlasMB() {
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     *
     * @param latitude 地図の中心緯度。
     * @param longitude 地図の中心経度。
     * @param scale 地図の縮尺。
     */
    public AtlasMB(double latitude, double longitude, int scale) {
        // Without a map type the broker source is the default, whereas Atlas defaults to DEMIS.
        this(latitude, longitude, scale, 600, 400, CHIZU_BROKER);
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     *
     * @param latitude 地図の中心緯度。
     * @param longitude 地図の中心経度。
     * @param scale 地図の縮尺。
     * @param mapType 地図の取得先。
     */
    public AtlasMB(double latitude, double longitude, int scale, int mapType) {
        this(latitude, longitude, scale, 600, 400, mapType);
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     *
     * @param latitude 地図の中心緯度。
     * @param longitude 地図の中心経度。
     * @param scale 地図の縮尺。
     * @param width 地図の幅。
     * @param height 地図の高さ。
     */
    public AtlasMB(double latitude, double longitude, int scale, int width, int height) {
        this(latitude, longitude, scale, width, height, CHIZU_BROKER);
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     *
     * @param latitude 地図の中心緯度。
     * @param longitude 地図の中心経度。
     * @param scale 地図の縮尺。
     * @param width 地図の幅。
     * @param height 地図の高さ。
     * @param mapType 地図の取得先。
     */
    public AtlasMB(double latitude, double longitude, int scale, int width, int height, int mapType) {
        // Atlas calls the overridden setMapType_ and readImage from here, before this class's
        // constructor body runs. chizuBroker has no initializer, so a broker created during that
        // first load is kept.
        super(latitude, longitude, scale, width, height, mapType);
        
    }

    @Override
    synchronized protected void readImage() {
        // The broker branch repaints but fires no state change; on BrokerException the previous
        // image stays.
        if (mapType == CHIZU_BROKER) {
            try {
                if (chizuBroker == null) chizuBroker = new KChizuBroker();

                // The request carries the centre, the pixel size, the scale and the default
                // locale's language code.
                ChizuRequest cr = new ChizuRequest(new Location2D(latitude, longitude),
                                                   new Rectangle(width, height),
                                                   scale,
                                                   Locale.getDefault().getLanguage(),
                                                   null);
                image = chizuBroker.getChizu(cr).getImage().getBufferedImage();
                repaint();

            } catch (BrokerException e) {
                e.printStackTrace();
            }

        } else {
            super.readImage();
        }
    }

    @Override
    protected void setMapType_(int mapType) {
        // Accepts the broker source here; any other value goes to Atlas, which throws
        // IllegalArgumentException for unknown types.
        if (mapType == CHIZU_BROKER) {
            this.mapType = mapType;

        } else {
            super.setMapType_(mapType);
        }
    }

    @Override
    public GeographicalArea getAreaMB() {
        // Turns the north-west and south-east corners of the visible area into a GeographicalBox.
        KArea area = getArea();
        KLocation nw = area.getNorthWest();
        KLocation se = area.getSouthEast();
        Location2D loc1 = new Location2D(nw.getLatitude(), nw.getLongitude());
        Location2D loc2 = new Location2D(se.getLatitude(), se.getLongitude());

        return new GeographicalBox(loc1, loc2);
    }

    @Override
    public Point getPointOnMap(WeatherStation station) {
        // Passes longitude first, matching the order of the (longitude, latitude) overload.
        return getPointOnMap(station.getLongitude(), station.getLatitude());
    }

    @Override
    public KChizuBroker getChizuBroker() {
        // Null until the first load from the broker source.
        return chizuBroker;
    }
}
