package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Typed access to activity_enter_password. All six child views are required, and the root must be
 * a ConstraintLayout.
 */
public final class EnterPasswordBinding implements ViewBinding {

    @NonNull
    public final EditText etPwd;

    @NonNull
    public final AppCompatImageView ivClearPwd;

    @NonNull
    public final AppCompatImageView ivShowPwd;

    @NonNull
    public final HeaderBar mHeaderBar;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvTips;

    public EnterPasswordBinding(@NonNull ConstraintLayout constraintLayout, @NonNull EditText editText, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull HeaderBar headerBar, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.etPwd = editText;
        this.ivClearPwd = appCompatImageView;
        this.ivShowPwd = appCompatImageView2;
        this.mHeaderBar = headerBar;
        this.tvNext = textView;
        this.tvTips = textView2;
    }

    @NonNull
    public static EnterPasswordBinding bind(@NonNull View view) {
        // Before each lookup, i is set to the id being looked up. If one is absent, the exception
        // names the first missing id in this order.
        int i = R.id.etPwd;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
        if (editText != null) {
            i = R.id.ivClearPwd;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = R.id.ivShowPwd;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (appCompatImageView2 != null) {
                    i = R.id.mHeaderBar;
                    HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(view, i);
                    if (headerBar != null) {
                        i = R.id.tvNext;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.tvTips;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                return new EnterPasswordBinding((ConstraintLayout) view, editText, appCompatImageView, appCompatImageView2, headerBar, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returns null. At that point i still holds that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static EnterPasswordBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EnterPasswordBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The layout is inflated unattached, so viewGroup only supplies layout parameters. When z
        // is true, the view is added here, and viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_enter_password, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
