/*
 * Lists food combinations for the ingredient names passed in the intent, in a two-column grid with
 * paged loading. initView joins the names into the title and into the query value name, then
 * initData requests page 1 and creates the adapter. Each load-more asks for the next page and
 * appends it, and load-more stays enabled only while the adapter holds fewer items than the
 * reported total. Pull-to-refresh ends at once without reloading.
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
import com.minenia.cookbookmaster.customview.adapter.FoodMakeListAdapter;
import com.minenia.cookbookmaster.customview.refreshload.CustomRefreshHeader;
import com.minenia.cookbookmaster.network.NetWorkHttp;
import com.minenia.cookbookmaster.network.bean.CombinationListBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;

public class FoodMakeActivity extends BaseActivity {
    private TextView title_tv;

    private RecyclerView foodMakeRv;
    private RefreshLayout refreshLayout;
    /**
     * Replaced in onCreate by the intent's list; initView reads it, so it must be set first.
     */
    private ArrayList<String> foodList = new ArrayList<>();
    /**
     * Comma-joined ingredient names built in initView; each page request sends and signs this same
     * value.
     */
    private String name = "";
    /**
     * One-based number of the most recently requested page.
     */
    private int page = 1;
    private boolean canLoad = false;
    private FoodMakeListAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_food_make;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which builds the title and name from it.
        foodList = getIntent().getStringArrayListExtra("foodList");
        initView();
        initData();
    }

    private void initData() {
        NetWorkHttp.get().getZuhe(new HttpProtocol.Callback<CombinationListBean>() {
            @Override
            public void onSuccess(CombinationListBean data) {
                adapter=new FoodMakeListAdapter(FoodMakeActivity.this, data.getData().getInfo());
                foodMakeRv.setAdapter(adapter);
                // For example, 10 items of a total of 25 turns load-more on; once 25 are shown, it
                // goes off.
                if (adapter.getItemCount() < data.getData().getTotal()) {
                    canLoad = true;
                } else {
                    canLoad = false;
                }
                refreshLayout.setEnableLoadMore(canLoad);
            }

            // A failed first request leaves no adapter and load-more stays off.
            @Override
            public void onFailed(int stateCode, ErrorMsgException error) {

            }
        }, name, page, Utils.signCustom(Arrays.asList(name, String.valueOf(page))));
    }

    private void initView() {
        title_tv = findViewById(R.id.title_tv);
        StringBuffer sb = new StringBuffer();
        StringBuffer idMade=new StringBuffer();
        // Names ["egg", "tomato"] give the title "egg+tomato" and name "egg,tomato"; an empty list
        // gives "" for both.
        for (int i = 0; i < foodList.size(); i++) {
            sb.append(foodList.get(i));
            idMade.append(foodList.get(i));
            if (i != foodList.size() - 1) {
                sb.append("+");
                idMade.append(",");
            }

        }
        title_tv.setText(sb.toString());
        name=idMade.toString();
        refreshLayout = findViewById(R.id.refreshLayout);
        foodMakeRv = findViewById(R.id.foodmake_rv);
        foodMakeRv.setLayoutManager(new GridLayoutManager(this, 2));

        refreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh with no delay; no data is reloaded and page is left unchanged.
                refreshLayout.finishRefresh(0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request and rolled back if the request fails,
                // so a retry asks for the same page.
                page++;
                loadMore();
            }
        });
        // This runs before the first response comes back, so load-more stays off until the first
        // page has made the adapter. That response and each loadMore then apply the real limit.
        refreshLayout.setEnableLoadMore(canLoad);
    }

    private void loadMore() {
        NetWorkHttp.get().getZuhe(new HttpProtocol.Callback<CombinationListBean>() {
            @Override
            public void onSuccess(CombinationListBean data) {
                // Load-more is only on once initData has set the adapter.
                adapter.loadMore(data.getData().getInfo());
                // Rechecked after each page because the total comes back with every response.
                if (adapter.getItemCount() < data.getData().getTotal()) {
                    canLoad = true;
                } else {
                    canLoad = false;
                }
                refreshLayout.setEnableLoadMore(canLoad);
                // Ending the footer's loading state in both callbacks lets a later swipe trigger
                // load-more again.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(int stateCode, ErrorMsgException error) {
                page--;
                refreshLayout.finishLoadMore();
            }
        }, name, page, Utils.signCustom(Arrays.asList(name, String.valueOf(page))));
    }

    public void backFoodMake(View view) {
        finish();
    }
}
