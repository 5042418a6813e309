/*
 * Plays one field server's images for a single day inside an ImagePlayer, listing file names for
 * the chosen date and period (all, noon or night). setFieldServerImage is the central path. It
 * keeps the server's image list and date format, stores the date, builds the name list from the
 * radio buttons and passes it to setImageList_. Each shown index is turned back into a date by
 * parsing its file name, and the panel is given that server and date. The full controller adds a
 * button that opens the original image in its own frame, and radio listeners that rebuild the list
 * when the period changes.
 */
package net.minofen.fieldserver.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.minofen.amf.gui.KFrame;
import net.minofen.amf.gui.KLayout;
import net.minofen.amf.gui.KTopFrame;
import net.minofen.fieldserver.FSImageList;
import net.minofen.fieldserver.FSImagePanel;
import net.minofen.fieldserver.FieldServerImage;
import net.minofen.image.ImagePanel;
import net.minofen.image.ImagePlayer;

public class FSOneDayImagePlayer extends ImagePlayer {
  
  /**
   * Server whose images are shown; compared with equals to decide whether the list source and date
   * format must be rebuilt.
   */
  protected FieldServerImage fsImage;
  /**
   * Date of the listed day, kept so setFieldServerImage(fsImage), setDate and setPlayTime can
   * rebuild the list without a new date.
   */
  protected Calendar cal;
  /**
   * Image list of fsImage, replaced only when a different server is set.
   */
  protected FSImageList fsil;
  protected String[] images;
  /**
   * Parses a file name, without its extension, into a date; built from the server's own date
   * format pattern.
   */
  protected DateFormat df;
  protected JButton bOriginalImage;
  protected JRadioButton rbAll;
  protected JRadioButton rbNoon;
  protected JRadioButton rbNight;
  /**
   * Frame for the enlarged image, created on the first click and reused afterwards.
   */
  protected KFrame fImage;
  
  protected static final ResourceBundle rb = ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerImageResources");
  
  public FSOneDayImagePlayer() {
    this(true);
  }
  
  public FSOneDayImagePlayer(boolean bWithController) {
    // The image area is fixed at 640 by 480 pixels.
    super(new Dimension(640,480),bWithController);
  }
  
  public FSOneDayImagePlayer(FieldServerImage fsImage, Calendar cal) {
    this(fsImage,cal,true);
  }
  
  public FSOneDayImagePlayer(FieldServerImage fsImage, Calendar cal, boolean bWithController) {
    this(bWithController);
    // createImageList reads the radio buttons, so they must already exist when this runs.
    setFieldServerImage(fsImage,cal);
  }
  
  protected ImagePanel createImagePanel(Dimension dim) {
    // An FSImagePanel is required because setImageIndex, getDisplayedImageDate and the
    // original-image button cast imagePanel to it.
    FSImagePanel imgPanel = new FSImagePanel();
    imgPanel.setPreferredSize(dim);
    imgPanel.setSize(dim.width,dim.height);
    return imgPanel;
  }
  
