/*
 * Extends the image panel so that a caption is painted in a light gray box at the bottom-right of
 * the zoomed image after the image itself is drawn. getImageTitle builds the caption from the
 * field server image's name and the Calendar value, according to two flags, and drawImage measures
 * that text in an enlarged font to place it. setSize stores the last requested size so that
 * setImage can reapply it after a new image is set. The resource bundle is static and is loaded
 * once for all instances.
 */
package net.minofen.fieldserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;

import net.minofen.fieldserver.resources.FieldServerImageResources;
import net.minofen.fieldserver.resources.FieldServerImageResources_ja;
import net.minofen.image.ImagePanel;

/**
 * 背景画像表示機能を持つ牧場計測システムのパネル．<p>
 *
 *
 */
public class AbstractFSImagePanel extends ImagePanel {

    /** ファームサーバイメージ */
    protected FieldServerImage fsImage;
    /** 日時 */
    protected Calendar cal;
    /** 牧場計測システムのイメージ表示用パネルが持つ牧場計測システムのイメージ表示のみに使用する部分 */
    private boolean bDrawName = true;
    /**
     * getImageTitle reads both flags; with both off the title is empty and drawImage skips the
     * caption.
     */
    private boolean bDrawDate = true;
    private DateFormat format = DateFormat.getDateTimeInstance();
    /**
     * Stays null until the first caption is drawn, which fills it from the Graphics font, unless
     * setDateFont sets it first.
     */
    private Font dateFont;
    /**
     * Last size given to setSize; both stay 0 until it is called.
     */
    private int width;
    private int height;
    /** 牧場計測システムのResourceBundle */
    protected static final ResourceBundle rb = ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerImageResources");

    /**
     * 必要な場合にコンポーネント上に本システムの付属機能を描画します．
     * @param g グラフィックオブジェクト．
     * @param img 描画するイメージ．
     */
    @Override
    protected void drawImage(Graphics g, Image img) {

        // The base image is drawn first so the caption box is painted on top of it.
        super.drawImage(g, img);

        String s = getImageTitle();
        // An empty title (both flags off, or neither fsImage nor cal set) draws nothing and leaves
        // the Graphics font untouched.
        if (s.isEmpty()) {
            return;
        }

        Font f = g.getFont();
        // Derived once from the current font at 1.5 times its size and then cached; a 12 pt font
        // gives 18 pt.
        if (dateFont == null) {
            dateFont = new Font(f.getName(), f.getStyle(), (int) (f.getSize() * 1.5));
        }
        g.setFont(dateFont);

        // The bounds are relative to the baseline, so r2d.getY() is the negative ascent and is
        // used below to raise the top of the box above the text.
        FontRenderContext frc = new FontRenderContext(dateFont.getTransform(), false, false);
        Rectangle2D r2d = dateFont.getStringBounds(s, frc);

        int w = (int) r2d.getWidth();
        int h = (int) r2d.getHeight();

        int margin = 5;

        double zoom = getZoom();
        // Right-aligns the text 5 px inside the zoomed image, with the baseline 9 px above its
        // bottom; a 640x480 image at zoom 1 with text 100 px wide gives x = 535 and y = 471.
        int x = (int) (getImage().getWidth() * zoom - w - margin);
        int y = (int) (getImage().getHeight() * zoom - 4 - margin);

        g.setColor(Color.lightGray);
        // The box reaches one margin beyond the string bounds on every side.
        g.fillRect(
                x - margin,
                y + (int) r2d.getY() - margin,
                w + margin * 2,
                h + margin * 2);
        g.setColor(Color.black);
        g.drawString(s, x, y);
        // Restores the caller's font so later painting on this Graphics is unaffected.
        g.setFont(f);
    }

