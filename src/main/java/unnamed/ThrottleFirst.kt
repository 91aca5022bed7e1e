package unnamed

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.chad.library.adapter.base.BaseQuickAdapter

/** A lazy value for the main thread only (no lock), as the screens' colour and drawable ids are. */
fun <T> lazyFast(initializer: () -> T): kotlin.Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/** A click listener that takes the first click and ignores the next ones within [interval] ms. */
fun View.clickThrottleFirst(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.clickWithTrigger(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

/** An item click listener that takes the first click and ignores the next ones within 500 ms. */
fun BaseQuickAdapter<*, *>.setOnItemClickThrottleFirst(
    listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) = setOnItemClickNoRepeat(listener = listener)

/** The colour a theme attribute names in this context's theme. */
fun Context.color(attr: Int): Int = ContextColorUtils.getAttrColor(this, attr)

/**
 * Shows a list view model's states in [adapter]: EmptyState carries the whole (first) list, which
 * replaces the rows; RefreshSuccessState a further page, which is appended.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<out UiState<*>>.bindAdapter(owner: LifecycleOwner, adapter: BaseQuickAdapter<T, *>) {
    observe(owner) { state ->
        when (state) {
            is UiState.EmptyState<*> -> adapter.setList(state.data as? Collection<T>)
            is UiState.RefreshSuccessState<*> -> (state.data as? Collection<T>)?.let { adapter.addData(it) }
            else -> {}
        }
    }
}

/** An item child click listener that ignores clicks within 500 ms of the last one it took. */
fun BaseQuickAdapter<*, *>.setDebouncedItemChildClickListener(
    listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) = ViewUtils2.setOnItemChildClickNoRepeat(this, listener)

fun BaseQuickAdapter<*, *>.setNoRepeatOnItemChildClickListener(
    listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) = ViewUtils2.setOnItemChildClickNoRepeat(this, listener)
