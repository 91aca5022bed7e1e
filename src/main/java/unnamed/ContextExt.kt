package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.SystemClock
import android.os.Vibrator
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.AttrRes
import com.chad.library.adapter.base.BaseQuickAdapter

/** The colour a theme attribute holds in this context's theme. */
fun Context.getColorPlus(@AttrRes attr: Int): Int = ContextColorUtils.getAttrColor(this, attr)

/** A short tick (10 ms) on the vibrator, as the slider steps and the pull-to-refresh give. */
fun Context.vibrate() {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(10)
    }
}

/** A short toast of this text. */
fun CharSequence?.showShortToast() = ToastUtils.show(this)

/** A click listener that ignores repeated taps within half a second. */
fun View.setClickListener(action: (View) -> Unit) = clickNoRepeat(action = action)

/** The same debounced click, under the name the dialogs use. */
fun View.setOnClick(action: (View) -> Unit) = clickNoRepeat(action = action)

/** The adapter's row click, ignoring a tap that comes less than [interval] ms after the last one taken. */
fun BaseQuickAdapter<*, *>.setOnItemClick(interval: Long = 500L, action: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
    var lastClick = 0L
    setOnItemClickListener { adapter, view, position ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < interval) return@setOnItemClickListener
        lastClick = now
        action(adapter, view, position)
    }
}

/** These dp in whole pixels. */
fun Int.dpToPx(): Int = DimensionUtils.dp2px(this)

/** [dp] in whole pixels, at least one so a hairline still shows. */
fun Context.dpToPx(dp: Number): Int = DimensionUtils.dpToPx(dp).toInt().coerceAtLeast(1)

/** Sets the text only when it differs from what the view shows (ViewUtils2.updateText on this view). */
fun TextView.updateText(value: CharSequence?) = ViewUtils2.updateText(this, value)

fun TextView.updateTextColor(color: Int) = ViewUtils2.updateTextColor(this, color)

/** The number in this text with [digits] decimals (rounded when [isRound], else cut). */
fun String?.format(digits: Int, isRound: Boolean): String = NumberUtil.format(this, digits, isRound)

/**
 * Lets this field take only numbers up to [max] with at most [decimals] decimals; an edit that would
 * go past them is refused. [min] is for the caller's confirm check: a shorter prefix must stay typeable.
 */
fun EditText.setInputRange(min: Int, max: Int, decimals: Int) {
    filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        if (result.isEmpty()) return@InputFilter null
        val value = result.toBigDecimalOrNull() ?: return@InputFilter ""
        val scale = result.substringAfter('.', "").length
        if (value > max.toBigDecimal() || scale > decimals || (decimals == 0 && result.contains('.'))) "" else null
    })
}

/** A click that ignores repeated taps within [interval] ms, handing the view itself to [action]. */
fun <T : View> T.clickWithTrigger(interval: Long = 500L, action: (T) -> Unit) = clickNoRepeat(interval) { action(this) }

/** The debounced click under the name the KYC views use. */
fun View.onThrottleClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

/** The first tap acts, taps within the next [interval] ms are dropped (the same debounced click). */
fun View.throttleFirstClick(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)

/** The debounced click under the name the register details step uses. */
fun View.clickWithProtect(action: (View) -> Unit) = clickNoRepeat(action = action)
