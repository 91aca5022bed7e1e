package unnamed

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The "connecting" tip over a screen: shown ([onTipShown]) while the quote socket is down and
 * dismissed ([onTipDismissed]) once it is back. It stops listening when [owner] is destroyed.
 */
open class TipPopupBase(private val anchor: View, owner: LifecycleOwner) : QuoteSocketManager.StateListener {

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                QuoteSocketManager.removeStateListener(this@TipPopupBase)
            }
        })
    }

    private val dismiss = Runnable { anchor.visibility = View.GONE }

    override fun onSocketStateChanged(connected: Boolean) {
        anchor.removeCallbacks(dismiss)
        // Once connected, the tip goes a second later (after a screen's own "connected", where it heard the connect) also
        // where a screen's onTipDismissed keeps it, as when the connect came before the screen listened for it.
        if (connected) {
            anchor.postDelayed(dismiss, 1000)
            onTipDismissed()
        } else {
            onTipShown()
        }
    }

    open fun onTipShown() {
        anchor.visibility = View.VISIBLE
    }

    open fun onTipDismissed() {
        anchor.visibility = View.GONE
    }
}
