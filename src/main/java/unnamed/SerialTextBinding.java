/*
 * Binds the layout_serial_text layout, whose root must be a ConstraintLayout, to typed fields for
 * its two TextViews. The inflate methods build the view tree and pass it to bind. bind looks up
 * both children by id and throws if either is absent, so a binding made by bind holds both views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.torrovo.R;

public final class SerialTextBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvSerialNum;

    public SerialTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvSerialNum) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvSerialNum = tvSerialNum;
    }

    @NonNull
    public static SerialTextBinding bind(@NonNull View rootView) {
        int id = R.id.tvContent;
        TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvContent != null) {
            id = R.id.tvSerialNum;
            TextView tvSerialNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSerialNum != null) {
                return new SerialTextBinding((ConstraintLayout) rootView, tvContent, tvSerialNum);
            }
        }
        // id still holds the id whose lookup failed, so the message names that view; for example,
        // a missing tvSerialNum is reported by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SerialTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout parameters from its XML attributes.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SerialTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view directly; when attachToParent is true the root is
        // added afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_serial_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
