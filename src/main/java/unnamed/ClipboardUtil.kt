package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import cn.com.torrovo.common.application.VauApplication

/** Copies text to the system clipboard and tells the user so. */
/** The same copier under the name the strategy screen calls. */
typealias ClipboardHelper = ClipboardUtil

object ClipboardUtil {

    @JvmStatic
    fun copyText(text: CharSequence?, toast: String? = null) {
        val clipboard = VauApplication.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        if (!toast.isNullOrEmpty()) ToastUtil.show(toast)
    }
}
