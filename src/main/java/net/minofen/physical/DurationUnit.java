package net.minofen.physical;

/**
 * 時間の長さの単位です。
 */
public enum DurationUnit {
    /** 秒 */
    SECOND(1.0);

    /** この単位の秒数 */
    final double seconds;

    DurationUnit(double seconds) {
        this.seconds = seconds;
    }
}
