/*
 * Lists recipe steps, binding each step number and its text into one row layout; the constructor
 * copies the given list into its own.
 */
package com.minenia.cookbookmaster.customview.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.network.bean.CaipuDetailBean;

import java.util.ArrayList;

/**
 * 菜谱详情的做法列表: 每行一步的序号和内容
 */
public class CaipuStepAdapter extends BaseRecyclerAdapter<CaipuDetailBean.DataBean.StepBean> {
    private ArrayList<CaipuDetailBean.DataBean.StepBean> arrayList = new ArrayList<>();

    public CaipuStepAdapter(Activity activity, ArrayList<CaipuDetailBean.DataBean.StepBean> list) {
        arrayList.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        CaipuDetailBean.DataBean.StepBean stepBean = arrayList.get(position);
        // The step number is an int and is turned into text, since setText here takes a
        // CharSequence.
        holder.setText(R.id.step_num_tv, String.valueOf(stepBean.getStep()));
        holder.setText(R.id.step_content_tv, stepBean.getContent());
    }

    @Override
    public int getItemCount() {
        // Row count follows the copied list, which nothing in this class changes after
        // construction.
        return arrayList.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.layout_step_adapter_item;
    }
}
