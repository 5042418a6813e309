package net.minofen.amf.gui.map;

import java.net.MalformedURLException;
import java.net.URL;

import net.minofen.amf.util.KArea;
import net.minofen.amf.util.KLocation;

/**
 * DEMIS (<a href="http://www.demis.nl/">http://www.demis.nl/</a>)にアクセスして、地図を取得します。
 *
 */
public class Demis extends AbstractMap {

    /**
     * コンストラクタです。
     */
    protected Demis() {
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     *
     * @param latitude  地図中心緯度。
     * @param longitude 地図中心経度。
     * @param scale     地図の縮尺。
     */
    public Demis(double latitude, double longitude, int scale) {
        this(latitude, longitude, scale, 600, 400);
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     *
     * @param latitude  地図中心緯度。
     * @param longitude 地図中心経度。
     * @param scale     地図の縮尺。
     * @param width     表示幅 (ドット単位)。
     * @param height    表示高さ (ドット単位)。
     */
    public Demis(double latitude, double longitude, int scale, int width, int height) {
        init(latitude, longitude, scale, width, height);
    }

    @Override
    protected URL getURL() {
        // Builds the URL from this panel's current centre, scale and size.
        return getURL(latitude, longitude, scale, width, height);
    }

    /**
     * URLを組み立てて返します。
     *
     * @param latitude  地図中心緯度。
     * @param longitude 地図中心経度。
     * @param scale     地図の縮尺。
     * @param width     表示幅 (ドット単位)。
     * @param height    表示高さ (ドット単位)。
     * @return  組み立てられたURL。
     */
    public static URL getURL(double latitude, double longitude, int scale, int width, int height) {
        KArea area = getArea(latitude, longitude, scale, width, height);
        KLocation nw = area.getNorthWest();
        KLocation se = area.getSouthEast();

        double minx = nw.getLongitude();
        // Clamps the box to the valid range of latitudes.
        double miny = Math.max(se.getLatitude(), -90);
        double maxx = se.getLongitude();
        // When the east edge wraps past 180 it is shifted by 360 so that maxx stays above minx;
        // minx 170 and maxx -170 give maxx 190.
        if (maxx < minx) maxx += 360D;
        double maxy = Math.min(nw.getLatitude(), 90);

        String bbox = "&BBox="+String.valueOf(minx)
                  + "," + String.valueOf(miny)
                  + "," + String.valueOf(maxx)
                  + "," + String.valueOf(maxy);

        // A WMS GetMap request in plain latitude and longitude coordinates, sized to match the
        // panel.
        String url_str = "http://www2.demis.nl/mapserver/request.asp"
             + "?Service=WMS&Version=1.1.0&Request=GetMap"
             + bbox
             + "&SRS=EPSG:4326&Width=" + String.valueOf(width)
             + "&Height=" + String.valueOf(height)
             + "&Layers=Bathymetry,Countries,Topography,Coastlines,Borders&WrapDateLine=true&Format=image/gif";

        try {
            return new URL(url_str);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 指定された条件で表示される地図の範囲を求めます。
    private static KArea getArea(double latitude, double longitude, int scale, int width, int height) {
        // Uses a panel that is never shown, only to reuse the area calculation without loading any
        // image.
        AbstractMap atlas = new Demis();
        atlas.setLatitude_(latitude);
        atlas.setLongitude_(longitude);
        atlas.setScale_(scale);
        atlas.setMapWidth_(width);
        atlas.setMapHeight_(height);
        return atlas.getArea();
    }
}
