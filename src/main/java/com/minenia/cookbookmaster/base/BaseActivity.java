/*
 * Sets the subclass's layout right after the base onCreate, so subclass onCreate code can find
 * views once it has called super.
 */
package com.minenia.cookbookmaster.base;

import android.app.Activity;
import android.os.Bundle;

import cn.ralvefen.commonlibrary.ui.activity.BaseCommonActivity;

/**
 * App Activity基类, 由子类给出布局
 */
public abstract class BaseActivity extends BaseCommonActivity {

    protected abstract int getLayoutID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
    }

    public Activity getActivity() {
        return this;
    }
}