  /**
   * Builds the full two-row control panel when bWithController is true; otherwise only the play
   * button, slider and count label are laid out. The controls that playing and listing read are
   * created for both; Prev and Next only for the full panel.
   */
  protected JPanel createController(boolean bWithController) {

    GridBagLayout gridbag = new GridBagLayout();
    KLayout klayout = new KLayout();
    JPanel controller = new JPanel(gridbag);

      bOriginalImage = new JButton(rb.getString("OriginalImage"));
    
      cbRepeat = new JCheckBox(rb.getString("Repeat"));
      // Speed ranges from 1 to 10 images per second and starts at 4; getDelay turns 4 into 1000 /
      // 4 = 250 ms, and the lower bound of 1 keeps that division from dividing by zero.
      spPerSec = new JSpinner(new SpinnerNumberModel(4,1,10,1));
      spSkip = new JSpinner(new SpinnerNumberModel(1,1,99,1));
    
      rbAll = new JRadioButton(rb.getString("All"), true);
      rbNoon = new JRadioButton(rb.getString("Noon"));
      rbNight = new JRadioButton(rb.getString("Night"));
      // The group keeps at most one period selected, and rbAll starts selected, so getPlayTime
      // first returns ALL.
      ButtonGroup bg = new ButtonGroup();
      bg.add(rbAll);
      bg.add(rbNoon);
      bg.add(rbNight);
    
      lSpeed1 = new JLabel(rb.getString("Speed"));
      lSpeed2 = new JLabel(rb.getString("ImageNumPerSec"));
      lSkip1 = new JLabel(rb.getString("Skip"));
      lSkip2 = new JLabel(rb.getString("ImageSkip"));

    if (bWithController) {
      bPrev = new JButton(rb.getString("Prev"));
      bNext = new JButton(rb.getString("Next"));

      Dimension dim = tbPlay.getPreferredSize();
      // Doubles only the play button's width, for example from 60 to 120 pixels, and keeps its
      // height.
      tbPlay.setPreferredSize(new Dimension(dim.width * 2,dim.height));
    
      JPanel pPlay = new JPanel(gridbag);
      klayout.layout(pPlay,tbPlay,
                     0,0,1,1);
      klayout.layout(pPlay,bPrev,
                     1,0,1,1,
                     0,10,0,0);
      klayout.layout(pPlay,bNext,
                     2,0,1,1,
                     0,5,0,0);
      klayout.layout(pPlay,cbRepeat,
                     3,0,1,1,
                     0,20,0,0);
      // This empty panel takes all the extra width (weight 1.0), which pushes bOriginalImage and
      // the count label to the right end of the row.
      klayout.layout(pPlay,new JPanel(),
                     4,0,1,1,
                     GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,
                     1.0,0.0,
                     0,0,
                     0,0);
      klayout.layout(pPlay,bOriginalImage,
                     5,0,1,1,
                     0,20,0,0);
      klayout.layout(pPlay,lCount,
                     6,0,1,1,
                     GridBagConstraints.HORIZONTAL,GridBagConstraints.EAST,
                     0.0,0.0,
                     0,20,
                     0,0);
    
      JPanel pSpeedSkip = new JPanel(gridbag);
      klayout.layout(pSpeedSkip,lSpeed1,
                     0,0,1,1,
                     GridBagConstraints.NONE,GridBagConstraints.CENTER,
                     0.0,0.0,
                     0,0,
                     0,0);
      klayout.layout(pSpeedSkip,spPerSec,
                     1,0,1,1,
                     GridBagConstraints.NONE,GridBagConstraints.CENTER,
                     0.0,0.0,
                     0,5,
                     0,0);
      klayout.layout(pSpeedSkip,lSpeed2,
                     2,0,1,1,
                     GridBagConstraints.NONE,GridBagConstraints.CENTER,
                     0.0,0.0,
                     0,5,
                     0,0);
      klayout.layout(pSpeedSkip,lSkip1,
                     3,0,1,1,
                     GridBagConstraints.NONE,GridBagConstraints.CENTER,
                     0.0,0.0,
                     0,20,
                     0,0);
      klayout.layout(pSpeedSkip,spSkip,
                     4,0,1,1,
                     GridBagConstraints.NONE,GridBagConstraints.CENTER,
                     0.0,0.0,
                     0,5,
                     0,0);
      klayout.layout(pSpeedSkip,lSkip2,
                     5,0,1,1,
                     GridBagConstraints.NONE,GridBagConstraints.CENTER,
                     0.0,0.0,
                     0,5,
                     0,0);
      klayout.layout(pSpeedSkip,rbAll,
                     6,0,1,1,
                     0,20,0,0);
      klayout.layout(pSpeedSkip,rbNoon,
                     7,0,1,1,
                     0,5,0,0);
      klayout.layout(pSpeedSkip,rbNight,
                     8,0,1,1,
                     0,5,0,0);
    
      JPanel pCtl = new JPanel(gridbag);
      klayout.layout(pCtl,pPlay,
                     0,0,1,1,
                     GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,
                     1.0,0.0,
                     0,0,
                     0,0);
      klayout.layout(pCtl,pSpeedSkip,
                     0,1,1,1,
                     5,0,0,0);
    
      // The slider spans the full width on top, with the two control rows below it.
      klayout.layout(controller,slImg,
                     0,0,1,1,
                     GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,
                     1.0,0.0,
                     0,0,
                     0,0);
      klayout.layout(controller,pCtl,
                     0,1,1,1,
                     GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,
                     1.0,0.0,
                     5,0,0,0);
    }
    else {
      // The simple layout is one row: play button, then the slider taking the spare width, then
      // the count label.
      klayout.layout(controller,tbPlay,
                     0,0,1,1);
      klayout.layout(controller,slImg,
                     1,0,1,1,
                     GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,
                     1.0,0.0,
                     0,5,0,5);
      klayout.layout(controller,lCount,
                     2,0,1,1,
                     GridBagConstraints.NONE,GridBagConstraints.CENTER,
                     0.0,0.0,
                     0,0,
                     0,0);
    }
    
    return controller;
  }
  
