// Stand-in for hongyang's FlowLayout library's tag adapter (com.zhy.view.flowlayout.TagAdapter), which no registry serves.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Supplies the items of a TagFlowLayout and makes one view per item.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(T[] datas) {
        mTagDatas = Arrays.asList(datas);
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Makes the view shown for the item at {@code position}; it becomes a direct child of {@code parent}.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
