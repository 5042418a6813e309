/*
 * Shared keys naming the quantities that SunRiseSet.sun can compute, their matching index numbers,
 * and the base name of a resource bundle.
 */
package net.minofen.model.daylength.kishida;

import net.minofen.amf.data.DataElement;

/**
 * 日の出, 日の入り等のインデックスを表す定数へのインターフェースです。
 *
 */
public interface SunRiseSetConstants {
    static final String SUN_RISE = "SunRise"; // 日の出
    static final String SUN_SET = "SunSet"; // 日の入り
    static final String SOUTHING = "Southing"; // 南中
    /**
     * Unlike the other keys this one is a DataElement, so sun matches it through that object's
     * equals rather than a string comparison.
     */
    static final DataElement DAY_LENGTH = DataElement.DAY_LENGTH; // 日長
    static final String DAWN = "Dawn"; // 薄明
    static final String TWILIGHT = "Twilight"; // 黄昏

    static final int SUN_RISE_INDEX = 0;
    static final int SUN_SET_INDEX = 1;
    static final int SOUTHING_INDEX = 2;
    static final int DAY_LENGTH_INDEX = 3;
    static final int DAWN_INDEX = 4;
    static final int TWILIGHT_INDEX = 5;

    static final String RESOURCES =
	"net.minofen.model.daylength.kishida.resources.SunRiseSetResources";
}
