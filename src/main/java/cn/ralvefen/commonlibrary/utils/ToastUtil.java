/*
 * Shows a short toast centered on screen, with zero x and y offset from the center.
 */
package cn.ralvefen.commonlibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * 在屏幕中间显示一个短Toast
     */
    public static void showCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
