package unnamed

import android.content.Context
import cn.com.torrovo.common.view.bannermessage.data.MessageItem
import cn.com.torrovo.common.view.bannermessage.view.BaseMessageCard
import cn.com.torrovo.common.view.bannermessage.view.DefaultMessageCard

/** Makes the card view MessageBannerManager puts on screen for one queued message. */
object MessageCardFactory {
    @JvmStatic
    fun createCard(context: Context, item: MessageItem): BaseMessageCard =
        DefaultMessageCard(context).apply { bind(item) }
}
