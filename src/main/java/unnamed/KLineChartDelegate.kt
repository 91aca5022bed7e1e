package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.page.setting.viewmodel.KLineChartNewViewModel

/**
 * The K-line page's chart tab as a part of the page (added for accounts that may trade): each time
 * the page comes back to the front it asks for the symbol's traders' sentiment and its day, week and
 * month price changes, which the chart tab's sentiment bar and change row show.
 */
class KLineChartDelegate(
    private val activity: FragmentActivity,
    private val chartFragment: Fragment
) : BaseFragment2 {

    /** The chart state the page's fragments share (scoped to the page). */
    private val chartViewModel: KLineChartNewViewModel by lazy {
        ViewModelProvider(activity)[KLineChartNewViewModel::class.java]
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        onRefreshRequested()
    }

    override fun onRefreshRequested() {
        if (!chartFragment.isAdded || chartViewModel.data == null) return
        chartViewModel.tradeOrderTradeEmotion()
        chartViewModel.tradeOrderTradePriceChange()
    }
}
