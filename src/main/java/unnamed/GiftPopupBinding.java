package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.popup_gift (the newcomer-gift popup): the views GiftPopupWindow touches. */
public final class GiftPopupBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView ivBottomPic;
    public final View viewClose;

    public GiftPopupBinding(ConstraintLayout rootView, AppCompatImageView ivBottomPic, View viewClose) {
        this.rootView = rootView;
        this.ivBottomPic = ivBottomPic;
        this.viewClose = viewClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_gift, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static GiftPopupBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.ivBottomPic;
        AppCompatImageView ivBottomPic = ViewBindings.findChildViewById(rootView, id);
        if (ivBottomPic == null) throw missing(rootView, id);
        id = R.id.viewClose;
        View viewClose = ViewBindings.findChildViewById(rootView, id);
        if (viewClose == null) throw missing(rootView, id);
        return new GiftPopupBinding((ConstraintLayout) rootView, ivBottomPic, viewClose);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
