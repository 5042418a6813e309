/*
 * Holds the state behind a graphical date selector: one Calendar with a set-or-unset flag for each
 * of year, month, day, hour, minute, second and millisecond. It also holds display settings: which
 * of those fields are shown, the component kind for each, how months are presented, and the year
 * and millisecond lists to offer. Field indices 0 to 6 follow that order, and index 7 stands for
 * day of year, which is derived from month and day. Each change of value or setting ends in a fire
 * method that notifies the registered DateModelListener objects, most recently added first.
 */
package net.minofen.amf.gui;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

import net.minofen.amf.gui.event.DateModelListener;
import net.minofen.amf.util.DateConstants;

/**
 * <code>DateSelectorModel</code>は、日付をグラフィカルに操作するための、
 * 操作状態を保持するクラスです。
 */
public class DateSelectorModel implements Serializable, DateConstants {
  /** 年、月、日、時、分、秒、ミリ秒を扱うカレンダ */
  private Calendar cal = Calendar.getInstance();

  /** 年、月、日、時、分、秒、ミリ秒が設定されているか否か */
  private boolean[] bSet = new boolean[7];

  /**
   * 年、月、日、時、分、秒、ミリ秒、通日をCalendarから取得する場合のCalendarのフィールド。
   * Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND,
   * Calendar.MILLISECOND, Calendar.DAY_OF_YEAR
   */
  private static final int[] calendar = {
    Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY,
    Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND, Calendar.DAY_OF_YEAR
  };

  /** 表示・設定する最大の単位 */
  private int largeElement = 0;

  /** 表示・設定する最少の単位 */
  private int smallElement = 2;

  /** 日付選択領域に通日を表示するための部品を表示するかどうか */
  private boolean bShowDayOfYear = false;

  /** 各日付要素の選択用コンポーネントの種類（0 または 1） */
  private int[] component = new int[9];

  /** 月の表示法 */
  private int monthPresentation = KDateSelector.NUMERIC;

  /** 年の値 */
  private int[] years = new int[0];

  /**
   * Both stay -1 until a year list is set. setYears(start, end, step) stores end as given, even
   * when the last generated year is lower.
   */
  private int startYear = -1;
  private int endYear = -1;
  private int yearStep = 1;

  /** ミリ秒の値 */
  private int[] millis = new int[0];

  /** ミリ秒の間隔 */
  private int milliStep = 100;

  /**
   * リスナの配列
   */
  protected EventListenerList listenerList = new EventListenerList();

  /** 変更通知用イベント */
  protected transient ChangeEvent changeEvent = null;

  /**
   * 要素を設定し、現在の日時が設定されたモデルを生成します。
   *
   * @param largeElement 表示・設定する最大の単位
   * @param smallElement 表示・設定する最少の単位
   */
  public DateSelectorModel(int largeElement, int smallElement) {
    // The field defaults 0 and 2 make setElement return early when asked for them. No listener can
    // be registered yet, so events fired during construction reach nobody.
    setElement(largeElement, smallElement);

    for(int i = 0; i < component.length; i++) {
      component[i] = KDateSelector.COMBOBOX;
    }

    // Outside Japanese locales the default presentation is SHORT; under ja, setMonthPresentation
    // also refuses changes, so it stays NUMERIC.
    if(!Locale.getDefault().getLanguage().equals("ja")) monthPresentation = KDateSelector.SHORT;

    set(Calendar.getInstance());
  }

  /**
   * 要素を設定し、渡されたカレンダの値が設定されたモデルを生成します。
   *
   * @param largeElement 表示・設定する最大の単位
   * @param smallElement 表示・設定する最少の単位
   * @param value 表示する日付カレンダ
   */
  public DateSelectorModel(int largeElement, int smallElement, Calendar value) {
    // The delegated constructor first sets the current time, which set(value) then replaces; a
    // null value leaves every field unset.
    this(largeElement, smallElement);
    set(value);
  }

  /**
   * 要素を設定し、年の値を指定してモデルを生成します。
   *
   * @param largeElement 表示・設定する最大の単位
   * @param smallElement 表示・設定する最少の単位
   * @param startYear 表示・設定する年の開始
   * @param endYear 表示・設定する年の終了
   * @param step 表示・設定する年の刻み
   */
  public DateSelectorModel(int largeElement, int smallElement, int startYear, int endYear, int step) {
    this(largeElement, smallElement);
    // A step of zero throws ArithmeticException from the division in setYears.
    setYears(startYear, endYear, step);
  }

