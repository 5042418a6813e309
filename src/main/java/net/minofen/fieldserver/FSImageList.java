/*
 * Reads each day's image index through a FieldServerImage, caches the file names per day under a
 * yyyyMMdd key, and selects names from them by time of day, daylight, hourly sampling or nearness
 * to a given time. listImageFilenames(Calendar) is the only loader. Each Interval method starts at
 * the interval's start date and keeps stepping one day while interval.coincidesWith accepts the
 * next midnight. It joins the per-day results and then trims the head and tail of the joined list
 * to the interval. Times are hours held as doubles, read from name characters 8–11, so "0945"
 * there gives 9 + 45/60 = 9.75.
 */
package net.minofen.fieldserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.event.EventListenerList;

import net.minofen.amf.data.event.ProgressEvent;
import net.minofen.amf.data.event.ProgressListener;
import net.minofen.model.daylength.kishida.SunRiseSet;
import net.minofen.physical.Interval;

/**
 * <code>FSImageList</code>クラスは，{@link FieldServerImage}がもつ画像ファイルのリストを読み取り，
 * 過去の画像ファイルリストと合わせて保持します。時間区間から画像リストを返す機能もあります。
 */
public class FSImageList{
    /**
     * 全ての画像
     */
    public static final int ALL = 0;
    /**
     * 昼の画像
     */
    public static final int NOON = 1;
    /**
     * 夜の画像
     */
    public static final int NIGHT = 2;
    /**
     * 1時間毎の画像
     */
    public static final int PER_HOUR = 3;
    /**
     * 指定時刻から前後所定数の画像
     */
    public static final int SPECIFIED_TIME = 4;

    /**
     * 指定時刻より前の画像を指定する（SPECIFIED_TIME用）
     */
    public static final int BEFORE = 0;
    /**
     * 指定時刻の近くの画像を指定する（SPECIFIED_TIME用）
     */
    public static final int CENTER = 1;
    /**
     * 指定時刻より後の画像を指定する（SPECIFIED_TIME用）
     */
    public static final int AFTER = 2;
    /**
     * 特定時刻の前後からある枚数の画像を指定する（SPECIFIED_TIME用）
     */
    public static final int NEAR = 3;

    /**
     * 画像の親となる{@link FieldServerImage}
     */
    private FieldServerImage fsImage;

    /**
     * 過去すでに呼び出された画像インデックスファイルの内容を記録するマップ
     */
    protected Map<String,String[]> images = new TreeMap<String,String[]>();

    /**
     * imagesマップのキーに使う日付の文字列の書式
     */
    private final DateFormat df = new SimpleDateFormat("yyyyMMdd");

    /**
     * 画像データファイルのURLがあるかどうか記録したセット
     */
    private Set<String> fileSet; //保持しているデータファイルの名前のリスト

    /**
     * ファイルリストが使えないものかどうか
     */
    private boolean bListNotUse;

    /**
     * 高解像度画像を持つ日付のセット
     */
    private Set<String> originalImage = new HashSet<String>();

    /*
     * ProgressEvent 関連
     */
    protected EventListenerList listenerList = new EventListenerList();
    /**
     * Holds the event most recently built by fireProgressChanged; each call replaces it.
     */
    protected transient ProgressEvent progressEvent = null;

    /**
     * The fsImage supplies the day index URLs, the data file listing, the place used for sunrise
     * and sunset, and the date pattern of file names.
     */
    public FSImageList(FieldServerImage fsImage){
	this.fsImage=fsImage;
    }

    /**
     * 画像ファイル名の配列を返す。
     *
     * @param calendar 日を表すカレンダー
     * @return 画像ファイル名の配列
     */
    public String[] listImageFilenames(Calendar calendar){
	String dateKey = df.format(calendar.getTime());
	String[] filenames=null;
	// Today's entry is never read from the cache, so today's index is reread on every call and the
	// new result overwrites the cached array.
	if(!isToday(calendar))
	    filenames = images.get(dateKey);
	// Empty arrays from a missing file or a read error are cached too, so a past day that failed
	// once stays empty for this instance.
	if(filenames == null){
	    filenames = readImageFilenameList(calendar);//ファイルリスト読み込み
	    images.put(dateKey,filenames);
	}
	return filenames;
    }
    private boolean isToday(Calendar calendar){
	Calendar today = Calendar.getInstance();
	// Compares year, month and day of month with the system clock in the default time zone.
	return calendar.get(Calendar.YEAR)==today.get(Calendar.YEAR)
	    && calendar.get(Calendar.MONTH)==today.get(Calendar.MONTH)
	    && calendar.get(Calendar.DATE)==today.get(Calendar.DATE);
    }


