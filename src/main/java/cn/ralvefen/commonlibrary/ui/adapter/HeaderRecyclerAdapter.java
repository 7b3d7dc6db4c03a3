/*
 * Wraps a RecyclerView adapter so that a list of header views is shown ahead of the wrapped
 * adapter's items, in one combined position range. Positions below the header count belong to
 * headers. Any later position is shifted down by that count before it reaches the target for view
 * types, binding and ids. Every callback that takes a view type or holder first checks for a
 * header and forwards only the rest. Change events from the target return through the inner
 * observer, shifted up by the header count, and that observer sits on the target only while
 * something observes this wrapper.
 */
package cn.ralvefen.commonlibrary.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 真正的RecyclerView头部
 */
public class HeaderRecyclerAdapter extends RecyclerView.Adapter implements AdapterParent, AdapterShifter {

    // 用户必须使viewType小于该值,否则本类将抛出异常
    private static final int BASE_TYPE = 100000;
    /**
     * The wrapped adapter; it only ever sees its own positions, starting at 0.
     */
    private final RecyclerView.Adapter target;
    /**
     * Headers currently shown, in display order, so a header's index here is its adapter position.
     */
    private final List<View> mHeaders = new ArrayList<>();
    // Every view ever added as a header; its index here gives its view type, so that a header keeps
    // its type when another header is removed.
    private final List<View> mHeaderTypes = new ArrayList<>();
    /**
     * Set only when the target implements AdapterChild; it is given this wrapper as parent on
     * attach and null on detach.
     */
    private final AdapterChild child;
    /**
     * Keeps mObserver registered on the target at most once, however many observers register on
     * this wrapper.
     */
    private boolean mObserverRegistered;
    private final AdapterDataObserver mObserver;

    public static HeaderRecyclerAdapter wrap(@NonNull RecyclerView.Adapter adapter) {
        return new HeaderRecyclerAdapter(adapter);
    }

    /**
     * Private, so instances come only from wrap.
     */
    private HeaderRecyclerAdapter(RecyclerView.Adapter target) {
        this.target = target;
        this.mObserver = new AdapterDataObserver(this);
        this.child = target instanceof AdapterChild ? (AdapterChild) target : null;
    }

    public void addHeader(@NonNull View view) {
        // The count is read before adding, so it is the new header's position: with two headers,
        // the third is inserted at position 2, just before target item 0.
        int headerCount = getHeaderCount();
        mHeaders.add(view);
        // A view added again reuses its earlier entry and so its earlier view type.
        if (!mHeaderTypes.contains(view)) {
            mHeaderTypes.add(view);
        }
        notifyItemInserted(headerCount);
    }

    public void removeHeader(@NonNull View view) {
        // The index is taken before removal because it is the position that disappears; a view
        // that is not a header is ignored and nothing is notified.
        final int index = mHeaders.indexOf(view);

        if (index < 0) {
            return;
        }

        mHeaders.remove(view);
        notifyItemRemoved(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header view types are BASE_TYPE plus the index into mHeaderTypes, so subtracting BASE_TYPE
        // recovers the header. For example, type 100002 maps to the third header ever added.
        if (viewType >= BASE_TYPE) {
            final View view = mHeaderTypes.get(viewType - BASE_TYPE);
            return new HeaderViewHolder(view);
        } else {
            return target.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding since the header view is already built; others go to the
        // target with a shifted position, so with two headers position 5 binds target item 3.
        final int itemViewType = getItemViewType(position);

        if (itemViewType < BASE_TYPE) {
            target.onBindViewHolder(holder, shiftTargetPosition(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        final int itemViewType = getItemViewType(position);

        if (itemViewType < BASE_TYPE) {
            target.onBindViewHolder(holder, shiftTargetPosition(position), payloads);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            // Each header view has its own view type, so that a holder always wraps the header
            // shown at this position. Header positions come before all target positions.
            return BASE_TYPE + mHeaderTypes.indexOf(mHeaders.get(position));
        }

        // With three headers, position 3 asks the target for the type of its item 0.
        final int itemViewType = target.getItemViewType(shiftTargetPosition(position));

        // Target types at or above BASE_TYPE would be read as header types in onCreateViewHolder,
        // so they are rejected here.
        if (itemViewType < BASE_TYPE) {
            return itemViewType;
        } else {
            throw new IllegalStateException("HeaderRecyclerAdapter itemViewType must be less than " + BASE_TYPE);
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        // Passed on so the target's own stable-id setting matches this wrapper's.
        target.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        final int viewType = getItemViewType(position);

        // A header's id is its view type, which belongs to that view alone and does not change
        // when other headers are removed.
        if (viewType >= BASE_TYPE) {
            return viewType;
        }

        return target.getItemId(shiftTargetPosition(position));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Header holders are handled here without the target; every other holder is forwarded.
        if (!isHeader(holder)) {
            target.onViewRecycled(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        if (!isHeader(holder)) {
            return target.onFailedToRecycleView(holder);
        }

        // Header holders get the default RecyclerView behaviour.
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!isHeader(holder)) {
            target.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!isHeader(holder)) {
            target.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);

        if (!mObserverRegistered) {
            mObserverRegistered = true;
            target.registerAdapterDataObserver(mObserver);
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);

        if (mObserverRegistered) {
            mObserverRegistered = false;
            target.unregisterAdapterDataObserver(mObserver);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        target.onAttachedToRecyclerView(recyclerView);

        // Span sizes for headers can only be set through the layout manager, so it must exist by
        // the time the adapter is attached.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager == null) {
            throw new IllegalStateException("HeaderRecyclerAdapter LayoutManager must be set before setAdapter!");
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            // Replaces the grid's lookup: headers span the full row, and other positions are
            // passed unshifted to the lookup that was there before.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) >= BASE_TYPE) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 0;
                    }
                }
            });
        }

        // Lets the child reach this wrapper only while it is attached.
        if (child != null) {
            child.setParent(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        target.onDetachedFromRecyclerView(recyclerView);

        if (child != null) {
            child.setParent(null);
        }
    }

    @Override
    public int getItemCount() {
        // Headers plus target items; with no headers this equals the target count.
        return getHeaderCount() + target.getItemCount();
    }

    private boolean isHeader(RecyclerView.ViewHolder holder) {
        return mHeaders.contains(holder.itemView);
    }

    @Override
    public int shiftTargetPosition(int position) {
        // Gives a negative value for header positions, so callers use it only past the headers,
        // e.g. position 4 with one header gives target item 3.
        return position - getHeaderCount();
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public RecyclerView.Adapter getTarget() {
        return target;
    }

    @Override
    public AdapterShifter getShifter() {
        // This wrapper does its own position shifting.
        return this;
    }

    /**
     * Holds a header view as it is; header holders are never bound.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Forwards change events from the target to this wrapper, moving target positions past the
     * headers.
     */
    private static class AdapterDataObserver extends RecyclerView.AdapterDataObserver {
        private final HeaderRecyclerAdapter wrap;

        private AdapterDataObserver(@NonNull HeaderRecyclerAdapter wrap) {
            this.wrap = wrap;
        }

        @Override
        public void onChanged() {
            wrap.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // A change at target item 0 with two headers is reported at position 2.
            wrap.notifyItemRangeChanged(positionStart + wrap.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrap.notifyItemRangeChanged(positionStart + wrap.getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrap.notifyItemRangeInserted(positionStart + wrap.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrap.notifyItemRangeRemoved(positionStart + wrap.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only the start positions are shifted.
            wrap.notifyItemMoved(fromPosition + wrap.getHeaderCount(), toPosition + wrap.getHeaderCount());
        }
    }
}
