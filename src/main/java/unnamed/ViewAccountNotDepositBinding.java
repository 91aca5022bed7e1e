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

/** View binding of R.layout.view_account_not_deposit: the views its screen's code touches. */
public final class ViewAccountNotDepositBinding implements ViewBinding {
    public final View rootView;

    public final TextView btnDeposit;
    public final TextView tvCurrencyType;
    public final TextView tvEquity;

    public ViewAccountNotDepositBinding(View rootView, TextView btnDeposit, TextView tvCurrencyType, TextView tvEquity) {
        this.rootView = rootView;
        this.btnDeposit = btnDeposit;
        this.tvCurrencyType = tvCurrencyType;
        this.tvEquity = tvEquity;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAccountNotDepositBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.view_account_not_deposit, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewAccountNotDepositBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.btnDeposit;
        TextView btnDeposit = ViewBindings.findChildViewById(rootView, id);
        if (btnDeposit == null) throw missing(rootView, id);
        id = R.id.tvCurrencyType;
        TextView tvCurrencyType = ViewBindings.findChildViewById(rootView, id);
        if (tvCurrencyType == null) throw missing(rootView, id);
        id = R.id.tvEquity;
        TextView tvEquity = ViewBindings.findChildViewById(rootView, id);
        if (tvEquity == null) throw missing(rootView, id);
        return new ViewAccountNotDepositBinding(rootView, btnDeposit, tvCurrencyType, tvEquity);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
