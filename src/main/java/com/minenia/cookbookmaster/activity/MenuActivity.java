/*
 * Shows one category's recipes in a two-column grid, fetching pages through
 * NetWorkHttp.getMenuList with a signature over the category id and page. page is the only paging
 * state: onLoadMore raises it before the request, and a failed later page lowers it again. Every
 * answer closes the waiting dialog and decides whether load-more stays enabled.
 */
package com.minenia.cookbookmaster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.base.BaseActivity;
import com.minenia.cookbookmaster.customview.Utils;
import com.minenia.cookbookmaster.customview.adapter.MenuAdapter;
import com.minenia.cookbookmaster.network.NetWorkHttp;
import com.minenia.cookbookmaster.network.bean.MenuBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.Arrays;

/**
 * One category's recipes, from the int extra "cat_id" and titled by the string extra "title",
 * loaded page by page.
 */
public class MenuActivity extends BaseActivity {
    private RecyclerView menuRv;
    private RefreshLayout refreshLayout;
    private int catId;
    /**
     * Pages start at 1; the value sent is the one current when loadPage runs.
     */
    private int page = 1;
    private MenuAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives category 0, which is still requested.
        catId = getIntent().getIntExtra("cat_id", 0);
        initView();
        initData();
    }

    private void initData() {
        // Cancelable, so the user can dismiss it before the first page arrives.
        showWaitingDialog("美食马上到", true);
        loadPage();
    }

    /**
     * The first page makes the adapter; each later page is appended. Load-more stays on while
     * fewer than the server's total are shown.
     */
    private void loadPage() {
        // The signature covers catId then page, e.g. category 3, page 2 signs "3&2&key=" plus the
        // key, and the same two values go out as parameters.
        NetWorkHttp.get().getMenuList(new HttpProtocol.Callback<MenuBean>() {
            @Override
            public void onSuccess(MenuBean data) {
                dismissWaitingDialog();
                if (adapter == null) {
                    adapter = new MenuAdapter(MenuActivity.this, data.getData().getInfo());
                    menuRv.setAdapter(adapter);
                } else {
                    adapter.loadMore(data.getData().getInfo());
                }
                // Compares shown rows with the server's total, e.g. total 25 at 10 per page: 10
                // and 20 rows keep it on, 25 turns it off.
                refreshLayout.setEnableLoadMore(adapter.getItemCount() < data.getData().getTotal());
                // Ends the footer's loading state; the failure path does the same so it does not
                // stay spinning.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(int stateCode, ErrorMsgException error) {
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                dismissWaitingDialog();
                refreshLayout.finishLoadMore();
            }
        }, catId, page, Utils.signCustom(Arrays.asList(String.valueOf(catId), String.valueOf(page))));
    }

    private void initView() {
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(getIntent().getStringExtra("title"));
        refreshLayout = findViewById(R.id.refreshLayout);
        menuRv = findViewById(R.id.menu_rv);
        menuRv.setLayoutManager(new GridLayoutManager(this, 2));

        refreshLayout.setEnableRefresh(false);
        // Load-more waits for the first page, whose answer turns it on while more remain.
        refreshLayout.setEnableLoadMore(false);
        // The footer shows load-more progress; refresh is disabled, so no header is set.
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadPage();
            }
        });
    }

    public void backMenu(View view) {
        finish();
    }
}
