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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

/**
 * Holds the views of activity_open_fifth_identify, each looked up once by ID so callers use the
 * fields directly instead of searching the tree again.
 */
public final class ActivityOpenFifthIdentifyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final ImageView registerTopImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView nextText;

    @NonNull
    public final TextView seeExampleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView topTipText;

    @NonNull
    public final TextView uploadTip1Text;

    @NonNull
    public final TextView uploadTip2Text;

    @NonNull
    public final TextView uploadTip3Text;

    @NonNull
    public final TextView uploadTip4Text;

    @NonNull
    public final TextView uploadTip5Text;

    @NonNull
    public final TextView uploadTip6Text;

    /**
     * Arguments take the logo before the back image, unlike the field order above, so callers must
     * follow this signature rather than the declarations.
     */
    public ActivityOpenFifthIdentifyBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatImageView appCompatImageView, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textView10) {
        this.rootView = constraintLayout;
        // rootView and contentLayout receive the same view from bind, so both fields refer to the
        // layout root.
        this.contentLayout = constraintLayout2;
        this.logoImage = appCompatImageView;
        this.backImage = imageView;
        this.registerTopImage = imageView2;
        this.recyclerView = recyclerView;
        this.nextText = textView;
        this.seeExampleText = textView2;
        this.titleText = textView3;
        this.topTipText = textView4;
        this.uploadTip1Text = textView5;
        this.uploadTip2Text = textView6;
        this.uploadTip3Text = textView7;
        this.uploadTip4Text = textView8;
        this.uploadTip5Text = textView9;
        this.uploadTip6Text = textView10;
    }

    @NonNull
    public static ActivityOpenFifthIdentifyBinding bind(@NonNull View view) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before the missing-view check runs.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i always holds the ID currently being looked up, so a failed lookup reports the first
        // missing view. Lookups run in this order and stop at the first null.
        int i = R.id.ifvLogo;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ifvLogo);
        if (appCompatImageView != null) {
            i = R.id.ivBack;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivBack);
            if (imageView != null) {
                i = R.id.ivRegisterTop;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivRegisterTop);
                if (imageView2 != null) {
                    i = R.id.mRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.mRecyclerView);
                    if (recyclerView != null) {
                        i = R.id.tvNext;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvNext);
                        if (textView != null) {
                            i = R.id.tvSeeExample;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvSeeExample);
                            if (textView2 != null) {
                                i = R.id.tvTitle;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                                if (textView3 != null) {
                                    i = R.id.tvTopTip;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tvTopTip);
                                    if (textView4 != null) {
                                        i = R.id.tvUploadTip1;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tvUploadTip1);
                                        if (textView5 != null) {
                                            i = R.id.tvUploadTip2;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tvUploadTip2);
                                            if (textView6 != null) {
                                                i = R.id.tvUploadTip3;
                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.tvUploadTip3);
                                                if (textView7 != null) {
                                                    i = R.id.tvUploadTip4;
                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.tvUploadTip4);
                                                    if (textView8 != null) {
                                                        i = R.id.tvUploadTip5;
                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.tvUploadTip5);
                                                        if (textView9 != null) {
                                                            i = R.id.tvUploadTip6;
                                                            TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.tvUploadTip6);
                                                            if (textView10 != null) {
                                                                // The root is passed twice, filling both rootView
                                                                // and contentLayout.
                                                                return new ActivityOpenFifthIdentifyBinding(constraintLayout, constraintLayout, appCompatImageView, imageView, imageView2, recyclerView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10);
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
        // Reached only when a required child is absent, so dropping or renaming any of these IDs
        // in the layout fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityOpenFifthIdentifyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflated view gets no layout params from a container and is never
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityOpenFifthIdentifyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false, and the view is added by hand when z is true, so bind
        // always receives the inflated layout root rather than the parent. With z true, viewGroup
        // must be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.activity_open_fifth_identify, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