    /**
     * 画像ファイルリストのURLを読み込み，1日分のファイル名配列を返す
     *
     * @return 画像ファイル名の配列
     */
    protected String[] readImageFilenameList(Calendar calendar){
	//対象となるURL
	URL oneDayDataURL = fsImage.getOneDayDataURL(calendar);
	// A day absent from the data file set gets an empty array without opening the URL.
	if(!existDataFile(calendar)){
	    System.out.println("File Not Found: "+oneDayDataURL);
	    return new String[0];
	}

	List<String> list = new ArrayList<String>();
	//ImgsからはじまるJavaScript配列を文字列リストとして取り込む
	try (InputStream in = oneDayDataURL.openStream()) {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
	    String line = reader.readLine(); //1行読み込む
	    String addr = null;
	    String linkaddr = null;
	    // Header lines before the first line starting with "Imgs" are scanned for the addr and
	    // linkaddr values, each taken between the first and last double quote of its line.
	    while(line != null && line.startsWith("Imgs") == false){ // line is not null.
		if(line.startsWith("var addr")){
		    addr = line.substring(line.indexOf("\"")+1,
					  line.lastIndexOf("\"")); // get original image
		}else if(line.startsWith("var linkaddr")){
		    linkaddr = line.substring(line.indexOf("\"")+1,
					      line.lastIndexOf("\"")); // get original image
		}
		line = reader.readLine(); //次の1行
	    }

	    // A linkaddr that differs from addr (or a missing addr) records the day in originalImage,
	    // which hasOriginalImage queries later.
	    if(linkaddr!=null && linkaddr.equals(addr)==false)
		originalImage.add(df.format(calendar.getTime()));
	    
	    // Each consecutive "Imgs" line gives one name: the quoted text with any path up to the
	    // last "/" removed, so "a/b/x.jpg" becomes "x.jpg"; reading stops at the first line not
	    // starting with "Imgs".
	    while(line != null && line.startsWith("Imgs")){ // line is not null.
		try{
		String filename = line.substring(line.indexOf("\"")+1,line.lastIndexOf("\"")); //関係するデータファイルからデータ名のみ抜き出す
		int ind = filename.lastIndexOf("/");
		if(ind >= 0){
		    filename = filename.substring(ind+1);
		}
		list.add(filename);
		line = reader.readLine(); //次の1行
		} catch(Exception e){
		    e.printStackTrace();
		    // I found some image descripters are wrong.
		    line = reader.readLine();
		}
	    }
	} catch (IOException ioe) {
	    // An I/O error discards the names already read and yields an empty array.
	    System.out.println(ioe);
	    return new String[0]; //エラーのため，ここでリターン！
	}
	return list.toArray(new String[0]);
    }

    //データファイルが存在するかチェックする。
    protected boolean existDataFile(Calendar calendar){
	// Once the data file listing has failed, every day counts as present.
	if(bListNotUse) //fsImage.listDataFilenames()が例外を発したときはチェックしない。
	    return true;
	if(fileSet==null) {//はじめての場合
	    String[] ss;
	    try{
		ss = fsImage.listDataFilenames();
		fileSet = new HashSet<String>();
		for(int i = 0 ; i < ss.length ; i++)
		    fileSet.add(ss[i].substring(0,ss[i].lastIndexOf(".")));
	    }catch(Exception e){
		bListNotUse = true;
		return true; //エラーのため，ここでリターン！
	    }
	}
	// The day key uses the same yyyyMMdd form as the names stored in fileSet.
	DateFormat df = new SimpleDateFormat("yyyyMMdd");
	return fileSet.contains(df.format(calendar.getTime()));
    }

