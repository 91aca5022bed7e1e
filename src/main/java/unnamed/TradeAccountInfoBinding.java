package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.trade_account_info: the views its code touches. */
public final class TradeAccountInfoBinding implements ViewBinding {
    public final View rootView;

    public final LinearLayout clBalance;
    public final LinearLayout clCredit;
    public final LinearLayout clEquity;
    public final LinearLayout clFloatingPnl;
    public final LinearLayout clMarginAndFreeMargin;
    public final LinearLayout clMarginLevel;
    public final ImageView ivReset;
    public final ImageView ivMarginRiskLevel;
    public final TextView tvBalance;
    public final TextView tvBalanceTitle;
    public final TextView tvCredit;
    public final TextView tvCreditTitle;
    public final TextView tvEquity;
    public final TextView tvEquityTitle;
    public final TextView tvFloatingPnl;
    public final TextView tvFloatingPnlTitle;
    public final TextView tvMarginAndFreeMargin;
    public final TextView tvMarginAndFreeMarginTitle;
    public final TextView tvMarginLevel;
    public final TextView tvMarginLevelTitle;

    private TradeAccountInfoBinding(View rootView, LinearLayout clBalance, LinearLayout clCredit, LinearLayout clEquity, LinearLayout clFloatingPnl, LinearLayout clMarginAndFreeMargin, LinearLayout clMarginLevel, ImageView ivReset, ImageView ivMarginRiskLevel, TextView tvBalance, TextView tvBalanceTitle, TextView tvCredit, TextView tvCreditTitle, TextView tvEquity, TextView tvEquityTitle, TextView tvFloatingPnl, TextView tvFloatingPnlTitle, TextView tvMarginAndFreeMargin, TextView tvMarginAndFreeMarginTitle, TextView tvMarginLevel, TextView tvMarginLevelTitle) {
        this.rootView = rootView;
        this.clBalance = clBalance;
        this.clCredit = clCredit;
        this.clEquity = clEquity;
        this.clFloatingPnl = clFloatingPnl;
        this.clMarginAndFreeMargin = clMarginAndFreeMargin;
        this.clMarginLevel = clMarginLevel;
        this.ivReset = ivReset;
        this.ivMarginRiskLevel = ivMarginRiskLevel;
        this.tvBalance = tvBalance;
        this.tvBalanceTitle = tvBalanceTitle;
        this.tvCredit = tvCredit;
        this.tvCreditTitle = tvCreditTitle;
        this.tvEquity = tvEquity;
        this.tvEquityTitle = tvEquityTitle;
        this.tvFloatingPnl = tvFloatingPnl;
        this.tvFloatingPnlTitle = tvFloatingPnlTitle;
        this.tvMarginAndFreeMargin = tvMarginAndFreeMargin;
        this.tvMarginAndFreeMarginTitle = tvMarginAndFreeMarginTitle;
        this.tvMarginLevel = tvMarginLevel;
        this.tvMarginLevelTitle = tvMarginLevelTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TradeAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.trade_account_info, parent);
        return bind(parent);
    }

    @NonNull
    public static TradeAccountInfoBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.clBalance;
        LinearLayout clBalance = ViewBindings.findChildViewById(rootView, id);
        if (clBalance == null) throw missing(rootView, id);
        id = R.id.clCredit;
        LinearLayout clCredit = ViewBindings.findChildViewById(rootView, id);
        if (clCredit == null) throw missing(rootView, id);
        id = R.id.clEquity;
        LinearLayout clEquity = ViewBindings.findChildViewById(rootView, id);
        if (clEquity == null) throw missing(rootView, id);
        id = R.id.clFloatingPnl;
        LinearLayout clFloatingPnl = ViewBindings.findChildViewById(rootView, id);
        if (clFloatingPnl == null) throw missing(rootView, id);
        id = R.id.clMarginAndFreeMargin;
        LinearLayout clMarginAndFreeMargin = ViewBindings.findChildViewById(rootView, id);
        if (clMarginAndFreeMargin == null) throw missing(rootView, id);
        id = R.id.clMarginLevel;
        LinearLayout clMarginLevel = ViewBindings.findChildViewById(rootView, id);
        if (clMarginLevel == null) throw missing(rootView, id);
        id = R.id.ivReset;
        ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
        if (ivReset == null) throw missing(rootView, id);
        id = R.id.ivMarginRiskLevel;
        ImageView ivMarginRiskLevel = ViewBindings.findChildViewById(rootView, id);
        if (ivMarginRiskLevel == null) throw missing(rootView, id);
        id = R.id.tvBalance;
        TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
        if (tvBalance == null) throw missing(rootView, id);
        id = R.id.tvBalanceTitle;
        TextView tvBalanceTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvBalanceTitle == null) throw missing(rootView, id);
        id = R.id.tvCredit;
        TextView tvCredit = ViewBindings.findChildViewById(rootView, id);
        if (tvCredit == null) throw missing(rootView, id);
        id = R.id.tvCreditTitle;
        TextView tvCreditTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvCreditTitle == null) throw missing(rootView, id);
        id = R.id.tvEquity;
        TextView tvEquity = ViewBindings.findChildViewById(rootView, id);
        if (tvEquity == null) throw missing(rootView, id);
        id = R.id.tvEquityTitle;
        TextView tvEquityTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvEquityTitle == null) throw missing(rootView, id);
        id = R.id.tvFloatingPnl;
        TextView tvFloatingPnl = ViewBindings.findChildViewById(rootView, id);
        if (tvFloatingPnl == null) throw missing(rootView, id);
        id = R.id.tvFloatingPnlTitle;
        TextView tvFloatingPnlTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvFloatingPnlTitle == null) throw missing(rootView, id);
        id = R.id.tvMarginAndFreeMargin;
        TextView tvMarginAndFreeMargin = ViewBindings.findChildViewById(rootView, id);
        if (tvMarginAndFreeMargin == null) throw missing(rootView, id);
        id = R.id.tvMarginAndFreeMarginTitle;
        TextView tvMarginAndFreeMarginTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvMarginAndFreeMarginTitle == null) throw missing(rootView, id);
        id = R.id.tvMarginLevel;
        TextView tvMarginLevel = ViewBindings.findChildViewById(rootView, id);
        if (tvMarginLevel == null) throw missing(rootView, id);
        id = R.id.tvMarginLevelTitle;
        TextView tvMarginLevelTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvMarginLevelTitle == null) throw missing(rootView, id);
        return new TradeAccountInfoBinding(rootView, clBalance, clCredit, clEquity, clFloatingPnl, clMarginAndFreeMargin, clMarginLevel, ivReset, ivMarginRiskLevel, tvBalance, tvBalanceTitle, tvCredit, tvCreditTitle, tvEquity, tvEquityTitle, tvFloatingPnl, tvFloatingPnlTitle, tvMarginAndFreeMargin, tvMarginAndFreeMarginTitle, tvMarginLevel, tvMarginLevelTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
