package unnamed

import android.view.View

/** View helpers called by name from Java and Kotlin screens. */
object ViewUtils2 {

    /** See [View.clickNoRepeat]. */
    @JvmStatic
    @JvmOverloads
    fun clickNoRepeat(view: View?, interval: Long = 500L, action: (View) -> Unit) {
        view?.clickNoRepeat(interval, action)
    }
}
