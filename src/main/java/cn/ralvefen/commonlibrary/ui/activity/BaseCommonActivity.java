/*
 * Keeps one progress dialog per activity, built on the first show and reused afterwards, so both
 * show overloads and the dismiss call act on the same dialog.
 */
package cn.ralvefen.commonlibrary.ui.activity;

import android.app.ProgressDialog;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity基类, 提供等待对话框
 */
public class BaseCommonActivity extends AppCompatActivity {
    private ProgressDialog mWaitingDialog;

    public void showWaitingDialog(String dialogMessage, boolean cancelable) {
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(this);
        }
        // Message and cancelable are set on every call, so a reused dialog takes the latest
        // values.
        mWaitingDialog.setMessage(dialogMessage);
        mWaitingDialog.setCancelable(cancelable);
        mWaitingDialog.show();
    }

    public void showWaitingDialog(@StringRes int messageRes, boolean cancelable) {
        showWaitingDialog(getString(messageRes), cancelable);
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }
}
