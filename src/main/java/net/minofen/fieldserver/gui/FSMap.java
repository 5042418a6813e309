package net.minofen.fieldserver.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import net.minofen.amf.gui.map.AtlasMB;
import net.minofen.amf.util.KArea;
import net.minofen.fieldserver.FieldServer;
import net.minofen.fieldserver.FieldServerList;
import net.minofen.fieldserver.resources.FSMapResources;
import net.minofen.fieldserver.resources.FSMapResources_ja;

/**
 * 地図上にFieldServerを表示するクラス
 */
public class FSMap extends AtlasMB {
	/**
	 * プレース．
	 */
	static class Place {
		String name;
		double latitude;
		double longitude;
		int scale;

		/**
		 * @param name
		 * @param latitude
		 * @param longitude
		 * @param scale
		 */
		public Place(String name, double latitude, double longitude, int scale) {
			this.name = name;
			this.latitude = latitude;
			this.longitude = longitude;
			this.scale = scale;
		}

		/**
		 * プレースの緯度を返す．<br>
		 * 
		 * @return 緯度(degree, 北緯+)
		 */
		public double getLatitude() {
			return latitude;
		}

		/**
		 * プレースの経度を返す．<br>
		 * 
		 * @return 経度(degree, 東経+)
		 */
		public double getLongitude() {
			return longitude;
		}

		/**
		 * プレースの縮尺を返す．<br>
		 * 
		 * @return 縮尺
		 */
		public int getScale() {
			return scale;
		}

		public String toString() {
			try {
				// A key missing from the bundle, or any other failure, falls back to the raw key
				// name.
				return rb.getString(name);
			} catch (Exception e) {
				return name;
			}
		}
	}

	public static final Place WORLD1 = new Place("world(e)", 15d, 140d, 110000000);
	public static final Place WORLD2 = new Place("world(w)", 15d, -30d, 110000000);
	public static final Place PACIFIC = new Place("pacific", 30d, 155d, 50000000);
	public static final Place ASIA = new Place("asia", 30d, 125d, 30000000);
	public static final Place OCEANIA = new Place("oceania", -20d, 150d, 50000000);
	public static final Place EUROPE = new Place("europe", 50d, 15d, 20000000);
	public static final Place AFRICA = new Place("africa", 0d, 20d, 50000000);
	public static final Place NORTH_AMERICA = new Place("north america", 45d, -105d, 50000000);
	public static final Place SOUTH_AMERICA = new Place("south america", -20d, -60d, 50000000);
	/**
	 * Minutes become fractional degrees: 38 + 15/60 = 38.25.
	 */
	public static final Place JAPAN = new Place("japan", 38d + 15 / 60d, 136d + 15 / 60d, 15000000);
	public static final Place KOREA_CHINA = new Place("korea-china", 37d, 122d, 10000000);
	public static final Place TAIWAN = new Place("taiwan", 23.5, 121d, 3000000);
	public static final Place THAI = new Place("thai", 13d, 101d, 12000000);
	public static final Place HAWAII = new Place("hawaii", 20.5, -157.5, 5000000);
	public static final Place HOKKAIDO = new Place("hokkaido", 43d + 30 / 60d, 143d, 3000000);
	public static final Place TOHOKU = new Place("tohoku", 38d, 140d, 2000000);
	public static final Place KANTO = new Place("kanto", 36d, 140d, 1500000);
	public static final Place TSUKUBA = new Place("tsukuba", 36d, 140d, 500000);
	public static final Place KANSAI = new Place("kansai", 35d, 136d, 2000000);

	/**
	 * Filled by readImage; paintFieldServer and getFieldServer expect an entry for every server in
	 * withinFS.
	 */
	protected transient Map<FieldServer, Point> fsPoints = new HashMap<FieldServer, Point>(); // 表示中の各FieldServerとそのポイントの対応表
	protected transient FieldServer[] allFS; // すべてのFieldServerアレイ
	protected transient FieldServer[] withinFS; // 表示範囲内のFieldServerアレイ
	protected transient int rad;
	private static final ResourceBundle rb = ResourceBundle.getBundle("net.minofen.fieldserver.resources.FSMapResources");

