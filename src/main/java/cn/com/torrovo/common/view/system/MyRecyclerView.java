/*
 * Wraps whatever adapter is set in a WrapperAdapter that places header views before the inner
 * items and footer views after them, and shows or hides empty-state views. setAdapter registers
 * dataObserver on the inner adapter. Every change notice the observer receives is sent on to the
 * wrapper with positions shifted by the header count, and then updateEmptyState runs. The header
 * and footer lists are shared by reference with the wrapper, so the setters change what it
 * reports, but they send no change notice themselves.
 */
package cn.com.torrovo.common.view.system;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyRecyclerView extends RecyclerView {

    public View emptyView;
    public View[] emptyViews;
    public RecyclerView.Adapter originalAdapter;
    public RecyclerView.Adapter wrapperAdapter;
    /**
     * With one header, an inner insert at position 0 reaches the wrapper, and so RecyclerView, as
     * an insert at position 1.
     */
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapperAdapter.notifyDataSetChanged();
            updateEmptyState(emptyView, emptyViews);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            updateEmptyState(emptyView, emptyViews);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapperAdapter.notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
            updateEmptyState(emptyView, emptyViews);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            updateEmptyState(emptyView, emptyViews);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Forwarded as a single-item move, with both positions shifted by the header count.
            wrapperAdapter.notifyItemMoved(fromPosition + getHeaderViewsCount(), toPosition + getHeaderViewsCount());
            updateEmptyState(emptyView, emptyViews);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
            updateEmptyState(emptyView, emptyViews);
        }
    };
    /**
     * Public lists handed to each WrapperAdapter by reference; the setters below keep each list at
     * zero or one view.
     */
    public ArrayList headerViews = new ArrayList();
    public ArrayList footerViews = new ArrayList();

    public MyRecyclerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Replaces any earlier footer; without a call the list stays empty and no footer row exists.
     */
    public void setFooterView(View footerView) {
        footerViews.clear();
        footerViews.add(footerView);
    }

    public void setHeaderView(View headerView) {
        headerViews.clear();
        headerViews.add(headerView);
    }

    /**
     * Counts through getAdapter(), which is the wrapper, so headers and footers count too: a list
     * with one header and no items is not empty. emptyView is shown when the list is empty, while
     * each view in emptyViews does the opposite, and this list itself becomes GONE. Nothing
     * happens before an adapter is set.
     */
    public final void updateEmptyState(View emptyView, View... emptyViews) {
        if (getAdapter() != null) {
            boolean isEmpty = getAdapter().getItemCount() == 0;
            if (emptyView != null) {
                emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }

            if (emptyViews != null) {
                for (View view : emptyViews) {
                    if (view != null) {
                        view.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    }
                }
            }
            setVisibility(isEmpty ? GONE : VISIBLE);
            if (emptyListener != null) {
                emptyListener.invoke(isEmpty);
            }
        }
    }

    public void removeHeaderView() {
        headerViews.clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return super.dispatchTouchEvent(e);

    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // super still sees the down so it records the touch start, but returning false on
        // ACTION_DOWN lets children always receive it; later actions use super's decision.
        boolean result = super.onInterceptTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return false;
            default:


        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Detaching the observer from the old inner adapter stops its changes from reaching the
        // new wrapper.
        if (this.originalAdapter != null) {
            this.originalAdapter.unregisterAdapterDataObserver(this.dataObserver);
        }
        this.originalAdapter = adapter;
        // A new wrapper is built on each call, sharing the current header and footer lists.
        this.wrapperAdapter = new WrapperAdapter(this.headerViews, this.footerViews, adapter);
        super.setAdapter(this.wrapperAdapter);
        // The empty state is checked right after registering, so the views match the initial item
        // count.
        this.originalAdapter.registerAdapterDataObserver(this.dataObserver);
        this.updateEmptyState(this.emptyView, this.emptyViews);
    }

    /** Told whether the empty view shows, each time the empty state is updated. */
    public Function1<? super Boolean, Unit> emptyListener;

    public void setEmptyView(View emptyView, Function1<? super Boolean, Unit> listener) {
        emptyListener = listener;
        // Calls the varargs overload with no extra views, which sets emptyViews to an empty array
        // and drops any views passed before.
        setEmptyView(emptyView);
    }

    public void setEmptyView(View emptyView, View... views) {
        emptyViews = views;
        this.emptyView = emptyView;
        this.updateEmptyState(emptyView, views);
    }

    public class WrapperAdapter extends RecyclerView.Adapter {
        public List footers;
        public List headers;
        public RecyclerView.Adapter adapter;

        public WrapperAdapter(List headers, List footers, RecyclerView.Adapter adapter) {
            this.headers = headers;
            this.footers = footers;
            this.adapter = adapter;
        }

        public int getFooterCount() {
            return footers.size();
        }

        public int getHeaderCount() {
            return headers.size();
        }

        public boolean isFooterPosition(int position) {
            // Covers the last footers.size() positions; with one header, five items and one footer
            // the count is 7, and only position 6 is a footer.
            return position < getItemCount() && position >= getItemCount() - footers.size();
        }

        public boolean isHeaderPosition(int position) {
            return position >= 0 && position < headers.size();
        }

        @Override
        public int getItemCount() {
            return adapter != null ? getHeaderCount() + getFooterCount() + adapter.getItemCount() : getHeaderCount() + getFooterCount();
        }

        @Override
        public long getItemId(int position) {
            // -1 is RecyclerView.NO_ID; headers, footers and positions past the inner items all
            // get it.
            if (adapter != null && position >= this.getHeaderCount()) {
                int adapterPosition = position - this.getHeaderCount();
                if (adapterPosition < adapter.getItemCount()) {
                    return adapter.getItemId(adapterPosition);
                }
            }

            return -1L;
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeaderPosition(position)) {
                return -101;
            } else if (isFooterPosition(position)) {
                return -102;
            } else {
                return position - getHeaderCount() < adapter.getItemCount() ? adapter.getItemViewType(position - getHeaderCount()) : -103;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isHeaderPosition(position)) {
                // Header and footer holders wrap fixed views, so there is nothing to bind.
                return;
            } else if (isFooterPosition(position)) {
                return;
            } else {
                int i = position - this.getHeaderCount();
                int n = adapter.getItemCount();
                if (adapter != null && i < n) {
                    adapter.onBindViewHolder(holder, i);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == -101) {
                // Every header holder wraps headers.get(0), and every footer holder wraps
                // footers.get(0).
                return new FixedViewHolder((View) headers.get(0));
            } else if (viewType == -102) {
                return new FixedViewHolder((View) footers.get(0));
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            // Header and footer holders go to the base adapter's empty implementation; all others
            // are passed to the inner adapter.
            if (holder.getItemViewType() == -101) {
                super.onViewDetachedFromWindow(holder);
            } else if(holder.getItemViewType() == -102) {
                super.onViewDetachedFromWindow(holder);
            } else{
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // RecyclerView's own observer is attached to this wrapper, which passes on inner
            // change notices shifted past the header.
            super.registerAdapterDataObserver(observer);

        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);

        }

        /**
         * Plain holder for a header or footer view, with no binding logic.
         */
        public class FixedViewHolder extends RecyclerView.ViewHolder {

            public FixedViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
