/*
 * Mirrors connection events on an optional status label. Each ConnectionMonitor callback forwards
 * to a show or hide method that sets the label's text and visibility, and every method does
 * nothing when textView is null.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class ConnectionStatusPresenter(private val textView:TextView?,
                                     private val lifecycleOwner:LifecycleOwner):ConnectionMonitor.EventListener(){
    override fun onConnecting() {
        showConnecting()
    }

    fun showConnecting() {
        textView?.run {
            text = context.getString(R.string.connecting)+"..."
            visibility = View.VISIBLE
        }
    }

    override fun onConnected() {
        showConnected()
    }

    // Only while the label is visible: show "connected" and hide the label a second later.
    fun showConnected() {
        textView?.takeIf { it.visibility == View.VISIBLE}?.run {
            text = context.getString(R.string.connected)

            // The delay runs in the lifecycle scope, so it is cancelled along with the owner, and
            // the label then stays visible; if it completes, the label is hidden whatever text it
            // shows by then.
            lifecycleOwner.lifecycleScope.launch {
                delay(1000)
                this@run.visibility = View.GONE
            }
        }
    }

    override fun onSlowConnection() {
        showSlowConnection()
    }

    fun showSlowConnection() {
        textView?.run {
            text = context.getString(R.string.slow_connection)
            visibility = View.VISIBLE
        }
    }

    override fun onReconnecting() {
        showReconnecting()
    }

    fun showReconnecting() {
        textView?.run {
            text = context.getString(R.string.reconnecting)
            visibility = View.VISIBLE
        }
    }

    /**
     * A disconnect hides nothing but the slow connection notice; a connecting or reconnecting
     * label stays visible.
     */
    override fun onDisconnected() {
        hideSlowConnection()
    }

    // Hides the label only if it still shows the slow connection notice.
    fun hideSlowConnection() {
      textView?.takeIf { it.text == it.context.getString(R.string.slow_connection) }
          ?.run { visibility = View.GONE }
    }
}
