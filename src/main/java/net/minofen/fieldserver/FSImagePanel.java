package net.minofen.fieldserver;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
  * このパネルは，ある{@link FieldServerImage}を参照する.
  * 特に任意のカメラ画像に対応する.
  */
public class FSImagePanel extends AbstractFSImagePanel{
    public static final int JUST = 0;
    public static final int NEAR = 1;
    public static final int PREVIOUS = 2;
    public static final int NEXT = 3;

    /**
     * 画像を持たないパネルを生成する.
     */
    public FSImagePanel(){
	super();
    }

    /**
     * このパネルに表示すべきカメラ画像の{@link FieldServerImage}と
     * カレンダーを指定して生成する.
     * カメラ画像が存在し，実際に表示可能かどうかは問わない.
     * オプションは "JUST" となる.
     * @param fsImage 表示すべきカメラ画像
     *                {@link FieldServerImage}
     * @param calendar {@link Calendar}
     */
    public FSImagePanel(FieldServerImage fsImage, Calendar calendar){
	this(fsImage, calendar, JUST);
    }

    /**
     * このパネルに表示すべきカメラ画像の{@link FieldServerImage}と
     * カレンダーを指定して生成する.
     * カメラ画像が存在し，実際に表示可能かどうかは問わない.
     * @param fsImage 表示すべきカメラ画像
     *                {@link FieldServerImage}
     * @param calendar {@link Calendar}
     * @param option カメラ画像が存在しない場合に
     *               代替として表示する画像を指定する
     */
    public FSImagePanel(FieldServerImage fsImage, Calendar calendar, int option){
	this();
	setImage(fsImage, calendar, option);
    }


    /**
     * このパネルに表示すべきカメラ画像の{@link FieldServerImage}と
     * カレンダーを指定してセットする.
     * オプションは "JUST" となる.
     * @param fsImage 表示すべきカメラ画像
     *                {@link FieldServerImage}
     * @param calendar {@link Calendar}
     */
    public void setFieldServerImage(FieldServerImage fsImage, Calendar calendar){
	setImage(fsImage, calendar, JUST);
    }

    /**
     * このパネルに表示すべきカメラ画像の{@link FieldServerImage}と
     * カレンダーを指定してセットする.
     * @param fsImage 表示すべきカメラ画像
     *                {@link FieldServerImage}
     * @param calendar {@link Calendar}
     * @param option カメラ画像が存在しない場合に
     *               代替として表示する画像を指定する
     */
    public void setFieldServerImage(FieldServerImage fsImage, Calendar calendar, int option){
	setImage(fsImage, calendar, option);
    }

    private void setImage(FieldServerImage fsImage, Calendar cal, int option){
	this.fsImage = fsImage;
	try{
	    setImage(fsImage.getImageURL(cal));
	    // cal is changed only once the image is set, so on failure the panel keeps its previous
	    // calendar until an alternative loads.
	    this.cal = cal;
	}catch(IOException ioe){
	    String s = DateFormat.getDateTimeInstance().format(cal.getTime());
	    System.out.println(fsImage.getName() + " " + s + " image was not found.");
	    try{
		setAlternativeImage(fsImage, cal, option);
	    }catch(IOException ex){
		setMessage(rb.getString("ImageNotFound"));
		clearImage();
	    }
	}
    }

    private void setAlternativeImage(FieldServerImage fsImage, Calendar cal, int option) throws IOException{
	if(option == JUST){
	    setMessage(rb.getString("ImageNotFound"));
	    clearImage();
	    return;
	}

	String [] fnames = fsImage.listImageFilenames(cal); // 当日の画像データ名リストを取得
	Calendar before = null, after = null, selected = null;
	for(int i = 0 ; i < fnames.length ; i++){
	    Calendar temp = getDate(fnames[i]);
	    // before is the image just ahead of the first one strictly later than cal; an image at
	    // exactly cal counts as before.
	    if(temp!=null && temp.after(cal)){
		after = temp;
		if(i > 0)
		    before = getDate(fnames[i - 1]);
		break;
	    }
	}
	// With no later image, before becomes the day's last image, if the day has any.
	if(after == null && fnames.length > 0)
	    before = getDate(fnames[fnames.length - 1]); // 最後の画像の日付

	if(option == NEAR){
	    if(before == null)
		selected = after;
	    else if(after == null)
		selected = before;
	    else{
		// When both are equally far away, the earlier image is chosen.
		selected = cal.getTime().getTime() - before.getTime().getTime()
		    > after.getTime().getTime() - cal.getTime().getTime() ? after : before;
	    }
	}else if(option == PREVIOUS)
	    selected = before;
	else if(option == NEXT)
	    selected = after;
	else
	    throw new IllegalArgumentException("option = " + option);

	// No selection, for example PREVIOUS with nothing earlier, means no image was found.
	if(selected == null)
	    throw new IOException("no image near " + cal.getTime());
	setImage(fsImage.getImageURL(selected));
	this.cal = selected;
    }



    private Calendar getDate(String s){
	String ns = s.substring(0, s.lastIndexOf("."));
	// The pattern is cut to the length of the name, so "201007130945" parses with "yyyyMMddHHmm".
	// A name longer than 14 characters makes substring throw.
	String pattern = "yyyyMMddHHmmss".substring(0, ns.length());
	try{
	    Date date = (new SimpleDateFormat(pattern)).parse(ns);
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTime(date);
	    return calendar;
	}catch(ParseException pe){
	    return null;
	}
    }
}
