/*
 * Declares one hook that turns an error code plus raw message into user-facing text.
 */
package cn.ralvefen.commonlibrary.http.exception;

/**
 * 错误转换器, 把错误码和原始信息转成给用户看的文字
 */
public interface ErrorTranslator {
    String translate(int code, String message);
}
