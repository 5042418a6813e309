/*
 * Provides a Swing panel for choosing a date and time element by element: indices 0–7 (year,
 * month, day, hour, minute, second, millisecond, day of year) each get both a combo box and a
 * number spinner, and only the one chosen by the model's component kind is shown, while index 8
 * switches between the panel of separate elements and a single whole-date spinner. A
 * DateSelectorModel holds the values and display settings, and most public getters and setters
 * forward to it. User edits flow from the ValueICL listeners into the model and then patch
 * dependent inputs such as days per month and the 366th day of the year. The model listener DML
 * copies model values back into the components and then notifies this panel's ChangeListeners.
 * Months are 0-based in the model and 1-based in the components, -1 marks an unselected field, and
 * two key-selection managers let users type numbers into the combo boxes within a shared timeout.
 */
package net.minofen.amf.gui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import net.minofen.amf.gui.event.DateModelListener;
import net.minofen.amf.gui.resources.KDateSelectorResources;
import net.minofen.amf.gui.resources.KDateSelectorResources_ja;
import net.minofen.amf.util.DateConstants;

/**
 * All components are built once in initUI and afterwards only their visibility, list contents and
 * selections change; index i means the same element in the combo, spinner, label, panel and
 * listener arrays.
 */
public class KDateSelector extends JPanel implements DateConstants {

    /**
     * Single source of the selected values and display settings; the components are only a view of
     * it, kept in step by DML.
     */
    protected DateSelectorModel model;

    /**
     * Number of element indices 0–7; the spinner and panel arrays get one extra slot, index 8, for
     * the whole-date spinner and for the panel that groups the element panels.
     */
    private static final int ITEMS = 8;

    /**
     * Component kinds per element, compared with model.getComponentKind in setVisible,
     * componentChanged and requestFocus.
     */
    public static final int COMBOBOX = 0;
    public static final int SPINNER = 1;

    /**
     * Month presentations read by getDateFormat and MonthListCellRenderer; any other value gives
     * numbers in the renderer and no month part in the non-Japanese spinner pattern.
     */
    public static final int NUMERIC = 0;
    public static final int FULL = 1;
    public static final int SHORT = 2;

    /**
     * Fallback date: its fields in the default time zone fill spinners whose element is
     * unselected, and the whole-date spinner shows it when the model has no calendar.
     */
    private static final Date NOT_SELECTED_ALL = new Date(0);

    /**
     * Read on every keystroke by IndexKSM and WithKSM, so setTimeOut takes effect at once for all
     * combo boxes.
     */
    private int timeout = 1000;  // キーボード選択のタイムアウト（ミリ秒）

    /**
     * Combos and labels stop at index 7, while spinner[8] edits the whole date and panel[8] holds
     * panels 0–6.
     */
    private JComboBox[] combo = new JComboBox[ITEMS];
    private JSpinner[] spinner = new JSpinner[ITEMS+1];
    private JLabel[] label = new JLabel[ITEMS];
    private JPanel[] panel = new JPanel[ITEMS+1];

    /**
     * One listener per combo and per spinner, same index; their enabled flags mute a hidden input
     * or a programmatic update. Transient, so readObject builds them again.
     */
    private transient ValueICL[] cbicl = new ValueICL[combo.length];
    private transient ValueICL[] spicl = new ValueICL[spinner.length];

    protected EventListenerList listenerList = new EventListenerList();
    protected transient ChangeEvent changeEvent = null;


    /**
     * ラージエレメントとスモールエレメントを指定し、日付選択コンポーネント DateSelector を生成します。
     *
     * @param largeElement
     * @param smallElement
     * @see #KDateSelector(int, int, Calendar)
     * @see #KDateSelector(int, int, int, int)
     * @see #KDateSelector(int, int, int, int, Calendar)
     * @see #KDateSelector(DateSelectorModel)
     * @see #COMBOBOX
     * @see #SPINNER
     * @see #NUMERIC
     * @see #FULL
     * @see #SHORT
     */
    public KDateSelector(int largeElement, int smallElement) {
        this(new DateSelectorModel(largeElement, smallElement));
    }

    /**
     * ラージエレメントとスモールエレメントを指定し、日付選択コンポーネント DateSelector を生成します。
     *
     * @param largeElement
     * @param smallElement
     * @param cl カレンダー。システムのロケール等により日付の表示が変化します。
     * @see #KDateSelector(int, int)
     * @see #KDateSelector(int, int, int, int)
     * @see #KDateSelector(int, int, int, int, Calendar)
     * @see #KDateSelector(DateSelectorModel)
     * @see #COMBOBOX
     * @see #SPINNER
     * @see #NUMERIC
     * @see #FULL
     * @see #SHORT
     */
    public KDateSelector(int largeElement,
			 int smallElement,
			 Calendar cl) {
        this(new DateSelectorModel(largeElement, smallElement, cl));
    }

    /**
     * ラージエレメント、スモールエレメントおよび年の範囲を指定して日付選択コンポーネント DateSelector を生成します。
     *
     * @param largeElement
     * @param smallElement
     * @param beginDate
     * @param endDate
     * @see #KDateSelector(int, int)
     * @see #KDateSelector(int, int, Calendar)
     * @see #KDateSelector(int, int, int, int, Calendar)
     * @see #KDateSelector(DateSelectorModel)
     * @see #COMBOBOX
     * @see #SPINNER
     * @see #NUMERIC
     * @see #FULL
     * @see #SHORT
     */
    public KDateSelector(int largeElement,
			 int smallElement,
			 int beginDate,
			 int endDate) {

        this(new DateSelectorModel(largeElement, smallElement, beginDate, endDate, 1));
    }

