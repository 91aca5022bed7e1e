/*
 * A ConstraintLayout board that shows equity, account code, profit and margin level.
 * refreshLoggedInBoard either formats the values on the IO dispatcher and writes them back on the
 * main thread, or shows placeholders. amountJob and marginLevelJob are shared across calls, so
 * each refresh cancels the previous one's pending writes. appInBackgroundMoreThan1m resets the
 * board to placeholders with no conditions. The underlined margin-level link forwards taps to a
 * host callback and reports them to Sensors analytics.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareAccountInfoData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountInfoFormatter
import unnamed.AccountLoggedInBinding
import unnamed.AppInitManager
import unnamed.DispatcherProvider
import unnamed.NumberFormatUtils
import unnamed.formatAmount
import unnamed.StorageConfig
import unnamed.ContextColorUtils
import unnamed.UserSession
import unnamed.setTextDiff
import unnamed.setTextColorDiff
import kotlinx.coroutines.MainScope

open class AccountLoggedInViewMain @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private fun resolvePrimaryColor(context: Context): Int {
            return ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
        }

        private fun resolveAccentColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.ce35728)
        }

        private fun resolveWarningColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.cf44040)
        }

        /**
         * Runs the host callback first and then records the click. The view is passed in
         * explicitly because this helper lives in the companion.
         */
        private fun onMarginLevelClicked(main: AccountLoggedInViewMain, view: View) {
            main.marginLevelCallback?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private val primaryColor by lazy { Companion.resolvePrimaryColor(context)  }
    private val accentColor by lazy { Companion.resolveAccentColor(context) }
    private val warningColor by lazy { Companion.resolveWarningColor(context)  }
    /**
     * This is open so subclasses can swap the accent color, as AccountLoggedInView does.
     */
    open val ce35728: Int get() = accentColor
    private var marginLevelCallback: (() -> Unit)? = null
    private var amountJob: Job? = null
    private var marginLevelJob: Job? = null
    private var binding: AccountLoggedInBinding? = AccountLoggedInBinding.inflate(LayoutInflater.from(context), this)

    init {
        // OR-ing keeps the existing paint flags and only adds the underline.
        binding?.marginLevelLink?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        binding?.marginLevelLink?.setOnClickListener { onMarginLevelClicked(this@AccountLoggedInViewMain, it) }
    }

    /**
     * Sets text and color directly instead of through the Diff helpers that refreshLoggedInBoard
     * uses.
     */
    fun appInBackgroundMoreThan1m() {
        binding?.equityText?.text = "..."
        binding?.accountText?.text = ""
        binding?.profitText?.setTextColor(primaryColor)
        binding?.profitText?.text = "..."
        binding?.marginLevelText?.text = "..."
        binding?.marginLevelText?.setTextColor(primaryColor)
    }

    fun refreshLoggedInBoard(enableColorRes: Int, shareAccountBean: ShareAccountInfoData) {
        // Cancelling first stops a slower, older formatting job from overwriting the values from
        // this call.
        amountJob?.cancel()
        marginLevelJob?.cancel()

        // Real values are shown only when isLoggedIn is false and AppInitManager is inactive.
        // Every other combination takes the placeholder branch.
        if (!StorageConfig.isLoggedIn && !AppInitManager.isActive()) {
            // MainScope resumes on the main thread after each withContext hop, so the setTextDiff
            // calls touch views on the UI thread.
            amountJob = MainScope().launch {
                val moneyFormat = withContext(DispatcherProvider.io()) {
                    shareAccountBean.equity.formatAmount()
                }
                val profitFormat = withContext(DispatcherProvider.io()) {
                    shareAccountBean.profit.formatAmount()
                }
                binding?.equityText?.setTextDiff(moneyFormat)
                // The plus sign is added only for strictly positive profit. For example, 12.5 gets
                // "+" prefixed, while 0 gets no prefix.
                binding?.profitText?.setTextDiff((if (shareAccountBean.profit > 0) "+" else "") + profitFormat)
            }
            // The account code and profit color are applied right away, before the coroutine
            // finishes.
            binding?.accountText?.setTextDiff(UserSession.getAccountCd())
            binding?.profitText?.setTextColorDiff(enableColorRes)
            // A margin level of exactly 0.0 shows "---" without launching a job, so marginLevelJob
            // keeps the job that was just cancelled.
            if (shareAccountBean.marginLevel == 0.0) {
                binding?.marginLevelText?.setTextDiff("---")
            } else {
                marginLevelJob = MainScope().launch {
                    val marginLevel = withContext(DispatcherProvider.io()) {
                        NumberFormatUtils.formatNumberOrZero(shareAccountBean.marginLevel, 2, false)
                    }
                    // The number is formatted with 2 as the digit argument and then suffixed, so a
                    // result of 153.46 is shown as "153.46%".
                    binding?.marginLevelText?.setTextDiff("$marginLevel%")
                }
            }
            // The color comes from the whole bean and is set in both margin branches, including
            // the "---" case.
            val marginLevelColor = AccountInfoFormatter.marginLevelOf(shareAccountBean).let { AccountInfoFormatter.colorFor(it, context) }
            binding?.marginLevelText?.setTextColorDiff(marginLevelColor)

        } else {
            // Placeholders go through the Diff helpers, like the real values do.
            binding?.equityText?.setTextDiff("...")
            binding?.accountText?.setTextDiff("")
            binding?.profitText?.setTextDiff("...")
            binding?.profitText?.setTextColorDiff(primaryColor)
            binding?.marginLevelText?.setTextDiff("...")
            binding?.marginLevelText?.setTextColorDiff(primaryColor)
        }
    }

    fun setOnMarginLevelClick(callback: (() -> Unit)?) {
        this.marginLevelCallback = callback
    }

    fun showBannerEffect(bannerVisible: Boolean) {
        // GONE also frees the banner's layout space, not just its pixels.
        binding?.bannerView?.visibility = if (bannerVisible) View.VISIBLE else View.GONE
    }
}
