/*
 * A horizontal radio control made of an icon view and an optional text view. It reads its text,
 * sizes, icons and tint colors from XML attributes and falls back to theme defaults. The init
 * block reads the attributes first, then builds the children, then paints them, then wires the
 * click handler; painting and click wiring both need the children to exist. Two flags, enabled and
 * checked, choose one of four icons and one of four tints. A click only ever checks the control;
 * unchecking happens only through setChecked(false).
 */
package com.torrovo.ui.component

import android.content.Context
import android.content.res.ColorStateList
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

class AuRadio @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 文字
    private var radioText = ""

    // 文字颜色
    private var textColor = ThemeColors.getTextPrimary()

    // 是否选中
    private var checked = false

    // 图标和文字间距
    private var spacing = 0

    // 容器大小
    private var radioSize = 0

    // 图标大小
    private var iconSize = 0

    // 文字大小
    private var textSize = 0

    // 选中图标
    private var normalCheckedIcon = R.drawable.au_radio_normal_checked

    // 未选中图标
    private var normalUncheckedIcon = R.drawable.au_radio_normal_uncheck

    // 禁用选中图标
    private var disabledCheckedIcon = R.drawable.au_radio_normal_checked

    // 禁用未选中图标
    private var disabledUncheckedIcon = R.drawable.au_radio_disable_uncheck

    // 选中图标颜色
    private var normalCheckedIconColor = ThemeColors.getUtilityBrand500()

    // 未选中图标颜色
    private var normalUncheckedIconColor = ThemeColors.getUtilityGray200()

    // 禁用选中图标颜色
    private var disabledCheckedIconColor = ThemeColors.getUtilityGray200()

    // 禁用未选中图标颜色
    private var disabledUncheckedIconColor = ThemeColors.getUtilityGray200()

    /**
     * Lateinit children are created once in createChildViews and only changed in place afterwards;
     * reading them before that throws, which is why setEnabled checks isInitialized.
     */
    private lateinit var iconView: AppCompatImageView
    private lateinit var textView: AppCompatTextView

    /**
     * Holds a single listener, so each set replaces the previous one; null means no callback.
     */
    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    // 事件接口
    interface OnCheckedChangeListener {
        fun onCheckedChanged(checked: Boolean)
    }

    // 兼容函数调用
    internal class FunctionListener(private val listener: (Boolean) -> Unit) :
        OnCheckedChangeListener {
        override fun onCheckedChanged(isChecked: Boolean) {
            listener.invoke(isChecked)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // With a null context there is no TypedArray and every field keeps its declared default.
        val ta = context?.obtainStyledAttributes(attrs, R.styleable.AuRadio)
        if (ta != null) {
            radioText = ta.getString(R.styleable.AuRadio_auRadioText) ?: ""
            textColor =
                ta.getColor(R.styleable.AuRadio_android_textColor, ThemeColors.getTextPrimary())

            checked = ta.getBoolean(R.styleable.AuRadio_android_checked, false)
            // Assigning isEnabled here runs the overridden setEnabled, but the children do not
            // exist yet, so that override skips repainting.
            isEnabled = ta.getBoolean(R.styleable.AuRadio_android_enabled, true)

            // Defaults are dp values converted by dpToPx; at density 2.75, 8dp becomes 22px, 20dp
            // becomes 55px and 16dp becomes 44px.
            spacing = ta.getDimensionPixelSize(R.styleable.AuRadio_auRadioSpacing, dpToPx(8))
            radioSize = ta.getDimensionPixelSize(R.styleable.AuRadio_auRadioSize, dpToPx(20))
            iconSize = ta.getDimensionPixelSize(R.styleable.AuRadio_auRadioIconSize, dpToPx(16))
            // The size is stored in pixels and later applied with COMPLEX_UNIT_PX so it is not
            // scaled a second time; the default comes from dp, not sp.
            textSize = ta.getDimensionPixelSize(R.styleable.AuRadio_android_textSize, dpToPx(14))

            normalCheckedIcon = ta.getResourceId(
                R.styleable.AuRadio_auNormalCheckedIcon,
                R.drawable.au_radio_normal_checked
            )

            normalUncheckedIcon = ta.getResourceId(
                R.styleable.AuRadio_auNormalUncheckedIcon,
                R.drawable.au_radio_normal_uncheck
            )

            disabledCheckedIcon = ta.getResourceId(
                R.styleable.AuRadio_auDisabledCheckedIcon,
                R.drawable.au_radio_normal_checked
            )

            disabledUncheckedIcon = ta.getResourceId(
                R.styleable.AuRadio_auDisabledUncheckedIcon,
                R.drawable.au_radio_disable_uncheck
            )

            normalCheckedIconColor = ta.getColor(
                R.styleable.AuRadio_auNormalCheckedIconColor,
                ThemeColors.getUtilityBrand500()
            )

            normalUncheckedIconColor = ta.getColor(
                R.styleable.AuRadio_auNormalUncheckedIconColor,
                ThemeColors.getUtilityGray200()
            )

            disabledCheckedIconColor = ta.getColor(
                R.styleable.AuRadio_auDisabledCheckedIconColor,
                ThemeColors.getUtilityGray200()
            )

            disabledUncheckedIconColor = ta.getColor(
                R.styleable.AuRadio_auDisabledUncheckedIconColor,
                ThemeColors.getUtilityGray200()
            )

            // Recycled only after every attribute has been read; the TypedArray must not be used
            // after this.
            ta.recycle()
        }
        // 创建子单元
        createChildViews()
        // 刷新
        refreshAppearance()
        // 更新点击事件
        updateClickListener()
    }

    // dp 转 px
    private fun dpToPx(dp: Int): Int {
        // toInt truncates, so 3.5px becomes 3.
        return (dp * resources.displayMetrics.density).toInt()
    }

    // 更新点击事件
    private fun updateClickListener() {
        // Re-enabling attaches a fresh listener each time, replacing the old one; disabling only
        // clears clickable.
        if (isEnabled) {
            isClickable = true
            setOnClickListener { view: View ->
                handleClick(view)
            }
        } else {
            isClickable = false
        }
    }

    // 创建子单位
    private fun createChildViews() {
        // 图标视图
        iconView = AppCompatImageView(
            context
        ).apply {
            // CENTER_INSIDE keeps the drawable within the padded area without enlarging it.
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        // 文本视图
        textView = AppCompatTextView(
            context
        ).apply {
            text = radioText
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@AuRadio.textSize.toFloat())
            setTextColor(this@AuRadio.textColor)
            gravity = Gravity.CENTER_VERTICAL
            if (this@AuRadio.radioText.isNotEmpty()) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // 添加图标位置
        addView(iconView, LayoutParams(radioSize, radioSize))
        // The text view is only attached when there is text; it still exists either way, so
        // setRadioText can attach it later.
        if (radioText.isNotEmpty()) {
            val lp = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // The spacing is the text's start margin, so it is the gap between the icon and
                // the text.
                marginStart = spacing
            }
            addView(textView, lp)
        }
    }

    // 刷新外显
    private fun refreshAppearance() {
        // 图标
        val iconRes = when {
            // Each enabled/checked pair maps to exactly one icon; the else branch is enabled and
            // unchecked.
            !isEnabled && checked -> disabledCheckedIcon
            !isEnabled && !checked -> disabledUncheckedIcon
            isEnabled && checked -> normalCheckedIcon
            else -> normalUncheckedIcon
        }
        iconView.setImageResource(iconRes)

        // 图标颜色
        val iconColor = when {
            isEnabled && checked -> normalCheckedIconColor
            isEnabled && !checked -> normalUncheckedIconColor
            !isEnabled && checked -> disabledCheckedIconColor
            else -> disabledUncheckedIconColor
        }
        // A single-color list tints the icon the same in every view state; the state is handled by
        // choosing the color here instead.
        iconView.imageTintList = ColorStateList.valueOf(iconColor)
        // Centers the icon inside the square container; with 55px and 44px the padding is (55 -
        // 44) / 2 = 5 on each side, because integer division drops the odd pixel.
        val iconPadding = (radioSize - iconSize) / 2
        iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)

        // 文字颜色
        val textColor = if (isEnabled) this.textColor else ThemeColors.getFgDisabled()
        textView.setTextColor(textColor)
    }

    // 处理点击选中
    private fun handleClick(v: View) {
        // 选中
        setChecked(true)
        // Tracking runs after the state change and listener callback.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // 获取文字
    fun getRadioText(): String {
        return radioText
    }

    // 是否选中
    fun isChecked(): Boolean {
        return checked
    }

    // 设置选中
    fun setChecked(checked: Boolean) {
        // The equality guard means repeated clicks on a checked radio neither repaint nor notify;
        // the listener sees the new value only after the repaint.
        if (this.checked != checked) {
            this.checked = checked
            refreshAppearance()
            onCheckedChangeListener?.onCheckedChanged(this.checked)
        }
    }

    // 设置自定义图片
    fun setCustomIcons(
        normalCheckedIcon: Int,
        normalUncheckedIcon: Int,
        disabledCheckedIcon: Int,
        disabledUncheckedIcon: Int
    ) {
        this.normalCheckedIcon = normalCheckedIcon
        this.normalUncheckedIcon = normalUncheckedIcon
        this.disabledCheckedIcon = disabledCheckedIcon
        this.disabledUncheckedIcon = disabledUncheckedIcon
        // Repaints at once, so the new icons show for the current state.
        refreshAppearance()
    }

    // 设置自定义颜色
    fun setCustomIconsColor(
        normalCheckedIconColor: Int,
        normalUncheckedIconColor: Int,
        disabledCheckedIconColor: Int,
        disabledUncheckedIconColor: Int
    ) {
        // Values are color ints, not resource ids; they feed imageTintList directly.
        this.normalCheckedIconColor = normalCheckedIconColor
        this.normalUncheckedIconColor = normalUncheckedIconColor
        this.disabledCheckedIconColor = disabledCheckedIconColor
        this.disabledUncheckedIconColor = disabledUncheckedIconColor
        refreshAppearance()
    }

    // 设置是否启用
    override fun setEnabled(enabled: Boolean) {
        // This must be computed before super.setEnabled, because afterwards isEnabled already
        // equals enabled.
        val changed = isEnabled != enabled
        super.setEnabled(enabled)
        // 子视图创建前（初始化阶段）不刷新
        if (changed && ::iconView.isInitialized) {
            refreshAppearance()
            updateClickListener()
        }
    }

    // 设置事件 - 接口实现
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {

        onCheckedChangeListener = listener
    }

    // 设置事件 - 函数实现
    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {

        onCheckedChangeListener = FunctionListener(listener)
    }

    // 设置图标大小
    fun setRadioIconSize(size: Int) {
        // Only the padding is recomputed here. setRadioSize does not recompute it, so call
        // setRadioSize first and then this method to keep the icon centered.
        iconSize = size
        iconView.setPadding(
            (radioSize - iconSize) / 2,
            (radioSize - iconSize) / 2,
            (radioSize - iconSize) / 2,
            (radioSize - iconSize) / 2
        )
    }

    // 设置容器大小
    fun setRadioSize(size: Int) {
        radioSize = size
        // The existing params object is reused and reassigned so the view requests a new layout.
        val params = iconView.layoutParams
        params.width = radioSize
        params.height = radioSize
        iconView.layoutParams = params
    }

    // 设置文字
    fun setRadioText(text: String) {
        radioText = text
        textView.text = text
        textView.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        // 重新添加 textView
        if (radioText.isEmpty()) {
            // The textView object is kept, so a later non-empty text can re-attach it.
            removeView(textView)
        } else {
            // The parent check stops the view being added twice; adding a view that already has a
            // parent throws.
            if (textView.parent == null) {
                val lp = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = spacing
                }
                addView(textView, lp)
            }
        }
    }

    // 设置文字颜色
    fun setRadioTextColor(color: Int) {
        textColor = color
        // While disabled the color is only stored; refreshAppearance applies it once the control
        // is enabled again.
        if (isEnabled) {
            textView.setTextColor(textColor)
        }
    }
}
