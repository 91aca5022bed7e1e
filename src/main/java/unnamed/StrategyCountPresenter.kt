/*
 * Shows the user's public strategy count against its maximum in a fragment's strategy layout and
 * opens a signal screen when that layout is clicked. onCreate registers with EventBus, gets the
 * fragment-scoped StrategyViewModel, sets the background and label, launches collection of
 * strategyCount, and only then asks the view model to load the count. Counts arrive by two paths,
 * the view model flow and a "refresh_strategy_count" DataEvent, and both end in setStrategyCount.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

import android.annotation.SuppressLint
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.strategy.StProfileSummaryBean
import cn.com.torrovo.signals.stsignal.activity.StProviderToPublicTradeActivity
import cn.com.torrovo.signals.stsignal.center.activity.StSignalCenterActivityMain
import cn.com.torrovo.trade.perform.StrategyViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Presenter class for managing strategy count information and interactions.
 */
class StrategyCountPresenter(
    val fragment: Fragment,
    private val binding: FragmentStOrderThemeBinding
) : BaseController() {

    private var viewModel: StrategyViewModel? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registering here lets EventBus deliver onDataEvent on the main thread from creation
        // onward.
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(fragment)[StrategyViewModel::class.java]
        updateBackground()
        showStrategyLabel()
        launchStrategyCountCollection()

        // The load is requested after the collector is launched; its result reaches the views
        // through strategyCount, not through a return value.
        viewModel?.stStrategyCount()
    }

    /**
     * Shows the strategy label.
     */
    fun showStrategyLabel() {
        binding.layoutStrategy.tvStrategyLabel.text = "${fragment.getString(R.string.my_strategies)}: "
    }

    /**
     * Sets up the click listener and launches strategy count collection from viewModel.
     */
    fun launchStrategyCountCollection() {
        // A click anywhere on the strategy layout root goes to onManualTradeClick.
        ViewUtils.clickNoRepeat(binding.layoutStrategy.root) {
            onManualTradeClick()
        }
        /**
         * Launches a coroutine to collect strategy count data and update UI.
         */
        CoroutineBuilders.launch(fragment.lifecycleScope) {
            // flowWithLifecycle stops collecting when the fragment drops below STARTED and
            // restarts on return; with a null viewModel nothing is collected.
            viewModel?.strategyCount?.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)?.collect {
                setStrategyCount(it.data?.publicStrategyCount, it.data?.maxStrategyCount)
            }
        }

    }

    /**
     * Updates the background depending on [LocaleHelper.isArabic].
     */
    fun updateBackground() {
        // Chooses between two background drawables depending on whether the locale is Arabic.
        if (LocaleHelper.isArabic()) {
            binding.layoutStrategy.strategyContainer.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c262930_r10_br_tr)
        } else {
            binding.layoutStrategy.strategyContainer.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c262930_r10_bl_tl)
        }
    }

    /**
     * Handles manual trade click events.
     */
    fun onManualTradeClick() {
        // Logged-in users open the signal center, others open StProviderToPublicTradeActivity; the
        // analytics event below is logged in both cases.
        if (UserSession.isLogin()) {
            StSignalCenterActivityMain.start(fragment.requireActivity())
        } else {
            fragment.startActivity(
                Intent(
                    fragment.requireActivity(),
                    StProviderToPublicTradeActivity::class.java
                )
            )
        }
        AnalyticsHelper.logEvent("ct_order_manual_trade_manage_btn_click")
    }

    /**
     * Sets the strategy count.
     */
    fun setStrategyCount(currentCount: String?, maxCount: String?) {
        // Missing values fall back to defaults, e.g. current "3" with a null max shows "3" and
        // "/10".
        binding.layoutStrategy.tvStrategyCount.text = currentCount ?: "0"
        binding.layoutStrategy.tvMaxStrategyCount.text = "/${maxCount ?: "10"}"
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        when (event.tag) {
            // Strategy count received
            "refresh_strategy_count" -> {
                // A null payload gives null counts, shown as "0" and "/10"; events with any other
                // tag are ignored.
                val bean = event.data as StProfileSummaryBean?
                setStrategyCount(bean?.publicStrategyCount, bean?.maxStrategyCount)
            }
        }
    }
}
