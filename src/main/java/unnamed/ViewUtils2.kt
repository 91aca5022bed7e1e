package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.Typeface
import android.os.Handler
import android.text.InputFilter
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import java.math.BigDecimal

/** View helpers called by name from Java and Kotlin screens. */
object ViewUtils2 {

    /** A click that ignores a second tap within 500 ms (see [View.clickNoRepeat]). */
    @JvmStatic
    fun setOnClickListener(view: View?, action: (View) -> Unit) = clickNoRepeat(view, 500L, action)

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** See [View.clickNoRepeat]. */
    @JvmStatic
    @JvmOverloads
    fun clickNoRepeat(view: View?, interval: Long = 500L, action: (View) -> Unit) {
        view?.clickNoRepeat(interval, action)
    }

    /** A click that ignores a second tap within 500 ms. */
    @JvmStatic
    fun setOnDebouncedClick(view: View?, action: (View) -> Unit) = clickNoRepeat(view, 500L, action)

    /** Runs [action] on the main thread after [delay] ms (lets a tap's ripple finish first). */
    @JvmStatic
    @JvmOverloads
    fun runDelayed(delay: Long = 200L, action: () -> Unit) {
        mainHandler.postDelayed(action, delay)
    }

    @JvmStatic
    fun setSelectionEnd(editText: EditText?) {
        editText?.moveCursorToEnd()
    }

    @JvmStatic
    fun underlineText(textView: TextView?) {
        textView?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
    }

    /** The empty-state title and button face: the app's bold font (the util.widget copy calls setBoldText). */
    @JvmStatic
    fun applyTextStyle(textView: TextView) = textView.setBoldText()

    @JvmStatic
    fun setBold(textView: TextView?) {
        textView?.setTypeface(null, Typeface.BOLD)
    }

    @JvmStatic
    fun setNormal(textView: TextView?) {
        textView?.setTypeface(null, Typeface.NORMAL)
    }


    // ---- runs on the main thread, once per tap ----

    @JvmStatic fun post(action: () -> Unit) { mainHandler.post(action) }

    /** Runs [block] unless a guarded action ran less than [interval] ms ago (see the top-level noRepeat). */
    @JvmStatic @JvmOverloads fun noRepeat(interval: Long = 500L, block: () -> Unit) = unnamed.noRepeat(interval, block)
    @JvmStatic @JvmOverloads fun throttle(interval: Long = 500L, block: () -> Unit) = unnamed.noRepeat(interval, block)
    @JvmStatic fun runThrottled(block: () -> Unit) = unnamed.noRepeat(500L, block)
    @JvmStatic fun clickWithDebounce(block: () -> Unit) = unnamed.noRepeat(500L, block)
    @JvmStatic fun clickNoRepeat(interval: Long, block: () -> Unit) = unnamed.noRepeat(interval, block)

