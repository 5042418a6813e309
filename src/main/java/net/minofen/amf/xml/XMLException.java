package net.minofen.amf.xml;

/**
 * XMLで発生する例外をラップします．
 */
public class XMLException extends Exception {

    /**
     * XMLExceptionを構築する．
     */
    public XMLException() {
        // All four constructors pass straight to Exception, so message and cause behave exactly as
        // in the standard exception.
        super();
    }

    /**
     * XMLExceptionを構築する．
     * @param message メッセージ．
     */
    public XMLException(final String message) {
        super(message);
    }

    /**
     * XMLExceptionを構築する．
     * @param cause 原因の例外．
     */
    public XMLException(final Throwable cause) {
        super(cause);
    }

    /**
     * XMLExceptionを構築する．
     * @param message メッセージ．
     * @param cause 原因の例外．
     */
    public XMLException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
