package net.minofen.amf.gui.event;

import javax.swing.event.ChangeEvent;

/**
 * このインタフェースは {@link DateSelectorModel} クラスがパネル要素の変更を通知するためのもので、
 * 「年」並びに「日」についての表示形態の変更を通知します。
 *
 */
public interface DateModelListener extends TimeModelListener {

    /**
     * {@link KDateSelector} において年についての表示形態が変更されたときの処理です。
     *
     * @param e  {@link DateSelectorModel} から通知される変更イベント。
     */
    void yearElementChanged(ChangeEvent e);

    /**
     * {@link KDateSelector} において月についての表示形態が変更されたときの処理です。
     *
     * @param e  {@link DateSelectorModel} から通知される変更イベント。
     */
    void monthPresentationChanged(ChangeEvent e);

    /**
     * {@link KDateSelector} において「一年の通算日」による表示に変更されたときの処理です。
     *
     * @param e  {@link DateSelectorModel} から通知される変更イベント。
     */
    void dayOfYearUseChanged(ChangeEvent e);
}
