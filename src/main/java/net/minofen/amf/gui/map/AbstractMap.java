/*
 * Shows a map image in a Swing panel and converts between pixels and latitude/longitude, using a
 * centre point, an integer scale and a pixel size. Subclasses supply getURL. readImage loads the
 * image from that URL, fires a ChangeEvent when the load succeeds, and repaints. Each public
 * setter stores its value through a protected underscore method and then reloads; the underscore
 * methods only assign, so several values can change before a single load. The panel listens to its
 * own resizes, and after deserialization it loads the transient image again.
 */
package net.minofen.amf.gui.map;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import net.minofen.amf.util.KArea;
import net.minofen.amf.util.KLocation;

/**
 * 地図表示パネルの抽象実装クラスです。
 *
 */
public abstract class AbstractMap extends JPanel implements Map, ComponentListener, SwingConstants {

    /**
     * 地図パネル上に表示される画像。
     */
    protected transient Image image;

    /**
     * 地図中心位置の緯度。
     */
    protected double latitude;

    /**
     * 地図中心位置の経度。
     */
    protected double longitude;

    /**
     * 地図の縮尺。
     */
    protected int scale;

    /**
     * 地図の幅(画面上のドット単位)。
     */
    protected int width;

    /**
     * 地図の高さ(画面上のドット単位)。
     */
    protected int height;


    /**
     * Holds ChangeListener registrations; fireStateChanged notifies them after each successful
     * image load.
     */
    protected EventListenerList listenerList = new EventListenerList();

    protected transient ChangeEvent changeEvent = null;