    /**
     * 画像ファイル名の配列を返します.
     * @param calendar 日付を表すカレンダー
     * @param start 開始を表す時分（例：13.40; 13時40分）
     * @param end 終了を表す時分
     * @return 画像ファイル名の配列
     */
    public String[] listImageFilenames(Calendar calendar, double start, double end){
	String[] ss = listImageFilenames(calendar);
	if(ss.length == 0)
	    return ss;

	List<String> list = new ArrayList<String>();
	for(int i = 0 ; i < ss.length ; i++){
	    double time = time(ss[i]);
	    // With start < end the range is closed, otherwise it wraps past midnight: start 18.5 and
	    // end 5.0 keep 20.0 and 3.25 but drop 12.0. Equal start and end take the wrap branch and
	    // keep every name.
	    if(start < end){
		if(time >= start && time <= end)
		    list.add(ss[i]);
	    }else{
		if(time >= start || time <=end)
		    list.add(ss[i]);
	    }
	}
	return list.toArray(new String[0]);
    }
    //画像ファイル名から時刻を読み取る
    private double time(String s){
	try{
	    // Non-digit characters in the hour or minute positions give 0.0, which puts such names at
	    // midnight.
	    return Integer.parseInt(s.substring(8, 10)) + Integer.parseInt(s.substring(10, 12)) / 60.;
	}catch(NumberFormatException e){
	    return 0.;
	}
    }


    /**
     * 1日のうちの昼の画像または夜の画像を返す。
     *
     * @param calendar 日を表すカレンダー
     * @param isNoon 昼(true)夜(false)
     * @return 画像ファイル名の配列
     */
    public String[] listNoonNightImageFilenames(Calendar calendar, boolean isNoon){
	FieldServerPlace place = fsImage.getPlace();
	// Day of year is capped at 365, so day 366 of a leap year uses day 365's sunrise and sunset.
	int jd = Math.min(calendar.get(Calendar.DAY_OF_YEAR), 365);
	double sunRise = SunRiseSet.sunRise(place, jd);
	// Negative results are shifted up by 24 hours before being used as times of day.
	if(sunRise < 0)
	    sunRise += 24;
	double sunSet = SunRiseSet.sunSet(place, jd);
	if(sunSet < 0)
	    sunSet += 24;
	// Night swaps the bounds, so the filter takes its wrap-around branch from sunset through
	// midnight to sunrise.
	if(isNoon)
	    return listImageFilenames(calendar, sunRise, sunSet);
	else
	    return listImageFilenames(calendar, sunSet, sunRise);
    }

    /**
     * 1時間毎の画像を返す。
     *
     * @param calendar 日を表すカレンダー
     * @param numberOfImages １時間あたりの画像数
     * @return 画像ファイル名の配列
     */
    public String[] listPerHourImageFilenames(Calendar calendar, int numberOfImages){
	List<String> list  = new ArrayList<String>();

	for(int hour = 0 ; hour < 24 ; hour++){
	    String[] ss = listImageFilenames(calendar, hour, hour + 0.99);
	    // Picks are spread evenly across the hour: 12 names and numberOfImages 4 give delta 3 and
	    // indexes 0, 3, 6, 9. With no names the loop runs zero times, and numberOfImages of zero
	    // or less picks nothing.
	    double delta = ss.length/(double)Math.min(ss.length, numberOfImages);
	    for(int k = 0, n = Math.min(ss.length, numberOfImages) ; k < n ; k++){
		String s = ss[(int)(delta*k)];
		// A name already taken is not added again.
		if(!list.contains(s))
		    list.add(s);
	    }
	}
	return list.toArray(new String[0]);
    }

    /*
     * 画像リストファイル読み込み時に，時刻指定された時のこの処理が必要なのは，前後の時刻の重複が発生することがあるため。
     * 具体的には
     *          2010/07/13 0:00 AM から 2010/07/15 0:00 AM までのデータで，
     *          指定時刻が (午前10時，前3枚) のとき，
     *                7/13 09:45 9:55 10:05
     *                7/14 09:40 9:55 10:01 10:10
     *                7/15  0:01 と重複してくる。
     *          前後が重複しないように最終的にフィルターをかける。
     */
    private String[] listImageFilenames(Interval interval, List<String> list){
	// Only the leading and trailing entries are checked. Each loop stops at the first entry from
	// its end that lies in the interval, and the entries between are kept unchecked.
	if(list.size() == 0)
	    return new String[0]; // 処理中断
	String pattern = fsImage.getDateFormatPattern();
	DateFormat df = new SimpleDateFormat(pattern);
	// Each name's prefix of the pattern's length is parsed as a timestamp. Names whose prefix does
	// not parse are dropped when they are reached from either end.
	int length = pattern.length();

	for( ; list.size() > 0 ; ){
	    try{
		if( !interval.coincidesWith(df.parse(list.get(0).substring(0, length)), true, false) ) {
		    list.remove(0); // 先頭が前どなりの時間枠に重複しているかも知れない
		    continue;
		}
	    } catch(ParseException ex){
		list.remove(0);
		continue;
	    }
	    break;
	}
	for( ; list.size() > 0 ;){
	    int last = list.size() - 1;
	    try{
		if( !interval.coincidesWith(df.parse(list.get(last).substring(0, length)), true, false) ) {
		    list.remove(last); // 最後尾が後どなりの時間枠に重複しているかも知れない
		    continue;
		}
		
	    } catch(ParseException ex){
		list.remove(last);
		continue;
	    }
	    break;
	}
	return list.toArray(new String[0]);
    }

