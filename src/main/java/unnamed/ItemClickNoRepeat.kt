package unnamed

import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/** An item click listener that ignores clicks within [interval] ms of the last one it took. */
fun BaseQuickAdapter<*, *>.setOnItemClickNoRepeat(
    interval: Long = 500L,
    listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) {
    var last = 0L
    setOnItemClickListener { adapter, view, position ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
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

fun BaseQuickAdapter<*, *>.setItemClick(listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) =
    setOnItemClickNoRepeat(listener = listener)
