/*
 * Lets the user pick up to three ingredients from five tag groups, each backed by one String
 * array. initView binds the views and creates the select list, then initData gives every
 * TagFlowLayout an adapter and a click listener. Each listener edits select and calls refreshView,
 * which copies the list into three TextViews. The get_delicious button sends select to
 * FoodMakeActivity under "foodList", or shows a toast if nothing is picked.
 */
package com.minenia.cookbookmaster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.ralvefen.commonlibrary.utils.ToastUtil;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.activity.FoodMakeActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class IngredientsFragment extends Fragment{
    private TagFlowLayout roulei_tagfl;
    private TagFlowLayout shucai_flowlayout;
    private TagFlowLayout shuichan_tagfl;
    private TagFlowLayout danlei_tagfl;
    private TagFlowLayout qita_tagfl;
    /**
     * Holds at most three names, oldest first. The tag listeners are the only code that adds to
     * it, and each of them keeps that limit.
     */
    private ArrayList<String> select;
    private TextView cook_1_tv;
    private TextView cook_2_tv;
    private TextView cook_3_tv;

    public static IngredientsFragment newInstance(String from) {
        IngredientsFragment fragment = new IngredientsFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, and initView must finish before the view is
        // returned because the listeners read the fields it sets.
        View view = inflater.inflate(R.layout.ingredients_fragment_layout, null);
        initView(view);
        return view;
    }
    /**
     * A tag's click position indexes the same array its adapter was given. Changing the order of
     * an array therefore changes both the display order and which name a position adds.
     */
    private String[] shucai = {"白菜", "韭菜", "娃娃菜","黄花菜","黄瓜","西红柿","萝卜","胡萝卜","土豆","秋葵","西蓝花","卷心菜","韭黄","蒜薹","竹笋","丝瓜","苦瓜","茄子","辣椒","生菜"};
    private String[] roulei = {"猪肉","牛肉","羊肉","鸡肉","鸭肉","鹅肉","猪心","猪肝","火腿","鸽子","鹌鹑","羊蹄"};
    private String[] shuichan = {"青鱼","鲤鱼","鲫鱼","鲈鱼","带鱼","秋刀鱼","武昌鱼","草鱼","螃蟹","皮皮虾","鲍鱼","虾"};
    private String[] danlei = {"鸡蛋","鸭蛋","鹅蛋","鹌鹑蛋"};
    private String[] qita = {"葱","姜","蒜","玉米","蘑菇","海带","糖","醋","绿豆","黄豆","红豆","花生"};

    private void initView(View view) {
        shucai_flowlayout = view.findViewById(R.id.shucai_flowlayout);
        roulei_tagfl = view.findViewById(R.id.roulei_tagfl);
        shuichan_tagfl = view.findViewById(R.id.shuichan_tagfl);
        danlei_tagfl = view.findViewById(R.id.danlei_tagfl);
        qita_tagfl = view.findViewById(R.id.qita_tagfl);

        cook_1_tv = view.findViewById(R.id.cook_1_tv);
        cook_2_tv = view.findViewById(R.id.cook_2_tv);
        cook_3_tv = view.findViewById(R.id.cook_3_tv);
        // The button listener reads select only when clicked, which is after initView has assigned
        // the list below.
        view.findViewById(R.id.get_delicious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked the button shows a centered toast and stays on this screen.
                if (select.size()==0){
                    ToastUtil.showCenter(getActivity(),"请选择食材");
                }else {
                    Intent intent = new Intent(getActivity(), FoodMakeActivity.class);
                    // ArrayList<String> is Serializable, so it travels as a serializable extra
                    // that the receiver reads back under "foodList".
                    intent.putExtra("foodList",select);
                    startActivity(intent);

                }
            }
        });
        // select must exist before initData, because the tag listeners it installs use this list
        // on every click.
        select = new ArrayList<>();
        initData();
    }

    private void initData() {
        // One inflater taken from the activity builds the tag views for all five adapters.
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        shucai_flowlayout.setAdapter(new TagAdapter<String>(shucai) {
            @Override
            public View getView( FlowLayout parent, int position, String sc) {
                // With attachToRoot false, shucai_flowlayout only supplies layout params. The
                // TagFlowLayout adds the returned view itself, and the other four adapters use the
                // same params parent.
                TextView tv = (TextView) mInflater.inflate(R.layout.layout_ingredients_tag_item, shucai_flowlayout, false);
                tv.setText(sc);
                return tv;
            }
        });
        roulei_tagfl.setAdapter(new TagAdapter<String>(roulei) {
            @Override
            public View getView( FlowLayout parent, int position, String sc) {
                TextView tv = (TextView) mInflater.inflate(R.layout.layout_ingredients_tag_item, shucai_flowlayout, false);
                tv.setText(sc);
                return tv;
            }
        });
        shuichan_tagfl.setAdapter(new TagAdapter<String>(shuichan) {
            @Override
            public View getView( FlowLayout parent, int position, String sc) {
                TextView tv = (TextView) mInflater.inflate(R.layout.layout_ingredients_tag_item, shucai_flowlayout, false);
                tv.setText(sc);
                return tv;
            }
        });
        danlei_tagfl.setAdapter(new TagAdapter<String>(danlei) {
            @Override
            public View getView( FlowLayout parent, int position, String sc) {
                TextView tv = (TextView) mInflater.inflate(R.layout.layout_ingredients_tag_item, shucai_flowlayout, false);
                tv.setText(sc);
                return tv;
            }
        });
        qita_tagfl.setAdapter(new TagAdapter<String>(qita) {
            @Override
            public View getView( FlowLayout parent, int position, String sc) {
                TextView tv = (TextView) mInflater.inflate(R.layout.layout_ingredients_tag_item, shucai_flowlayout, false);
                tv.setText(sc);
                return tv;
            }
        });
        // Each category contributes at most one ingredient; at most three are kept, oldest dropped first.
        qita_tagfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // If a name from this group is already picked, it is removed and the new one is
                // appended at the end, so the size stays the same. For example, [A, C, B] with C
                // from this group and a tap on D gives [A, B, D]. Tapping the picked tag again
                // just moves it to the end.
                for (int i=0;i<qita.length;i++){
                    if (select.contains(qita[i])){
                        select.remove(qita[i]);
                        select.add(qita[position]);
                        refreshView();
                        return true;
                    }
                }
                // This branch is reached only when the group has no pick yet. With [A, B, C] from
                // three other groups, a tap on E drops A and gives [B, C, E].
                if (select.size()>=3){
                    select.remove(0);
                }
                select.add(qita[position]);
                refreshView();
                return false;
            }
        });
        danlei_tagfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same replace-or-append rule as the first listener, applied to danlei.
                for (int i=0;i<danlei.length;i++){
                    if (select.contains(danlei[i])){
                        select.remove(danlei[i]);
                        select.add(danlei[position]);
                        refreshView();
                        return true;
                    }
                }
                if (select.size()>=3){
                    select.remove(0);
                }
                select.add(danlei[position]);
                refreshView();
                return false;
            }
        });
        shuichan_tagfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same rule applied to shuichan.
                for (int i=0;i<shuichan.length;i++){
                    if (select.contains(shuichan[i])){
                        select.remove(shuichan[i]);
                        select.add(shuichan[position]);
                        refreshView();
                        return true;
                    }
                }
                if (select.size()>=3){
                    select.remove(0);
                }
                select.add(shuichan[position]);
                refreshView();
                return false;
            }
        });
        roulei_tagfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same rule applied to roulei.
                for (int i=0;i<roulei.length;i++){
                    if (select.contains(roulei[i])){
                        select.remove(roulei[i]);
                        select.add(roulei[position]);
                        refreshView();
                        return true;
                    }
                }
                if (select.size()>=3){
                    select.remove(0);
                }
                select.add(roulei[position]);
                refreshView();
                return false;
            }
        });
        shucai_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same rule applied to shucai.
                for (int i=0;i<shucai.length;i++){
                    if (select.contains(shucai[i])){
                        select.remove(shucai[i]);
                        select.add(shucai[position]);
                        refreshView();
                        return true;
                    }
                }
                if (select.size()>=3){
                    select.remove(0);
                }
                select.add(shucai[position]);
                refreshView();
                return false;
            }
        });
    }

    /**
     * Each slot is written only when the list reaches that size. The list never shrinks, because
     * every removal is followed by an add, so a slot once filled always shows the current entry.
     */
    private void refreshView() {
        if (select.size()>=1) {
            cook_1_tv.setText(select.get(0));
        }
        if (select.size()>=2) {
            cook_2_tv.setText(select.get(1));
        }
        if (select.size()>=3) {
            cook_3_tv.setText(select.get(2));
        }
    }

}
