/*
 * View binding for a position-history list item: four Barriers, one share image and twenty text
 * views under a ConstraintLayout root. inflate creates the item's views and passes the root to
 * bind. bind looks up all 25 children in a fixed order through nested checks and builds the
 * binding only when every one is found; otherwise it throws with the resource name of the first
 * missing id. The binding holds no behaviour of its own. Callers read the final fields to set
 * text, images and listeners, and getRoot returns the item root for adapters or containers.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.DashLineTextView;

/**
 * Every field is set once by the constructor. When built through bind, each field refers to a view
 * that really exists in the inflated item.
 */
public final class PositionHistoryItemBinding implements ViewBinding {

    /**
     * The item root. getRoot returns it, and bind fills it by casting the view it was given.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Barrier is a ConstraintLayout helper that lines up against the outer edge of the views it
     * references. It is the first lookup in bind, so a layout without it reports barrier1 even if
     * other views are also absent.
     */
    @NonNull
    public final Barrier barrier1;

    /**
     * Looked up second; its absence is reported only when barrier1 was found.
     */
    @NonNull
    public final Barrier barrier2;

    /**
     * Looked up third, after both earlier barriers were found.
     */
    @NonNull
    public final Barrier barrier3;

    /**
     * The last of the four barriers; after it bind moves on to the share image.
     */
    @NonNull
    public final Barrier barrier4;

    /**
     * The only image view in the binding. bind casts it to AppCompatImageView, so a view of
     * another class under this id throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView ivShare;

    /**
     * Looked up by tvAvg and stored separately from tvAvgValue, so each can be set on its own.
     */
    @NonNull
    public final AppCompatTextView tvAvg;

    @NonNull
    public final AppCompatTextView tvAvgValue;

    /**
     * One of four fields typed DashLineTextView, together with tvClosingPnl, tvId and tvNetPnl.
     * bind casts to that class, unlike the AppCompatTextView paired with it.
     */
    @NonNull
    public final DashLineTextView tvCharges;

    @NonNull
    public final AppCompatTextView tvChargesValue;

    /**
     * tvClosed and tvClosedTime are looked up under separate ids one after another.
     */
    @NonNull
    public final AppCompatTextView tvClosed;

    @NonNull
    public final AppCompatTextView tvClosedTime;

    /**
     * Second DashLineTextView, found before its value view tvClosingPnlValue.
     */
    @NonNull
    public final DashLineTextView tvClosingPnl;

    @NonNull
    public final AppCompatTextView tvClosingPnlValue;

    @NonNull
    public final AppCompatTextView tvEntryPrice;

    @NonNull
    public final AppCompatTextView tvEntryPriceValue;

    /**
     * The third DashLineTextView. It has no matching value field.
     */
    @NonNull
    public final DashLineTextView tvId;

    /**
     * tvName and tvNameType are separate views under separate ids.
     */
    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvNameType;

    /**
     * The fourth and last DashLineTextView in lookup order.
     */
    @NonNull
    public final DashLineTextView tvNetPnl;

    @NonNull
    public final AppCompatTextView tvNetPnlValue;

    /**
     * tvOpened and tvOpenedTime are looked up after tvNetPnlValue and before tvStatus.
     */
    @NonNull
    public final AppCompatTextView tvOpened;

    @NonNull
    public final AppCompatTextView tvOpenedTime;

    /**
     * A single text view with no paired value field.
     */
    @NonNull
    public final AppCompatTextView tvStatus;

    @NonNull
    public final AppCompatTextView tvTotal;

    /**
     * The last lookup in bind. A layout missing only this view still reports it by name.
     */
    @NonNull
    public final AppCompatTextView tvTotalValue;

