package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.ScrollTextView;

/** View binding of R.layout.account_guide: the views its screen's code touches. */
public final class AccountGuideBinding implements ViewBinding {
    public final View rootView;

    public final TextView accountNumberText;
    public final TextView actionButton;
    public final TextView equityText;
    public final TextView profitText;
    public final ScrollTextView scrollTextView;
    public final TextView subtitleText;

    public AccountGuideBinding(View rootView, TextView accountNumberText, TextView actionButton, TextView equityText, TextView profitText, ScrollTextView scrollTextView, TextView subtitleText) {
        this.rootView = rootView;
        this.accountNumberText = accountNumberText;
        this.actionButton = actionButton;
        this.equityText = equityText;
        this.profitText = profitText;
        this.scrollTextView = scrollTextView;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountGuideBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.account_guide, parent);
        return bind(parent);
    }

    @NonNull
    public static AccountGuideBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.accountNumberText;
        TextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
        if (accountNumberText == null) throw missing(rootView, id);
        id = R.id.actionButton;
        TextView actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) throw missing(rootView, id);
        id = R.id.equityText;
        TextView equityText = ViewBindings.findChildViewById(rootView, id);
        if (equityText == null) throw missing(rootView, id);
        id = R.id.profitText;
        TextView profitText = ViewBindings.findChildViewById(rootView, id);
        if (profitText == null) throw missing(rootView, id);
        id = R.id.scrollTextView;
        ScrollTextView scrollTextView = ViewBindings.findChildViewById(rootView, id);
        if (scrollTextView == null) throw missing(rootView, id);
        id = R.id.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) throw missing(rootView, id);
        return new AccountGuideBinding(rootView, accountNumberText, actionButton, equityText, profitText, scrollTextView, subtitleText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
