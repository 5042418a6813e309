/*
 * Keeps a time of day for a selector panel as a Calendar plus one "set" flag per field. It reports
 * changes to TimeModelListener objects through four separate callbacks. Field indices from HOUR to
 * MILLISECOND are used as positions in the flag array, the Calendar field table and the
 * display-kind array. Setting a whole Calendar marks every field set, while the per-field setters
 * change one field. get(year, month, day) returns a Calendar only when every field from the large
 * to the small element is set.
 */
package net.minofen.amf.gui;

import java.io.Serializable;
import java.util.Calendar;

import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

import net.minofen.amf.gui.event.TimeModelListener;
import net.minofen.amf.util.TimeConstants;

/**
 * 時刻選択パネルのデータモデルです。
 *
 */
public class TimeSelectorModel implements Serializable, TimeConstants {

    private Calendar cal = Calendar.getInstance();
    /**
     * One flag per field index; a cleared flag makes get(index) return -1 and get(year, month,
     * day) return null.
     */
    private boolean[] bSet = new boolean[4];

    private static final int[] calendar =
                        new int[] { Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND };

    /**
     * No method here changes it, so the range that must be set always starts at HOUR.
     */
    private int largeElement = HOUR;
    private int smallElement = SECOND;
    private int[] component = new int[4];
    /**
     * Stays empty until setMilliStep runs; the constructors do not call it, so getMillis returns
     * an empty array until then.
     */
    private int[] millis = {};
    private int milliStep = 100;

    protected EventListenerList listenerList = new EventListenerList();
    protected transient ChangeEvent changeEvent = null;

    /**
     * No listener can be registered yet, so these steps fire to no one. setElement also returns
     * early when the argument equals the initial SECOND.
     */
    public TimeSelectorModel(int smallElement) {
        setElement(smallElement);
        for (int i = 0; i < component.length; i++) component[i] = KTimeSelector.COMBOBOX;
        set(Calendar.getInstance());
    }

    public TimeSelectorModel(int smallElement, Calendar cal) {
        this(smallElement);
        set(cal);
    }

    public Calendar get(int year, int month, int day) {
        // Returns null if any field from largeElement through smallElement is unset; otherwise the
        // stored time is cloned and its date is replaced.
        for (int i = largeElement; i <= smallElement; i++) {
            if (!bSet[i]) return null;
        }

        Calendar calendar = (Calendar) cal.clone();
        calendar.set(year, month, day);
        return calendar;
    }

    public int get(int index) {
        if (index < HOUR || index > MILLISECOND) {
            throw new IllegalArgumentException("field ="+index);
        }

        return (bSet[index]) ? cal.get(calendar[index]) : -1;
    }

    public void set(Calendar cal) {
        if (cal == null) {
            clear();
            return;
        }

        // Adopts the incoming date first, so a Calendar that differs only in date compares equal
        // below; its date is then taken over without an event unless some field was unset.
        this.cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        boolean set = true;

        // When the value already matches, fires only if some flag was cleared, so setting the same
        // time twice sends one event.
        if (this.cal.equals(cal)) {
            boolean allSet = bSet[0];
            for (int i = 1; i < bSet.length; i++) allSet &= bSet[i];
            set = (!allSet);

        } else {
            this.cal = (Calendar) cal.clone();
        }

        if (set) {
            for (int i = 0; i < bSet.length; i++) bSet[i] = true;
            fireValueChanged();
        }
    }

    public void set(int index, int value) {
        if (index < HOUR || index > MILLISECOND) {
            throw new IllegalArgumentException("field ="+index);
        }

        // A negative value clears the field's flag without firing valueChanged, unlike
        // clear(index).
        if (index < bSet.length && value < 0) {
            bSet[index] = false;
            return;
        }

        // Also fires when the field was unset; for example, an unset minute that already holds 30
        // and is set to 30 still fires, because get(index) returned -1.
        boolean set = (get(index) != value || !bSet[index]);
        
        if (set) {
            bSet[index] = true;
            cal.set(calendar[index], value);
            fireValueChanged();
        }
    }

