/*
 * Plays back FieldServer camera images over any Interval of days, building on the one-day player
 * with extra play-period modes: per hour, a specified time of day, and a custom start-to-end time
 * range. Every setter ends in setFieldServerImage(FieldServerImage, Interval). That method stores
 * the interval, builds a file-name list from whichever mode radio button is selected, and hands
 * the list to setImageList_. The setup panel is built once and cached in pPlaySetup. It is shown
 * either in a lazily created KFrame through the setup button or embedded by a caller through
 * getPlaySetupPanel. A single ImagePlayCL listener reloads the list when a mode or one of its
 * parameters changes, and it enables only the controls that belong to the selected mode.
 */
package net.minofen.fieldserver.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.minofen.amf.gui.KFrame;
import net.minofen.amf.gui.KLayout;
import net.minofen.amf.gui.KTimeSelector;
import net.minofen.amf.gui.KTopFrame;
import net.minofen.fieldserver.FSImageList;
import net.minofen.fieldserver.FieldServerImage;
import net.minofen.physical.Duration;
import net.minofen.physical.Interval;

public class FSImagePlayer extends FSOneDayImagePlayer {
	/**
	 * Span of days currently shown. setFieldServerImage(FieldServerImage) and every
	 * single-parameter setter reuse it, so it must be set by an Interval or Calendar setter before
	 * they are called.
	 */
	protected Interval interval;
	protected JButton bPlaySetup;
	protected KFrame fSetup;
	/**
	 * rbPeriod has no label of its own; the setup panel places it in front of the tsStart/tsEnd
	 * pair. rbBefore, rbCenter, rbAfter and rbNear choose how images are picked around tsTime, and
	 * rbNear starts selected.
	 */
	protected JRadioButton rbPerHour, rbSpecifiedTime, rbPeriod, rbBefore, rbCenter, rbAfter, rbNear;
	protected KTimeSelector tsTime, tsStart, tsEnd;
	protected JSpinner spPHImageNum, spSTImageNum;
	protected JLabel lTo, lPerHour1, lPerHour2, lSpecified1, lSpecified2;
	protected JPanel pPlaySetup;


	public FSImagePlayer() { this(true); }


	public FSImagePlayer(boolean gui) { super(gui); }


	public FSImagePlayer(FieldServerImage i, Calendar d) { this(i, d, true); }
	
	
	public FSImagePlayer(FieldServerImage i, Interval id) { this(i, id, true); }


	public FSImagePlayer(FieldServerImage i, Calendar d, boolean gui) { super(i, d, gui); }


