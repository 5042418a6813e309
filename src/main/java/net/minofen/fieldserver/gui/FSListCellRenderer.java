/*
 * Renders list and combo box entries with the default look of BasicComboBoxRenderer, then replaces
 * the label text. A FieldServer value is shown as "[group] name (place)", and any other non-null
 * value is shown with its toString.
 */
package net.minofen.fieldserver.gui;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import net.minofen.fieldserver.FieldServer;

/**
 * コンボボックス用レンダラの実装．<br>
 * 
 */
public class FSListCellRenderer extends BasicComboBoxRenderer {
	
	/**
	 * リストセルを表すコンポーネントを返す．<br>
	 * 
	 * @param list リスト
	 * @param value リストコンポーネントの値
	 * @param index リストコンポーネントのインデックス
	 * @param isSelected 選択の有無
	 * @param cellHasFocus フォーカスの有無
	 * @return リストセル
	 */
	public Component getListCellRendererComponent(JList list,
	     Object value, int index, boolean isSelected, boolean cellHasFocus) {
		
		// The superclass call sets colours, font and selection state. The text it sets is
		// overwritten below when the value is non-null.
		super.getListCellRendererComponent(
		  list, value, index, isSelected, cellHasFocus);

        if (value != null) {
        	if (value instanceof FieldServer) {
        		setText(toString((FieldServer)value));
        	}
        	else {
        	    setText(value.toString());
        	}
        }

		return this;
	}
	
	private String toString(FieldServer fs) {
		String group = fs.getGroup();
		String placeName;
		// The place name is in Japanese only when the default locale's language is "ja"; otherwise
		// the plain name is used.
		if (Locale.getDefault().getLanguage().equals("ja"))
			// Japanese set
			placeName = fs.getPlace().getJapaneseName();
		else								  
			placeName = fs.getPlace().getName();
		
		// For example, group "G", name "N" and place "P" give "[G] N (P)". A 70-character title is
		// cut to its first 50 characters, and shorter titles pass through Math.min unchanged.
		String title = "["+group+"] "+fs.getName()+" ("+placeName+")";
				
		// 最大50文字に制限
		title = title.substring(0, Math.min(title.length(), 50));
		
		return title;
	}
}
