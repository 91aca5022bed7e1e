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

/** View binding of R.layout.account_logged_in: the views its screen's code touches. */
public final class AccountLoggedInBinding implements ViewBinding {
    public final View rootView;

    public final TextView accountText;
    public final View bannerView;
    public final TextView equityText;
    public final TextView marginLevelLink;
    public final TextView marginLevelText;
    public final TextView profitText;

    public AccountLoggedInBinding(View rootView, TextView accountText, View bannerView, TextView equityText, TextView marginLevelLink, TextView marginLevelText, TextView profitText) {
        this.rootView = rootView;
        this.accountText = accountText;
        this.bannerView = bannerView;
        this.equityText = equityText;
        this.marginLevelLink = marginLevelLink;
        this.marginLevelText = marginLevelText;
        this.profitText = profitText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountLoggedInBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.account_logged_in, parent);
        return bind(parent);
    }

    @NonNull
    public static AccountLoggedInBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.accountText;
        TextView accountText = ViewBindings.findChildViewById(rootView, id);
        if (accountText == null) throw missing(rootView, id);
        id = R.id.bannerView;
        View bannerView = ViewBindings.findChildViewById(rootView, id);
        if (bannerView == null) throw missing(rootView, id);
        id = R.id.equityText;
        TextView equityText = ViewBindings.findChildViewById(rootView, id);
        if (equityText == null) throw missing(rootView, id);
        id = R.id.marginLevelLink;
        TextView marginLevelLink = ViewBindings.findChildViewById(rootView, id);
        if (marginLevelLink == null) throw missing(rootView, id);
        id = R.id.marginLevelText;
        TextView marginLevelText = ViewBindings.findChildViewById(rootView, id);
        if (marginLevelText == null) throw missing(rootView, id);
        id = R.id.profitText;
        TextView profitText = ViewBindings.findChildViewById(rootView, id);
        if (profitText == null) throw missing(rootView, id);
        return new AccountLoggedInBinding(rootView, accountText, bannerView, equityText, marginLevelLink, marginLevelText, profitText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
