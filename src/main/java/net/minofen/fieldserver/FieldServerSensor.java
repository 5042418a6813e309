package net.minofen.fieldserver;

import java.io.Serializable;

/**
 * <p>フィールドサーバのセンサの情報です．</p>
 *
 * <p>センサのコード，名前，単位の情報を提供します．</p>
 *
 * 
 */
public class FieldServerSensor implements Comparable<FieldServerSensor>, Serializable {
	
	private String name, title, unit;
	
	/**
	 * <p>センサのコード，名前，単位を指定しオブジェクトを構築します．</p>
	 *
	 * @param name センサのコード
	 * @param title センサの名前
	 * @param unit 単位
	 */
	public FieldServerSensor(String name, String title, String unit) {
		this.name = name;
		this.title = title;
		this.unit = unit;
	}
	
	/**
	 * <p>センサのコードを取得します．</p>
	 *
	 * @return センサのコード
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * <p>センサの名前を取得します．</p>
	 *
	 * @return センサの名前
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * <p>単位を取得します．</p>
	 *
	 * @return 単位
	 */
	public String getUnit() {
		return unit;
	}
	
	public String toString() {
		return name + ":" + title + "(" + unit + ")";
	}
	
	/**
	 * Sensors are ordered by their code only. Title and unit do not affect ordering.
	 */
	public int compareTo(FieldServerSensor fss) {
		// A null code on this sensor throws NullPointerException.
		return name.compareTo(fss.getName());
	}
}
