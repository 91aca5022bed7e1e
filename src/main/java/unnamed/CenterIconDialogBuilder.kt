package unnamed

import android.app.Activity
import android.widget.TextView

/** Builder of the action dialogs that show a Lottie icon over the title and a link under the text. */
abstract class CenterIconDialogBuilder(activity: Activity?) : DialogBuilder(activity) {
    var linkText: CharSequence? = null
    var linkListener: ((TextView) -> Unit)? = null

    override fun setLottieIcon(iconRes: Int): CenterIconDialogBuilder = apply { this.iconRes = iconRes }

    fun setLinkText(linkText: CharSequence?) = apply { this.linkText = linkText }

    fun setOnLinkListener(listener: ((TextView) -> Unit)?) = apply { linkListener = listener }
}
