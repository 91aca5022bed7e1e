/*
 * Implements a pill-style button that swaps one of its icons, or an otherwise hidden icon slot,
 * for a spinning loading drawable while work is in progress. Construction inflates a child layout,
 * reads styled attributes into private fields, then pushes those fields into the child views
 * through the update methods. Public setters convert dp inputs to pixels, skip unchanged values
 * and refresh only the affected child. A click runs startLoading, which sets the loading state,
 * dims the button, starts the rotation and then invokes the caller's callback; stopLoading cancels
 * the rotation and restores icons, text, colours and opacity.
 */
package cn.com.torrovo.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.transition.ChangeBounds
import android.transition.ChangeTransform
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import cn.com.torrovo.R

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.DimensionUtils

/**
 * 带有加载动画的按钮
 *
 * ```
 * <cn.com.torrovo.widget.LoadingButtonView
 *      android:layout_width="wrap_content"
 *      android:layout_height="wrap_content"
 *      app:lbv_button_background_color="#ff0000"
 *      app:lbv_button_disabled_background_color="#cccccc"
 *      app:lbv_button_corner="12dp"
 *      app:lbv_button_alpha="0.8"
 *      app:lbv_button_text="Confirm"
 *      app:lbv_button_text_color="@color/colorPrimary"
 *      app:lbv_button_disabled_text_color="@color/textSubtitle"
 *      app:lbv_button_text_size="18dp"
 *      app:lbv_button_font_family="@font/gilroy_semi_bold"
 *      app:lbv_button_padding_horizontal="12dp"
 *      app:lbv_button_padding_vertical="20dp"
 *      app:lbv_icon_start="@mipmap/ic_sample_dark"
 *      app:lbv_icon_start_width="24dp"
 *      app:lbv_icon_start_height="24dp"
 *      app:lbv_icon_start_padding="12dp"
 *      app:lbv_icon_end="@mipmap/ic_sample_dark"
 *      app:lbv_icon_end_width="24dp"
 *      app:lbv_icon_end_height="24dp"
 *      app:lbv_icon_end_padding="12dp"
 *      app:lbv_loading_color="#12ff34"
 *      app:lbv_loading_width="16dp"
 *      app:lbv_loading_height="16dp"
 *      app:lbv_loading_padding="24dp" />
 * ```
 *
 *
 * @see .isLoading
 * @see .startLoading
 * @see .stopLoading
 */
class LoadingButtonView : ConstraintLayout {

    /**
     * Routed to the button colour so the shared GradientDrawable keeps its corners and disabled
     * colour instead of being replaced by a plain colour background.
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        setButtonBackgroundColor(color)
    }

    /**
     * The id is resolved as a colour resource, not as a drawable, before it is applied as the
     * button colour.
     */
    override fun setBackgroundResource(@ColorRes colorRes: Int) {
        setButtonBackgroundColorRes(colorRes)
    }

    /**
     * 按钮透明度，禁用状态不受此属性的影响
     */
    fun setButtonAlpha(alpha: Float) {
        // Negative values are ignored; values above 1 are accepted. The value is only stored and
        // takes effect at the next fadeOutButton or fadeInButton.
        if (alpha < 0) return
        buttonAlpha = alpha
    }

    /**
     * 按钮的背景色
     */
    fun setButtonBackgroundColor(@ColorInt backgroundColor: Int) {
        // The colour is stored even while disabled; updateBackground then still shows the disabled
        // colour until the button is enabled again.
        if (buttonBackgroundColor == backgroundColor) return
        buttonBackgroundColor = backgroundColor
        updateBackground()
    }

