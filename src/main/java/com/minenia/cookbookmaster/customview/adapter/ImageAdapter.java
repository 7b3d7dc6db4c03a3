/*
 * Supplies the pages of a banner carousel: each BannerBean.DataBean becomes one rounded, full-size
 * image cell, and a tap on it opens either a web page or a recipe detail screen, depending on the
 * item's link type. onCreateHolder builds the bare view, and onBindView attaches the click
 * behaviour and loads the picture for the item in that cell.
 */
package com.minenia.cookbookmaster.customview.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;

import com.minenia.cookbookmaster.activity.CaiPuDetailActivity;
import com.minenia.cookbookmaster.activity.WebActivity;
import com.minenia.cookbookmaster.customview.NiceImageView;
import com.minenia.cookbookmaster.network.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerBean.DataBean, ImageAdapter.BannerViewHolder> {
    /**
     * Serves as the Intent context for the screens opened on tap and as the context for the Glide
     * load.
     */
    private Activity activity;

    public ImageAdapter(List<BannerBean.DataBean> datas, Activity activity) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(datas);
        this.activity = activity;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cell is built in code rather than inflated, so the holder's view is the image
        // itself; FIT_XY stretches the picture to fill the cell whatever its aspect ratio.
        NiceImageView cornerImageView = new NiceImageView(parent.getContext());
        cornerImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cornerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        cornerImageView.setCornerRadius(9);
        return new BannerViewHolder(cornerImageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, final BannerBean.DataBean data, int position, int size) {
        // The listener is replaced on every bind, so a recycled cell always acts on the item it
        // currently shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link type 1 treats the link as a URL for WebActivity; any other value treats it
                // as a recipe id, e.g. link "123" opens the detail screen with id 123.
                if (data.getLink_type() == 1) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("link_url", data.getLink());
                    activity.startActivity(intent);
                } else {
                    String link = data.getLink();
                    Intent intent = new Intent(activity, CaiPuDetailActivity.class);
                    // A non-numeric or null link names no recipe, so the tap opens nothing.
                    try {
                        intent.putExtra("id",Integer.valueOf(link));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    activity.startActivity(intent);
                }
            }
        });
        GlideUtil.loadImg(activity, data.getImage(), holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        NiceImageView imageView;

        public BannerViewHolder(@NonNull NiceImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
