/*
 * Shows a horizontal list of most-copied strategies with a trailing footer and a view-more link.
 * setData fills the adapter and shows the view, or hides it for a null or empty list. Tapping a
 * card opens that strategy's detail screen and tracks the click. Tapping view-more or the footer
 * posts a debounced StickyEvent on the default EventBus carrying the condition "strategy_default".
 */
package cn.com.torrovo.trade.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.data.discover.StrategyMostCopied
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import unnamed.StrategyMostCopiedAdapter
import unnamed.RecommendFooterBinding
import unnamed.SensorsTracker
import unnamed.ViewCopyTradingRecommendBinding
import unnamed.debounceRun
import unnamed.ViewUtils2
import unnamed.setOnItemClickNoRepeat

class CopyTradingRecommendView @JvmOverloads constructor(
    context : Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding = ViewCopyTradingRecommendBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Inflated with recyclerView as parent for layout params but not attached; the adapter adds it
     * as a horizontal footer.
     */
    private val mFooter by lazy { RecommendFooterBinding.inflate(LayoutInflater.from(context), binding.recyclerView, false) }

    private val mAdapter by lazy {
        StrategyMostCopiedAdapter()
            .apply {
                // footer 横向追加在列表末尾
                addFooterView(mFooter.root, orientation = LinearLayout.HORIZONTAL)
                // Only the adapter position selects the strategy; openStrategyDetail does not read
                // its first argument, so -1 has no effect.
                setOnItemClickNoRepeat { _, _, position ->
                    openStrategyDetail(-1, getItem(position), position)
                }
            }
    }

    /**
     * Looked up lazily when a card is first tapped; checkNotNull throws IllegalStateException if
     * no Activity is returned.
     */
    private val mActivity: Activity by lazy { checkNotNull(ViewUtils2.findActivity(this)) }

    init {
        binding.viewMore.setOnClickListener {
            reportCondition("strategy_default")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = mAdapter

        mFooter.root.setOnClickListener {
            reportCondition("strategy_default")
        }
    }

    fun setData(dataList: List<StrategyMostCopied>?) {
        // Only the view's visibility changes on empty input, so the adapter keeps whatever items
        // it last received.
        if (dataList.isNullOrEmpty()) {
            visibility = View.GONE
        } else {

            mAdapter.setList(dataList)
            visibility = View.VISIBLE
        }
    }

    fun openStrategyDetail(position: Int, strategy: StrategyMostCopied?, positionInAdapter: Int) {
        StStrategyDetailsActivityMain.startStrategyDetails(mActivity,
            strategy?.strategyId)

        val attributes = JSONObject()
        // strategyId may be null here; org.json's put with a null value removes the key instead of
        // storing null.
        attributes.put("strategy_id", strategy?.strategyId)

        SensorsTracker.track2("App_home_copytrading_click", attributes)

    }


    fun reportCondition(condition: String) {
        // Both the view-more link and the footer reach this with "strategy_default"; the event is
        // keyed "main_show_signals_item_community" for subscribers on the default bus.
        debounceRun {
            EventBus.getDefault()
                .post(StickyEvent("main_show_signals_item_community", condition))
        }
    }
}
