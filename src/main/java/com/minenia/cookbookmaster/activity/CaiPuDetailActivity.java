/*
 * Shows one recipe fetched by the id from the launching intent, and lets the user save it to a
 * locally stored favourites list. onCreate reads the id, binds the views, then initData requests
 * the detail. On status 200 it fills the ingredient and step lists, the text and the image, copies
 * the recipe into collectBean, and calls loadCollect to mark the like icon if a saved entry
 * matches. Tapping the icon calls collect, which appends collectBean to the saved list when no
 * entry matches, writes the list back, and reports the like through uploadCollect.
 */
package com.minenia.cookbookmaster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.base.BaseActivity;
import com.minenia.cookbookmaster.base.BaseBean;
import com.minenia.cookbookmaster.customview.Utils;
import com.minenia.cookbookmaster.customview.adapter.CaipuDetailCailiaoAdapter;
import com.minenia.cookbookmaster.customview.adapter.CaipuStepAdapter;
import com.minenia.cookbookmaster.customview.utils.AESUtil;
import com.minenia.cookbookmaster.customview.utils.ListDataSave;
import com.minenia.cookbookmaster.network.NetWorkHttp;
import com.minenia.cookbookmaster.network.bean.CaipuDetailBean;
import com.minenia.cookbookmaster.network.bean.CollectBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CaiPuDetailActivity extends BaseActivity {
    /**
     * Like count from the last detail response; uploadCollect shows num+1 after a successful
     * report instead of re-reading it from the server.
     */
    private int num;
    private int id;

    private TextView caipu_name_tv;
    private TextView caipu_intro_tv;
    private TextView like_tv;
    RecyclerView cailiao_rv;
    RecyclerView buzhou_rv;
    ImageView caipu_iv;
    ImageView like_iv;
    /**
     * The one entry this screen saves; collect appends this same instance to the stored list.
     */
    CollectBean collectBean=new CollectBean();
    @Override
    protected int getLayoutID() {
        return R.layout.activity_cai_pu_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent has no "id" extra; the same value is used for the request,
        // its signature and the saved entry.
        id = getIntent().getIntExtra("id", 0);
        initView();
        initData();
    }

    private void initData() {
        showWaitingDialog("美食马上到", true);
        NetWorkHttp.get().getCaipuDetail(new HttpProtocol.Callback<CaipuDetailBean>() {
            @Override
            public void onSuccess(CaipuDetailBean data) {
                dismissWaitingDialog();
                // Any other status leaves every view empty and only the waiting dialog is closed.
                if (data.getStatus() == 200) {
                    cailiao_rv.setAdapter(new CaipuDetailCailiaoAdapter(CaiPuDetailActivity.this, data.getData().getStuff()));
                    buzhou_rv.setAdapter(new CaipuStepAdapter(CaiPuDetailActivity.this, data.getData().getStep()));
                    CaipuDetailBean.DataBean.DetailBean detailBean = data.getData().getDetail();
                    caipu_name_tv.setText(detailBean.getName());
                    caipu_intro_tv.setText(detailBean.getDescription());
                    // The image field is passed through AESUtil.decryptData. If that throws,
                    // imgUrl stays unset, which the null-safe comparisons below allow for.
                    try {
                        String url= AESUtil.decryptData(detailBean.getImage());
                        collectBean.setImgUrl(url);
                        GlideUtil.loadImg(CaiPuDetailActivity.this, url, caipu_iv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // collectBean is filled only here. A tap on the like icon before this point
                    // does nothing.
                    collectBean.setId(id);
                    collectBean.setName(detailBean.getName());
                    num=detailBean.getNum();

                    like_tv.setText(String.valueOf(num));
                    // Runs after imgUrl is set, because saved entries are matched by image URL.
                    loadCollect();

                }
            }

            @Override
            public void onFailed(int stateCode, ErrorMsgException error) {
                dismissWaitingDialog();
            }
        }, id, Utils.signCustom(Arrays.asList(String.valueOf(id))));
    }

    /**
     * Reads the list stored under "collect_list"/"collect_list_tag" and switches the icon to liked
     * on the first entry whose image URL equals this one's; it never sets the unliked icon, so the
     * layout's default stays when nothing matches.
     */
    private void loadCollect() {
        ListDataSave dataSave = new ListDataSave(this, "collect_list");
        ArrayList<CollectBean> list = dataSave.getSaveDataList("collect_list_tag");
        for (int i = 0; i < list.size(); i++) {
            // Objects.equals treats two null URLs as equal, so an entry saved without an image
            // matches a recipe whose image failed to decrypt.
            if (Objects.equals(list.get(i).getImgUrl(), collectBean.getImgUrl())){
                like_iv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_like));
                break;
            }
        }
    }

    private void initView() {
        caipu_name_tv = findViewById(R.id.caipu_name_tv);
        like_tv = findViewById(R.id.like_num_tv);
        caipu_intro_tv = findViewById(R.id.caipu_intro_tv);
        cailiao_rv = findViewById(R.id.cailiao_rv);
        buzhou_rv = findViewById(R.id.buzhou_rv);
        caipu_iv = findViewById(R.id.caipu_iv);
        like_iv=findViewById(R.id.like_iv);
        like_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the recipe has loaded there is nothing to save.
                if (collectBean.getName() == null) {
                    return;
                }
                collect();
                // Set after collect whether the entry was new or already saved.
                like_iv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_like));
            }
        });

        cailiao_rv.setLayoutManager(new LinearLayoutManager(this));
        buzhou_rv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Reports the like with the id and 1; on success the shown count becomes num+1, e.g. 12
     * becomes 13, and on failure it stays unchanged.
     */
    private void uploadCollect() {
        NetWorkHttp.get().getCollect(new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                like_tv.setText(String.valueOf(num+1));
            }

            @Override
            public void onFailed(int stateCode, ErrorMsgException error) {

            }
        },id,1);
    }

    /**
     * Both branches append when no entry matches by image URL; the empty-list branch skips the
     * search. The list is written back in every case, even when nothing was added.
     */
    private void collect() {
        ListDataSave dataSave = new ListDataSave(this, "collect_list");
        ArrayList<CollectBean> list = dataSave.getSaveDataList("collect_list_tag");
        if (list.size() != 0) {
            boolean isCollect=false;
            for (int i = 0; i < list.size(); i++) {
                if (Objects.equals(list.get(i).getImgUrl(), collectBean.getImgUrl())){
                    ToastUtil.showCenter(this,"已收藏！");
                    isCollect=true;
                    break;
                }
            }
            if (!isCollect){
                list.add(collectBean);
                ToastUtil.showCenter(this,"收藏成功！");
                uploadCollect();
            }

        } else {
            list.add(collectBean);
            ToastUtil.showCenter(this,"收藏成功！");
            uploadCollect();
        }
        dataSave.setDataList("collect_list_tag", list);
    }

    public void backDetail(View view) {
        finish();
    }
}
