package net.minofen.physical;

import java.io.Serializable;
import java.util.Date;

/**
 * 開始日時から始まる期間です。終わりのない期間もあります。
 */
public class Period implements Serializable {

    protected final Date start;
    /** 終わりのない期間では null */
    protected final Date end;

    /**
     * @param start 開始日時
     * @param open true なら終わりのない期間、false なら開始日時だけの期間
     */
    public Period(Date start, boolean open) {
        this(start, open ? null : start);
    }

    protected Period(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    public Date getStart() {
        return start;
    }

    /** 終わりのない期間では null を返します。 */
    public Date getEnd() {
        return end;
    }

    public boolean hasEnd() {
        return end != null;
    }

    /**
     * 日時がこの期間に含まれるかどうかを返します。
     *
     * @param date 日時
     * @param includeStart 開始日時そのものを含めるかどうか
     * @param includeEnd 終了日時そのものを含めるかどうか
     */
    public boolean coincidesWith(Date date, boolean includeStart, boolean includeEnd) {
        int s = date.compareTo(start);
        if (s < 0 || (s == 0 && !includeStart)) return false;
        if (end == null) return true;
        int e = date.compareTo(end);
        return e < 0 || (e == 0 && includeEnd);
    }
}
