/*
 * Shows a deposit prompt with an equity label and a currency label, and passes deposit-button taps
 * to a host callback while reporting each click to Sensors analytics. refreshNotDepositEquity
 * first cancels any earlier formatting job. When StorageConfig.isLoggedIn or
 * AppInitManager.isActive() is true, it shows the "..." placeholder and an empty currency.
 * Otherwise it formats the equity on Dispatchers.Default and writes the result back on the main
 * thread through MainScope.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.data.init.ShareAccountInfoData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppInitManager
import unnamed.StorageConfig
import unnamed.UserSession
import unnamed.ViewAccountNotDepositBinding
import unnamed.formatAmount
import unnamed.setTextDiff

class AccountNotDepositView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mBinding: ViewAccountNotDepositBinding? = null

    var onDepositCallback: (() -> Unit)? = null

    /**
     * Holds the latest formatting coroutine so that the next refresh can cancel it before its
     * stale result overwrites newer text.
     */
    private var equityJob: Job? = null

    init {
        mBinding = ViewAccountNotDepositBinding.inflate(LayoutInflater.from(context), this)
        mBinding?.btnDeposit?.setOnClickListener {
            onDepositCallback?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun appInBackgroundMoreThan1m() {
        // Sets the same placeholder pair that the logged-in branch of refreshNotDepositEquity
        // shows.
        mBinding?.tvEquity?.text = "..."
        mBinding?.tvCurrencyType?.text = ""
    }

    fun refreshNotDepositEquity(shareAccountBean: ShareAccountInfoData) {
        // Cancel before branching so that a slow format from a previous call cannot finish after
        // this call has set the labels.
        equityJob?.cancel()
        if (StorageConfig.isLoggedIn || AppInitManager.isActive()) {
            mBinding?.tvEquity?.setTextDiff("...")
            mBinding?.tvCurrencyType?.setTextDiff("")
        } else {
            equityJob = MainScope().launch {
                // Format the equity off the main thread, then show it
                val result = withContext(Dispatchers.Default) {
                    shareAccountBean.equity.formatAmount()
                }
                mBinding?.tvEquity?.setTextDiff(result)
            }
            // The currency is set synchronously, so it can appear before the formatted equity
            // arrives.
            mBinding?.tvCurrencyType?.setTextDiff(UserSession.getCurrencyType())
        }
    }
}
