/*
 * Wraps an EditText in a ConstraintLayout with a clear button and a password-visibility toggle,
 * all configured from XML attributes. Each constructor reads the styleable attributes into fields,
 * then applyAttributes inflates the binding and wires everything once: text filters, a TextWatcher
 * that drives the clear icon and textChangeAction, the show/hide toggle, a one-shot keyboard check
 * and a global focus listener. That focus listener is created only in applyAttributes, added on
 * attach and removed on detach. It sets the focused flag, which the watcher reads before it shows
 * the clear icon. Focus also switches the root background between focusDrawable and
 * unFocusDrawable, with built-in drawables as defaults.
 */
package cn.com.obmerel.common.view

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
import cn.com.obmerel.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.FontUtils
import unnamed.DrawableUtils
import unnamed.DimensionUtils
import unnamed.ThemeManager
import unnamed.ClearAndHideEditTextBinding
import unnamed.TextViewUtils

class ClearAndHideEditText : ConstraintLayout {
    /**
     * Inflates the layout into this view on first access, which happens in applyAttributes during
     * construction; every later method works on these same child views.
     */
    private val binding by lazy {
        ClearAndHideEditTextBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Set only by the global focus listener: true while the inner EditText holds focus. The
     * TextWatcher updates the clear icon only when this is true.
     */
    private var focused = false
    private var textChangeAction: ((Editable?) -> Unit)? = null
    /** true=键盘已弹出 false=已收起 null=未判断 */
    private var keyboardVisible: Boolean? = null
    /**
     * Created in applyAttributes and kept here so the same instance can be added on attach and
     * removed on detach.
     */
    private var focusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        focusChangeListener?.let { viewTreeObserver.addOnGlobalFocusChangeListener(it) }
    }

    override fun onDetachedFromWindow() {
        focusChangeListener?.let { viewTreeObserver.removeOnGlobalFocusChangeListener(it) }
        super.onDetachedFromWindow()
    }

    fun getLength() = binding.et.length()

    /**
     * Any ACTION_DOWN inside the layout, including on padding or the icons, moves focus to the
     * inner EditText before the event is dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            binding.et.requestFocus()
        }
        return super.dispatchTouchEvent(ev)
    }

    private var showPasswordToggle:Boolean = true
    /**
     * These are theme attribute ids, not drawables; ThemeManager resolves them when the toggle
     * icon is set. While the text is masked the toggle shows showIconRes, and while it is visible
     * it shows hideIconRes.
     */
    private var hideIconRes:Int = R.attr.iconShowPwd
    private var showIconRes:Int = R.attr.iconHidePwd

    fun getText(): String = binding.et.text.toString()

    /**
     * Replaces every filter on the EditText, including the digits filter set in applyAttributes,
     * so the digits restriction is rebuilt here first. Nulls are dropped: with digits "0123456789"
     * and a null filter only the DigitsKeyListener remains; with blank digits and null the
     * EditText ends with no filters.
     */
    fun setFilter(filter: InputFilter?) {
        val filters = if (digits.isNullOrBlank()) {
            arrayOf(filter)
        } else {
            arrayOf(DigitsKeyListener.getInstance(digits.toString()), filter)
        }
        binding.et.setFilters(filters.filterNotNull().toTypedArray())
    }

    fun setHint(s:String?){
        this.hintText = s
        binding.et.hint = s
    }
    fun setText(s:CharSequence?){
        binding.et.setText(s)
        // Puts the cursor after the last character; a null text gives position 0.
        binding.et.setSelection(binding.et.text?.length?:0)
    }