	/**
	 * Goes through the Interval overload of setFieldServerImage so that interval is stored and the
	 * list is built from it.
	 */
	public FSImagePlayer(FieldServerImage i, Interval id, boolean gui) {
		super(gui);
		setFieldServerImage(i, id);
	}

                
	protected JPanel createController(boolean b) {
		GridBagLayout g = new GridBagLayout(); KLayout l = new KLayout();
		JPanel pImgPlayer = new JPanel(g);

			bPrev = new JButton(rb.getString("Prev"));
			bNext = new JButton(rb.getString("Next"));
			bPlaySetup = new JButton(rb.getString("PlaySetup"));
			bOriginalImage = new JButton(rb.getString("OriginalImage"));
			cbRepeat = new JCheckBox(rb.getString("Repeat"));
			// Speed spinners held in superclass fields: 4 images per second by default (1 to 10),
			// and a skip step of 1 by default (1 to 99).
			spPerSec = new JSpinner(new SpinnerNumberModel(4, 1, 10, 1));
			spSkip = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
			rbAll = new JRadioButton(rb.getString("All"), true);
			rbNoon = new JRadioButton(rb.getString("Noon"));
			rbNight = new JRadioButton(rb.getString("Night"));
			rbPerHour = new JRadioButton(rb.getString("PerHour"));
			rbSpecifiedTime = new JRadioButton(rb.getString("SpecifiedTime"));
			rbPeriod = new JRadioButton();
			ButtonGroup bgPlayPeriod = new ButtonGroup();
			bgPlayPeriod.add(rbAll); bgPlayPeriod.add(rbNoon); bgPlayPeriod.add(rbNight); 
			bgPlayPeriod.add(rbPerHour); bgPlayPeriod.add(rbSpecifiedTime); bgPlayPeriod.add(rbPeriod);
			tsStart = new KTimeSelector(KTimeSelector.MINUTE, null);
			tsStart.set(KTimeSelector.HOUR, 9); tsStart.set(KTimeSelector.MINUTE, 0); 
			tsEnd = new KTimeSelector(KTimeSelector.MINUTE, null);
			tsEnd.set(KTimeSelector.HOUR, 10); tsEnd.set(KTimeSelector.MINUTE, 0);
			lTo = new JLabel(rb.getString("To"));
			// Must run only after tsStart, tsEnd and lTo exist, because it touches all three; the
			// calls at enabledPerHour and enabledSpecifiedTime below follow the same rule for
			// their own controls.
			enabledStartEnd(false);      
			tsTime = new KTimeSelector(KTimeSelector.MINUTE, null);
			tsTime.set(KTimeSelector.HOUR, 9); tsTime.set(KTimeSelector.MINUTE, 0); 
			rbBefore = new JRadioButton(rb.getString("Before"));
			rbCenter = new JRadioButton(rb.getString("Center"));
			rbAfter = new JRadioButton(rb.getString("After"));
			rbNear = new JRadioButton(rb.getString("Near"),  true);
			ButtonGroup bgSpecifiedTime = new ButtonGroup();
			bgSpecifiedTime.add(rbBefore); bgSpecifiedTime.add(rbCenter); bgSpecifiedTime.add(rbAfter); bgSpecifiedTime.add(rbNear);
			spPHImageNum = new JSpinner(new SpinnerNumberModel(new Integer(1), new Integer(1), new Integer(99), new Integer(1)));
			lPerHour1 = new JLabel(rb.getString("Image"));
			lPerHour2 = new JLabel(rb.getString("NumPerHour"));
			enabledPerHour(false);
			spSTImageNum = new JSpinner(new SpinnerNumberModel(new Integer(1), new Integer(1), new Integer(999), new Integer(1)));
			lSpecified1 = new JLabel(rb.getString("Image"));
			lSpecified2 = new JLabel(rb.getString("Num"));
			enabledSpecifiedTime(false);

		// Every control is created whatever the layout, since the listeners, enabled and
		// createImageList read them; only the full layout shows them.
		if (b) {
			// In the full layout the play toggle gets twice its preferred width while keeping its
			// height.
			Dimension dTbPlay = tbPlay.getPreferredSize();
			tbPlay.setPreferredSize(new Dimension(dTbPlay.width * 2, dTbPlay.height));

			JPanel pControl = new JPanel(g);
			l.layout(pControl, tbPlay, 0, 0, 1, 1);
			l.layout(pControl, bPrev, 1, 0, 1, 1, 0, 5, 0, 0);
			l.layout(pControl, bNext, 2, 0, 1, 1, 0, 5, 0, 0);
			l.layout(pControl, cbRepeat, 3, 0, 1, 1, 0, 10, 0, 0);
			l.layout(pControl, bPlaySetup, 4, 0, 1, 1, 0, 10, 0, 0);
			// An empty panel with horizontal weight 1 takes up the extra width, pushing
			// bOriginalImage and lCount to the right edge.
			l.layout(pControl, new JPanel(), 5, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1., 0., 0, 0, 0, 0);
			l.layout(pControl, bOriginalImage, 6, 0, 1, 1, 0, 15, 0, 0);
			l.layout(pControl, lCount, 7, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0., 0., 0, 15, 0, 0);
			l.layout(pImgPlayer, slImg, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1., 0., 0, 0, 0, 0);
			l.layout(pImgPlayer, pControl, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1., 0., 5, 0, 0, 0);
		} else {
			l.layout(pImgPlayer, tbPlay, 0, 0, 1, 1);
			l.layout(pImgPlayer, slImg, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1., 0., 0, 5, 0, 5);
			l.layout(pImgPlayer, lCount, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0., 0., 0, 0, 0, 0);
		}
		return pImgPlayer;
	}

	/**
	 * The superclass calls createController first, which creates the setup button in either
	 * layout.
	 */
	protected void addListener(boolean b) {
		super.addListener(b);

		bPlaySetup.addActionListener(new SetupAL());
	}

