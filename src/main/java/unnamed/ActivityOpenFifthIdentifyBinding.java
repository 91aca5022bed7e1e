/*
 * Holds typed references to the views of the activity_open_fifth_identify layout. inflate creates
 * the layout, optionally attaches it, and passes its root to bind. bind casts the root to
 * ConstraintLayout, looks up fourteen children by ID in a fixed order, and throws for the first
 * one missing. The root is stored twice, as rootView and as contentLayout, so both fields point to
 * the same object.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

/**
 * All fields are final and set once; bind is the creator that guarantees every reference is
 * non-null.
 */
public final class ActivityOpenFifthIdentifyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled by no separate lookup: bind passes the root here as well, so changes made through
     * contentLayout or rootView reach the same layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Declared before logoImage, but the constructor takes logoImage first; match arguments to
     * parameters by name when calling it directly.
     */
    @NonNull
    public final ImageView backImage;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final ImageView registerTopImage;

    /**
     * bind only fetches this list; it sets no adapter and no layout manager.
     */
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

    /**
     * The six upload tip fields map in order to tvUploadTip1 through tvUploadTip6 and are the last
     * lookups in bind.
     */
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
     * Parameters run root, content layout, logo, back image, register top image, list, then the
     * text views; they are stored without null checks.
     */
    public ActivityOpenFifthIdentifyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView logoImage, @NonNull ImageView backImage, @NonNull ImageView registerTopImage, @NonNull RecyclerView recyclerView, @NonNull TextView nextText, @NonNull TextView seeExampleText, @NonNull TextView titleText, @NonNull TextView topTipText, @NonNull TextView uploadTip1Text, @NonNull TextView uploadTip2Text, @NonNull TextView uploadTip3Text, @NonNull TextView uploadTip4Text, @NonNull TextView uploadTip5Text, @NonNull TextView uploadTip6Text) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.backImage = backImage;
        this.registerTopImage = registerTopImage;
        this.recyclerView = recyclerView;
        this.nextText = nextText;
        this.seeExampleText = seeExampleText;
        this.titleText = titleText;
        this.topTipText = topTipText;
        this.uploadTip1Text = uploadTip1Text;
        this.uploadTip2Text = uploadTip2Text;
        this.uploadTip3Text = uploadTip3Text;
        this.uploadTip4Text = uploadTip4Text;
        this.uploadTip5Text = uploadTip5Text;
        this.uploadTip6Text = uploadTip6Text;
    }

    /**
     * Lookups use ViewBindings.findChildViewById on the given view; a child of the wrong class
     * fails at its cast with ClassCastException rather than with the missing-view exception.
     */
    @NonNull
    public static ActivityOpenFifthIdentifyBinding bind(@NonNull View view) {
        // Cast comes before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when every child is present.
        ConstraintLayout rootView = (ConstraintLayout) view;
        // id always holds the ID currently being looked up, so a failed lookup reports the first
        // missing view. Lookups run in this order and stop at the first null.
        int id = R.id.ifvLogo;
        AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ifvLogo);
        if (logoImage != null) {
            id = R.id.ivBack;
            ImageView backImage = (ImageView) ViewBindings.findChildViewById(view, R.id.ivBack);
            if (backImage != null) {
                id = R.id.ivRegisterTop;
                ImageView registerTopImage = (ImageView) ViewBindings.findChildViewById(view, R.id.ivRegisterTop);
                if (registerTopImage != null) {
                    id = R.id.mRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.mRecyclerView);
                    if (recyclerView != null) {
                        id = R.id.tvNext;
                        TextView nextText = (TextView) ViewBindings.findChildViewById(view, R.id.tvNext);
                        if (nextText != null) {
                            id = R.id.tvSeeExample;
                            TextView seeExampleText = (TextView) ViewBindings.findChildViewById(view, R.id.tvSeeExample);
                            if (seeExampleText != null) {
                                id = R.id.tvTitle;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                                if (titleText != null) {
                                    id = R.id.tvTopTip;
                                    TextView topTipText = (TextView) ViewBindings.findChildViewById(view, R.id.tvTopTip);
                                    if (topTipText != null) {
                                        id = R.id.tvUploadTip1;
                                        TextView uploadTip1Text = (TextView) ViewBindings.findChildViewById(view, R.id.tvUploadTip1);
                                        if (uploadTip1Text != null) {
                                            id = R.id.tvUploadTip2;
                                            TextView uploadTip2Text = (TextView) ViewBindings.findChildViewById(view, R.id.tvUploadTip2);
                                            if (uploadTip2Text != null) {
                                                id = R.id.tvUploadTip3;
                                                TextView uploadTip3Text = (TextView) ViewBindings.findChildViewById(view, R.id.tvUploadTip3);
                                                if (uploadTip3Text != null) {
                                                    id = R.id.tvUploadTip4;
                                                    TextView uploadTip4Text = (TextView) ViewBindings.findChildViewById(view, R.id.tvUploadTip4);
                                                    if (uploadTip4Text != null) {
                                                        id = R.id.tvUploadTip5;
                                                        TextView uploadTip5Text = (TextView) ViewBindings.findChildViewById(view, R.id.tvUploadTip5);
                                                        if (uploadTip5Text != null) {
                                                            id = R.id.tvUploadTip6;
                                                            TextView uploadTip6Text = (TextView) ViewBindings.findChildViewById(view, R.id.tvUploadTip6);
                                                            if (uploadTip6Text != null) {
                                                                // Reached only after all fourteen lookups succeed,
                                                                // so every field of the new binding is non-null.
                                                                return new ActivityOpenFifthIdentifyBinding(rootView, rootView, logoImage, backImage, registerTopImage, recyclerView, nextText, seeExampleText, titleText, topTipText, uploadTip1Text, uploadTip2Text, uploadTip3Text, uploadTip4Text, uploadTip5Text, uploadTip6Text);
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
        // Reached on the first null lookup: if tvUploadTip3 is absent, id still holds
        // R.id.tvUploadTip3, and its resource name goes into the message even if later tips are
        // missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Creates the layout with no parent and no attachment; the caller must place getRoot() into a
     * hierarchy itself.
     */
    @NonNull
    public static ActivityOpenFifthIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the view that was passed to bind, the same object as contentLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Ends in bind, so a layout that lacks any required view fails right after inflation.
     */
    @NonNull
    public static ActivityOpenFifthIdentifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, and the view is added by hand when attachToParent is true,
        // so bind always receives the inflated layout root rather than the parent. With
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_open_fifth_identify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
