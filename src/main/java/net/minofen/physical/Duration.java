package net.minofen.physical;

import java.io.Serializable;

/**
 * 時間の長さです。内部では秒で保持します。
 */
public class Duration implements Serializable {

    /** 1時間 */
    public static final Duration ONE_HOUR = new Duration(3600, DurationUnit.SECOND);
    /** 1日 */
    public static final Duration ONE_DAY = new Duration(86400, DurationUnit.SECOND);

    private final double seconds;

    public Duration(double value, DurationUnit unit) {
        seconds = value * unit.seconds;
    }

    /**
     * 指定された単位での長さを返します。
     */
    public double getValue(DurationUnit unit) {
        return seconds / unit.seconds;
    }

    /**
     * 長さを比べます。Duration でないものと比べると ClassCastException を投げます。
     */
    public int compareTo(Object o) {
        return Double.compare(seconds, ((Duration)o).seconds);
    }

    /**
     * 割り切れる最大の単位（日、時間、分、秒）で表した文字列を返します。例: 600秒は "10 min"。
     */
    public String toString() {
        String[] names = {"day", "h", "min", "s"};
        double[] units = {86400, 3600, 60, 1};
        for (int i = 0; i < units.length - 1; i++) {
            if (seconds != 0 && seconds % units[i] == 0)
                return (long)(seconds / units[i]) + " " + names[i];
        }
        return (seconds % 1 == 0 ? String.valueOf((long)seconds) : String.valueOf(seconds)) + " s";
    }
}
