/*
 * Binds ranking rows: name, count, and an image whose address is first decrypted by AESUtil and
 * then loaded by Glide; tapping a row opens CaiPuDetailActivity with the item's id. The
 * constructor copies the list and keeps the activity both for Glide and for starting the detail
 * screen.
 */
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
import com.minenia.cookbookmaster.network.bean.DeliciousBean;

import java.util.ArrayList;

/**
 * 美食排行列表: 图片, 名字和榜单计数, 点击打开菜谱详情
 */
public class DeliciousAdapter extends BaseRecyclerAdapter<DeliciousBean.DataBean> {
    private ArrayList<DeliciousBean.DataBean> arrayList = new ArrayList<>();
    private Activity activity;

    public DeliciousAdapter(Activity activity, ArrayList<DeliciousBean.DataBean> list) {
        this.activity = activity;
        arrayList.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        DeliciousBean.DataBean dataBean = arrayList.get(position);
        holder.setText(R.id.name_tv, dataBean.getName());
        holder.setText(R.id.num_tv, String.valueOf(dataBean.getNum()));
        // A failed decrypt is printed and leaves the image unloaded, but the row still gets its
        // text and its click.
        try {
            String decryptData = AESUtil.decryptData(dataBean.getImage());
            GlideUtil.loadImg(activity, decryptData, holder.getImage(R.id.delicious_iv));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set on every bind because holders are recycled; each bind replaces the listener with one
        // for the current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CaiPuDetailActivity.class);
                // The int id goes out under the extra key "id".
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
        return R.layout.layout_delicious_adapter_item;
    }
}