  /**
   * The extra listeners are added only with the full controller, the only one that shows
   * bOriginalImage and the radio buttons.
   */
  protected void addListener(boolean bWithController) {
    super.addListener(bWithController);
    if (bWithController) {
      bOriginalImage.addActionListener(new OriginalImageAL());
      // One listener is shared by all three buttons, so they all compare against the same last
      // period.
      addPlayPeriodListener();
    }
  }

  protected void addPlayPeriodListener() {
    ImagePlayCL imagePlayCL = new ImagePlayCL();
    rbAll.addChangeListener(imagePlayCL);
    rbNoon.addChangeListener(imagePlayCL);
    rbNight.addChangeListener(imagePlayCL);
  }
  
  protected void enabled(boolean bn) {
    super.enabled(bn);
    // Extends the base enabling to the original-image button and the period buttons, which exist
    // in both layouts.
    bOriginalImage.setEnabled(bn);
    rbAll.setEnabled(bn);
    rbNoon.setEnabled(bn);
    rbNight.setEnabled(bn);
  }
  
  public void setFieldServerImage(FieldServerImage fsImage, Calendar cal) {
    // fsImage must not be null, since equals is called on it. Setting the same server again keeps
    // fsil and df and only rebuilds the list.
    if (!fsImage.equals(this.fsImage)) {
      this.fsImage = fsImage;
      fsil = fsImage.getFSImageList();
      df = new SimpleDateFormat(fsImage.getDateFormatPattern());
    }
    // The date is stored even when the server is unchanged, so setDate alone moves to another day.
    this.cal = cal;

    setImageList_(createImageList(fsImage,cal));
  }

  public void setFieldServerImage(FieldServerImage fsImage) {
    setFieldServerImage(fsImage, cal);
  }
  
  public void setDate(Calendar cal) {
    setFieldServerImage(fsImage, cal);
  }
  
  protected Calendar getDate(String imgfn) throws ParseException {
    // For a name like "<date>.jpg", only the part before the last dot is parsed; a name with no
    // dot makes lastIndexOf return -1, and substring then throws.
    String date = imgfn.substring(0, imgfn.lastIndexOf("."));
    Calendar cal = Calendar.getInstance();
    cal.setTime(df.parse(date));
    return cal;
  }
  
  /**
   * 指定された日の画像のファイル名を配列にして返します。
   */
  protected String[] createImageList(FieldServerImage fsImage, Calendar cal) {
    // Reads the radio buttons, which the controller creates in either layout.
    String[] images;
    // When noon or night is chosen, the flag is true only for noon, so selecting rbNight passes
    // false.
    if (rbAll.isSelected()) {
      images = fsil.listImageFilenames(cal);
    }
    else {
      images = fsil.listNoonNightImageFilenames(cal,(rbNoon.isSelected()));
    }
    return images;
  }
  
  protected void setImageList_(Object[] images) {
    super.setImageList_(images);
    // An empty list clears the shown image, so that a "not found" message prefixed with the server
    // name is drawn instead.
    if (images.length == 0) {
      imagePanel.clearImage();
      imagePanel.setMessage(fsImage.getName()+rb.getString("ListNotFound"));
    }
  }
  
  protected void setImageIndex(int index) {
    try {
      // Converts the file name at this index to a date, and the panel then loads that server's
      // image for the date.
      Calendar cal = getDate((String)imageList[index]);
      ((FSImagePanel)imagePanel).setFieldServerImage(fsImage, cal);
    }
    catch (Exception re) {
      // A bad name or a failed load is only printed, so the panel keeps its previous image and
      // playing goes on.
      System.out.println(re);
    }
  }
  
  /**
   * The codes ALL, NOON and NIGHT match setPlayTime; -1 means that no button is selected.
   */
  public int getPlayTime() {
    if (rbAll.isSelected()) {
      return FSImageList.ALL;
    }
    else if (rbNoon.isSelected()) {
      return FSImageList.NOON;
    }
    else if (rbNight.isSelected()) {
      return FSImageList.NIGHT;
    }
    return -1;
  }
  
  public void setPlayTime(int index) {
    // An unknown code changes no button, but the list is still rebuilt with the current selection.
    switch (index) {
      case FSImageList.ALL:
        rbAll.setSelected(true);
        break;
      case FSImageList.NOON:
        rbNoon.setSelected(true);
        break;
      case FSImageList.NIGHT:
        rbNight.setSelected(true);
        break;
    }
    // Rebuilds the list for the stored server and date under the new period.
    setFieldServerImage(fsImage);
  }
  
