/*
 * A JFrame that disposes itself on close and can place itself either at one of nine screen
 * positions, computed from the screen size and its own current size, or beside a component and
 * then pulled back inside the screen. Both placement methods read getWidth and getHeight, so the
 * frame should be sized (for example by pack) before either is called. Three shortcuts open
 * JOptionPane dialogs owned by this frame.
 */
package net.minofen.amf.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * Implementing SwingConstants lets the switch cases below use CENTER, NORTH, TOP and the other
 * constants without qualification.
 */
public class KFrame extends JFrame
		implements SwingConstants {
	public KFrame() {
		this("");
	}

	public KFrame(String title) {
		super(title);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	/** フレームを画面の指定位置に表示する。*/
	public void setLocation(int position) {
		Dimension scsize = getToolkit().getScreenSize();
		int x = 0, y = 0;

		// mx and my are the free space around the frame; with a 1920x1080 screen and an 800x600
		// frame, mx is 1120 and my 480, so CENTER puts the origin at 560,240.
		int mx = scsize.width - getWidth(), my = scsize.height - getHeight();

		switch (position){
		case CENTER:
			x = mx / 2; y = my / 2; break;
		case NORTH:
			x = mx / 2; break;
		case NORTH_EAST:
			x = mx; break;
		case EAST:
			x = mx; y = my / 2; break;
		case SOUTH_EAST:
			x = mx; y = my; break;
		case SOUTH:
			x = mx / 2; y = my; break;
		case SOUTH_WEST:
			y = my; break;
		case WEST:
			y = my / 2; break;
		case NORTH_WEST:
			break;
		default:
			throw new IllegalArgumentException("pos = " + position);
		}

		setLocation(new Point(x, y));
	}

	/** フレームをコンポーネントに対する指定位置に、画面からはみ出さないように表示する。*/
	public void setLocation(Component comp, int position) {
		// getLocationOnScreen throws IllegalComponentStateException when comp is not showing.
		Point p = comp.getLocationOnScreen();

		int width = getWidth(), height = getHeight();
		int cwidth = comp.getWidth(), cheight = comp.getHeight();

		switch (position) {
		case CENTER:
			p.x += (cwidth - width) / 2; p.y += (cheight - height) / 2;break;
		case TOP:
			p.y -= height; break;
		case LEFT:
			p.x -= width; break;
		case BOTTOM:
			p.y += cheight; break;
		case RIGHT:
			p.x += cwidth; break;
		default:
			throw new IllegalArgumentException("pos = " + position);
		}

		Dimension scsize = getToolkit().getScreenSize();
		// Clamping runs after the offset, so a 300-wide frame placed LEFT of a component at x 100
		// first gets x -200 and then 0.
		if (p.x < 0) {
			p.x = 0;
		} else if ((p.x + width) > scsize.width) {
			p.x = scsize.width - width;
		}
		if (p.y < 0) {
			p.y = 0;
		} else if ((p.y + height) > scsize.height) {
			p.y = scsize.height - height;
		}
		setLocation(p);
	}

	/** JOptionPane のショートカット */
	public void showPlainMessageDialog(Object message, String title) {
		JOptionPane.showMessageDialog(this, message, title,
				JOptionPane.PLAIN_MESSAGE);
	}

	/** JOptionPane のショートカット */
	public void showWarningMessageDialog(Object message, String title) {
		JOptionPane.showMessageDialog(this, message, title,
				JOptionPane.WARNING_MESSAGE);
	}

	/** JOptionPane のショートカット */
	public int showOKCancelDialog(Object message, String title) {
		return JOptionPane.showConfirmDialog(this, message, title,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
	}
}
