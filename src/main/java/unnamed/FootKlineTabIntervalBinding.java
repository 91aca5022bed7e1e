/*
 * ViewBinding for a tab item layout holding an arrow image and a text label in a ConstraintLayout
 * root. inflate always inflates without attaching, adds the view to the parent itself when asked,
 * then calls bind, which looks up both child views and fails if either is absent.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;

public final class FootKlineTabIntervalBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivArrow;
    public final TextView tvTab;

    public FootKlineTabIntervalBinding(ConstraintLayout root, AppCompatImageView ivArrow, TextView tvTab) {
        this.root = root;
        this.ivArrow = ivArrow;
        this.tvTab = tvTab;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FootKlineTabIntervalBinding bind(@NonNull View rootView) {
        int id = R.id.ivArrow;
        AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivArrow != null) {
            id = R.id.tvTab;
            TextView tvTab = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTab != null) {
                return new FootKlineTabIntervalBinding((ConstraintLayout) rootView, ivArrow, tvTab);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FootKlineTabIntervalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootKlineTabIntervalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        int layoutId = R.layout.foot_kline_tab_interval_new;
        // Inflates with attachToParent false and adds the view separately, so bind always receives
        // the inflated layout root rather than the parent.
        final View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
