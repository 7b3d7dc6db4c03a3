package com.minenia.cookbookmaster.customview.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.activity.CaiPuDetailActivity;
import com.minenia.cookbookmaster.customview.utils.AESUtil;
import com.minenia.cookbookmaster.network.bean.CombinationListBean;

import java.util.ArrayList;

/**
 * 食材组合结果的网格: 图片和名字, 点击打开菜谱详情
 */
public class FoodMakeListAdapter extends BaseRecyclerAdapter<CombinationListBean.DataBean.InfoBean> {
    private ArrayList<CombinationListBean.DataBean.InfoBean> arrayList = new ArrayList<>();
    private Activity activity;

    public FoodMakeListAdapter(Activity activity, ArrayList<CombinationListBean.DataBean.InfoBean> list) {
        this.activity = activity;
        arrayList.addAll(list);
    }

    public void loadMore(ArrayList<CombinationListBean.DataBean.InfoBean> list) {
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        CombinationListBean.DataBean.InfoBean dataBean = arrayList.get(position);
        holder.setText(R.id.name_tv, dataBean.getName());
        try {
            String decryptData = AESUtil.decryptData(dataBean.getImage());
            GlideUtil.loadImg(activity, decryptData, holder.getImage(R.id.food_iv));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CaiPuDetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.layout_food_make_adapter_item;
    }
}
