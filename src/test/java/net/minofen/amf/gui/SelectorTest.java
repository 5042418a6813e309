package net.minofen.amf.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.junit.Test;

public class SelectorTest {

    @Test
    public void monthComboRendersTheMonthAsTheModelPresentsIt() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try {
            KDateSelector ds = new KDateSelector(0, 2);
            JComboBox<?> month = combo(ds, 12);
            ds.getModel().setMonthPresentation(KDateSelector.FULL);
            assertEquals("March", rendered(month, 3));
            ds.getModel().setMonthPresentation(KDateSelector.SHORT);
            assertEquals("Mar", rendered(month, 3));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void unsetMonthSpinnerShowsTheFirstMonth() {
        DateSelectorModel model = new DateSelectorModel(0, 2);
        model.clear();
        JSpinner month = null;
        for (JSpinner s : find(new KDateSelector(model), JSpinner.class))
            if (s.getModel() instanceof SpinnerNumberModel && Integer.valueOf(12).equals(((SpinnerNumberModel)s.getModel()).getMaximum())) month = s;
        assertEquals(1, month.getValue());
    }

    @Test
    public void clearingTheDayOfYearClearsMonthAndDay() {
        DateSelectorModel model = new DateSelectorModel(0, 2);
        model.clear(7);
        assertEquals(-1, model.get(1));
        assertEquals(-1, model.get(2));
        assertEquals(-1, model.get(7));
        assertTrue(model.get(0) > 0);
    }

    @Test
    public void clearingASelectorLeavesEveryFieldUnset() {
        KDateSelector ds = new KDateSelector(0, 2);
        ds.clear();
        assertNull(ds.get());
        assertEquals(-1, ds.get(0));
    }

    @Test
    public void typingIgnoresAnOutOfRangeHourAndSelectsFromAnEmptySelection() {
        KTimeSelector ts = new KTimeSelector(1, null);
        JComboBox<?> hour = combo(ts, 24);
        hour.selectWithKeyChar('2');
        hour.selectWithKeyChar('4');
        assertEquals(2, hour.getSelectedItem());

        KDateSelector ds = new KDateSelector(0, 2);
        ds.getModel().setYears(2020, 2026);
        ds.clear();
        JComboBox<?> year = combo(ds, 7);
        assertNull(year.getSelectedItem());
        year.selectWithKeyChar('2');
        assertEquals(2020, year.getSelectedItem());
    }

    @Test
    public void timeSelectorGivesTheTimeOnTheDayAsked() {
        KTimeSelector ts = new KTimeSelector(1, null);
        ts.set(0, 9);
        ts.set(1, 30);
        Calendar c = ts.get(25, 11, 2024);
        assertEquals(2024, c.get(Calendar.YEAR));
        assertEquals(11, c.get(Calendar.MONTH));
        assertEquals(25, c.get(Calendar.DATE));
        assertEquals(9, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, c.get(Calendar.MINUTE));
    }

    @SuppressWarnings("unchecked")
    private static String rendered(JComboBox<?> combo, int value) {
        return ((JLabel)((javax.swing.ListCellRenderer<Object>)combo.getRenderer())
                .getListCellRendererComponent(new JList<Object>(), value, value - 1, false, false)).getText();
    }

    /** The combo box with that many items. */
    private static JComboBox<?> combo(Container c, int items) {
        for (JComboBox<?> b : find(c, JComboBox.class))
            if (b.getItemCount() == items) return b;
        return null;
    }

    private static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            else if (child instanceof Container) found.addAll(find((Container)child, type));
        }
        return found;
    }
}
