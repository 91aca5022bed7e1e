/*
 * Builds a search field entirely in code: a horizontal row holding a rounded box (leading icon,
 * single-line text input, clear button) and a trailing cancel label. Styling comes from XML
 * attributes, read once at construction, and from public setters that either store a value and
 * rebuild the background or apply it straight to a child view. Construction order matters:
 * attributes are read first, views are built from those fields, listeners are bound, and colors
 * are applied last. Typing toggles the clear button and cancel label and reports text to
 * OnSearchListener, the keyboard search key or Enter submits, and focus changes swap the
 * background colors.
 */
package com.torrovo.ui.component

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.torrovo.ui.R

import kotlin.math.min

import unnamed.FontApplier
import unnamed.ThemeColors
import unnamed.ViewFadeHelper

/**
 * Au 搜索栏
 */
class AuSearchBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 回调
    private var searchListener: OnSearchListener? = null
    /**
     * Invoked by the cancel label; when null, the label instead clears focus and hides the
     * keyboard.
     */
    private var cancelListener: (() -> Unit)? = null

    // 已获得焦点
    private var isFocused = false

    // 可设置的样式参数
    private var defaultBgColor: Int = ThemeColors.getBgTertiary()
    /**
     * The background and border colors are only read when createRoundedBackground runs, so a
     * change needs refreshColors to show.
     */
    private var focusedBgColor: Int = ThemeColors.getBgTertiary()
    private var defaultBorderColor: Int = Color.TRANSPARENT
    private var focusedBorderColor: Int = ThemeColors.getTextPrimary()
    /**
     * Null means the leading icon keeps its drawable's own colors; it is set only by the
     * auIconColor attribute or setIconColor.
     */
    private var iconTintColor: Int? = null
    private var textColorValue: Int = ThemeColors.getTextPrimary()
    private var hintColorValue: Int = ThemeColors.getUtilityGray400()
    private var clearIconTintColor: Int? = ThemeColors.getFgPrimary()

    /**
     * Stays empty unless an android:hint attribute or setHint supplies text.
     */
    private var searchHint: String = ""

    /**
     * Also sets the box height: buildViews makes the container twice this radius tall, so the
     * default 24dp gives a 48dp pill.
     */
    private var searchRadius: Int = dp(24)

    private var customStrokeWidth: Int = dp(1)

    private var iconSize: Int = dp(24)
    private var contentPadding = dp(12)
    private var iconPadding = dp(8)

    private var cancelText: String = "Cancel"
    /**
     * Stays 0 only when no styled attributes could be obtained; otherwise readAttributes replaces
     * it with the attribute or 16sp in pixels.
     */
    private var cancelTextSize: Float = 0f
    private var cancelTextColor: Int = ThemeColors.getTextPrimary()
    /**
     * A value of 0 or less leaves the cancel label without a width cap or ellipsis.
     */
    private var cancelTextMaxWidth: Int = dp(100)
    private var cancelTextMargin: Int = dp(8)
    private var cancelTextAlwaysShow: Boolean = false

    // 内嵌视图
    private lateinit var container: FrameLayout
    private lateinit var leadingIcon: AppCompatImageView
    private lateinit var editText: AppCompatEditText
    private lateinit var clearIcon: AppCompatImageView
    private lateinit var cancelView: AppCompatTextView

    /**
     * The root is clickable and focusable so that taps anywhere on the bar reach the click
     * listener bound later; LayoutTransition animates the cancel label appearing and disappearing.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
        layoutTransition = LayoutTransition()

        // 先读取属性
        readAttributes(attrs)
        // 再构建视图
        buildViews()
        // Both calls must follow buildViews because they touch the lateinit child views, which
        // throw if read before assignment.
        bindListeners()
        refreshColors()
    }

    /**
     * 从 AttributeSet 读取配置
     */
    private fun readAttributes(attrs: AttributeSet?) {
        // Context is nullable here; with no context ta is null and every field keeps its initial
        // default.
        val ta = context?.obtainStyledAttributes(attrs, R.styleable.AuSearchBar)
        ta?.run {
            defaultBgColor = getColor(R.styleable.AuSearchBar_auSearchNormalBackgroundColor, defaultBgColor)
            focusedBgColor = getColor(R.styleable.AuSearchBar_auSearchFocusBackgroundColor, focusedBgColor)
            defaultBorderColor = getColor(R.styleable.AuSearchBar_auBorderColor, defaultBorderColor)
            focusedBorderColor = getColor(R.styleable.AuSearchBar_auSearchFocusBorderColor, focusedBorderColor)
            // The tint is taken only when the attribute is present; otherwise iconTintColor stays
            // null and no color filter is set.
            iconTintColor = if (hasValue(R.styleable.AuSearchBar_auIconColor)) {
                getColor(R.styleable.AuSearchBar_auIconColor, ThemeColors.getFgTertiary())
            } else null
            textColorValue = getColor(R.styleable.AuSearchBar_android_textColor, textColorValue)
            hintColorValue = getColor(R.styleable.AuSearchBar_auTextColorHint, hintColorValue)
            // The clear icon always ends up with a tint, falling back to the theme's primary
            // foreground color.
            clearIconTintColor = getColor(R.styleable.AuSearchBar_auSearchClearIconColor, ThemeColors.getFgPrimary())

            // 读取提示文本
            getString(R.styleable.AuSearchBar_android_hint)?.let {
                searchHint = it
            }

            searchRadius = getDimensionPixelSize(R.styleable.AuSearchBar_auRadius, searchRadius)
            customStrokeWidth = getDimensionPixelSize(R.styleable.AuSearchBar_auBorderWidth, customStrokeWidth)
            iconSize = getDimensionPixelSize(R.styleable.AuSearchBar_auIconSize, iconSize)
            contentPadding = getDimensionPixelSize(R.styleable.AuSearchBar_auPadding, contentPadding)
            iconPadding = getDimensionPixelSize(R.styleable.AuSearchBar_auIconPadding, iconPadding)

            getString(R.styleable.AuSearchBar_auCancelText)?.let { cancelText = it }
            // The fallback is 16sp converted to pixels with the current display metrics; the label
            // later applies it with COMPLEX_UNIT_PX so it is not scaled a second time.
            cancelTextSize = getDimension(R.styleable.AuSearchBar_auCancelTextSize, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16f, this@AuSearchBar.resources.displayMetrics))
            cancelTextColor = getColor(R.styleable.AuSearchBar_auCancelTextColor, cancelTextColor)
            cancelTextMaxWidth = getDimensionPixelSize(R.styleable.AuSearchBar_auCancelTextMaxWidth, cancelTextMaxWidth)
            cancelTextMargin = getDimensionPixelSize(R.styleable.AuSearchBar_auCancelTextMargin, cancelTextMargin)
            cancelTextAlwaysShow = getBoolean(R.styleable.AuSearchBar_auCancelTextAlwaysShow, cancelTextAlwaysShow)

            // Releases the TypedArray; nothing may be read from it after this.
            recycle()
        }
    }

    /**
     * 使用代码构建内部视图
     */
    private fun buildViews() {
        // 根容器（负责背景、圆角）
        container = FrameLayout(context).apply {
            // The container draws fill, corners and border; the edit text's own background is
            // removed below so only this one shows.
            background = createRoundedBackground()
        }

        // 前置图标
        leadingIcon = AppCompatImageView(context).apply {
            setImageResource(R.drawable.au_search_bar_leading_icon)
            iconTintColor?.let { setColorFilter(it) }
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_XY
        }

        // 输入框
        editText = AppCompatEditText(context).apply {
            setHint(searchHint)
            setTextColor(textColorValue)
            background = null // 背景由 container 绘制
            maxLines = 1
            // Makes the keyboard show a search key, which the editor action listener treats as a
            // submit.
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            inputType = InputType.TYPE_CLASS_TEXT
            // Set in sp, the setter's default unit, and fixed at 16 regardless of attributes.
            textSize = 16f
            // 左对齐
            gravity = Gravity.START
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // Any exception from FontApplier is swallowed so building the view carries on.
            try {
                FontApplier.applyColor(this, ThemeColors.getFgBrandPrimary())
            } catch (e: Exception) { }
            setHintTextColor(hintColorValue)
        }

        // 清空按钮
        clearIcon = AppCompatImageView(context).apply {
            setImageResource(R.drawable.au_input_clear_icon)
            clearIconTintColor?.let { setColorFilter(it) }
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Starts hidden; the text watcher shows it only while the field holds text.
            visibility = View.GONE
            setOnClickListener {
                // Emptying the field fires the text watcher first, which hides this icon and sends
                // onTextChanged with an empty string, and only then is onCancel sent.
                clearText()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        // 取消按钮
        cancelView = AppCompatTextView(context).apply {
            text = cancelText
            setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelTextSize)
            setTextColor(cancelTextColor)
            gravity = Gravity.CENTER
            // When not forced visible, the text watcher reveals the label once text is entered.
            visibility = if (cancelTextAlwaysShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Only positive widths cap and ellipsize: with the default 100dp a long label is cut
            // to one line ending in an ellipsis.
            if (cancelTextMaxWidth > 0) {
                maxWidth = cancelTextMaxWidth
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
            }
            ViewFadeHelper.attach(this, 500, false)
            setOnClickListener {
                // invoke returns Unit, which is never null, so the fallback block runs only when
                // no cancel listener is set.
                cancelListener?.invoke() ?: run {
                    editText.clearFocus()
                    hideKeyboard()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        // 布局
        container.apply {
            // leading icon
            addView(leadingIcon, FrameLayout.LayoutParams(iconSize, iconSize).apply {
                gravity = Gravity.CENTER_VERTICAL or Gravity.START
                marginStart = iconPadding
            })
            // edit text
            addView(editText, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                // The start margin clears the leading icon plus padding on both its sides, 8*2+24
                // = 40dp with defaults; the end margin, 8+24 = 32dp, reserves room for the clear
                // icon.
                marginStart = iconPadding * 2 + iconSize
                marginEnd = iconPadding + iconSize
            })
            // clear icon
            addView(clearIcon, FrameLayout.LayoutParams(iconSize, iconSize).apply {
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
                marginEnd = iconPadding
            })
        }

        // 将 container 和 cancel 按钮加入自身
        addView(container, LayoutParams(
            0,
            searchRadius * 2
        ).apply {
            // Zero width with weight 1 lets the container take all width the cancel label leaves;
            // its height is fixed at twice the radius as it stood at build time.
            weight = 1f
            gravity = Gravity.CENTER_VERTICAL
        })

        addView(cancelView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginStart = cancelTextMargin
        })
    }

    private fun bindListeners() {
        // A tap on the bar outside the text field moves focus into the field.
        setOnClickListener { 
            editText.requestFocus()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Records the focus state and rebuilds the background so its colors follow focus.
        editText.setOnFocusChangeListener { v, hasFocus ->
            isFocused = hasFocus
            refreshColors()
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, so listeners never receive null.
                val text = s?.toString().orEmpty()
                val hasText = text.isNotEmpty()
                // Both visibilities are recomputed on every edit, including programmatic setText
                // calls from setText, setSearchQuery and clearText.
                clearIcon.visibility = if (hasText) View.VISIBLE else View.GONE
                
                // 配置属性 auCancelTextAlwaysShow=true 时始终显示
                cancelView.visibility = if (cancelTextAlwaysShow || hasText) View.VISIBLE else View.GONE
                
                searchListener?.onTextChanged(text)
            }
        })
        // The search action or a hardware Enter key-down counts as a submit and returns true to
        // consume the event; any other action, including Enter key-up, returns false and is left
        // to default handling.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.action == KeyEvent.ACTION_DOWN &&
                        event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                val text = editText.text?.toString().orEmpty()
                searchListener?.onSubmit(text)
                true
            } else false
        }
    }

    /**
     * 创建带圆角与描边的背景（区分获得焦点的颜色）
     */
    private fun createRoundedBackground(): StateListDrawable {
        // A fresh drawable is built on every call, so color, border and radius changes reach the
        // screen only through refreshColors.
        val drawable = StateListDrawable()

        // 默认状态
        val unfocusedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = searchRadius.toFloat()
            setColor(defaultBgColor)
            setStroke(customStrokeWidth, defaultBorderColor)
        }

        // 获得焦点状态
        val focusedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = searchRadius.toFloat()
            setColor(focusedBgColor)
            setStroke(customStrokeWidth, focusedBorderColor)
        }

        // The state_focused entry is matched first; the empty state set matches any state, and its
        // drawable is chosen by isFocused at the moment of building.
        drawable.addState(intArrayOf(android.R.attr.state_focused), focusedDrawable)
        drawable.addState(intArrayOf(), if (isFocused) focusedDrawable else unfocusedDrawable)

        return drawable
    }

    private fun clearText() {
        editText.setText("")
        searchListener?.onCancel()
    }

    private fun hideKeyboard() {
        // If the service is missing or not an InputMethodManager, imm is null and nothing is
        // hidden.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * The product is truncated toward zero: at density 2.625, dp(24) = 63 and dp(1) = 2.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 高度约束为 48dp
        val desiredHeight = dp(48)
        // With EXACTLY the parent's height is kept; AT_MOST takes the smaller of 48dp and the
        // offered size, so an offer of 40dp gives 40dp; UNSPECIFIED gets exactly 48dp.
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val finalHeightSpec = when (heightMode) {
            MeasureSpec.EXACTLY -> heightMeasureSpec
            MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(min(desiredHeight, heightSize), MeasureSpec.EXACTLY)
            else -> MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, finalHeightSpec)
    }

    /**
     * 外部可调用的公开方法
     */
    fun setOnSearchListener(l: OnSearchListener?) { searchListener = l }

    /**
     * Only submits are forwarded; text changes and clear events are dropped. This replaces any
     * listener set before.
     */
    fun setOnSearchListener(listener: (String) -> Unit) {
        searchListener = object : OnSearchListener {
            override fun onTextChanged(text: String) {}
            override fun onSubmit(query: String) = listener(query)
            override fun onCancel() {}
        }
    }

    /**
     * Passing null restores the default cancel action of clearing focus and hiding the keyboard.
     */
    fun setOnCancelClickListener(listener: (() -> Unit)?) { cancelListener = listener }

    // 重置焦点（清除编辑框焦点）
    fun resetFocus() {
        // Clearing focus triggers the focus listener, which switches the background back to the
        // unfocused colors.
        editText.clearFocus()
    }

    fun getFocus() {
        editText.requestFocus()
    }

    // 动态设置搜索提示文本
    fun setHint(hint: String) {
        searchHint = hint
        // searchHint is only read when the edit text is built, so the new hint is also applied to
        // the field directly.
        editText.hint = hint
    }

    fun getHint(): String {
        return editText.hint.toString()
    }

    fun setText(text: String) {
        // Goes through the text watcher like any edit, but leaves the cursor where the edit text
        // puts it.
        editText.setText(text)
    }

    fun getSearchQuery(): String = editText.text?.toString().orEmpty()

    fun setSearchQuery(query: String) { 
        editText.setText(query)
        // Places the cursor at the end of the new text.
        editText.setSelection(query.length)
    }

    // 颜色/样式动态设置
    fun setNormalBackgroundColor(@ColorInt color: Int) { defaultBgColor = color; refreshColors() }
    /**
     * Setters for background, border and icon tints store the value and then rebuild through
     * refreshColors; the text and hint color setters apply to the edit text directly.
     */
    fun setFocusBackgroundColor(@ColorInt color: Int) { focusedBgColor = color; refreshColors() }
    fun setBorderColor(@ColorInt color: Int) { defaultBorderColor = color; refreshColors() }
    fun setFocusBorderColor(@ColorInt color: Int) { focusedBorderColor = color; refreshColors() }
    fun setIconColor(@ColorInt color: Int) { iconTintColor = color; refreshColors() }
    fun setTextColor(@ColorInt color: Int) { textColorValue = color; editText.setTextColor(color) }
    fun setHintColor(@ColorInt color: Int) { hintColorValue = color; editText.setHintTextColor(color) }
    fun setClearIconColor(@ColorInt color: Int) { clearIconTintColor = color; refreshColors() }

    /**
     * Redraws the corners through refreshColors and requests a new layout pass.
     */
    fun setCornerRadius(px: Int) { searchRadius = px; refreshColors(); requestLayout() }
    fun setBorderWidth(px: Int) { customStrokeWidth = px; refreshColors() }

    // cancel 按钮动态设置
    fun getCancelText(): String = cancelText
    fun getCancelTextSize(): Float = cancelTextSize
    fun getCancelTextColor(): Int = cancelTextColor
    fun getCancelTextMaxWidth(): Int = cancelTextMaxWidth
    fun getCancelTextMargin(): Int = cancelTextMargin
    fun getCancelTextAlwaysShow(): Boolean = cancelTextAlwaysShow
    /**
     * The getters above return the stored fields, which each setter keeps in step with the label.
     */
    fun setCancelText(text: String) { cancelText = text; cancelView.text = text }
    
    /**
     * The size is in pixels, the same unit used when the label was built.
     */
    fun setCancelTextSize(px: Float) { cancelTextSize = px; cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px) }
    fun setCancelTextColor(@ColorInt color: Int) { cancelTextColor = color; cancelView.setTextColor(color) }
    /**
     * A positive width caps and ellipsizes the label; zero or less lifts the cap and removes the
     * ellipsis.
     */
    fun setCancelTextMaxWidth(px: Int) { 
        cancelTextMaxWidth = px
        if (px > 0) {
            cancelView.maxWidth = px
            cancelView.ellipsize = TextUtils.TruncateAt.END
            cancelView.maxLines = 1
        } else {
            cancelView.maxWidth = Integer.MAX_VALUE
            cancelView.ellipsize = null
        }
    }
    fun setCancelTextMargin(px: Int) { 
        cancelTextMargin = px
        // If the params are not LinearLayout params, only the field changes; reassigning them
        // makes the new margin take effect.
        val lp = cancelView.layoutParams as? LayoutParams
        if (lp != null) {
            lp.marginStart = px
            cancelView.layoutParams = lp
        }
    }
    /**
     * 设置 cancel 按钮是否始终显示
     * @param show true=始终显示，false=仅在有文本时显示
     */
    fun setCancelTextAlwaysShow(show: Boolean) {
        // Uses the same rule as the text watcher: visible when forced or when the field holds
        // text.
        cancelTextAlwaysShow = show
        val shouldShow = show || editText.text?.isNotEmpty() == true
        cancelView.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    private fun refreshColors() {
        // The rebuilt background picks up the current colors, border width, radius and focus
        // state; tints are applied only when non-null, so a null tint leaves the existing filter
        // in place.
        container.background = createRoundedBackground()
        // 更新颜色过滤器
        iconTintColor?.let { leadingIcon.setColorFilter(it) }
        clearIconTintColor?.let { clearIcon.setColorFilter(it) }
    }

    /**
     * onTextChanged follows every edit with the full text, onSubmit follows the search key or
     * Enter, and onCancel follows the clear icon emptying the field.
     */
    interface OnSearchListener {
        fun onTextChanged(text: String)
        fun onSubmit(query: String)
        fun onCancel()
    }
}
