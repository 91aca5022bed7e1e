/*
 * Builds a title bar from layout_header_bar: a title, a start icon that by default finishes the
 * hosting Activity, and an optional end text plus up to four end icons. The init block copies the
 * hb_ styled attributes into fields and then runs initViews, which expands each optional part only
 * when the XML gave content for it. Each optional part sits behind a stub that an inflate method
 * makes visible on first use before looking up and caching the inner view. Setters go through
 * those methods or, for visibility, skip silently when the part was never expanded. Every click
 * handler also reports the click to SensorsDataAutoTrackHelper.
 */
package cn.com.torrovo.util.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.torrovo.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ViewMarginUtils
import unnamed.setBoldText
import unnamed.setMediumText

class HeaderBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(
    context, attrs,
    defStyleAttr
) {
    private var startIconView: ImageView? = null
    var endIconView: ImageView? = null
        private set
    private var endTextView: TextView? = null
    var titleView: TextView? = null
        private set

    /**
     * True only when the start icon exists and is VISIBLE. Setting it hides the icon with GONE, so
     * the title moves into the freed space, and it re-runs updateTitleMargin even when no icon
     * exists.
     */
    var startBackIconVisible: Boolean
        get() = this.startIconView != null && this.startIconView!!.visibility === View.VISIBLE
        set(visible: Boolean) {
            if (startIconView != null) {
                startIconView!!.visibility = if (visible) View.VISIBLE else View.GONE
            }
            updateTitleMargin(visible)
        }

    /** [startBackIconVisible] in a chain of setters. */
    @JvmName("showStartBackIcon")
    fun setStartBackIconVisible(visible: Boolean): HeaderBar {
        startBackIconVisible = visible
        return this
    }
    /**
     * Attribute snapshot filled by init before initViews. These fields are read only during
     * construction, so later changes must go through the setters.
     */
    private var showBackIcon: Boolean = true
    private var titleText: String? = ""
    private var endText: String? = ""
    private var endIconDrawable: Drawable? = null
    private var endIcon1Drawable: Drawable? = null
    private var endIcon2Drawable: Drawable? = null
    private var endIcon3Drawable: Drawable? = null
    /**
     * -1 means hb_endIconSize was not set; any value of 0 or more, including 0, is applied in
     * pixels.
     */
    private var endIconSize: Int = -1

    /**
     * When true, setupBackClick installs no listener, so the start icon does nothing until
     * setStartIconOnClickListener is called.
     */
    private var disallowBackAutoFinish: Boolean = false

    fun setTitleText(text: String?): HeaderBar {
        titleView?.text = text
        return this
    }

    fun setTitleTextColor(color: Int): HeaderBar {
        titleView?.setTextColor(color)
        return this
    }

    fun setTitleVisible(visible: Boolean): HeaderBar {
        titleView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }

    /**
     * Setting the image does not undo a GONE set through startBackIconVisible, because the icon is
     * already cached and its stub is not touched again.
     */
    fun setStartIconResource(resId: Int): HeaderBar {
        inflateStartIconView()?.setImageResource(resId)
        return this
    }

    fun setStartIconTint(tint: ColorStateList?): HeaderBar {
        inflateStartIconView()?.imageTintList = tint
        return this
    }

    /**
     * Finishes only when the view's context is itself an Activity; with a wrapped context the
     * click is tracked but nothing closes. A view holds one click listener, so calling this again,
     * or calling setStartIconOnClickListener, replaces the previous one.
     */
    fun setupBackClick() {
        if (disallowBackAutoFinish) {
            return
        }
        if (startIconView != null) {
            startIconView!!.setOnClickListener { v ->
                run {
                    if (this.context is Activity) {
                        (context as Activity).finish()
                    }
                    // 神策埋点
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
    }

    /**
     * Replaces the back-finish listener, so the Activity is no longer closed automatically; a null
     * listener still consumes and tracks the click. Unlike the other start-icon setters it does
     * not expand the icon, so it has no effect while startIconView is null.
     */
    fun setStartIconOnClickListener(listener: (() -> Unit)?): HeaderBar {
        startIconView?.setOnClickListener {
            listener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return this
    }

    fun setEndText(text: String?): HeaderBar {
        setEndTextContent(text)
        return this
    }

    fun setEndTextClickListener(listener: (() -> Unit)?): HeaderBar {
        val endTextView = inflateEndTextView() ?: return this
        endTextView.setOnClickListener {
            listener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return this
    }

    /**
     * Acts only on an already expanded end text, so before setEndText or setEndTextClickListener
     * this cannot reveal it.
     */
    fun setEndTextVisible(visible: Boolean): HeaderBar {
        endTextView?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    /**
     * The plain, 1, 2 and 3 end-icon setters follow one pattern: content and listener setters
     * expand their stub on first use, while visibility setters touch only an expanded icon. Icons
     * set here do not get the hb_endIconSize sizing, which only initViews applies.
     */
    fun setEndIconResource(resId: Int): HeaderBar {
        val endIconView = inflateEndIconView() ?: return this
        endIconView.setImageResource(resId)
        return this
    }

    fun setEndIconDrawable(drawable: Drawable?): HeaderBar {
        val endIconView = inflateEndIconView() ?: return this
        endIconView.setImageDrawable(drawable)
        return this
    }

    fun setEndIconClickListener(listener: (() -> Unit)?): HeaderBar {
        val endIconView = inflateEndIconView() ?: return this
        endIconView.setOnClickListener {
            listener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return this
    }


    fun setEndIconVisible(visible: Boolean): HeaderBar {
        endIconView?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setEndIcon1Resource(resId: Int): HeaderBar {
        val endIconView = inflateEndIcon1View() ?: return this
        endIconView.setImageResource(resId)
        return this
    }

    fun setEndIcon1ClickListener(listener: (() -> Unit)?): HeaderBar {
        val endIconView = inflateEndIcon1View() ?: return this
        endIconView.setOnClickListener {
            listener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return this
    }

    fun setEndIcon1Visible(visible: Boolean): HeaderBar {
        endIcon1View?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setEndIcon2Resource(resId: Int): HeaderBar {
        inflateEndIcon2View()?.setImageResource(resId)
        return this
    }

    fun setEndIcon2ClickListener(listener: (() -> Unit)?): HeaderBar {
        inflateEndIcon2View()?.setOnClickListener {
            listener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return this
    }

    fun setEndIcon2Visible(visible: Boolean): HeaderBar {
        endIcon2View?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setEndIcon3Resource(resId: Int): HeaderBar {
        inflateEndIcon3View()?.setImageResource(resId)
        return this
    }

    fun setEndIcon3ClickListener(listener: (() -> Unit)?): HeaderBar {
        inflateEndIcon3View()?.setOnClickListener {
            listener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return this
    }

    fun setEndIcon3Visible(visible: Boolean): HeaderBar {
        endIcon3View?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    /**
     * 设置头部右侧文字
     */
    private fun setEndTextContent(text: String?) {
        if (endTextView == null) {
            //首次设置的时候，给inflate出来
            inflateEndTextView()?.text = text
        } else {
            endTextView?.text = text
        }

    }

    /**
     * 根据showBackIcon，动态调整title与屏幕的间距
     */
    private fun updateTitleMargin(showBackIcon: Boolean) {
        // Returns quietly when there is no title or its layout params carry no margins, since
        // there is nothing to adjust.
        if (titleView == null) {
            return
        }
        if ((titleView!!.layoutParams !is MarginLayoutParams)) {
            return
        }

        // Beside the back icon the title gets margin 0; without it, padding_horizontal_base pixels
        // are passed to ViewMarginUtils.setMargin.
        if (showBackIcon) {
            titleView?.let { ViewMarginUtils.setMargin(it, 0) }
        } else {
            titleView?.let {
                ViewMarginUtils.setMargin(it, context.getResources().getDimensionPixelSize(R.dimen.padding_horizontal_base))
            }
        }
    }

    /**
     * Uses the size for both width and height; for example, 24dp at density 2 gives 48px each.
     * requestLayout makes the new size take effect.
     */
    private fun setEndIconSizeIfConfig(icon: ImageView) {
        if (endIconSize >= 0) {
            val endIconLayoutParams: ViewGroup.LayoutParams = icon.getLayoutParams()
            endIconLayoutParams.width = endIconSize
            endIconLayoutParams.height = endIconSize
            icon.requestLayout()
        }
    }

    /**
     * Order matters: the layout must be inflated before any lookup, the start icon must exist
     * before setupBackClick attaches its listener, and titleView must be assigned before
     * updateTitleMargin, which returns early while it is null.
     */
    private fun initViews() {
        View.inflate(context, R.layout.layout_header_bar, this)

        //填充左侧图标
        inflateStartIconView()?.visibility = if (showBackIcon) View.VISIBLE else View.GONE

        if (endIconDrawable != null) {
            inflateEndIconView()?.let {
                it.setImageDrawable(endIconDrawable)
                setEndIconSizeIfConfig(it)
            }
        }

        if (endIcon1Drawable != null) {
            inflateEndIcon1View()?.let {
                it.setImageDrawable(endIcon1Drawable)
                setEndIconSizeIfConfig(it)
            }
        }

        if (endIcon2Drawable != null) {
            inflateEndIcon2View()?.let {
                it.setImageDrawable(endIcon2Drawable)
                setEndIconSizeIfConfig(it)
            }
        }

        if (endIcon3Drawable != null) {
            inflateEndIcon3View()?.let {
                it.setImageDrawable(endIcon3Drawable)
                setEndIconSizeIfConfig(it)
            }
        }

        // TextUtils.isEmpty treats null and empty alike, so a missing hb_endText leaves the end
        // text unexpanded.
        if (!TextUtils.isEmpty(endText)) {
            setEndTextContent(endText)
        }

        val titleView = findViewById<TextView>(R.id.tvTitle)
        titleView.setBoldText()
        titleView.text = titleText
        this.titleView = titleView
        updateTitleMargin(showBackIcon)

        setupBackClick()
    }

    /**
     * On the first call this makes the stub visible and then looks up and caches the inner view.
     * Later calls return the cache without touching visibility.
     */
    protected fun inflateStartIconView(): ImageView? {
        if (startIconView == null) {
            findViewById<View>(R.id.viewStubIconStart).visibility = VISIBLE
            startIconView = findViewById(R.id.ivLeft)
        }
        return startIconView
    }

    protected open fun inflateEndTextView(): TextView? {
        if (endTextView == null) {
            findViewById<View>(R.id.viewStubEndText).visibility = VISIBLE
            val rightTextView = findViewById<TextView>(R.id.tvRightText)
            endTextView = rightTextView
            endTextView?.setMediumText()
        }
        return endTextView
    }

    protected fun inflateEndIconView(): ImageView? {
        if (endIconView == null) {
            findViewById<View>(R.id.viewStubIconEnd).visibility = VISIBLE
            endIconView = findViewById(R.id.mIvIcon)
        }
        return endIconView
    }

    protected fun onIconStubInflated(iconViewPos: Int) {
        //图标 stub 展开前调用，默认不做处理
    }

    var endIcon1View: ImageView? = null
        private set
    protected fun inflateEndIcon1View(): ImageView? {
        if (endIcon1View == null) {
            onIconStubInflated(1)
            findViewById<View>(R.id.viewStubIconEnd1).visibility = VISIBLE
            endIcon1View = findViewById(R.id.mIvIcon1)
        }
        return endIcon1View
    }

    private var endIcon2View: ImageView? = null
    protected fun inflateEndIcon2View(): ImageView? {
        if (endIcon2View == null) {
            onIconStubInflated(2)
            findViewById<View>(R.id.viewStubIconEnd2).visibility = VISIBLE
            endIcon2View = findViewById(R.id.mIvIcon2)
        }
        return endIcon2View
    }

    private var endIcon3View: ImageView? = null
    protected fun inflateEndIcon3View(): ImageView? {
        if (endIcon3View == null) {
            onIconStubInflated(3)
            findViewById<View>(R.id.viewStubIconEnd3).visibility = VISIBLE
            endIcon3View = findViewById(R.id.mIvIcon3)
        }
        return endIcon3View
    }

    /**
     * EXACTLY and UNSPECIFIED specs pass through unchanged. For AT_MOST, if height_title_bar
     * resolves to 132px and the parent allows 100px, the bar is measured at exactly 100px; with
     * 200px allowed, it gets 132px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasuredSpec: Int) {

        // AT_MOST 时高度取 height_title_bar，且不超过父布局给出的上限

        val heightSpecMode = MeasureSpec.getMode(heightMeasuredSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasuredSpec)
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            var finalHeight: Int = resources.getDimension(R.dimen.height_title_bar).toInt()
            finalHeight = if (finalHeight > heightSpecSize) heightSpecSize else finalHeight
            val finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasuredSpec)
    }

    /**
     * This block comes after every property initializer because Kotlin runs them in declaration
     * order. Placed earlier, initializers such as endIcon1View = null would run after initViews
     * and drop the views it found. The array is recycled only after all values have been copied
     * out.
     */
    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderBar)
        showBackIcon = typedArray.getBoolean(R.styleable.HeaderBar_hb_isShowBack, true)
        endIconDrawable = typedArray.getDrawable(R.styleable.HeaderBar_hb_endIcon)
        endIcon1Drawable = typedArray.getDrawable(R.styleable.HeaderBar_hb_endIcon1)
        endIcon2Drawable = typedArray.getDrawable(R.styleable.HeaderBar_hb_endIcon2)
        endIcon3Drawable = typedArray.getDrawable(R.styleable.HeaderBar_hb_endIcon3)
        endIconSize = typedArray.getDimensionPixelSize(R.styleable.HeaderBar_hb_endIconSize, -1)
        titleText = typedArray.getString(R.styleable.HeaderBar_hb_titleText)
        endText = typedArray.getString(R.styleable.HeaderBar_hb_endText)
        disallowBackAutoFinish = typedArray.getBoolean(R.styleable.HeaderBar_hb_backClickAutoFinishDisallow, false)
        initViews()
        typedArray.recycle()
    }

}
