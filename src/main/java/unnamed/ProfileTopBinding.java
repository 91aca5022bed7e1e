/*
 * Typed view references for the header_recycler_profile_top layout: a ConstraintLayout root and 12
 * required children, including a Barrier and two ViewStubs. The inflate overloads inflate the
 * layout without attaching it, optionally add it to the parent, and pass the root to bind. bind
 * looks each id up in declaration order and either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ProfileTopBinding implements ViewBinding {
    /**
     * Exposed through getRoot; the cast in bind requires the root of the layout to be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Barrier is itself a View, so it must exist under its id like any other
     * child.
     */
    @NonNull
    public final Barrier barrierBottom;

    /**
     * Declared as ShapeableImageView, so the view under ivAvatar must be of that class.
     */
    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final AppCompatImageView ivHeaderMore;

    @NonNull
    public final AppCompatImageView ivMembershipLevel;

    /**
     * Typed as a plain ImageView, unlike the other image fields, which are AppCompatImageView.
     */
    @NonNull
    public final ImageView ivTelegram;

    @NonNull
    public final LinearLayout llOther;

    @NonNull
    public final AppCompatTextView tvNickName;

    @NonNull
    public final AppCompatTextView tvUid;

    @NonNull
    public final AppCompatTextView tvVerified;

    @NonNull
    public final View viewHeader;

    /**
     * A ViewStub removes itself from the hierarchy once inflated, so bind only finds it on a
     * freshly inflated layout where the stub has not been used yet.
     */
    @NonNull
    public final ViewStub vsBanner;

    /**
     * Like vsBanner, this must still be an uninflated stub when bind runs, or the lookup returns
     * null and bind throws.
     */
    @NonNull
    public final ViewStub vsStCenter;

    /**
     * Copies the references as given; bind is the path that checks them.
     */
    public ProfileTopBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierBottom,
            @NonNull ShapeableImageView ivAvatar, @NonNull AppCompatImageView ivHeaderMore,
            @NonNull AppCompatImageView ivMembershipLevel, @NonNull ImageView ivTelegram,
            @NonNull LinearLayout llOther, @NonNull AppCompatTextView tvNickName,
            @NonNull AppCompatTextView tvUid, @NonNull AppCompatTextView tvVerified,
            @NonNull View viewHeader, @NonNull ViewStub vsBanner, @NonNull ViewStub vsStCenter) {
        this.rootView = rootView;
        this.barrierBottom = barrierBottom;
        this.ivAvatar = ivAvatar;
        this.ivHeaderMore = ivHeaderMore;
        this.ivMembershipLevel = ivMembershipLevel;
        this.ivTelegram = ivTelegram;
        this.llOther = llOther;
        this.tvNickName = tvNickName;
        this.tvUid = tvUid;
        this.tvVerified = tvVerified;
        this.viewHeader = viewHeader;
        this.vsBanner = vsBanner;
        this.vsStCenter = vsStCenter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileTopBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here; the flag handled below decides whether the view is added.
        View root = inflater.inflate(R.layout.header_recycler_profile_top, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileTopBinding bind(@NonNull View rootView) {
        // Set before each lookup, so the throw after the block reports the failing id.
        int id;
        // A null lookup breaks out of this block, bypassing the return.
        missingId: {
            id = R.id.barrierBottom;
            // First required child; a layout without it fails immediately with barrierBottom in
            // the message.
            Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
            if (barrierBottom == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            // Lookups search the descendants of rootView and give null on no match.
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivHeaderMore;
            AppCompatImageView ivHeaderMore = ViewBindings.findChildViewById(rootView, id);
            if (ivHeaderMore == null) {
                break missingId;
            }

            id = R.id.ivMembershipLevel;
            AppCompatImageView ivMembershipLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivMembershipLevel == null) {
                break missingId;
            }

            id = R.id.ivTelegram;
            ImageView ivTelegram = ViewBindings.findChildViewById(rootView, id);
            if (ivTelegram == null) {
                break missingId;
            }

            id = R.id.llOther;
            LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
            if (llOther == null) {
                break missingId;
            }

            id = R.id.tvNickName;
            AppCompatTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tvUid;
            AppCompatTextView tvUid = ViewBindings.findChildViewById(rootView, id);
            if (tvUid == null) {
                break missingId;
            }

            id = R.id.tvVerified;
            AppCompatTextView tvVerified = ViewBindings.findChildViewById(rootView, id);
            if (tvVerified == null) {
                break missingId;
            }

            // The order of the lookups fixes which id is reported when several are missing; here
            // the view checks follow the text views.
            id = R.id.viewHeader;
            View viewHeader = ViewBindings.findChildViewById(rootView, id);
            if (viewHeader == null) {
                break missingId;
            }

            // Fails if the stub was inflated before binding, since the stub is gone from the tree
            // by then.
            id = R.id.vsBanner;
            ViewStub vsBanner = ViewBindings.findChildViewById(rootView, id);
            if (vsBanner == null) {
                break missingId;
            }

            id = R.id.vsStCenter;
            ViewStub vsStCenter = ViewBindings.findChildViewById(rootView, id);
            if (vsStCenter == null) {
                break missingId;
            }

            // Reached only when all 12 lookups found their views; the root cast can still throw
            // ClassCastException.
            return new ProfileTopBinding((ConstraintLayout) rootView, barrierBottom, ivAvatar,
                    ivHeaderMore, ivMembershipLevel, ivTelegram, llOther, tvNickName, tvUid,
                    tvVerified, viewHeader, vsBanner, vsStCenter);
        }
        // getResourceName renders the id as "<package>:id/<name>" for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