    /**
     * ラージエレメント、スモールエレメントおよび年の範囲を指定して日付選択コンポーネント DateSelector を生成します。
     *
     * @param largeElement
     * @param smallElement
     * @param beginDate
     * @param endDate
     * @param cl カレンダー。システムのロケール等により日付の表示が変化します。
     * @see #KDateSelector(int, int)
     * @see #KDateSelector(int, int, Calendar)
     * @see #KDateSelector(int, int, int, int, Calendar)
     * @see #KDateSelector(DateSelectorModel)
     * @see #COMBOBOX
     * @see #SPINNER
     * @see #NUMERIC
     * @see #FULL
     * @see #SHORT
     */
    public KDateSelector(int largeElement,
			 int smallElement,
			 int beginDate,
			 int endDate,
			 Calendar cl) {

        this(new DateSelectorModel(largeElement, smallElement, beginDate, endDate, 1, cl));
    }

    /**
     * DateSelectorModel を指定して、日付選択コンポーネント DateSelector を生成します。
     *
     * @param model
     * @see #KDateSelector(int, int)
     * @see #KDateSelector(int, int, Calendar)
     * @see #KDateSelector(int, int, int, int)
     * @see #COMBOBOX
     * @see #SPINNER
     * @see #NUMERIC
     * @see #FULL
     * @see #SHORT
     */
    public KDateSelector(DateSelectorModel model) {

        this.model = model;

        // 初期化
        initUI();

        // 年情報が全くない場合は、年をスピナー表示にする。
        if (model.getYears().length == 0) {
            // Runs after initUI has registered DML, which swaps the year combo for its spinner on
            // a component-kind change; an empty year list leaves the combo with nothing to pick.
            model.setComponentKind(0, SPINNER);
        }
    }

    private void initUI() {

        // Order matters: initPanel adds the combos, spinners and labels made just before,
        // addListener needs all of them, and setVisible uses the listener arrays that addListener
        // fills.
        initComboBox();
        initSpinner();
        initLabel();
        initPanel();
        addListener();
        layoutComponent(
            model.getLargeElement(),
            model.getSmallElement()
        );

        setVisible();
    }

    private void initComboBox() {

        // Year items come from the model's year list; the rest are fixed, e.g. milliseconds
        // 0,100,…,900 is ten items, and day of year starts as 1–366 until adjustDayOfYearLength
        // drops 366 in a common year.
        combo[0] = new JComboBox<>(createItemList(model.getYears()));
        combo[1] = new JComboBox<>(createItemList(1, 12));
        combo[2] = new JComboBox<>(createItemList(1, 31));
        combo[3] = new JComboBox<>(createItemList(0, 23));
        combo[4] = new JComboBox<>(createItemList(0, 59));
        combo[5] = new JComboBox<>(createItemList(0, 59));
        combo[6] = new JComboBox<>(createItemList(0, 900, 100));
        combo[7] = new JComboBox<>(createItemList(1, 366));

        // 初期選択アイテム設定
        for (int i = 0; i <= 7; i++) {
            // Selects each element's current model value, before addListener runs, so these
            // selections reach no ValueICL.
            setSelectedComboBoxItem(i, model.get(i));
        }

        // 月のリストはレンダラーを設定する
        combo[1].setRenderer(new MonthListCellRenderer());
    }

    /**
     * Selects the combo item for a model value: the month moves from 0-based to 1-based,
     * milliseconds round down to the model's step (457 with step 100 selects 400), and -1 becomes
     * null, which clears the selection. A year missing from a non-empty list is added to the
     * model's years and selected again.
     */
    private void setSelectedComboBoxItem(int select, int value) {

        // 月は一つずらす
        if (select == 1 && value != -1) {
            value++;
        } else if (select == 6 && value != -1) {
            int step = model.getMilliStep();
            value = (value / step) * step;
        }

        combo[select].setSelectedItem(value >= 0 ? new Integer(value) : null);

        // 年の場合、選択した年情報がリストになかった可能性があるので、チェック
        // An empty selection counts as -1, so a year set after a clear is checked as well; an empty
        // list stays empty.
        Object y = combo[0].getSelectedItem();
        if (select == 0
                && combo[0].getItemCount() > 0
                && (y == null ? -1 : ((Integer) y).intValue()) != value) {

            // リストにない場合は年を登録してから選択
            model.addYear(value);
            combo[0]
                    .setSelectedItem(new Integer(value));
        }
    }

    /**
     * Boxes an int array such as the model's years into combo items, keeping its order.
     */
    private Integer[] createItemList(int[] imap) {
        Integer[] items = new Integer[imap.length];
        for (int i = 0; i < imap.length; i++) {
            items[i] = new Integer(imap[i]);
        }
        return items;
    }

    private Integer[] createItemList(int from, int to) {
        return createItemList(from, to, 1);
    }

    /**
     * Builds from, from+step, … up to to; the count is (to - from) / step + 1, so (0, 900, 100)
     * yields 10 items, and a to not reached by a whole step is left out.
     */
    private Integer[] createItemList(int from, int to, int step) {
        Integer[] items = new Integer[(to - from) / step + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = new Integer(from + i * step);
        }
        return items;
    }

