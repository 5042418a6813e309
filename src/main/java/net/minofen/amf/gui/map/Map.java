package net.minofen.amf.gui.map;

import java.awt.Point;

import net.minofen.amf.util.KArea;
import net.minofen.amf.util.KLocation;

/**
 * 地図表示パネルが実装するインタフェースです。
 *
 */
public interface Map {

    /**
     * Metres per degree, used with METRES_PER_PIXEL to turn dots and scale into degrees.
     */
    public static final double METRES_PER_DEGREE_OF_LATITUDE = 111050;
    public static final double METRES_PER_DEGREE_OF_LONGITUDE_AT_EQUATOR = 111320;

    /**
     * Physical size of a screen dot in metres; times the scale it gives ground metres per dot.
     */
    public static final double METRES_PER_PIXEL = 0.0003528;

    /**
     * 地図中心位置の緯度を返します。
     *
     * @return  緯度。
     */
    public double getLatitude();

    /**
     * 地図中心位置の緯度を設定します。
     *
     * @param latitude  地図中心位置の緯度。
     */
    public void setLatitude(double latitude);

    /**
     * 地図中心位置の経度を返します。
     *
     * @return  経度。
     */
    public double getLongitude();

    /**
     * 地図中心位置の経度を設定します。
     *
     * @param longitude 地図中心位置の経度。
     */
    public void setLongitude(double longitude);

    /**
     * 地図の縮尺を返します。
     *
     * @return  地図の縮尺。
     */
    public int getScale();

    /**
     * 地図の縮尺を設定します。
     *
     * @param scale     地図の縮尺。
     */
    public void setScale(int scale);

    /**
     * 地図の縮尺を1段階大きくします。
     */
    public void zoomIn();

    /**
     * 地図の縮尺を1段階小さくします。
     */
    public void zoomOut();

    /**
     * 地図の表示幅を返します。
     *
     * @return  地図の表示幅。
     */
    public int getMapWidth();

    /**
     * 地図の表示幅をドット単位で設定します。
     * 
     * @param width     地図の表示幅をドット単位で。
     */
    public void setMapWidth(int width);

    /**
     * 地図の表示高さを返します。
     *
     * @return 地図の表示高さ。
     */
    public int getMapHeight();

    /**
     * 地図の表示高さをドット単位で設定します。
     *
     * @param height    地図の表示高さをドット単位で。
    */
    public void setMapHeight(int height);

    /**
     * 地図中心位置を指定された方向へ移動します。
     *
     * @param direction 移動する方向。
     * @param distance  表示範囲に対する移動量の割合。
     */
    public void move(int direction, double distance);

    /**
     * 画面上の左上端と右下端とが重なる領域の座標を四隅 (北西側と南東側) の座標で返します。
     *
     * @return 画面上の左上端と右下端とが重なる領域の座標。
     */
    public KArea getArea();

    /**
     * 座標が地図の何処に当たるかを示すポイントを返します。
     *
     * @param location  座標。
     * @return  地図上のポイント。
     */
    public Point getPointOnMap(KLocation location);

    /**
     * 地図上の点における緯度経度を表す座標を返します。
     *
     * @param point 地図上のポイント。
     * @return  ポイントが指す座標。
     */
    public KLocation getLocationOnMap(Point point);
}
