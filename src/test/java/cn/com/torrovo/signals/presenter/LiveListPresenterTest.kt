package cn.com.torrovo.signals.presenter

import android.app.Activity
import android.content.Context
import backend.Backend
import backend.TabsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.discover.ChartTokenBean
import cn.com.torrovo.data.discover.LiveInfoBean
import cn.com.torrovo.data.discover.PromoEventData
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.idleUntil
import cn.com.torrovo.signals.model.LiveListModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import unnamed.LiveView
import unnamed.UserSession

/**
 * The MVP live list (LiveListPresenter on LiveListModel). Nothing in the program creates it (LiveListFragment runs on
 * its view model), so it is joined here as a BaseFrame screen joins its presenter: the list view, then a refresh.
 */
@RunWith(AppTestRunner::class)
class LiveListPresenterTest {

    private val live = TabsState.LiveStream("ll-live", "Gold this week", live = true)
    private val past = TabsState.LiveStream("ll-past", "Oil in review", live = false)

    /** The list's view: counts what the presenter tells it. */
    private class ListView(private val host: Activity) : LiveView {
        var refreshed = 0
        override val context: Context get() = host
        override fun getAc(): Activity = host
        override fun showNetDialog() {}
        override fun hideNetDialog() {}
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun refreshAdapter() { refreshed++ }
        override fun showWatchCount(data: LiveInfoBean?) {}
        override fun onChatToken(token: String) {}
        override fun refreshChatMessages() {}
        override fun onAddAWSLive(obj: ChartTokenBean) {}
        override fun showLikes(count: Long) {}
        override fun onChatContentPassed(chatContent: String, chatId: String) {}
        override fun onChatContentBlocked(chatContent: String) {}
        override fun showLivePromo(list: ArrayList<PromoEventData>) {}
        override fun onAccountState(state: EnumLinkSkipState, obj: MT4AccountTypeObj?) {}
    }

    @After
    fun tearDown() {
        Backend.state.tabs.liveStreams.removeAll(listOf(live, past))
    }

    @Test
    fun aRefreshListsTheLiveStreamsThenThePastOnesUnderTheirHeader() {
        Backend.state.tabs.liveStreams.addAll(listOf(live, past))
        UserSession.setToken("token-list")
        val view = ListView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val presenter = LiveListPresenter()
        presenter.mContext = RuntimeEnvironment.getApplication()
        presenter.setVM(view, LiveListModel())

        presenter.refreshLiveList(true)
        idleUntil("the list", stepMillis = 50) { view.refreshed == 1 }
        assertEquals(listOf("Gold this week", "Past webinar", "Oil in review"),
            presenter.dataListTotal.map { it.ivestreamTitle?.ifEmpty { null } ?: it.titleType })
        assertEquals(listOf(1, 3), presenter.dataListTotal.take(2).map { it.itemType })
        assertEquals(1, presenter.totalPage)

        // The second page is empty; past the last page nothing is asked for: the list only refreshes with its rows.
        presenter.loadMoreLiveList()
        presenter.loadMoreLiveList()
        idleUntil("the refresh", stepMillis = 50) { view.refreshed == 3 }
        assertEquals(3, presenter.dataListTotal.size)
    }
}