    @JvmStatic @JvmOverloads fun throttleClick(view: View?, interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(view, interval, action)
    @JvmStatic @JvmOverloads fun setDebouncedClick(view: View?, interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(view, interval, action)
    @JvmStatic fun setDebouncedClickListener(view: View?, action: (View) -> Unit) = clickNoRepeat(view, 500L, action)
    @JvmStatic fun setOnClick(view: View?, action: (View) -> Unit) = clickNoRepeat(view, 500L, action)
    @JvmStatic fun clickWithInterval(view: View?, action: (View) -> Unit) = clickNoRepeat(view, 500L, action)
    @JvmStatic fun clickWithDelay(view: View?, action: (View) -> Unit) = clickNoRepeat(view, 500L, action)
    @JvmStatic fun setOnSingleClick(view: View?, block: (View) -> Unit) = clickNoRepeat(view, 500L, block)
    @JvmStatic fun setOnSingleClickListener(view: View?, onClick: (View) -> Unit) = clickNoRepeat(view, 500L, onClick)

    @JvmStatic
    fun clickWithThrottle(view: View?, interval: Long, listener: View.OnClickListener) =
        clickNoRepeat(view, interval) { listener.onClick(it) }

    /** A list row click that ignores a second tap within 500 ms. */
    @JvmStatic
    fun itemClickNoRepeat(adapter: BaseQuickAdapter<*, *>, action: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
        var last = 0L
        adapter.setOnItemClickListener { a, view, position ->
            val now = SystemClock.elapsedRealtime()
            if (now - last >= 500L) {
                last = now
                action(a, view, position)
            }
        }
    }

    @JvmStatic
    fun setOnItemChildClickNoRepeat(adapter: BaseQuickAdapter<*, *>, action: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
        var last = 0L
        adapter.setOnItemChildClickListener { a, view, position ->
            val now = SystemClock.elapsedRealtime()
            if (now - last >= 500L) {
                last = now
                action(a, view, position)
            }
        }
    }

    @JvmStatic
    fun notifyDataChanged(vararg adapters: RecyclerView.Adapter<*>?) {
        adapters.forEach { it?.notifyDataSetChanged() }
    }

    // ---- text ----

    @JvmStatic fun setText(view: TextView?, text: CharSequence?) { view?.text = text }
    @JvmStatic fun TextView?.setTextSafe(text: CharSequence?) = setText(this, text)

    /** Sets [text] only when it differs from what is shown (a quote tick need not relayout). */
    @JvmStatic
    fun updateText(view: TextView?, text: CharSequence?) {
        if (view != null && view.text?.toString() != text?.toString()) view.text = text
    }

    /** [text], or "--" when it is empty. */
    @JvmStatic
    fun setTextWithEmptyDash(view: TextView?, text: CharSequence?) = setText(view, if (text.isNullOrEmpty()) "--" else text)

    @JvmStatic fun setTextColor(view: TextView?, color: Int) { view?.setTextColor(color) }
    @JvmStatic fun TextView?.setTextColorSafe(color: Int) = setTextColor(this, color)

    @JvmStatic
    fun updateTextColor(view: TextView?, color: Int) {
        if (view != null && view.currentTextColor != color) view.setTextColor(color)
    }

    // ---- faces: regular for plain and unselected text, medium for labels, semi-bold for selected and values ----

    private fun face(view: TextView?, font: Int) {
        view?.let { it.typeface = ResourcesCompat.getFont(it.context, font) }
    }

    @JvmStatic fun setFontRegular(view: TextView?) = face(view, R.font.gilroy_regular)
    @JvmStatic fun setFontMedium(view: TextView?) = face(view, R.font.gilroy_medium)
    @JvmStatic fun setFontSemiBold(view: TextView?) = face(view, R.font.gilroy_semi_bold)
    @JvmStatic fun setBoldTypeface(view: TextView?) = face(view, R.font.gilroy_bold)

    /** [style] of Typeface (NORMAL, BOLD, ...) on the view's own face. */
    @JvmStatic fun setTextStyle(view: TextView?, style: Int) { view?.setTypeface(view.typeface, style) }

    // ---- visibility and layout ----

    @JvmStatic fun show(view: View?) { view?.visibility = View.VISIBLE }
    @JvmStatic fun hide(view: View?) { view?.visibility = View.GONE }
    @JvmStatic fun setVisible(view: View?, visibility: Int) { view?.visibility = visibility }

    /** Sets [visibility] only when it differs (no relayout for the same state). */
    @JvmStatic
    fun updateVisibility(view: View?, visibility: Int) {
        if (view != null && view.visibility != visibility) view.visibility = visibility
    }

    @JvmStatic fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL

    @JvmStatic fun moveCursorToEnd(editText: EditText?) { editText?.moveCursorToEnd() }

    /** The field keeps focus and cursor but never opens the soft keyboard (its text is set by the app's own keys). */
    @JvmStatic fun disableSoftInput(editText: EditText?) { editText?.showSoftInputOnFocus = false }

    /** The activity a view is shown in, unwrapping context wrappers (null when there is none). */
    @JvmStatic
    fun findActivity(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    @JvmStatic
    fun setViewBackground(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, viewId: Int, background: Drawable?) {
        holder.getViewOrNull<View>(viewId)?.background = background
    }

    // ---- number inputs ----

    /**
     * Keeps [editText] to numbers no greater than [max] with at most [decimals] decimals while
     * typing; when it loses focus a value below [min] becomes [min].
     */
    @JvmStatic
    fun setRangeAndDecimalPlaces(editText: EditText?, min: Number, max: Number, decimals: Int) {
        editText ?: return
        val lower = BigDecimal(min.toString())
        val upper = BigDecimal(max.toString())
        editText.filters = arrayOf(InputFilter { source, start, end, dest: Spanned, dstart, dend ->
            val result = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
            if (result.isEmpty()) return@InputFilter null
            val dot = result.indexOf('.')
            val tooManyDecimals = dot >= 0 && (decimals == 0 || result.length - dot - 1 > decimals)
            val value = result.toBigDecimalOrNull()
            if (tooManyDecimals || (value == null && result != ".") || (value != null && value > upper)) "" else null
        })
        val previous = editText.onFocusChangeListener
        editText.setOnFocusChangeListener { view, hasFocus ->
            previous?.onFocusChange(view, hasFocus)
            val value = editText.text.toString().toBigDecimalOrNull()
            if (!hasFocus && value != null && value < lower) editText.setText(lower.toPlainString())
        }
    }

    /** As [setRangeAndDecimalPlaces], with as many decimals as [min] has (5 gives none, 0.01 two). */
    @JvmStatic
    fun bindRange(editText: EditText?, min: Number, max: Number) =
        setRangeAndDecimalPlaces(editText, min, max, BigDecimal(min.toString()).stripTrailingZeros().scale().coerceAtLeast(0))

}

/** The face check's switch link in the app's text style (see [ViewUtils2.applyTextStyle]). */
fun TextView.applyStyle() = ViewUtils2.applyTextStyle(this)