    /**
     * 同 [.setButtonBackgroundColor]
     */
    fun setButtonBackgroundColorRes(@ColorRes colorRes: Int) {
        setButtonBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * 按钮圆角（dp）
     */
    fun setButtonCorner(buttonCorner: Int) {
        if (buttonCorner < 0) return
        // The comparison is made in pixels, so two dp inputs that round to the same pixel count
        // are treated as no change.
        val newCorner: Int = DimensionUtils.dp2px(buttonCorner).toInt()
        if (newCorner == this.buttonCorner) return
        this.buttonCorner = newCorner
        buttonBackgroundDrawable.cornerRadius = this.buttonCorner.toFloat()
        // Reassigning the same drawable makes the view pick up the new radius.
        background = buttonBackgroundDrawable
    }

    /**
     * 按钮字体
     */
    fun setButtonFontFamilyRes(@FontRes buttonFontFamilyRes: Int) {
        if (this.buttonFontFamilyRes == buttonFontFamilyRes) return
        this.buttonFontFamilyRes = buttonFontFamilyRes
        // A zero id is stored but leaves the current typeface in place rather than resetting it.
        if (this.buttonFontFamilyRes == 0) return
        buttonTextView?.typeface = ResourcesCompat.getFont(context, this.buttonFontFamilyRes)
    }

    /**
     * 按钮横向（左右）内边距（dp）
     */
    fun setButtonPaddingHorizontal(paddingHorizontal: Int) {
        if (paddingHorizontal < 0) return
        val newPaddingHorizontal: Int = DimensionUtils.dp2px(paddingHorizontal).toInt()
        if (newPaddingHorizontal == buttonPaddingHorizontal) return
        buttonPaddingHorizontal = newPaddingHorizontal
        // Both sides get the same value, and the stored vertical padding is reapplied so it is not
        // lost.
        setPadding(newPaddingHorizontal, buttonPaddingVertical, newPaddingHorizontal, buttonPaddingVertical)
    }

    /**
     * 按钮纵向（上下）内边距（dp）
     */
    fun setButtonPaddingVertical(paddingVertical: Int) {
        if (paddingVertical < 0) return
        val newPaddingVertical: Int = DimensionUtils.dp2px(paddingVertical).toInt()
        if (newPaddingVertical == buttonPaddingVertical) return
        buttonPaddingVertical = newPaddingVertical
        // The stored horizontal padding is reapplied so both axes stay in sync with the fields.
        setPadding(buttonPaddingHorizontal, newPaddingVertical, buttonPaddingHorizontal, newPaddingVertical)
    }

    /**
     * 按钮文本
     */
    fun setButtonText(buttonText: CharSequence?) {
        // TextUtils.equals compares the characters, so a new CharSequence with equal content is
        // skipped, while null and an empty string count as different.
        if (TextUtils.equals(buttonText, this.buttonText)) return
        this.buttonText = buttonText
        if (this.buttonText.isNullOrEmpty()) {
            buttonTextView?.visibility = View.GONE
        } else {
            buttonTextView?.text = this.buttonText
            buttonTextView?.visibility = View.VISIBLE
        }
    }

    /**
     * 按钮文本颜色
     */
    fun setButtonTextColor(@ColorInt buttonTextColor: Int) {
        if (this.buttonTextColor == buttonTextColor) return
        this.buttonTextColor = buttonTextColor
        updateTextColor()
    }

    /**
     * 同 [.setButtonTextColor]
     */
    fun setButtonTextColorRes(@ColorRes buttonTextColorRes: Int) {
        setButtonTextColor(ContextCompat.getColor(context, buttonTextColorRes))
    }

    /**
     * 按钮文本大小（dp）
     */
    fun setButtonTextSize(buttonTextSize: Int) {
        // Unlike the other dp setters there is no negative check here; the converted pixel size is
        // passed straight to the text view.
        val newSize: Int = DimensionUtils.dp2px(buttonTextSize).toInt()
        if (this.buttonTextSize == newSize) return
        this.buttonTextSize = newSize
        buttonTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.buttonTextSize.toFloat())
    }

