package unnamed

import cn.com.torrovo.signals.model.LiveViewModel

/**
 * The chat kinds the live chat's filter takes as its brand.
 */
object ChatType {
    /** A viewer's chat message in a live room. */
    const val CHAT = LiveViewModel.CHAT_BRAND
}