    /*
     * カレンダーをゼロクリアして時分秒を 0 にする.
     */
    private Calendar getCalendar(Date date){
	// clear() followed by set(year, month, day) leaves hour, minute, second and millisecond at
	// zero, giving local midnight of that date.
	Calendar temp = Calendar.getInstance();
	temp.setTime(date);
	int year = temp.get(Calendar.YEAR);
	int month = temp.get(Calendar.MONTH);
	int day = temp.get(Calendar.DATE);
	temp.clear();
	temp.set(year, month, day);
	return temp;
    }


    /**
     * 画像ファイル名の配列を返します.
     * 実行時間が長いのでプログレスイベントを発します.
     * これが allが選択されたときの処理である。
     * @param interval 時間間隔
     * @return 画像ファイル名の配列
     */
    public String[] listImageFilenames(Interval interval){
	// Progress ids are 0 at start, 1 per day read and 3 at the end. The per-day counts run 0, 1,
	// 2, …, and the end event repeats the last one, so three days give 0, 1, 2 and then 2.
	int count = 0;
	fireProgressChanged(0, count); // 開始
	Calendar calendar = getCalendar(interval.getStart());
	List<String> list = new ArrayList<String>();
	list.addAll(Arrays.asList(listImageFilenames(calendar)));
	fireProgressChanged(1, count++); // 1日分読み込み
	calendar.add(Calendar.DATE, 1);
	// The first day is always read. Later days are read while their midnight is accepted by the
	// interval.
	while(interval.coincidesWith(calendar.getTime(), true, false)){
	    list.addAll(Arrays.asList(listImageFilenames(calendar)));
	    fireProgressChanged(1, count++); // 1日分読み込み
	    calendar.add(Calendar.DATE, 1);
	}
	fireProgressChanged(3, count - 1); // 終了
	return listImageFilenames(interval, list);
    }

    /**
     * 「画像」メニューからの画像ファイル名の配列を返します.
     * 実行時間が長いのでプログレスイベントを発します.
     * @param interval 時間間隔
     * @param imageOption 画像の選択方法を表す文字列
     * @return 画像ファイル名の配列
     */
    public String[] listImageFilenames(Interval interval, String imageOption){
	try{
	    // Accepted forms are "noon", "night", "perhour:N", "period:h,m,h,m" and
	    // "specified:h,m,count". For example, "period:6,30,18,0" selects 6.5 to 18.0, and
	    // "specified:10,0,3" selects the 3 names nearest 10.0 each day.
	    if(imageOption.equals("noon"))
		return listNoonNightImageFilenames(interval, true);
	    else if(imageOption.equals("night"))
		return listNoonNightImageFilenames(interval, false);
	    else if(imageOption.startsWith("perhour"))
		return listPerHourImageFilenames(interval, Integer.parseInt(imageOption.substring(imageOption.indexOf(":") + 1)));
	    else if(imageOption.startsWith("period")){
		// Fewer than four numbers make the array index throw, and the method then falls back to
		// the whole interval.
		String[] array = imageOption.substring(imageOption.indexOf(":") + 1).split(",", 4);
		return listImageFilenames(interval,
					  Integer.parseInt(array[0]) + Integer.parseInt(array[1]) / 60.,
					  Integer.parseInt(array[2]) + Integer.parseInt(array[3]) / 60.);
	    }else if(imageOption.startsWith("specified")){
		String[] array = imageOption.substring(imageOption.indexOf(":") + 1).split(",", 3);
		return listSpecifiedTimeImageFilenames(interval,
						       Integer.parseInt(array[0]) + Integer.parseInt(array[1]) / 60.,
						       NEAR,
						       Integer.parseInt(array[2]));
	    }
	}catch(NullPointerException e){
	}catch(Exception e){
	    // A null option is ignored silently. Other failures are printed, and, like an unknown
	    // option, fall through to listing every image in the interval.
	    System.out.println(e);
	}
	return listImageFilenames(interval);
    }