    /**
     * Builds the spinners from the model's current values; an unselected element gets a fallback,
     * the NOT_SELECTED_ALL year for the year and the minimum for the others, because a spinner
     * cannot show an empty value.
     */
    private void initSpinner() {

        // 選択されていない場合は NOT_SELECTED_ALL の年を表示
        final int year = model.get(0);
        Calendar notselected = Calendar.getInstance();
        notselected.setTime(NOT_SELECTED_ALL);
        Integer yearObj = year != -1 ? new Integer(year)
                : new Integer(notselected.get(Calendar.YEAR));
        // The year spinner keeps JSpinner's default unbounded number model, so any year can be
        // entered, unlike the combo list.
        spinner[0] = new JSpinner();
        spinner[0].setValue(yearObj);
        spinner[0].setEditor(new JSpinner.NumberEditor(spinner[0], "#"));

        // 最大値、最小値
        int[] minimum = {0, 1, 1, 0, 0, 0, 0, 1};
        int[] maximum = {0, 12, 31, 23, 59, 59, 999, 365};

        // 月の日数と年の日数補正
        Calendar calendar = model.get();  // model のカレンダー
        if (calendar != null) {
            // The day limit follows the model's current month, e.g. 29 for February 2024, and day
            // of year gets 366 in a leap year; with no calendar the limits stay 31 and 365.
            maximum[2] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (new GregorianCalendar().isLeapYear(calendar.get(Calendar.YEAR))) {
                maximum[7] = 366;
            }
        }

        for (int i = 1; i <= 7; i++) {

            // 値のセット
            int value = model.get(i);
            if (value == -1) {
                value = minimum[i];  // 未選択の場合は最小値
            }

            // 月を一つずらす
            if (i == 1 && model.get(i) != -1) {
                value++;
            }

            spinner[i] = new JSpinner(
                new SpinnerNumberModel(value, minimum[i], maximum[i], 1)
            );
            spinner[i].setEditor(new JSpinner.NumberEditor(spinner[i], "#"));
        }

        // Date
        Date date = (calendar != null) ? calendar.getTime() : NOT_SELECTED_ALL;
        // Null bounds leave the date spinner unbounded; Calendar.YEAR is the field its arrows step
        // by default.
        spinner[8] = new JSpinner(new SpinnerDateModel(date, null, null, Calendar.YEAR));
        spinner[8].setEditor(new JSpinner.DateEditor(spinner[8], getSpinnerDateFormat()));
    }

    /**
     * Picks the pattern by the default locale's language, the same test layoutComponent uses for
     * the order of the elements.
     */
    private String getSpinnerDateFormat() {

        String lang = Locale.getDefault().getLanguage();
        if (!lang.equals("ja")) { return getDateFormat(); }
        else { return getDateFormat_ja(); }
    }

    /**
     * Builds a SimpleDateFormat pattern for the whole-date spinner: the year only when the large
     * element is 0, the month per presentation, always the day, then one time field for each small
     * element from 3 up. Example: large 0, small 4, NUMERIC gives "yyyy.MM.dd HH :mm".
     */
    private String getDateFormat() {

        StringBuilder buff = new StringBuilder();

        // 年
        if (model.getLargeElement() == 0) {
            buff.append("yyyy.");
        }

        // 月
        switch (model.getMonthPresentation()) {
            case NUMERIC:
                buff.append("MM");
                break;
            case FULL:
                // SimpleDateFormat treats four or more M letters as the full month name, so five
                // letters give it too.
                buff.append("MMMMM");
                break;
            case SHORT:
                buff.append("MMM");
                break;
            default:
                ;
        }

        buff.append(".dd");

        // スモールエレメント
        int element = model.getSmallElement();
        if (element >= 3) {
            buff.append(" HH");
        }
        if (element >= 4) {
            buff.append(" :mm");
        }
        if (element >= 5) {
            buff.append(" :ss");
        }
        if (element >= 6) {
            buff.append(" :SSS");
        }

        return buff.toString();
    }

    /**
     * Same structure with quoted Japanese unit characters as literals; e.g. large 1, small 3 gives
     * "MM'月'dd'日 'HH'時'".
     */
    private String getDateFormat_ja() {
        
        StringBuilder buff = new StringBuilder();

        // ラージエレメント
        if (model.getLargeElement() == 0) {
            buff.append("yyyy'年'");
        }
        buff.append("MM'月'dd'日 '");

        // スモールエレメント
        int element = model.getSmallElement();
        if (element >= 3) {
            buff.append("HH'時'");
        }
        if (element >= 4) {
            buff.append("mm'分'");
        }
        if (element >= 5) {
            buff.append("ss'秒'");
        }
        if (element >= 6) {
            buff.append("SSS'ミリ秒'");
        }

        return buff.toString();
    }

    private void initLabel() {

        // Label texts come from the bundle for the default locale; a missing key makes getString
        // throw MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle("net.minofen.amf.gui.resources.KDateSelectorResources");
        label[0] = new JLabel(rb.getString("Year"));
        label[1] = new JLabel(rb.getString("Month"));
        label[2] = new JLabel(rb.getString("Date"));
        label[3] = new JLabel(rb.getString("Hour"));
        label[4] = new JLabel(rb.getString("Minute"));
        label[5] = new JLabel(rb.getString("Second"));
        label[6] = new JLabel(rb.getString("MilliSecond"));
        label[7] = new JLabel(rb.getString("DayOfYear"));
    }

    private void initPanel() {

        // パネルを FlowLayout にする。
        FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 0, 0);
        for (int i = 0; i < panel.length; i++) {
            panel[i] = new JPanel(layout);
        }

        // パネル内に設定
        for (int i = 0; i < panel.length - 1; i++) {
            panel[i].add(combo[i]);
            panel[i].add(spinner[i]);
            panel[i].add(label[i]);
        }

        // 通算日
        panel[7].add(label[7]);
        panel[7].add(combo[7]);
        panel[7].add(spinner[7]);

