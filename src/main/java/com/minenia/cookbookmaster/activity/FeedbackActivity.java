package com.minenia.cookbookmaster.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import cn.ralvefen.commonlibrary.utils.ToastUtil;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {
    EditText edit_text;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        edit_text=findViewById(R.id.edit_text);
        findViewById(R.id.submit_feedback_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected, so input made only of whitespace
                // passes.
                if ("".equals(edit_text.getText().toString())){
                    ToastUtil.showCenter(FeedbackActivity.this,"请输入反馈内容！");
                }else {
                    showWaitingDialog("正在提交",false);
                    // No request is sent. After a 200 ms delay it reports success and closes the
                    // screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showCenter(FeedbackActivity.this,"提交成功");
                            dismissWaitingDialog();
                            finish();
                        }
                    },200);
                }
            }
        });
    }

    public void backFeed(View view) {
        finish();
    }
}
