package unnamed

import android.view.View

/**
 * Click listeners that drop a second tap within [interval] ms of the last one handled, so a
 * double tap does not send a request or open a screen twice. All call forms share one rule.
 */
fun View.setDebounceClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.setDebouncedClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.setOnSafeClickListener(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.clicks(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.onClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)
fun View.setIntervalClickListener(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.onDebounceClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.setOnDebounceClickListener(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.setThrottledOnClickListener(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.setOnDebouncedClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.clickTrig(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.setDebouncedClickListener(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.setOnDebouncedClickListener(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.safeClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.clickThrottled(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)
fun View.debounceClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.viewClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.throttleClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.onSingleClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

fun View.clickWithDelay(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)
fun View.debouncedClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)
