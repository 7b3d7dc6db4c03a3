/*
 * Runtime exception that carries a numeric error code and can pass its message through an
 * ErrorTranslator. getMessage() translates only when a translator has been set, and otherwise
 * returns the raw message. getMessage(translator) always uses the translator it is given.
 */
package cn.ralvefen.commonlibrary.http.exception;

public class ErrorMsgException extends RuntimeException {
    private int code;

    public int getCode() {
        return code;
    }

    public ErrorMsgException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public ErrorMsgException(int code) {
        // With only a code, the raw message is a fixed placeholder, so a translator sees that text
        // unless it maps the code.
        super("runtime error");
        this.code = code;
    }

    public ErrorMsgException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public ErrorMsgException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    private ErrorTranslator mTranslator;

    public ErrorTranslator getTranslator() {
        return mTranslator;
    }

    public void setTranslator(ErrorTranslator mTranslator) {
        this.mTranslator = mTranslator;
    }

    @Override
    public String getMessage() {
        if (mTranslator != null) {
            return mTranslator.translate(code, super.getMessage());
        }
        return super.getMessage();
    }

    /**
     * The translator must be non-null, because it is called directly; the stored mTranslator is
     * not consulted here.
     */
    public String getMessage(ErrorTranslator translator) {
        return translator.translate(code, super.getMessage());
    }

}