  /**
   * 要素を設定し、年の値を指定してモデルを生成します。
   *
   * @param largeElement 表示・設定する最大の単位
   * @param smallElement 表示・設定する最少の単位
   * @param startYear 表示・設定する年の開始
   * @param endYear 表示・設定する年の終了
   * @param step 表示・設定する年の刻み
   * @param value 表示する日付カレンダ
   */
  public DateSelectorModel(int largeElement, int smallElement, int startYear, int endYear, int step, Calendar value) {
    this(largeElement, smallElement, startYear, endYear, step);
    set(value);
  }

  /**
   * 設定された日付情報をカレンダに取得します。
   * 最大の単位から最少の単位までの要素が全て設定されていた場合は、保持する日付をクローンして返します。
   * 一つでも設定されていない場合は、<code>null</code>を返します。
   *
   * @return 設定された日付。
   */
  public Calendar get() {
    // Only the fields from largeElement to smallElement must be set. With 0 and 2, year, month and
    // day are required and an unset hour does not matter, though the clone still carries the
    // stored hour.
    for(int i = largeElement; i <= smallElement; i++) {
      if(!bSet[i]) return null;
    }
    // A clone is returned so callers cannot change the model's Calendar without going through set.
    return (Calendar)cal.clone();
  }

  /**
   * 指定された日付情報を取得します。
   *
   * @param field 取得する日付情報
   * @return 指定された日付の値
   */
  public int get(int field) {
    if(field < 0 || field > 7) throw new IllegalArgumentException("field =" + field);
    // 7 は通日
    if(field != 7) {
      // Month values are Calendar's, so January reads as 0, while -1 means the field is unset.
      if(bSet[field]) return cal.get(calendar[field]);
      else return -1;
    } else {
      // Day of year needs only the month and day flags. The year flag is not checked, though the
      // year decides leap-year numbering.
      if(bSet[1] && bSet[2]) return cal.get(calendar[7]);
      else return -1;
    }
  }

  /**
   * 日付部分を設定し、Calendarから指定された各要素を設定します。
   * <code>null</code>が渡された場合、全ての要素を無効化します。
   *
   * @param value 設定する日付
   */
  public void set(Calendar value) {
    if(value == null) {
      clear(); return;
    }

    // Calendar.equals compares the time and settings such as the time zone. An equal value changes
    // nothing unless some flag is unset; in that case all flags become set and listeners are
    // notified.
    if(cal.equals(value)) {
      boolean allSet = bSet[0];
      for(int i = 1; i < bSet.length; i++) {
        allSet &= bSet[i];
      }
      if(allSet) return;
    } else {
      // The argument is cloned, so later changes the caller makes to it do not reach the model.
      this.cal = (Calendar)value.clone();
    }

    for(int i = 0; i < bSet.length; i++) {
      bSet[i] = true;
    }
    fireValueChanged();
  }

  /**
   * 指定された要素に引数で指定された値を設定します。
   * <br>
   * 値が範囲外の場合は、Calendarクラスの機能を利用し、例外は発生しません。
   * 通日が指定された場合は、月と日も設定済みとなります。
   * 通日以外の要素に負の値が指定された場合、その要素は未設定となります。
   *
   * @param field 値を設定する要素を表すフィールド
   * @param value 設定する値
   */
  public void set(int field, int value) {
    if(field < 0 || field > 7) throw new IllegalArgumentException("field =" + field);

    // A negative value unsets fields 0 to 6 and returns without notifying listeners. Field 7 has
    // no flag, so a negative day of year goes to the Calendar, which, if lenient, rolls it into
    // the previous year.
    if(field < bSet.length && value < 0) {
      bSet[field] = false; return;
    }

    if(field != 7) {
      // get returns -1 for an unset field and value is not negative here, so this returns early
      // only for a set field that already holds value.
      if(get(field) == value && bSet[field]) return;
      bSet[field] = true;
    } else {
      if(get(field) == value) return;
      // Day of year fixes the month and day, so both become set. For example, set(7, 32) then
      // reads as month 1 (February), day 1.
      bSet[1] = true; bSet[2] = true;
    }
    // The Calendar resolves out-of-range values. In January, set(2, 32) lands on February 1, while
    // only the day flag is touched.
    cal.set(calendar[field], value);
    fireValueChanged();
  }

