package net.minofen.utility;

/**
 * ブローカーとの通信で起こる一般的な例外です。
 */
public class GeneralException extends Exception {
}
