/*
 * Static wrappers over android.util.Log that always use one fixed tag.
 */
package cn.ralvefen.commonlibrary.utils;

import android.util.Log;

/**
 * 日志工具, 统一使用同一个TAG
 */
public class LogPlus {
    private static final String TAG = "LogPlus";

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null" before logging.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
