package com.minenia.cookbookmaster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.minenia.cookbookmaster.R;

/**
 * Its view and click handling are empty; "from" is only stored in mFrom.
 */
public class MainFragment extends Fragment implements View.OnClickListener {
    private String mFrom;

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
        // Inflated with a null parent, so the root layout params from the XML are dropped.
        View view = inflater.inflate(R.layout.main_fragment_layout, null);
        initView(view);
        initData();
        return view;
    }

    private void initData() {

    }

    private void initView(View view) {

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
    }
}
