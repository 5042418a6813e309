/*
 * Swing panel for choosing a field server image source, picking a range of days and playing the
 * images taken in it. setSelectedFieldServerImage fills the name label, the date selectors, the
 * recorded-range labels and the profile table. It then starts a background IntervalListThread that
 * loads the chosen range into the FSImagePlayer. The interval button starts or stops that thread,
 * with its label serving as the state, while a ProgressListener attached to the image list drives
 * the progress bar. The profile XML and web page buttons open their views in separate frames that
 * are built on first use.
 */
package net.minofen.fieldserver.viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import net.minofen.amf.data.event.ProgressEvent;
import net.minofen.amf.data.event.ProgressListener;
import net.minofen.amf.gui.KDateSelector;
import net.minofen.amf.gui.KFrame;
import net.minofen.amf.gui.KLayout;
import net.minofen.fieldserver.FSImageList;
import net.minofen.fieldserver.FieldServerImage;
import net.minofen.fieldserver.gui.FSImagePlayer;
import net.minofen.fieldserver.gui.FSProfileTable;
import net.minofen.fieldserver.resources.FieldServerImageResources;
import net.minofen.fieldserver.resources.FieldServerImageResources_ja;
import net.minofen.fieldserver.resources.FieldServerResources;
import net.minofen.fieldserver.resources.FieldServerResources_ja;
import net.minofen.physical.Duration;
import net.minofen.physical.Interval;
import net.minofen.physical.Period;

/**
 *  フィールドサーバの、指定された期間に含まれるイメージを対象とする GUI。<p>
 * 
 * このフィールドサーバに設定されたイメージが表示される。イメージ表示に加えて、対象
 * となったデータが含む日時をもとにした時間的に順序付けられたイメージの動画表示が行
 * われる。<p>
 * @see	net.minofen.fieldserver.FieldServerImage
 * @see net.minofen.fieldserver.gui.FSImagePlayer
 */

public
class FieldServerImageViewer extends JPanel {

  private JLabel laName;   // フィールドサーバ名
  /**
   * Show the recorded range of the selected image: the start date followed by " -", then the end
   * date.
   */
  private JLabel laStart, laEnd;

  /**
   * Choose the playback range. getInterval reads both selectors and treats each end as a whole
   * day.
   */
  private KDateSelector dsStart, dsEnd;
  private JButton bInterval, bProfileXML, bWeb;

  private JProgressBar progress;

  private FSProfileTable taProfile;
  private JEditorPane epProfileXML, epWeb;
  private JScrollPane spProfile;

  /**
   * Built on the first button press and reused afterwards. fProfileXML stays null until then, and
   * setSelectedFieldServerImage checks for that before refreshing it.
   */
  private KFrame fProfileXML, fWeb;

  private FSImagePlayer imagePlayer;
  /**
   * The load currently running, or null after a stop. Replacing it is how a newer load supersedes
   * an older one.
   */
  private transient IntervalListThread thread;

  /**
   * Loaded once per class with the default locale, so the Japanese variant is used under a
   * Japanese locale. Every key read below must exist in it.
   */
  protected final static ResourceBundle rb =
    ResourceBundle.getBundle(FieldServerImageResources.class.getName());

  private FieldServerImage fsImage;

// Initialize

  public FieldServerImageViewer() { init(); }

  /**
   * Runs init first so the labels and selectors that setSelectedFieldServerImage writes to already
   * exist. This also starts loading the image's default range straight away.
   */
  public FieldServerImageViewer(FieldServerImage fsImage) {
    this();
    setSelectedFieldServerImage(fsImage);
  }

  /**
   * The UI must be built before listeners are attached, because addListener registers on buttons
   * that initUI creates.
   */
  protected void init() {
    initUI();
    addListener();
  }

