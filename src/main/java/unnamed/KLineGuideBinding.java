/*
 * View binding for the dialog_bottom_k_line_new_guide layout, whose root must be a LinearLayout
 * holding a ViewPager2, a RecyclerView and an AppCompatTextView. Both inflate overloads end in
 * bind. bind looks up the three views by ID and builds the holder, or throws naming the first ID
 * it could not find.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;

public final class KLineGuideBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ViewPager2 mViewPager;

    public final RecyclerView rvIndicator;

    public final AppCompatTextView tvNext;

    public KLineGuideBinding(LinearLayout rootView, ViewPager2 mViewPager,
                             RecyclerView rvIndicator, AppCompatTextView tvNext) {
        this.rootView = rootView;
        this.mViewPager = mViewPager;
        this.rvIndicator = rvIndicator;
        this.tvNext = tvNext;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KLineGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KLineGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to inflate, and the root is added by hand below instead.
        // A true flag therefore requires a non-null parent, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_bottom_k_line_new_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KLineGuideBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so the message below names exactly the view that
        // was missing. For example, a missing tvNext leaves id at R.id.tvNext.
        int id;
        id = R.id.mViewPager;
        ViewPager2 mViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (mViewPager != null) {
            id = R.id.rvIndicator;
            RecyclerView rvIndicator = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvIndicator != null) {
                id = R.id.tvNext;
                AppCompatTextView tvNext = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (tvNext != null) {
                    // The cast throws ClassCastException if the root is any other view type.
                    return new KLineGuideBinding((LinearLayout) rootView, mViewPager, rvIndicator, tvNext);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