	/**
	 * パシフィック地域の地図を表す地図パネルを作成する．<br>
	 * 
	 * @param width 地図パネルの幅
	 * @param height 地図パネルの高さ
	 */
	public FSMap(int width, int height) {
		this(PACIFIC, width, height);
	}

	/**
	 * 指定したプレースの地図パネルを作成する．<br>
	 * 
	 * @param place プレース
	 * @param width 地図パネルの幅
	 * @param height 地図パネルの高さ
	 */
	public FSMap(Place place, int width, int height) {
		this(place.getLatitude(), place.getLongitude(), place.getScale(), width,
				height);
	}

	/**
	 * 指定した緯度，経度の地図パネルを作成する．<br>
	 * 
	 * @param latitude 緯度(degree, 北緯+)
	 * @param longitude 経度(degree, 東経+)
	 * @param scale 縮尺
	 * @param width 地図パネルの幅
	 * @param height 地図パネルの高さ
	 */
	public FSMap(double latitude, double longitude, int scale, int width,
			int height) {
		setMapType(CHIZU_BROKER);

		// The server list is loaded before init, because init may read the map and so need allFS.
		allFS = new FieldServerList().listFieldServers();

		init(latitude, longitude, scale, width, height);
	}

	/**
	 * パシフィック地域の地図を表す地図パネルを作成する．<br>
	 * 
	 * @param width 地図パネルの幅
	 * @param height 地図パネルの高さ
	 * @param fs FieldServerアレイ
	 */
	public FSMap(int width, int height, FieldServer[] fs) {
		this(PACIFIC, width, height, fs);
	}

	/**
	 * 指定したプレースの地図パネルを作成する．<br>
	 * 
	 * @param place プレース
	 * @param width 地図パネルの幅
	 * @param height 地図パネルの高さ
	 * @param fs FieldServerアレイ
	 */
	public FSMap(Place place, int width, int height, FieldServer[] fs) {
		this(place.getLatitude(), place.getLongitude(), place.getScale(), width,
				height, fs);
	}

	/**
	 * 指定した緯度，経度の地図パネルを作成する．<br>
	 * 
	 * @param latitude 緯度(degree, 北緯+)
	 * @param longitude 経度(degree, 東経+)
	 * @param scale 縮尺
	 * @param width 地図パネルの幅
	 * @param height 地図パネルの高さ
	 * @param fs FieldServerアレイ
	 */
	public FSMap(double latitude, double longitude, int scale, int width,
			int height, FieldServer[] fs) {
		setMapType(CHIZU_BROKER);

		allFS = fs;

		init(latitude, longitude, scale, width, height);
	}

