/*
 * Loads the URL from the string extra "link_url" into a WebView and, each time a page finishes,
 * puts that page's title into the title bar.
 */
package com.minenia.cookbookmaster.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.base.BaseActivity;

/**
 * 显示 "link_url" 指向的网页
 */
public class WebActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = findViewById(R.id.web_view);
        final TextView title_tv = findViewById(R.id.title_tv);
        // Setting a WebViewClient keeps link navigation inside this WebView and provides the
        // onPageFinished hook, so the title follows every page finished later.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                title_tv.setText(view.getTitle());
            }
        });
        webView.loadUrl(getIntent().getStringExtra("link_url"));
    }

    public void backWeb(View view) {
        finish();
    }
}