  /**
   * 現在時刻を設定します。
   */
  public void setNow() {
    set(Calendar.getInstance());
  }

  /**
   * 本日を設定します。
   */
  public void setToday() {
    set(getToday());
  }

  private Calendar getToday() {
    Calendar today = Calendar.getInstance();
    int year  = today.get(Calendar.YEAR);
    int month = today.get(Calendar.MONTH);
    int date  = today.get(Calendar.DATE);

    // clear resets every field, so today is midnight in the default time zone. setToday then marks
    // hour, minute, second and millisecond as set at zero.
    today.clear();
    today.set(year, month, date);

    return today;
  }

  /**
   * 全要素を無効化します。
   */
  public void clear() {
    for(int i = 0; i < bSet.length; i++) {
      bSet[i] = false;
    }
    // Listeners are notified even when no field was set before.
    fireValueChanged();
  }

  /**
   * フィールドで指定された要素を無効化します。
   *
   * @param field 無効化する要素を表すフィールド
   */
  public void clear(int field) {
    if(field < 0 || field > 7) throw new IllegalArgumentException("field =" + field);
    // Field 7 has no bSet slot; as set(7, value) sets the month and day, clear(7) clears them.
    if(field != 7) bSet[field] = false;
    else { bSet[1] = false; bSet[2] = false; }
    fireValueChanged();
  }

  /**
   * 表示する日付要素の最大の単位を返します。
   *
   * @return 最大の単位
   */
  public int getLargeElement() {
    return largeElement;
  }

  /**
   * 表示する日付要素の最少の単位を返します。
   *
   * @return 最少の単位
   */
  public int getSmallElement() {
    return smallElement;
  }

  /**
   * 表示する日付要素を設定します。
   * 最大の要素は0から1、最少の要素は2から6の範囲で指定します。
   * 値が範囲を超える場合、または最大の要素が最少の要素より大きい場合は、
   * IllegalArgumentExceptionが発生します。
   *
   * @param largeElement 表示する最大の要素
   * @param smallElement 表示する最少の要素
   */
  public void setElement(int largeElement, int smallElement) {
    // The early return comes before validation, so asking for the current pair never throws and
    // fires nothing.
    if(this.largeElement == largeElement && this.smallElement == smallElement) return;

    if(largeElement < 0 || largeElement > 1) throw new IllegalArgumentException("largeElement = " + largeElement);
    if(smallElement < 2 || smallElement > 6) throw new IllegalArgumentException("smallElement = " + smallElement);
    if(largeElement > smallElement) throw new IllegalArgumentException("largeElement = " + largeElement + ", smallElement = " + smallElement);

    // Narrowing the range keeps the flags and Calendar values of fields outside it; get() simply
    // stops checking them.
    this.largeElement = largeElement;
    this.smallElement = smallElement;
    fireUsableElementChanged();
  }

  /**
   * 日付選択領域に通日を表示するための部品を表示するかどうかを返します。
   *
   * @return 表示する場合は<code>true</code>、そうでないなら<code>false</code>
   */
  public boolean isShowDayOfYear() {
    return bShowDayOfYear;
  }

  /**
   * 日付選択領域に通日を表示するための部品を表示するかどうかを設定します。
   *
   * @param showDayOfYear 表示する場合は<code>true</code>
   */
  public void setShowDayOfYear(boolean showDayOfYear) {
    // The XOR is true only when the value changes, so repeating the current value fires no event.
    if(bShowDayOfYear ^ showDayOfYear) {
      this.bShowDayOfYear = showDayOfYear;
      fireDayOfYearUseChanged();
    }
  }

  /**
   * 指定された日付要素で用いる選択用コンポーネントを返します。
   *
   * @param field 取得する日付要素
   * @return 選択用コンポーネントの種類
   */
  public int getComponentKind(int field) {
    // component has nine entries, so field may be 8 here, though the value methods stop at 7.
    if(field < 0 || field > 8) throw new IllegalArgumentException("field =" + field);
    return component[field];
  }

