/*
 * Binds the header_recycler_signal_agent_link layout, a frame-layout root with one
 * LinkSpanTextView. inflate builds the tree and hands the root to bind. bind looks up tvTips by id
 * and throws a NullPointerException naming that id if it is absent. getRoot returns the frame
 * layout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.LinkSpanTextView;

public final class SignalAgentHeaderBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinkSpanTextView tvTips;

    public SignalAgentHeaderBinding(@NonNull FrameLayout frameLayout, @NonNull LinkSpanTextView linkSpanTextView) {
        this.rootView = frameLayout;
        this.tvTips = linkSpanTextView;
    }

    @NonNull
    public static SignalAgentHeaderBinding bind(@NonNull View view) {
        LinkSpanTextView linkSpanTextView = (LinkSpanTextView) ViewBindings.findChildViewById(view, R.id.tvTips);
        if (linkSpanTextView != null) {
            // The root is cast to FrameLayout, so a root of any other type throws
            // ClassCastException even when tvTips was found.
            return new SignalAgentHeaderBinding((FrameLayout) view, linkSpanTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvTips)));
    }

    @NonNull
    public static SignalAgentHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The null parent leaves layout_ attributes on the layout's root unresolved. The view is
        // returned unattached for the caller to add.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SignalAgentHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added by hand below. When attachToParent is true, parent must be
        // non-null.
        View root = layoutInflater.inflate(R.layout.header_recycler_signal_agent_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