  public Calendar getDisplayedImageDate() {
    // Returns the date last given to the panel by setImageIndex, not the stored list date.
    return ((FSImagePanel)imagePanel).getDate();
  }
  
  private class OriginalImageAL implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
      BufferedImage bi;
      try {
        // Reads the date from the shown image list at the slider position.
        Calendar cal = getDate((String)imageList[slImg.getValue()]);
        // The server's original image is read from its URL when one exists for that date;
        // otherwise, or on any error such as a failed parse or read, the image now in the panel is
        // shown instead.
        if (fsImage.hasOriginalImage(cal)) {
          URL url = fsImage.getOriginalImageURL(cal);
          bi = ImageIO.read(url);
        }
        else {
          bi = imagePanel.getImage();
        }
      }
      catch (Exception e) {
        bi = imagePanel.getImage();
      }
      ImageIcon img = new ImageIcon(bi);
      JLabel l = new JLabel(img);
      JScrollPane scpn = new JScrollPane(l);
      scpn.setPreferredSize(new Dimension(644, 484));
      // The frame is reused, and its content is cleared before the new scroll pane is added, so
      // only the latest image is shown.
      if (fImage == null) {
        fImage = new KFrame();
      }
      fImage.setTitle(((FSImagePanel)imagePanel).getImageTitle());
      Container fpn = fImage.getContentPane();
      fpn.removeAll();
      fpn.add(scpn);
      fImage.pack();
      fImage.setVisible(true);
    }
  }
  
  private int getDelay() {
    // Integer division: 3 images per second gives 1000 / 3 = 333 ms.
    return 1000 / ((Integer)spPerSec.getValue()).intValue();
  }
  
  private class ImagePlayCL implements ChangeListener {
    private int time;
    public ImagePlayCL() {
      // Starts from the period selected when the listener is made, so the first event is compared
      // against that period.
      time = getPlayTime();
    }
    public void stateChanged(ChangeEvent ce) {
      JRadioButton rb = (JRadioButton) ce.getSource();
      // A change in selection fires events on both the old and new buttons; only the newly
      // selected one counts.
      if (!rb.isSelected()) return;

      int ttime = getPlayTime();
      // Rebuilds only when the period actually differs, so repeated events for the same selection
      // do not reload the list.
      if (ttime != time) {
        setFieldServerImage(fsImage);
        time = ttime;
      }
    }
  }
  
  public static void main(String[] args) {
    
    String profile = "http://fieldserver.example/data2/FSv3-02_Cam/FSv3-02_Profile.xml"; // デフォルトプロファイル
    String group = "NARC"; // デフォルトGroup
    String date = "";
    boolean bWithController = true;
    
    for (int i=0; i<args.length; i++) {
      String arg = args[i];
      
      // Arguments are "profile:", "group:", "date:" and "gui:" followed by a value. The length
      // check skips a prefix with nothing after it, since "profile:" alone is 8 characters.
      if (arg.startsWith("profile:") && arg.length() > 8) { // プロファイルURL
        profile = arg.substring("profile:".length());
      }
      else if (arg.startsWith("group:") && arg.length() > 6) { // グループ
        group = arg.substring("group:".length());
      }
      else if (arg.startsWith("date:") && arg.length() > 5) { // 日付
        date = arg.substring("date:".length());
      }
      else if (arg.startsWith("gui:") && arg.length() > 4) { // GUI
        // Only "gui:simple" gives the play-button, slider and count row; any other value keeps the
        // full controller.
        bWithController = !arg.substring("gui:".length()).equals("simple");
      }
    }
    
    try {
      URL profileURL = new URL(profile);
      FieldServerImage fsImage = new FieldServerImage(profileURL,group);
      FSOneDayImagePlayer player = new FSOneDayImagePlayer(fsImage,date(date),bWithController);
      KTopFrame f = new KTopFrame("FieldServerImage Player");
      f.getContentPane().add(player);
      f.pack();
      f.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
  }
  
  private static Calendar date(String date) {
    // Starts at the current time. The default-locale date format parses the text, and an empty or
    // unparsable string such as the default "" leaves today's date.
    Calendar cal = Calendar.getInstance();
    try {
      DateFormat df = DateFormat.getDateInstance();
      cal.setTime(df.parse(date));
    }
    catch (ParseException pe) {}
    return cal;
  }
  
}
