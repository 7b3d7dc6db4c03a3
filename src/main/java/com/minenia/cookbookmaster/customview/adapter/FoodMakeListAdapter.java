/*
 * Reuses MenuAdapter unchanged; CombinationListBean.DataBean.InfoBean is MenuBean's nested class
 * inherited by name, so the list passes straight through.
 */
package com.minenia.cookbookmaster.customview.adapter;

import android.app.Activity;

import com.minenia.cookbookmaster.network.bean.CombinationListBean;

import java.util.ArrayList;

/**
 * 食材组合结果的网格: 与菜单列表一样显示图片和名字, 点击打开菜谱详情, 可继续加载下一页
 */
public class FoodMakeListAdapter extends MenuAdapter {

    public FoodMakeListAdapter(Activity activity, ArrayList<CombinationListBean.DataBean.InfoBean> list) {
        super(activity, list);
    }
}