  /**
   * 日付要素を選択するためのコンポーネントの種類を変更します。
   *
   * @param field 設定する要素
   * @param comp 選択用コンポーネントの種類
   */
  public void setComponentKind(int field, int comp) {
    if(field < 0 || field > 8) throw new IllegalArgumentException("field =" + field);
    if(comp != KDateSelector.COMBOBOX && comp != KDateSelector.SPINNER) throw new IllegalArgumentException("comp = " + comp);
    // Listeners are notified even when comp equals the current kind.
    component[field] = comp;
    fireComponentChanged();
  }

  /**
   * 月の表示法を返します。
   *
   * @return 月の表示法
   */
  public int getMonthPresentation() {
    return monthPresentation;
  }

  /**
   * 月の表示法を設定します。
   *
   * @param presentation 月の表示法
   */
  public void setMonthPresentation(int presentation) {
    if(this.monthPresentation != presentation) {
      // Under a Japanese default locale the change is ignored silently, and presentation is not
      // validated.
      if(Locale.getDefault().getLanguage().equals("ja")) return;
      this.monthPresentation = presentation;
      fireMonthPresentationChanged();
    }
  }

  /**
   * コンポーネントで表示する年一覧を取得します。
   *
   * @return 表示する年一覧
   */
  public int[] getYears() {
    // A copy is returned so callers cannot alter the list without an event.
    return years.clone();
  }

  public int getStartYear() {
    return startYear;
  }

  public int getEndYear() {
    return endYear;
  }

  public int getYearStep() {
    return yearStep;
  }

  /**
   * コンポーネントに表示する年一覧を、刻み1で内部生成して設定します。
   *
   * @param start 開始年
   * @param end 終了年
   */
  public void setYears(int start, int end) {
    setYears(start, end, 1);
  }

  /**
   * コンポーネントに表示する年一覧を内部生成して設定します。
   *
   * 開始年が終了年より大きいときには、IllegalArgumentExceptionが発生します。
   * 終了年ー開始年が刻みで割り切れない場合は、
   * 最後の値を終了年を超えない範囲とします。
   *
   * @param start 開始年
   * @param end 終了年
   * @param step 刻み
   */
  public void setYears(int start, int end, int step) {
    if(start > end) throw new IllegalArgumentException("startYear is larger than endYear."
      + " (startYear=" + start + ", endYear=" + end + ")");
    this.startYear = start;
    this.endYear = end;
    yearStep = step;
    // Integer division drops a remainder. Start 2000, end 2010 and step 3 give 10/3 + 1 = 4 years:
    // 2000, 2003, 2006 and 2009. A step of zero throws ArithmeticException.
    years = new int[(end - start)/step + 1];
    years[0] = startYear;
    for(int i = 1; i < years.length; i++) {
      years[i] = years[i - 1] + step;
    }
    fireYearElementChanged();
  }

  /**
   * 年一覧を設定します。
   *
   * @param year 設定する年一覧
   */
  public void setYears(int[] year) {
    // Null or an empty array empties the list but leaves startYear, endYear and yearStep as they
    // were.
    if(year == null || year.length == 0) {
      removeAllYears(); return;
    }
    // Duplicates are kept: {2005, 2001, 2005} becomes {2001, 2005, 2005}, with startYear 2001,
    // endYear 2005 and step 1 regardless of gaps.
    years = year.clone();
    Arrays.sort(years);
    startYear = years[0];
    endYear   = years[years.length - 1];
    yearStep  = 1;
    fireYearElementChanged();
  }

  /**
   * コンポーネントで表示する年一覧に値を追加する。
   *
   * @param year 追加する年
   */
  public void addYear(int year) {
    // startYear, endYear and yearStep are not updated here, so after adding 1990 to {2000, 2005},
    // getStartYear still returns 2000. A year already present leaves the list unchanged but still
    // fires an event.
    boolean found = false;
    for(int i = 0; i < years.length; i++) {
      if(years[i] == year) { found = true; break; }
    }
    if(!found) {
      int[] buffer = new int[years.length + 1];
      System.arraycopy(years, 0, buffer, 0, years.length);

      buffer[buffer.length - 1] = year;
      Arrays.sort(buffer);
      years = buffer;
    }
    fireYearElementChanged();
  }

  /**
   * 内包する全ての年を削除する。
   */
  public void removeAllYears() {
    years = new int[0];
    fireYearElementChanged();
  }

  /**
   * コンポーネントで表示するミリ秒一覧を取得します。
   *
   * @return ミリ秒一覧
   */
  public int[] getMillis() {
    return millis.clone();
  }

