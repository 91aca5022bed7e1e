package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.trade.bean.SymbolItemBean

/**
 * A new list of copies of the rows, each with its own product, so a list adapter's diff sees what
 * changed since the last list it was given.
 */
fun copyList(list: List<SymbolItemBean>): List<SymbolItemBean> = list.map { it.deepCopy() }

/** [copyList] into an ArrayList. */
fun List<SymbolItemBean>.toNewArrayList(): ArrayList<SymbolItemBean> = ArrayList(copyList(this))

/**
 * Tells [listener] whether the list is being scrolled (dragged or settling), with the distance of
 * each move; (false, 0, 0) once it comes to rest.
 */
fun RecyclerView.addScrollListener(listener: (isScrolling: Boolean, dx: Int, dy: Int) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) listener(false, 0, 0)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) listener(true, dx, dy)
        }
    })
}

/** Tells [listener] true while the pages are being swiped or settle, false once they rest. */
fun ViewPager2.addPageScrollListener(listener: (isScrolling: Boolean) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            listener(state != ViewPager2.SCROLL_STATE_IDLE)
        }
    })
}

/**
 * Watches the window's visible frame while this view is attached: the keyboard counts as open when
 * it hides more than a quarter of the root view. [listener] hears each change with the hidden
 * height and the keyboard's height (the hidden height less what was hidden with no keyboard).
 */
fun View.onKeyboardVisibilityChanged(listener: (isOpen: Boolean, heightDiff: Int, keyboardHeight: Int) -> Unit) {
    var wasOpen: Boolean? = null
    var baseline = Int.MAX_VALUE
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect()
        rootView.getWindowVisibleDisplayFrame(frame)
        val heightDiff = (rootView.height - frame.height()).coerceAtLeast(0)
        val isOpen = heightDiff > rootView.height / 4
        if (!isOpen) baseline = minOf(baseline, heightDiff)
        if (isOpen != wasOpen) {
            wasOpen = isOpen
            val keyboardHeight = if (isOpen) heightDiff - baseline.coerceAtMost(heightDiff) else 0
            listener(isOpen, heightDiff, keyboardHeight)
        }
    }
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

        override fun onViewDetachedFromWindow(v: View) {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    })
    if (isAttachedToWindow) viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
}
