package unnamed

import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/** An item click listener that ignores clicks within [interval] ms of the last one it took. */
fun BaseQuickAdapter<*, *>.setOnItemClickNoRepeat(
    interval: Long = 500L,
    listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) {
    // The first click always counts, however soon after boot it comes.
    var last = -interval
    setOnItemClickListener { adapter, view, position ->
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            listener(adapter, view, position)
        }
    }
}

/** The same listener under the names the photo, news, search and notice screens call. */
fun BaseQuickAdapter<*, *>.onItemClick(listener: (adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) -> Unit) =
    setOnItemClickNoRepeat(listener = listener)

fun BaseQuickAdapter<*, *>.setThrottledOnItemClickListener(listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) =
    setOnItemClickNoRepeat(listener = listener)

fun BaseQuickAdapter<*, *>.itemClickNoRepeat(listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) =
    setOnItemClickNoRepeat(listener = listener)

fun BaseQuickAdapter<*, *>.throttleFirstItemClick(listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) =
    setOnItemClickNoRepeat(listener = listener)

fun BaseQuickAdapter<*, *>.setItemClickListener(listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) =
    setOnItemClickNoRepeat(listener = listener)

fun BaseQuickAdapter<*, *>.setOnItemClickListenerWithInterval(listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) =
    setOnItemClickNoRepeat(listener = listener)

/** A tap on a row's child view (one named by addChildClickViewIds), ignoring a second within 500 ms. */
fun BaseQuickAdapter<*, *>.throttleFirstItemChildClick(listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) =
    ViewUtils2.setOnItemChildClickNoRepeat(this, listener)

fun BaseQuickAdapter<*, *>.setItemClick(listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) =
    setOnItemClickNoRepeat(listener = listener)

/** An item child click listener that ignores clicks within 500 ms of the last one it took. */
fun BaseQuickAdapter<*, *>.onItemChildClick(listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) =
    ViewUtils2.setOnItemChildClickNoRepeat(this, listener)

fun BaseQuickAdapter<*, *>.setOnItemClickDebounced(listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) =
    setOnItemClickNoRepeat(listener = listener)

fun BaseQuickAdapter<*, *>.setOnItemChildClickDebounced(listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) =
    onItemChildClick(listener)