  /**
   * ミリ秒コンボボックスで用いる間隔を取得します。
   *
   * @return ミリ秒コンボボックスで用いる間隔
   */
  public int getMilliStep() {
    return milliStep;
  }

  /**
   * ミリ秒の間隔を設定し、ミリ秒一覧を生成します。
   *
   * @param step 設定するステップ
   */
  public void setMilliStep(int step) {
    // Until this is called, getMillis returns an empty array, even though milliStep starts at 100.
    this.milliStep = step;
    // step must be from 1 to 1000. A step of 100 gives ten values, 0 to 900, and 300 gives 0, 300
    // and 600. Zero throws ArithmeticException, and a step above 1000 makes an empty array whose
    // first slot cannot be assigned.
    millis = new int[1000 / step];
    millis[0] = 0;
    for(int i = 1; i < millis.length; i++) {
      millis[i] = millis[i - 1] + step;
    }
    fireMilliSecondElementChanged();
  }

  /**
   * リスナをモデルに追加します。
   *
   * @param listener 登録するリスナ
   */
  public void addDateModelListener(DateModelListener listener) {
    // Listeners are stored under the DateModelListener class key, which the fire methods match on.
    listenerList.add(DateModelListener.class, listener);
  }

  /**
   * リスナを削除します。
   */
  public void removeDateModelListener(DateModelListener listener) {
    listenerList.remove(DateModelListener.class, listener);
  }

  /**
   * 値が変更されたことを通知します。
   *
   */
  protected void fireValueChanged() {
    // A new event is built on every call; the changeEvent field is transient, so it is not
    // serialized.
    changeEvent = new ChangeEvent(this);
    Object[] listeners = listenerList.getListenerList();

    // getListenerList holds class and listener in pairs, so stepping by two from the end visits
    // each listener, the most recently added first.
    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      if(listeners[i] == DateModelListener.class) {
        ((DateModelListener)listeners[i + 1]).valueChanged(changeEvent);
      }
    }
  }

  /**
   * 利用可能な単位が変更されたことを通知します。
   *
   */
  protected void fireUsableElementChanged() {
    changeEvent = new ChangeEvent(this);
    Object[] listeners = listenerList.getListenerList();

    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      if(listeners[i] == DateModelListener.class) {
        ((DateModelListener)listeners[i + 1]).usableElementChanged(changeEvent);
      }
    }
  }

  /**
   * 通日の表示が変更されたことを通知します。
   *
   */
  protected void fireDayOfYearUseChanged() {
    changeEvent = new ChangeEvent(this);
    Object[] listeners = listenerList.getListenerList();

    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      if(listeners[i] == DateModelListener.class) {
        ((DateModelListener)listeners[i + 1]).dayOfYearUseChanged(changeEvent);
      }
    }
  }

  /**
   * コンポーネントの割り当て先が変更されたことを通知します。
   *
   */
  protected void fireComponentChanged() {
    changeEvent = new ChangeEvent(this);
    Object[] listeners = listenerList.getListenerList();

    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      if(listeners[i] == DateModelListener.class) {
        ((DateModelListener)listeners[i + 1]).componentChanged(changeEvent);
      }
    }
  }

  /**
   * 月の表示法が変更されたことを通知します。
   *
   */
  protected void fireMonthPresentationChanged() {
    changeEvent = new ChangeEvent(this);
    Object[] listeners = listenerList.getListenerList();

    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      if(listeners[i] == DateModelListener.class) {
        ((DateModelListener)listeners[i + 1]).monthPresentationChanged(changeEvent);
      }
    }
  }

  /**
   * 年一覧が変更されたことを通知します。
   *
   */
  protected void fireYearElementChanged() {
    changeEvent = new ChangeEvent(this);
    Object[] listeners = listenerList.getListenerList();

    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      if(listeners[i] == DateModelListener.class) {
        ((DateModelListener)listeners[i + 1]).yearElementChanged(changeEvent);
      }
    }
  }

  /**
   * ミリ秒一覧が変更されたことを通知します。
   *
   */
  protected void fireMilliSecondElementChanged() {
    changeEvent = new ChangeEvent(this);
    Object[] listeners = listenerList.getListenerList();

    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      if(listeners[i] == DateModelListener.class) {
        ((DateModelListener)listeners[i + 1]).milliSecondElementChanged(changeEvent);
      }
    }
  }
}
