package net.minofen.amf.data.event;

import java.util.EventObject;

/**
 * <code>ProgressEvent</code>は、データの進捗状況を表すイベントです。
 */
public class ProgressEvent extends EventObject {

    private final int state;
    private final int value;

    /**
     * @param source イベントの発生元
     * @param state 状態（0: 開始, 1: 進行, 3: 終了）
     * @param value 進捗の値
     */
    public ProgressEvent(Object source, int state, int value) {
        super(source);
        this.state = state;
        this.value = value;
    }

    public int getState() {
        return state;
    }

    public int getValue() {
        return value;
    }
}
