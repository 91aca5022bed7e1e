/*
 * Shows a virtual-account setup prompt with equity and currency labels, and passes setup-button
 * taps to a host callback while logging each click with Sensors analytics. refreshVirtualEquity
 * cancels the previous formatting coroutine, then picks a branch. It shows "..." and an empty
 * currency when StorageConfig.isLoggedIn or AppInitManager.isActive() is true. Otherwise it
 * formats equity on Dispatchers.Default and applies it on the main thread.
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
import unnamed.ViewAccountVirtualMt5Binding
import unnamed.formatAmount
import unnamed.setTextDiff

class AccountVirtualMT5View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mBinding: ViewAccountVirtualMt5Binding? = null

    /**
     * Kept so that each refreshVirtualEquity call can cancel a pending format and avoid
     * out-of-order label updates.
     */
    private var equityJob: Job? = null

    var onVirtualSetupCallback: (() -> Unit)? = null

    init {
        mBinding = ViewAccountVirtualMt5Binding.inflate(LayoutInflater.from(context), this)
        this.mBinding?.btnSetup?.setOnClickListener {
            onVirtualSetupCallback?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun appInBackgroundMoreThan1m() {
        // Matches the placeholder pair from the logged-in branch of refreshVirtualEquity.
        mBinding?.tvEquity?.text = "..."
        mBinding?.tvCurrencyType?.text = ""
    }

    fun refreshVirtualEquity(shareAccountBean: ShareAccountInfoData) {
        // Cancelling first also keeps an old job from replacing the placeholder when this call
        // takes the logged-in branch.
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
            // Written immediately, before the background format completes, so the currency may
            // show ahead of the equity value.
            mBinding?.tvCurrencyType?.setTextDiff(UserSession.getCurrencyType())
        }
    }

}