    /**
     * 画像ファイル名の配列を返す.
     * @param interval 時間間隔
     * @param start 画像を選択する開始時刻
     * @param end 画像を選択する終了時刻
     * @return 画像ファイル名の配列
     */
    public String[] listImageFilenames(Interval interval, double start, double end){
	Calendar calendar = getCalendar(interval.getStart());
	List<String> list = new ArrayList<String>();
	list.addAll(Arrays.asList(listImageFilenames(calendar, start, end)));
	calendar.add(Calendar.DATE, 1);
	while(interval.coincidesWith(calendar.getTime(), true, false)){
	    list.addAll(Arrays.asList(listImageFilenames(calendar, start, end)));
	    calendar.add(Calendar.DATE, 1);
	}
	return listImageFilenames(interval, list);
    }


    /**
     * 1日のうちの昼の画像または夜の画像を返す。
     * @param interval 時間間隔
     * @param isNoon 昼(true)夜(false)
     * @return 画像ファイル名の配列
     */
    public String[] listNoonNightImageFilenames(Interval interval, boolean isNoon){
	Calendar calendar = getCalendar(interval.getStart());
	List<String> list = new ArrayList<String>();
	list.addAll(Arrays.asList(listNoonNightImageFilenames(calendar, isNoon)));
	calendar.add(Calendar.DATE, 1);
	while(interval.coincidesWith(calendar.getTime(), true, false)){
	    list.addAll(Arrays.asList(listNoonNightImageFilenames(calendar, isNoon)));
	    calendar.add(Calendar.DATE, 1);
	}
	return listImageFilenames(interval, list);
    }

    /**
     * 1時間毎の画像を返す。
     * @param interval 時間間隔
     * @param numberOfImages １時間あたりの画像数
     * @return 画像ファイル名の配列
     */
    public String[] listPerHourImageFilenames(Interval interval,  int numberOfImages){
	Calendar calendar = getCalendar(interval.getStart());
	List<String> list = new ArrayList<String>();
	list.addAll(Arrays.asList(listPerHourImageFilenames(calendar, numberOfImages)));
	calendar.add(Calendar.DATE, 1);
	while(interval.coincidesWith(calendar.getTime(), true, false)){
	    list.addAll(Arrays.asList(listPerHourImageFilenames(calendar, numberOfImages)));
	    calendar.add(Calendar.DATE, 1);
	}
	return listImageFilenames(interval, list);
    }

    /**
     * 特定時刻をまたぐ時刻から画像ファイル名を取り出す。<br>
     * BEFORE: 指定時刻以前から<br>
     * CENTER: 指定時刻の前後から<br>
     * AFTER: 指定時刻以後から<br>
     * NEAR: 指定時刻に近いものから<br>
     * count 枚選択する
     * @param interval 時間区間
     * @param time 注目時刻
     * @param option どの時刻を取り出すのか
     * @param count 1日あたりに選択する枚数
     * @return 画像ファイルの配列
     */
    public String[] listSpecifiedTimeImageFilenames(Interval interval, double time, int option, int count){
	// Each day's selection is taken from its full list, so the count applies per day before the
	// interval trim.
	Calendar calendar = getCalendar(interval.getStart());
	List<String> list = new ArrayList<String>();

	list.addAll(specifiedTimeList(listImageFilenames(calendar), time, option, count));
	calendar.add(Calendar.DATE, 1);
	while(interval.coincidesWith(calendar.getTime(), true, false)){
	    list.addAll(specifiedTimeList(listImageFilenames(calendar), time, option, count));
	    calendar.add(Calendar.DATE, 1);
	}
	return listImageFilenames(interval, list);
    }

