/*
 * Replaces the message for codes -404, -233 and -234 with one fixed network-error text, and
 * returns the message for any other code unchanged.
 */
package cn.ralvefen.commonlibrary.http.exception;

/**
 * 默认的错误转换器
 */
public class DefaultErrorTranslator implements ErrorTranslator {

    @Override
    public String translate(int code, String message) {
        switch (code) {
            case -404:
            case -233:
            case -234:
                message = "网络异常请稍后再试";
                break;
        }

        return message;
    }
}
