/*
 * Lists recipe ingredients, binding each entry's name and amount into one row layout; the
 * constructor copies the given list, so later changes to that list do not reach the adapter.
 */
package com.minenia.cookbookmaster.customview.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.network.bean.CaipuDetailBean;

import java.util.ArrayList;

/**
 * 菜谱详情的用料列表: 每行一种食材及其用量
 */
public class CaipuDetailCailiaoAdapter extends BaseRecyclerAdapter<CaipuDetailBean.DataBean.StuffBean> {
    private ArrayList<CaipuDetailBean.DataBean.StuffBean> arrayList = new ArrayList<>();

    public CaipuDetailCailiaoAdapter(Activity activity, ArrayList<CaipuDetailBean.DataBean.StuffBean> list) {
        // The list must not be null, since addAll on null throws NullPointerException.
        arrayList.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        CaipuDetailBean.DataBean.StuffBean stuffBean = arrayList.get(position);
        holder.setText(R.id.cailiao_name_tv, stuffBean.getName());
        // Amount is text from the data and is shown as given.
        holder.setText(R.id.cailiao_amount_tv, stuffBean.getAmount());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.layout_cailiao_adapter_item;
    }
}
