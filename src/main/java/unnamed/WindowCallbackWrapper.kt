package unnamed

import android.view.Window

/**
 * The window's callback, wrapped to hold work that waits for the decor view: each pending callback
 * runs when the content is set (the decor exists then) and stays only while it returns true.
 */
class WindowCallbackWrapper(wrapped: Window.Callback?) : androidx.appcompat.view.WindowCallbackWrapper(wrapped) {

    val pendingCallbacks: MutableList<() -> Boolean> = mutableListOf()

    override fun onContentChanged() {
        super.onContentChanged()
        val iterator = pendingCallbacks.iterator()
        while (iterator.hasNext()) {
            if (!iterator.next().invoke()) iterator.remove()
        }
    }
}
