/*
 * Lets one Swing applet class run either in a browser or as a standalone window. As an applet,
 * init reads the values named by getKeys through getParameter. Through application(applet, argv),
 * the mode flag is cleared, command-line key=value or key:value pairs are parsed, init runs, and
 * the applet is shown in a KTopFrame. In both modes init then builds the UI with createModel,
 * calls setParameters and adds the UI. The parameters, the UI and the mode flag are static, so all
 * instances share them.
 */
package net.minofen.amf.gui;

import java.awt.Component;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JApplet;

/**
 * JApplet, JFrame の両形式で動作をするためのクラスです。
 *
 */
public abstract class AppMain extends JApplet{
  protected static Component modelUI;
  protected static Properties parameter;
  protected static boolean bApplet = true;

  public void init(){
    if(isApplet()){
      readParameters();
    }
    else{
      checkParameters();
    }
    modelUI = createModel();
    // This runs after createModel so the subclass can apply the parameters to the UI it has just
    // built.
    setParameters();
    getContentPane().add(modelUI);
  }

  protected abstract Component createModel();

  protected void setParameterKeys(){
    String[] keys = getKeys();
    parameter = new Properties();
    for(int i =0; i < keys.length; i++){
      parameter.setProperty(keys[i], "");
    }
  }

  protected abstract String[] getKeys();

  protected void readParameters(){
    // Every key starts as an empty string, so a key with no applet parameter reads as "" rather
    // than null.
    setParameterKeys();
    Enumeration names = parameter.propertyNames();
    while(names.hasMoreElements()){
      String key = (String)names.nextElement();
      String str = getParameter(key);
      if(str != null){
          parameter.setProperty(key, str);
      }
    }
  }

  protected abstract void setParameters();

  protected static void application(JApplet applet, String[] argv){
    bApplet = false;
    readParameters(argv);
    applet.init();
    showFrame(applet);
  }

  protected static void readParameters(String argv[]){
    parameter = new Properties();
    String[] keys = {"=", ":"};
    int pos = 0;

    for(int i = 0; i < argv.length; i++){
      // 区切り文字 "=" または ":" の位置を探す
      for(int j = 0; j < keys.length && (pos = argv[i].indexOf(keys[j])) <= 0; j++);
      if(pos > 0){
        parameter.setProperty(argv[i].substring(0, pos), argv[i].substring(pos + 1));
      }else{
        parameter.setProperty(argv[i], "");
      }
    }
  }

  protected void checkParameters(){
    String keys[] = getKeys();
    for(int i = 0; i < keys.length; i++){
      // Command-line values already stored by readParameters(argv) are kept; only the keys it did
      // not see are added.
      if(!parameter.containsKey(keys[i])){
        parameter.setProperty(keys[i], "");
      }
    }
  }

  protected static void showFrame(Component ui){
    KTopFrame mf = new KTopFrame(getTitle());
    mf.getContentPane().add(ui);
    mf.pack();
    mf.setVisible(true);
  }

  protected static String getTitle(){
    // The title is empty unless the UI built by createModel implements Title, so showFrame must
    // run after init.
    return (modelUI == null || !(modelUI instanceof Title)) ? "" : ((Title)modelUI).getTitle();
  }

  public boolean isApplet() {
    return bApplet;
  }

  public Calendar toCalendar(String str, String format){
    if(str == null){ return null; }

    Calendar cal = Calendar.getInstance();
    try{
      SimpleDateFormat dateFormat = new SimpleDateFormat(format);
      // The method returns null when str does not parse. An invalid pattern throws
      // IllegalArgumentException from the SimpleDateFormat constructor, and that exception is not
      // caught.
      cal.setTime(dateFormat.parse(str));
      return cal;
    }catch(ParseException e){}
    return null;
  }

  public Calendar toCalendar(String str){
    if(str == null){ return null; }

    Calendar cal = Calendar.getInstance();
    try{
      // Formats of the default locale are tried in order date-time, date, default short, time; the
      // first that parses wins. A date parses the start of a date-time too, so date-time goes first.
      DateFormat dateFormat = DateFormat.getDateTimeInstance();
      cal.setTime(dateFormat.parse(str));
      return cal;
    }catch(ParseException e){}

    try{
      DateFormat dateFormat = DateFormat.getDateInstance();
      cal.setTime(dateFormat.parse(str));
      return cal;
    }catch(ParseException e){}

    try{
      DateFormat dateFormat = DateFormat.getInstance();
      cal.setTime(dateFormat.parse(str));
      return cal;
    }catch(ParseException e){}

    try{
      DateFormat dateFormat = DateFormat.getTimeInstance();
      cal.setTime(dateFormat.parse(str));
      return cal;
    }catch(ParseException e){}

    return null;
  }

}
