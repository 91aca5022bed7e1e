/*
 * A ConstraintLayout card that shows account figures (equity, account number, profit) and an
 * account-opening guide made of an action button, a subtitle and a scrolling text area. The owner
 * picks a guide state through setKycDemoStatus, setNormalDemoStatus or setLiveStatus. Each sets
 * the button and subtitle labels and hands a list of strings to setTextScrollingProcessing, which
 * registers a LineSplitLayoutListener. After the next layout pass, that listener splits the
 * strings into display lines and starts the scroll. refreshOpenGuideBoard fills in the figures and
 * appInBackgroundMoreThan1m resets them to placeholders. A button click first runs
 * onGoLiveCallback and then logs analytics based on the button's current label.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import cn.com.torrovo.data.account.AccountOpeningGuideObj
import cn.com.torrovo.data.init.ShareAccountInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountGuideBinding
import unnamed.AnalyticsHelper
import unnamed.AppInitManager
import unnamed.ContextColorUtils
import unnamed.LocaleHelper
import unnamed.StringUtils
import unnamed.formatAmount
import unnamed.StorageConfig
import unnamed.setTextColorDiff
import unnamed.setTextDiff
import unnamed.UserSession
import java.util.Locale

class AccountGuideView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is nullable even though it is assigned at construction, so every access below
     * goes through safe calls and does nothing when it is null. It is inflated with this view as
     * the parent.
     */
    private var binding: AccountGuideBinding? =
        AccountGuideBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Resolved from the theme attribute on first use and then cached. It is the profit colour in
     * both placeholder paths.
     */
    private val color_c1e1e1e_cebffffff: Int by lazy {
        ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
    }

    /**
     * When left null, a click only records analytics.
     */
    var onGoLiveCallback: (() -> Unit)? = null

    init {
        // The callback runs before tracking, and tracking reads the button label at click time, so
        // the label that gets logged is whatever the button shows at the moment it is tapped.
        binding?.actionButton?.setOnClickListener {
            onGoLiveCallback?.invoke()
            trackButtonClick()
        }
    }

    /**
     * Only hiding the view stops the scroll. Making it visible again does not restart it.
     * Scrolling starts only from LineSplitLayoutListener, after a state setter has registered one.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == INVISIBLE || visibility == GONE) {
            binding?.scrollTextView?.stopScroll()
        }
    }


    /**
     * Shows the same placeholders as the logged-out branch of refreshOpenGuideBoard, but assigns
     * the text and colour directly instead of through setTextDiff.
     */
    fun appInBackgroundMoreThan1m() {
        binding?.equityText?.text = "..."
        binding?.accountNumberText?.text = ""
        binding?.profitText?.setTextColor(color_c1e1e1e_cebffffff)
        binding?.profitText?.text = "..."
    }

    /**
     * Every label in this class comes from here, so the comparisons in trackButtonClick match the
     * button text exactly when that text was set through this method.
     */
    fun getString(resId: Int, formatText: String? = null): String {
        return if (formatText == null) {
            StringUtils.format(context?.getString(resId))
        } else {
            StringUtils.format(context?.getString(resId, formatText))
        }
    }

    /**
     * The scroll view is made visible before the listener is added. Each call registers one more
     * listener, and each listener removes itself after its first global layout, so the text is
     * measured at the width the view has in that pass.
     */
    private fun setTextScrollingProcessing(textIds: ArrayList<String>) {
        binding?.let {
            it.scrollTextView.visibility = VISIBLE
            it.scrollTextView.viewTreeObserver.addOnGlobalLayoutListener(
                LineSplitLayoutListener(
                    textIds,
                    it
                )
            )
        }
    }

    /**
     * Returns exactly two strings: the fixed "few more steps" line, then a second line chosen by
     * regulator and step. When the data is null or regulator is not 1, step "0" gives a joined
     * feature list, step "1" gives 3 min 30 secs, and any other step, null included, gives 2 min
     * 30. When regulator is 1, the step picks the time.
     */
    fun buildEstimatedTimeTexts(accountGuideData: AccountOpeningGuideObj?): ArrayList<String> {
        val texts = arrayListOf(getString(R.string.few_more_steps_to_go_live))
        // 是否中文环境下
        val isChina = LocaleHelper.getLocale() == Locale.CHINA
        // Joins minutes and seconds outside the Chinese locale. For step "1" this builds "3" + min
        // + " & " + "30" + secs, which is then inserted into estimated_x_left.
        val secs = " & "
        val text2 =
            if (accountGuideData == null || accountGuideData.regulator != 1) {
                when (accountGuideData?.step) {
                    "0" -> getString(R.string.global_market_access) + getString(R.string.spreads_from2) + getString(
                        R.string.one_click_trading
                    )

                    "1" -> {
                        val timeText =
                            "3" + getString(R.string.min) + (if (isChina) "" else secs) + "30" + getString(
                                R.string.secs
                            )
                        getString(R.string.estimated_x_left, timeText)
                    }

                    else -> {
                        val timeText =
                            "2" + getString(R.string.min) + (if (isChina) "" else secs) + "30 " + getString(
                                R.string.secs
                            )
                        getString(R.string.estimated_x_left, timeText)
                    }
                }
            } else {
                when (accountGuideData.step) {
                    "1-1" -> {
                        val timeText =
                            "3" + getString(R.string.min) + (if (isChina) "" else secs) + "30" + getString(
                                R.string.secs
                            )
                        if (accountGuideData.regulator == 1) {
                            getString(R.string.estimated_x_left, timeText)
                        } else {
                            timeText
                        }
                    }

                    "1-2" -> {
                        // This resource takes only the number of minutes, here "3", and formats
                        // the unit itself.
                        val timeText = getString(R.string.estimated_x_minutes_left, "3")
                        if (accountGuideData.regulator == 1) {
                            timeText
                        } else {
                            getString(R.string.estimated_x_left, timeText)
                        }
                    }

                    "2", "2-1" -> {
                        val timeText =
                            "2" + getString(R.string.min) + (if (isChina) "" else secs) + "30" + getString(
                                R.string.secs
                            )
                        if (accountGuideData.regulator == 1) {
                            getString(R.string.estimated_x_left, timeText)
                        } else {
                            timeText
                        }
                    }

                    "2-2" -> {
                        val timeText =
                            "2" + getString(R.string.min) + (if (isChina) "" else secs) + "30" + getString(
                                R.string.secs
                            )
                        getString(R.string.estimated_x_left, timeText)
                    }

                    "3" -> {
                        getString(R.string.estimated_x_minutes_left, "2")
                    }

                    "4" -> {
                        val timeText =
                            "1" + getString(R.string.min) + (if (isChina) "" else secs) + "30" + getString(
                                R.string.secs
                            )
                        getString(R.string.estimated_x_left, timeText)
                    }

                    else -> {
                        getString(R.string.estimated_x_minutes_left, "1")
                    }
                }
            }
        texts.add(text2)
        return texts
    }

    fun trackButtonClick() {
        // When the binding or button is null, toString() yields "null". That matches neither
        // label, so nothing is logged.
        val action = binding?.actionButton?.text.toString()
        if (action == getString(R.string.go_live)) {
            AnalyticsHelper.logEvent("general_trades_top_live_button_click")
        }

        // Labels other than go_live and tv_continue, such as re_submit or upload, log no event.
        if (action == getString(R.string.tv_continue)) {
            AnalyticsHelper.logEventWithMap(
                "register_live_lvl2_button_click", mapOf("Position" to "Trades")
            )
        }
    }

    /**
     * When logged out or AppInitManager is active, this shows placeholders and returns before
     * anything is formatted.
     */
    fun refreshOpenGuideBoard(enableColorRes: Int, shareAccountBean: ShareAccountInfoData) {
        if (!UserSession.isLogin() || AppInitManager.isActive()) {
            binding?.equityText?.let { it.setTextDiff("...") }
            binding?.accountNumberText?.let { it.setTextDiff("") }
            binding?.profitText?.let { it.setTextDiff("...") }
            binding?.profitText?.let { it.setTextColorDiff(color_c1e1e1e_cebffffff) }
            return
        }

        // Formatting runs on Dispatchers.Default and the text is set back on the main thread after this method
        // returns. The account number and profit colour below are set first, synchronously.
        MainScope().launch {
            // The two formats run one after the other, each in its own withContext. The UI updates
            // below run back on the main dispatcher.
            val equity =
                withContext(Dispatchers.Default) {
                    shareAccountBean.equity.formatAmount()
                }
            val profit =
                withContext(Dispatchers.Default) {
                    shareAccountBean.profit.formatAmount()
                }

            binding?.equityText?.let { it.setTextDiff(equity) }
            binding?.profitText?.let {
                // Only a strictly positive profit gets a "+" prefix; for example, 12.5 shows "+"
                // followed by its formatted amount. Zero and negative values are shown exactly as
                // formatted.
                it.setTextDiff((if (shareAccountBean.profit > 0.0) "+$profit" else profit))
            }
        }

        // These run before the coroutine's text is set, so for a moment the new account number and
        // colour can appear next to the previous equity and profit text.
        binding?.accountNumberText?.let { it.setTextDiff(UserSession.getAccountId()) }
        binding?.profitText?.let { it.setTextColorDiff(enableColorRes) }
    }

    /**
     * Always shows the same three feature lines that the type 2, step "0" branch of the other
     * setters uses.
     */
    fun setKycDemoStatus() {
        binding?.actionButton?.text = getString(R.string.go_live)
        binding?.subtitleText?.text = getString(R.string.start_trading_live)

        setTextScrollingProcessing(
            arrayListOf(
                getString(R.string.one_click_trading),
                getString(R.string.global_market_access),
                getString(R.string.spreads_from2)
            )
        )
    }

    /**
     * The checks run in order: type 1, 3, 4, then type 2 with a step starting with "0" (this
     * matches "0" and also "0-1"). Null data, any other type, or type 2 with another step leaves
     * the button, subtitle and scroll text unchanged.
     */
    fun setNormalDemoStatus(accountGuideData: AccountOpeningGuideObj?) {
        if (accountGuideData?.type == 1) {
            binding?.actionButton?.text = getString(R.string.tv_continue)
            binding?.subtitleText?.text = getString(R.string.you_almost_there)
            // Type 1 is the only state whose scroll text depends on the step and regulator.
            setTextScrollingProcessing(buildEstimatedTimeTexts(accountGuideData))
            return
        }
        if (accountGuideData?.type == 3) {
            binding?.actionButton?.text = getString(R.string.re_submit)
            binding?.subtitleText?.text =
                getString(R.string.incomplete_application)

            setTextScrollingProcessing(
                arrayListOf(
                    getString(
                        R.string.update_your_information
                    )
                )
            )

            return
        }
        if (accountGuideData?.type == 4) {
            binding?.actionButton?.text = getString(R.string.upload)
            binding?.subtitleText?.text =
                getString(R.string.unsuccessful_application)

            setTextScrollingProcessing(
                arrayListOf(
                    getString(
                        R.string.re_upload_documents
                    )
                )
            )

            return
        }
        if (accountGuideData?.type == 2 && accountGuideData.step?.startsWith("0") == true) {
            binding?.actionButton?.text = getString(R.string.go_live)
            binding?.subtitleText?.text = getString(R.string.start_trading_live)

            setTextScrollingProcessing(
                arrayListOf(
                    getString(R.string.one_click_trading),
                    getString(R.string.global_market_access),
                    getString(R.string.spreads_from2)
                )
            )

        }
    }

    /**
     * Maps each type to the same labels and scroll text as setNormalDemoStatus, with the same
     * order of checks and the same no-op when no branch matches.
     */
    fun setLiveStatus(accountGuideData: AccountOpeningGuideObj?) {
        if (accountGuideData?.type == 1) {
            binding?.actionButton?.text = getString(R.string.tv_continue)
            binding?.subtitleText?.text = getString(R.string.you_almost_there)
            setTextScrollingProcessing(buildEstimatedTimeTexts(accountGuideData))
            return
        }
        if (accountGuideData?.type == 3) {
            binding?.actionButton?.text = getString(R.string.re_submit)
            binding?.subtitleText?.text =
                getString(R.string.incomplete_application)

            setTextScrollingProcessing(
                arrayListOf(
                    getString(
                        R.string.update_your_information
                    )
                )
            )

            return
        }
        if (accountGuideData?.type == 4) {
            binding?.actionButton?.text = getString(R.string.upload)
            binding?.subtitleText?.text =
                getString(R.string.unsuccessful_application)

            setTextScrollingProcessing(
                arrayListOf(
                    getString(
                        R.string.re_upload_documents
                    )
                )
            )

            return
        }
        if (accountGuideData?.type == 2 && accountGuideData.step?.startsWith("0") == true) {
            binding?.actionButton?.text = getString(R.string.go_live)
            binding?.subtitleText?.text = getString(R.string.start_trading_live)

            setTextScrollingProcessing(
                arrayListOf(
                    getString(R.string.one_click_trading),
                    getString(R.string.global_market_access),
                    getString(R.string.spreads_from2)
                )
            )
        }
    }
}