  protected void initUI() {
    bWeb = new JButton(rb.getString("ShowWebPage"));
    bWeb.setEnabled(false);

    imagePlayer = new FSImagePlayer();

    KLayout recordLayout = new KLayout();
    GridBagLayout layout;

    layout = new GridBagLayout();
    JPanel upper = new JPanel(layout);
    recordLayout.layout(upper, createSelectedFieldServerPanel() , 0, 0, 1, 1);
    recordLayout.layout(upper, new JPanel(), 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);

    JPanel left = new JPanel(layout);
    recordLayout.layout(left, createIntervalPanel(), 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
    recordLayout.layout(left, imagePlayer.getPlaySetupPanel(), 0, 1, 1, 1, 10, 0, 0, 0);
    recordLayout.layout(left, createProfilePanel(300, 40), 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
    recordLayout.layout(left, imagePlayer, 1, 0, 1, 3, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 10, 0, 0);

    JScrollPane spMain = new JScrollPane(left);
    spMain.setPreferredSize(new Dimension(1090, 540));

    setLayout(new BorderLayout(0, 5));
    add(upper, BorderLayout.NORTH);
    add(spMain, BorderLayout.CENTER);
  }

  protected JPanel createSelectedFieldServerPanel() {
    laName = new JLabel("", SwingConstants.CENTER);
    Font font = laName.getFont();
    laName.setFont(new Font(font.getName(), Font.BOLD, font.getSize()+5));
    JPanel selectedFS = new JPanel();
    selectedFS.add(laName);
    return selectedFS;
  } 

  protected JPanel createIntervalPanel() {
    // The default range covers the last seven days: the end is today and the start six days
    // earlier, both inclusive.
    dsStart = new KDateSelector(0, 2);
    dsStart.setComponentKind(0, KDateSelector.COMBOBOX);

    dsEnd = new KDateSelector(0, 2);
    dsEnd.setComponentKind(0, KDateSelector.COMBOBOX);
    dsEnd.setToday();

    Calendar calendar = dsEnd.get();
    calendar.add(Calendar.DATE, -6);
    dsStart.set(calendar);

    laStart = new JLabel();
    laEnd = new JLabel();

    KLayout layout = new KLayout();
    GridBagLayout layout2;

    layout2 = new GridBagLayout();
    JPanel p = new JPanel(layout2);
    layout.layout(p, rb.getString("RecordInterval"), 0, 0, 1, 1);
    layout.layout(p, laStart, 0, 1, 1, 1);
    layout.layout(p, laEnd, 0, 2, 1, 1);

    JPanel playPanel = new JPanel(layout2);
    playPanel.setBorder(new TitledBorder(rb.getString("PlayInterval")));
    layout.layout(playPanel, rb.getString("Start"), 0, 0, 1, 1);
    layout.layout(playPanel, dsStart, 1, 0, 1, 1, 0, 5, 0, 0);
    layout.layout(playPanel, p, 2, 0, 1, 2, 0, 10, 0, 0);
    layout.layout(playPanel, rb.getString("End"), 0, 1, 1, 1, 5, 0, 0, 0);
    layout.layout(playPanel, dsEnd, 1, 1, 1, 1, 5, 5, 0, 0);
    layout.layout(playPanel, createAcquirePanel(), 0, 3, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 5, 0, 0, 0);

    return playPanel;
  }

  protected JPanel createAcquirePanel() {
    bInterval = new JButton(rb.getString("SetInterval"));
    progress = new JProgressBar();

    KLayout layout = new KLayout();
    JPanel p = new JPanel(new GridBagLayout());
    layout.layout(p, bInterval, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.2, 0.0, 0, 0, 0, 0);
    layout.layout(p, progress, 1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0.8, 1.0, 2, 5, 2, 0);

    return p;
  }

  /**
   * vW and vH give the preferred size, in pixels, of the profile table's scroll area.
   */
  protected JPanel createProfilePanel(int vW, int vH) {
    taProfile = new FSProfileTable();
    spProfile = new JScrollPane(taProfile);
    spProfile.setPreferredSize(new Dimension(vW, vH));

    // Both stay disabled until an image is selected, since their listener reads it.
    bProfileXML = new JButton(rb.getString("ShowXMLFile"));
    bProfileXML.setEnabled(false);
    bWeb = new JButton(rb.getString("ShowWebPage"));
    bWeb.setEnabled(false);

    JPanel bf = new JPanel(new GridLayout(1, 2, 5, 0));
    bf.add(bProfileXML);
    bf.add(bWeb);

    JPanel p = new JPanel(new BorderLayout(5, 5));
    p.add(new JLabel(rb.getString("FieldServerProfile")), BorderLayout.NORTH);
    p.add(spProfile, BorderLayout.CENTER);
    p.add(bf, BorderLayout.SOUTH);

    return p;
  }

  protected void addListener() {
    ShowFrameAL sfAL = new ShowFrameAL();
    bProfileXML.addActionListener(sfAL);
    bWeb.addActionListener(sfAL);
    bInterval.addActionListener(new IntervalAL());
  }

// Internal Methods

  public FieldServerImage getSelectedFieldServerImage() { return fsImage; }

  /**
   * Null is ignored and leaves the previous selection on screen. setDate runs before the player
   * update because the load range is read from the selectors it sets.
   */
  public void setSelectedFieldServerImage(FieldServerImage fsImage) {
    if(fsImage == null) return;

    this.fsImage = fsImage;

    laName.setText(fsImage.getName());

    setDate(fsImage);
    setInterval(fsImage);

    updateFieldServerImagePlayer();

    taProfile.setFieldServer(fsImage);

    try {
      // Refreshes the XML frame only if it was opened earlier. Otherwise ShowFrameAL builds it
      // with the current URL when it is first requested.
      if(fProfileXML != null) {
        URL url = fsImage.getProfileURL();
        fProfileXML.setTitle(url.toString());
        epProfileXML.setPage(url);
      }
    } catch(IOException ioe) {
      epProfileXML.setText("Data Not Found");
    }

    bProfileXML.setEnabled(true);
    bWeb.setEnabled(true);
  }

  /**
   * The listener is added only if the list has none, so reselecting the same image does not feed
   * each event to the bar twice.
   */
  protected void updateFieldServerImagePlayer() {
    FieldServerImage fsImage = getSelectedFieldServerImage();
    if(fsImage == null) return;

    FSImageList list = fsImage.getFSImageList();
    if(!list.hasProgressListener()) list.addProgressListener(new ProgressL());

    setInterval(fsImage);
    updateFieldServerImagePlayerInterval();
  }

  /**
   * Picks the newest day to offer: the period's end, moved back a day when it falls on today, or
   * yesterday when there is no period or it is open-ended. The end selector moves there only if
   * its current value lies outside the period. Both selectors get years from the period's start
   * year to that day's year, and the start is reset to six days before the end.
   */
  protected void setDate(FieldServerImage fsImage) {
    Period p = fsImage.getInterval();
    Calendar today = Calendar.getInstance();
    Calendar calendar = (Calendar)today.clone();

    if(p != null && p.hasEnd()) {
      calendar.setTime(p.getEnd());
      if(today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
         today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
         today.get(Calendar.DATE) == calendar.get(Calendar.DATE))
           calendar.add(Calendar.DATE, -1);
    } else {
      int y = calendar.get(Calendar.YEAR);
      int m = calendar.get(Calendar.MONTH);
      int d = calendar.get(Calendar.DATE);
      calendar.clear();
      // clear drops the time of day. d-1 on the first of a month rolls back to the last day of the
      // previous month, because Calendar is lenient by default.
      calendar.set(y, m, d-1);
    }

    Calendar calendar2 = (Calendar)calendar.clone();
    // Without a period, the year range shrinks to the single year of the chosen end day.
    if(p != null) calendar2.setTime(p.getStart());

    if(p != null && !p.coincidesWith(dsEnd.get().getTime(), true, false))
      dsEnd.set(calendar);
    dsEnd.getModel().setYears(calendar2.get(Calendar.YEAR), calendar.get(Calendar.YEAR));

    calendar = dsEnd.get();
    calendar.add(Calendar.DATE, -6);
    dsStart.set(calendar);

    int[] y = dsEnd.getModel().getYears();
    if(y.length > 0) dsStart.getModel().setYears(y);
  }

  /**
   * Leaves the labels untouched when the image has no period. An open-ended period shows today's
   * date as its end.
   */
  private void setInterval(FieldServerImage fsImage) {
    Period p = fsImage.getInterval();

    String endStr = "";
    
    if(p != null) {
      DateFormat df = DateFormat.getDateInstance();
      laStart.setText(df.format(p.getStart()) + " -");
      endStr = (p.hasEnd() ? df.format(p.getEnd()) : df.format(new Date()));
      laEnd.setText(endStr);
    }
  }

  /**
   * Adds one day to the end so the last selected day is included: start day 1 and end day 7 give
   * the half-open range from day 1 to day 8. Returns null when the start is later than the end.
   */
  public Interval getInterval() {
    Calendar s = dsStart.get();
    Calendar e = dsEnd.get();
    e.add(Calendar.DATE, 1);

    return (s.before(e) ? new Interval(s.getTime(), e.getTime()) : null);
  }

  /**
   * Does nothing on an invalid range. Otherwise it stops any load still running and starts a new
   * one for the image selected at this moment.
   */
  private void updateFieldServerImagePlayerInterval() {
    FieldServerImage fsImage = getSelectedFieldServerImage();
    Interval interval = getInterval();
    if(interval == null) return;

    if(thread != null && thread.isAlive()) thread.stop();

    thread = new IntervalListThread(fsImage, interval);
    thread.start();
  }

// Inner Classes

  private class IntervalListThread extends Thread {
    /**
     * Captured at creation, so a later change of selection does not alter what this load plays.
     */
    private FieldServerImage fsImage;
    private Interval interval;

    public IntervalListThread(FieldServerImage fsImage, Interval interval) {
	this.fsImage = fsImage;
	this.interval = interval;
    }

    public void run() {
      // Runs off the event thread; the label reset below is queued only after this call returns.
      imagePlayer.setFieldServerImage(fsImage, interval);
      // Resets the button after loading ends so the next press starts a new load instead of
      // stopping one. This is done on the event thread, and only while this load is the current
      // one, so an ended or stopped load cannot reset the label of a newer one.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if (thread == IntervalListThread.this) bInterval.setText(rb.getString("SetInterval"));
        }
      });
    }
  }

  /**
   * The button's current text is the only state: the start label means idle, and any other text
   * means a load is running.
   */
  private class IntervalAL implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if(bInterval.getText().equals(rb.getString("SetInterval"))) start();
      else stop();
    }
    private void start() {
      bInterval.setText(rb.getString("Suspend"));
      updateFieldServerImagePlayerInterval();
    }
    /**
     * Clearing thread also makes the stopped load's queued label reset fail its identity check.
     */
    private void stop() {
      if(thread != null) thread.stop();
      thread = null;
      bInterval.setText(rb.getString("SetInterval"));
    }
  }

  private class ProgressL implements ProgressListener {
    public void progressChanged(ProgressEvent e) {
      int state = e.getState();
      // 0: start of reading, 1: progress
      if(state == 0) {
        Interval interval = getInterval();
        // The maximum is the number of days in the range, rounded up, so the default seven-day
        // selection gives 7. A null range gives a maximum of zero.
        int max = interval == null ? 0 :
                  (int)Math.ceil(interval.containsTimeQuantities(Duration.ONE_DAY));
        progress.setMaximum(max);

        progress.setStringPainted(true);

        progress.setValue(0);
      } else if(state == 1) {
        // Adds one so that an event value of 0 already fills one step of the bar.
        progress.setValue(e.getValue()+1);
      }
    }
  }

  /**
   * Both buttons share this listener and branch on the source. They are enabled only after a
   * selection, so fsImage is set by the time a press arrives.
   */
  private class ShowFrameAL implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      FieldServerImage fsImage = getSelectedFieldServerImage();
      if(source == bProfileXML) {
        // Built once with the URL current at that moment, and later selections update it through
        // setSelectedFieldServerImage. If loading fails, a placeholder text is shown instead.
        if(fProfileXML == null) {
          try {
            epProfileXML = new JEditorPane(fsImage.getProfileURL());
          } catch(IOException ioe) {
            epProfileXML = new JEditorPane();
            epProfileXML.setText("Data Not Found");
          }
          epProfileXML.setEditable(false);
          JScrollPane spProfileXML = new JScrollPane(epProfileXML);
          spProfileXML.setPreferredSize(new Dimension(600, 400));
          fProfileXML = new KFrame(fsImage.getProfileURL().toString());
          fProfileXML.getContentPane().add(spProfileXML);
          fProfileXML.pack();
          fProfileXML.setLocation(bProfileXML, KFrame.BOTTOM);
        }
	fProfileXML.setVisible(true);

      } else if(source == bWeb) {
        // Tries three ways in turn: the applet context, an external browser process, and finally a
        // frame with an internal editor pane. Each later way is tried only if the previous one
        // threw.
        URL url = fsImage.getWebURL();

	try {
	  // If this throws, for example when not running inside an applet host, control moves on to
	  // launching a browser process.
	  JApplet controller = new JApplet();
	  controller.getAppletContext().showDocument(url, "_blank");
        } catch(Exception e1) {
	  try {
            // Builds the executable path on a drive letter taken from the first character of the
            // home directory. A home directory starting with C gives a path under C:\Program
            // Files.
            String b = System.getProperty("user.home");
            String[] command = {b.charAt(0)+":\\Program Files\\" +
                                "Internet Explorer\\iexplore.exe", url.toString()};
	    Runtime.getRuntime().exec(command);
	  } catch(Exception e2) {
            // The fallback frame is created once and reused, with only its page and title changing
            // on each press. Errors while loading the page are ignored.
            if(fWeb == null) {
              epWeb = new JEditorPane();
              JScrollPane sp = new JScrollPane(epWeb);
              sp.setPreferredSize(new Dimension(600, 400));

              fWeb = new KFrame();
              fWeb.getContentPane().add(sp);
              fWeb.pack();
              fWeb.setLocation(FieldServerImageViewer.this, KFrame.BOTTOM);
            }
            try {
              epWeb.setPage(url);
              fWeb.setTitle(url.toString());
              fWeb.setVisible(true);
            } catch(Exception e3) {}
	  }
	}
      }
    }
  }

// ResourceMaster

  // References the resource bundles so that they are packaged together with the viewer.
  private void jarMasterDummy() {
    new FieldServerImageResources();
    new FieldServerImageResources_ja();
    new FieldServerResources();
    new FieldServerResources_ja();
  }
}
