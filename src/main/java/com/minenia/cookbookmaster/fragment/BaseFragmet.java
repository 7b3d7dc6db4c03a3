/*
 * Gives fragments shortcuts that show or hide the host activity's waiting dialog by casting
 * getActivity() to BaseCommonActivity, so the fragment must be attached to that kind of activity.
 */
package com.minenia.cookbookmaster.fragment;

import androidx.fragment.app.Fragment;

import cn.ralvefen.commonlibrary.ui.activity.BaseCommonActivity;

public class BaseFragmet extends Fragment {
    public void showWaitingDialog(String dialogMessage, boolean cancelable) {
        ((BaseCommonActivity) getActivity()).showWaitingDialog(dialogMessage,cancelable);
    }
    public void showWaitingDialog(int messageRes, boolean cancelable) {
        ((BaseCommonActivity) getActivity()).showWaitingDialog(messageRes,cancelable);
    }
    public void dismissWaitingDialog() {
        ((BaseCommonActivity) getActivity()).dismissWaitingDialog();
    }
}
