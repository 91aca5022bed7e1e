/*
 * View binding for a layout with a risk image and three text views under a ConstraintLayout root.
 * inflate builds the hierarchy and passes it to bind, which looks up each required child and fails
 * if any is missing. The resulting object exposes the views as final fields, and rootView and
 * rootLayout hold the same root view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;

public final class KlineOneTapFreeMarginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from the view id ivRisk.
     */
    @NonNull
    public final ImageView ivRiskLevel;

    @NonNull
    public final TextView tvFreeMargin;

    /**
     * Bound from the view id tvFreeMarginPercent.
     */
    @NonNull
    public final TextView tvMarginLevel;

    @NonNull
    public final TextView tvFreeMarginTitle;

    @NonNull
    public final ConstraintLayout rootLayout;

    public KlineOneTapFreeMarginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRiskLevel,
                                        @NonNull TextView tvFreeMargin, @NonNull TextView tvMarginLevel,
                                        @NonNull TextView tvFreeMarginTitle, @NonNull ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.ivRiskLevel = ivRiskLevel;
        this.tvFreeMargin = tvFreeMargin;
        this.tvMarginLevel = tvMarginLevel;
        this.tvFreeMarginTitle = tvFreeMarginTitle;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KlineOneTapFreeMarginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KlineOneTapFreeMarginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand. This way inflate returns
        // the inflated root rather than the parent, and bind needs that root.
        View root = inflater.inflate(R.layout.vs_layout_kline_one_tap_free_margin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KlineOneTapFreeMarginBinding bind(@NonNull View rootView) {
        // id keeps the last id looked up, so when a lookup fails the exception names that view.
        // Children are checked in field order, and the first missing one ends the search.
        int id;
        id = R.id.ivRisk;
        ImageView ivRiskLevel = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivRiskLevel != null) {
            id = R.id.tvFreeMargin;
            TextView tvFreeMargin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFreeMargin != null) {
                id = R.id.tvFreeMarginPercent;
                TextView tvMarginLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvMarginLevel != null) {
                    id = R.id.tvFreeMarginTitle;
                    TextView tvFreeMarginTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvFreeMarginTitle != null) {
                        // The root must be a ConstraintLayout itself, or this cast throws
                        // ClassCastException.
                        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                        return new KlineOneTapFreeMarginBinding(rootLayout, ivRiskLevel, tvFreeMargin,
                                tvMarginLevel, tvFreeMarginTitle, rootLayout);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
