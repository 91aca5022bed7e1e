package unnamed

import android.app.Activity
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.discover.ChartTokenBean
import cn.com.torrovo.data.discover.LiveInfoBean
import cn.com.torrovo.data.discover.PromoEventData
import cn.com.torrovo.data.enums.EnumLinkSkipState

/**
 * The view side of the live room's presenter (LivePresenter): what the room's requests hand back; and of the live
 * list's (LiveListPresenter).
 */
interface LiveView : BaseView {

    /** The room's counts ([data] of getChannelById). */
    fun showWatchCount(data: LiveInfoBean?)

    /** A new chat [token]: the chat socket opens again with it. */
    fun onChatToken(token: String)

    /** The presenter's chat list changed. */
    fun refreshChatMessages()

    /** Joined the room's watchers: [obj] holds the chat token. */
    fun onAddAWSLive(obj: ChartTokenBean)

    /** The room's like count after a like. */
    fun showLikes(count: Long)

    /** The filter let [chatContent] through under [chatId]: it goes to the room. */
    fun onChatContentPassed(chatContent: String, chatId: String)

    /** The filter refused the text; [chatContent] is its reason. */
    fun onChatContentBlocked(chatContent: String)

    /** The promotions that the room shows. */
    fun showLivePromo(list: ArrayList<PromoEventData>)

    /** The trading account's state [obj], asked for on the way to [state]. */
    fun onAccountState(state: EnumLinkSkipState, obj: MT4AccountTypeObj?)

    /** The live list's presenter (LiveListPresenter) changed its rows; a room has no list, so it ignores this. */
    fun refreshAdapter() {}

    /** A live list request failed (LiveListPresenter); a room reports its own failures. */
    fun onError() {}

    /** The screen, for the pages the presenter opens. */
    fun getHostActivity(): Activity = activity
}