    /**
     * Called from the TextWatcher after every change, including those made by setText and the
     * clear button. A later call replaces the earlier action.
     */
    fun setOnTextChangeAction(onTextChangeAction: (Editable?) -> Unit) {
        this.textChangeAction = onTextChangeAction
    }
    fun setOnFocusAction(onFocusAction: (Boolean) -> Unit) {
        // Replaces any touch listener on the EditText. The action only ever receives true, on
        // ACTION_DOWN; returning false lets the EditText still handle the touch, so focus and
        // cursor placement keep working.
        binding.et.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                onFocusAction(true)
            }
            false
        }
    }

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    /**
     * Property initializers declared below run before this body, so defaults such as hideIconRes
     * and drawableTint serve as fallbacks for missing attributes. A value of 0 for the colors and
     * -1 for size and font means not set, and applyAttributes skips it. applyAttributes must come
     * after every field is read, because it reads them once.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearAndHideEditText)
        showPasswordToggle = typedArray.getBoolean(R.styleable.ClearAndHideEditText_is_show,true)
        hideIconRes = typedArray.getInteger(R.styleable.ClearAndHideEditText_is_show_close,hideIconRes)
        showIconRes = typedArray.getInteger(R.styleable.ClearAndHideEditText_is_show_open,showIconRes)
        drawableStart = typedArray.getDrawable(R.styleable.ClearAndHideEditText_drawableStart)
        drawableTop = typedArray.getDrawable(R.styleable.ClearAndHideEditText_drawableTop)
        drawableEnd = typedArray.getDrawable(R.styleable.ClearAndHideEditText_drawableEnd)
        drawableBottom = typedArray.getDrawable(R.styleable.ClearAndHideEditText_drawableBottom)
        rootBackground = typedArray.getDrawable(R.styleable.ClearAndHideEditText_rootBackground)
        this.drawableTint = typedArray.getColor(R.styleable.ClearAndHideEditText_drawableTint,drawableTint)
        focusDrawable = typedArray.getDrawable(R.styleable.ClearAndHideEditText_focus_res)
        unFocusDrawable = typedArray.getDrawable(R.styleable.ClearAndHideEditText_un_focus_res)
        hintText = typedArray.getString(R.styleable.ClearAndHideEditText_hint)
        digits = typedArray.getString(R.styleable.ClearAndHideEditText_digits)
        inputType = typedArray.getInteger(R.styleable.ClearAndHideEditText_inputType, EditorInfo.TYPE_NULL)
        imeOptions = typedArray.getInteger(R.styleable.ClearAndHideEditText_imeOptions, EditorInfo.IME_ACTION_DONE)
        textColor = typedArray.getInteger(R.styleable.ClearAndHideEditText_textColor,0)
        textColorHint = typedArray.getInteger(R.styleable.ClearAndHideEditText_textColorHint,0)
        textSize = typedArray.getInt(R.styleable.ClearAndHideEditText_etTextSize,-1)
        fontFamily = typedArray.getInt(R.styleable.ClearAndHideEditText_etFontFamily,-1)
        applyAttributes()
        typedArray.recycle()
    }

    private var hintText: String? = ""
    private var digits: String? = ""
    private var imeOptions = EditorInfo.IME_ACTION_DONE
    private var textSize = -1
    private var fontFamily = -1
    /**
     * Threshold in pixels, computed on first use from 10 dp. A visible-frame shortfall at or below
     * it counts as a hidden keyboard.
     */
    private val minKeyboardHeightPx by lazy { DimensionUtils.dp2px(10).toInt() }

    private var drawableStart:Drawable? = null
    private var drawableTop:Drawable? = null
    private var drawableEnd:Drawable? = null
    private var drawableBottom:Drawable? = null
    private var rootBackground:Drawable? = null
    private var drawableTint = 0

    private var focusDrawable:Drawable? = null
    private var unFocusDrawable:Drawable? = null

    private var inputType = EditorInfo.TYPE_NULL
    private var textColor = 0
    private var textColorHint = 0

    /**
     * Runs once from the constructor. Calling it again would add a second TextWatcher and a second
     * layout listener, and would replace the click and focus listeners.
     */
    private fun applyAttributes() {
        if (rootBackground != null){
            binding.root.background = rootBackground
        }
        binding.et.apply {
            hint = hintText
            inputType = this@ClearAndHideEditText.inputType
            imeOptions = this@ClearAndHideEditText.imeOptions
            drawableStart?.setBounds(0,0,drawableStart!!.intrinsicWidth,drawableStart!!.intrinsicHeight)
            drawableTop?.setBounds(0,0,drawableTop!!.intrinsicWidth,drawableTop!!.intrinsicHeight)
            drawableEnd?.setBounds(0,0,drawableEnd!!.intrinsicWidth,drawableEnd!!.intrinsicHeight)
            drawableBottom?.setBounds(0,0,drawableBottom!!.intrinsicWidth,drawableBottom!!.intrinsicHeight)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawableStart, drawableTop, drawableEnd, drawableBottom
            )
            // 图标着色
            if (this@ClearAndHideEditText.drawableTint != 0) TextViewUtils.setDrawableTint(this, ColorStateList.valueOf(this@ClearAndHideEditText.drawableTint))
            if (textColor != 0) setTextColor(textColor)
            if (textColorHint != 0) setHintTextColor(textColorHint)
            // TextView.setTextSize(float) reads the value in scaled pixels (sp).
            if (this@ClearAndHideEditText.textSize != -1) setTextSize(this@ClearAndHideEditText.textSize.toFloat())
            if (fontFamily != -1) {
                // Attribute value 0 or 1 selects the medium face; any other value except -1
                // selects the regular face.
                val fontRes = when (this@ClearAndHideEditText.fontFamily) {
                    0, 1 -> R.font.centurygothic_medium
                    else  -> R.font.centurygothic_regular
                }
                setTypeface(FontUtils.getFont(this@ClearAndHideEditText.context, fontRes))
            }
        }

        // 限制可输入的字符
        if (!digits.isNullOrBlank()) {
            // DigitsKeyListener works as an InputFilter that drops characters not listed in
            // digits. This call replaces the EditText's existing filters.
            binding.et.setFilters(arrayOf<InputFilter>(
                DigitsKeyListener.getInstance(
                    digits.toString()
                )
            ))
        }

        binding.et.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                textChangeAction?.invoke(s)
                // The focus check keeps the clear icon hidden for text changes made while the
                // field is unfocused, such as setText before the user taps in.
                if (focused) {
                    binding.ivClear.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                }
            }
        })

        binding.ivClear.setOnClickListener {
            // Clearing fires the TextWatcher, which hides this icon again because the field is
            // focused and the text is now empty.
            binding.et.text?.clear()
            binding.et.setSelection(binding.et.text?.length?:0)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
            focused = newFocus == binding.et
            if (focused) {
                binding.root.background = focusDrawable?:DrawableUtils.getDrawable(context,R.drawable.draw_shape_stroke_c3eadff_r10)
                binding.ivClear.visibility = if (binding.et.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            } else {
                binding.root.background = unFocusDrawable?:DrawableUtils.getDrawable(context,R.drawable.draw_shape_stroke_c1f3d3d3d_c293554_r10)
                binding.ivClear.visibility = View.INVISIBLE
            }
        }

        // 设置密码按钮的显示与隐藏，更新切换按钮图标
        binding.ivShowPwd.visibility = if (showPasswordToggle) View.VISIBLE else View.GONE
        // With the toggle shown, the field starts masked and the toggle shows the showIconRes
        // icon. Without the toggle, HideReturnsTransformationMethod shows the text unmasked
        // whatever inputType says.
        if (binding.ivShowPwd.visibility == View.VISIBLE) {
            binding.ivShowPwd.setImageResource(ThemeManager.getInstance().getAttrResId(context,showIconRes))
            binding.et.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.et.setSelection(binding.et.text.toString().length)
        } else {
            binding.et.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }

        binding.ivShowPwd.setOnClickListener {
            // Both transformation methods come from getInstance singletons, so an identity
            // comparison tells which state is active. Any other method counts as masked, and a
            // click switches it to visible.
            if (binding.et.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                // 当前是可见状态，切换为密码隐藏状态
                binding.ivShowPwd.setImageResource(ThemeManager.getInstance().getAttrResId(context,showIconRes))
                binding.et.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                // 当前是隐藏状态，切换为密码可见状态
                binding.ivShowPwd.setImageResource(ThemeManager.getInstance().getAttrResId(context,hideIconRes))
                binding.et.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // 保持光标在文本末尾
            binding.et.setSelection(binding.et.text.toString().length)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 键盘监听，检测当前页面软键盘的显示与隐藏，
        // 这里监听布局的可见范围的高度，不是监听软件盘高度
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val r = Rect()
                getWindowVisibleDisplayFrame(r)

                // Height of the screen below the visible window frame. Example: a 2400 px screen
                // with r.bottom 2400 gives 0, not above the threshold, so the keyboard counts as
                // hidden; r.bottom 1500 gives 900 and nothing changes.
                val keyboardHeight = DimensionUtils.getScreenHeight() - r.bottom
                keyboardVisible = keyboardHeight > minKeyboardHeightPx

                // When the keyboard is hidden, the field takes its unfocused look and
                // keyboardVisible goes back to null, so only the true case stays recorded.
                if (keyboardVisible == false) {
                    binding.et.clearFocus()
                    binding.root.background = unFocusDrawable?:DrawableUtils.getDrawable(context,R.drawable.draw_shape_stroke_c1f3d3d3d_c293554_r10)
                    binding.ivClear.visibility = View.INVISIBLE
                    keyboardVisible = null
                }

                // The listener removes itself during its first call, so this check runs on the
                // first global layout only and later keyboard changes are not seen here.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
