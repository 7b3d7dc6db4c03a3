/*
 * Pull-to-refresh header made of one centered TextView whose text follows the refresh layout's
 * state changes; states not handled in the switch leave the last text in place.
 */
package com.minenia.cookbookmaster.customview.refreshload;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 下拉刷新头, 用一行文字显示当前状态
 */
public class CustomRefreshHeader extends SimpleComponent implements RefreshHeader {
    private final TextView stateTv;

    public CustomRefreshHeader(Context context) {
        super(context, null, 0);
        stateTv = new TextView(context);
        stateTv.setGravity(Gravity.CENTER);
        // Padding is 30 raw pixels top and bottom, not dp, so the header's height varies with
        // screen density.
        stateTv.setPadding(0, 30, 0, 30);
        stateTv.setText("下拉刷新");
        addView(stateTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only four states change the text; e.g. after Refreshing the label keeps "正在刷新..." until
        // RefreshFinish arrives.
        switch (newState) {
            case PullDownToRefresh:
                stateTv.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                stateTv.setText("释放立即刷新");
                break;
            case Refreshing:
                stateTv.setText("正在刷新...");
                break;
            case RefreshFinish:
                stateTv.setText("刷新完成");
                break;
        }
    }
}
