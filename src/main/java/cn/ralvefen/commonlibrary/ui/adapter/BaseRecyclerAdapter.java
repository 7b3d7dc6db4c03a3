/*
 * Generic adapter base: subclasses supply the row layout for each view type and bind rows through
 * CommonHolder, whose helpers look views up by id inside the row. onCreateViewHolder inflates the
 * layout from getItemLayoutId into a fresh holder, and a wrapping adapter can hand itself in
 * through setParent.
 */
package cn.ralvefen.commonlibrary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用的RecyclerView.Adapter, 子类只需给出条目布局和绑定数据
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.CommonHolder> implements AdapterChild {
    private AdapterParent mParent;

    @LayoutRes
    public abstract int getItemLayoutId(int viewType);

    @NonNull
    @Override
    public CommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the RecyclerView as parent but attachToRoot false applies the row's
        // layout params without adding the row; the RecyclerView attaches it later.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new CommonHolder(view);
    }

    /**
     * 被HeaderRecyclerAdapter等包装时由外层设置, 离开时置空
     */
    @Override
    public void setParent(AdapterParent parent) {
        mParent = parent;
    }

    public static class CommonHolder extends RecyclerView.ViewHolder {

        public CommonHolder(@NonNull View itemView) {
            super(itemView);
        }

        public ImageView getImage(int id) {
            return itemView.findViewById(id);
        }

        public void setText(int id, CharSequence text) {
            TextView textView = itemView.findViewById(id);
            textView.setText(text);
        }
    }
}
