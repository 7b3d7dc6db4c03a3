/*
 * Shows eleven category images that each open MenuActivity with a numeric cat_id and a title.
 * onCreateView inflates the layout, and initView binds the images and registers this fragment as
 * their shared click listener. onClick then picks the extras by view id. newInstance puts the
 * "from" argument in the bundle, and onCreate copies it into mFrom.
 */
package com.minenia.cookbookmaster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.activity.MenuActivity;

public class CookbookFragment extends BaseFragmet implements View.OnClickListener{
    private ImageView zhushi_iv;
    private ImageView jiachang_iv;
    private ImageView cichang_iv;
    private ImageView qiaoyong_iv;
    private ImageView remen_iv;
    private ImageView shiling_iv;
    private ImageView yunying_iv;
    private ImageView hongpei_iv;
    private ImageView meirong_iv;
    private ImageView teshu_iv;
    private ImageView huanjing_iv;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private LinearLayout rlt_new;
    private LinearLayout rlt_hot;
    private TextView discovery_new_tv;
    private TextView discovery_hot_tv;
    private int pageHot = 1;
    private int pageNew = 1;
    private String mFrom;

    /**
     * The value goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can always read it back from there.
     */
    public static CookbookFragment newInstance(String from) {

        CookbookFragment fragment = new CookbookFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment is built with the plain constructor instead of
        // newInstance, and mFrom then stays null.
        if (getArguments() != null) {
            mFrom = getArguments().getString("from");
        }

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // resolved against a container here.
        View view = inflater.inflate(R.layout.cookbook_fragment_layout, null);
        initView(view);
        return view;
    }

    /**
     * All eleven images are looked up first and only then given listeners, so a missing id fails
     * at lookup before any listener is set.
     */
    private void initView(View view) {
        teshu_iv = view.findViewById(R.id.teshu_iv);
        huanjing_iv = view.findViewById(R.id.huanjing_iv);
        meirong_iv = view.findViewById(R.id.meirong_iv);
        hongpei_iv = view.findViewById(R.id.hongpei_iv);
        yunying_iv = view.findViewById(R.id.yunying_iv);
        qiaoyong_iv = view.findViewById(R.id.qiaoyong_iv);
        shiling_iv = view.findViewById(R.id.shiling_iv);
        jiachang_iv = view.findViewById(R.id.jiachang_iv);
        zhushi_iv = view.findViewById(R.id.zhushi_iv);
        cichang_iv = view.findViewById(R.id.cichang_iv);
        remen_iv = view.findViewById(R.id.remen_iv);

        // One listener object serves every image, and onClick tells them apart by v.getId().
        remen_iv.setOnClickListener(this);
        cichang_iv.setOnClickListener(this);
        zhushi_iv.setOnClickListener(this);
        jiachang_iv.setOnClickListener(this);
        shiling_iv.setOnClickListener(this);
        qiaoyong_iv.setOnClickListener(this);
        yunying_iv.setOnClickListener(this);
        hongpei_iv.setOnClickListener(this);
        meirong_iv.setOnClickListener(this);
        huanjing_iv.setOnClickListener(this);
        teshu_iv.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Category ids follow the case order from 0 to 10. For example, tapping jiachang_iv sends
     * cat_id 2 with its title, and tapping teshu_iv sends cat_id 10.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The intent is created before the switch, so every case only adds extras to it and the
        // single startActivity below launches it.
        Intent intent = new Intent(getActivity(),MenuActivity.class);
        switch (id){
            case R.id.remen_iv:
                intent.putExtra("cat_id",0);
                intent.putExtra("title","热门菜品");
                break;
            case R.id.cichang_iv:
                intent.putExtra("cat_id",1);
                intent.putExtra("title","日常三餐");
                break;
            case R.id.jiachang_iv:
                intent.putExtra("cat_id",2);
                intent.putExtra("title","家常菜");
                break;
            case R.id.zhushi_iv:
                intent.putExtra("cat_id",3);
                intent.putExtra("title","主食小吃");
                break;
            case R.id.shiling_iv:
                intent.putExtra("cat_id",4);
                intent.putExtra("title","时令菜品");
                break;
            case R.id.qiaoyong_iv:
                intent.putExtra("cat_id",5);
                intent.putExtra("title","巧用食材");
                break;
            case R.id.yunying_iv:
                intent.putExtra("cat_id",6);
                intent.putExtra("title","孕婴食谱");
                break;
            case R.id.hongpei_iv:
                intent.putExtra("cat_id",7);
                intent.putExtra("title","烘焙甜品");
                break;
            case R.id.meirong_iv:
                intent.putExtra("cat_id",8);
                intent.putExtra("title","美容养生");
                break;
            case R.id.huanjing_iv:
                intent.putExtra("cat_id",9);
                intent.putExtra("title","环境美食");
                break;
            case R.id.teshu_iv:
                intent.putExtra("cat_id",10);
                intent.putExtra("title","奇趣发现");
                break;

        }
        // Only the eleven images wired in initView call onClick, so each launch carries both a
        // cat_id and a title.
        startActivity(intent);
    }
}
