/*
 * Builds URLs for a camera-type field server's images: the latest image from its name, images and
 * original images at a given time, and a day page from a date. Time-based paths are the base URL,
 * then month and day folders, then a file name whose precision follows the server's resolution.
 * Per-day file listings and original-image checks go to an FSImageList bound to this object, which
 * is rebuilt after deserialization.
 */
package net.minofen.fieldserver;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.minofen.physical.DurationUnit;

/**
 * <p>画像データを提供するフィールドサーバです．</p>
 *
 * <p>画像データの最新・過去データのURLを提供します．</p>
 *
  */
@SuppressWarnings("serial")
public class FieldServerImage extends FieldServer {
	
	/**
	 * Not serialized; readObject rebuilds it so it refers to this instance.
	 */
	private transient FSImageList fsil = new FSImageList(this);
	
	/**
	 * <p>フィールドサーバのプロファイルのURLからオブジェクトを構築します．</p>
	 *
	 * @param url プロファイルのURL
	 * @param group 分類フォルダ
	 * @exception IOException 
	 */
	public FieldServerImage(URL url, String group) throws IOException {
		super(url, group);
	}
	
	/**
	 * <p>フィールドサーバのプロファイルのローカルファイルからオブジェクトを構築します．</p>
	 *
	 * @param file プロファイルのローカルファイル
	 * @param group 分類フォルダ
	 * @exception IOException 
	 */
	public FieldServerImage(File file, String group) throws IOException {
		super(file, group);
	}
	
	/**
	 * <p>現在の画像のURLを取得します．</p>
	 *
	 * @return 現在の画像のURL
	 */
	public URL getCurrentDataURL() {
		String url="";
		try{
			url=getName();
			// When "_cam" appears after the first character, the last four characters of the name
			// are dropped, so "abc_cam" gives the base URL plus "abc.jpg".
			if(url.toLowerCase().indexOf("_cam")>0){
				url=url.substring(0,url.length()-4);
			}
			url=getBaseURL() + url + ".jpg";
			return new URL(url);
		}catch (MalformedURLException e)	{
			System.out.println("" + e + "URL:" + url);    
			return null;
		}
	}
	
	public String getDateFormatPattern() {
		// Resolution in whole seconds: 30 s gives "yyyyMMddHHmmss" and 600 s gives "yyyyMMddHHmm",
		// so file names carry seconds only when the interval is under a minute.
		int dur=(int)getResolution().getValue(DurationUnit.SECOND);
		return   "yyyyMMddHHmm"+(dur<60?"ss":"");
	}
	/**
	 * <p>指定された時刻の画像のURLを取得します．</p>
	 *
	 * @return 指定された時刻の画像のURL 
	 */
	public URL getImageURL(Calendar cal) {
		String url="";
		try{
			
			
			// Quoted slashes keep the separators literal, giving a path shaped like
			// yyyyMM/yyyyMMdd/yyyyMMddHHmm.jpg under the base URL.
			DateFormat sdf = new SimpleDateFormat("yyyyMM'/'yyyyMMdd'/'"+getDateFormatPattern());
			url = getBaseURL() + sdf.format(cal.getTime()) + ".jpg";		
			return new URL(url);
		}catch (MalformedURLException e)	{
			System.out.println("" + e + "URL:" + url);    
			return null;
		}
		
	}
	
	/**
	 * <p>指定された日の画像（縮小済み）のURLを取得します．</p>
	 *
	 * @return 指定された日の画像（縮小済み）のURL 
	 */
	public URL getOneDayDataURL(Calendar cal) {
		String url="";
		try{
			
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM/yyyyMMdd");
			url = getBaseURL() + sdf.format(cal.getTime()) + ".htm";		
			return new URL(url);
		}catch (MalformedURLException e)	{
			System.out.println("" + e + "URL:" + url);    
			return null;
		}
		
		
	}
	
	/**
	 * <p>指定された日の画像ファイル名列を取得します．</p>
	 *
	 * @return 指定された日の画像ファイル名列
	 */
	public String[] listImageFilenames(Calendar cal) {
		return fsil.listImageFilenames(cal);
	}
	
	/**
	 * <p>指定された日の画像ファイルのURL列を取得します．</p>
	 *
	 * @return 指定された日の画像ファイルのURL列
	 */
	public URL[] listImageURLs(Calendar cal) {
		String u = getOneDayDataURL(cal).toString();
		// Drops the ".htm" extension and adds a slash, turning the day page .../yyyyMMdd.htm into
		// its folder .../yyyyMMdd/; a name that fails to form a URL leaves null in its slot.
		u = u.substring(0, u.lastIndexOf(".")) + "/";
		String[] fn = listImageFilenames(cal);
		URL[] urls = new URL[fn.length];
		for (int i = 0; i < fn.length; i++) {
			try {
				urls[i] = new URL(u + fn[i]);
			} catch (MalformedURLException me) {}
		}
		return urls;
	}
	
	/**
	 * <p>指定された日の原画像が存在するか判定します．</p>
	 *
	 * @param cal 指定された日
	 * @return 指定された日の原画像が存在する場合は<b>true</b>
	 */
	public boolean hasOriginalImage(Calendar cal) {
		return fsil.hasOriginalImage(cal);
	}
	
	/**
	 * <p>指定された時刻の原画のURLを取得します．</p>
	 *
	 * @return 指定された時刻の原画のURL 
	 */
	public URL getOriginalImageURL(Calendar cal) {
		String url="";
		try{
			
			
			// Same layout as getImageURL, but the month folder carries an "org_" prefix.
			DateFormat sdf = new SimpleDateFormat("'org_'yyyyMM'/'yyyyMMdd'/'"+getDateFormatPattern());
			url = getBaseURL() + sdf.format(cal.getTime()) + ".jpg";		
			return new URL(url);
		}catch (MalformedURLException e)	{
			System.out.println("" + e + "URL:" + url);    
			return null;
		}
		
	}
	
	public FSImageList getFSImageList() {
		return fsil;
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		fsil = new FSImageList(this);
	}
}
