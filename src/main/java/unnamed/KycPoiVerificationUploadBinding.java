/*
 * Binds the fragment_kyc_poi_verification_upload layout, whose root is a ConstraintLayout, to
 * twenty typed references. bind resolves each child through BindingViews.findChildView in a fixed
 * order and wraps the included layout in a LayoutPageReviewBinding. It throws on the first id it
 * cannot find. The inflate methods inflate the layout unattached, optionally add it to the parent,
 * and then bind it. The class implements LayoutBinding rather than ViewBinding, and getRoot
 * returns the root that was passed to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

public final class KycPoiVerificationUploadBinding implements LayoutBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * A binding rather than a view: it wraps the view under R.id.inRejectReason. It is the only
     * reference whose id differs from its field name.
     */
    @NonNull
    public final LayoutPageReviewBinding includedLayout;
    /**
     * ivBlack, ivBlurry, ivIncomplete and ivReflective each have a matching Close image and a tv
     * text with the same stem, forming four groups of two images and one text. The code stores
     * them as separate fields with no grouping.
     */
    @NonNull
    public final android.widget.ImageView ivBlack;
    @NonNull
    public final android.widget.ImageView ivBlackClose;
    @NonNull
    public final android.widget.ImageView ivBlurry;
    @NonNull
    public final android.widget.ImageView ivBlurryClose;
    @NonNull
    public final android.widget.ImageView ivIncomplete;
    @NonNull
    public final android.widget.ImageView ivIncompleteClose;
    @NonNull
    public final android.widget.ImageView ivReflective;
    @NonNull
    public final android.widget.ImageView ivReflectiveClose;
    /**
     * Only the RecyclerView reference is stored here; no adapter or layout manager is set in this
     * class.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvBlack;
    @NonNull
    public final android.widget.TextView tvBlurry;
    @NonNull
    public final android.widget.TextView tvIncomplete;
    /**
     * tvNext, tvNoAcceptedTips, tvSubTitle, tvSupportTip, tvSupportTip2 and tvTitle stand alone,
     * outside the four stem groups.
     */
    @NonNull
    public final android.widget.TextView tvNext;
    @NonNull
    public final android.widget.TextView tvNoAcceptedTips;
    @NonNull
    public final android.widget.TextView tvReflective;
    @NonNull
    public final android.widget.TextView tvSubTitle;
    @NonNull
    public final android.widget.TextView tvSupportTip;
    @NonNull
    public final android.widget.TextView tvSupportTip2;
    @NonNull
    public final android.widget.TextView tvTitle;

    public KycPoiVerificationUploadBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull LayoutPageReviewBinding includedLayout, @NonNull android.widget.ImageView ivBlack, @NonNull android.widget.ImageView ivBlackClose, @NonNull android.widget.ImageView ivBlurry, @NonNull android.widget.ImageView ivBlurryClose, @NonNull android.widget.ImageView ivIncomplete, @NonNull android.widget.ImageView ivIncompleteClose, @NonNull android.widget.ImageView ivReflective, @NonNull android.widget.ImageView ivReflectiveClose, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView tvBlack, @NonNull android.widget.TextView tvBlurry, @NonNull android.widget.TextView tvIncomplete, @NonNull android.widget.TextView tvNext, @NonNull android.widget.TextView tvNoAcceptedTips, @NonNull android.widget.TextView tvReflective, @NonNull android.widget.TextView tvSubTitle, @NonNull android.widget.TextView tvSupportTip, @NonNull android.widget.TextView tvSupportTip2, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.includedLayout = includedLayout;
        this.ivBlack = ivBlack;
        this.ivBlackClose = ivBlackClose;
        this.ivBlurry = ivBlurry;
        this.ivBlurryClose = ivBlurryClose;
        this.ivIncomplete = ivIncomplete;
        this.ivIncompleteClose = ivIncompleteClose;
        this.ivReflective = ivReflective;
        this.ivReflectiveClose = ivReflectiveClose;
        this.recyclerView = recyclerView;
        this.tvBlack = tvBlack;
        this.tvBlurry = tvBlurry;
        this.tvIncomplete = tvIncomplete;
        this.tvNext = tvNext;
        this.tvNoAcceptedTips = tvNoAcceptedTips;
        this.tvReflective = tvReflective;
        this.tvSubTitle = tvSubTitle;
        this.tvSupportTip = tvSupportTip;
        this.tvSupportTip2 = tvSupportTip2;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static KycPoiVerificationUploadBinding bind(@NonNull View rootView) {
        // id holds the view that was looked up last, so a missing view is reported by its own id
        int id;
        // A failed null check skips all the remaining nested ifs and falls out of this labeled
        // block to the throw below, so there is exactly one exit for every kind of missing view.
        missingId: {
            id = R.id.inRejectReason;
            // The include is looked up first. The ids then run in alphabetical order from
            // inRejectReason to tvTitle, which is also the order in which missing views are
            // reported.
            View includedLayout = BindingViews.findChildView(rootView, id);
            if (includedLayout != null) {
                // The nested binding is built as soon as its view is found, so any error it raises
                // surfaces before ivBlack and every later view are checked.
                LayoutPageReviewBinding includedLayoutBinding = LayoutPageReviewBinding.bind(includedLayout);
                id = R.id.ivBlack;
                ImageView ivBlack = BindingViews.findChildView(rootView, id);
                // Example: with ivBlack and tvTitle both absent, the chain stops at this check and
                // the message names ivBlack; tvTitle is never looked up.
                if (ivBlack != null) {
                    id = R.id.ivBlackClose;
                    ImageView ivBlackClose = BindingViews.findChildView(rootView, id);
                    if (ivBlackClose != null) {
                        id = R.id.ivBlurry;
                        ImageView ivBlurry = BindingViews.findChildView(rootView, id);
                        if (ivBlurry != null) {
                            id = R.id.ivBlurryClose;
                            ImageView ivBlurryClose = BindingViews.findChildView(rootView, id);
                            if (ivBlurryClose != null) {
                                id = R.id.ivIncomplete;
                                ImageView ivIncomplete = BindingViews.findChildView(rootView, id);
                                if (ivIncomplete != null) {
                                    id = R.id.ivIncompleteClose;
                                    ImageView ivIncompleteClose = BindingViews.findChildView(rootView, id);
                                    if (ivIncompleteClose != null) {
                                        id = R.id.ivReflective;
                                        ImageView ivReflective = BindingViews.findChildView(rootView, id);
                                        if (ivReflective != null) {
                                            id = R.id.ivReflectiveClose;
                                            ImageView ivReflectiveClose = BindingViews.findChildView(rootView, id);
                                            if (ivReflectiveClose != null) {
                                                id = R.id.recyclerView;
                                                RecyclerView recyclerView = BindingViews.findChildView(rootView, id);
                                                // Reaching this check means the include and all
                                                // eight images were found, so a failure here reports
                                                // recyclerView.
                                                if (recyclerView != null) {
                                                    id = R.id.tvBlack;
                                                    TextView tvBlack = BindingViews.findChildView(rootView, id);
                                                    if (tvBlack != null) {
                                                        id = R.id.tvBlurry;
                                                        TextView tvBlurry = BindingViews.findChildView(rootView, id);
                                                        if (tvBlurry != null) {
                                                            id = R.id.tvIncomplete;
                                                            TextView tvIncomplete = BindingViews.findChildView(rootView, id);
                                                            if (tvIncomplete != null) {
                                                                id = R.id.tvNext;
                                                                TextView tvNext = BindingViews.findChildView(rootView, id);
                                                                // tvNext is checked after tvIncomplete and before
                                                                // tvNoAcceptedTips, following the alphabetical order
                                                                // of the ids.
                                                                if (tvNext != null) {
                                                                    id = R.id.tvNoAcceptedTips;
                                                                    TextView tvNoAcceptedTips = BindingViews.findChildView(rootView, id);
                                                                    if (tvNoAcceptedTips != null) {
                                                                        id = R.id.tvReflective;
                                                                        TextView tvReflective = BindingViews.findChildView(rootView, id);
                                                                        if (tvReflective != null) {
                                                                            id = R.id.tvSubTitle;
                                                                            TextView tvSubTitle = BindingViews.findChildView(rootView, id);
                                                                            if (tvSubTitle != null) {
                                                                                id = R.id.tvSupportTip;
                                                                                TextView tvSupportTip = BindingViews.findChildView(rootView, id);
                                                                                if (tvSupportTip != null) {
                                                                                    id = R.id.tvSupportTip2;
                                                                                    TextView tvSupportTip2 = BindingViews.findChildView(rootView, id);
                                                                                    // tvSupportTip2 comes after tvSupportTip because the
                                                                                    // ids are compared character by character.
                                                                                    if (tvSupportTip2 != null) {
                                                                                        id = R.id.tvTitle;
                                                                                        TextView tvTitle = BindingViews.findChildView(rootView, id);
                                                                                        // tvTitle is the last lookup, and the binding is
                                                                                        // built only when it succeeds.
                                                                                        if (tvTitle != null) {
                                                                                            // The root is cast to ConstraintLayout, which throws
                                                                                            // ClassCastException for any other root type, even
                                                                                            // after every child was found.
                                                                                            return new KycPoiVerificationUploadBinding((ConstraintLayout) rootView, includedLayoutBinding, ivBlack, ivBlackClose, ivBlurry, ivBlurryClose, ivIncomplete, ivIncompleteClose, ivReflective, ivReflectiveClose, recyclerView, tvBlack, tvBlurry, tvIncomplete, tvNext, tvNoAcceptedTips, tvReflective, tvSubTitle, tvSupportTip, tvSupportTip2, tvTitle);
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
        // getResourceName gives the full name in package:type/entry form. For a missing
        // tvSubTitle, the message ends in id/tvSubTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static KycPoiVerificationUploadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KycPoiVerificationUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false lets a non-null parent supply layout params while still
        // returning the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.fragment_kyc_poi_verification_upload, parent, false);
        // If attachToParent is true and parent is null, the next line throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
