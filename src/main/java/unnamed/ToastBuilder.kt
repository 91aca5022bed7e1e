package unnamed

import androidx.annotation.DrawableRes
import cn.com.torrovo.common.view.bannermessage.data.MessageItem

/**
 * Builds the banner message that MessageBannerManager shows at the top of the screen: an icon, the
 * message line and an optional detail line under it.
 */
class ToastBuilder {
    @DrawableRes
    private var icon: Int = 0
    private var title: String = ""
    private var content: String = ""
    private var viewType: Int = MessageItem.VIEW_TYPE_DEFAULT

    fun setIcon(@DrawableRes icon: Int) = apply { this.icon = icon }

    /** The message line. */
    fun setTitle(title: String?) = apply { this.title = title.orEmpty() }

    fun setMessage(message: String?) = setTitle(message)

    fun setContent(content: String?) = setTitle(content)

    /** The smaller line under the message; hidden when blank. */
    fun setDetail(detail: String?) = apply { this.content = detail.orEmpty() }

    /** The card layout: MessageItem.VIEW_TYPE_DEFAULT or VIEW_TYPE_SPECIAL. */
    fun setType(viewType: Int) = apply { this.viewType = viewType }

    fun build(): MessageItem = MessageItem(icon = icon, title = title, content = content, viewType = viewType)
}
