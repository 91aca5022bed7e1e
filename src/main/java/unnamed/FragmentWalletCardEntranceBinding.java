/*
 * View binding for a FrameLayout root that holds four ViewStub slots. bind looks up each stub by
 * id in a fixed order. It either returns a binding holding all four or throws naming the first
 * missing id. The inflate methods inflate the layout unattached, optionally add it to the parent,
 * and then call bind.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.torrovo.R;

public final class FragmentWalletCardEntranceBinding implements ViewBinding {
    @NonNull
    public final android.widget.FrameLayout rootView;
    /**
     * Found under R.id.vsWalletCardEntranceActivated; the other three stubs map in the same way to
     * the NotActivated, PendingReview and Rejected ids.
     */
    @NonNull
    public final android.view.ViewStub activatedStub;
    @NonNull
    public final android.view.ViewStub notActivatedStub;
    @NonNull
    public final android.view.ViewStub pendingReviewStub;
    @NonNull
    public final android.view.ViewStub rejectedStub;

    /**
     * Stores the references without checking them; only bind guarantees that none is null.
     */
    public FragmentWalletCardEntranceBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.view.ViewStub activatedStub, @NonNull android.view.ViewStub notActivatedStub, @NonNull android.view.ViewStub pendingReviewStub, @NonNull android.view.ViewStub rejectedStub) {
        this.rootView = rootView;
        this.activatedStub = activatedStub;
        this.notActivatedStub = notActivatedStub;
        this.pendingReviewStub = pendingReviewStub;
        this.rejectedStub = rejectedStub;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentWalletCardEntranceBinding bind(@NonNull View rootView) {
        // id holds the view that was looked up last, so a missing view is reported by its own id
        int id;
        // A failed null check falls out of this labeled block to the throw. Example: if both the
        // activated and the rejected stubs are missing, only the activated one is reported,
        // because the rejected stub is never looked up.
        missingId: {
            id = R.id.vsWalletCardEntranceActivated;
            ViewStub activatedStub = ViewBindings.findChildViewById(rootView, id);
            if (activatedStub != null) {
                id = R.id.vsWalletCardEntranceNotActivated;
                ViewStub notActivatedStub = ViewBindings.findChildViewById(rootView, id);
                if (notActivatedStub != null) {
                    id = R.id.vsWalletCardEntrancePendingReview;
                    ViewStub pendingReviewStub = ViewBindings.findChildViewById(rootView, id);
                    if (pendingReviewStub != null) {
                        id = R.id.vsWalletCardEntranceRejected;
                        ViewStub rejectedStub = ViewBindings.findChildViewById(rootView, id);
                        if (rejectedStub != null) {
                            // Throws ClassCastException if the root is not a FrameLayout.
                            return new FragmentWalletCardEntranceBinding((FrameLayout) rootView, activatedStub, notActivatedStub, pendingReviewStub, rejectedStub);
                        }
                    }
                }
            }
        }
        // The message ends in the entry's resource name, for example
        // id/vsWalletCardEntranceRejected when only that stub is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentWalletCardEntranceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWalletCardEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false lets a non-null parent supply layout params while still
        // returning the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.fragment_wallet_card_entrance, parent, false);
        // If attachToParent is true and parent is null, this throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
