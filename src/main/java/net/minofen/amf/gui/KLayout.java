package net.minofen.amf.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;

import javax.swing.JLabel;

/** レイアウトのショートカットクラス。<p>
 * GridBagLayout向け。 */

public class KLayout
		implements Serializable {
	/**
	 * 縦横に伸ばす
	 * @category for fill
	 */
	public static final int BOTH = GridBagConstraints.BOTH;
	/**
	 * 横伸ばし
	 * @category for fill
	 */
	public static final int HORIZONTAL = GridBagConstraints.HORIZONTAL;
	/**
	 * 縦伸ばし
	 * @category for fill
	 */
	public static final int VERTICAL = GridBagConstraints.VERTICAL;
	/**
	 * 伸ばさない
	 * @category for fill
	 */
	public static final int NONE = GridBagConstraints.NONE;


	/**
	 * 領域の中心
	 * @category for anchor
	 */
	public static final int CENTER = GridBagConstraints.CENTER;
	public static final int EAST = GridBagConstraints.EAST;
	public static final int NORTHEAST = GridBagConstraints.NORTHEAST;
	public static final int NORTH = GridBagConstraints.NORTH;
	public static final int NORTHWEST = GridBagConstraints.NORTHWEST;
	public static final int WEST = GridBagConstraints.WEST;
	public static final int SOUTHWEST = GridBagConstraints.SOUTHWEST;
	public static final int SOUTH = GridBagConstraints.SOUTH;
	public static final int SOUTHEAST = GridBagConstraints.SOUTHEAST;

	//short names for fill
	public static final int B = BOTH;
	public static final int H = HORIZONTAL;
	public static final int V = VERTICAL;
	public static final int NO = NONE;

	//short names for anchor
	public static final int C = CENTER;
	public static final int E = EAST;
	public static final int NE = NORTHEAST;
	public static final int N = NORTH;
	public static final int NW = NORTHWEST;
	public static final int W = WEST;
	public static final int SW = SOUTHWEST;
	public static final int S = SOUTH;
	public static final int SE = SOUTHEAST;
	
	//for label
	public static final int LABEL_LEFT = 0;
	public static final int LABEL_CENTER = 1;
	public static final int LABEL_RIGHT = 2;

	/** 指定された Component を指定されたセルにレイアウトする。 */
	public void layout(Container c, Component comp,
						int x, int y, int w, int h,
						int fill, int anchor,
						double wx, double wy,
						int top, int left, int bottom, int right) {
		GridBagConstraints gbc = new GridBagConstraints();

		//set gbc
		gbc.gridx = x; gbc.gridy = y; gbc.gridwidth = w; gbc.gridheight = h;
		gbc.fill = fill; gbc.anchor = anchor; gbc.weightx = wx; gbc.weighty = wy;
		// Insets are set only when the margins sum to more than zero; negative margins that sum to
		// zero or less are dropped.
		if ((top + bottom + left + right) > 0) {
			gbc.insets = new Insets(top, left, bottom, right);
		}

		((GridBagLayout)c.getLayout()).setConstraints(comp, gbc);
		// Constraints are registered before adding, so the component is laid out in the given
		// cell.
		c.add(comp);
	}

	/**
	 * NONE/NW で Component x,y,w,h を指定. <br>
	 * マージンなし.
	 * @see layout
	 */
	public void layout(Container c, Component comp, int x, int y, int w, int h) {
		// The component keeps its preferred size and sits at the north-west corner of its cell.
		layout(c, comp, x, y, w, h, NONE, NW, 0, 0, 0, 0, 0, 0);
	}

	/**
	 * 指定された Component を NONE/NW で Component x,y,w,h + margin top,left,bottom,right
	 * で指定. <br>
	 * @category Component
	 */
	public void layout(Container c, Component comp,
						int x, int y, int w, int h,
						int top, int left, int bottom, int right) {
		layout(c, comp, x, y, w, h, NONE, NW, 0, 0, top, left, bottom, right);
	}

	/**
	 * 指定された文字列を Component とみなしてセルに layout する。<p>
	 * fill + anchor + positionWeight x,y + margin top,left,bottom,right
	 * @category String
	 */
	public void layout(Container c, String txt,
						int x, int y, int w, int h,
						int fill, int anchor,
						double wx, double wy,
						int top, int left, int bottom, int right) {
		// Each call makes a new JLabel, so the text cannot be changed later through this class.
		layout(c, new JLabel(txt), x, y, w, h, fill, anchor,
				wx, wy, top, left, bottom, right);
	}

	/**
	 * positionWeight 0,0! margin top,left,bottom,right指定。
	 * @category String
	 */
	public void layout(Container c, String txt,
						int x, int y, int w, int h,
						int top, int left, int bottom, int right) {
		// Labels without fill or anchor are aligned west, unlike components, which default to
		// north-west.
		layout(c, new JLabel(txt), x, y, w, h, NONE, W, 0, 0,
				top, left, bottom, right);
	}

	/**
	 * マージンなし
	 * @category String
	 */
	public void layout(Container c, String txt,
						int x, int y, int w, int h) {
		layout(c, new JLabel(txt), x, y, w, h, NONE, W, 0, 0, 0, 0, 0, 0);
	}
}