	/**
	 * A single shared listener handles every mode button, time selector and count spinner. Its
	 * constructor records the current play time and method, so this must run after
	 * createController has built and selected the buttons.
	 */
	protected void addPlayPeriodListener() {
		ImagePlayCL l = new ImagePlayCL();
		rbAll.addChangeListener(l); rbNoon.addChangeListener(l); rbNight.addChangeListener(l);
		rbPerHour.addChangeListener(l); rbSpecifiedTime.addChangeListener(l); rbPeriod.addChangeListener(l);
		tsStart.addChangeListener(l); tsEnd.addChangeListener(l);
		tsTime.addChangeListener(l); rbBefore.addChangeListener(l); rbCenter.addChangeListener(l); rbAfter.addChangeListener(l); rbNear.addChangeListener(l);
		spPHImageNum.addChangeListener(l); spSTImageNum.addChangeListener(l);
	}

	/**
	 * Leaves the per-hour, specified-time and start/end sub-controls alone; their enabled state
	 * follows the selected mode through ImagePlayCL instead.
	 */
	protected void enabled(boolean b) {
		slImg.setEnabled(b);
		tbPlay.setEnabled(b);
		bPrev.setEnabled(b);
		bNext.setEnabled(b);
		cbRepeat.setEnabled(b);
		bPlaySetup.setEnabled(b);
		rbAll.setEnabled(b); rbNoon.setEnabled(b); rbNight.setEnabled(b);
		rbPerHour.setEnabled(b); rbSpecifiedTime.setEnabled(b); rbPeriod.setEnabled(b);
		bOriginalImage.setEnabled(b);
		lCount.setForeground(b ? Color.black : Color.gray);
	}


