package net.minofen.amf.gui;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.junit.Test;

public class KTableTest {

    @Test
    public void anAlignedColumnRendersNumbersAsText() {
        KTable table = new KTable(new Object[][]{{"Interval", 3600}}, new Object[]{"Name", "Value"});
        table.setAlignment(1, KTable.RIGHT);
        JLabel cell = (JLabel)table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
        assertEquals("3600", cell.getText());
        assertEquals(SwingConstants.RIGHT, cell.getHorizontalAlignment());
    }
}
