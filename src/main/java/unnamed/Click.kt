package unnamed

import android.view.View

/** Runs [action] with the view on each click. */
fun <T : View> T.click(action: (T) -> Unit) {
    setOnClickListener { action(this) }
}
