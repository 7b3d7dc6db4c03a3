/*
 * Lists menu entries, each with a name and a cover image, in layout_menu_adapter_item rows. The
 * image string is decoded through AESUtil.decryptData before Glide loads it, and tapping a row
 * opens the recipe detail screen with the entry's id. Items are only ever added, through the
 * constructor and loadMore.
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
import com.minenia.cookbookmaster.network.bean.MenuBean;

import java.util.ArrayList;

public class MenuAdapter extends BaseRecyclerAdapter<MenuBean.DataBean.InfoBean> {
    private ArrayList<MenuBean.DataBean.InfoBean> arrayList = new ArrayList<>();
    private Activity activity;

    public MenuAdapter(Activity activity, ArrayList<MenuBean.DataBean.InfoBean> list) {
        this.activity = activity;
        arrayList.clear();
        arrayList.addAll(list);
    }

    /**
     * Appends after the existing entries and rebinds every row, so earlier entries keep their
     * positions.
     */
    public void loadMore(ArrayList<MenuBean.DataBean.InfoBean> list) {
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        MenuBean.DataBean.InfoBean dataBean = arrayList.get(position);
        ImageView menu_iv = holder.getImage(R.id.menu_iv);
        holder.setText(R.id.name_tv, dataBean.getName());
        // A decoding failure skips only the image; the name and the click target are still set for
        // this row.
        try {
            String decryptData = AESUtil.decryptData(dataBean.getImage());
            GlideUtil.loadImg(activity, decryptData, menu_iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CaiPuDetailActivity.class);
                // Uses getId here, while MainTopAdapter passes getFood_id under the same "id" key.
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
        return R.layout.layout_menu_adapter_item;
    }
}
