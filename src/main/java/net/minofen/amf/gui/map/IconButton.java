/*
 * Builds a JButton whose icon is a GIF read from the classpath. The kind chooses the image and is
 * either a SwingConstants compass direction or one of the PLUS to NEXT2 constants declared here.
 * The constructor maps the kind to a resource path with getFilename and then reads the image.
 */
package net.minofen.amf.gui.map;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * アイコンが設定された押しボタンです。
 *
 */
public class IconButton extends JButton implements SwingConstants {

    /**
     * プラスボタンの種類。
     */
    public static final int PLUS = 11;

    /**
     * マイナスボタンの種類。
     */
    public static final int MINUS = 12;

    /**
     * 「前へ」ボタンの種類。
     */
    public static final int PREVIOUS = 13;

    /**
     * 「前へ」ボタン (2段階) の種類。
     */
    public static final int PREVIOUS2 = 14;

    /**
     * 「次へ」ボタンの種類。
     */
    public static final int NEXT = 15;

    /**
     * 「次へ」ボタン (2段階) の種類。
     */
    public static final int NEXT2 = 16;


    /**
     * コンストラクタです。
     * 
     * @param kind  押しボタンの種類。
     */
    public IconButton(int kind) {
        // Any failure, such as a missing resource or an unreadable image, is swallowed and leaves
        // the button without an icon.
        try {
            try (InputStream in = getClass().getResourceAsStream(getFilename(kind))) {
                BufferedImage image = ImageIO.read(in);
                setIcon(new ImageIcon(image));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The extra kinds must differ from the compass constants because the switch needs distinct
     * labels. For example, NORTH_EAST gives img/ne.gif and PREVIOUS2 gives img/previous2.gif under
     * the package path.
     */
    private String getFilename(int kind) {
        String s;
        switch(kind) {
            case NORTH_WEST:
                s = "nw";
                break;
            case NORTH:
                s = "n";
                break;
            case NORTH_EAST:
                s = "ne";
                break;
            case EAST:
                s = "e";
                break;
            case SOUTH_EAST:
                s = "se";
                break;
            case SOUTH:
                s = "s";
                break;
            case SOUTH_WEST:
                s = "sw";
                break;
            case WEST:
                s = "w";
                break;
            case PLUS:
                s = "plus";
                break;
            case MINUS:
                s = "minus";
                break;
            case PREVIOUS:
                s = "previous";
                break;
            case PREVIOUS2:
                s = "previous2";
                break;
            case NEXT:
                s = "next";
                break;
            case NEXT2:
                s = "next2";
                break;
            default:
                s = "";
        }

        return "/net/minofen/amf/gui/map/img/" + s + ".gif";
    }
}
