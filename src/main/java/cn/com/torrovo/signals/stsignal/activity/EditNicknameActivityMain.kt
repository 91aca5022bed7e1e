/*
 * Runs a nickname editor that takes its settings from intent extras and returns the trimmed
 * nickname with result code 1. initView fills the field and wires the listeners. After each edit,
 * updateSubmitState switches the submit button between its highlighted and greyed look and
 * refreshes the counter. The submit click checks for a minimum of four characters and for allowed
 * characters before it calls saveNickname. The soft-keyboard listener registered in initView is
 * removed in onDestroy.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.MotionEvent
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.view.ClearAndHideEditText
import cn.com.torrovo.util.KeyboardUtil
import unnamed.ContextColorUtils
import unnamed.EditNicknameBinding
import unnamed.TextValidator
import unnamed.ToastUtils
import unnamed.ifNull
import unnamed.orDefault
import unnamed.toIntOrDefault

open class EditNicknameActivityMain<VB : EditNicknameBinding> : BaseMvvmBindingActivity<VB>() {
    /**
     * Open so a subclass can swap it; it is used only by the greyed branch of updateSubmitState.
     */
    open val draw_shape_c0a1e1e1e_c0affffff_r100: Int by lazy { R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100 }

    private val title by lazy { intent.getStringExtra("title") ?: getString(R.string.edit_nickname) }

    val initialNickname by lazy { intent.getStringExtra(KEY_NICKNAME) }

    /**
     * Kept as text: it goes into the hint, the toast and the counter as is, and is converted to an
     * int only for the length filter.
     */
    val maxCount by lazy { intent.getStringExtra("max_count").orDefault("100") }

    val fromStrategy: Boolean? by lazy { intent.getBooleanExtra("is_from_strategy", false) }

    companion object {
        const val KEY_NICKNAME = "nickname"

        fun newIntent(
            context: Context,
            title: String? = null,
            nickname: String? = null,
            maxCount: String? = "100",
            isFromStrategy: Boolean? = false
        ): Intent {
            // Always starts EditNicknameActivity, so callers get that subclass's greyed drawable.
            // A null title makes the screen fall back to its default title.
            return Intent(context, EditNicknameActivity::class.java).apply {
                putExtra("title", title)
                putExtra(KEY_NICKNAME, nickname)
                putExtra("max_count", maxCount)
                putExtra("is_from_strategy", isFromStrategy)
            }
        }
    }

    override fun initView() {
        // 设置标题
        mBinding.headerBar.setTitleText(title)
        // The text is set before the change listener is attached, so the button state for the
        // initial nickname is applied by hand just below.
        initialNickname?.let { mBinding.etNickname.setText(it) }
        // 初始提示语
        mBinding.etNickname.setHint(getString(R.string.enter_4_x_characters, maxCount))
        updateSubmitState(initialNickname.ifNull())
        // Caps typed input at maxCount characters, so the counter cannot pass "maxCount/maxCount".
        mBinding.etNickname.setFilter(InputFilter.LengthFilter(maxCount.toIntOrDefault()))
        // 监听文本变化，限制和提示
        mBinding.etNickname.doAfterTextChanged {
            updateSubmitState(it.toString())
        }
        // 保存
        mBinding.tvSubmit.setOnClickListener {
            // The button is not disabled while greyed, so the four-character minimum is enforced
            // here too. The check counts the trimmed text that is saved.
            if (mBinding.etNickname.getText().trim().length < 4) {
                ToastUtils.show(getString(R.string.enter_4_x_characters, maxCount))
                return@setOnClickListener
            }
            // The character check takes the strategy flag from the intent, so the same text can
            // pass or fail depending on the caller.
            if (!TextValidator.matchesAlphanumeric(mBinding.etNickname.getText(), fromStrategy)) {
                ToastUtils.show(getString(R.string.please_enter_letter_number_and_spaces_only))
                return@setOnClickListener
            }
            saveNickname()
        }
        // 键盘关闭时取消输入框焦点
        KeyboardUtil.registerSoftInputChangedListener(this) { height ->
            if (height == 0) {
                // Runs when the keyboard height drops to 0. Focus moves to the root view and is
                // cleared from the field, so the cursor does not stay in a hidden input.
                mBinding.root.requestFocus()
                removeFocusBg(mBinding.etNickname, true)
            }
        }
    }

    /**
     * Uses the untrimmed length for both the look and the counter. For example, "  ab" highlights
     * the button and shows "4/100", but submit still rejects it because only two characters remain
     * after trimming.
     */
    fun updateSubmitState(content: String?) {
        if (content != null && content.toString().length >= 4) {
            mBinding.tvSubmit.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            mBinding.tvSubmit.setTextColor(ContextColorUtils.getColor(this, R.attr.color_cebffffff_c1e1e1e))
        } else {// 灰
            mBinding.tvSubmit.setTextColor(ContextColorUtils.getColor(this, R.attr.color_c731e1e1e_c61ffffff))
            mBinding.tvSubmit.setBackgroundResource(draw_shape_c0a1e1e1e_c0affffff_r100)
        }
        // A null content leaves the previous counter text in place.
        if (content != null) {
            mBinding.tvCount.text = "${content.length}/$maxCount"
        }
    }

    /**
     * If the trimmed text is empty, no result is set and the screen stays open. From the submit
     * click this cannot happen, because at least four trimmed characters are already required.
     */
    fun saveNickname() {
        val intent = Intent()
        // 去掉首尾空白后为空则不提交
        if (!TextUtils.isEmpty(mBinding.etNickname.getText().trim().toString())) {
            intent.putExtra(KEY_NICKNAME, mBinding.etNickname.getText().trim().toString())
            setResult(1, intent)
            finish()
        }
    }

    /**
     * Both touch entry points ask KeyboardUtil to hide the keyboard for touches outside the input
     * before normal handling continues.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        KeyboardUtil.hideKeyboardOnTouchOutside(this@EditNicknameActivityMain, mBinding.root, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        KeyboardUtil.hideKeyboardOnTouchOutside(this@EditNicknameActivityMain, mBinding.root, event)
        return super.onTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtil.unregisterSoftInputChangedListener(window)
    }

    /**
     * Does nothing unless isClear is true, and then it only clears focus.
     */
    fun removeFocusBg(et: ClearAndHideEditText, isClear: Boolean = false) {
        if (isClear) et.clearFocus()
    }

}
