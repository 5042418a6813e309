package net.minofen.amf.gui.map;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;

/**
 * 地図表示パネルとして、外部の地図提供サーバから地図を取得します。
 *
 */
public class Atlas extends AbstractMap {

    /**
     * DEMIS 使用時の識別子。
     */
    public static final int DEMIS = 1;

    /**
     * MapFan 使用時の識別子。
     */
    public static final int MAP_FAN = 3;

    /**
     * マピオン使用時の識別子。
     */
    public static final int MAPION = 4;

    /**
     * 地図の取得先。
     */
    protected int mapType;

    /**
     * コンストラクタです。
     */
    protected Atlas() {
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     *
     * @param latitude 地図中心緯度。
     * @param longitude 地図中心経度。
     * @param scale 地図の縮尺。
     */
    public Atlas(double latitude, double longitude, int scale) {
        // Uses DEMIS and a 600 by 400 display by default.
        this(latitude, longitude, scale, 600, 400, DEMIS);
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     *
     * @param latitude 地図中心緯度。
     * @param longitude 地図中心経度。
     * @param scale 地図の縮尺。
     * @param mapType 地図の取得先。
     */
    public Atlas(double latitude, double longitude, int scale, int mapType) {
        this(latitude, longitude, scale, 600, 400, mapType);
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     *
     * @param latitude 地図中心緯度。
     * @param longitude 地図中心経度。
     * @param scale 地図の縮尺。
     * @param width 地図の幅。
     * @param height 地図の高さ。
     */
    public Atlas(double latitude, double longitude, int scale, int width, int height) {
        this(latitude, longitude, scale, width, height, DEMIS);
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     *
     * @param latitude 地図中心緯度。
     * @param longitude 地図中心経度。
     * @param scale 地図の縮尺。
     * @param width 地図の幅。
     * @param height 地図の高さ。
     * @param mapType 地図の取得先。
     */
    public Atlas(double latitude, double longitude, int scale, int width, int height, int mapType) {
        // The map type is set before init, because init loads the image through getURL, which
        // depends on it.
        setMapType_(mapType);
        init(latitude, longitude, scale, width, height);
    }

    @Override
    protected URL getURL() {
        if (mapType == DEMIS) {
            return Demis.getURL(latitude, longitude, scale, width, height);

        } else if (mapType == MAP_FAN) {
            return MapFan.getURL(latitude, longitude, scale, width, height);

        } else if (mapType == MAPION) {
            return Mapion.getURL(latitude, longitude, scale, width, height);

        } else {
            // Unreachable for types accepted by setMapType_; ImageIO.read rejects a null URL.
            return null;
        }
    }

    /**
     * 地図の取得先を返します。
     *
     * @return  地図の取得先。
     */
    public int getMapType() {
        return mapType;
    }

    /**
     * 地図の取得先を設定します。
     *
     * @param mapType   地図の取得先。
     */
    public void setMapType(int mapType) {
        // Reloads only when the type actually changes.
        if (mapType != this.mapType) {
            setMapType_(mapType);
            readImage();
        }
    }

    protected void setMapType_(int mapType) {
        // Only the three known providers are accepted; anything else throws and keeps the previous
        // type.
        if (mapType == DEMIS || mapType == MAP_FAN || mapType == MAPION) {
            this.mapType = mapType;
        } else {
            throw new IllegalArgumentException("mapType = "+mapType);
        }
    }

    /**
     * Reloads the transient image for the restored provider.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
        readImage();
    }
}
