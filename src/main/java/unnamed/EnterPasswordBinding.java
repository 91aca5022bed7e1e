/*
 * Binds the views of the activity_enter_password layout: a constraint-layout root with a password
 * field, clear and show icons, a header bar, a next text and a tips text. inflate builds the tree
 * from the layout and hands the root to bind. bind looks up the six children by id in a fixed
 * order and either returns a binding with every reference set or throws for the first one missing.
 * The fields are final, so a binding keeps pointing at the same view instances for its whole life.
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

    /**
     * Stores the given views as they are, with no lookup or null check. bind is the path that
     * ensures each one is present.
     */
    public EnterPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPwd, @NonNull AppCompatImageView ivClearPwd, @NonNull AppCompatImageView ivShowPwd, @NonNull HeaderBar mHeaderBar, @NonNull TextView tvNext, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.etPwd = etPwd;
        this.ivClearPwd = ivClearPwd;
        this.ivShowPwd = ivShowPwd;
        this.mHeaderBar = mHeaderBar;
        this.tvNext = tvNext;
        this.tvTips = tvTips;
    }

    @NonNull
    public static EnterPasswordBinding bind(@NonNull View view) {
        // Before each lookup, id is set to the id being looked up. If one is absent, the exception
        // names the first missing id in this order.
        int id = R.id.etPwd;
        EditText etPwd = (EditText) ViewBindings.findChildViewById(view, id);
        if (etPwd != null) {
            id = R.id.ivClearPwd;
            AppCompatImageView ivClearPwd = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (ivClearPwd != null) {
                id = R.id.ivShowPwd;
                AppCompatImageView ivShowPwd = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (ivShowPwd != null) {
                    id = R.id.mHeaderBar;
                    HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(view, id);
                    if (mHeaderBar != null) {
                        id = R.id.tvNext;
                        TextView tvNext = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvNext != null) {
                            id = R.id.tvTips;
                            TextView tvTips = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvTips != null) {
                                // The root itself is cast to ConstraintLayout, so binding a view
                                // of another type throws ClassCastException even though all six
                                // children were found.
                                return new EnterPasswordBinding((ConstraintLayout) view, etPwd, ivClearPwd, ivShowPwd, mHeaderBar, tvNext, tvTips);
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returns null. At that point id still holds that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static EnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means layout_ attributes on the layout's root element are not resolved.
        // The returned view is left detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the constraint layout passed at construction, which is the view to set as
        // content.
        return this.rootView;
    }

    @NonNull
    public static EnterPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so parent only supplies layout parameters. When
        // attachToParent is true, the view is added here, and parent must be non-null.
        View root = inflater.inflate(R.layout.activity_enter_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