    /**
     * コンストラクタです。
     */
    protected AbstractMap() {
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     * 
     * @param latitude  地図中心位置の緯度。
     * @param longitude 地図中心位置の経度。
     * @param scale     地図の縮尺。
     */
    public AbstractMap(double latitude, double longitude, int scale) {
        // Uses a 600 by 400 pixel map when no size is given.
        this(latitude, longitude, scale, 600, 400);
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     *
     * @param latitude  地図中心位置の緯度。
     * @param longitude 地図中心位置の経度。
     * @param scale     地図の縮尺。
     * @param width     表示幅 (ドット単位)。
     * @param height    表示高さ (ドット単位)。
     */
    public AbstractMap(double latitude, double longitude, int scale, int width, int height) {
        init(latitude, longitude, scale, width, height);
    }

    /**
     * 新しく作成された <code>Object</code> を初期化します。
     * コンストラクタから呼び出されます。
     *
     * @param latitude  地図中心位置の緯度。
     * @param longitude 地図中心位置の経度。
     * @param scale     地図の縮尺。
     * @param width     表示幅 (ドット単位)。
     * @param height    表示高さ (ドット単位)。
     */
    protected void init(double latitude, double longitude, int scale, int width, int height) {
        // Registers the panel as its own component listener before set runs, so size changes reach
        // componentResized.
        addComponentListener(this);
        set(latitude, longitude, scale, width, height);
        setPreferredSize(new Dimension(width, height));
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);

        if (image != null) {
            graphics.drawImage(image, 0, 0, getWidth(), getHeight(), this);
        } else {
            // Until an image has loaded, places the placeholder text near the middle, at 44
            // percent across and 51 percent down.
            graphics.drawString("Now reading.", (int)(0.44*width), (int)(0.51*height));
        }
    }

    /**
     * Keeps the current font name and style and changes only the size.
     */
    protected void setFont(Graphics g, int size) {
        Font f = g.getFont();
        g.setFont(new Font(f.getFontName(), f.getStyle(), size));
    }

    /**
     * 地図画像を取得して表示します。
     */
    protected void readImage() {
        // On an IOException the old image stays and no event fires, but the panel still repaints.
        try {
            image = ImageIO.read(getURL());
            fireStateChanged();

        } catch (IOException e) {
            e.printStackTrace();
        }
        
        repaint();
    }

    /**
     * 地図画像を取得するURLを返します。
     *
     * @return  地図画像を取得するURL。
     */
    protected abstract URL getURL();

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public void setLatitude(double latitude) {
        setLatitude_(latitude);
        readImage();
    }

    /**
     * 地図中心緯度を設定します。
     *
     * @param latitude  緯度。
     */
    protected void setLatitude_(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public void setLongitude(double longitude) {
        setLongitude_(longitude);
        readImage();
    }

    /**
     * 地図中心経度を設定します。
     *
     * @param longitude 経度。
     */
    protected void setLongitude_(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int getScale() {
        return scale;
    }

    @Override
    public void setScale(int scale) {
        setScale_(scale);
        readImage();
    }

    /**
     * 地図の縮尺を設定します。
     *
     * @param scale 地図の縮尺。
     */
    protected void setScale_(int scale) {
        this.scale = scale;
    }

    @Override
    public void zoomIn() {
        // Halving the scale shows half the distance across the map; scale 1 is the limit.
        if (scale > 1) {
            // Integer division: scale 3 becomes 1, and 1 is never halved further.
            setScale(scale/2);
        }
    }

    @Override
    public void zoomOut() {
        // Doubles with no upper bound.
        setScale(scale*2);
    }

    @Override
    public int getMapWidth() {
        return width;
    }

    @Override
    public void setMapWidth(int width) {
        setMapWidth_(width);
        // setSize can trigger componentResized, which copies the panel size back into width and
        // height and reloads the image.
        setSize(new Dimension(width, height));
    }

    /**
     * Only assigns; Demis.getArea uses these underscore setters on a fresh map to compute an area
     * without loading an image.
     */
    protected void setMapWidth_(int width) {
        this.width = width;
    }

    @Override
    public int getMapHeight() {
        return height;
    }

    @Override
    public void setMapHeight(int height) {
        setMapHeight_(height);
        setSize(new Dimension(width, height));
    }

    /**
     * 地図の表示高さをドット単位で設定します。
     *
     * @param height    表示高さをドット単位で。
     */
    protected void setMapHeight_(int height) {
        this.height = height;
    }

    /**
     * 地図中心位置の緯度と経度、地図の縮尺、幅、高さを設定します。
     *
     * @param latitude  地図中心位置の緯度。
     * @param longitude 地図中心位置の経度。
     * @param scale     地図の縮尺。
     * @param width     地図の表示幅をドット単位で。
     * @param height    地図の表示高さをドット単位で。
     */
    public void set(double latitude, double longitude, int scale, int width, int height) {
        setLatitude_(latitude);
        setLongitude_(longitude);
        setScale_(scale);
        setMapWidth_(width);
        setMapHeight_(height);
        // Sets the size and loads the image, as the other set forms do.
        setSize(new Dimension(width, height));
        readImage();
    }

    /**
     * 地図中心位置の緯度と経度、地図の縮尺を設定します。
     *
     * @param latitude  地図中心位置の緯度。
     * @param longitude 地図中心位置の経度。
     * @param scale     地図の縮尺。
     */
     public void set(double latitude, double longitude, int scale) {
        setLatitude_(latitude);
        setLongitude_(longitude);
        setScale_(scale);
        readImage();
    }

    /**
     * 地図中心位置の緯度と経度を設定します。
     *
     * @param latitude  地図中心位置の緯度。
     * @param longitude 地図中心位置の経度。
     */
     public void set(double latitude, double longitude) {
        setLatitude_(latitude);
        setLongitude_(longitude);
        readImage();
    }

    @Override
    public void move(int direction, double distance) {
        // 赤道上での単位ドットあたりの地理的距離。
        double ly = METRES_PER_PIXEL/METRES_PER_DEGREE_OF_LATITUDE;
        // Divides by the cosine of the centre latitude because a degree of longitude spans fewer
        // metres away from the equator; at latitude 60 the degrees per pixel double.
        double lx = METRES_PER_PIXEL/(METRES_PER_DEGREE_OF_LONGITUDE_AT_EQUATOR)/Math.cos(Math.toRadians(latitude));

        switch (direction) {
            case NORTH:
                // distance is a fraction of the visible span, so NORTH with 0.5 moves the centre
                // up by half the map height, measured in degrees.
                latitude += ly * height * scale * distance;
                break;
            case NORTH_EAST:
                latitude += ly * height * scale * distance;
                longitude += lx * width * scale * distance;
                break;
            case EAST:
                longitude += lx * width * scale * distance;
                break;
            case SOUTH_EAST:
                latitude -= ly * height * scale * distance;
                longitude += lx * width * scale * distance;
                break;
            case SOUTH:
                latitude -= ly * height * scale * distance;
                break;
            case SOUTH_WEST:
                latitude -= ly * height * scale * distance;
                longitude -= lx * width * scale * distance;
                break;
            case WEST:
                longitude -= lx * width * scale * distance;
                break;
            case NORTH_WEST:
                latitude += ly * height * scale * distance;
                longitude -= lx * width * scale * distance;
                break;
            default:
                // Unknown directions change nothing and load no image.
                return;
        }

        // 緯度の有効性検査。
        latitude = latitudeCheck(latitude);

        // 経度の有効性検査。
        longitude = longitudeCheck(longitude);

        readImage();
    }

    // 地図中心の緯度検査。
    private double latitudeCheck(double latitude) {
        // Clamps to the range -90 to 90 and keeps the sign: 95 becomes 90 and -100 becomes -90.
        return Math.signum(latitude)*Math.min(Math.abs(latitude), 90D);
    }

    // 地図中心の経度検査。
    private double longitudeCheck(double longitude) {
        // Values beyond ±360 are first reduced with %, which keeps the sign. Results beyond ±180
        // then wrap to the other side: 190 becomes -170, -200 becomes 160, and 400 becomes 40.
        double l = (Math.abs(longitude) <= 360) ? longitude : longitude%360D;
        return (Math.abs(l) <= 180) ? l : -Math.signum(l)*(360-Math.abs(l));
    }

    @Override
    public KArea getArea() {
        // The corner pixels (0, 0) and (width, height) give the north-west and south-east corners.
        return new KArea(getLocationOnMap(new Point(0, 0)), getLocationOnMap(new Point(width, height)));
    }

    @Override
    public Point getPointOnMap(KLocation location) {
        return getPointOnMap(location.getLongitude(), location.getLatitude());
    }

    /**
     * 座標 (経度、緯度) が地図の何処に当たるかを示すポイントを返します。
     *
     * @param longitude 経度。
     * @param latitude  緯度。
     * @return  地図上のポイント。
     */
    public Point getPointOnMap(double longitude, double latitude) {
        // 赤道上での単位ドットあたりの地理的距離。
        double ly = METRES_PER_PIXEL/METRES_PER_DEGREE_OF_LATITUDE;
        double lx = METRES_PER_PIXEL/(METRES_PER_DEGREE_OF_LONGITUDE_AT_EQUATOR)/Math.cos(Math.toRadians(this.latitude));

        // Inverts getLocationOnMap: degrees from the centre divided by degrees per pixel give
        // pixels from the middle. y subtracts because screen y grows downward, and the int cast
        // truncates toward zero.
        int x = (int)(0.5*width + (longitude - this.longitude) / (lx * scale));
        int y = (int)(0.5*height -  (latitude - this.latitude) / (ly * scale));

        return new Point(x, y);
    }

    @Override
    public KLocation getLocationOnMap(Point point) {
        // 赤道上での単位ドットあたりの地理的距離。
        double ly = METRES_PER_PIXEL/METRES_PER_DEGREE_OF_LATITUDE;
        // Uses the centre latitude for the longitude step over the whole map, as getPointOnMap does.
        double lx = METRES_PER_PIXEL/(METRES_PER_DEGREE_OF_LONGITUDE_AT_EQUATOR)/Math.cos(Math.toRadians(latitude));

        // 地図中心から指定点までの緯度方向の距離。
        double dis_top = (0.5*height - point.y)*ly*scale;

        // 地図中心から指定点までの経度方向の距離。
        double dis_left = (0.5*width - point.x)*lx*scale;

        // dis_top is positive above the middle and dis_left is positive left of it, so pixel (0,
        // 0) lies north and west of the centre by half the map height and width in degrees.
        double lat = latitude + dis_top;
        lat = latitudeCheck(lat);

        double lon = longitude - dis_left;
        lon = longitudeCheck(lon);

        return new KLocation(lat, lon);
    }

    @Override
    public String toString() {
        return "latitude:"+String.valueOf(latitude)+", longitude:"+String.valueOf(longitude)+", scale:"+String.valueOf(scale)+", width:"+String.valueOf(width)+", height:"+String.valueOf(height);
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // Takes the panel's real size as the map size and reloads, so the image matches the panel.
        width = getWidth();
        height = getHeight();
        readImage();
    }

    @Override
    public void componentHidden(ComponentEvent e) {}

    @Override
    public void componentMoved(ComponentEvent e) {}

    @Override
    public void componentShown(ComponentEvent e) {}

    /**
     * このモデルに <code>ChangeListener</code> を登録します。
     *
     * @param cl       登録したい <code>ChangeListener</code>。
     */
    public void addChangeListener(ChangeListener cl) {
        listenerList.add(ChangeListener.class, cl);
    }

    /**
     * このモデルから <code>ChangeListener</code> を取り除きます。
     *
     * @param cl       取り除きたい <code>ChangeListener</code>。
     */
    public void removeChangeListener(ChangeListener cl) {
        listenerList.remove(ChangeListener.class, cl);
    }

    protected void fireStateChanged() {
        changeEvent = new ChangeEvent(this);

        Object[] listeners = listenerList.getListenerList();

        // Walks the listener array from the end in class/listener pairs and notifies only
        // ChangeListener entries.
        for (int i = listeners.length-2; i >= 0; i-=2) {
            if (listeners[i] == ChangeListener.class) {
                ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
            }
        }
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
        // image is transient, so it is loaded again once the other fields are restored.
        readImage();
    }
}