	/**
	 * c.clear() zeroes every field before the date is set, so the interval starts at midnight of
	 * d's day. For example, 14:30 on some day becomes 00:00 that day, and the interval ends one
	 * day later.
	 */
	public void setFieldServerImage(FieldServerImage i, Calendar d) {
		Calendar c = Calendar.getInstance(); c.clear();
		c.set(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DATE));
		setFieldServerImage(i, new Interval(c.getTime(), Duration.ONE_DAY));
	}


	public void setFieldServerImage(FieldServerImage i, Interval id) {
		// i must not be null. On the first call fsImage may still be unset, and equals then fails,
		// so the list source and the date format are built. After that they are rebuilt only when
		// a different image source is passed.
		if (!i.equals(fsImage)) {
			fsImage = i;
			fsil = fsImage.getFSImageList(); 
			df = new SimpleDateFormat(fsImage.getDateFormatPattern());
		}
		this.interval = id;
		setImageList_(createImageList(fsImage, id));
	}


	/**
	 * Keeps the current interval and rebuilds the list, which is how mode and parameter changes
	 * take effect.
	 */
	public void setFieldServerImage(FieldServerImage i) { setFieldServerImage(i, interval); }


	public void setDate(Calendar d) {
		setFieldServerImage(fsImage, d);
	}


	public void setInterval(Interval i) { setFieldServerImage(fsImage, i); }


	/**
	 * The checks run in a fixed order: noon, night, per hour, specified time, then custom period.
	 * When none of these is selected, the whole interval is listed, which covers rbAll.
	 */
	protected String[] createImageList(FieldServerImage img, Interval i) {
		String[] fileNames= null;
		if (rbNoon.isSelected()) fileNames = fsil.listNoonNightImageFilenames(i, true);
		else if (rbNight.isSelected()) fileNames = fsil.listNoonNightImageFilenames(i, false);
		else if (rbPerHour.isSelected()) {
			int c = getPerHourCount();
			// Asks the list for c images in each hour of the interval.
			fileNames = fsil.listPerHourImageFilenames(i, c);
		} else if (rbSpecifiedTime.isSelected()) {
			double t = getSpecifiedTime();
			int method = getSpecifiedTimeMethod();
			int c = getSpecifiedTimeImageCount();
			fileNames = fsil.listSpecifiedTimeImageFilenames(i, t, method, c);
		} else if (rbPeriod.isSelected()) fileNames = fsil.listImageFilenames(i, tsStart.get(), tsEnd.get());
		else fileNames = fsil.listImageFilenames(i);
		return fileNames;
	}


	/**
	 * Only the two modes added here are answered locally; any other selection is resolved by the
	 * superclass.
	 */
	public int getPlayTime() {
		if (rbPerHour.isSelected()) return FSImageList.PER_HOUR;
		else if (rbSpecifiedTime.isSelected()) return FSImageList.SPECIFIED_TIME;
		else return super.getPlayTime();
	}


	/**
	 * Any other code is passed to the superclass; PER_HOUR and SPECIFIED_TIME select their button
	 * here and then reload the list.
	 */
	public void setPlayTime(int time) {
		if (time == FSImageList.PER_HOUR) {
			// Selecting the button also fires ImagePlayCL, which reloads on its own when the mode
			// really changes; the explicit reload below also covers calls made before listeners
			// exist.
			rbPerHour.setSelected(true);
			setFieldServerImage(fsImage);
		} else if (time == FSImageList.SPECIFIED_TIME) {
			rbSpecifiedTime.setSelected(true);
			setFieldServerImage(fsImage);
		} else super.setPlayTime(time);
	}


	public int getPerHourCount() {
		// The cast is valid because the model was built with Integer values; the spinner's range
		// is 1 to 99.
		return ((Integer)spPHImageNum.getValue()).intValue();
	}


	public void setPerHourCount(int c) {
		spPHImageNum.setValue(c);
		setFieldServerImage(fsImage);
	}


	public double getSpecifiedTime() { return tsTime.get(); }


	public void setSpecifiedTime(double t) {
		tsTime.set(t);
		setFieldServerImage(fsImage);
	}


	/**
	 * Returns -1 only when no method button is selected. With the ButtonGroup and rbNear starting
	 * selected, one is normally always selected.
	 */
	public int getSpecifiedTimeMethod() {
		if (rbBefore.isSelected()) return FSImageList.BEFORE;
		else if (rbCenter.isSelected()) return FSImageList.CENTER;
		else if (rbAfter.isSelected()) return FSImageList.AFTER;
		else if (rbNear.isSelected()) return FSImageList.NEAR;
		else return -1;
	}


	/**
	 * An unknown code leaves the current selection in place, but the list is still reloaded below.
	 */
	public void setSpecifiedTimeMethod(int method) {
		switch (method) {
		case FSImageList.BEFORE:
			rbBefore.setSelected(true);
			break;
		case FSImageList.CENTER:
			rbCenter.setSelected(true);
			break;
		case FSImageList.AFTER:
			rbAfter.setSelected(true);
			break;
		case FSImageList.NEAR:
			rbNear.setSelected(true);
			break;
		}
		setFieldServerImage(fsImage);
	}


	public int getSpecifiedTimeImageCount() {
		// Range 1 to 999, built with Integer values like the per-hour spinner.
		return ((Integer)spSTImageNum.getValue()).intValue();
	}


	public void setSpecifiedTimeImageCount(int c) {
		spSTImageNum.setValue(c);
		setFieldServerImage(fsImage);
	}


	/**
	 * Hides the setup button so SetupAL never places this same cached panel into its own frame,
	 * since a Swing component can belong to only one container at a time.
	 */
	public JPanel getPlaySetupPanel() {
		bPlaySetup.setVisible(false);
		return createSetupPanel();
	}


	private JPanel createSetupPanel() {
		// Built once; later calls from SetupAL or getPlaySetupPanel return the same panel and
		// controls.
		if (pPlaySetup != null) return pPlaySetup;

		GridBagLayout g = new GridBagLayout(); KLayout l = new KLayout();
		JPanel pSpeed = new JPanel(g);
		pSpeed.setBorder(new TitledBorder(rb.getString("Speed")));
		l.layout(pSpeed, rb.getString("Speed"), 0, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pSpeed, spPerSec, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0., 0., 0, 5, 0, 0);
		l.layout(pSpeed, rb.getString("ImageNumPerSec"), 2, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pSpeed, rb.getString("Skip"), 3, 0, 1, 1, 0, 20, 0, 0);
		l.layout(pSpeed, spSkip, 4, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0., 0., 0, 5, 0, 0);
		l.layout(pSpeed, rb.getString("ImageSkip"), 5, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pSpeed, new JPanel(), 6, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1., 0., 0, 0, 0, 0);

		JPanel pStartEnd = new JPanel(g);
		l.layout(pStartEnd, rbPeriod, 0, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pStartEnd, tsStart, 1, 0, 1, 1);
		l.layout(pStartEnd, lTo, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0., 0., 0, 5, 0, 5);
		l.layout(pStartEnd, tsEnd, 3, 0, 1, 1);
		JPanel pPlayPeriod = new JPanel(g);
		pPlayPeriod.setBorder(new TitledBorder(rb.getString("PlayPeriod")));
		l.layout(pPlayPeriod, rbAll, 0, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pPlayPeriod, rbNoon, 1, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pPlayPeriod, rbNight, 2, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pPlayPeriod, rbPerHour, 3, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pPlayPeriod, rbSpecifiedTime, 4, 0, 1, 1, 0, 5, 0, 0);
		// The custom-period row sits on a second row under the five mode buttons and spans all
		// five columns.
		l.layout(pPlayPeriod, pStartEnd, 0, 1, 5, 1, 5, 0, 0, 0);
		// An empty panel with horizontal weight 1 keeps the mode buttons packed to the left.
		l.layout(pPlayPeriod, new JPanel(), 5, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1., 0., 0, 0, 0, 0);

		JPanel pPerHour = new JPanel(g);
		pPerHour.setBorder(new TitledBorder(rb.getString("PerHour")));
		l.layout(pPerHour, lPerHour1, 0, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pPerHour, spPHImageNum, 1, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pPerHour, lPerHour2, 2, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pPerHour, new JPanel(), 3, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1., 0., 0, 0, 0, 0);

		JPanel pSpecifiedTime = new JPanel(g);
		pSpecifiedTime.setBorder(new TitledBorder(rb.getString("SpecifiedTime")));
		JPanel pSpecifiedMethod = new JPanel(g);

		l.layout(pSpecifiedMethod, rbBefore, 0, 0, 1, 1);
		l.layout(pSpecifiedMethod, rbCenter, 1, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pSpecifiedMethod, rbAfter, 0, 1, 1, 1);
		l.layout(pSpecifiedMethod, rbNear, 1, 1, 1, 1, 0, 5, 0, 0);
		JPanel pSpecifiedCount = new JPanel(g);
		l.layout(pSpecifiedCount, lSpecified1, 0, 0, 1, 1);
		l.layout(pSpecifiedCount, spSTImageNum, 1, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pSpecifiedCount, lSpecified2, 2, 0, 1, 1, 0, 5, 0, 0);
		l.layout(pSpecifiedTime, tsTime, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0., 0., 0, 5, 0, 0);
		l.layout(pSpecifiedTime, pSpecifiedMethod, 1, 0, 1, 1, 0, 15, 0, 0);
		l.layout(pSpecifiedTime, pSpecifiedCount, 0, 1, 2, 1, 5, 5, 0, 0);
		// The filler spans both rows so the time selector, method buttons and count stay
		// left-aligned.
		l.layout(pSpecifiedTime, new JPanel(), 2, 0, 1, 2, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1., 0., 0, 0, 0, 0);

		// The four titled sections are stacked in rows 0 to 3: speed, play period, per hour, and
		// specified time.
		pPlaySetup = new JPanel(g);
		l.layout(pPlaySetup, pSpeed, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0., 0., 0, 0, 0, 0);
		l.layout(pPlaySetup, pPlayPeriod, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0., 0., 10, 0, 0, 0);
		l.layout(pPlaySetup, pPerHour, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0., 0., 10, 0, 0, 0);
		l.layout(pPlaySetup, pSpecifiedTime, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0., 0., 10, 0, 0, 0);

		return pPlaySetup;
	}


	/**
	 * Creates the frame on the first click only, filling it with the cached setup panel and
	 * placing it relative to bPlaySetup. Later clicks just show the same frame again.
	 */
	private class SetupAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (fSetup == null) {
				fSetup = new KFrame(rb.getString("PlaySetup"));
				fSetup.getContentPane().add(createSetupPanel());
				fSetup.pack();
				fSetup.setLocation(bPlaySetup, KFrame.BOTTOM);
			}
			fSetup.setVisible(true);
		}
	}


	/**
	 * time and method remember the mode and method of the last reload. Radio buttons fire
	 * ChangeEvents for many state changes besides selection, and comparing against these values
	 * stops such events from reloading the list again.
	 */
	private class ImagePlayCL implements ChangeListener {
		int time, method;
		ImagePlayCL() { time = getPlayTime(); method = getSpecifiedTimeMethod(); }

		public void stateChanged(ChangeEvent e) {
			Object src = e.getSource();
			if (src == rbAll || src == rbNoon || src == rbNight 
				|| src == rbPerHour || src == rbSpecifiedTime || src == rbPeriod) {
				// Enablement is refreshed on every event from a mode button, including the
				// deselection of the old one, so the sub-controls always match the current
				// selection.
				enabledPerHour(rbPerHour.isSelected());
				enabledSpecifiedTime(rbSpecifiedTime.isSelected());
				enabledStartEnd(rbPeriod.isSelected());
				// Ignores the event from the button being deselected; only the newly selected
				// button can trigger a reload.
				if (!((JRadioButton)e.getSource()).isSelected()) return;
				int t = getPlayTime();
				if (t != time) {
					setFieldServerImage(fsImage);
					time = t;
				}
			} else if (src == tsStart || src == tsEnd || src == tsTime || src == spPHImageNum || src == spSTImageNum) {
				setFieldServerImage(fsImage);
			} else if (src == rbBefore || src == rbCenter || src == rbAfter || src == rbNear) {
				if (!((JRadioButton)e.getSource()).isSelected()) return;
				int m = getSpecifiedTimeMethod();
				// Example: switching from Near to Before makes rbNear return at the selection
				// check, while rbBefore yields BEFORE, which differs from NEAR, so the list
				// reloads and method becomes BEFORE. Later rollover events on rbBefore give BEFORE
				// again and do nothing.
				if (m != method) {
					setFieldServerImage(fsImage);
					method = m;
				}
			}
		}
	}

        /**
         * Greys the "To" label together with the two selectors so the custom range looks inactive
         * as a whole.
         */
        private void enabledStartEnd(boolean b) {
                tsStart.setEnabled(b);
                tsEnd.setEnabled(b);
                lTo.setForeground(b ? Color.black : Color.gray);
        }       
 

        private void enabledPerHour(boolean b) {
                spPHImageNum.setEnabled(b);
                lPerHour1.setForeground(b ? Color.black : Color.gray);
                lPerHour2.setForeground(b ? Color.black : Color.gray);
	}

        private void enabledSpecifiedTime(boolean b) {
                tsTime.setEnabled(b);
                rbBefore.setEnabled(b); rbCenter.setEnabled(b); rbAfter.setEnabled(b); rbNear.setEnabled(b);
                spSTImageNum.setEnabled(b);
                lSpecified1.setForeground(b ? Color.black : Color.gray);
                lSpecified2.setForeground(b ? Color.black : Color.gray);
	}

	/**
	 * Reads arguments of the form key:value. profile and group have built-in defaults, while date,
	 * start and end start empty.
	 */
	public static void main(String[] arg) {
		String profile = "http://fieldserver.example/data2/FSv3-02_Cam/FSv3-02_Profile.xml";
		String group = "NARC";
		String date = "";
		String start = "";
		String end = "";
		boolean gui = true;

		for (int i = 0; i < arg.length; i++) {
			String a = arg[i];
			// A key with nothing after its colon fails the length check and is ignored, so
			// "profile:" keeps the default.
			if (a.startsWith("profile:") && a.length() > 8) profile = a.substring(8);
			else if (a.startsWith("group:") && a.length() > 6) group = a.substring(6);
			else if (a.startsWith("date:") && a.length() > 5) date = a.substring(5);
			else if (a.startsWith("start:") && a.length() > 6) start = a.substring(6);
			else if (a.startsWith("end:") && a.length() > 4) end = a.substring(4);
			else if (a.startsWith("gui:") && a.length() > 4) gui = !a.substring(4).equals("simple");
		}

		try {
			FieldServerImage i = new FieldServerImage(new URL(profile), group);
			FSImagePlayer ip = null;
			// If start or end is missing or fails to parse, interval throws, and the player is
			// built for the single date instead.
			try { ip = new FSImagePlayer(i, interval(start, end), gui); } catch (Exception e) { ip = new FSImagePlayer(i, date(date), gui); }
			KTopFrame f = new KTopFrame("FieldServerImage Player");
			f.getContentPane().add(ip);
			f.pack();
			f.setVisible(true);
		} catch (Exception e) { e.printStackTrace(); }
	}


	/**
	 * The end date is inclusive. One day is added to it, so start and end on the same day give a
	 * one-day interval from that day's start. Both dates use the default locale's date format.
	 */
	private static Interval interval(String start, String end) throws ParseException {
		Calendar e = Calendar.getInstance();
		e.setTime(DateFormat.getDateInstance().parse(end));
		e.add(Calendar.DATE, 1);
		return new Interval(DateFormat.getDateInstance().parse(start), e.getTime());
	}


	private static Calendar date(String date) {
		Calendar c = Calendar.getInstance();
		// If the date does not parse, the exception is swallowed and c keeps the current date and
		// time.
		try { c.setTime(DateFormat.getDateInstance().parse(date)); } catch (ParseException pe) {}
		return c;
	}
}
