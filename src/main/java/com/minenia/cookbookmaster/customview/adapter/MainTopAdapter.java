/*
 * Shows recipe cover images in a RecyclerView with layout_main_adapter_item and keeps its own copy
 * of the items, so loadMore can append pages and refresh can replace them. Each bind decodes the
 * item's image string with AESUtil.decryptData before Glide loads it, and a tap opens the recipe
 * detail screen with the item's food id.
 */
package com.minenia.cookbookmaster.customview.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.activity.CaiPuDetailActivity;
import com.minenia.cookbookmaster.customview.utils.AESUtil;
import com.minenia.cookbookmaster.network.bean.MainListBean;

import java.util.ArrayList;

public class MainTopAdapter extends BaseRecyclerAdapter<MainListBean.DataBean.InfoBean> {
    /**
     * The constructor and both update methods copy elements into this list, so later changes to a
     * caller's list are not seen until that list is passed in again.
     */
    private ArrayList<MainListBean.DataBean.InfoBean> arrayList = new ArrayList<>();
    private Activity activity;

    public MainTopAdapter(Activity activity, ArrayList<MainListBean.DataBean.InfoBean> list) {
        this.activity = activity;
        arrayList.clear();
        arrayList.addAll(list);
    }

    public void loadMore(ArrayList<MainListBean.DataBean.InfoBean> list) {
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    public void refresh(ArrayList<MainListBean.DataBean.InfoBean> list) {
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        MainListBean.DataBean.InfoBean dataBean = arrayList.get(position);
        ImageView cover_iv = holder.getImage(R.id.cover_iv);
        // If decoding throws, the trace is printed and the cover is left unloaded, but the click
        // listener below is still attached.
        try {
            String decryptData = AESUtil.decryptData(dataBean.getImage());
            GlideUtil.loadImg(activity, decryptData, cover_iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CaiPuDetailActivity.class);
                intent.putExtra("id", dataBean.getFood_id());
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
        return R.layout.layout_main_adapter_item;
    }
}