    /**
     * 设置是否禁用按钮
     */
    override fun setEnabled(enabled: Boolean) {
        // Calls that do not change the enabled state return early, so background and text are not
        // refreshed needlessly.
        if (isEnabled == enabled) return
        super.setEnabled(enabled)
        // Disabling during loading hands off to stopLoading; its restore path already repaints
        // background and text colour, and since isEnabled is now false the disabled colours are
        // chosen.
        if (!enabled && state == STATE_LOADING) {
            stopLoading()
            return
        }
        updateBackground()
        // updateText also reapplies the text colour, picking the disabled or normal colour.
        updateText()
    }

    /**
     * 结束图标边距（dp）
     */
    fun setEndIconPadding(padding: Int) {
        if (padding < 0) return
        val newPadding: Int = DimensionUtils.dp2px(padding).toInt()
        if (newPadding == endIconPadding) return
        endIconPadding = newPadding
        // The same padding is applied on all four sides, which shrinks the drawable inside the
        // fixed icon size.
        endIconView?.setPadding(newPadding, newPadding, newPadding, newPadding)
    }

    /**
     * 结束图标（资源文件）
     *
     *
     * 注：开始/结束图标只允许设置其中的一个
     */
    fun setEndIconRes(@DrawableRes resId: Int) {
        // Icon changes are applied at once, even while loading, which can replace the spinner
        // drawable in that view.
        if (resId != endIconRes) {
            endIconRes = resId
            updateEndIcon()
        }
        // Only one icon may be set: a non-zero end icon clears the start icon. Passing 0 hides the
        // end icon and leaves the start icon alone.
        if (resId != 0 && startIconRes != 0) {
            startIconRes = 0
            updateStartIcon()
        }
    }

    /**
     * 结束图标大小（dp）
     */
    fun setEndIconSize(width: Int, height: Int) {
        if (width < 0 || height < 0) return
        val newWidth: Int = DimensionUtils.dp2px(width).toInt()
        val newHeight: Int = DimensionUtils.dp2px(height).toInt()
        // The view is resized only when at least one dimension actually changes in pixels.
        if (newWidth == endIconWidth && newHeight == endIconHeight) return
        endIconWidth = newWidth
        endIconHeight = newHeight
        applyIconSize(endIconView, newWidth, newHeight)
    }

    /**
     * 加载状态图标颜色
     */
    fun setLoadingColor(@ColorInt loadingColor: Int) {
        if (this.loadingColor == loadingColor) return
        this.loadingColor = loadingColor
        // Reading loadingDrawable here creates the lazy drawable if it does not exist yet. The
        // tint applies to a spinner that is already showing.
        loadingDrawable?.setTint(this.loadingColor)
    }

    /**
     * 同 [.setLoadingColor]
     */
    fun setLoadingColorRes(@ColorRes buttonTextColorRes: Int) {
        setLoadingColor(ContextCompat.getColor(context, buttonTextColorRes))
    }

    /**
     * 加载状态图标边距（dp）
     */
    fun setLoadingPadding(padding: Int) {
        // Loading padding and size are only stored; startRotation applies them the next time the
        // spinner is shown.
        if (padding < 0) return
        val newPadding: Int = DimensionUtils.dp2px(padding).toInt()
        if (newPadding == loadingPadding) return
        loadingPadding = newPadding
    }

    /**
     * 加载状态图标大小（dp）
     */
    fun setLoadingSize(width: Int, height: Int) {
        if (width < 0 || height < 0) return
        val newWidth: Int = DimensionUtils.dp2px(width).toInt()
        val newHeight: Int = DimensionUtils.dp2px(height).toInt()
        if (newWidth == loadingWidth && newHeight == loadingHeight) return
        loadingWidth = newWidth
        loadingHeight = newHeight
    }

    /**
     * This overload takes a Kotlin lambda and does not replace the View click listener. The View
     * listener set in initView calls startLoading, which runs this lambda.
     */
    fun setOnClickListener(listener: (() -> Unit)) {
        clickListener = listener
    }

    /**
     * 开始图标边距（dp）
     */
    fun setStartIconPadding(padding: Int) {
        if (padding < 0) return
        val newPadding: Int = DimensionUtils.dp2px(padding).toInt()
        if (newPadding == startIconPadding) return
        startIconPadding = newPadding
        // Only the start view's padding changes; loadingPadding is read separately when the
        // spinner is shown.
        startIconView?.setPadding(newPadding, newPadding, newPadding, newPadding)
    }

