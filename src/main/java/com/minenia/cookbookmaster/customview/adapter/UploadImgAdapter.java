/*
 * Shows the images picked for upload, followed by one trailing add cell. The list's last entry is
 * always drawn as the add button, never as an image, and every earlier entry is a path loaded by
 * Glide with a delete button. Tapping the add cell notifies the OnUploadImgClick callback, while a
 * delete tap removes the entry and rebinds all rows.
 */
package com.minenia.cookbookmaster.customview.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;

import com.minenia.cookbookmaster.R;

import java.util.ArrayList;

public class UploadImgAdapter extends BaseRecyclerAdapter<String> {
    private ArrayList<String> arrayList = new ArrayList<>();
    private Activity activity;
    private OnUploadImgClick onUploadImgClick;

    public UploadImgAdapter(Activity activity, ArrayList<String> list, OnUploadImgClick onUploadImgClick) {
        this.onUploadImgClick = onUploadImgClick;
        this.activity = activity;
        arrayList.clear();
        arrayList.addAll(list);
    }

    /**
     * Returns the adapter's live list, including the trailing add-cell entry, so a caller reading
     * it also sees deletions made by taps.
     */
    public ArrayList<String> getList() {
        return arrayList;
    }

    public void refreshList(ArrayList<String> list) {
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        String path = arrayList.get(position);
        ImageView upload_info_iv = holder.getImage(R.id.upload_info_iv);
        ImageView upload_delete_iv = holder.getImage(R.id.upload_delete_iv);
        // A size of 11 means ten images plus the add entry; at that point the add button is
        // hidden, so no more images can be requested.
        if (position == arrayList.size() - 1) {
            upload_info_iv.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_upload_add));
            upload_delete_iv.setVisibility(View.GONE);
            if (arrayList.size() == 11) {
                upload_info_iv.setVisibility(View.GONE);
            } else {
                upload_info_iv.setVisibility(View.VISIBLE);
            }
        } else {
            // A recycled add cell may have hidden this view at the ten-image limit.
            upload_info_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImg(activity, path, upload_info_iv);
            upload_delete_iv.setVisibility(View.VISIBLE);
        }
        upload_info_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the last cell reacts; on image cells this listener does nothing.
                if (position == arrayList.size() - 1) {
                    if (onUploadImgClick != null) {
                        onUploadImgClick.onAddClick();
                    }
                }
            }
        });

        upload_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position stays current because notifyDataSetChanged rebinds every
                // row after each removal, giving each listener its new position; the add cell's
                // delete button is hidden, so the add cell is never removed here.
                arrayList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.layout_upload_adapter_item;
    }

    public interface OnUploadImgClick {
        void onAddClick();
    }
}
