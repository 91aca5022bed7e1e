/*
 * Draws a checkbox as a horizontal row: a square icon followed by an optional text label. The icon
 * is a tinted background layer under a tinted glyph. Styled attributes fill the colour, size and
 * icon fields once in init. After that, every visual change goes through refreshIcons, which picks
 * the glyph and both tints from the checked, enabled and indicator-mode flags. Clicks toggle the
 * checked state through setChecked, which redraws and notifies the listener only on a real change.
 * Indicator mode makes the row non-clickable and shows the checked state with the indeterminate
 * glyph.
 */
package com.torrovo.ui.component

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.torrovo.ui.R
import unnamed.ThemeColors

/**
 * 自定义 CheckBox 组件
 * 支持自定义选中/未选中图标、文本、大小、颜色等
 * 支持不可作用的指示器模式（indicatorMode）
 */
class AuCheckBox(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context?) : this(context, null, 0)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    private lateinit var iconView: AppCompatImageView
    private lateinit var labelView: AppCompatTextView

    /**
     * Label text; when it is empty the label view is hidden and kept out of the layout.
     */
    private var text = ""

    private var textColor: Int = ThemeColors.getTextPrimary()
    /**
     * These defaults go through dpToPx, so on a 2.625 density screen 8 dp gives 21 px and 16 dp
     * gives 42 px; styled attributes in init may replace them.
     */
    private var spacing: Int = dpToPx(8)
    private var iconSize: Int = dpToPx(16)
    private var textSize: Int = spToPx(14)

    private var checkedIcon: Int = R.drawable.au_checkbox_selected
    /**
     * Each disabled icon starts equal to its enabled twin, and every icon setter below writes
     * both, so the disabled state differs only by tint.
     */
    private var checkedDisabledIcon: Int = R.drawable.au_checkbox_selected
    private var uncheckedIcon: Int = R.drawable.au_checkbox_normal
    private var uncheckedDisabledIcon: Int = R.drawable.au_checkbox_normal
    private var indeterminateIcon: Int = R.drawable.au_checkbox_blank
    private var indeterminateDisabledIcon: Int = R.drawable.au_checkbox_blank
    private var backgroundRes: Int = R.drawable.au_checkbox_bg_r4
    private var uncheckedFillColor: Int = ThemeColors.getBgPrimaryAlt()
    private var checkedFillColor: Int = ThemeColors.getFunctionGainGreen()
    private var disabledFillColor: Int = ThemeColors.getUtilityGray200()
    private var checkedFgColor: Int = ThemeColors.getFgWhiteSame()
    private var uncheckedFgColor: Int = ThemeColors.getFunctionGainGreen()
    private var checkedDisabledFgColor: Int = ThemeColors.getFgDisabledSubtle()
    private var uncheckedDisabledFgColor: Int = ThemeColors.getUtilityGray200()
    /**
     * Chooses the default colours for the checked fill, checked glyph and unchecked glyph:
     * ICON_STYLE_GREEN uses the green set, and any other value uses the neutral set.
     */
    private var iconStyle: Int = ICON_STYLE_GREEN

    private var checked = false

    /**
     * When true, clicks are ignored and a checked state draws the indeterminate glyph instead of
     * the checked one.
     */
    private var indicatorMode = false

    private fun setIconStyleInternal(shouldUpdateChildren: Boolean) {
        if (shouldUpdateChildren) {
            refreshIcons()
        }
    }

    private fun isGreenStyle(): Boolean = iconStyle == ICON_STYLE_GREEN

    /**
     * toInt truncates toward zero, so fractional pixels are dropped rather than rounded.
     */
    private fun dpToPx(dp: Int): Int =
        (resources.displayMetrics.density * dp).toInt()

    /**
     * Uses scaledDensity, so the default text size follows the user's font scale as well as the
     * screen density.
     */
    private fun spToPx(sp: Int): Int =
        (resources.displayMetrics.scaledDensity * sp).toInt()

    private var listener: OnCheckedChangeListener? = null

    interface OnCheckedChangeListener {
        fun onCheckedChanged(isChecked: Boolean)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // 设置 enabled 状态（使用 Android 原生 enabled 属性）
        var enabledValue = isEnabled

        // A null context leaves typedArray null, so no attribute is read and every field keeps its
        // default.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.AuCheckBox)

        typedArray?.let {
            text = it.getString(R.styleable.AuCheckBox_auCheckboxText) ?: ""
            textColor = it.getColor(R.styleable.AuCheckBox_android_textColor, ThemeColors.getTextPrimary())
            checked = it.getBoolean(R.styleable.AuCheckBox_android_checked, false)
            // Falls back to the view's current enabled flag, so that flag is kept when the
            // attribute is absent.
            enabledValue = it.getBoolean(R.styleable.AuCheckBox_android_enabled, enabledValue)
            indicatorMode = it.getBoolean(R.styleable.AuCheckBox_auIndicatorMode, false)
            spacing = it.getDimensionPixelSize(R.styleable.AuCheckBox_auCheckboxSpacing, dpToPx(8))
            iconSize = it.getDimensionPixelSize(R.styleable.AuCheckBox_auCheckboxSize, dpToPx(16))
            textSize = it.getDimensionPixelSize(R.styleable.AuCheckBox_android_textSize, spToPx(14))
            // Must be read before the colour attributes below, because their defaults call
            // isGreenStyle.
            iconStyle = it.getInt(R.styleable.AuCheckBox_auIconStyle, ICON_STYLE_GREEN)

            // 颜色配置 - 从样式资源中读取
            uncheckedFillColor = it.getColor(
                R.styleable.AuCheckBox_auCheckboxUnCheckedFillColor,
                ThemeColors.getBgPrimaryAlt()
            )
            disabledFillColor = it.getColor(
                R.styleable.AuCheckBox_auCheckboxDisabledFillColor,
                ThemeColors.getUtilityGray200()
            )
            checkedFillColor = it.getColor(
                R.styleable.AuCheckBox_auCheckboxCheckedFillColor,
                if (isGreenStyle()) ThemeColors.getFunctionGainGreen() else ThemeColors.getFgPrimary()
            )
            checkedFgColor = it.getColor(
                R.styleable.AuCheckBox_auCheckboxCheckedFgColor,
                if (isGreenStyle()) ThemeColors.getFgWhiteSame() else ThemeColors.getFgInverse()
            )
            checkedDisabledFgColor = it.getColor(
                R.styleable.AuCheckBox_auCheckboxCheckedDisableFgColor,
                ThemeColors.getFgDisabledSubtle()
            )
            uncheckedFgColor = it.getColor(
                R.styleable.AuCheckBox_auCheckboxUnCheckedFgColor,
                if (isGreenStyle()) ThemeColors.getFunctionGainGreen() else ThemeColors.getFgTertiary()
            )
            uncheckedDisabledFgColor = it.getColor(
                R.styleable.AuCheckBox_auCheckboxUncheckedDisableFgColor,
                ThemeColors.getUtilityGray200()
            )

            // 自定义图标
            if (it.hasValue(R.styleable.AuCheckBox_auCheckedIcon)) {
                // Setting a custom icon also overwrites its disabled twin, so both states use the
                // same resource.
                checkedIcon = it.getResourceId(R.styleable.AuCheckBox_auCheckedIcon, checkedIcon)
                checkedDisabledIcon = checkedIcon
            }
            if (it.hasValue(R.styleable.AuCheckBox_auUncheckedIcon)) {
                uncheckedIcon = it.getResourceId(R.styleable.AuCheckBox_auUncheckedIcon, uncheckedIcon)
                uncheckedDisabledIcon = uncheckedIcon
            }
            if (it.hasValue(R.styleable.AuCheckBox_auIndeterminateIcon)) {
                indeterminateIcon = it.getResourceId(R.styleable.AuCheckBox_auIndeterminateIcon, indeterminateIcon)
                indeterminateDisabledIcon = indeterminateIcon
            }
            it.recycle()
        }

        // Child views must exist before setEnabled and refreshIcons run, because both touch the
        // lateinit iconView and labelView.
        createChildViews()

        setEnabled(enabledValue)

        refreshIcons()

        // Sets clickability from the indicatorMode value read above.
        updateClickListener()
    }

    /**
     * Called from init and setIndicatorMode. In indicator mode the view is made non-clickable, but
     * any click listener set earlier stays attached; toggleIfNotIndicator still checks the mode.
     */
    private fun updateClickListener() {
        if (!indicatorMode) {
            isClickable = true
            setOnClickListener { v ->
                toggleIfNotIndicator()
                // Reports the click to the analytics auto-track helper after the state has
                // changed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        } else {
            isClickable = false
        }
    }

    private fun createChildViews() {
        // Checkbox image view (icon only)
        iconView = AppCompatImageView(context).apply {
            // CENTER_CROP scales the layered icon to fill the square iconSize box.
            scaleType = ImageView.ScaleType.CENTER_CROP
            this.isEnabled = this@AuCheckBox.isEnabled
        }

        // Text view
        labelView = AppCompatTextView(context).apply {
            this.text = this@AuCheckBox.text
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@AuCheckBox.textSize.toFloat())
            setTextColor(this@AuCheckBox.textColor)
            gravity = Gravity.CENTER_VERTICAL
            visibility = if (this@AuCheckBox.text.isNotEmpty()) View.VISIBLE else View.GONE
            isEnabled = this@AuCheckBox.isEnabled
        }

        // The icon gets a fixed iconSize square; the label is added only when the text is
        // non-empty, with spacing as its start margin.
        addView(iconView, LayoutParams(iconSize, iconSize))
        if (text.isNotEmpty()) {
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            params.marginStart = spacing
            addView(labelView, params)
        }
    }

    /**
     * Overridden so that both children mirror the parent's enabled flag and the icon switches to
     * its disabled tints.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        iconView.isEnabled = enabled
        labelView.isEnabled = enabled
        "setEnabled: $enabled"
        refreshIcons()
    }

    private fun refreshIcons() {
        val enabled = isEnabled
        // Drawables loaded from the same resource can share state; mutate gives this one its own
        // state, so the tint below does not reach other users of the resource.
        val bgDrawable = resources.getDrawable(backgroundRes, context.theme).mutate()
        // Indicator mode takes priority over plain checked: checked, in indicator mode and enabled
        // picks indeterminateIcon. Unchecked picks the unchecked glyph whatever the mode.
        val iconRes = when {
            checked && indicatorMode -> if (enabled) indeterminateIcon else indeterminateDisabledIcon
            checked -> if (enabled) checkedIcon else checkedDisabledIcon
            else -> if (enabled) uncheckedIcon else uncheckedDisabledIcon
        }
        val iconDrawable = resources.getDrawable(iconRes, context.theme).mutate()
        // Disabled takes priority over checked for the fill, so a checked, disabled box gets
        // disabledFillColor rather than checkedFillColor.
        bgDrawable.setTint(when {
            !enabled -> disabledFillColor
            !checked -> uncheckedFillColor
            else -> checkedFillColor
        })
        // The glyph tint depends on checked first and enabled second; indicator mode uses the
        // checked colours, since checked is true whenever the indeterminate glyph shows.
        iconDrawable.setTint(when {
            checked -> if (enabled) checkedFgColor else checkedDisabledFgColor
            else -> if (enabled) uncheckedFgColor else uncheckedDisabledFgColor
        })


        // The background is the first layer and the glyph the second, so the glyph paints on top;
        // iconView.background is cleared because both layers live in the image drawable.
        val iconLayerDrawable = LayerDrawable(arrayOf(bgDrawable, iconDrawable))
        iconView.background = null
        iconView.setImageDrawable(iconLayerDrawable)
        iconView.isEnabled = enabled
    }

    fun getCheckboxText(): String = text

    /**
     * Keeps the label attached only while the text is non-empty. Re-adding needs the parent check,
     * because a view that already has a parent cannot be added again.
     */
    fun setCheckboxText(text: String) {
        this.text = text
        labelView.text = text
        labelView.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        if (text.isEmpty()) {
            removeView(labelView)
        } else {
            if (labelView.parent == null) {
                val params = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                params.marginStart = spacing
                addView(labelView, params)
            }
        }
    }

    fun isChecked(): Boolean = checked

    /**
     * A real change redraws and then calls the listener with the new value, for programmatic calls
     * as well as clicks. Setting the same value redraws without notifying, except in indicator
     * mode, where nothing happens.
     */
    fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshIcons()
            listener?.onCheckedChanged(this.checked)
        } else if (!indicatorMode) {
            refreshIcons()
        }
    }

    fun isIndicatorMode(): Boolean = indicatorMode

    /**
     * updateClickListener runs even when the flag is unchanged, so clickability is always synced
     * to the current mode.
     */
    fun setIndicatorMode(indicator: Boolean) {
        if (indicatorMode != indicator) {
            indicatorMode = indicator
            refreshIcons()
        }
        updateClickListener()
    }

    /**
     * 切换选中状态
     */
    fun toggle() {
        // Does nothing in indicator mode; otherwise it goes through setChecked, so the listener
        // fires.
        if (!indicatorMode) {
            setChecked(!checked)
        }
    }

    /**
     * 切换选中状态（非指示器模式时）
     */
    private fun toggleIfNotIndicator() {
        if (!indicatorMode) {
            setChecked(!checked)
        }
    }

    /**
     * 设置选中状态变化监听器
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    /**
     * 设置选中状态变化回调
     */
    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        // Wraps the lambda in the interface; it replaces any listener set through the other
        // overload, because both overloads share one field.
        this.listener = object : OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                listener(isChecked)
            }
        }
    }

    /**
     * 设置复选框大小
     */
    fun setCheckboxSize(size: Int) {
        // Resizes only the icon box and does not redraw it; CENTER_CROP scales the existing
        // layered drawable. Reassigning layoutParams makes the view request a new layout.
        iconSize = size
        iconView.layoutParams.apply {
            width = size
            height = size
            iconView.layoutParams = this
        }
    }

    /**
     * 设置文本颜色
     */
    fun setCheckboxTextColor(color: Int) {
        textColor = color
        labelView.setTextColor(color)
    }

    /**
     * 设置全部自定义图标（选中和反选图标、禁用图标）
     *
     * @param checkedIconRes 选中状态图标资源
     * @param uncheckedIconRes 未选中状态图标资源
     */
    @JvmOverloads
    fun setCustomIcons(
        checkedIconRes: Int,
        uncheckedIconRes: Int,
        indicatorIconRes: Int = indeterminateIcon
    ) {
        // A two-argument call keeps the current indeterminate icon, because the default value is
        // read from the field at call time.
        checkedIcon = checkedIconRes
        checkedDisabledIcon = checkedIconRes
        uncheckedIcon = uncheckedIconRes
        uncheckedDisabledIcon = uncheckedIconRes
        indeterminateIcon = indicatorIconRes
        indeterminateDisabledIcon = indicatorIconRes
        refreshIcons()
    }


    /**
     * 设置自定义图标（所有状态使用相同图标）
     */
    fun setCheckedIcon(iconRes: Int) {
        checkedIcon = iconRes
        checkedDisabledIcon = iconRes
        refreshIcons()
    }

    /**
     * 设置自定义图标（所有状态使用相同图标）
     */
    fun setUncheckedIcon(iconRes: Int) {
        uncheckedIcon = iconRes
        uncheckedDisabledIcon = iconRes
        refreshIcons()
    }


    /**
     * 设置自定义图标（所有状态使用相同图标）
     */
    fun setIndeterminateIcon(iconRes: Int) {
        indeterminateIcon = iconRes
        indeterminateDisabledIcon = iconRes
        // The indeterminate glyph is drawn only in indicator mode, so the redraw is skipped
        // otherwise.
        if (indicatorMode) refreshIcons()

    }

    /**
     * Values of the auIconStyle attribute read in init.
     */
    companion object {
        const val ICON_STYLE_GREEN = 0
        const val ICON_STYLE_BLEACH = 1
    }
}
