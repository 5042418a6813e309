package net.minofen.fieldserver;

import net.minofen.amf.util.KPlace;

/**
 * <p>フィールドサーバの設置場所です．</p>
 *
 * 
 */
public class FieldServerPlace extends KPlace {
	
	private String address, jAddress;
	
	/**
	 * <p>設置場所の名前，コード，緯度，経度，設置場所の住所を指定してオブジェクトを構築します．</p>
	 *
	 * @param name 設置場所の名前
	 * @param jName 設置場所の名前(日本語)
	 * @param lat 緯度
	 * @param lon 経度
	 * @param address 設置場所の住所
	 * @param jAddress 設置場所の住所(日本語)
	 */
	public FieldServerPlace(String name, String jName,
			double lat, double lon, String address, String jAddress) {
		super(name, jName, lat, lon);
		this.address = address;
		this.jAddress = jAddress;
	}
	
	/**
	 * <p>設置場所の住所を取得します．</p>
	 *
	 * @return 設置場所の住所
	 */
	public String getAddress() {
		return address;
	}
	
	/**
	 * <p>設置場所の日本語の住所を取得します．</p>
	 *
	 * @return 設置場所の住所
	 */
	public String getJapaneseAddress() {
		return jAddress;
	}
	
	/**
	 * Places that compare equal in KPlace are ordered further by address. A null address on this
	 * object throws NullPointerException.
	 */
	public int compareTo(FieldServerPlace fsp) {
		int r = super.compareTo(fsp);
		if (r == 0) r = address.compareTo(fsp.getAddress());
		return r;
	}
}
