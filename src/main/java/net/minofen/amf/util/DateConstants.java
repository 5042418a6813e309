package net.minofen.amf.util;

/**
 * 日付に関する定数のインターフェースです。
 */
public interface DateConstants {
}
