package unnamed

import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Sets [action] as the click of this view, ignoring a click that comes less than [interval] ms
 * after the last one taken (a double tap opens a screen or sends a request once).
 */
fun View.clickNoRepeat(interval: Long = 500L, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < interval) return@setOnClickListener
        lastClick = now
        action(view)
    }
}

/** A row tap of this list that ignores a second tap within 500 ms (see [ViewUtils2.itemClickNoRepeat]). */
fun BaseQuickAdapter<*, *>.itemClickNoRepeat(action: (BaseQuickAdapter<*, *>, View, Int) -> Unit) =
    ViewUtils2.itemClickNoRepeat(this, action)

/** The same row tap under the name the wallet lists use. */
fun BaseQuickAdapter<*, *>.throttleFirstItemClick(action: (BaseQuickAdapter<*, *>, View, Int) -> Unit) =
    ViewUtils2.itemClickNoRepeat(this, action)

/** A tap on a row's child view (one named by addChildClickViewIds), ignoring a second within 500 ms. */
fun BaseQuickAdapter<*, *>.throttleFirstItemChildClick(action: (BaseQuickAdapter<*, *>, View, Int) -> Unit) =
    ViewUtils2.setOnItemChildClickNoRepeat(this, action)

/** [View.clickNoRepeat] called with the view as its first argument; a null view gets no listener. */
fun clickNoRepeat(view: View?, action: (View) -> Unit) {
    view?.clickNoRepeat(action = action)
}
