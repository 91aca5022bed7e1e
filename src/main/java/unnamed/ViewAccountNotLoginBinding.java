package unnamed;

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
import cn.com.torrovo.common.view.ScrollTextView;

/** View binding of R.layout.view_account_not_login: the views its screen's code touches. */
public final class ViewAccountNotLoginBinding implements ViewBinding {
    public final View rootView;

    public final LinearLayout layoutNeverLogin;
    public final TextView tvLogin;
    public final ScrollTextView tvScroll;
    public final TextView tvSignUpLogIn;
    public final View viewScrollBg;

    public ViewAccountNotLoginBinding(View rootView, LinearLayout layoutNeverLogin, TextView tvLogin, ScrollTextView tvScroll, TextView tvSignUpLogIn, View viewScrollBg) {
        this.rootView = rootView;
        this.layoutNeverLogin = layoutNeverLogin;
        this.tvLogin = tvLogin;
        this.tvScroll = tvScroll;
        this.tvSignUpLogIn = tvSignUpLogIn;
        this.viewScrollBg = viewScrollBg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAccountNotLoginBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.view_account_not_login, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewAccountNotLoginBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.layoutNeverLogin;
        LinearLayout layoutNeverLogin = ViewBindings.findChildViewById(rootView, id);
        if (layoutNeverLogin == null) throw missing(rootView, id);
        id = R.id.tvLogin;
        TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
        if (tvLogin == null) throw missing(rootView, id);
        id = R.id.tvScroll;
        ScrollTextView tvScroll = ViewBindings.findChildViewById(rootView, id);
        if (tvScroll == null) throw missing(rootView, id);
        id = R.id.tvSignUpLogIn;
        TextView tvSignUpLogIn = ViewBindings.findChildViewById(rootView, id);
        if (tvSignUpLogIn == null) throw missing(rootView, id);
        id = R.id.viewScrollBg;
        View viewScrollBg = ViewBindings.findChildViewById(rootView, id);
        if (viewScrollBg == null) throw missing(rootView, id);
        return new ViewAccountNotLoginBinding(rootView, layoutNeverLogin, tvLogin, tvScroll, tvSignUpLogIn, viewScrollBg);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