    /*
     * 特定時刻から時系列の画像ファイル名リストを作る
     * @param fnames 画像ファイル名の配列
     * @param time 注目時刻
     * @param option どの時刻を取り出すのか
     * @param count 選択する枚数
     */
    private List<String> specifiedTimeList(String[] fnames, double time, int option, int count){
	List<String> list = new ArrayList<String>();
	// index is the first name at or after the target time, in file order.
	int index = getIndex(fnames, time);
	// When no name is at or after the time, only NEAR returns anything: the day's last count
	// names.
	if(index < 0){
	    if(option == NEAR){
		for(int i = -Math.min(count, fnames.length) ; i < 0 ; i++)
		    list.add(fnames[fnames.length + i]);
	    }
	    return list;
	}

	if(option == BEFORE){
	    // BEFORE includes the name at index, so index 5 and count 3 give names 3, 4 and 5.
	    for(int i = count - 1 ; i >= 0 ; i--)
		if(index - i >= 0)
		    list.add(fnames[index - i]);
	}else if(option == CENTER){
	    // CENTER with count 4 spans index-2 to index+1; with count 3 it spans index-1 to index+1.
	    // Positions outside the array are skipped.
	    for(int i = -count/2 ; i <= (count - 1)/2 ; i++)
		if(index + i >= 0 && index + i < fnames.length)
		    list.add(fnames[index + i]);
	}else if(option == AFTER){
	    // AFTER gives index through index+count-1, cut at the array end.
	    for(int i = 0 ; i < count ; i++)
		if(index + i < fnames.length)
		    list.add(fnames[index + i]);
	}else if(option == NEAR){
	    // The copy is sorted by distance from the time; object sorting is stable, so ties keep
	    // file order. The first count names are then sorted back into name order.
	    String[] copy = fnames.clone();
	    Arrays.sort(copy, new TimeComparator(time));
	    for(int i = 0, n = Math.min(count, fnames.length) ; i < n ; i++)
		list.add(copy[i]);
	    copy = list.toArray(new String[0]);
	    Arrays.sort(copy);
	    // The result here is a fixed-size list; callers only read it.
	    list = Arrays.asList(copy);
	}

	// Any other option value returns an empty list.
	return list;
    }

    // 画像ファイル名配列から指定された時刻以上の最小の要素
    private int getIndex(String[] fnames, double time){
	// Linear scan; the result depends on the names being listed in time order.
	for(int i = 0 ; i < fnames.length ; i++){
	    if(time <= time(fnames[i]))
		return i;
	}
	return -1;
    }

    /**
     * Orders names by absolute distance from a target time.
     */
    private class TimeComparator implements Comparator<String>{
	private double time;
	public TimeComparator(double time){
	    this.time = time;
	}
	public int compare(String a, String b){
	    // With time 10.0, names at 9.75 and 10.5 compare as 0.25 - 0.5 < 0, so 9.75 sorts first.
	    return (int)Math.signum(Math.abs(time - time(a)) - Math.abs(time - time(b)));
	}
    }

    public boolean hasOriginalImage(Calendar calendar){
	// True only for a day whose index this instance has read and found with a distinct linkaddr.
	return originalImage.contains(df.format(calendar.getTime()));
    }

    /*
    * ProgressEvent Listener
    */
    /**
     * ProgressListener を登録する.
     * @param l 登録するプログレスリスナー
     */
    public void addProgressListener(ProgressListener l) {
        listenerList.add(ProgressListener.class, l);
    }
    /**
     * ProgressListener を消去する.
     * @param l 消去するプログレスリスナー
     */
    public void removeProgressListener(ProgressListener l) {
        listenerList.remove(ProgressListener.class, l);
    }
    /**
     * Builds one event and passes it to every registered ProgressListener.
     */
    protected void fireProgressChanged(int id, int count){
	progressEvent = new ProgressEvent(this, id, count);
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList stores class and listener pairs, so stepping back by two from the end
        // notifies the most recently added listener first.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ProgressListener.class) {
                ((ProgressListener)listeners[i+1]).progressChanged(progressEvent);
            }
        }
    }

    /**
     * リスナがセットされていればtrueを返す
     * @return リスナがセットされていればtrue
     */
    public boolean hasProgressListener(){
        // Counts only ProgressListener registrations.
        return listenerList.getListeners(ProgressListener.class).length > 0;
    }

    /**
     * 保持している画像ファイルのリストを表す文字列を取得する。
     * @return リスト
     */
    public String toString(){
	// TreeMap keys ascend, and yyyyMMdd keys sort by date, so days print in chronological order.
	Iterator<String> it = images.keySet().iterator();
	StringBuilder sb = new StringBuilder();
	while(it.hasNext()){
	    String key = it.next();
	    sb.append("[" + key + "]\n  ");
	    String[] fnames = images.get(key);
	    for(int i = 0 ; i < fnames.length ; i++)
		sb.append(fnames[i] + " ");
	    sb.append("\n");
	}
	return sb.toString();
    }
}