	/**
	 * コンテキストの描画．<br>
	 * 
	 * @param g グラフィックスコンテキスト
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Set on every paint; getFieldServer uses this radius, so it is 0 until the first paint.
		rad = 4;
		List<Point> alreadyPainted = new ArrayList<Point>();

		// 各fieldServerの位置に円を描く
		g.setColor(Color.blue);
		for (int i = 0; i < withinFS.length; i++) {
			paintFieldServer(g, alreadyPainted, withinFS[i], rad);
		}
	}

	/**
	 * すでに描かれたものの場所を避けてFieldServerを描く．<br>
	 * 
	 * @param g Graphicsコンテキスト
	 * @param alreadyPainted すでに描かれたポイント(中心)リスト
	 * @param fs 描く対象FieldServer
	 * @param radius 点の半径
	 */
	protected void paintFieldServer(Graphics g, List<Point> alreadyPainted,
			FieldServer fs, int radius) {
		int diameter = radius * 2;
		// The point is the one stored by readImage and is moved in place, so a shifted position
		// stays in fsPoints and is what getFieldServer hit-tests.
		Point point = fsPoints.get(fs);
		String group = fs.getGroup();

		// these groups, and all groups at fine scales, are placed avoiding overlaps
		int scale = getScale();
		// Listed groups always avoid overlaps; the second list only does at scale 5000000 or
		// finer; every group does at 1000000 or finer.
		if (group.equals("KMA") || group.equals("CAAS")
				|| group.equals("Yurin") || group.equals("NCHU")
				|| group.equals("NECTEC") || group.equals("fs-kona")
				|| (scale <= 5000000 && (group.equals("memuro")
						|| group.equals("NARCHR") || group.equals("yamagata")
						|| group.equals("fuku") || group.equals("chiba")
						|| group.equals("mie") || group.equals("arida") || group
							.equals("marudori")))
				|| scale <= 1000000) {

			// avoid already painted location
			for (int i = 0; i < alreadyPainted.size(); i++) {
				Point p = alreadyPainted.get(i);
				// Any earlier point closer than one diameter counts as overlapping; the point is
				// moved just below that point and the scan restarts so the new position is checked
				// against every painted point.
				if (point.distance(p) < diameter) {
					point.move(point.x, p.y + diameter + 1);
					// Set to -1 and then incremented by the loop, so the rescan starts at index 0.
					i = -1;
				}
			}

			g.fillOval(point.x - radius, // x
					point.y - radius, // y
					diameter, // width
					diameter); // height

			// draw FieldServer name
			g.drawString(fs.getName(), // text
					point.x + diameter, // x
					point.y + radius); // y

			// Only points placed by the avoidance branch are recorded, so other groups may still
			// overlap them.
			alreadyPainted.add(point);
		} else {
			g.fillOval(point.x - radius, // x
					point.y - radius, // y
					diameter, // width
					diameter); // height

			// draw FieldServer name
			g.drawString(fs.getName(), // text
					point.x + diameter, // x
					point.y + radius); // y
		}
	}

	/**
	 * イメージを読み込む．<br>
	 */
	protected void readImage() {
		// The visible set is recomputed before the superclass reads the map image, so the points
		// match the area that paint uses.
		withinFS = getAreaContainedFieldServers();
		for (int i = 0; i < withinFS.length; i++) {
			// Entries from earlier areas are never removed; only servers in withinFS are looked
			// up.
			fsPoints.put(withinFS[i], getPointOnMap(withinFS[i].getPlace()));
		}

		super.readImage();
	}

	/**
	 * すべてのFieldServerのアレイを返す．<br>
	 * 
	 * @return FieldServerのアレイ
	 */
	public FieldServer[] listFieldServers() {
		return allFS;
	}

	/**
	 * 表示するFieldServerを設定する．<br>
	 * 
	 * @param allFS FieldServerのアレイ
	 */
	public void setFieldServers(FieldServer[] allFS) {
		this.allFS = allFS;

		readImage();
	}

	/**
	 * 現在の地図領域内のFieldServerアレイを返す．<br>
	 * 
	 * @return 地図領域内のFieldServerアレイ
	 */
	protected FieldServer[] getAreaContainedFieldServers() {
		KArea area = getArea();

		List<FieldServer> list = new ArrayList<FieldServer>();
		// A null allFS throws here; an empty array yields an empty visible set.
		for (int i = 0; i < allFS.length; i++) {
			if (area.contains(allFS[i].getPlace()))
				list.add(allFS[i]);
		}

		return list.toArray(new FieldServer[0]);
	}

	public Place[] listPlaces() {
		// Only these places are offered for selection; the world and continent places are not
		// included.
		return new FSMap.Place[] { PACIFIC, ASIA, JAPAN, KOREA_CHINA, TAIWAN,
				THAI, HAWAII, HOKKAIDO, TOHOKU, KANTO, TSUKUBA, KANSAI };
	}

	public FieldServer getFieldServer(Point pt) {
		for (int i = 0; i < withinFS.length; i++) {
			// A click hits a server when within rad pixels of its stored point; the first match in
			// withinFS wins.
			if (fsPoints.get(withinFS[i]).distance(pt) <= rad)
				return withinFS[i];
		}

		return null;
	}
	
	/**
	 * Referencing both bundle classes makes them visible to tools that collect referenced classes
	 * into a jar.
	 */
	private void jarMasterDummy() {
		new FSMapResources();
		new FSMapResources_ja();
	}
}
