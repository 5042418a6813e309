package net.minofen.physical;

import java.util.Date;

/**
 * 開始日時と終了日時をもつ期間です。
 */
public class Interval extends Period {

    public Interval(Date start, Date end) {
        super(start, end);
    }

    public Interval(Date start, Duration length) {
        this(start, new Date(start.getTime() + Math.round(length.getValue(DurationUnit.SECOND) * 1000)));
    }

    /**
     * この期間が指定された長さのいくつ分かを返します。例: 7日間は ONE_DAY の 7.0 個分。
     */
    public double containsTimeQuantities(Duration quantity) {
        return (end.getTime() - start.getTime()) / 1000.0 / quantity.getValue(DurationUnit.SECOND);
    }
}
