/*
 * Loads banner images and a paged recipe list over NetWorkHttp as soon as the view is built.
 * initView must run before initData, because both network callbacks use banner, mainTopAdapter and
 * refreshLayout. The page field is shared by the refresh and load-more listeners and by loadList's
 * callbacks, which read it only when a response arrives. rank_tv and feedback_tv open other
 * screens through onClick.
 */
package com.minenia.cookbookmaster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.HeaderRecyclerAdapter;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.activity.DeliciousListActivity;
import com.minenia.cookbookmaster.activity.FeedbackActivity;
import com.minenia.cookbookmaster.customview.Utils;
import com.minenia.cookbookmaster.customview.adapter.ImageAdapter;
import com.minenia.cookbookmaster.customview.adapter.MainTopAdapter;
import com.minenia.cookbookmaster.customview.refreshload.CustomRefreshHeader;
import com.minenia.cookbookmaster.network.NetWorkHttp;
import com.minenia.cookbookmaster.network.bean.BannerBean;
import com.minenia.cookbookmaster.network.bean.MainListBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Home tab: a banner as the header of a two-column recipe grid, and the entries to the ranking and
 * feedback screens; "from" is only stored in mFrom.
 */
public class MainFragment extends Fragment implements View.OnClickListener {
    private String mFrom;
    private RefreshLayout refreshLayout;
    private Banner banner;
    private MainTopAdapter mainTopAdapter;
    /**
     * Holds the 1-based page last asked for. A refresh sets it to 1, load-more increases it, and a
     * failed later page decreases it again.
     */
    private int page = 1;

    public static MainFragment newInstance(String from) {

        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mFrom = getArguments().getString("from");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_layout, null);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        NetWorkHttp.get().getBanner(new HttpProtocol.Callback<BannerBean>() {
            @Override
            public void onSuccess(BannerBean data) {
                // ImageAdapter receives the banner list from the response together with the
                // activity.
                banner.setAdapter(new ImageAdapter(data.getData(), getActivity()));
            }

            @Override
            public void onFailed(int stateCode, ErrorMsgException error) {

            }
        });
        // Resetting to 1 makes the first list response replace the grid instead of appending to
        // it.
        page = 1;
        loadList();
    }

    /**
     * Page 1 replaces the grid; a later page is appended. Load-more stays on while fewer than the
     * server's total are shown.
     */
    private void loadList() {
        NetWorkHttp.get().getMainList(new HttpProtocol.Callback<MainListBean>() {
            @Override
            public void onSuccess(MainListBean data) {
                if (page == 1) {
                    mainTopAdapter.refresh(data.getData().getInfo());
                } else {
                    mainTopAdapter.loadMore(data.getData().getInfo());
                }
                // mainTopAdapter counts only recipes, because the banner header belongs to the
                // wrapping adapter. For example, with a total of 25, showing 10 items keeps
                // load-more on, and reaching 25 turns it off.
                refreshLayout.setEnableLoadMore(mainTopAdapter.getItemCount() < data.getData().getTotal());
                // Both indicators are finished, since the same callback serves pull-to-refresh and
                // load-more and either one may be running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(int stateCode, ErrorMsgException error) {
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, page, Utils.signCustom(Arrays.asList(String.valueOf(page))));
    }

    private void initView(View view) {
        view.findViewById(R.id.rank_tv).setOnClickListener(this);
        view.findViewById(R.id.feedback_tv).setOnClickListener(this);
        RecyclerView main_rv = view.findViewById(R.id.main_rv);
        // Two columns for recipe items. The banner is added as a header of the wrapping adapter,
        // not as a grid item.
        main_rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mainTopAdapter = new MainTopAdapter(getActivity(), new ArrayList<MainListBean.DataBean.InfoBean>());
        HeaderRecyclerAdapter headerAdapter = HeaderRecyclerAdapter.wrap(mainTopAdapter);
        banner = new Banner(getActivity());
        // The height is 180 dp converted to pixels, so a density of 2.0 gives 360 px.
        // RecyclerView.LayoutParams is used because the banner becomes a child of main_rv.
        banner.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                (int) (180 * getResources().getDisplayMetrics().density)));
        headerAdapter.addHeader(banner);
        main_rv.setAdapter(headerAdapter);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1, and the response replaces the grid.
                page = 1;
                loadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is increased before the request, and onFailed undoes this if that page
                // fails.
                page++;
                loadList();
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }




    /**
     * Only rank_tv and feedback_tv are registered here. Any other id falls through the switch
     * without starting anything.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rank_tv:
                startActivity(new Intent(getActivity(), DeliciousListActivity.class));
                break;
            case R.id.feedback_tv:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }
}