        // Panel 7 sits outside panel 8, so day of year is shown or hidden apart from the date
        // elements and the whole-date spinner.
        panel[7].setVisible(model.isShowDayOfYear());
    }

    /**
     * Registers a DML with the model and a ValueICL on each combo for item events and on each
     * spinner for change events, all built before any listener can fire.
     */
    private void addListener() {

        // データモデルリスナー
        model.addDateModelListener(new DML());

        // アイテムリスナー
        for (int i = 0; i < combo.length; i++) {
            cbicl[i] = new ValueICL(i);
            combo[i].addItemListener(cbicl[i]);
        }

        // 変更リスナー
        for (int i = 0; i < spinner.length; i++) {
            spicl[i] = new ValueICL(i);
            spinner[i].addChangeListener(spicl[i]);
        }

        // KeySelectionManager の設定
        combo[0].setKeySelectionManager(new WithKSM(4));
        IndexKSM ksm = new IndexKSM(2);
        combo[1].setKeySelectionManager(ksm);
        combo[2].setKeySelectionManager(ksm);
        ksm = new IndexKSM(2, 1);
        combo[3].setKeySelectionManager(ksm);
        combo[4].setKeySelectionManager(ksm);
        combo[5].setKeySelectionManager(ksm);
        combo[6].setKeySelectionManager(new WithKSM(3));
        ksm = new IndexKSM(3);
        combo[7].setKeySelectionManager(ksm);
    }

    /**
     * Places element panels 0–2 in panel 8 in locale order, year-month-day for Japanese and
     * month-day-year otherwise, hiding those above the large element; time panels 3–6 follow and
     * are shown up to the small element. Example: large 1, small 4 shows month, day, hour and
     * minute.
     */
    private void layoutComponent(int largeElement,
                                 int smallElement) {

        // ラージエレメント
        final boolean japanese = Locale.getDefault().getLanguage().equals("ja");
        if (japanese) {
            for (int i = 0; i <= 2; i++) {
                panel[8].add(panel[i]);
                panel[i].setVisible(i >= largeElement);
            }
        } else {
            // 月－日－年の順に追加
            panel[8].add(panel[1]);
            panel[8].add(panel[2]);
            panel[8].add(panel[0]);

            // ラージエレメント未満の要素は非表示
            panel[1].setVisible(largeElement <= 1);
            panel[2].setVisible(largeElement <= 2);
            panel[0].setVisible(largeElement <= 0);
        }

        // 日付の下の要素もパネルに設定
        for (int i = 3; i <= 6; i++) {
            panel[8].add(panel[i]);
            panel[i].setVisible(i <= smallElement);
        }

        // day of year を含む要素
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.add(panel[8]);
        this.add(spinner[8]);
        this.add(panel[7]);
    }

    /**
     * Applies each index's component kind: combo kind shows the combo (for index 8 the element
     * panels) and enables its listener, spinner kind the opposite, so a hidden input does not
     * write to the model.
     */
    private void setVisible() {

        for (int i = 0; i <= 8; i++) {
            setVisible(i, model.getComponentKind(i) == COMBOBOX);
        }
    }

    /**
     * DateSelectorModel オブジェクトを返します。
     *
     * @return
     */
    public DateSelectorModel getModel() {

        return model;
    }

    /**
     * 現在の選択を表す Calendar オブジェクトを返します。
     *
     * @return  カレンダー
     * @see #get(int)
     * @see DateSelectorModel#get()
     */
    public Calendar get() {

        return model.get();
    }

    /**
     * 選択中の values[which] フィールドで指定される値を返します。
     * values[]の各オブジェクトについては Calendar の各フィールドを参照してください。
     * 例えば Month であれば、１月～１２月は０～１１で取得されることに注意してください
     * （ Calendar.JANUARY とすれば取得できます）。
     * 選択されていない場合は NO_SELECTION（=-1）が戻ります。
     *
     * @param which
     * @return
     * @see #get()
     * @see Calendar
     * @see DateSelectorModel#get(int)
     */
    public int get(int which) {

        return model.get(which);
    }

    /**
     * カレンダーを設定します。
     *
     * @param calendar
     * @see #set(int, int)
     * @see DateSelectorModel#set(Calendar)
     */
    public void set(Calendar calendar) {

        model.set(calendar);
    }

    /**
     * values[which] フィールドで指定される要素に値を設定します。
     *
     * @param which
     * @param val
     * @see #set(Calendar)
     * @see DateSelectorModel#set(int, int)
     */
    public void set(int which, int val) {

        model.set(which, val);
    }

    /**
     * 現在時刻を設定します。
     *
     * @see DateSelectorModel#setNow()
     */
    public void setNow() {
        
        model.setNow();
    }

    /**
     * 今日の日付を設定します。
     *
     * @see #setNow()
     * @see DateSelectorModel#setToday()
     */
    public void setToday() {

        model.setToday();
    }

    /**
     * すべてのフィールドを未選択にします。
     *
     * @see DateSelectorModel#clear()
     * @see #clear(int)
     */
    public void clear() {

        // Listeners on visible inputs are muted while the model clears, so the component updates
        // made by DML are not written back; hidden inputs stay muted because setVisible disabled
        // their listeners.
        setEventEnabled(false);
        model.clear();
        setEventEnabled(true);
    }

    /**
     * values[which]フィールドで指定される要素を未選択にします。
     *
     * @param which
     * @see #clear()
     * @see DateSelectorModel#clear(int)
     */
    public void clear(int which) {

        setEventEnabled(false);
        model.clear(which);
        setEventEnabled(true);
    }

    private void setEventEnabled(boolean enabled) {

        for (int i = 0; i < combo.length; i++) {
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
     * 指定されたフィールドのコンポーネント種別を返します。
     *
     * @param which
     * @return
     */
    public int getComponentKind(int which) {

        return model.getComponentKind(which);
    }

    /**
     * which で指定されたエレメントの選択コンポーネントを設定します。
     *
     * @param which
     * @param kind
     * @see DateSelectorModel#setComponentKind(int, int)
     */
    public void setComponentKind(int which, int kind) {

        model.setComponentKind(which, kind);
    }

    /**
     * 通算日を表示するかどうかを返します。
     *
     * @return
     * @see #setShowDayOfYear(boolean)
     */
    public boolean isShowDayOfYear() {
        
        return model.isShowDayOfYear();
    }

    /**
     * 通算日の表示を設定します。
     *
     * @param showDayOfYear true で通算日を表示します。
     */
    public void setShowDayOfYear(boolean showDayOfYear) {

        model.setShowDayOfYear(showDayOfYear);
    }

    @Override
    public boolean isEnabled() {

        // setEnabled switches all inputs together, so the month combo stands for the whole panel.
        return combo[1].isEnabled();  // 月のコンボボックスで代用
    }

    /**
     * すべてのコンポーネントの enable で日付を入力できるようにします。false の場合にはグレー表示になります。
     *
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {

        for (int i = 0; i < combo.length; i++) {
            combo[i].setEnabled(enabled);
        }
        for (int i = 0; i < spinner.length; i++) {
            spinner[i].setEnabled(enabled);
        }
        for (int i = 0; i < label.length; i++) {
            // Labels only change colour; their own enabled state is left unchanged.
            label[i].setForeground(enabled ? Color.BLACK : Color.GRAY);
        }
    }

    /**
     * KDateSelector がフォーカスを獲得できるようにします。
     * ラージ・エレメントにフォーカスを設定します。
     */
    @Override
    public void requestFocus() {

        // Focuses the input of the model's large element.
        requestFocus(model.getLargeElement());
    }

    /**
     * values[which] で指定されたコンポーネントにフォーカスをリクエストします。
     *
     * @param which
     * @see #requestFocus()
     * @see JComponent#requestFocus()
     * @see JComponent#requestFocusInWindow()
     */
    public void requestFocus(int which) {

        // When the whole-date spinner is in use, elements 0–6 have no visible input of their own,
        // so focus goes to spinner 8; day of year keeps its own input, and indices outside 0–7 are
        // ignored.
        if (which >= 0 && which <= 6
                && model.getComponentKind(8)
                   == SPINNER) {
            spinner[8].requestFocusInWindow();
        } else if (which >= 0 && which <= 7) {
            if (model.getComponentKind(which) == SPINNER) {
                spinner[which].requestFocusInWindow();
            } else {
                combo[which].requestFocusInWindow();
            }
        }
    }

    /**
     * キーボードによるコンボボックス選択のタイムアウト時間（ミリ秒）を返します。
     * @return
     * @see #setTimeOut(int)
     */
    public int getTimeOut() {
        
        return timeout;
    }

    /**
     * キーボードによるコンボボックス選択のタイムアウト時間（ミリ秒）を設定します。
     * @param timeout - タイムアウト時間（ミリ秒）
     * @see #getTimeOut() 
     */
    public void setTimeOut(int timeout) {
        
        this.timeout = timeout;
    }

    /**
     * 指定の index のコンポーネントの可視性を設定します。
     * 実際に指定されるコンポーネントの VISIBLE （可視性）と ENABLED（イベントの可用性）を設定します。
     *
     * @param index - コンポーネントの指定。0-6 は年、月、日、時、分、秒、ミリ秒の各コンボボックス。7 は dayOfYear。8 は日付パネル。
     * @param visible - true でコンボボックス側を表示
     */
    private void setVisible(int index, boolean visible) {

        // Index 8 has no combo box, so its counterpart is the panel of element panels, which has
        // no listener to toggle.
        if (index != 8) {
            combo[index].setVisible(visible);
            spinner[index].setVisible(!visible);
            cbicl[index].setEnabled(visible);
            spicl[index].setEnabled(!visible);
        } else {
            panel[8].setVisible(visible);
            spinner[8].setVisible(!visible);
            spicl[8].setEnabled(!visible);
        }
    }

    /* --------------------- ChangeEvent 処理 関係 ----------------------- */

    public void addChangeListener(ChangeListener l) {

        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {

        listenerList.remove(ChangeListener.class, l);
    }

    /**
     * A new event is made for each call; the loop walks the (class, listener) pairs of
     * EventListenerList from the end, so the listener added last is notified first.
     */
    protected void fireStateChanged() {

        changeEvent = new ChangeEvent(this);

        Object[] listeners = listenerList.getListenerList();

        // プロセスリスナーの定型的な通知ループ
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }

    /* ----------------------------- 内部クラス --------------------------- */

    private class DML implements DateModelListener {

        /**
         * Guard against nested calls: while valueChanged updates the inputs, their ValueICL
         * listeners may set the model again, and the nested notification is dropped here.
         */
        boolean enabled = true;

        /**
         * モデルの値に合わせて各コンポーネントの選択を更新します。
         *
         * @param evt
         */
        public void valueChanged(ChangeEvent evt) {

            if (!enabled) return;
            enabled = false;

            // Supplies the spinner values for unselected elements.
            Calendar notSelected = Calendar.getInstance();
            notSelected.setTime(NOT_SELECTED_ALL);

            for (int i = 0; i <= 6; i++) {

                // 新しく選択されたアイテムを設定
                int value = model.get(i);
                setSelectedComboBoxItem(i, value);

                // スピナーのアイテムを設定
                if (value == -1) {
                    value = notSelected.get(getCalendarIndex(i));  // 補完
                }
                // Added whether or not the month is selected, because both the model and Calendar
                // count months from 0.
                if (i == 1) {
                    value++;
                }
                spinner[i].setValue(new Integer(value));
            }

            // 月か日が選択されていない場合、通算日を選択解除
            int month = model.get(1);
            int date = model.get(2);
            if (month == -1 || date == -1) {
                combo[7].setSelectedItem(null);
                spinner[7].setValue(new Integer(notSelected.get(getCalendarIndex(7))));
            }

            // Date に整合させる
            Calendar cal = model.get();
            if (cal != null) {
                spinner[8].setValue(cal.getTime());
            } else {
                spinner[8].setValue(NOT_SELECTED_ALL);
            }

            // 変更を通知
            fireStateChanged();

            enabled = true;
        }

        /**
         * Maps element indices 0–7 to Calendar field constants for reading the fallback date; any
         * other index throws IllegalArgumentException.
         */
        private int getCalendarIndex(int which) {

            switch (which) {
                case 0: return Calendar.YEAR;
                case 1: return Calendar.MONTH;
                case 2: return Calendar.DATE;
                case 3: return Calendar.HOUR_OF_DAY;
                case 4: return Calendar.MINUTE;
                case 5: return Calendar.SECOND;
                case 6: return Calendar.MILLISECOND;
                case 7: return Calendar.DAY_OF_YEAR;
                default: throw new IllegalArgumentException("index = " + which);
            }
        }

        /**
         * Shows panels 0–6 only between the model's large and small elements, by index rather than
         * layout order, then rebuilds the date editor because its pattern depends on both;
         * validate lays out the changed panels again.
         */
        public void usableElementChanged(ChangeEvent evt) {

            // ラージエレメントより上位の要素は非表示
            for (int i = 0; i < model.getLargeElement(); i++) {
                panel[i].setVisible(false);
            }

            // 新しいラージ〜スモールエレメント範囲の表示
            for (int i = model.getLargeElement(); i <= model.getSmallElement(); i++) {
                panel[i].setVisible(true);
            }

            // スモールエレメントよりしたは非表示
            for (int i = model.getSmallElement() + 1; i <= 6; i++) {
                panel[i].setVisible(false);
            }

            // 見直し
            spinner[8].setEditor(
                new JSpinner.DateEditor(
                    spinner[8],
                    getSpinnerDateFormat()
                )
            );
            validate();
            repaint();
        }

        public void dayOfYearUseChanged(ChangeEvent evt) {

            // Day of year has its own panel outside panel 8, so only its visibility changes.
            panel[7].setVisible(model.isShowDayOfYear());
            repaint();
        }

        /**
         * Spinner visibility shows which kind is on screen; the XOR is true on a mismatch, e.g.
         * kind SPINNER with the spinner hidden, and only then is the pair swapped, index 8
         * included.
         */
        public void componentChanged(ChangeEvent evt) {

            for (int i = 0; i < spinner.length; i++) {
                boolean spinnerKind = model.getComponentKind(i) == SPINNER;
                if (spinnerKind ^ spinner[i].isVisible()) {
                    setVisible(i, !spinnerKind);
                }
            }
            repaint();
        }

        public void monthPresentationChanged(ChangeEvent evt) {

            // The month renderer reads the presentation each time a cell is painted, so a repaint
            // refreshes the month combo.
            repaint();
        }

        public void yearElementChanged(ChangeEvent evt) {

            // Replaces the year list as a whole and selects the model's year again.
            combo[0].setModel(new DefaultComboBoxModel<>(createItemList(model.getYears())));
            combo[0].setSelectedItem(new Integer(model.get(0)));
        }

        public void milliSecondElementChanged(ChangeEvent evt) {

            // Replaces the millisecond list with the model's values and selects the model's value
            // again.
            combo[6].setModel(new DefaultComboBoxModel<>(createItemList(model.getMillis())));
            combo[6].setSelectedItem(new Integer(model.get(6)));
        }
    }

    /**
     * One instance per combo or spinner index; forwards user input to the model and then patches
     * the inputs that depend on the changed element.
     */
    private class ValueICL implements java.awt.event.ItemListener, javax.swing.event.ChangeListener {

        private int index;
        private Integer oldItem = null;
        private boolean enabled = true;

        public ValueICL(int index) {

            this.index = index;
        }

        /**
         * 他のコンポーネントの影響でイベントが発生しないようにするためなどに使用します。
         *
         * @return
         */
        public boolean isEnabled() {
            return enabled;
        }
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void itemStateChanged(ItemEvent evt) {

            if (!enabled) return;

            // イベントタイプ
            if (evt.getStateChange() == ItemEvent.DESELECTED) {

                oldItem = (Integer) evt.getItem();
                return;
            }

            // 選択された項目の状態を領域へセット
            valueChanged(index, (Integer) evt.getItem());
        }

        public void stateChanged(ChangeEvent evt) {

            if (!enabled) return;

            int value;
            // Spinners 0–7 hold the element's Integer value, the month 1-based, which valueChanged
            // converts.
            if (index != 8) {
                value = ((Integer) spinner[index].getValue()).intValue();
                valueChanged(index, value);
                return;
            }

            // Date コンポーネント
            Calendar cal = Calendar.getInstance();
            cal.setTime((Date) spinner[8].getValue());
            model.set(cal);
        }

        private void valueChanged(int index, Integer item) {

            // The model is set first because the helpers read it back: year or month change the
            // days per month, year, month or day change the day of year, the year changes the
            // leap-year length, and a day of year changes month and day.
            setModel(index, item);

            // 年・月が変わると、日の最大下限が変ることが有り得る
            if (index == 0 || index == 1) {
                adjustDateLength();
            }

            // 日が変われば通算日も変化する必要がある
            if (index == 0 || index == 1
                    || index == 2) {
                changeDayOfYear();
            }

            // うるう年対応
            if (index == 0) {
                adjustDayOfYearLength();
            }

            // 選択した通算日により、月日を変更
            if (index == 7) {
                changeMonthDate();
            }
        }

        // index で指定される領域へ value を設定
        private void setModel(int index, int value) {

            // 月のときは１月を「０」として設定する
            if (index == 1) {
                // Example: combo item 3 (March) is stored as 2.
                value--;
            }

            model.set(index, value);
        }

        /**
         * Fits the day list and the day spinner's limit to the selected month; an unselected month
         * leaves them as they are. Example: February 2023 has 28 days, so 31, 30 and 29 are
         * removed and a selected day of 30 becomes 28.
         */
        private void adjustDateLength() {

            int year = KDateSelector.this.get(0);
            if (year == -1) {
                year = 1970;  // 未選択の場合は 1970 年とみなす
            }
            int month = KDateSelector.this.get(1);
            if (month == -1) return;

            Calendar cal = Calendar.getInstance();
            // Day 1 keeps set from rolling into the next month before the month length is read.
            cal.set(year, month, 1);
            int date = KDateSelector.this.get(2);
            // The combo's last item is the current length; when it already matches, nothing
            // changes.
            int lastItem = ((Integer) KDateSelector.this.combo[2].getItemAt(KDateSelector.this.combo[2].getItemCount() - 1)).intValue();
            int maxDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (lastItem == maxDate) return;

            ((SpinnerNumberModel) spinner[2].getModel()).setMaximum(maxDate);

            if (maxDate > lastItem) {
                for (int i = lastItem + 1; i <= maxDate; i++) {
                    KDateSelector.this.combo[2].addItem(new Integer(i));
                }
            } else if (maxDate < lastItem) {
                for (int i = lastItem; i > maxDate; i--) {
                    KDateSelector.this.combo[2].removeItem(new Integer(i));
                }
                // Uses the day read before the items were removed.
                if (date > maxDate) {
                    KDateSelector.this.combo[2].setSelectedItem(new Integer(maxDate));
                }
            }
        }

        /**
         * Takes the year from the year combo's selection; with none, nothing is adjusted. Example:
         * from 2024 to 2023 the item 366 is removed and the spinner limit drops to 365; the
         * reverse adds them back.
         */
        private void adjustDayOfYearLength() {

            Object selected = KDateSelector.this.combo[0].getSelectedItem();
            if (selected == null) {
                return;  // year が選択されていない場合、実際には処理されない。
            }

            Integer year = (Integer) selected;
            boolean isLeapYear = new GregorianCalendar().isLeapYear(year.intValue());

            int lastItem = ((Integer) KDateSelector.this.combo[7].getItemAt(KDateSelector.this.combo[7].getItemCount() - 1)).intValue();
            Integer item366 = new Integer(366);

            if (isLeapYear && lastItem != 366) {
                KDateSelector.this.combo[7].addItem(item366);
                ((SpinnerNumberModel) KDateSelector.this.spinner[7].getModel()).setMaximum(366);
            } else if (!isLeapYear && lastItem == 366) {
                KDateSelector.this.combo[7].removeItem(item366);
                ((SpinnerNumberModel) KDateSelector.this.spinner[7].getModel()).setMaximum(365);
            }

            // 通算日 366 の選択を合わせる
            Calendar cal = KDateSelector.this.get();
            // When the model's date is day 366, combo and spinner are set to 366, which the list
            // may only just have regained.
            if (cal != null && cal.get(Calendar.DAY_OF_YEAR) == 366) {
                int selectedDay = ((Integer) KDateSelector.this.combo[7].getSelectedItem()).intValue();
                if (selectedDay != 366) {
                    KDateSelector.this.combo[7].setSelectedItem(item366);
                    KDateSelector.this.spinner[7].setValue(item366);
                }
            }
        }

        private void changeDayOfYear() {

            // For -1 the combo is given an Integer that is not in its list, and the spinner gets
            // the fallback date's day of year instead.
            int value = model.get(7);
            Integer item = new Integer(value);

            // コンボボックスで選択
            KDateSelector.this.combo[7].setSelectedItem(item);

            // スピナーに値を設定
            if (value == -1) {
                Calendar notselected = Calendar.getInstance();
                notselected.setTime(NOT_SELECTED_ALL);
                item = new Integer(notselected.get(Calendar.DAY_OF_YEAR));
            }

            KDateSelector.this.spinner[7].setValue(item);
        }

        // 指定された DayOfYear 値で月・日を変更する。
        private void changeMonthDate() {

            // コンボボックスで選択
            Integer selectMonth = new Integer(model.get(1) + 1);
            // Reads back month and day as the model holds them after the day-of-year change and
            // shows them in both inputs, the month shifted to 1-based.
            KDateSelector.this.combo[1].setSelectedItem(selectMonth);

            // スピナーに値を設定
            KDateSelector.this.spinner[1].setValue(selectMonth);

            Integer day = new Integer(model.get(2));
            KDateSelector.this.combo[2].setSelectedItem(day);
            KDateSelector.this.spinner[2].setValue(day);
        }
    }

    /**
     * Maps typed digits to a list position: the number typed within the timeout, minus 1, plus
     * add. Example: month list 1–12, keys 1 then 2 give 12, index 11; hour list 0–23 with add 1,
     * key 5 gives index 5, the item 5, and key 0 gives item 0.
     */
    private class IndexKSM
            implements javax.swing.JComboBox.KeySelectionManager, java.io.Serializable {

        private int digit;
        private int add;
        /**
         * Time of the last key and the digits so far; month and day share one instance, so this
         * state is shared between their combos.
         */
        private long old = 0;
        private String typed = "";

        // digit は入力される文字の数
        // add はインデックスへ加算されるアイテム番号のオフセット
        public IndexKSM(int digit) {

            this(digit, 0);
        }

        public IndexKSM(int digit, int add) {

            this.digit = digit;
            this.add = add;
        }

        public int selectionForKey(char aKey, ComboBoxModel aModel) {

            long now = System.currentTimeMillis();
            // A key within the timeout of the previous one extends the number; otherwise it starts
            // a new one.
            if (now - old < timeout) {
                typed += aKey;
            } else {
                typed = "" + aKey;
            }
            old = now;
            if (typed.length() > digit) {
                // Too many digits: the key is rejected and old moves half a timeout ahead, so keys
                // keep being rejected until a pause of 1.5 timeouts, 1500 ms at the default.
                old += timeout / 2;
                return -1;
            }

            typed = typed.toLowerCase();
            try {
                int index = Integer.parseInt(typed) - 1;
                // A number past the list end, or 0 when add is 0, gives -1, which JComboBox treats
                // as no match.
                if (index + add >= aModel.getSize()) {
                    return -1;
                } else {
                    return index + add;
                }

            } catch (NumberFormatException e) {

                // 数値でない場合、現状のアイテムへ戻す
                typed = "";
                // Zeroing old makes the next key start a new number.
                old = 0;
                return -1;
            }
        }
    }

    /**
     * Matches typed text as a prefix of the item strings, searching from the current selection to
     * the end and then from the start; e.g. in a year list, keys 2 then 0 pick the first year from
     * the current one onward that begins with "20".
     */
    private class WithKSM implements javax.swing.JComboBox.KeySelectionManager, java.io.Serializable {

        private int digit;
        private long old = 0;
        private String typed = "";

        // digit は入力される文字の数
        public WithKSM(int digit) {

            this.digit = digit;
        }

        public int selectionForKey(char aKey, ComboBoxModel aModel) {

            long now = System.currentTimeMillis();
            if (now - old < timeout) {
                typed += aKey;
            } else {
                typed = "" + aKey;
            }
            old = now;
            if (typed.length() > digit) {
                old += timeout / 2;
                return -1;
            }
            typed = typed.toLowerCase();
            int start = 0;
            int length = aModel.getSize();

            // 現在選択中の要素を検索
            Object current = aModel.getSelectedItem();
            // The selected item is located by its text so the search starts at it; with no
            // selection the search starts at 0.
            if (current != null) {
                String currentText = current.toString();
                for (int i = 0; i < length; i++) {
                    String itemText = aModel.getElementAt(i).toString();
                    if (currentText.equals(itemText)) {
                        start = i;
                        break;
                    }
                }
            }

            for (int i = start; i < length; i++) {
                String item = aModel.getElementAt(i).toString().toLowerCase();
                if (item.startsWith(typed)) {
                    return i;
                }
            }
            for (int i = 0; i < start; i++) {
                String item = aModel.getElementAt(i).toString().toLowerCase();
                if (item.startsWith(typed)) {
                    return i;
                }
            }
            return -1;
        }
    }

    // システムの言語に応じて月の表示をするのに使用する。
    // デフォルトでは何もしなくても各国語の対応が可能になっているが、
    // ただ表示するだけでは数値になってしまい日本では特に使いにくい。
    private class MonthListCellRenderer extends BasicComboBoxRenderer {

        /**
         * Month names for the default locale; indices 0–11 match the list items 1–12.
         */
        private String[] fullMonths;
        private String[] shortMonths;

        public MonthListCellRenderer() {

            DateFormatSymbols symbols = new DateFormatSymbols();  // システムのロケールに応じたシンボル
            fullMonths = symbols.getMonths();
            shortMonths = symbols.getShortMonths();
        }

        public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {

            // Integer month items become text; anything else, such as null for a cleared
            // selection, is passed on unchanged.
            return super.getListCellRendererComponent(list,
                value instanceof Integer ? toString((Integer)value) : value, index, isSelected, cellHasFocus);
        }

        /**
         * Example: item 3 is shown as shortMonths[2] under SHORT and as "3" under NUMERIC.
         */
        protected String toString(Integer value) {

            switch (model.getMonthPresentation()) {

            case NUMERIC:
                return String.valueOf(value);
            case FULL:
                return fullMonths[value.intValue() - 1];
            case SHORT:
                return shortMonths[value.intValue() - 1];
            default:
                return String.valueOf(value);
            }
        }
    }

    /**
     * The transient listener arrays are null after deserialization; they are recreated, and
     * addListener attaches fresh listeners, a new DML included, to the deserialized components and
     * model.
     */
    private void readObject(java.io.ObjectInputStream s) throws IOException, ClassNotFoundException {

        s.defaultReadObject();  // transient 以外の標準

        // transient なリスナー配列を作り直す
        cbicl = new ValueICL[combo.length];
        spicl = new ValueICL[spinner.length];

        // リスナー関係の設定
        addListener();
    }

    private void jarMasterDummy() {

        new KDateSelectorResources();
        new KDateSelectorResources_ja();
    }
}
