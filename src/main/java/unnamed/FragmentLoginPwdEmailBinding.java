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
 * Typed access to the views of fragment_login_pwd_email.
 */
public final class FragmentLoginPwdEmailBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EditText etEmail;
    public final AppCompatImageView ivEmailClear;
    public final EditText etPwd;
    public final AppCompatImageView ivPwdClear;
    public final AppCompatImageView ivPwdToggle;
    public final TextView tvForgotPwd;
    public final TextView tvHint;
    public final TextView tvNext;
    public final LinearLayout layoutBottom;
    public final TextView tvNewUser;
    public final TextView tvPrimaryAction;
    public final TextView tvSecondaryAction;
    public final LinearLayout extraLoginView;
    public final AppCompatImageView googleLoginView;
    public final AppCompatImageView facebookLoginView;

    @NonNull
    public static FragmentLoginPwdEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginPwdEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_login_pwd_email, parent, false);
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

    private FragmentLoginPwdEmailBinding(ConstraintLayout root, EditText etEmail, AppCompatImageView ivEmailClear, EditText etPwd, AppCompatImageView ivPwdClear, AppCompatImageView ivPwdToggle, TextView tvForgotPwd, TextView tvHint, TextView tvNext, LinearLayout layoutBottom, TextView tvNewUser, TextView tvPrimaryAction, TextView tvSecondaryAction, LinearLayout extraLoginView, AppCompatImageView googleLoginView, AppCompatImageView facebookLoginView) {
        this.root = root;
        this.etEmail = etEmail;
        this.ivEmailClear = ivEmailClear;
        this.etPwd = etPwd;
        this.ivPwdClear = ivPwdClear;
        this.ivPwdToggle = ivPwdToggle;
        this.tvForgotPwd = tvForgotPwd;
        this.tvHint = tvHint;
        this.tvNext = tvNext;
        this.layoutBottom = layoutBottom;
        this.tvNewUser = tvNewUser;
        this.tvPrimaryAction = tvPrimaryAction;
        this.tvSecondaryAction = tvSecondaryAction;
        this.extraLoginView = extraLoginView;
        this.googleLoginView = googleLoginView;
        this.facebookLoginView = facebookLoginView;
    }

    @NonNull
    public static FragmentLoginPwdEmailBinding bind(@NonNull View view) {
        int id = 0;
        EditText etEmail = ViewBindings.findChildViewById(view, id = R.id.etEmail);
        if (etEmail == null) return missing(view, id);
        AppCompatImageView ivEmailClear = ViewBindings.findChildViewById(view, id = R.id.ivEmailClear);
        if (ivEmailClear == null) return missing(view, id);
        EditText etPwd = ViewBindings.findChildViewById(view, id = R.id.etPwd);
        if (etPwd == null) return missing(view, id);
        AppCompatImageView ivPwdClear = ViewBindings.findChildViewById(view, id = R.id.ivPwdClear);
        if (ivPwdClear == null) return missing(view, id);
        AppCompatImageView ivPwdToggle = ViewBindings.findChildViewById(view, id = R.id.ivPwdToggle);
        if (ivPwdToggle == null) return missing(view, id);
        TextView tvForgotPwd = ViewBindings.findChildViewById(view, id = R.id.tvForgotPwd);
        if (tvForgotPwd == null) return missing(view, id);
        TextView tvHint = ViewBindings.findChildViewById(view, id = R.id.tvHint);
        if (tvHint == null) return missing(view, id);
        TextView tvNext = ViewBindings.findChildViewById(view, id = R.id.tvNext);
        if (tvNext == null) return missing(view, id);
        LinearLayout layoutBottom = ViewBindings.findChildViewById(view, id = R.id.layoutBottom);
        if (layoutBottom == null) return missing(view, id);
        TextView tvNewUser = ViewBindings.findChildViewById(view, id = R.id.tvNewUser);
        if (tvNewUser == null) return missing(view, id);
        TextView tvPrimaryAction = ViewBindings.findChildViewById(view, id = R.id.tvPrimaryAction);
        if (tvPrimaryAction == null) return missing(view, id);
        TextView tvSecondaryAction = ViewBindings.findChildViewById(view, id = R.id.tvSecondaryAction);
        if (tvSecondaryAction == null) return missing(view, id);
        LinearLayout extraLoginView = ViewBindings.findChildViewById(view, id = R.id.extraLoginView);
        if (extraLoginView == null) return missing(view, id);
        AppCompatImageView googleLoginView = ViewBindings.findChildViewById(view, id = R.id.googleLoginView);
        if (googleLoginView == null) return missing(view, id);
        AppCompatImageView facebookLoginView = ViewBindings.findChildViewById(view, id = R.id.facebookLoginView);
        if (facebookLoginView == null) return missing(view, id);
        return new FragmentLoginPwdEmailBinding((ConstraintLayout) view, etEmail, ivEmailClear, etPwd, ivPwdClear, ivPwdToggle, tvForgotPwd, tvHint, tvNext, layoutBottom, tvNewUser, tvPrimaryAction, tvSecondaryAction, extraLoginView, googleLoginView, facebookLoginView);
    }

    private static FragmentLoginPwdEmailBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