    /**
     * 日付のフォーマットを作成する．
     *
     * @return SimpleDateFormatオブジェクト
     */
    private DateFormat createDateFormat() {

        String sformat = fsImage.getDateFormatPattern();

        String s;
        // Only the letters in the image's pattern matter, checked from finest to coarsest;
        // "yyyyMMddHH" has H but no lowercase m or s, so it yields the hour form.
        if (sformat.indexOf("s") >= 0) {
            s = "yyyy/MM/dd HH:mm:ss";
        } else if (sformat.indexOf("m") >= 0) {
            s = "yyyy/MM/dd HH:mm";
        } else if (sformat.indexOf("H") >= 0) {
            // Prints the hour followed by a literal ":00", so hour 14 shows as 14:00.
            s = "yyyy/MM/dd HH':00'";
        } else {
            s = "yyyy/MM/dd";
        }
        return new SimpleDateFormat(s);
    }

    /**
     * 牧場計測システムのイメージ表示用パネルのサイズを設定する．
     *
     * @param width 幅
     * @param height 高さ
     */
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        this.width = width;
        this.height = height;
    }

    /**
     * 牧場計測システムのイメージ表示用パネルに表示するイメージを読み込む．
     *
     * @param img Imageオブジェクト
     */
    @Override
    public void setImage(Image img) {
        super.setImage(img);

        // 必ず呼び出すように
        if (width > 0 && height > 0) {
            setSize(width, height);
        }
    }

    /**
     * 牧場計測システムのイメージを取得する．
     *
     * @return FieldServerImageオブジェクト
     */
    public FieldServerImage getFieldServerImage() {
        return fsImage;
    }

    /**
     * 日時を取得する．
     *
     * @return 日時
     */
    public Calendar getDate() {
        return cal;
    }

    /**
     * 画像右下の文字列を取得する．
     *
     * @return 文字列
     */
    public String getImageTitle() {

        String s = "";
        if (bDrawName && fsImage != null) {
            // The two-space separator depends only on the date flag, so when cal is null the title
            // ends with those spaces.
            s = fsImage.getName() + (bDrawDate ? "  " : "");
        }
        if (bDrawDate && cal != null) {
            // Builds a new format on every call from the image's pattern.
            s += createDateFormat().format(cal.getTime());
        }
        return s;
    }

    /**
     * 名前を画像右下に出力するか否かを取得する．
     *
     * @return 出力する時はtrue，出力しない時はfalse
     */
    public boolean isDrawName() {
        return bDrawName;
    }

    /**
     * 名前を画像右下に出力するかどうかを設定する．
     *
     * @param drawName 出力する時はtrue，出力しない時はfalse
     */
    public void setDrawName(boolean drawName) {
        this.bDrawName = drawName;
    }

    /**
     * 日付を画像右下に出力するか否かを取得する．
     *
     * @return 出力する時はtrue，出力しない時はfalse
     */
    public boolean isDrawDate() {
        return bDrawDate;
    }

    /**
     * 日付を画像右下に出力するかどうかを設定する．
     *
     * @param drawDate 出力する時はtrue，出力しない時はfalse
     */
    public void setDrawDate(boolean drawDate) {
        this.bDrawDate = drawDate;
    }

    /**
     * 日時文字列のフォーマットを取得する．
     *
     * @return フォーマット．
     */
    public DateFormat getDateFormat() {
        return format;
    }

    /**
     * 日時文字列のフォーマットを設定する．
     *
     * @param format フォーマット．
     */
    public void setDateFormat(DateFormat format) {
        this.format = format;
    }

    /**
     * 日時文字列のフォントを取得する．
     *
     * @return フォント．
     */
    public Font getDateFont() {
        return dateFont;
    }

    /**
     * 日時文字列のフォントを設定する．
     *
     * @param font フォント．
     */
    public void setDateFont(Font font) {
        this.dateFont = font;
    }

    /**
     * JARに含めるクラスを定数プールに含めるためのダミーメソッド．
     */
    private void jarMasterDummy() {
        // rb loads its bundle by name, which creates no class reference; these constructor calls
        // add one for each bundle class.
        new FieldServerImageResources();
        new FieldServerImageResources_ja();
    }
}
