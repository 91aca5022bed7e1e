package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import cn.com.torrovo.common.application.VauApplication

/** Copies text to the system clipboard and tells the user so. */

object ClipboardUtil {

    @JvmStatic
    fun copyText(text: CharSequence?, toast: String? = null) {
        val clipboard = VauApplication.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        if (!toast.isNullOrEmpty()) ToastUtils.show(toast)
    }

    /** [text] with its parts around [separator] trimmed (see String.formatBySeparator). */
    @JvmStatic
    fun formatBySeparator(text: String?, separator: String): String? = text?.formatBySeparator(separator)
}

/** This text with [separator] put wherever a number and a word meet ("12.5USD" gives "12.5 USD"). */
fun String.insertSpaceBetweenNumberAndText(separator: String): String =
    replace(Regex("(?<=\\d)(?=\\p{L})|(?<=\\p{L})(?=\\d)"), separator)

/** Copies this text to the clipboard and shows [toast]. */
fun String.copyToClipboard(toast: String? = null) = ClipboardUtil.copyText(this, toast)
