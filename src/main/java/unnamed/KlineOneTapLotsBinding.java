package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Typed views of vs_layout_kline_one_tap_lots: the one-tap lots input (minus, input, plus) with its label and error line. */
public final class KlineOneTapLotsBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final EditText etVolume;
    @NonNull public final ImageView ivSub;
    @NonNull public final ImageView ivAdd;
    @NonNull public final LinearLayout lotsLayout;
    @NonNull public final TextView tvLots;
    @NonNull public final TextView tvLotsInvalid;

    private KlineOneTapLotsBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etVolume, @NonNull ImageView ivSub, @NonNull ImageView ivAdd, @NonNull LinearLayout lotsLayout, @NonNull TextView tvLots, @NonNull TextView tvLotsInvalid) {
        this.rootView = rootView;
        this.etVolume = etVolume;
        this.ivSub = ivSub;
        this.ivAdd = ivAdd;
        this.lotsLayout = lotsLayout;
        this.tvLots = tvLots;
        this.tvLotsInvalid = tvLotsInvalid;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KlineOneTapLotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vs_layout_kline_one_tap_lots, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KlineOneTapLotsBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.etVolume;
        EditText etVolume = ViewBindings.findChildViewById(rootView, id);
        if (etVolume == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ivSub;
        ImageView ivSub = ViewBindings.findChildViewById(rootView, id);
        if (ivSub == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ivAdd;
        ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
        if (ivAdd == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.lotsLayout;
        LinearLayout lotsLayout = ViewBindings.findChildViewById(rootView, id);
        if (lotsLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvLots;
        TextView tvLots = ViewBindings.findChildViewById(rootView, id);
        if (tvLots == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvLotsInvalid;
        TextView tvLotsInvalid = ViewBindings.findChildViewById(rootView, id);
        if (tvLotsInvalid == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new KlineOneTapLotsBinding((ConstraintLayout) rootView, etVolume, ivSub, ivAdd, lotsLayout, tvLots, tvLotsInvalid);
    }
}
