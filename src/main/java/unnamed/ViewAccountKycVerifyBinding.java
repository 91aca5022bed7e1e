package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.view_account_kyc_verify: the views its screen's code touches. */
public final class ViewAccountKycVerifyBinding implements ViewBinding {
    public final View rootView;

    public final TextView descText;
    public final TextView levelText;
    public final ImageView verifyIcon;
    public final TextView verifyText;

    public ViewAccountKycVerifyBinding(View rootView, TextView descText, TextView levelText, ImageView verifyIcon, TextView verifyText) {
        this.rootView = rootView;
        this.descText = descText;
        this.levelText = levelText;
        this.verifyIcon = verifyIcon;
        this.verifyText = verifyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAccountKycVerifyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.view_account_kyc_verify, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewAccountKycVerifyBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.descText;
        TextView descText = ViewBindings.findChildViewById(rootView, id);
        if (descText == null) throw missing(rootView, id);
        id = R.id.levelText;
        TextView levelText = ViewBindings.findChildViewById(rootView, id);
        if (levelText == null) throw missing(rootView, id);
        id = R.id.verifyIcon;
        ImageView verifyIcon = ViewBindings.findChildViewById(rootView, id);
        if (verifyIcon == null) throw missing(rootView, id);
        id = R.id.verifyText;
        TextView verifyText = ViewBindings.findChildViewById(rootView, id);
        if (verifyText == null) throw missing(rootView, id);
        return new ViewAccountKycVerifyBinding(rootView, descText, levelText, verifyIcon, verifyText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
