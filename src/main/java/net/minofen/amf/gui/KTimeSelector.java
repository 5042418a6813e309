/*
 * A panel for entering a time of day as hour, minute, second and millisecond, each value held in a
 * TimeSelectorModel and shown as either a combo box or a spinner. Both components are built for
 * every element, and exactly one of each pair is visible with its listener enabled. User edits
 * pass through ValueICL into model.set; the model then notifies TML, which writes every value back
 * into all combos and spinners and fires a ChangeEvent to this panel's listeners. Typed keys
 * select combo items through two key selection managers that join keystrokes arriving within the
 * timeout.
 */
package net.minofen.amf.gui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import net.minofen.amf.gui.event.TimeModelListener;
import net.minofen.amf.gui.resources.KDateSelectorResources;
import net.minofen.amf.gui.resources.KDateSelectorResources_ja;
import net.minofen.amf.util.TimeConstants;

/**
 * 「hh:mm:ss:SSS」の形式で日時を指定する JPanel。<p>
 * @see TimeModelListener
 */

public class KTimeSelector
		extends JPanel
		implements TimeConstants {

	
	/**
	 * Timeをセット
	 * @label TimeSelectorModel
	 */
	protected TimeSelectorModel model;

	/** JComboBoxで時刻を表す場合。 */
	public static final int COMBOBOX = 0;
	/** JSpinnerで時刻を表す場合。 */
	public static final int SPINNER = 1;

	/** ComboBoxで数値を選択する際に入力文字列をクリアする時間(msec)。 */
	private int timeout = 1000;

	/** 表示用のJComboBox。 */
	private JComboBox[] combo = new JComboBox[4];
	/** 表示用のJSpinner。 */
	private JSpinner[] spinner = new JSpinner[4];
	/** 表示用のJLabel。 */
	private JLabel[] label = new JLabel[4];
	/** 表示用のJPanel。 */
	private JPanel[] panel = new JPanel[4];
	/** JComboBoxの値の変更をモデルに反映するリスナ。 */
	private transient ValueICL[] cbicl = new ValueICL[combo.length];
	/** JSpinnerの値の変更をモデルに反映するリスナ。 */
	private transient ValueICL[] spicl = new ValueICL[spinner.length];

	protected EventListenerList listenerList = new EventListenerList();
	protected transient ChangeEvent changeEvent = null;

	public KTimeSelector(TimeSelectorModel model) {
		this.model = model;
		initUI();
	}

	public KTimeSelector(int smallElement) {
		this(new TimeSelectorModel(smallElement));
	}

	public KTimeSelector(int smallElement, Calendar calendar) {
		this(new TimeSelectorModel(smallElement, calendar));
	}

	/* ***********************************************************************
	 */

	private void initUI() {
		// The order matters: the panels need the combos, spinners and labels, and setVisible needs
		// the listener arrays that addListener fills.
		initComboBox();
		initSpinner();
		initLabel();
		initPanel();
		addListener();
		layoutComponent(model.getSmallElement());
		setVisible();
	}

	/** コンボボックスを作成する。 */
	private void initComboBox() {
		combo[HOUR] = new JComboBox(createItemList(0, 23));
		combo[MINUTE] = new JComboBox(createItemList(0, 59));
		combo[SECOND] = new JComboBox(createItemList(0, 59));
		// The millisecond list starts as 0, 100, ..., 900, ten items; milliSecondElementChanged
		// may later replace it with the model's own list.
		combo[MILLISECOND] = new JComboBox(createItemList(0, 900, 100));

		for (int i = 0; i < combo.length; i++) {
			setSelectedComboBoxItem(i, model.get(i));
		}
	}

	/** コンボボックスの選択アイテムを設定する。<br>
	 *  ミリ秒の場合は刻み幅の倍数に切り捨てる。
	 *  val が負のときは省略されている意味 */
	private void setSelectedComboBoxItem(int i, int val) {
		if (i == MILLISECOND && val != -1) {
			int mstep = model.getMilliStep();
			// Integer division truncates to the step, so 457 with a step of 100 becomes 400; -1 is
			// skipped so it still clears the selection.
			val = (val / mstep) * mstep;
		}
		combo[i].setSelectedItem(val >= 0 ? new Integer(val) : null);
	}

	/**
	 * 数値からリストを生成する。
	 */
	private Integer[] createItemList(int[] num) {
		Integer[] list = new Integer[num.length];

		for (int i = 0; i < num.length; i++) {
			list[i] = new Integer(num[i]);
		}
		return list;
	}

	/** 連続した数値からリストを作成する。 */
	private Integer[] createItemList(int first, int last) {
		return createItemList(first, last, 1);
	}

	/** 飛び飛びの数値からリストを作成する。
	 * @param first 最初
	 * @param last 終端
	 * @param step 刻み
	 * @return [first,first+step,...+n*step<=last] */
	private Integer[] createItemList(int first, int last, int step) {
		// With first 0, last 900 and step 100 this gives 10 items; with 0 to 59 and step 1 it
		// gives 60. step must be positive.
		int num = (last - first) / step + 1;
		Integer[] list = new Integer[num];

		for (int i = 0; i < num; i++) {
			list[i] = new Integer(first + i * step);
		}
		return list;
	}

	/** スピナーを作成する。 */
	private void initSpinner() {
		int[] valueMax = { 23, 59, 59, 999 };
		int val;
		for (int i = 0; i < spinner.length; i++) {
			val = model.get(i);
			// A spinner cannot show a blank value, so an omitted element (-1) starts at 0.
			if (val == -1) {
				val = 0;
			}
			spinner[i] = new JSpinner(new SpinnerNumberModel(val, 0, valueMax[i], 1));
			spinner[i].setEditor(new JSpinner.NumberEditor(spinner[i], "#"));
		}
	}

	/** ラベルを作成する。 */
	private void initLabel() {
		// The bundle is looked up for the default locale; a missing Hour, Minute, Second or
		// MilliSecond key makes getString throw MissingResourceException.
		ResourceBundle resource = ResourceBundle
			.getBundle("net.minofen.amf.gui.resources.KDateSelectorResources");

		label[HOUR] = new JLabel(resource.getString("Hour"));
		label[MINUTE] = new JLabel(resource.getString("Minute"));
		label[SECOND] = new JLabel(resource.getString("Second"));
		label[MILLISECOND] = new JLabel(resource.getString("MilliSecond"));
	}

	/** 複合時刻表示用のパネルを作成する。 */
	private void initPanel() {
		FlowLayout fl = new FlowLayout(FlowLayout.LEFT, 0, 0);
		for (int i = 0; i < panel.length; i++) {
			panel[i] = new JPanel(fl);
			panel[i].add(combo[i]);
			panel[i].add(spinner[i]);
			panel[i].add(label[i]);
		}
	}

	/** 各種リスナーを登録する。 */
	private void addListener() {
		model.addTimeModelListener(new TML());
		for (int i = 0; i < combo.length; i++) {
			// The listeners are kept in arrays so setEventEnabled and setVisible(int, boolean) can
			// switch them on and off later.
			cbicl[i] = new ValueICL(i);
			combo[i].addItemListener(cbicl[i]);
		}
		for (int i = 0; i < spinner.length; i++) {
			spicl[i] = new ValueICL(i);
			spinner[i].addChangeListener(spicl[i]);
		}
		JComboBox.KeySelectionManager ksm;
		// The hour, minute and second lists start at 0, so with add 1 typing n selects index n,
		// which holds n: typing 1 then 5 within the timeout selects 15.
		ksm = new IndexKSM(2, 1);
		combo[HOUR].setKeySelectionManager(ksm);
		combo[MINUTE].setKeySelectionManager(ksm);
		combo[SECOND].setKeySelectionManager(ksm);
		// The millisecond combo instead matches the typed characters against the start of each
		// item's text, up to three characters.
		combo[MILLISECOND].setKeySelectionManager(new WithKSM(3));
	}

	/** 適切なComponentを配置する。 */
	private void layoutComponent(int smallelement) {
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		for (int i = 0; i < panel.length; i++) {
			add(panel[i]);
			// Only panels with an index up to smallelement are shown, so a smaller element hides
			// the finer elements after it.
			panel[i].setVisible((i <= smallelement));
		}
	}

	/** コンボ or スピンを使い分けて表示する。 */
	private void setVisible() {
		for (int i = 0; i < combo.length; i++) {
			setVisible(i, (model.getComponentKind(i) == COMBOBOX));
		}
	}

	/* ***********************************************************************
	 */

	/** モデルを返す。 */
	public TimeSelectorModel getModel() {
		return model;
	}

	/** 選択アイテムを double で返す。 */
	public double get() {
		// Omitted minute, second and millisecond count as 0. For 10:30:15.500, milli is 0.5, sec
		// is 15.5/60 = 0.2583, min is 30.2583/60 = 0.5043, and the result is about 10.5043 hours.
		double milli = Math.max(model.get(MILLISECOND), 0) / 1000.0;
		double sec = (Math.max(model.get(SECOND), 0) + milli) / 60.0;
		double min = (Math.max(model.get(MINUTE), 0) + sec) / 60.0;
		double hour = model.get(HOUR) + min;
		return hour;
	}

	/**
	 * Calendar オブジェクトを返す。
	 */
	public Calendar get(int mday, int mmon, int myear) {
		// The parameters arrive as day, month, year, but the model takes year, month, day.
		return model.get(myear, mmon, mday);
	}

	/** 選択アイテムを返す。 */
	public int get(int element) {
		return model.get(element);
	}

	/** 時刻を double で設定する。 */
	public void set(double time) {
		// For 25.75, hh is 25 and the modulo sets the hour to 1; min is 45.0 so the minute becomes
		// 45, and second and millisecond become 0.
		int hh = (int)Math.floor(time);
		set(HOUR, (hh % 24));
		double min = (time - hh) * 60;
		int mm = (int)Math.floor(min);
		// Minute, second and millisecond are written only when currently not negative, so an
		// omitted element stays omitted.
		if (get(MINUTE) >= 0) {
			set(MINUTE, mm);
		}
		double sec = (min - mm) * 60;
		int ss = (int)Math.floor(sec);
		if (get(SECOND) >= 0) {
			set(SECOND, ss);
		}
		double milli = (sec - ss) * 1000;
		if (get(MILLISECOND) >= 0) {
			model.set(MILLISECOND, (int)Math.floor(milli));
		}
	}

	/** 時刻を設定する。 */
	public void set(Calendar calendar) {
		model.set(calendar);
	}

	/** 値を設定する。 */
	public void set(int element, int value) {
		model.set(element, value);
	}

	/** 現在時刻を設定する。 */
	public void setNow() {
		model.setNow();
	}

	/** 選択アイテムをクリアする。 */
	public void clear() {
		// Listeners are paused so the combo selection events that TML causes while the model
		// clears do not call model.set and refill the values.
		setEventEnabled(false);
		model.clear();
		setEventEnabled(true);
	}

	/** 指定された値をクリアする。 */
	public void clear(int element) {
		setEventEnabled(false);
		model.clear(element);
		setEventEnabled(true);
	}

	/** コンボ&スピナのリスナーの enable setter */
	private void setEventEnabled(boolean enabled) {
		for (int i = 0; i < combo.length; i++) {
			// Only visible components are touched; hidden ones keep the disabled listener that
			// setVisible(int, boolean) gave them, and re-enabling here must not change that.
			if (combo[i].isVisible()) {
				cbicl[i].setEnabled(enabled);
			}
		}
		for (int i = 0; i < spinner.length; i++) {
			if (spinner[i].isVisible()) {
				spicl[i].setEnabled(enabled);
			}
		}
	}

	/**
	 * 指定要素のコンポーネントの種類を返す。<br>
	 * @return COMBOBOX or SPINNER
	 */
	public int getComponentKind(int index) {
		return model.getComponentKind(index);
	}

	/**
	 * 指定要素のコンポーネントの種類を設定する。<br>
	 * @param index 要素
	 * @param type COMBOBOX or SPINNER
	 */
	public void setComponentKind(int index, int type) {
		model.setComponentKind(index, type);
	}

	/**
	 * 先頭の JComboBox の enable 状態を返す。<br>
	 * @category Component
	 */
	public boolean isEnabled() {
		// Only the first combo is read; setEnabled changes all components together, so it stands
		// for the whole panel.
		return combo[0].isEnabled();
	}

	/** 各コンポーネントの enable 状態を設定し、ラベルの文字色に反映する。 */
	public void setEnabled(boolean b) {
		for (int i = 0; i < combo.length; i++) {
			combo[i].setEnabled(b);
		}

		for (int i = 0; i < spinner.length; i++) {
			spinner[i].setEnabled(b);
		}

		for (int i = 0; i < label.length; i++) {
			label[i].setForeground(b ? Color.black : Color.gray);
		}
	}

	/** モデルの最大要素のコンポーネントにフォーカスを移す。 */
	public void requestFocus() {
		requestFocus(model.getLargeElement());
	}

	/** 指定要素のコンポーネントにフォーカスを移す。<br>
	 * 範囲外の要素は無視する。 */
	public void requestFocus(int element) {
		if (element >= HOUR && element <= MILLISECOND) {
			if (model.getComponentKind(element) == SPINNER) {
				spinner[element].requestFocusInWindow();
			} else {
				combo[element].requestFocusInWindow();
			}
		}
	}

	/** コンボボックスで数値選択した際の入力文字列をクリアするまでの時間(msec)<br>
	 *  を取得する。 */
	public int getTimeOut() {
		return timeout;
	}

	/** コンボボックスで数値選択した際の入力文字列をクリアするまでの時間(msec)<br>
	 *  を設定する。 */
	public void setTimeOut(int msec) {
		timeout = msec;
	}

	/**
	 * Exactly one of the pair is shown and only its listener is enabled, so when TML pushes values
	 * into the hidden component its events do not reach the model.
	 */
	private void setVisible(int i, boolean b) {
		combo[i].setVisible(b);
		spinner[i].setVisible(!b);
		cbicl[i].setEnabled(b);
		spicl[i].setEnabled(!b);
	}

	/* *************************************************************
	 */

	/**
	 * このコンポーネントに ChangeListener を登録.
	 * @param l 登録される ChangeListener
	 * @category ChangeEvent
	 */
	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	/**
	 * このコンポーネントから ChangeListener を除去。
	 * @param l 除去される ChangeListener
	 * @category ChangeEvent
	 */
	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

	protected void fireStateChanged() {
		changeEvent = new ChangeEvent(this);
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList stores class/listener pairs in one array; stepping back two at a time
		// from the last pair notifies the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}

	/* *************************************************************
	 */

	/** モデルのリスナー */
	private class TML
			implements TimeModelListener {
		boolean	enabled	= true; // Defaultは有効

		public void valueChanged(ChangeEvent e) {
			// Reentrancy guard: updating the combos and spinners below fires ValueICL, which calls
			// model.set and leads straight back here; those nested calls return at once.
			if (!enabled) {
				return;
			}
			enabled = false;

			Calendar calendar = Calendar.getInstance();
			// For elements the model reports as -1 the combo gets null, but the spinner needs a
			// number and takes that field of the epoch in the default time zone.
			calendar.setTime(new Date(0)); // エポックに設定

			for (int i = HOUR; i <= MILLISECOND; i++) {
				int val = model.get(i);
				setSelectedComboBoxItem(i, val);
				if (val == -1) {
					val = calendar.get(getCalendarIndex(i));
				}
				spinner[i].setValue(new Integer(val));
			}

			// The panel's own listeners hear of each model change once, after all components agree
			// with the model.
			fireStateChanged();

			enabled = true;
		}

		private int getCalendarIndex(int index) {
			switch (index) {
			case HOUR:
				return Calendar.HOUR_OF_DAY;
			case MINUTE:
				return Calendar.MINUTE;
			case SECOND:
				return Calendar.SECOND;
			case MILLISECOND:
				return Calendar.MILLISECOND;
			default:
				throw new IllegalArgumentException("index = " + index);
			}
		}

		public void usableElementChanged(ChangeEvent e) {
			// Same rule as layoutComponent: panels up to the small element show and the rest hide;
			// validate then recomputes the layout for the new set.
			for (int i = 0; i <= model.getSmallElement(); i++) {
				panel[i].setVisible(true);
			}
			for (int i = model.getSmallElement() + 1; i <= MILLISECOND; i++) {
				panel[i].setVisible(false);
			}
			KTimeSelector.this.validate();
			KTimeSelector.this.repaint();
		}

		public void componentChanged(ChangeEvent e) {
			for (int i = 0; i < spinner.length; i++) {
				boolean set = (model.getComponentKind(i) == SPINNER);
				// The XOR is true only when the spinner's visibility disagrees with the model's
				// kind; setVisible(i, !set) then shows the combo when the kind is not SPINNER and
				// the spinner otherwise.
				if (set ^ spinner[i].isVisible()) {
					setVisible(i, !set);
				}
			}
			KTimeSelector.this.repaint();
		}

		public void milliSecondElementChanged(ChangeEvent e) {
			// The millisecond list is rebuilt from model.getMillis(), and the model's value is
			// selected directly, without the step truncation used by setSelectedComboBoxItem.
			combo[MILLISECOND].setModel(new DefaultComboBoxModel(
					createItemList(model.getMillis())));
			combo[MILLISECOND].setSelectedItem(new Integer(model.get(MILLISECOND)));
		}

	} // End TML class

	/**
	 * コンボもスピンも、値の変化をモデルに通知するためのリスナ。
	 */
	private class ValueICL
			implements ItemListener, ChangeListener {

		private int		index;

		private Integer	oldItem	= null;

		private boolean	enabled	= true;

		public ValueICL(int i) {
			index = i;
		}

		public void itemStateChanged(ItemEvent ie) {
			if (!enabled) {
				return;
			}
			// Changing a combo selection fires DESELECTED for the old item and then SELECTED for
			// the new one; only SELECTED writes to the model, so clearing the selection to null
			// changes nothing.
			if (ie.getStateChange() == ItemEvent.DESELECTED) {
				oldItem = (Integer)ie.getItem();
			} else {
				model.set(index, ((Integer)ie.getItem()).intValue());
			}
		}

		public void stateChanged(ChangeEvent ce) {
			if (!enabled) {
				return;
			}
			model.set(index, ((Integer)spinner[index].getValue()).intValue());
		}

		public boolean isEnabled() {
			return enabled;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
	} // End ValueICL class

	/**
	 * 入力した数値を番号として項目を選択するキーセレクションマネージャ。<br>
	 * 一定時間内の入力は連結され、指定桁数まで受け付ける。
	 */
	private class IndexKSM
			implements JComboBox.KeySelectionManager, Serializable {

		private int		digit;										// 桁数

		private int		add;										// 補正値

		private long	old			= 0l; // 前回ボタンを押した時刻

		private String	str			= ""; // 入力文字

		public IndexKSM(int digit) {
			this(digit, 0);
		}

		public IndexKSM(int digit, int add) {
			super();
			this.digit = digit;
			this.add = add;
		}

		public int selectionForKey(char aKey, ComboBoxModel aModel) {

			//文字の設定
			long current = System.currentTimeMillis();

			// A key typed less than timeout ms after the previous one extends the buffer; a later
			// key starts a new one.
			if ((current - old) < timeout) {
				str += aKey;
			} else {
				str = aKey + "";
			}

			old = current;

			if (str.length() > digit) {
				// After an overlong entry, old moves half a timeout ahead, so with the default
				// 1000 ms the next key must wait 1500 ms to start a fresh buffer.
				old += timeout / 2;
				// 指定桁数を超えた入力は無視する
				return -1;
			} else {
				str = str.toLowerCase();

				//1始まりの入力を0始まりにする
				try {
					int i = Integer.parseInt(str) - 1;
					// A number past the end of the list gives -1, and the combo keeps its current
					// selection.
					if (i + add >= aModel.getSize()) {
						return -1;
					}
					return i + add;
				} catch (NumberFormatException nfe) {
					str = "";
					old = 0l;
					return -1;
				}
			}
		}
	} // End IndexKSM class

	private class WithKSM
			implements JComboBox.KeySelectionManager, Serializable {

		private int	digit;								// 桁数

		private long	old			= 0l;			// 前回ボタンを押した時刻

		private String	str			= "";

		public WithKSM(int digit) {
			super();
			this.digit = digit;
		}

		public int selectionForKey(char aKey, ComboBoxModel aModel) {
			long current = System.currentTimeMillis();

			if ((current - old) < timeout) {
				str += aKey;
			} else {
				str = aKey + "";
			}

			old = current;

			if (str.length() > digit) {
				old += timeout / 2;
				return -1;
			} else {
				str = str.toLowerCase();

				Object selectedItem = aModel.getSelectedItem();
				int startingIndex = 0;
				int itemCount = aModel.getSize();

				// 現在選択されているアイテムの番号を捜す
				if (selectedItem != null) {
					String itemAsString = selectedItem.toString();

					for (int i = 0; i < itemCount; i++) {
						if (itemAsString.equals(aModel.getElementAt(i)
								.toString())) {
							startingIndex = i;
							break;
						}
					}
				}

				// 現在選択されているアイテム以降から捜す
				for (int i = startingIndex; i < itemCount; i++) {
					// The search starts at the selected item itself, so a prefix it already
					// matches keeps it selected; with 300 selected, typing 3 stays on 300.
					if (aModel.getElementAt(i).toString().toLowerCase()
							.startsWith(str)) {
						return i;
					}
				}

				// 最初から現在選択されているアイテムまで捜す
				for (int i = 0; i < startingIndex; i++) {
					if (aModel.getElementAt(i).toString().toLowerCase()
							.startsWith(str)) {
						return i;
					}
				}

				return -1;
			}
		}
	} // End WithKSM class

	/* ***********************************************************************
	 */

	/**
	 * デシリアライズ時に内部リスナーを付けなおします。
	 */
	private void readObject(ObjectInputStream s)
	throws IOException, ClassNotFoundException {
		// Transient arrays come back null after deserialization, so they are rebuilt first;
		// addListener then also registers a fresh TML on the model and resets the key selection
		// managers.
		s.defaultReadObject();
		// transient なリスナー配列を作りなおす
		cbicl = new ValueICL[combo.length];
		spicl = new ValueICL[spinner.length];
		addListener();
	}

	/**
	 * リソースクラスへの参照を保持するためのダミー。
	 */
	private void jarMasterDummy() {
		// Constructing both resource classes gives the code a compile-time reference to them,
		// which the lookup by name in initLabel does not.
		new KDateSelectorResources();
		new KDateSelectorResources_ja();
	}

}
