/*
 * A title bar view that inflates a fixed layout into itself and reads its options from XML
 * attributes once, at construction. It then offers chainable setters for a back icon, a title, an
 * end text and four end icons. The end icons and end text are looked up only when first needed:
 * each ensure method makes its placeholder visible, finds the real view by id and caches it in a
 * field, and the later setters act through that cache. By default, clicking the back icon or the
 * title finishes the hosting Activity, and a caller's listener replaces that behaviour. When the
 * parent gives only an upper bound, the height is capped to a title-bar dimension.
 */
package cn.com.torrovo.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import cn.com.torrovo.R
import unnamed.DebugFlags
import unnamed.setHorizontSpce

/**
 * 标题栏：左侧返回图标、标题、右侧文字及最多四个右侧图标
 */
class HeaderBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Cached children stay null until the matching ensure method or initRightText finds them, and
     * the visibility setters do nothing while their view is still null.
     */
    private var startBackIcon: ImageView? = null
    private var endIcon: ImageView? = null
    private var endIcon1: ImageView? = null
    private var endIcon2: ImageView? = null
    private var endIcon3: ImageView? = null
    private var endTextView: TextView? = null

    /**
     * Set in initViews and never reassigned, so the title setters below act on the same view for
     * the bar's whole lifetime.
     */
    @Deprecated("不建议直接获取操作View")
    var titleView: TextView? = null
        private set

    /**
     * These fields hold values read from XML attributes in init, and only initViews uses them; the
     * public setters change the views directly and leave these fields as they were.
     */
    private var isShowBack = true
    private var titleText: String? = ""
    private var endText: String? = ""
    private var endIconDrawable: Drawable? = null
    private var endIcon1Drawable: Drawable? = null
    private var endIcon2Drawable: Drawable? = null
    private var endIcon3Drawable: Drawable? = null

    /**
     * Pixel size for end icons, -1 when the attribute is absent; it is applied only to icons
     * created from XML drawables in initViews, not to icons created later by the setters.
     */
    private var endIconSize = 0

    /**
     * 是否禁止点击标题 & 左上角 返回按钮 自动执行finish
     */
    private var disallowBackClickAutoFinish = false

    @Deprecated("不建议直接获取操作View")
    val endIcon1View: ImageView?
        get() = endIcon1

    @Deprecated("不建议直接获取操作View")
    val endIconView: ImageView?
        get() = endIcon

    /**
     * This is also false when the back icon was never found.
     */
    val startBackIconVisible: Boolean get() = startBackIcon?.visibility == View.VISIBLE

    /** The tint of the back icon (e.g. fixed colours on a page that keeps one theme). */
    var startBackIconImageTintList: ColorStateList?
        get() = startBackIcon?.imageTintList
        set(value) {
            startBackIcon?.imageTintList = value
        }


    /**
     * Every attribute is read into a field before initViews runs, because initViews builds the
     * children from those fields.
     */
    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.HeaderBar)

        isShowBack = typedArray.getBoolean(R.styleable.HeaderBar_hb_isShowBack, true)
        endIconDrawable = typedArray.getDrawable(R.styleable.HeaderBar_hb_endIcon)
        endIcon1Drawable = typedArray.getDrawable(R.styleable.HeaderBar_hb_endIcon1)
        endIcon2Drawable = typedArray.getDrawable(R.styleable.HeaderBar_hb_endIcon2)
        endIcon3Drawable = typedArray.getDrawable(R.styleable.HeaderBar_hb_endIcon3)
        endIconSize = typedArray.getDimensionPixelSize(R.styleable.HeaderBar_hb_endIconSize,-1)
        titleText = typedArray.getString(R.styleable.HeaderBar_hb_titleText)
        endText = typedArray.getString(R.styleable.HeaderBar_hb_endText)
        disallowBackClickAutoFinish =
            typedArray.getBoolean(R.styleable.HeaderBar_hb_backClickAutoFinishDisallow, false)

        initViews()

        typedArray.recycle()
    }



    /**
     * The back icon is created eagerly, while an end icon is created only when its drawable is
     * given in XML. They are handled in the order endIcon, endIcon1, endIcon2, endIcon3, which
     * matches the debug order check, so a layout that sets hb_endIcon1 without hb_endIcon fails
     * there.
     */
    private fun initViews() {
        View.inflate(context, R.layout.layout_header_bar, this)
        ensureStartBackIcon()

        if (endIconDrawable != null) {
            val mIvIcon = ensureEndIcon()
            if (mIvIcon != null) {
                mIvIcon.setImageDrawable(endIconDrawable)
                setEndIconSizeIfConfig(mIvIcon)
            }
        }
        if (endIcon1Drawable != null) {
            val mIvIcon = ensureEndIcon1()
            if (mIvIcon != null) {
                mIvIcon.setImageDrawable(endIcon1Drawable)
                setEndIconSizeIfConfig(mIvIcon)
            }
        }
        if (endIcon2Drawable != null) {
            val mIvIcon = ensureEndIcon2()
            if (mIvIcon != null) {
                mIvIcon.setImageDrawable(endIcon2Drawable)
                setEndIconSizeIfConfig(mIvIcon)
            }
        }
        if (endIcon3Drawable != null) {
            val mIvIcon = ensureEndIcon3()
            if (mIvIcon != null) {
                mIvIcon.setImageDrawable(endIcon3Drawable)
                setEndIconSizeIfConfig(mIvIcon)
            }
        }


        if (!endText.isNullOrEmpty()) {
            updateEndText(endText)
        }

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = titleText
        // titleView must be assigned before setStartBackIconVisible, because updateTitlePadding
        // reads it to set the title spacing.
        titleView = tvTitle
        setStartBackIconVisible(isShowBack)

        // Bound last so that the back icon and titleView already exist; a later
        // setStartBackIconClickListener replaces both of these listeners.
        bindBackClickListeners()
    }

    /**
     * Width and height are both set, so the icon is square, and requestLayout makes the new size
     * take effect. A size of 0 is applied as well; only a negative value, such as the default -1,
     * keeps the layout's own size.
     */
    private fun setEndIconSizeIfConfig(iconView: ImageView){
        if(endIconSize >= 0) {
            val layoutParams: ViewGroup.LayoutParams = iconView.layoutParams
            layoutParams.width = endIconSize
            layoutParams.height = endIconSize
            iconView.requestLayout()
        }
    }


    /**
     * Under AT_MOST the height becomes exactly the smaller of the title bar dimension and the
     * parent's limit. With a 144 px dimension, a 200 px limit gives exactly 144 px and a 100 px
     * limit gives exactly 100 px. EXACTLY and UNSPECIFIED specs pass through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (heightMode == MeasureSpec.AT_MOST) {
            // 最大高度取标题栏高度
            val maxHeight = context.resources.getDimension(R.dimen.height_title_bar).toInt()
            val finalHeight = if (maxHeight <= heightSize) maxHeight else heightSize
            val finalHeightSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, finalHeightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }





    /**
     * GONE removes the icon from layout, so the title spacing is updated to match.
     */
    fun setStartBackIconVisible(flag: Boolean) {
        startBackIcon?.visibility = if (flag) View.VISIBLE else View.GONE
        updateTitlePadding(flag)
    }

    fun setTitleText(text: String?): HeaderBar {
        titleView?.text = text
        return this
    }

    fun setTitleTextColor(@ColorInt color: Int): HeaderBar {
        titleView?.setTextColor(color)
        return this
    }

    fun setTitleTextVisible(visible: Boolean): HeaderBar {
        // INVISIBLE rather than GONE, so the title keeps its space in the layout.
        titleView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }

    fun setEndText(value: String?): HeaderBar {
        updateEndText(value)
        return this
    }


    fun setEndTextVisible(flag: Boolean): HeaderBar {
        endTextView?.visibility = if (flag) View.VISIBLE else View.GONE
        return this
    }

    /**
     * Creates the end text view through initRightText if needed, even when no text has been set; a
     * null listener still installs a click handler, which then does nothing.
     */
    fun setEndTextClickListener(listener: (() -> Unit)? = null): HeaderBar {
        val textView = initRightText()
        textView?.setOnClickListener { listener?.invoke() }
        return this
    }

    fun setEndIconResource(@DrawableRes resId: Int): HeaderBar {
        ensureEndIcon()?.setImageResource(resId)
        return this
    }

    fun setEndIconDrawable(drawable: Drawable?): HeaderBar {
        ensureEndIcon()?.setImageDrawable(drawable)
        return this
    }

    /**
     * Does not create the icon, so if the icon was never created this call does nothing.
     */
    fun setEndIconVisible(flag: Boolean): HeaderBar {
        endIcon?.visibility = if (flag) View.VISIBLE else View.GONE
        return this
    }

    fun setEndIconClickListener(listener: (() -> Unit)? = null): HeaderBar {
        ensureEndIcon()?.setOnClickListener { listener?.invoke() }
        return this
    }

    /**
     * The first call creates endIcon1 and, when DebugFlags.isDebug is set, throws if endIcon has
     * not been created yet.
     */
    fun setEndIcon1Resource(@DrawableRes resId: Int): HeaderBar {
        ensureEndIcon1()?.setImageResource(resId)
        return this
    }

    fun setEndIcon1Drawable(drawable: Drawable?): HeaderBar {
        ensureEndIcon1()?.setImageDrawable(drawable)
        return this
    }

    fun setEndIcon1Visible(flag: Boolean): HeaderBar {
        endIcon1?.visibility = if (flag) View.VISIBLE else View.GONE
        return this
    }

    fun setEndIcon1ClickListener(listener: (() -> Unit)? = null): HeaderBar {
        ensureEndIcon1()?.setOnClickListener { listener?.invoke() }
        return this
    }

    fun setEndIcon2Resource(@DrawableRes resId: Int): HeaderBar {
        ensureEndIcon2()?.setImageResource(resId)
        return this
    }

    fun setEndIcon2Drawable(drawable: Drawable?): HeaderBar {
        ensureEndIcon2()?.setImageDrawable(drawable)
        return this
    }

    fun setEndIcon2Visible(visible: Boolean): HeaderBar {
        endIcon2?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setEndIcon2ClickListener(listener: (() -> Unit)? = null): HeaderBar {
        ensureEndIcon2()?.setOnClickListener { listener?.invoke() }
        return this
    }

    fun setEndIcon3Resource(@DrawableRes resId: Int): HeaderBar {
        ensureEndIcon3()?.setImageResource(resId)
        return this
    }

    fun setEndIcon3Drawable(drawable: Drawable?): HeaderBar {
        ensureEndIcon3()?.setImageDrawable(drawable)
        return this
    }

    fun setEndIcon3Visible(visible: Boolean): HeaderBar {
        endIcon3?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setEndIcon3ClickListener(listener: (() -> Unit)? = null): HeaderBar {
        ensureEndIcon3()?.setOnClickListener { listener?.invoke() }
        return this
    }

    fun setStartBackIconResource(@DrawableRes resId: Int): HeaderBar {
        ensureStartBackIcon()?.setImageResource(resId)
        return this
    }

    fun setStartBackIconImageTintList(tint: ColorStateList?): HeaderBar {
        ensureStartBackIcon()?.imageTintList = tint
        return this
    }

    fun setStartBackIconDrawable(drawable: Drawable?): HeaderBar {
        ensureStartBackIcon()?.setImageDrawable(drawable)
        return this
    }

    /**
     * Replaces the default finish behaviour bound in init, for both the icon and the title. The
     * title forwards a click only when the back icon is absent or VISIBLE, so hiding the back
     * icon, whether INVISIBLE or GONE, also silences the title.
     */
    fun setStartBackIconClickListener(listener: (() -> Unit)? = null): HeaderBar {
        startBackIcon?.setOnClickListener { listener?.invoke() }
        titleView?.setOnClickListener {
            // 返回图标存在但不可见时，标题点击不响应
            val backIcon = startBackIcon
            if (backIcon == null || backIcon.visibility == View.VISIBLE) {
                listener?.invoke()
            }
        }

        return this
    }

    /**
     * Safe to call repeatedly: the placeholder is made visible and the text view looked up only
     * while endTextView is null.
     */
    fun initRightText(): TextView? {
        if (endTextView == null) {
            findViewById<View>(R.id.viewStubEndText).visibility = View.VISIBLE
            endTextView = findViewById(R.id.tvRightText)
        }
        return endTextView
    }

    /**
     * Both branches end with the cached text view's text set to value; the first branch creates
     * that view first.
     */
    private fun updateEndText(value: String?) {
        if (endTextView == null) {
            initRightText()?.setText(value)
        } else {
            endTextView?.text = value
        }
    }

    /**
     * 显示返回按钮时标题无水平间隔，
     * 不显示返回按钮时使用 padding_horizontal_base 的间隔
     */
    private fun updateTitlePadding(isShowBack: Boolean) {
        // Returns without change if the title or its layout params are missing, and applies
        // spacing only when the params are margin params.
        val lp = titleView?.layoutParams ?: return
        if (lp is MarginLayoutParams) {
            // 是否显示返回按钮 影响到tvTitle 的左右间距
            if (isShowBack) {
                titleView?.setHorizontSpce(0)
            }else {
                val padding = context.resources.getDimensionPixelSize(R.dimen.padding_horizontal_base)
                titleView?.setHorizontSpce(padding)
            }
        }
    }

    /**
     * HeaderBar的右边图标的顺序检测，debug时生效<br>
     * 请从index1开始判断
     */
    private fun checkEndIconOrder(index: Int) {
        // Order check for indices 1 to 3: each icon needs the previous one already created, so
        // asking for endIcon2 while endIcon1 is null throws. The check is skipped entirely unless
        // DebugFlags.isDebug is set, in which case the icon is created anyway, and index 0 is
        // never checked.
        if (!DebugFlags.isDebug) return
        // 要配置后一个图标，需先配置前一个图标
        when {
            index == 1 && endIcon == null -> {
                throw RuntimeException("你在配置HeaderBar的右侧icon时，应该按照顺序来配置，例如：应该先使用endIcon 再使用endIcon1  其次使用endIcon2 ...如有特殊需求，请联系jdoe")
            }
            index == 2 && endIcon1 == null -> {
                throw RuntimeException("你在配置HeaderBar的右侧icon时，应该按照顺序来配置，例如：应该先使用endIcon 再使用endIcon1  其次使用endIcon2 ...如有特殊需求，请联系jdoe")
            }
            index == 3 && endIcon2 == null -> {
                throw RuntimeException("你在配置HeaderBar的右侧icon时，应该按照顺序来配置，例如：应该先使用endIcon 再使用endIcon1  其次使用endIcon2 ...如有特殊需求，请联系jdoe")
            }
            else -> return
        }
    }

    /**
     * The order check runs before the layout is touched, so a failing check leaves the placeholder
     * as it was; the field is cached only once a view with that id is found.
     */
    private fun ensureEndIcon1(): ImageView? {
        if (endIcon1 == null) {
            checkEndIconOrder(1)
            findViewById<View>(R.id.viewStubIconEnd1).visibility = View.VISIBLE
            endIcon1 = findViewById(R.id.mIvIcon1)
        }
        return endIcon1
    }

    private fun ensureEndIcon2(): ImageView? {
        if (endIcon2 == null) {
            checkEndIconOrder(2)
            findViewById<View>(R.id.viewStubIconEnd2).visibility = View.VISIBLE
            endIcon2 = findViewById(R.id.mIvIcon2)
        }
        return endIcon2
    }

    private fun ensureEndIcon3(): ImageView? {
        if (endIcon3 == null) {
            checkEndIconOrder(3)
            findViewById<View>(R.id.viewStubIconEnd3).visibility = View.VISIBLE
            endIcon3 = findViewById(R.id.mIvIcon3)
        }
        return endIcon3
    }

    /**
     * The first end icon has no predecessor, so it gets no order check.
     */
    private fun ensureEndIcon(): ImageView? {
        if (endIcon == null) {
            findViewById<View>(R.id.viewStubIconEnd).visibility = View.VISIBLE
            endIcon = findViewById(R.id.mIvIcon)
        }
        return endIcon
    }

    /**
     * Called from initViews, so startBackIcon is normally set before any public method runs.
     */
    private fun ensureStartBackIcon(): ImageView? {
        if (startBackIcon == null) {
            findViewById<View>(R.id.viewStubIconStart).visibility = View.VISIBLE
            startBackIcon = findViewById(R.id.ivLeft)
        }
        return startBackIcon
    }

    /**
     * When hb_backClickAutoFinishDisallow is true, no listener is bound here, so back icon and
     * title clicks do nothing until setStartBackIconClickListener is called.
     */
    private fun bindBackClickListeners() {
        // 简单的返回逻辑：左上角返回按钮和标题文本都可返回前页
        if (!disallowBackClickAutoFinish) {
            startBackIcon?.setOnClickListener {
                // finish runs only when the view's context is itself an Activity; with any other
                // context the click does nothing.
                if (context is Activity) {
                    (context as Activity).finish()
                }
            }
            titleView?.setOnClickListener {
                // 返回图标存在但不可见时，标题点击不关闭页面
                val backIcon = startBackIcon
                if (backIcon == null || backIcon.visibility == View.VISIBLE) {
                    if (context is Activity) {
                        (context as Activity).finish()
                    }
                }
            }
        }
    }
}