    /**
     * The parameter order matches both the field list and the order of lookups in bind. Many
     * parameters share the type AppCompatTextView, so swapping two of them still compiles but
     * wires the wrong views.
     */
    public PositionHistoryItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Barrier barrier1,
            @NonNull Barrier barrier2,
            @NonNull Barrier barrier3,
            @NonNull Barrier barrier4,
            @NonNull AppCompatImageView ivShare,
            @NonNull AppCompatTextView tvAvg,
            @NonNull AppCompatTextView tvAvgValue,
            @NonNull DashLineTextView tvCharges,
            @NonNull AppCompatTextView tvChargesValue,
            @NonNull AppCompatTextView tvClosed,
            @NonNull AppCompatTextView tvClosedTime,
            @NonNull DashLineTextView tvClosingPnl,
            @NonNull AppCompatTextView tvClosingPnlValue,
            @NonNull AppCompatTextView tvEntryPrice,
            @NonNull AppCompatTextView tvEntryPriceValue,
            @NonNull DashLineTextView tvId,
            @NonNull AppCompatTextView tvName,
            @NonNull AppCompatTextView tvNameType,
            @NonNull DashLineTextView tvNetPnl,
            @NonNull AppCompatTextView tvNetPnlValue,
            @NonNull AppCompatTextView tvOpened,
            @NonNull AppCompatTextView tvOpenedTime,
            @NonNull AppCompatTextView tvStatus,
            @NonNull AppCompatTextView tvTotal,
            @NonNull AppCompatTextView tvTotalValue
    ) {
        // Assigns the arguments as given, with no checks of its own. The non-null guarantee comes
        // from bind.
        this.rootView = rootView;
        this.barrier1 = barrier1;
        this.barrier2 = barrier2;
        this.barrier3 = barrier3;
        this.barrier4 = barrier4;
        this.ivShare = ivShare;
        this.tvAvg = tvAvg;
        this.tvAvgValue = tvAvgValue;
        this.tvCharges = tvCharges;
        this.tvChargesValue = tvChargesValue;
        this.tvClosed = tvClosed;
        this.tvClosedTime = tvClosedTime;
        this.tvClosingPnl = tvClosingPnl;
        this.tvClosingPnlValue = tvClosingPnlValue;
        this.tvEntryPrice = tvEntryPrice;
        this.tvEntryPriceValue = tvEntryPriceValue;
        this.tvId = tvId;
        this.tvName = tvName;
        this.tvNameType = tvNameType;
        this.tvNetPnl = tvNetPnl;
        this.tvNetPnlValue = tvNetPnlValue;
        this.tvOpened = tvOpened;
        this.tvOpenedTime = tvOpenedTime;
        this.tvStatus = tvStatus;
        this.tvTotal = tvTotal;
        this.tvTotalValue = tvTotalValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PositionHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout parameters are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PositionHistoryItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToParent false and calls addView separately. The inflated root, not
        // the parent, is then what bind receives. Supplying parent still lets the root's layout
        // attributes be turned into layout parameters for it.
        View root = inflater.inflate(R.layout.item_position_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PositionHistoryItemBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup. When a check fails, control falls out
        // of the nested ifs with id naming the view that was missing.
        int id;
        id = R.id.barrier1;
        // Each lookup searches below rootView by id, and the result is cast to the field's type. A
        // null result ends the chain at once.
        Barrier barrier1 = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (barrier1 != null) {
            id = R.id.barrier2;
            Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier2 != null) {
                id = R.id.barrier3;
                Barrier barrier3 = (Barrier) ViewBindings.findChildViewById(rootView, id);
                if (barrier3 != null) {
                    id = R.id.barrier4;
                    Barrier barrier4 = (Barrier) ViewBindings.findChildViewById(rootView, id);
                    if (barrier4 != null) {
                        id = R.id.ivShare;
                        // Cast to AppCompatImageView. A view found under this id but of another
                        // class throws ClassCastException here rather than the missing-view
                        // exception.
                        AppCompatImageView ivShare = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivShare != null) {
                            id = R.id.tvAvg;
                            // Example: if tvAvg and tvTotal are both absent, the message names
                            // tvAvg, because the search stops at the first failure.
                            AppCompatTextView tvAvg = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvAvg != null) {
                                id = R.id.tvAvgValue;
                                AppCompatTextView tvAvgValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvAvgValue != null) {
                                    id = R.id.tvCharges;
                                    // The first of the DashLineTextView casts. The same applies
                                    // for tvClosingPnl, tvId and tvNetPnl further down.
                                    DashLineTextView tvCharges = (DashLineTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvCharges != null) {
                                        id = R.id.tvChargesValue;
                                        AppCompatTextView tvChargesValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvChargesValue != null) {
                                            id = R.id.tvClosed;
                                            AppCompatTextView tvClosed = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvClosed != null) {
                                                id = R.id.tvClosedTime;
                                                AppCompatTextView tvClosedTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvClosedTime != null) {
                                                    id = R.id.tvClosingPnl;
                                                    DashLineTextView tvClosingPnl = (DashLineTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvClosingPnl != null) {
                                                        id = R.id.tvClosingPnlValue;
                                                        AppCompatTextView tvClosingPnlValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvClosingPnlValue != null) {
                                                            id = R.id.tvEntryPrice;
                                                            AppCompatTextView tvEntryPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvEntryPrice != null) {
                                                                id = R.id.tvEntryPriceValue;
                                                                AppCompatTextView tvEntryPriceValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvEntryPriceValue != null) {
                                                                    id = R.id.tvId;
                                                                    // Beyond this point only the name, net-PnL, opened,
                                                                    // status and total views remain to be found.
                                                                    DashLineTextView tvId = (DashLineTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvId != null) {
                                                                        id = R.id.tvName;
                                                                        AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvName != null) {
                                                                            id = R.id.tvNameType;
                                                                            AppCompatTextView tvNameType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvNameType != null) {
                                                                                id = R.id.tvNetPnl;
                                                                                DashLineTextView tvNetPnl = (DashLineTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvNetPnl != null) {
                                                                                    id = R.id.tvNetPnlValue;
                                                                                    AppCompatTextView tvNetPnlValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvNetPnlValue != null) {
                                                                                        id = R.id.tvOpened;
                                                                                        AppCompatTextView tvOpened = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvOpened != null) {
                                                                                            id = R.id.tvOpenedTime;
                                                                                            AppCompatTextView tvOpenedTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvOpenedTime != null) {
                                                                                                id = R.id.tvStatus;
                                                                                                AppCompatTextView tvStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvStatus != null) {
                                                                                                    id = R.id.tvTotal;
                                                                                                    AppCompatTextView tvTotal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (tvTotal != null) {
                                                                                                        id = R.id.tvTotalValue;
                                                                                                        // After this lookup succeeds, all 25 children are
                                                                                                        // known to be present.
                                                                                                        AppCompatTextView tvTotalValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (tvTotalValue != null) {
                                                                                                            // Reached only when every lookup succeeded. The root
                                                                                                            // is cast to ConstraintLayout, which throws
                                                                                                            // ClassCastException if the item root is another
                                                                                                            // layout type.
                                                                                                            return new PositionHistoryItemBinding(
                                                                                                                    (ConstraintLayout) rootView,
                                                                                                                    barrier1,
                                                                                                                    barrier2,
                                                                                                                    barrier3,
                                                                                                                    barrier4,
                                                                                                                    ivShare,
                                                                                                                    tvAvg,
                                                                                                                    tvAvgValue,
                                                                                                                    tvCharges,
                                                                                                                    tvChargesValue,
                                                                                                                    tvClosed,
                                                                                                                    tvClosedTime,
                                                                                                                    tvClosingPnl,
                                                                                                                    tvClosingPnlValue,
                                                                                                                    tvEntryPrice,
                                                                                                                    tvEntryPriceValue,
                                                                                                                    tvId,
                                                                                                                    tvName,
                                                                                                                    tvNameType,
                                                                                                                    tvNetPnl,
                                                                                                                    tvNetPnlValue,
                                                                                                                    tvOpened,
                                                                                                                    tvOpenedTime,
                                                                                                                    tvStatus,
                                                                                                                    tvTotal,
                                                                                                                    tvTotalValue
                                                                                                            );
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id left from the failed lookup into a readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
