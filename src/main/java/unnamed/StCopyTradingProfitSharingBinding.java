/*
 * Holds typed references to the views of the copy-trading profit-sharing layout and builds them
 * from an inflated view. inflate inflates the layout resource and passes the root to bind. bind
 * looks up each required child by ID and throws a NullPointerException that names the resource if
 * any child is missing. The root view itself must be a SmartRefreshLayout; it is stored twice, as
 * rootView and as refreshLayout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import cn.com.torrovo.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 跟单者分润页面 View Binding 类
 */
public final class StCopyTradingProfitSharingBinding implements ViewBinding {

    /**
     * The layout's root view, returned by getRoot.
     */
    @NonNull
    public final SmartRefreshLayout rootView;

    /**
     * The guideline found under the ID guideline_t_v50.
     */
    @NonNull
    public final Guideline guidelineTopV50;

    /**
     * The same object as rootView, because bind casts the root itself rather than looking up a
     * child.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * A plain View, not a TextView, so bind does no TextView cast for it.
     */
    @NonNull
    public final View offView;

    /** The label the page gives a rounded background. */
    @NonNull
    public final TextView labelView;

    /**
     * Most of the following TextViews come in value and title pairs, each bound to a tv-prefixed
     * ID.
     */
    @NonNull
    public final TextView copiersTitle;

    @NonNull
    public final TextView currentFloatingProfits;

    @NonNull
    public final TextView currentFloatingProfitsTitle;

    @NonNull
    public final TextView eligibleProfitsForSharing;

    @NonNull
    public final TextView eligibleProfitsForSharingTitle;

    @NonNull
    public final TextView highWaterMark;

    @NonNull
    public final TextView highWaterMarkTitle;

    /**
     * A single TextView with no matching title view.
     */
    @NonNull
    public final TextView lastUpdated;

    @NonNull
    public final TextView pendingShareableProfits;

    @NonNull
    public final TextView pendingShareableProfitsTitle;

    @NonNull
    public final TextView shareableProfits;

    @NonNull
    public final TextView shareableProfitsTitle;

    @NonNull
    public final TextView totalSharedProfits;

    @NonNull
    public final TextView totalSharedProfitsTitle;

    /**
     * The last child that bind looks up; bind checks it like every other child.
     */
    @NonNull
    public final TextView viewStatement;

    /**
     * Takes the views in the same order that bind passes them and stores them without checks; the
     * NonNull annotations are not enforced here.
     */
    public StCopyTradingProfitSharingBinding(
            @NonNull SmartRefreshLayout rootView,
            @NonNull Guideline guidelineTopV50,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull View offView,
            @NonNull TextView labelView,
            @NonNull TextView copiersTitle,
            @NonNull TextView currentFloatingProfits,
            @NonNull TextView currentFloatingProfitsTitle,
            @NonNull TextView eligibleProfitsForSharing,
            @NonNull TextView eligibleProfitsForSharingTitle,
            @NonNull TextView highWaterMark,
            @NonNull TextView highWaterMarkTitle,
            @NonNull TextView lastUpdated,
            @NonNull TextView pendingShareableProfits,
            @NonNull TextView pendingShareableProfitsTitle,
            @NonNull TextView shareableProfits,
            @NonNull TextView shareableProfitsTitle,
            @NonNull TextView totalSharedProfits,
            @NonNull TextView totalSharedProfitsTitle,
            @NonNull TextView viewStatement
    ) {
        this.rootView = rootView;
        this.guidelineTopV50 = guidelineTopV50;
        this.refreshLayout = refreshLayout;
        this.offView = offView;
        this.labelView = labelView;
        this.copiersTitle = copiersTitle;
        this.currentFloatingProfits = currentFloatingProfits;
        this.currentFloatingProfitsTitle = currentFloatingProfitsTitle;
        this.eligibleProfitsForSharing = eligibleProfitsForSharing;
        this.eligibleProfitsForSharingTitle = eligibleProfitsForSharingTitle;
        this.highWaterMark = highWaterMark;
        this.highWaterMarkTitle = highWaterMarkTitle;
        this.lastUpdated = lastUpdated;
        this.pendingShareableProfits = pendingShareableProfits;
        this.pendingShareableProfitsTitle = pendingShareableProfitsTitle;
        this.shareableProfits = shareableProfits;
        this.shareableProfitsTitle = shareableProfitsTitle;
        this.totalSharedProfits = totalSharedProfits;
        this.totalSharedProfitsTitle = totalSharedProfitsTitle;
        this.viewStatement = viewStatement;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        // Returns the SmartRefreshLayout root, so callers can use it without a cast.
        return rootView;
    }

