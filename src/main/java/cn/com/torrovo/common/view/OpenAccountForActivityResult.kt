/*
 * Shows a field that, when tapped, either runs a custom handler or launches another screen through
 * a result launcher, and it displays the chosen value through setText. The constructor reads the
 * required mark, hint, arrow visibility and custom_click flag from XML. launchTarget is the single
 * decision point, reached from both the touch and click listeners. In launcher mode nothing is
 * launched until setTarget has supplied a launcher and an intent provider, and the provider runs
 * on each launch. setText reports the non-empty test to the ValidationCallback, and getVerify lets
 * callers poll the same test.
 */
package cn.com.torrovo.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cn.com.torrovo.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivityLauncher
import unnamed.ActivityResultBinding
import unnamed.ValidationCallback

/**
 * 开户的下拉选择UI
 */
class OpenAccountForActivityResult : ConstraintLayout, VerifiableCallback {

    /**
     * Null until setTarget is called. Until then, launchTarget does nothing in launcher mode.
     */
    private var launcher: ActivityLauncher? = null
    private var targetIntentProvider: (() -> Intent)? = null
    private lateinit var binding: ActivityResultBinding

    private var mustFill = false
    /**
     * When empty, the title falls back to hintText. For example, a hint of "Country" with mustFill
     * shows "Country*", and after setTitle("Nation") it shows "Nation*".
     */
    private var titleText: CharSequence = ""
    private var hintText: CharSequence = ""
    private var showArrow = false
    /**
     * Read only from XML. When true, launchTarget calls onClickListener instead of the launcher.
     */
    private var customClick = false
    private var onClickListener: (() -> Unit)? = null
    private var clickCallback: (() -> Unit)? = null
    private var callback: ValidationCallback? = null
    override fun getCallback(): ValidationCallback? = callback
    override fun setCallback(callback: ValidationCallback?) { this.callback = callback }

    /**
     * A getter rather than a stored value, so each launch calls the provider again.
     */
    private val targetIntent: Intent? get() = targetIntentProvider?.invoke()

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        binding = ActivityResultBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.OpenAccount_Option_Text)

        mustFill = typedArray.getBoolean(R.styleable.OpenAccount_Option_Text_must_fill, false)
        hintText =
            typedArray.getString(R.styleable.OpenAccount_Option_Text_hint_text) ?: ""
        showArrow =
            typedArray.getBoolean(R.styleable.OpenAccount_Option_Text_show_arrow, false)
        customClick =
            typedArray.getBoolean(R.styleable.OpenAccount_Option_Text_custom_click, false)

        initView()
        initListener()
        typedArray.recycle()
    }

    private fun initListener() {
        // Consumes ACTION_UP by launching, taking focus and returning true, so a touch never
        // reaches the view's own click handling. Other actions return false.
        binding.etContent.setOnTouchListener { view, motionEvent ->
            var ret = false
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    launchTarget()
                    view.requestFocus()
                    ret = true
                }
            }
            ret
        }

        // Covers clicks that do not come from this touch listener, such as programmatic
        // performClick calls.
        binding.etContent.setOnClickListener {
            launchTarget()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun initView() {
        binding.tvTitle.text =
            "${if (titleText.isEmpty()) hintText else titleText}${if (mustFill) "*" else ""}"
        binding.etContent.hint = hintText
        binding.ivArrow.isVisible = showArrow
    }

    override fun getVerify() = binding.etContent.text.toString().length > 0

    /**
     * Returns early when the flag is unchanged. Otherwise it rebuilds only the title, not the
     * hint.
     */
    @SuppressLint("SetTextI18n")
    fun initMustFill(mustFill: Boolean) {
        if (this.mustFill == mustFill) return
        this.mustFill = mustFill
        binding.tvTitle.text =
            "${if (titleText.isEmpty()) hintText else titleText}${if (mustFill) "*" else ""}"
    }

    /**
     * 启动目标UI
     */
    fun launchTarget() {
        // Exactly one of the two paths runs. In launcher mode, a missing provider or launcher
        // means nothing happens.
        if (customClick) {
            onClickListener?.invoke()
        } else {
            targetIntent?.let { launcher?.launch(it) }
        }
    }

    override fun setCallbacks(bf: ValidationCallback?) {
        super.setCallbacks(bf)
    }

    fun setClickCallback(onClick: () -> Unit) {
        clickCallback = onClick
    }

    fun setEditTextBg(@DrawableRes resId: Int) {
        binding.etContent.setBackgroundResource(resId)
    }

    fun setEditTextColor(@DrawableRes resId: Int) {
        binding.etContent.setTextColor(resId)
    }

    /**
     * Toggles only isEnabled. Focus and appearance are untouched.
     */
    fun setEnableEdit(enable: Boolean) {
        binding.etContent.isEnabled = enable
    }

    /**
     * Stores a Kotlin lambda, kept apart from View.setOnClickListener. launchTarget calls it only
     * when customClick is set.
     */
    fun setOnClickListener(listener: (() -> Unit)?) {
        onClickListener = listener
    }

    /**
     * 给结果启动器绑定目标
     */
    fun setTarget(launcher: ActivityLauncher, createIntentFun: () -> Intent) {
        // Both must be set for launcher mode to do anything.
        this.launcher = launcher
        targetIntentProvider = createIntentFun
    }

    /** The same, launched through an activity result launcher. */
    fun setTarget(launcher: ActivityResultLauncher<Intent>, createIntentFun: () -> Intent) =
        setTarget(ActivityLauncher { launcher.launch(it) }, createIntentFun)

    /**
     * Notifies the callback directly, because this view has no text watcher. For example, an empty
     * string reports false.
     */
    fun setText(text: String) {
        binding.etContent.setText(text)
        callback?.onVerifyChanged(
            text.length > 0,
        )
    }

    fun setTitle(title: CharSequence?) {
        // Null becomes empty, which makes the title fall back to the hint.
        titleText = title ?: ""
        binding.tvTitle.text =
            "${if (titleText.isEmpty()) hintText else titleText}${if (mustFill) "*" else ""}"
    }

    /**
     * 获取输入的文本
     */
    fun text(): String {
        return binding.etContent.text.toString()
    }
}
