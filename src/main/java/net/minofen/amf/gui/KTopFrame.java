/*
 * A KFrame whose close button exits the application instead of disposing only this window.
 */
package net.minofen.amf.gui;

import javax.swing.WindowConstants;

public class KTopFrame
		extends KFrame {
	public KTopFrame() {
		this("");
	}

	public KTopFrame(String title) {
		super(title);
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	}
}
