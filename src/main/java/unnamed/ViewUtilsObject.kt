package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView

/** View helpers that screens call as ViewUtils.x (the top-level ones live in ViewUtils.kt). */
object ViewUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the action on the main thread after the delay (0: once the current message is done). */
    @JvmStatic
    @JvmOverloads
    fun postDelayed(delayMillis: Long = 0L, action: () -> Unit) {
        mainHandler.postDelayed(action, delayMillis)
    }

    /** A click listener that ignores clicks coming within intervalMillis of the last one it let through. */
    @JvmStatic
    @JvmOverloads
    fun clickNoRepeat(view: View?, intervalMillis: Long = 500L, onClick: (View) -> Unit) {
        var lastClick = 0L
        view?.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastClick == 0L || now - lastClick >= intervalMillis) {
                lastClick = now
                onClick(it)
            }
        }
    }

    /** Sets the text when the view is there; null text shows empty. */
    @JvmStatic
    fun setText(view: TextView?, text: CharSequence?) {
        view?.text = text ?: ""
    }

    /** True when the view lays out right to left (Arabic). */
    @JvmStatic
    fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
