/*
 * Holds typed references to the views of the card operation history layout. inflate builds the
 * layout from a LayoutInflater. bind then looks up the header bar, no-data scroll view, recycler
 * view and refresh layout under the root, and the constructor stores them. The binding only keeps
 * the references that bind found, and getRoot returns the ConstraintLayout root.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;
import cn.com.torrovo.widget.NoDataScrollView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CardOperationHistoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HeaderBar headerBar;

    @NonNull
    public final NoDataScrollView noDataScroll;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public CardOperationHistoryBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull HeaderBar headerBar,
                                       @NonNull NoDataScrollView noDataScroll,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.headerBar = headerBar;
        this.noDataScroll = noDataScroll;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardOperationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardOperationHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so a parent only supplies layout params.
        // Attaching is done by hand just below when attachToParent is true, and that path needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_card_operation_hisotry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardOperationHistoryBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null it still holds that
        // view's ID. The exception below therefore names the first missing view: if mRecyclerView
        // is absent, the message ends with its resource name.
        int id;
        id = R.id.mHeaderBar;
        HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
        if (headerBar != null) {
            id = R.id.mNoDataScroll;
            NoDataScrollView noDataScroll = (NoDataScrollView) ViewBindings.findChildViewById(rootView, id);
            if (noDataScroll != null) {
                id = R.id.mRecyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.mRefreshLayout;
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        // The root itself is cast here, so a root that is not a ConstraintLayout
                        // fails with a ClassCastException instead of the missing-view error.
                        return new CardOperationHistoryBinding((ConstraintLayout) rootView, headerBar, noDataScroll,
                                recyclerView, refreshLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
