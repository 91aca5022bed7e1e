package unnamed

import android.view.View

/**
 * Keeps a page's submit button enabled only while the page has what it needs: the button shows
 * its enabled or disabled state, and its click action runs only while enabled.
 */
class ButtonStateHelper {
    private var enabled = false
    private var button: View? = null

    fun initEnabled(enabled: Boolean) = apply { this.enabled = enabled }

    fun bindButton(button: View) = apply {
        this.button = button
        applyState()
    }

    fun onClick(action: () -> Unit) = apply {
        button?.setOnClickListener { if (enabled) action() }
    }

    fun updateEnabled(enabled: Boolean) {
        this.enabled = enabled
        applyState()
    }

    private fun applyState() {
        button?.isEnabled = enabled
        button?.alpha = if (enabled) 1f else 0.4f
    }
}
