/*
 * Refetches the watchlist when EventBus posts "data_success_goods" or
 * "login_error_change_of_group", using the fragment-scoped WatchlistViewModel. The viewModel field
 * is lateinit and is assigned in onCreate before EventBus registration, so no event can reach it
 * uninitialized. Both events share the same rule: a request is made only while
 * ShareDataManager.spareList is empty.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.trade.perform.WatchlistViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WatchlistRefreshHandler(private val fragment: Fragment) : BaseController() {

    private lateinit var viewModel: WatchlistViewModel

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel = ViewModelProvider(fragment).get(WatchlistViewModel::class.java)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
    }

    /**
     * 监听列表加载数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(method: String) {
        when (method) {
            "data_success_goods" -> {
                //获取列表数据
                if (ShareDataManager.spareList.isEmpty()) {
                    // requestNum is reset to 1 before each request, so every refetch starts from
                    // the same counter value.
                    viewModel.requestNum = 1
                    viewModel.requestWatchlist()
                }
            }

            "login_error_change_of_group" -> {
                //获取列表数据
                if (ShareDataManager.spareList.isEmpty()) {
                    viewModel.requestNum = 1
                    viewModel.requestWatchlist()
                }
            }
        }
    }
}
