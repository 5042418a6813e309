package net.minofen.amf.gui.event;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;

/**
 * このインタフェースは{@link TimeSelectorModel}クラスがパネル要素の変更を通知するためのもので、
 * 日時が変更されたときにモデルからの通知を受け取るさまざまなオブジェクトによって実装されます。
 */
public interface TimeModelListener extends EventListener {

    /**
     * {@link KTimeSelector}において日時が変更されたときの処理です。
     *
     * @param e  {@link TimeSelectorModel}から通知される変更イベント。
     */
    void valueChanged(ChangeEvent e);

    /**
     * {@link KTimeSelector}において使用範囲が変更されたときの処理です。
     *
     * @param e  {@link TimeSelectorModel}から通知される変更イベント。
     */
    void usableElementChanged(ChangeEvent e);

    /**
     * {@link KTimeSelector}において表示形態が変更されたときの処理です。
     *
     * @param e  {@link TimeSelectorModel}から通知される変更イベント。
     */
    void componentChanged(ChangeEvent e);

    /**
     * {@link KTimeSelector}において「1000分の1秒」部分の間隔が変更されたときの処理です。
     *
     * @param e  {@link TimeSelectorModel}から通知される変更イベント。
     */
    void milliSecondElementChanged(ChangeEvent e);
}
