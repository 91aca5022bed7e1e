package cn.com.torrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.KLinePriceChangeBar;

/** Holds the views of dialog_bottom_k_line_price_change: the price, its change, the hour/day/month ranges and the day/week/month changes. */
public final class DialogBottomKLinePriceChangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView bidText;
    @NonNull
    public final TextView diffText;
    @NonNull
    public final TextView percentText;
    @NonNull
    public final KLinePriceChangeBar hourBar;
    @NonNull
    public final KLinePriceChangeBar dayBar;
    @NonNull
    public final KLinePriceChangeBar monthBar;
    @NonNull
    public final View dayChangeCard;
    @NonNull
    public final View weekChangeCard;
    @NonNull
    public final View monthChangeCard;
    @NonNull
    public final TextView dayChangeText;
    @NonNull
    public final TextView weekChangeText;
    @NonNull
    public final TextView monthChangeText;

    private DialogBottomKLinePriceChangeBinding(@NonNull LinearLayout rootView, @NonNull TextView bidText, @NonNull TextView diffText, @NonNull TextView percentText, @NonNull KLinePriceChangeBar hourBar, @NonNull KLinePriceChangeBar dayBar, @NonNull KLinePriceChangeBar monthBar, @NonNull View dayChangeCard, @NonNull View weekChangeCard, @NonNull View monthChangeCard, @NonNull TextView dayChangeText, @NonNull TextView weekChangeText, @NonNull TextView monthChangeText) {
        this.rootView = rootView;
        this.bidText = bidText;
        this.diffText = diffText;
        this.percentText = percentText;
        this.hourBar = hourBar;
        this.dayBar = dayBar;
        this.monthBar = monthBar;
        this.dayChangeCard = dayChangeCard;
        this.weekChangeCard = weekChangeCard;
        this.monthChangeCard = monthChangeCard;
        this.dayChangeText = dayChangeText;
        this.weekChangeText = weekChangeText;
        this.monthChangeText = monthChangeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomKLinePriceChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomKLinePriceChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bottom_k_line_price_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomKLinePriceChangeBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.bidText;
        TextView bidText = ViewBindings.findChildViewById(rootView, id);
        if (bidText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.diffText;
        TextView diffText = ViewBindings.findChildViewById(rootView, id);
        if (diffText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.percentText;
        TextView percentText = ViewBindings.findChildViewById(rootView, id);
        if (percentText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.hourBar;
        KLinePriceChangeBar hourBar = ViewBindings.findChildViewById(rootView, id);
        if (hourBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.dayBar;
        KLinePriceChangeBar dayBar = ViewBindings.findChildViewById(rootView, id);
        if (dayBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.monthBar;
        KLinePriceChangeBar monthBar = ViewBindings.findChildViewById(rootView, id);
        if (monthBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.dayChangeCard;
        View dayChangeCard = ViewBindings.findChildViewById(rootView, id);
        if (dayChangeCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.weekChangeCard;
        View weekChangeCard = ViewBindings.findChildViewById(rootView, id);
        if (weekChangeCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.monthChangeCard;
        View monthChangeCard = ViewBindings.findChildViewById(rootView, id);
        if (monthChangeCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.dayChangeText;
        TextView dayChangeText = ViewBindings.findChildViewById(rootView, id);
        if (dayChangeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.weekChangeText;
        TextView weekChangeText = ViewBindings.findChildViewById(rootView, id);
        if (weekChangeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.monthChangeText;
        TextView monthChangeText = ViewBindings.findChildViewById(rootView, id);
        if (monthChangeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new DialogBottomKLinePriceChangeBinding((LinearLayout) rootView, bidText, diffText, percentText, hourBar, dayBar, monthBar, dayChangeCard, weekChangeCard, monthChangeCard, dayChangeText, weekChangeText, monthChangeText);
    }
}
