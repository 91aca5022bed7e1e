/*
 * Manages a load-more row at the end of a BaseQuickAdapter's list. It keeps a status of type mJ1
 * (Complete, Loading, Fail or End) and, while a listener is set and enabled, tells the adapter to
 * insert, change or remove that row at getLoadMoreViewPosition. preloadIfNeeded or a click on the
 * row starts loadMore, which marks Loading and calls the listener; the caller then reports the
 * result through loadMoreComplete, loadMoreEnd or loadMoreFail. After a completion, a delayed
 * layout check decides whether scrolling may preload again.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.Nullable;

public class LoadMoreHelper implements jJ1 {
    /**
     * When true, postCheckAfterLayout returns at once and leaves shouldLoadOnScroll unchanged.
     */
    public boolean autoLoadOnEmpty;
    /**
     * Set by loadMoreEnd; together with the End status it makes canLoadMore false, which hides the
     * row.
     */
    public boolean endReached;
    public boolean loadMoreEnabled;
    public Oi2 loadMoreListener;
    public mJ1 loadMoreStatus;
    public wu loadMoreView;
    public final BaseQuickAdapter adapter;
    public boolean loadMoreOnScrollPending;
    public boolean preloadEnabled;
    /**
     * How many positions before the end trigger preloading; the default is 1.
     */
    public int preloadCount;
    /**
     * Gates preloadIfNeeded; postCheckAfterLayout clears it, and it is set again only when the
     * delayed check finds that not all items are fully visible.
     */
    public boolean shouldLoadOnScroll;

    public LoadMoreHelper(BaseQuickAdapter adapter) {
        this.adapter = adapter;

        this.shouldLoadOnScroll = true;
        this.loadMoreStatus = mJ1.Complete;
        this.loadMoreView = lJ1.a();
        this.preloadEnabled = true;
        this.autoLoadOnEmpty = true;
        this.preloadCount = 1;
    }

    /**
     * 滚动时预加载
     */
    public final void preloadIfNeeded(int position) {
        if (!this.preloadEnabled) {
            return;
        }
        if (!canLoadMore()) {
            return;
        }
        // With 21 items and preloadCount 1, only positions 20 and above pass.
        if (position < (this.adapter.getItemCount() - preloadCount)) {
            return;
        }
        // A scroll preload starts only from Complete, so Loading, Fail and End never trigger one.
        if (this.loadMoreStatus != mJ1.Complete) {
            return;
        }
        if (this.loadMoreStatus == mJ1.Loading) {
            return;
        }
        if (!this.shouldLoadOnScroll) {
            return;
        }

        loadMore();
    }

    public final void postCheckAfterLayout() {
        if (this.autoLoadOnEmpty) {
            return;
        }

        // The flag is cleared before the check, so scrolling cannot preload until the check runs.
        // It stays false when there is no RecyclerView or layout manager, or when the manager is
        // neither linear nor staggered.
        this.shouldLoadOnScroll = false;
        RecyclerView recyclerView = this.adapter.Q();
        RecyclerView.LayoutManager layoutManager;
        if (recyclerView == null || (layoutManager = recyclerView.getLayoutManager()) == null) {
            return;
        }

        if (layoutManager instanceof LinearLayoutManager) {
            // The check runs 50 ms later on the view's message queue, not inside this call.
            recyclerView.postDelayed(() -> LoadMoreHelper.checkLinearLayoutBottom(LoadMoreHelper.this, layoutManager), 50L);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            recyclerView.postDelayed(() -> LoadMoreHelper.checkStaggeredLayoutBottom(layoutManager, LoadMoreHelper.this), 50L);
        }
    }

    public final boolean isNotFullyVisible(LinearLayoutManager layoutManager) {
        // True when the last fully visible item is not the final one or the first is not position
        // 0; with 5 items all on screen it is false (4 + 1 = 5 and the first is 0).
        return layoutManager.findLastCompletelyVisibleItemPosition() + 1 != this.adapter.getItemCount() ||
                layoutManager.findFirstCompletelyVisibleItemPosition() != 0;
    }

    public final mJ1 getLoadMoreStatus() {
        return this.loadMoreStatus;
    }

    public final wu getLoadMoreView() {
        return this.loadMoreView;
    }

    public final int findMaxPosition(int[] values) {
        // -1 for a null or empty array; [7, 9, 8] gives 9.
        int max = -1;
        if (values == null || values.length == 0) {
            return max;
        }

        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public final boolean canLoadMore() {
        if (this.loadMoreListener != null && this.loadMoreEnabled) {
            // After loadMoreEnd(true) this is false; after loadMoreEnd(false) it stays true, so
            // the row remains and shows End.
            if (this.loadMoreStatus == mJ1.End && this.endReached) {
                return false;
            } else {
                // In all other cases the result is true only while y() is non-empty.
                return !this.adapter.y().isEmpty();
            }
        } else {
            return false;
        }
    }

    public final int getLoadMoreViewPosition() {
        // -1 when S() is true; otherwise the position is E() plus y().size() plus B().
        if (this.adapter.S()) {
            return -1;
        } else {
            return this.adapter.E() + this.adapter.y().size() + this.adapter.B();
        }
    }

    public final void loadMore() {
        // The status becomes Loading before the listener runs, so a repeated preloadIfNeeded call
        // returns early.
        this.loadMoreStatus = mJ1.Loading;

        RecyclerView recyclerView = this.adapter.Q();
        if (recyclerView != null) {
            // With a RecyclerView, the listener's a() runs on a later message of the view's queue;
            // without one, it runs immediately.
            recyclerView.post(() -> LoadMoreHelper.invokeLoadMore(LoadMoreHelper.this));
        } else {
            Oi2 onLoadMoreListener = this.loadMoreListener;
            if (onLoadMoreListener != null) {
                onLoadMoreListener.a();
            }
        }
    }

    @Override
    public void setOnLoadMoreListener(@Nullable Oi2 onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
        // Setting any listener, even null, requests enabling; with null, canLoadMore stays false
        // and no row is inserted.
        setLoadMoreEnabled(true);
    }

    public final void loadMoreComplete() {
        if (!canLoadMore()) {
            return;
        }

        this.loadMoreStatus = mJ1.Complete;
        this.adapter.notifyItemChanged(getLoadMoreViewPosition());

        // Completion triggers the delayed fit check, which can stop scroll preloading when all
        // items fit on screen.
        postCheckAfterLayout();
    }

    public final void loadMoreEnd(boolean gone) {
        if (!canLoadMore()) {
            return;
        }

        // With gone true, canLoadMore turns false and the row is removed; with false, the row
        // stays and is redrawn as End.
        this.endReached = gone;
        this.loadMoreStatus = mJ1.End;

        if (gone) {
            this.adapter.notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            this.adapter.notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    public final void loadMoreFail() {
        if (!canLoadMore()) {
            return;
        }

        this.loadMoreStatus = mJ1.Fail;
        this.adapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    public final void resetLoadMore() {
        if (this.loadMoreListener == null) {
            return;
        }

        // Enabling first may insert the row with status Complete; the status is then set to
        // Complete in either case.
        setLoadMoreEnabled(true);
        this.loadMoreStatus = mJ1.Complete;
    }

    public final void setLoadMoreEnabled(boolean loadMoreEnabled) {
        // canLoadMore is sampled before and after the flag change: true to false removes the row,
        // false to true resets the status to Complete and inserts the row, and no change sends no
        // notification.
        boolean canLoadMore = canLoadMore();
        this.loadMoreEnabled = loadMoreEnabled;
        boolean newCanLoadMore = canLoadMore();
        if (canLoadMore) {
            if (!newCanLoadMore) {
                this.adapter.notifyItemRemoved(getLoadMoreViewPosition());
            }
        } else if (newCanLoadMore) {
            this.loadMoreStatus = mJ1.Complete;
            this.adapter.notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    public final void setAutoLoadOnEmpty(boolean autoLoadOnEmpty) {
        this.autoLoadOnEmpty = autoLoadOnEmpty;
    }

    public final void setLoadMoreView(wu loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public static final void invokeLoadMore(LoadMoreHelper helper) {

        Oi2 onLoadMoreListener = helper.loadMoreListener;
        if (onLoadMoreListener != null) {
            onLoadMoreListener.a();
        }
    }

    public static final void checkLinearLayoutBottom(LoadMoreHelper helper, RecyclerView.LayoutManager layoutManager) {

        if (helper.isNotFullyVisible((LinearLayoutManager) layoutManager)) {
            helper.shouldLoadOnScroll = true;
        }
    }

    public final void bindRetryClick(BaseViewHolder holder) {
        // A click anywhere on the row's itemView goes to onRetryClick.
        holder.itemView.setOnClickListener(view -> onRetryClick(LoadMoreHelper.this, view));
    }

    public static final void checkStaggeredLayoutBottom(RecyclerView.LayoutManager layoutManager, LoadMoreHelper helper) {

        // The array is sized by O() and filled by D(); the largest entry plus one is compared with
        // the item count, and any mismatch re-enables scroll preloading.
        int[] positions = new int[((StaggeredGridLayoutManager) layoutManager).O()];
        ((StaggeredGridLayoutManager) layoutManager).D(positions);
        int maxPosition = helper.findMaxPosition(positions);
        if (maxPosition + 1 != helper.adapter.getItemCount()) {
            helper.shouldLoadOnScroll = true;
        }
    }

    public final void retryLoadMore() {
        // A retry is ignored while Loading; otherwise the row is redrawn as Loading before
        // loadMore calls the listener.
        if (this.loadMoreStatus == mJ1.Loading) {
            return;
        }
        this.loadMoreStatus = mJ1.Loading;
        adapter.notifyItemChanged(getLoadMoreViewPosition());
        loadMore();
    }

    public static final void onRetryClick(LoadMoreHelper helper, View view) {

        // Retries from Fail or Complete, and from End only when loadMoreOnScrollPending is true;
        // the click is recorded with SensorsDataAutoTrackHelper whatever the status.
        if (helper.loadMoreStatus == mJ1.Fail) {
            helper.retryLoadMore();
        } else if (helper.loadMoreStatus == mJ1.Complete) {
            helper.retryLoadMore();
        } else if (helper.loadMoreOnScrollPending && helper.loadMoreStatus == mJ1.End) {
            helper.retryLoadMore();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
