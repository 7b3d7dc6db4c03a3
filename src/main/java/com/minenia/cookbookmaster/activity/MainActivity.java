/*
 * Hosts three tab fragments in one container: all are added hidden at creation, then showTab hides
 * the current one, shows the chosen one and recolors both tab labels. The fragments and tabs
 * arrays share indexes, and current holds the visible index, -1 before the first showTab.
 */
package com.minenia.cookbookmaster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.base.BaseActivity;
import com.minenia.cookbookmaster.fragment.CookbookFragment;
import com.minenia.cookbookmaster.fragment.IngredientsFragment;
import com.minenia.cookbookmaster.fragment.MainFragment;

/**
 * 首页: 底部三个标签, 首页 菜谱 食材, 用show/hide切换同一容器中的三个Fragment
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private Fragment[] fragments;
    private TextView[] tabs;
    private int current = -1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = new Fragment[]{MainFragment.newInstance("main"), CookbookFragment.newInstance("main"), IngredientsFragment.newInstance("main")};
        tabs = new TextView[]{findViewById(R.id.tab_main_tv), findViewById(R.id.tab_cookbook_tv), findViewById(R.id.tab_ingredients_tv)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setOnClickListener(this);
            transaction.add(R.id.main_container, fragments[i]).hide(fragments[i]);
        }
        // commitNow adds all three fragments before the separate transaction in showTab hides or
        // shows them.
        transaction.commitNow();
        showTab(0);
    }

    private void showTab(int index) {
        // Re-tapping the visible tab does nothing, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped on the first call, when current is still -1 and no fragment is shown.
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs[current].setTextColor(getResources().getColor(R.color.delicious_normal_color));
        }
        transaction.show(fragments[index]).commit();
        tabs[index].setTextColor(getResources().getColor(R.color.theme_color));
        current = index;
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the tab array to find the index to show.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }
}
