package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The views the K-line screen's symbol info page fills, whatever layout holds them. */
public abstract class FragmentKlineInfoBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout layoutMarginRate;
    @NonNull
    public final TextView tvSymbol;
    @NonNull
    public final TextView tvComment;
    @NonNull
    public final TextView tvDigits;
    @NonNull
    public final TextView tvStopLevel;
    @NonNull
    public final TextView tvContractSize;
    @NonNull
    public final TextView tvMinVolume;
    @NonNull
    public final TextView tvMaxVolume;
    @NonNull
    public final TextView tvStopLossMode;
    @NonNull
    public final TextView tvMarginMode;
    @NonNull
    public final TextView tvInitialMargin;
    @NonNull
    public final TextView tvMaintMargin;
    @NonNull
    public final TextView tvInitialMarginRateBuy;
    @NonNull
    public final TextView tvInitialMarginRateSell;
    @NonNull
    public final TextView tvMaintMarginRateBuy;
    @NonNull
    public final TextView tvMaintMarginRateSell;
    @NonNull
    public final TextView tvPercentage;
    @NonNull
    public final TextView tvMarginCurrency;
    @NonNull
    public final TextView tvMarginLock;
    @NonNull
    public final TextView tvGtc;
    @NonNull
    public final TextView tvSwapMode;
    @NonNull
    public final TextView tvSwap;
    @NonNull
    public final TextView tvSwapBuy;
    @NonNull
    public final TextView tvSwapSell;
    @NonNull
    public final TextView tvTradingTime;
    @NonNull
    public final TextView tvTradeTimeMonday;
    @NonNull
    public final TextView tvTradeTimeTuesday;
    @NonNull
    public final TextView tvTradeTimeWednesday;
    @NonNull
    public final TextView tvTradeTimeThursday;
    @NonNull
    public final TextView tvTradeTimeFriday;
    @NonNull
    public final TextView tvTradeTimeSaturday;
    @NonNull
    public final TextView tvTradeTimeSunday;
    @NonNull
    public final TextView tvPercentageTitle;
    @NonNull
    public final TextView tvTradingTimeTitle;

    protected FragmentKlineInfoBinding(@NonNull View root) {
        refreshLayout = root.findViewById(cn.com.torrovo.R.id.refreshLayout);
        layoutMarginRate = root.findViewById(cn.com.torrovo.R.id.layoutMarginRate);
        tvSymbol = root.findViewById(cn.com.torrovo.R.id.tvSymbol);
        tvComment = root.findViewById(cn.com.torrovo.R.id.tvComment);
        tvDigits = root.findViewById(cn.com.torrovo.R.id.tvDigits);
        tvStopLevel = root.findViewById(cn.com.torrovo.R.id.tvStopLevel);
        tvContractSize = root.findViewById(cn.com.torrovo.R.id.tvContractSize);
        tvMinVolume = root.findViewById(cn.com.torrovo.R.id.tvMinVolume);
        tvMaxVolume = root.findViewById(cn.com.torrovo.R.id.tvMaxVolume);
        tvStopLossMode = root.findViewById(cn.com.torrovo.R.id.tvStopLossMode);
        tvMarginMode = root.findViewById(cn.com.torrovo.R.id.tvMarginMode);
        tvInitialMargin = root.findViewById(cn.com.torrovo.R.id.tvInitialMargin);
        tvMaintMargin = root.findViewById(cn.com.torrovo.R.id.tvMaintMargin);
        tvInitialMarginRateBuy = root.findViewById(cn.com.torrovo.R.id.tvInitialMarginRateBuy);
        tvInitialMarginRateSell = root.findViewById(cn.com.torrovo.R.id.tvInitialMarginRateSell);
        tvMaintMarginRateBuy = root.findViewById(cn.com.torrovo.R.id.tvMaintMarginRateBuy);
        tvMaintMarginRateSell = root.findViewById(cn.com.torrovo.R.id.tvMaintMarginRateSell);
        tvPercentage = root.findViewById(cn.com.torrovo.R.id.tvPercentage);
        tvMarginCurrency = root.findViewById(cn.com.torrovo.R.id.tvMarginCurrency);
        tvMarginLock = root.findViewById(cn.com.torrovo.R.id.tvMarginLock);
        tvGtc = root.findViewById(cn.com.torrovo.R.id.tvGtc);
        tvSwapMode = root.findViewById(cn.com.torrovo.R.id.tvSwapMode);
        tvSwap = root.findViewById(cn.com.torrovo.R.id.tvSwap);
        tvSwapBuy = root.findViewById(cn.com.torrovo.R.id.tvSwapBuy);
        tvSwapSell = root.findViewById(cn.com.torrovo.R.id.tvSwapSell);
        tvTradingTime = root.findViewById(cn.com.torrovo.R.id.tvTradingTime);
        tvTradeTimeMonday = root.findViewById(cn.com.torrovo.R.id.tvTradeTimeMonday);
        tvTradeTimeTuesday = root.findViewById(cn.com.torrovo.R.id.tvTradeTimeTuesday);
        tvTradeTimeWednesday = root.findViewById(cn.com.torrovo.R.id.tvTradeTimeWednesday);
        tvTradeTimeThursday = root.findViewById(cn.com.torrovo.R.id.tvTradeTimeThursday);
        tvTradeTimeFriday = root.findViewById(cn.com.torrovo.R.id.tvTradeTimeFriday);
        tvTradeTimeSaturday = root.findViewById(cn.com.torrovo.R.id.tvTradeTimeSaturday);
        tvTradeTimeSunday = root.findViewById(cn.com.torrovo.R.id.tvTradeTimeSunday);
        tvPercentageTitle = root.findViewById(cn.com.torrovo.R.id.tvPercentageTitle);
        tvTradingTimeTitle = root.findViewById(cn.com.torrovo.R.id.tvTradingTimeTitle);
    }
}
