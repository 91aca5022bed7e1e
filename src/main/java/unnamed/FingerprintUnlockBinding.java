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

/** Holds the views of layout_fingerprint_unlock: the account, the hint and the scan-again button. */
public final class FingerprintUnlockBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvRetry;

    private FingerprintUnlockBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmail,
            @NonNull TextView tvHint, @NonNull TextView tvRetry) {
        this.rootView = rootView;
        this.tvEmail = tvEmail;
        this.tvHint = tvHint;
        this.tvRetry = tvRetry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FingerprintUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_fingerprint_unlock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FingerprintUnlockBinding bind(@NonNull View rootView) {
        int id = R.id.tvEmail;
        TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
        if (tvEmail != null) {
            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint != null) {
                id = R.id.tvRetry;
                TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
                if (tvRetry != null) {
                    return new FingerprintUnlockBinding((LinearLayout) rootView, tvEmail, tvHint, tvRetry);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
