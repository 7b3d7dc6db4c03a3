package com.minenia.cookbookmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.adapter.HeaderRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.StringUtil;

import com.minenia.cookbookmaster.customview.adapter.MainTopAdapter;
import com.minenia.cookbookmaster.customview.utils.ListDataSave;
import com.minenia.cookbookmaster.network.bean.CollectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void decodeTurnsEscapesIntoCharacters() {
        assertEquals("你好, ok A", StringUtil.decode("\\u4f60\\u597d, ok \\u0041"));
        // A sequence with only three hex digits is returned unchanged.
        assertEquals("x \\u4e2", StringUtil.decode("x \\u4e2"));
    }

    @Test
    public void savedListComesBack() {
        // Checks that the store named "collect" with key "list" starts empty, so the list read
        // back below can only come from this test's save.
        assertTrue(new ListDataSave(RuntimeEnvironment.getApplication(), "collect").getSaveDataList("list").isEmpty());
        CollectBean bean = new CollectBean();
        bean.setId(3);
        bean.setName("红烧肉");
        bean.setImgUrl("http://127.0.0.1/img/placeholder.png?id=3");
        ArrayList<CollectBean> list = new ArrayList<>();
        list.add(bean);
        // A separate ListDataSave instance is used for writing and for reading, so the read cannot
        // depend on the writing instance.
        new ListDataSave(RuntimeEnvironment.getApplication(), "collect").setDataList("list", list);

        ArrayList<CollectBean> back = new ListDataSave(RuntimeEnvironment.getApplication(), "collect").getSaveDataList("list");
        assertEquals(1, back.size());
        assertEquals(3, back.get(0).getId());
        assertEquals("红烧肉", back.get(0).getName());
        assertEquals(bean.getImgUrl(), back.get(0).getImgUrl());
    }

    @Test
    public void headerWrapperShiftsTargetEventsAndKeepsEachHeadersType() {
        Context context = RuntimeEnvironment.getApplication();
        MainTopAdapter target = new MainTopAdapter(null, new ArrayList<>());
        HeaderRecyclerAdapter wrapper = HeaderRecyclerAdapter.wrap(target);
        View first = new View(context);
        View second = new View(context);
        wrapper.addHeader(first);
        wrapper.addHeader(second);
        final List<Integer> starts = new ArrayList<>();
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                starts.add(positionStart);
            }
        });
        // An insert at target position 0 must reach the wrapper's observers at position 2, after
        // the two headers.
        target.notifyItemRangeInserted(0, 2);
        assertEquals(Arrays.asList(2), starts);

        // The second header sits at wrapper position 1. After the first header is removed it moves
        // to position 0 but keeps the same view type, and that type must still create a holder
        // around the same view.
        int secondType = wrapper.getItemViewType(1);
        wrapper.removeHeader(first);
        assertEquals(secondType, wrapper.getItemViewType(0));
        assertSame(second, wrapper.onCreateViewHolder(new FrameLayout(context), secondType).itemView);
    }
}
