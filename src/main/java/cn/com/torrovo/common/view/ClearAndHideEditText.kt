/*
 * A ConstraintLayout that inflates a layout holding an edit text, a clear button and a password
 * toggle, and sets them up from its XML attributes. The init block reads the attributes into
 * fields, then initView applies them and wires the listeners. A text watcher forwards each edit
 * and shows the clear button. A window-wide focus listener swaps the root background or hands
 * focus changes to onFocusChange. A one-shot layout check drops focus when no keyboard is showing.
 * Any touch down on the view first asks the edit text for focus, and the focus listener is live
 * only between attach and detach.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import cn.com.torrovo.R

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.ClearAndHideEditTextBinding
import unnamed.DimensionUtils
import unnamed.DrawableUtils
import unnamed.LazyFactory

class ClearAndHideEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated on first access and attached to this view. initView, called from
     * init, is that first access, so every later mBinding use sees the same inflated children.
     */
    private val binding = LazyFactory.create { inflateBinding() }
    private val mBinding get() = binding.value

    //数据相关变量
    private var afterTextChangedAction: ((Editable?) -> Unit)? = null

    //布局相关变量
    //是否需要显示密码开关, 取值为 true 和 false, 不设置默认是显示的
    private var showToggle: Boolean = true
    //控制图片
    private var showPasswordRes: Int = R.drawable.draw_bitmap2_password_show_c731e1e1e_c61ffffff
    private var hidePasswordRes: Int = R.drawable.draw_bitmap2_password_hide_c731e1e1e_c61ffffff
    //初始化值
    private var hint: String? = ""
    /**
     * When this is non-blank it limits what can be typed through a DigitsKeyListener filter.
     * setFilter keeps it ahead of any extra filter it is given.
     */
    private var digits: String? = ""
    private var inputType: Int = 0
    private var imeOptions: Int = EditorInfo.IME_ACTION_DONE
    /**
     * For textColor and textColorHint, 0 means the value is left as the layout sets it, so
     * initView applies a color only when it is non-zero.
     */
    private var textColor: Int = 0
    private var textColorHint: Int = 0
    /**
     * For textSize and fontFamily, -1 means unset. textSize goes through
     * TextView.setTextSize(float), so it is read as scaled pixels.
     */
    private var textSize: Int = -1
    private var fontFamily: Int = -1
    /**
     * This is 10 dp converted to pixels. If more than this much of the screen height sits below
     * the visible window frame, the layout check treats the keyboard as open.
     */
    private val minKeyboardHeight = LazyFactory.create { defaultKeyboardHeightPx() }
    private val minKeyboardHeightPx: Int get() = minKeyboardHeight.value

    private var drawableStart: Drawable? = null
    private var drawableTop: Drawable? = null
    private var
            drawableEnd: Drawable? = null
    private var drawableBottom: Drawable? = null
    private var rootBackground: Drawable? = null
    private var drawableTint: Int = 0
    private var focusBackground: Drawable? = null
    private var unfocusBackground: Drawable? = null

    //控制变量
    private var hasFocus: Boolean = false
    /**
     * Set by the one-shot layout check. It is put back to null once the closed-keyboard branch has
     * run.
     */
    private var keyboardVisible: Boolean? = null
    // Declared above init, so the listener initView() sets is not reset to null afterwards.
    private var focusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null

    //回调
    var onFocusChange: ((Boolean) -> Unit)? = null

    init {
        // All attributes must be stored in fields before initView runs, because initView reads
        // only the fields. The typed array is recycled after initView returns.
        context.obtainStyledAttributes(attrs, R.styleable.ClearAndHideEditText).apply {
            showToggle = getBoolean(R.styleable.ClearAndHideEditText_is_show, true)
            showPasswordRes = getResourceId(R.styleable.ClearAndHideEditText_is_show_close, showPasswordRes)
            hidePasswordRes = getResourceId(R.styleable.ClearAndHideEditText_is_show_open, hidePasswordRes)
            drawableStart = getDrawable(R.styleable.ClearAndHideEditText_drawableStart)
            drawableTop = getDrawable(R.styleable.ClearAndHideEditText_drawableTop)
            drawableEnd = getDrawable(R.styleable.ClearAndHideEditText_drawableEnd)
            drawableBottom = getDrawable(R.styleable.ClearAndHideEditText_drawableBottom)
            rootBackground = getDrawable(R.styleable.ClearAndHideEditText_rootBackground)
            drawableTint = getColor(R.styleable.ClearAndHideEditText_drawableTint, drawableTint)
            focusBackground = getDrawable(R.styleable.ClearAndHideEditText_focus_res)
            unfocusBackground = getDrawable(R.styleable.ClearAndHideEditText_un_focus_res)
            hint = getString(R.styleable.ClearAndHideEditText_hint)
            digits = getString(R.styleable.ClearAndHideEditText_digits)
            inputType = getInteger(R.styleable.ClearAndHideEditText_inputType, 0)
            imeOptions = getInteger(R.styleable.ClearAndHideEditText_imeOptions, EditorInfo.IME_ACTION_DONE)
            textColor = getInteger(R.styleable.ClearAndHideEditText_textColor, 0)
            textColorHint = getInteger(R.styleable.ClearAndHideEditText_textColorHint, 0)
            textSize = getInt(R.styleable.ClearAndHideEditText_etTextSize, textSize)
            fontFamily = getInt(R.styleable.ClearAndHideEditText_etFontFamily, fontFamily)
        }.also {
            initView()
            it.recycle()
        }

    }

    /**
     * Pushes the stored attributes onto the inflated children and registers every listener. It
     * runs once, from init.
     */
    private fun initView() {
        mBinding.root.background = rootBackground
        mBinding.editText.run {
            hint = this@ClearAndHideEditText.hint
            inputType = this@ClearAndHideEditText.inputType
            imeOptions = this@ClearAndHideEditText.imeOptions
            drawableStart?.setBounds(0, 0, drawableStart?.intrinsicWidth ?: 0, drawableStart?.intrinsicHeight ?: 0)
            drawableTop?.setBounds(0, 0, drawableTop?.intrinsicWidth ?: 0, drawableTop?.intrinsicHeight ?: 0)
            drawableEnd?.setBounds(0, 0, drawableEnd?.intrinsicWidth ?: 0, drawableEnd?.intrinsicHeight ?: 0)
            drawableBottom?.setBounds(0, 0, drawableBottom?.intrinsicWidth ?: 0, drawableBottom?.intrinsicHeight ?: 0)
            // Relative placement means the start and end drawables follow the layout direction.
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom)
            // The tint applies to all four compound drawables at once.
            if (drawableTint != 0) TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(drawableTint))
            if (textColor != 0) setTextColor(textColor)
            if (textColorHint != 0) setHintTextColor(textColorHint)
            if (this@ClearAndHideEditText.textSize != -1) setTextSize(this@ClearAndHideEditText.textSize.toFloat())
            // Indexes 0 to 3 pick one of four font resources. Any other value falls back to the
            // regular weight.
            if (fontFamily != -1) {
                val familyId = when (fontFamily) {
                    0 -> R.font.gilroy_semi_bold
                    1 -> R.font.gilroy_medium
                    2 -> R.font.gilroy_regular
                    3 -> R.font.gilroy_light
                    else -> R.font.gilroy_regular
                }
                typeface = ResourcesCompat.getFont(this@ClearAndHideEditText.context, familyId)
            }
        }

        // This replaces the edit text's whole filter array with a single digits filter. A null or
        // blank value leaves the filters as inflated.
        digits?.let {
            if (!it.isBlank()) {
                mBinding.editText.filters = arrayOf(DigitsKeyListener.getInstance(it))
            }
        }

        mBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The caller's action runs first. The clear button is then shown only while this field
            // has focus and the text is non-empty, so edits made without focus leave it untouched.
            override fun afterTextChanged(s: Editable?) {
                afterTextChangedAction?.invoke(s)
                if (hasFocus) mBinding.clearButton.isInvisible = s.isNullOrEmpty()
            }

        })
        mBinding.clearButton.setOnClickListener {
            // Clearing the text triggers afterTextChanged, which hides the clear button if the
            // field is focused. The selection then goes to position 0, the new length.
            mBinding.editText.text?.clear()
            mBinding.editText.setSelection(mBinding.editText.text?.length ?: 0)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // This fires for every focus change in the window, not only this field's, while the view is
        // attached. hasFocus is true only when the new focus is this edit text. When onFocusChange
        // is set, the caller owns the background and the default drawables are skipped.
        focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
            hasFocus = newFocus == mBinding.editText
            if (hasFocus) {
                if (onFocusChange == null) {
                    mBinding.root.background = focusBackground
                        ?: DrawableUtils.getDrawable(context, R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10)
                } else onFocusChange?.invoke(true)
                // On gaining focus, the clear button is shown only when there is text to clear.
                mBinding.clearButton.isInvisible = mBinding.editText.text.isNullOrEmpty()
            } else {
                if (onFocusChange == null) {
                    mBinding.root.background = unfocusBackground
                        ?: DrawableUtils.getDrawable(context, R.drawable.draw_shape_c0a1e1e1e_c262930_r10)
                } else onFocusChange?.invoke(false)
                // Losing focus always hides the clear button, whatever the text.
                mBinding.clearButton.visibility = View.INVISIBLE
            }
        }

        // With the toggle shown, the field starts masked and shows the hide icon. Without the
        // toggle, the text stays plain.
        mBinding.passwordToggle.isVisible = showToggle
        if (mBinding.passwordToggle.isVisible) {
            mBinding.passwordToggle.setImageResource(hidePasswordRes)
            mBinding.editText.transformationMethod = PasswordTransformationMethod.getInstance()
            mBinding.editText.setSelection(mBinding.editText.text.toString().length)
        } else mBinding.editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        mBinding.passwordToggle.setOnClickListener {
            // This compares against the shared singleton instance. Only the plain method switches
            // back to masked; any other method, including the initial masked one, switches to
            // plain. Example: the first click on a fresh field shows the text and sets
            // showPasswordRes.
            if (mBinding.editText.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                mBinding.passwordToggle.setImageResource(hidePasswordRes)
                mBinding.editText.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                mBinding.passwordToggle.setImageResource(showPasswordRes)
                mBinding.editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // Puts the cursor at the end after the transformation method is swapped.
            mBinding.editText.setSelection(mBinding.editText.text.toString().length)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The listener removes itself after its first callback, so the keyboard check runs only on
        // the first global layout. Later keyboard closes are not seen here.
        mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                getWindowVisibleDisplayFrame(rect)
                val screenHeight: Int = DimensionUtils.getScreenHeight()
                // Example: screen height 2400 px and visible frame bottom 2400 gives 0, which is
                // not above the threshold, so the keyboard counts as closed. A frame bottom of
                // 1500 gives 900, which counts as open and leaves the state unchanged.
                val hidenHeight = screenHeight - rect.bottom
                keyboardVisible = hidenHeight > minKeyboardHeightPx
                if (keyboardVisible == false) {
                    // 键盘关闭时执行收起键盘后的逻辑
                    mBinding.editText.clearFocus()
                    // This mirrors the unfocused branch of the focus listener, since clearFocus
                    // alone may not move the background or clear button into the unfocused state.
                    if (onFocusChange == null) {
                        mBinding.root.background = unfocusBackground
                            ?: DrawableUtils.getDrawable(context, R.drawable.draw_shape_c0a1e1e1e_c262930_r10)
                    } else onFocusChange?.invoke(false)
                    mBinding.clearButton.visibility = View.INVISIBLE
                    keyboardVisible = null
                }
                mBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A touch down anywhere on the view, including its padding and the buttons, first asks the
        // edit text for focus. The event is then dispatched normally.
        if (ev?.action == MotionEvent.ACTION_DOWN) mBinding.editText.requestFocus()
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Only one action is kept, and a later call replaces it. It runs on every text change, before
     * the clear-button update.
     */
    fun doAfterTextChanged(action: (Editable?) -> Unit) {
        afterTextChangedAction = action
    }

    /**
     * This replaces any touch listener already on the edit text. It reports true on each touch
     * down and returns false, so the edit text still handles the touch itself.
     */
    fun focusListener(focus: (Boolean) -> Unit) {
        mBinding.editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                focus.invoke(true)
            }
            false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The focus listener is registered on each attach and removed on detach. Focus changes
        // while detached are not tracked.
        focusChangeListener?.let { viewTreeObserver.addOnGlobalFocusChangeListener(it) }
    }

    override fun onDetachedFromWindow() {
        focusChangeListener?.let { viewTreeObserver.removeOnGlobalFocusChangeListener(it) }
        super.onDetachedFromWindow()
    }

    /**
     * Returns an empty string when the field has no text.
     */
    fun getText(): String = mBinding.editText.text.toString()

    fun length(): Int = mBinding.editText.length()

    fun setFilter(filter: InputFilter?) {
        // This replaces all current filters. The digits filter, when set, comes first and the
        // given filter second. A null filter with no digits leaves an empty array.
        mBinding.editText.filters = if (!digits.isNullOrBlank()) {
            listOfNotNull(DigitsKeyListener.getInstance(digits.toString()), filter).toTypedArray()
        } else {
            listOfNotNull(filter).toTypedArray()
        }
    }

    fun setHint(hint: String?) {
        // The field is updated too, keeping it in step with what is shown.
        this.hint = hint
        mBinding.editText.hint = hint
    }

    fun setText(str: CharSequence?) {
        mBinding.editText.setText(str)
        // Leaves the cursor after the last character, or at 0 for null text.
        mBinding.editText.setSelection(mBinding.editText.text?.length ?: 0)
    }

    fun setTextColorHint(hintColor: Int) {
        this.textColorHint = hintColor
        mBinding.editText.setHintTextColor(hintColor)
    }

    private fun inflateBinding() =
        ClearAndHideEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Computed once, on first use, through the lazy holder.
     */
    private fun defaultKeyboardHeightPx() = DimensionUtils.dpToPx(10).toInt()
}
