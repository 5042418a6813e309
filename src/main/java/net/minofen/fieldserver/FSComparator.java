package net.minofen.fieldserver;

import java.util.Comparator;

/**
 * サーバーを比較する．
 *
 *
 */
public class FSComparator implements Comparator<FieldServer> {

    /** 標準 */
    public static final int NORMAL = 0;
    /** 場所 */
    public static final int PLACE = 1;
    /** グループ */
    public static final int GROUP = 2;
    /** 比較方法 */
    private int type;

    /**
     * コンストラクタ．
     */
    public FSComparator() {
        this(NORMAL);
    }

    /**
     * コンストラクタ．
     *
     * @param type 種別
     */
    public FSComparator(int type) {
        this.type = type;
    }

    /**
     * 2つのサーバを比較する．
     *
     * @param fs1 サーバ
     * @param fs2 サーバ
     *
     * @return fs1 が fs2 より小さい時は負の数，大きい時は正の数，等しい時は0が返る
     */
    @Override
    public int compare(FieldServer fs1, FieldServer fs2) {
        switch (type) {
            case NORMAL:
                return compareNormal(fs1, fs2);
            case PLACE:
                return comparePlace(fs1, fs2);
            case GROUP:
                return compareGroup(fs1, fs2);
            default:
                // Any unknown type value falls back to the NORMAL ordering.
                return compareNormal(fs1, fs2);
        }
    }

    /**
     * 種別，場所，グループ，名称の順に標準で比較する．
     *
     * @param fs1 サーバ
     * @param fs2 サーバ
     *
     * @return fs1 が fs2 より小さい時は負の数，大きい時は正の数，等しい時は0が返る
     */
    protected int compareNormal(FieldServer fs1, FieldServer fs2) {
        // Comparing class names groups servers by concrete subtype before any field comparison.
        int n = fs1.getClass().getName().compareTo(fs2.getClass().getName());
        if (n == 0) {
            // place must be non-null on both servers, or this throws NullPointerException; the
            // same holds for group and name in compareName.
            n = fs1.place.compareTo(fs2.place);
        }
        if (n == 0) {
            n = compareName(fs1.group, fs2.group);
        }
        if (n == 0) {
            n = compareName(fs1.name, fs2.name);
        }
        return n;
    }

    /**
     * 場所，種別，名称の順に比較する．
     *
     * @param fs1 サーバ
     * @param fs2 サーバ
     *
     * @return fs1 が fs2 より小さい時は負の数，大きい時は正の数，等しい時は0が返る
     */
    protected int comparePlace(FieldServer fs1, FieldServer fs2) {
        int n = fs1.place.compareTo(fs2.place);
        if (n == 0) {
            n = fs1.getClass().getName().compareTo(fs2.getClass().getName());
        }
        if (n == 0) {
            n = compareName(fs1.name, fs2.name);
        }
        return n;
    }

    /**
     * グループ，種別，名称の順に比較する．
     *
     * @param fs1 サーバ
     * @param fs2 サーバ
     *
     * @return fs1 が fs2 より小さい時は負の数，大きい時は正の数，等しい時は0が返る
     */
    protected int compareGroup(FieldServer fs1, FieldServer fs2) {
        int n = compareName(fs1.group, fs2.group);
        if (n == 0) {
            n = fs1.getClass().getName().compareTo(fs2.getClass().getName());
        }
        if (n == 0) {
            n = compareName(fs1.name, fs2.name);
        }
        return n;
    }

    /**
     * 名称を比較する．まず大文字小文字を区別せずに比較し，等しい時は区別して比較する．
     *
     * @param s1 名称
     * @param s2 名称
     *
     * @return s1 が s2 より小さい時は負の数，大きい時は正の数，等しい時は0が返る
     */
    private int compareName(String s1, String s2) {
        int n = s1.toLowerCase().compareTo(s2.toLowerCase());
        if (n == 0) {
            // 大文字と小文字以外等しい時のために．
            n = s1.compareTo(s2);
        }
        return n;
    }
}