    public void setNow() {
        set(Calendar.getInstance());
    }

    public void clear() {
        for (int i = 0; i < bSet.length; i++) bSet[i] = false;
        fireValueChanged();
    }

    public void clear(int index) {
        if (index < HOUR || index > MILLISECOND) {
            throw new IllegalArgumentException("field ="+index);
        }
        bSet[index] = false;
        fireValueChanged();
    }

    public int getLargeElement() {
        return largeElement;
    }

    public int getSmallElement() {
        return smallElement;
    }

    public void setElement(int smallElement) {
        // Returns before the range check when the value is unchanged, so a repeated value fires
        // nothing.
        if (this.smallElement == smallElement) return;

        if (smallElement < HOUR || smallElement > MILLISECOND) {
            throw new IllegalArgumentException("smallElement = "+smallElement);
        }

        this.smallElement = smallElement;
        fireUsableElementChanged();
    }

    public int getComponentKind(int index) {
        if (index < HOUR || index > MILLISECOND) {
            throw new IllegalArgumentException("field ="+index);
        }

        return component[index];
    }

    public void setComponentKind(int index, int comp) {
        if (index < HOUR || index > MILLISECOND) {
            throw new IllegalArgumentException("field ="+index);
        }

        // Only the display kinds COMBOBOX and SPINNER are accepted.
        if (comp != KTimeSelector.COMBOBOX && comp != KTimeSelector.SPINNER) {
            throw new IllegalArgumentException("comp = "+comp);
        }

        component[index] = comp;
        fireComponentChanged();
    }

    public int[] getMillis() {
        return millis.clone();
    }

    public int getMilliStep() {
        return milliStep;
    }

    public void setMilliStep(int milliStep) {
        this.milliStep = milliStep;
        // Holds the selectable millisecond values counting up from 0. A step of 100 gives 10
        // entries (0 to 900); 300 gives 3 entries (0, 300, 600). A step of 0 throws
        // ArithmeticException, and a step above 1000 gives length 0, so writing millis[0] throws.
        millis = new int[1000/milliStep];

        millis[0] = 0;
        for (int i = 1; i < millis.length; i++) millis[i] = millis[i-1] + milliStep;

        fireMilliSecondElementChanged();
    }


    public void addTimeModelListener(TimeModelListener listener) {
        listenerList.add(TimeModelListener.class, listener);
    }

    public void removeTimeModelListener(TimeModelListener listener) {
        listenerList.remove(TimeModelListener.class, listener);
    }

    protected void fireValueChanged() {
        changeEvent = new ChangeEvent(this);

        Object[] listeners = listenerList.getListenerList();

        // Walks the listener array from the end in class/listener pairs, as EventListenerList
        // stores them, and calls one callback on the TimeModelListener entries; each fire method
        // builds a new ChangeEvent first.
        for (int i = listeners.length -2; i >= 0; i -=2) {
            if (listeners[i] == TimeModelListener.class) {
                ((TimeModelListener)listeners[i+1]).valueChanged(changeEvent);
            }
        }
    }

    protected void fireUsableElementChanged() {
        changeEvent = new ChangeEvent(this);

        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length -2; i >= 0; i -=2) {
            if (listeners[i] == TimeModelListener.class) {
                ((TimeModelListener)listeners[i+1]).usableElementChanged(changeEvent);
            }
        }
    }

    protected void fireComponentChanged() {
        changeEvent = new ChangeEvent(this);

        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length -2; i >= 0; i -=2) {
            if (listeners[i] == TimeModelListener.class) {
                ((TimeModelListener)listeners[i+1]).componentChanged(changeEvent);
            }
        }
    }

    protected void fireMilliSecondElementChanged() {
        changeEvent = new ChangeEvent(this);

        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length -2; i >= 0; i -=2) {
            if (listeners[i] == TimeModelListener.class) {
                ((TimeModelListener)listeners[i+1]).milliSecondElementChanged(changeEvent);
            }
        }
    }
 }