    /**
     * 开始图标（资源文件）
     *
     *
     * 注：开始/结束图标只允许设置其中的一个
     */
    fun setStartIconRes(@DrawableRes resId: Int) {
        if (resId != startIconRes) {
            startIconRes = resId
            updateStartIcon()
        }
        // Mirror of setEndIconRes: a non-zero start icon clears the end icon so only one side is
        // ever shown.
        if (resId != 0 && endIconRes != 0) {
            endIconRes = 0
            updateEndIcon()
        }
    }

    /**
     * 开始图标大小（dp）
     */
    fun setStartIconSize(width: Int, height: Int) {
        if (width < 0 || height < 0) return
        val newWidth: Int = DimensionUtils.dp2px(width).toInt()
        val newHeight: Int = DimensionUtils.dp2px(height).toInt()
        if (newWidth == startIconWidth && newHeight == startIconHeight) return
        startIconWidth = newWidth
        startIconHeight = newHeight
        applyIconSize(startIconView, newWidth, newHeight)
    }

    /**
     * Without attributes the styleable defaults are read, as for an empty attribute set.
     */
    constructor(context: Context) : this(context, null)

    /**
     * The order matters: the child views must exist before initView looks them up, and every field
     * must be read from attributes before initView applies them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context)
        readAttributes(attrs)
        initView()
    }

    /**
     * A single drawable instance is reused as the background; colour and radius changes mutate it
     * and reassign it rather than creating a new one.
     */
    private val buttonBackgroundDrawable: GradientDrawable by lazy {
        val dr = GradientDrawable()
        dr.setShape(GradientDrawable.RECTANGLE)
        dr
    }
    /**
     * mutate() gives this view its own drawable state, so tinting does not change other users of
     * the same resource. The value is null if the resource cannot be loaded.
     */
    private val loadingDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.icon2_button_loading)?.mutate()
    }

    /**
     * The lookups must run before the update calls, because each update method does nothing when
     * its view reference is still null.
     */
    private fun initView() {
        startIconView = findViewById(R.id.startIconView)
        endIconView = findViewById(R.id.endIconView)
        buttonTextView = findViewById(R.id.buttonTextView)
        updateStartIcon()
        updateEndIcon()
        updateText()
        updateBackground()
        // Padding is applied here rather than in the attribute reader because the view's own
        // padding would otherwise stay at the layout values.
        setPadding(buttonPaddingHorizontal, buttonPaddingVertical, buttonPaddingHorizontal, buttonPaddingVertical)
        // Every click goes through startLoading, which does nothing while disabled or already
        // loading, so repeated taps do not invoke the callback twice.
        setOnClickListener(View.OnClickListener { view ->
            startLoading()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    private fun inflateLayout(context: Context) {
        // Passing this as the root attaches the inflated children directly to this
        // ConstraintLayout.
        View.inflate(context, R.layout.layout_loading_botton, this)
    }

    fun updateBackground() {
        // The colour is chosen from the current enabled state each time; the corner radius is
        // reapplied as well.
        val bgColor = if (isEnabled()) buttonBackgroundColor else buttonDisabledBackgroundColor
        buttonBackgroundDrawable.setColor(bgColor)
        buttonBackgroundDrawable.cornerRadius = buttonCorner.toFloat()
        background = buttonBackgroundDrawable
    }

    fun updateTextColor() {
        if (isEnabled()) {
            buttonTextView?.setTextColor(buttonTextColor)
        } else {
            buttonTextView?.setTextColor(disabledTextColor)
        }
    }

    /**
     * Rebuilds the whole text view from the fields (visibility, text, size, colour and font),
     * unlike the single-field setters.
     */
    fun updateText() {
        if (buttonText.isNullOrEmpty()) {
            buttonTextView?.visibility = View.GONE
            return
        }
        buttonTextView?.visibility = View.VISIBLE
        buttonTextView?.text = buttonText
        buttonTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize.toFloat())
        updateTextColor()
        // A zero font id keeps whatever typeface the text view already has.
        if (buttonFontFamilyRes == 0) return
        buttonTextView?.typeface = ResourcesCompat.getFont(context, buttonFontFamilyRes)
    }

    fun updateEndIcon() {
        // A zero resource id hides the view; otherwise the stored size and padding are reapplied,
        // which also undoes a larger or smaller loading size used by the spinner.
        if (endIconRes != 0) {
            endIconView?.setImageResource(endIconRes)
            endIconView?.visibility = View.VISIBLE
            applyIconSize(endIconView, endIconWidth, endIconHeight)
            endIconView?.setPadding(endIconPadding, endIconPadding, endIconPadding, endIconPadding)
        } else {
            endIconView?.visibility = View.GONE
        }
    }

    fun updateStartIcon() {
        if (startIconRes != 0) {
            startIconView?.setImageResource(startIconRes)
            startIconView?.visibility = View.VISIBLE
            applyIconSize(startIconView, startIconWidth, startIconHeight)
            startIconView?.setPadding(startIconPadding, startIconPadding, startIconPadding, startIconPadding)
        } else {
            startIconView?.visibility = View.GONE
        }
    }

    /**
     * Used when neither icon is set: the start slot, normally GONE, is made visible to host the
     * spinner. isHide is true when the text was hidden, so the spin starts at once; otherwise it
     * waits 300 ms for the fade-in transition.
     */
    fun showLoadingState(isHide: Boolean) {
        // The transition must begin before the visibility change so that the change is animated.
        beginFadingTransition(Fade.MODE_IN)
        startIconView?.visibility = View.VISIBLE
        // loadingTarget may still point at the view from an earlier loading run; its leftover
        // rotation is cleared before the new spin.
        loadingTarget?.rotation = 0f
        if (isHide) startRotation(startIconView, 0) else startRotation(startIconView, 300)
    }

    fun startRotation(target: ImageView?, delay: Long) {
        val anim = rotationAnimator
        // A running spin is left alone, so a second call neither restarts it nor changes its
        // target.
        if (anim != null && anim.isRunning) return
        loadingDrawable?.setTint(loadingColor)
        target?.setImageDrawable(loadingDrawable)
        // The icon slot is resized to the loading size; updateStartIcon or updateEndIcon later
        // restores the icon size.
        applyIconSize(target, loadingWidth, loadingHeight)
        target?.setPadding(loadingPadding, loadingPadding, loadingPadding, loadingPadding)
        // The existing animator is reused only for the same target, and only after
        // onDetachedFromWindow has not cleared it. Its original start delay is kept.
        if (rotationAnimator != null && loadingTarget == target) {

            target?.rotation = 0f
            rotationAnimator?.start()
            return
        }
        loadingTarget = target
        // One turn takes 1200 ms with a linear interpolator, giving a constant 300 degrees per
        // second.
        val newAnim: ObjectAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f)
        newAnim.setDuration(1200)
        newAnim.setInterpolator(LinearInterpolator())
        newAnim.addListener(object : AnimatorListenerAdapter() {

            // onAnimationEnd also runs after cancel(), so stopRotation lands here. The rotation is
            // reset only when an icon resource is set; in the no-icon case the slot is hidden and
            // showLoadingState resets it next time.
            override fun onAnimationEnd(animation: Animator) {
                if (startIconRes == 0 && endIconRes == 0) return
                loadingTarget?.rotation = 0f
            }
        })
        newAnim.setRepeatCount(ObjectAnimator.INFINITE)
        newAnim.setRepeatMode(ObjectAnimator.RESTART)
        newAnim.setStartDelay(delay)
        newAnim.start()
        rotationAnimator = newAnim
    }

    fun stopRotation() {
        // cancel() also fires the end listener that clears the target's rotation.
        rotationAnimator?.cancel()
    }

    /**
     * Either STATE_NORMAL or STATE_LOADING; only startLoading sets loading and only
     * restoreNormalState sets it back.
     */
    private var state: Int = STATE_NORMAL
    private var clickListener: (() -> Unit)? = null

    fun beginFadingTransition(fadingMode: Int) {
        val set: TransitionSet = TransitionSet()
        set.addTransition(ChangeBounds()) // 当视图大小发生变化时实现动画
        set.addTransition(Fade(fadingMode)) // 实现渐隐渐显的效果
        set.addTransition(ChangeTransform()) // 实现scale效果
        set.setDuration(300)
        // beginDelayedTransition records the current layout, so the view changes made afterwards
        // in the same frame are animated over 300 ms.
        TransitionManager.beginDelayedTransition(this, set) //需要在视图发生变化之前调用
    }

    /**
     * Shared by fadeOutButton and fadeInButton so that starting one cancels the other.
     */
    private var alphaAnimator: ObjectAnimator? = null

    fun fadeOutButton() {
        alphaAnimator?.cancel()
        // The fade always starts from full opacity, whatever the current alpha, and ends at
        // buttonAlpha after 100 ms.
        val newAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, buttonAlpha)
        newAnim.setDuration(100)
        newAnim.setInterpolator(LinearInterpolator())
        newAnim.start()
        alphaAnimator = newAnim
    }

    private fun restoreNormalState() {
        // When the text was hidden for loading, updateText shows it again without a transition;
        // otherwise a fade-out transition animates the icon changes below.
        val isTextTooWide = isTextTooWide(buttonTextView)
        if (isTextTooWide) {
            updateText()
        } else {
            beginFadingTransition(Fade.MODE_OUT)
        }
        state = STATE_NORMAL
        // Restoring the icons puts back their own drawables and sizes in place of the spinner; the
        // no-icon slot becomes GONE again.
        updateStartIcon()
        updateEndIcon()
        fadeInButton()
        // The colours are reapplied so that a button disabled during loading shows its disabled
        // look.
        updateTextColor()
        updateBackground()
    }

    fun isTextTooWide(tv: TextView?): Boolean {
        // A missing text view or empty text counts as too wide, so startLoading simply hides the
        // already empty text view.
        if (tv == null || tv.text.isNullOrEmpty()) return true
        if (buttonText.isNullOrEmpty()) return true
        val textWidth: Float = tv.paint.measureText(buttonText.toString())
        val iconsWidth: Float
        // Only one icon width is counted: the end icon's if set, otherwise the start icon's, even
        // when no start icon is set, since that slot then holds the spinner.
        if (endIconRes != 0) {
            iconsWidth = textWidth + endIconWidth + DimensionUtils.dp2px(4)
                    .toFloat() + (buttonPaddingHorizontal * 2).toFloat()
        } else {
            iconsWidth = textWidth + startIconWidth + DimensionUtils.dp2px(4)
                    .toFloat() + (buttonPaddingHorizontal * 2).toFloat()
        }
        // Example: text 120 px, icon 72 px, a 4 dp gap of 12 px and padding 36 px on each side sum
        // to 276 px, so any view narrower than that reports true. Before layout getWidth() is 0,
        // so any non-empty text reports true.
        return iconsWidth > getWidth()
    }

    fun fadeInButton() {
        alphaAnimator?.let {
            it.cancel()
        }
        // Mirrors fadeOutButton, animating from buttonAlpha back to 1 over 100 ms.
        val newAnim: ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", buttonAlpha, 1f)
        newAnim.setDuration(100)
        newAnim.setInterpolator(LinearInterpolator())
        newAnim.start()
        alphaAnimator = newAnim
    }

    fun isLoading(): Boolean {
        return state == STATE_LOADING
    }

    /**
     * 开启加载动画，并调用 [.setOnClickListener] 中回调的函数
     * @see .stopLoading
     */
    fun startLoading() {
        // State is set before the callback, so the callback sees isLoading() as true and may call
        // stopLoading synchronously.
        if (!this.isEnabled() || isLoading()) return
        state = STATE_LOADING
        val isTextTooWide = isTextTooWide(buttonTextView)
        if (isTextTooWide) {
            buttonTextView?.visibility = View.GONE
        }
        // The spinner replaces the start icon when set, else the end icon; with no icon it uses
        // the hidden start slot.
        if (startIconRes != 0) {
            startRotation(startIconView, 0)
        } else if (endIconRes != 0) {
            startRotation(endIconView, 0)
        } else {
            showLoadingState(isTextTooWide)
        }
        fadeOutButton()
        this.clickListener?.invoke()
    }

    /**
     * 结束加载动画，恢复正常状态
     * @see .startLoading
     */
    fun stopLoading() {
        // Calls while not loading do nothing, so stopLoading can be called more than once.
        if (state == STATE_NORMAL) return
        stopRotation()
        restoreNormalState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The animators are cleared here, so the next startRotation builds a fresh rotation
        // animator. loadingTarget is kept.
        rotationAnimator?.cancel()
        rotationAnimator = null
        alphaAnimator?.cancel()
        alphaAnimator = null
    }

    fun readAttributes(attrs: AttributeSet?) {
        // With null attrs the styleable defaults below are used. The array must be recycled after
        // reading, which happens once all readers have run.
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButtonView, 0, 0)
        readStartIconAttributes(array)
        readEndIconAttributes(array)
        readTextAttributes(array)
        readBackgroundAttributes(array)
        readPaddingAttributes(array)
        // Loading attributes are read last because their defaults come from the icon sizes, icon
        // paddings and text colour read before.
        readLoadingAttributes(array)
        array.recycle()
    }

    fun readBackgroundAttributes(array: TypedArray) {
        // 按钮背景色
        buttonBackgroundColor = array.getColor(
            R.styleable.LoadingButtonView_lbv_button_background_color,
            ContextCompat.getColor(context, R.color.cf44040)
        )
        // 禁用状态按钮背景色
        buttonDisabledBackgroundColor = array.getColor(
            R.styleable.LoadingButtonView_lbv_button_disabled_background_color,
            buttonBackgroundColor
        )
        // 按钮圆角
        buttonCorner = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_button_corner,
            DimensionUtils.dp2px(100).toInt()
        )
        // 按钮透明度
        buttonAlpha =
            array.getFloat(R.styleable.LoadingButtonView_lbv_button_alpha, 0.8f)
    }

    fun readEndIconAttributes(array: TypedArray) {
        // 结束图标
        endIconRes = array.getResourceId(R.styleable.LoadingButtonView_lbv_icon_end, 0)
        // 结束图标宽度
        endIconWidth = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_icon_end_width,
            DimensionUtils.dp2px(24).toInt()
        )
        // 结束图标高度
        endIconHeight = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_icon_end_height,
            DimensionUtils.dp2px(24).toInt()
        )
        // 结束图标内边距
        endIconPadding = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_icon_end_padding,
            DimensionUtils.dp2px(4).toInt()
        )
    }

    fun readLoadingAttributes(array: TypedArray) {
        // 加载动画图标颜色
        loadingColor =
            array.getColor(R.styleable.LoadingButtonView_lbv_loading_color, buttonTextColor)
        // Tinting here also creates the lazy loading drawable during construction.
        loadingDrawable?.setTint(loadingColor)
        // 加载动画图标宽高
        val width: Int = if (endIconRes != 0) endIconWidth else startIconWidth
        val height: Int = if (endIconRes != 0) endIconHeight else startIconHeight
        loadingWidth = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_loading_width,
            width
        )
        loadingHeight = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_loading_height,
            height
        )
        // 加载动画图标内边距
        val padding: Int = if (endIconRes != 0) endIconPadding else startIconPadding
        loadingPadding = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_loading_padding,
            padding
        )
    }

    fun readPaddingAttributes(array: TypedArray) {
        // 单个按钮内部纵向（上下）内边距
        buttonPaddingVertical = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_button_padding_vertical,
            0
        )
        // 单个按钮内部横向（左右）内边距
        buttonPaddingHorizontal = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_button_padding_horizontal,
            DimensionUtils.dp2px(12).toInt()
        )
    }

    private var loadingColor: Int = 0

    private var loadingWidth: Int = 0
    private var loadingHeight: Int = 0

    private var loadingPadding: Int = 0

    /**
     * The view the rotation animator runs on; startRotation compares against it to decide whether
     * the animator can be reused.
     */
    private var loadingTarget: ImageView? = null
    private var rotationAnimator: ObjectAnimator? = null

    fun readStartIconAttributes(array: TypedArray) {
        // 开始图标
        startIconRes = array.getResourceId(R.styleable.LoadingButtonView_lbv_icon_start, 0)
        // 开始图标宽度
        startIconWidth = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_icon_start_width,
            DimensionUtils.dp2px(24).toInt()
        )
        // 开始图标高度
        startIconHeight = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_icon_start_height,
            DimensionUtils.dp2px(24).toInt()
        )
        // 开始图标内边距
        startIconPadding = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_icon_start_padding,
            DimensionUtils.dp2px(4).toInt()
        )
    }

    fun readTextAttributes(array: TypedArray) {
        // 按钮文本
        buttonText = array.getText(R.styleable.LoadingButtonView_lbv_button_text)
        // 按钮文本颜色
        buttonTextColor = array.getColor(
            R.styleable.LoadingButtonView_lbv_button_text_color,
            ContextCompat.getColor(context, R.color.cffffff)
        )
        // 置灰状态文本颜色
        disabledTextColor = array.getColor(
            R.styleable.LoadingButtonView_lbv_button_disabled_text_color,
            buttonTextColor
        )
        // 按钮文本大小
        buttonTextSize = array.getDimensionPixelSize(
            R.styleable.LoadingButtonView_lbv_button_text_size, DimensionUtils.dp2px(16).toInt()
        )
        // 按钮字体
        buttonFontFamilyRes = array.getResourceId(
            R.styleable.LoadingButtonView_lbv_button_font_family,
            R.font.gilroy_semi_bold
        )
    }

    private var buttonText: CharSequence? = null
    private var buttonTextSize: Int = 0
    private var buttonTextColor: Int = 0
    private var disabledTextColor: Int = 0
    private var buttonFontFamilyRes: Int = 0
    private var buttonTextView: TextView? = null

    private var startIconRes: Int = 0
    private var startIconWidth: Int = 0
    private var startIconHeight: Int = 0
    private var startIconPadding: Int = 0
    private var startIconView: ImageView? = null

    private var endIconRes: Int = 0
    private var endIconWidth: Int = 0
    private var endIconHeight: Int = 0
    private var endIconPadding: Int = 0
    private var endIconView: ImageView? = null

    /**
     * 按钮透明度
     */
    private var buttonAlpha: Float = 0f

    /**
     * 背景色
     */
    private var buttonBackgroundColor: Int = 0

    /**
     * 禁用状态背景色
     */
    private var buttonDisabledBackgroundColor: Int = 0

    /**
     * 圆角
     */
    private var buttonCorner: Int = 0

    private var buttonPaddingVertical: Int = 0
    private var buttonPaddingHorizontal: Int = 0

    /**
     * Negative sizes are skipped, which also means MATCH_PARENT and WRAP_CONTENT, both negative
     * constants, cannot be set through this method. The view must already have layout params, as
     * inflated children do.
     */
    fun applyIconSize(iconView: ImageView?, iconWidth: Int, iconHeight: Int) {
        if (iconView == null || iconWidth < 0 || iconHeight < 0) return
        val params: ViewGroup.LayoutParams = iconView.layoutParams
        params.width = iconWidth
        params.height = iconHeight
        iconView.layoutParams = params
    }

    companion object {
        const val STATE_NORMAL: Int = 0
        const val STATE_LOADING: Int = 1
    }
}
