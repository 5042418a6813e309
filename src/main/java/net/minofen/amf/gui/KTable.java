/*
 * A JTable whose cells are either all editable or all read-only, switched by one flag, and whose
 * columns can be given a renderer that draws each value's text with a chosen horizontal alignment.
 * Every constructor calls initTable after the JTable constructor finishes, so a subclass can
 * override that hook to configure the table.
 */
package net.minofen.amf.gui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class KTable
		extends JTable {
	/**
	 * These values equal SwingConstants.CENTER, LEFT and RIGHT, and the renderer passes them
	 * unchanged to setHorizontalAlignment.
	 */
	public static final int		CENTER			= 0;
	public static final int		LEFT			= 2;
	public static final int		RIGHT			= 4;

	private boolean editable		= true;

	/* ************************************************************
	 * Constructor
	 */

	public KTable() {
		super();
		initTable();
	}

	public KTable(int numRows, int numColumns) {
		super(numRows, numColumns);
		initTable();
	}

	public KTable(final Object[][] rowData, final Object[] columnNames) {
		super(rowData, columnNames);
		initTable();
	}

	public KTable(TableModel dm) {
		super(dm);
		initTable();
	}

	public KTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		initTable();
	}

	public KTable(TableModel dm, TableColumnModel cm,
			ListSelectionModel sm) {
		super(dm, cm, sm);
		initTable();
	}

	public KTable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
		initTable();
	}

	/* ************************************************************
	 * Initialization
	 */

	protected void initTable() {
		//do nothing
	}

	   
	/* ************************************************************
	 * Column
	 */

	public void setCellEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isCellEditable(int row, int column) {
		// Row and column are ignored, so one call to setCellEditable affects every cell.
		return editable;
	}

	/* ************************************************************
	 * set Alignment
	 */
	public void setAlignment(int column, int alignment) {
		this.getColumnModel().getColumn(column)
				.setCellRenderer(new AlignmentRenderer(alignment));
	}

	public void setAlignment(int first, int last, int alignment) {
		// The range is inclusive: first 1 and last 3 give columns 1, 2 and 3 each its own new
		// renderer, replacing any renderer they had.
		for (int n = first; n <= last; n++) {
			this.getColumnModel().getColumn(n)
					.setCellRenderer(new AlignmentRenderer(alignment));
		}
	}

	/* ************************************************************
	 * Utility Class
	 */

	/**
	 * セル内でのテキストアライメント用のクラス
	 */
	private class AlignmentRenderer
			extends DefaultTableCellRenderer {

		private int	alignment	= KTable.CENTER;

		public AlignmentRenderer(int a) {
			alignment = a;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if (value == null) {
				return null;
			}
			setFont(KTable.this.getFont());
			// Any cell value is shown as its text, so numbers, dates and booleans can be aligned too.
			setText(value.toString());
			setHorizontalAlignment(alignment);
			if (isSelected) {
				setBackground(table.getSelectionBackground());
			} else {
				setBackground(table.getBackground());
			}
			// The same renderer instance is returned for every cell of its column and is
			// reconfigured on each call.
			return this;
		}
	}
}
