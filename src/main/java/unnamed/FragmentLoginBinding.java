/*
 * Holds typed references to the views of the inflated login layout. inflate builds the tree from
 * R.layout.fragment_login_bind without attaching it, adds it to the parent when asked, and hands
 * the root to bind. bind looks up each required child by id and fails on the first one it cannot
 * find.
 */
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

public final class FragmentLoginBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View bgView;
    public final EditText etMobile;
    public final AppCompatImageView ivClearMobile;
    public final HeaderBar mHeaderBar;
    public final TextView tvAreaCode;
    public final TextView tvForgetPwd;
    public final TextView tvLoginType;
    public final TextView tvNext;

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself, so bind always receives the layout root rather than
        // the parent. If attachToParent is true and parent is null, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_login_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FragmentLoginBinding(ConstraintLayout root, View bgView, EditText etMobile, AppCompatImageView ivClearMobile, HeaderBar mHeaderBar, TextView tvAreaCode, TextView tvForgetPwd, TextView tvLoginType, TextView tvNext) {
        this.root = root;
        this.bgView = bgView;
        this.etMobile = etMobile;
        this.ivClearMobile = ivClearMobile;
        this.mHeaderBar = mHeaderBar;
        this.tvAreaCode = tvAreaCode;
        this.tvForgetPwd = tvForgetPwd;
        this.tvLoginType = tvLoginType;
        this.tvNext = tvNext;
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view) {
        EditText etMobile;
        AppCompatImageView ivClearMobile;
        HeaderBar mHeaderBar;
        TextView tvAreaCode;
        TextView tvForgetPwd;
        TextView tvLoginType;
        TextView tvNext;
        // id always holds the id being looked up, so the exception below can name the missing
        // child.
        int id = R.id.bgView;
        View bgView = ViewBindings.findChildViewById(view, id);
        // The && chain stops at the first lookup that returns null and leaves id at that view's
        // id. For example, if etMobile is absent, id stays R.id.etMobile and ivClearMobile is
        // never searched.
        if (bgView != null && (etMobile = (EditText) ViewBindings.findChildViewById(view, (id = R.id.etMobile))) != null && (ivClearMobile = (AppCompatImageView) ViewBindings.findChildViewById(view, (id = R.id.ivClearMobile))) != null && (mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(view, (id = R.id.mHeaderBar))) != null && (tvAreaCode = (TextView) ViewBindings.findChildViewById(view, (id = R.id.tvAreaCode))) != null && (tvForgetPwd = (TextView) ViewBindings.findChildViewById(view, (id = R.id.tvForgetPwd))) != null && (tvLoginType = (TextView) ViewBindings.findChildViewById(view, (id = R.id.tvLoginType))) != null && (tvNext = (TextView) ViewBindings.findChildViewById(view, (id = R.id.tvNext))) != null) {
            // Any root view that is not a ConstraintLayout throws ClassCastException here.
            return new FragmentLoginBinding((ConstraintLayout) view, bgView, etMobile, ivClearMobile, mHeaderBar, tvAreaCode, tvForgetPwd, tvLoginType, tvNext);
        }
        // getResourceName turns the remembered id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
