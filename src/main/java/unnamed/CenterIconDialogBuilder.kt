package unnamed

import android.app.Activity
import android.widget.TextView
import androidx.annotation.RawRes

/** Builder of the action dialogs that show a Lottie icon over the title and a link under the text. */
abstract class CenterIconDialogBuilder(activity: Activity?) : DialogBuilder(activity) {
    @RawRes
    var iconRes: Int = 0
    var linkText: CharSequence? = null
    var linkListener: ((TextView) -> Unit)? = null

    fun setLottieIcon(@RawRes iconRes: Int) = apply { this.iconRes = iconRes }

    fun setLinkText(linkText: CharSequence?) = apply { this.linkText = linkText }

    fun setOnLinkListener(listener: ((TextView) -> Unit)?) = apply { linkListener = listener }
}