    @NonNull
    public static StCopyTradingProfitSharingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StCopyTradingProfitSharingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToRoot false. When parent is given, it is used only to create
        // layout params, and attaching is done below.
        View root = inflater.inflate(R.layout.fragment_st_copy_trading_profit_sharing, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attaching, so a missing child throws after the root has
        // already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static StCopyTradingProfitSharingBinding bind(@NonNull View rootView) {
        // One id variable is reused for each lookup, so the error message names whichever lookup
        // failed.
        int id;
        
        id = R.id.guideline_t_v50;
        // ViewBindings.findChildViewById searches only below the root, so the root's own ID is
        // never matched here.
        Guideline guidelineTV50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (guidelineTV50 == null) {
            // getResourceName gives the full package:type/entry name of the missing ID, which
            // helps when several layouts use similar names.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is cast rather than looked up; a root that is not a SmartRefreshLayout fails
        // here with a ClassCastException, before the remaining checks.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

        id = R.id.offView;
        View offView = ViewBindings.findChildViewById(rootView, id);
        if (offView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.labelView;
        // Each TextView lookup casts the result, so a view with a matching ID but another type
        // throws a ClassCastException instead of the missing-view error.
        TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvCopiersTitle;
        TextView copiersTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (copiersTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvCurrentFloatingProfits;
        TextView currentFloatingProfits = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (currentFloatingProfits == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvCurrentFloatingProfitsTitle;
        TextView currentFloatingProfitsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (currentFloatingProfitsTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvEligibleProfitsForSharing;
        TextView eligibleProfitsForSharing = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (eligibleProfitsForSharing == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvEligibleProfitsForSharingTitle;
        TextView eligibleProfitsForSharingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (eligibleProfitsForSharingTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvHighWaterMark;
        TextView highWaterMark = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (highWaterMark == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvHighWaterMarkTitle;
        TextView highWaterMarkTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (highWaterMarkTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvLastUpdated;
        TextView lastUpdated = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (lastUpdated == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvPendingShareableProfits;
        TextView pendingShareableProfits = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (pendingShareableProfits == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvPendingShareableProfitsTitle;
        TextView pendingShareableProfitsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (pendingShareableProfitsTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvShareableProfits;
        TextView shareableProfits = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (shareableProfits == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvShareableProfitsTitle;
        TextView shareableProfitsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (shareableProfitsTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvTotalSharedProfits;
        TextView totalSharedProfits = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (totalSharedProfits == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvTotalSharedProfitsTitle;
        TextView totalSharedProfitsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (totalSharedProfitsTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvViewStatement;
        TextView viewStatement = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (viewStatement == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Casts the root again for the rootView slot, so rootView and refreshLayout end up as the
        // same instance.
        return new StCopyTradingProfitSharingBinding(
                (SmartRefreshLayout) rootView,
                guidelineTV50,
                refreshLayout,
                offView,
                labelView,
                copiersTitle,
                currentFloatingProfits,
                currentFloatingProfitsTitle,
                eligibleProfitsForSharing,
                eligibleProfitsForSharingTitle,
                highWaterMark,
                highWaterMarkTitle,
                lastUpdated,
                pendingShareableProfits,
                pendingShareableProfitsTitle,
                shareableProfits,
                shareableProfitsTitle,
                totalSharedProfits,
                totalSharedProfitsTitle,
                viewStatement
        );
    }
}
