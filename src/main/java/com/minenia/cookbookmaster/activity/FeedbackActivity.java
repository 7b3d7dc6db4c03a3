/*
 * Collects feedback text and picked images, showing the images in a three-column grid whose last
 * cell is the add button. Tapping that cell opens the system image picker, and onActivityResult
 * inserts the returned URI before the add cell. Submitting checks that the text is not empty, then
 * shows a waiting dialog and, 200 ms later, a success message before closing the screen.
 */
package com.minenia.cookbookmaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.ToastUtil;

import com.minenia.cookbookmaster.R;
import com.minenia.cookbookmaster.base.BaseActivity;
import com.minenia.cookbookmaster.customview.adapter.UploadImgAdapter;

import java.util.ArrayList;

public class FeedbackActivity extends BaseActivity {
    /**
     * Request code passed to the picker and checked again in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    EditText edit_text;
    private UploadImgAdapter uploadImgAdapter;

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
        // The grid starts with only the trailing add cell; its entry is a placeholder, not a path.
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        RecyclerView upload_rv = findViewById(R.id.upload_rv);
        upload_rv.setLayoutManager(new GridLayoutManager(this, 3));
        uploadImgAdapter = new UploadImgAdapter(this, list, new UploadImgAdapter.OnUploadImgClick() {
            @Override
            public void onAddClick() {
                // ACTION_PICK on the external images content URI; the chosen image's URI comes
                // back in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
            }
        });
        upload_rv.setAdapter(uploadImgAdapter);
        findViewById(R.id.submit_feedback_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly empty text is rejected; text made only of spaces passes.
                if ("".equals(edit_text.getText().toString())){
                    ToastUtil.showCenter(FeedbackActivity.this,"请输入反馈内容！");
                }else {
                    showWaitingDialog("正在提交",false);
                    // The no-argument Handler posts to the current thread's looper, here the main
                    // thread, so the toast and finish run on the UI thread after 200 ms.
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

    /**
     * A picked image goes in just before the add cell.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI leaves the grid unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            ArrayList<String> list = new ArrayList<>(uploadImgAdapter.getList());
            // Inserting at size-1 keeps the add cell last: [""] becomes [uri, ""], and [a, b, ""]
            // becomes [a, b, uri, ""].
            list.add(list.size() - 1, data.getData().toString());
            uploadImgAdapter.refreshList(list);
        }
    }

    public void backFeed(View view) {
        finish();
    }
}
