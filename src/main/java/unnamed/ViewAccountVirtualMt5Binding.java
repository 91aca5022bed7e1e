package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.view_account_virtual_mt5: the views its screen's code touches. */
public final class ViewAccountVirtualMt5Binding implements ViewBinding {
    public final View rootView;

    public final TextView btnSetup;
    public final TextView tvCurrencyType;
    public final TextView tvEquity;

    public ViewAccountVirtualMt5Binding(View rootView, TextView btnSetup, TextView tvCurrencyType, TextView tvEquity) {
        this.rootView = rootView;
        this.btnSetup = btnSetup;
        this.tvCurrencyType = tvCurrencyType;
        this.tvEquity = tvEquity;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAccountVirtualMt5Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.view_account_virtual_mt5, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewAccountVirtualMt5Binding bind(@NonNull View rootView) {
        int id;
        id = R.id.btnSetup;
        TextView btnSetup = ViewBindings.findChildViewById(rootView, id);
        if (btnSetup == null) throw missing(rootView, id);
        id = R.id.tvCurrencyType;
        TextView tvCurrencyType = ViewBindings.findChildViewById(rootView, id);
        if (tvCurrencyType == null) throw missing(rootView, id);
        id = R.id.tvEquity;
        TextView tvEquity = ViewBindings.findChildViewById(rootView, id);
        if (tvEquity == null) throw missing(rootView, id);
        return new ViewAccountVirtualMt5Binding(rootView, btnSetup, tvCurrencyType, tvEquity);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
