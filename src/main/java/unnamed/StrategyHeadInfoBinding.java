/*
 * Binds the views of the strategy head info layout, a ConstraintLayout holding two guidelines, an
 * avatar image and nine text views, to typed fields. The inflate overloads create the layout,
 * optionally attach it to a parent, and pass the new root to bind. bind finds each of the twelve
 * required children by id in a fixed order and throws on the first one that is absent. A returned
 * binding therefore never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.com.torrovo.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class StrategyHeadInfoBinding implements ViewBinding {
    /**
     * The inflated root itself; bind casts the given view to ConstraintLayout, so the layout's
     * root must be one.
     */
    public final ConstraintLayout rootView;
    /**
     * Bound from the ids gl33 and gl66, whose names differ from these fields.
     */
    public final Guideline guideline33;
    public final Guideline guideline66;
    public final ShapeableImageView ivAvatar;
    public final TextView tvIdKey;
    public final TextView tvNick;
    public final TextView tvProfitSharing;
    public final TextView tvProfitSharingRate;
    public final TextView tvRoi;
    public final TextView tvRoiRate;
    public final TextView tvSettlement;
    public final TextView tvSettlementValue;
    public final TextView tvStrategyId;

    public StrategyHeadInfoBinding(ConstraintLayout root, Guideline guideline33, Guideline guideline66, ShapeableImageView ivAvatar, TextView tvIdKey, TextView tvNick, TextView tvProfitSharing, TextView tvProfitSharingRate, TextView tvRoi, TextView tvRoiRate, TextView tvSettlement, TextView tvSettlementValue, TextView tvStrategyId) {
        this.rootView = root;
        this.guideline33 = guideline33;
        this.guideline66 = guideline66;
        this.ivAvatar = ivAvatar;
        this.tvIdKey = tvIdKey;
        this.tvNick = tvNick;
        this.tvProfitSharing = tvProfitSharing;
        this.tvProfitSharingRate = tvProfitSharingRate;
        this.tvRoi = tvRoi;
        this.tvRoiRate = tvRoiRate;
        this.tvSettlement = tvSettlement;
        this.tvSettlementValue = tvSettlementValue;
        this.tvStrategyId = tvStrategyId;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StrategyHeadInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from one and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StrategyHeadInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToParent false lets the parent supply layout params,
        // while attachment is left to the step below.
        View root = inflater.inflate(R.layout.layout_strategy_head_info, parent, false);
        // Asking to attach with a null parent fails here with a NullPointerException, since
        // addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches beneath the inflated root, whether or not it was attached.
        return bind(root);
    }

    /**
     * Each lookup runs only if the one before succeeded; the nesting keeps every found view in
     * scope for the constructor call.
     */
    @NonNull
    public static StrategyHeadInfoBinding bind(@NonNull View rootView) {
        // i always holds the id being looked up, so a missing view can be reported by name
        int i = R.id.gl33;
        Guideline guideline33 = (Guideline) ViewBindings.findChildViewById(rootView, i);
        if (guideline33 != null) {
            i = R.id.gl66;
            Guideline guideline66 = (Guideline) ViewBindings.findChildViewById(rootView, i);
            if (guideline66 != null) {
                i = R.id.ivAvatar;
                // The avatar is a ShapeableImageView; the cast fails if the layout declares
                // another view type under this id.
                ShapeableImageView ivAvatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, i);
                if (ivAvatar != null) {
                    i = R.id.tvIdKey;
                    TextView tvIdKey = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (tvIdKey != null) {
                        i = R.id.tvNick;
                        TextView tvNick = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (tvNick != null) {
                            i = R.id.tvProfitSharing;
                            TextView tvProfitSharing = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (tvProfitSharing != null) {
                                i = R.id.tvProfitSharingRate;
                                TextView tvProfitSharingRate = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (tvProfitSharingRate != null) {
                                    i = R.id.tvRoi;
                                    TextView tvRoi = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (tvRoi != null) {
                                        i = R.id.tvRoiRate;
                                        TextView tvRoiRate = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (tvRoiRate != null) {
                                            i = R.id.tvSettlement;
                                            TextView tvSettlement = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (tvSettlement != null) {
                                                i = R.id.tvSettlementValue;
                                                TextView tvSettlementValue = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (tvSettlementValue != null) {
                                                    // tvStrategyId is the last lookup, so its absence is
                                                    // reported only after all others were found.
                                                    i = R.id.tvStrategyId;
                                                    TextView tvStrategyId = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (tvStrategyId != null) {
                                                        // All twelve views were found; a root that is not a
                                                        // ConstraintLayout fails here with a
                                                        // ClassCastException.
                                                        return new StrategyHeadInfoBinding((ConstraintLayout) rootView, guideline33, guideline66, ivAvatar, tvIdKey, tvNick, tvProfitSharing, tvProfitSharingRate, tvRoi, tvRoiRate, tvSettlement, tvSettlementValue, tvStrategyId);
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
        // Reached when any lookup returns null; getResourceName turns the failing id in i into its
        // full resource name for the message, and later ids were never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
