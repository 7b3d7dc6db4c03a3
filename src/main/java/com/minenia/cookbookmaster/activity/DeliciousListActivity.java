/*
 * Shows two recipe lists, each filled by its own request to getDeliciousList with type 1 or 2, and
 * switches between them with two tab labels. Both requests start together in initData; the waiting
 * dialog is closed only by the second request's callbacks. onClick shows the tapped tab's list,
 * hides the other, and restyles both labels.
 */
package com.minenia.cookbookmaster.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.base.BaseActivity;
import com.minenia.cookbookmaster.customview.Utils;
import com.minenia.cookbookmaster.customview.adapter.DeliciousAdapter;
import com.minenia.cookbookmaster.network.NetWorkHttp;
import com.minenia.cookbookmaster.network.bean.DeliciousBean;

import java.util.Arrays;

public class DeliciousListActivity extends BaseActivity implements View.OnClickListener {
    private TextView dianji_tv;
    private TextView huozan_tv;
    private RecyclerView dianji_rv;
    private RecyclerView huozan_rv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_delicious_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * The two requests run independently, each signed over its own type as a string; whichever
     * returns first fills its list first.
     */
    private void initData() {
        showWaitingDialog("美食在路上", true);
        NetWorkHttp.get().getDeliciousList(new HttpProtocol.Callback<DeliciousBean>() {
            @Override
            public void onSuccess(DeliciousBean data) {
                // If this first request fails, dianji_rv keeps no adapter and no message is shown.
                dianji_rv.setAdapter(new DeliciousAdapter(DeliciousListActivity.this,data.getData()));
            }

            @Override
            public void onFailed(int stateCode, ErrorMsgException error) {

            }
        },1, Utils.signCustom(Arrays.asList("1")));
        NetWorkHttp.get().getDeliciousList(new HttpProtocol.Callback<DeliciousBean>() {
            @Override
            public void onSuccess(DeliciousBean data) {
                huozan_rv.setAdapter(new DeliciousAdapter(DeliciousListActivity.this,data.getData()));
                // The dialog closes when the type 2 request returns, even if the type 1 request is
                // still pending.
                dismissWaitingDialog();
            }

            @Override
            public void onFailed(int stateCode, ErrorMsgException error) {
                dismissWaitingDialog();
            }
        },2, Utils.signCustom(Arrays.asList("2")));
    }

    private void initView() {
        dianji_rv = findViewById(R.id.dianji_rv);
        huozan_rv = findViewById(R.id.huozan_rv);
        huozan_tv = findViewById(R.id.huozan_tv);
        dianji_tv = findViewById(R.id.dianji_tv);
        // Layout managers are set here, before either adapter arrives from initData.
        huozan_rv.setLayoutManager(new LinearLayoutManager(this));
        dianji_rv.setLayoutManager(new LinearLayoutManager(this));
        dianji_tv.setOnClickListener(this);
        huozan_tv.setOnClickListener(this);
    }

    /**
     * Context.getColor(int) and getDrawable(int) need API 23, which this annotation marks.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tapped tab gets the highlight colour, background, 17sp bold text and a visible
            // list; the other gets 15sp normal text, no background and a gone list. The two cases
            // mirror each other, so a style change must go into both.
            case R.id.dianji_tv:
                dianji_rv.setVisibility(View.VISIBLE);
                huozan_rv.setVisibility(View.GONE);
                dianji_tv.setTextColor(getColor(R.color.delicious_click_color));
                huozan_tv.setTextColor(getColor(R.color.delicious_normal_color));
                dianji_tv.setBackground(getDrawable(R.drawable.delicious_click_bg));
                huozan_tv.setBackground(null);

                dianji_tv.setTextSize(17f);
                huozan_tv.setTextSize(15f);

                dianji_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                huozan_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.huozan_tv:
                dianji_rv.setVisibility(View.GONE);
                huozan_rv.setVisibility(View.VISIBLE);
                dianji_tv.setTextColor(getColor(R.color.delicious_normal_color));
                huozan_tv.setTextColor(getColor(R.color.delicious_click_color));
                dianji_tv.setBackground(null);
                huozan_tv.setBackground(getDrawable(R.drawable.delicious_click_bg));

                dianji_tv.setTextSize(15f);
                huozan_tv.setTextSize(17f);

                dianji_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                huozan_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    public void backDelicious(View view) {
        finish();
    }
}
