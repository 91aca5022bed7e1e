package unnamed

import android.view.View

/** What a banner card reports to the container that shows it. */
interface MessageActionListener {
    /** The user dismissed this card (swiped it away or tapped its close). */
    fun onDismiss(messageView: View)
}
