/*
 * Binds the views of the fragment_open_trades_order layout. inflate builds the layout and passes
 * its root to bind. bind checks ten required children by ID in order and throws, naming the ID, at
 * the first one missing. The constructor stores the found views and copies several of them into
 * extra alias fields. It also searches the root for four header views that bind never checks.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.MyRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for R.layout.fragment_open_trades_order. Required children are found once in bind
 * and kept in final fields.
 */
public final class OpenTradesOrderBinding implements ViewBinding {
    /**
     * First ID bind checks. This is a ConstraintLayout Group, which sets the visibility of the
     * views it references rather than holding children.
     */
    @NonNull
    public final Group closeAllGroup;

    /**
     * Kept as a plain View, so bind applies no cast to it.
     */
    @NonNull
    public final View cutOffLineView;

    /**
     * Found under R.id.gpHideOther; like closeAllGroup, it is a Group.
     */
    @NonNull
    public final Group gpHideOther;

    @NonNull
    public final AppCompatImageView ivHideOther;

    /**
     * Same object as recyclerView.
     */
    @NonNull
    public final MyRecyclerView mRecyclerView;

    /**
     * Same object as refreshLayout and smartRefreshLayout. All three come from the single lookup
     * of R.id.mSmartRefreshLayout.
     */
    @NonNull
    public final SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Same ViewStub as vsNoData and noDataScroll. Once the stub is inflated it leaves the
     * hierarchy, and all three fields still point at it.
     */
    @NonNull
    public final ViewStub mVsNoDataScroll;

    /**
     * Same object as rootLayout, because bind passes the cast root for both parameters.
     */
    @NonNull
    public final ConstraintLayout rootView;

    // 根布局本身
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Looked up after the root cast, so a root that is not a ConstraintLayout fails with
     * ClassCastException before this ID is checked.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvCloseAll;

    @NonNull
    public final AppCompatTextView tvHideOther;

    /** The same views under the names the positions lists read. */
    @NonNull
    public final MyRecyclerView recyclerView;

    /**
     * Filled from the same parameter as mSmartRefreshLayout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * The mVsNoDataScroll stub under another name.
     */
    @NonNull
    public final ViewStub vsNoData;

    /**
     * Also the mVsNoDataScroll stub.
     */
    @NonNull
    public final ViewStub noDataScroll;

    /** The list header: the current-symbol tick and the close menu. */
    @NonNull
    public final View layoutHeader;

    /**
     * Found in the constructor, the same way as layoutHeader.
     */
    @NonNull
    public final View viewHeaderLine;

    /**
     * Found in the constructor; bind does not require this view.
     */
    @NonNull
    public final ImageView ivSelect;

    /**
     * Found in the constructor; bind does not require this view.
     */
    @NonNull
    public final TextView tvSelect;

    /**
     * Stores what bind found. The alias assignments reuse the parameters and do no new lookups.
     * The four header lookups use findViewById on the root, which searches the whole tree
     * including the root. Their results are stored without a null check, so a layout lacking them
     * still constructs without the missing-view exception.
     */
    public OpenTradesOrderBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Group group, @NonNull View view, @NonNull Group group2, @NonNull AppCompatImageView appCompatImageView, @NonNull MyRecyclerView myRecyclerView, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull ViewStub viewStub, @NonNull ConstraintLayout constraintLayout2, @NonNull NestedScrollView nestedScrollView, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.closeAllGroup = group;
        this.cutOffLineView = view;
        this.gpHideOther = group2;
        this.ivHideOther = appCompatImageView;
        this.mRecyclerView = myRecyclerView;
        this.mSmartRefreshLayout = smartRefreshLayout;
        this.mVsNoDataScroll = viewStub;
        this.rootLayout = constraintLayout2;
        this.scrollView = nestedScrollView;
        this.tvCloseAll = textView;
        this.tvHideOther = appCompatTextView;
        this.recyclerView = myRecyclerView;
        this.refreshLayout = smartRefreshLayout;
        this.smartRefreshLayout = smartRefreshLayout;
        this.vsNoData = viewStub;
        this.noDataScroll = viewStub;
        this.layoutHeader = constraintLayout.findViewById(R.id.layoutHeader);
        this.viewHeaderLine = constraintLayout.findViewById(R.id.viewHeaderLine);
        this.ivSelect = constraintLayout.findViewById(R.id.ivSelect);
        this.tvSelect = constraintLayout.findViewById(R.id.tvSelect);
    }

    @NonNull
    public static OpenTradesOrderBinding bind(@NonNull View view) {
        View viewA;
        // i holds the ID being searched, so the final throw names the one that failed.
        int i = R.id.closeAllGroup;
        Group group = (Group) ViewBindings.findChildViewById(view, i);
        // By short-circuit, i moves to R.id.cutOffLineView only after the Group was found.
        // Otherwise the exception names R.id.closeAllGroup.
        if (group != null && (viewA = ViewBindings.findChildViewById(view, (i = R.id.cutOffLineView))) != null) {
            i = R.id.gpHideOther;
            Group group2 = (Group) ViewBindings.findChildViewById(view, i);
            if (group2 != null) {
                i = R.id.ivHideOther;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (appCompatImageView != null) {
                    i = R.id.mRecyclerView;
                    MyRecyclerView myRecyclerView = (MyRecyclerView) ViewBindings.findChildViewById(view, i);
                    if (myRecyclerView != null) {
                        i = R.id.mSmartRefreshLayout;
                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, i);
                        if (smartRefreshLayout != null) {
                            i = R.id.mVsNoDataScroll;
                            ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i);
                            if (viewStub != null) {
                                // The root is cast between lookups, and this step does not change
                                // i.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                i = R.id.scrollView;
                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                                if (nestedScrollView != null) {
                                    i = R.id.tvCloseAll;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = R.id.tvHideOther;
                                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                        if (appCompatTextView != null) {
                                            // constraintLayout is passed twice, so rootView and
                                            // rootLayout share one object.
                                            return new OpenTradesOrderBinding(constraintLayout, group, viewA, group2, appCompatImageView, myRecyclerView, smartRefreshLayout, viewStub, constraintLayout, nestedScrollView, textView, appCompatTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required lookup returned null. For example, a missing tvHideOther gives
        // a message whose resource name ends with id/tvHideOther.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static OpenTradesOrderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attaching; the caller adds getRoot to a view tree itself.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The root view that bind cast; it is also stored as rootLayout.
        return this.rootView;
    }

    @NonNull
    public static OpenTradesOrderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and then added by hand, so bind receives the layout
        // root, not the parent. If attachToParent is true, parent must not be null.
        View root = layoutInflater.inflate(R.layout.fragment_open_trades_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
