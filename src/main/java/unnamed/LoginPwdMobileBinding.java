package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Typed access to the views of fragment_login_pwd_mobile.
 */
public final class LoginPwdMobileBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout layoutMobile;
    public final TextView tvAreaCode;
    public final EditText etMobile;
    public final AppCompatImageView ivMobileClear;
    public final EditText etPassword;
    public final AppCompatImageView ivPasswordClear;
    public final AppCompatImageView ivPasswordToggle;
    public final TextView tvForgotPassword;
    public final TextView tvNext;
    public final LinearLayout layoutBottom;
    public final TextView tvNewUser;
    public final TextView tvRegister;
    public final TextView tvSecondaryAction;
    public final View googleLoginEntry;
    public final AppCompatImageView googleLogin;
    public final AppCompatImageView facebookLogin;

    @NonNull
    public static LoginPwdMobileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginPwdMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_login_pwd_mobile, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    private LoginPwdMobileBinding(ConstraintLayout root, LinearLayout layoutMobile, TextView tvAreaCode, EditText etMobile, AppCompatImageView ivMobileClear, EditText etPassword, AppCompatImageView ivPasswordClear, AppCompatImageView ivPasswordToggle, TextView tvForgotPassword, TextView tvNext, LinearLayout layoutBottom, TextView tvNewUser, TextView tvRegister, TextView tvSecondaryAction, View googleLoginEntry, AppCompatImageView googleLogin, AppCompatImageView facebookLogin) {
        this.root = root;
        this.layoutMobile = layoutMobile;
        this.tvAreaCode = tvAreaCode;
        this.etMobile = etMobile;
        this.ivMobileClear = ivMobileClear;
        this.etPassword = etPassword;
        this.ivPasswordClear = ivPasswordClear;
        this.ivPasswordToggle = ivPasswordToggle;
        this.tvForgotPassword = tvForgotPassword;
        this.tvNext = tvNext;
        this.layoutBottom = layoutBottom;
        this.tvNewUser = tvNewUser;
        this.tvRegister = tvRegister;
        this.tvSecondaryAction = tvSecondaryAction;
        this.googleLoginEntry = googleLoginEntry;
        this.googleLogin = googleLogin;
        this.facebookLogin = facebookLogin;
    }

    @NonNull
    public static LoginPwdMobileBinding bind(@NonNull View view) {
        int id = 0;
        LinearLayout layoutMobile = ViewBindings.findChildViewById(view, id = R.id.layoutMobile);
        if (layoutMobile == null) return missing(view, id);
        TextView tvAreaCode = ViewBindings.findChildViewById(view, id = R.id.tvAreaCode);
        if (tvAreaCode == null) return missing(view, id);
        EditText etMobile = ViewBindings.findChildViewById(view, id = R.id.etMobile);
        if (etMobile == null) return missing(view, id);
        AppCompatImageView ivMobileClear = ViewBindings.findChildViewById(view, id = R.id.ivMobileClear);
        if (ivMobileClear == null) return missing(view, id);
        EditText etPassword = ViewBindings.findChildViewById(view, id = R.id.etPassword);
        if (etPassword == null) return missing(view, id);
        AppCompatImageView ivPasswordClear = ViewBindings.findChildViewById(view, id = R.id.ivPasswordClear);
        if (ivPasswordClear == null) return missing(view, id);
        AppCompatImageView ivPasswordToggle = ViewBindings.findChildViewById(view, id = R.id.ivPasswordToggle);
        if (ivPasswordToggle == null) return missing(view, id);
        TextView tvForgotPassword = ViewBindings.findChildViewById(view, id = R.id.tvForgotPassword);
        if (tvForgotPassword == null) return missing(view, id);
        TextView tvNext = ViewBindings.findChildViewById(view, id = R.id.tvNext);
        if (tvNext == null) return missing(view, id);
        LinearLayout layoutBottom = ViewBindings.findChildViewById(view, id = R.id.layoutBottom);
        if (layoutBottom == null) return missing(view, id);
        TextView tvNewUser = ViewBindings.findChildViewById(view, id = R.id.tvNewUser);
        if (tvNewUser == null) return missing(view, id);
        TextView tvRegister = ViewBindings.findChildViewById(view, id = R.id.tvRegister);
        if (tvRegister == null) return missing(view, id);
        TextView tvSecondaryAction = ViewBindings.findChildViewById(view, id = R.id.tvSecondaryAction);
        if (tvSecondaryAction == null) return missing(view, id);
        View googleLoginEntry = ViewBindings.findChildViewById(view, id = R.id.googleLoginEntry);
        if (googleLoginEntry == null) return missing(view, id);
        AppCompatImageView googleLogin = ViewBindings.findChildViewById(view, id = R.id.googleLogin);
        if (googleLogin == null) return missing(view, id);
        AppCompatImageView facebookLogin = ViewBindings.findChildViewById(view, id = R.id.facebookLogin);
        if (facebookLogin == null) return missing(view, id);
        return new LoginPwdMobileBinding((ConstraintLayout) view, layoutMobile, tvAreaCode, etMobile, ivMobileClear, etPassword, ivPasswordClear, ivPasswordToggle, tvForgotPassword, tvNext, layoutBottom, tvNewUser, tvRegister, tvSecondaryAction, googleLoginEntry, googleLogin, facebookLogin);
    }

    private static LoginPwdMobileBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
