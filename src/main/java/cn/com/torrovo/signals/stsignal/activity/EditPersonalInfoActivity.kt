/*
 * Runs a multi-line bio editor that takes its settings from intent extras and returns the trimmed
 * text, cut to 2000 characters, with result code 5. initView sets the title, hint, original text
 * and counter. initListener wires the back button, submit, the IME Done action, a text watcher for
 * the counter and button look, and the keyboard listener. Pressing back asks for confirmation only
 * when the trimmed text is non-empty and differs from the original. When isNeedCheck is set, empty
 * input greys the button and submit is ignored. The keyboard listener is removed in onDestroy.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.CenterActionDialog
import unnamed.EditPersonalInfoBinding

class EditPersonalInfoActivity : BaseMvvmBindingActivity<EditPersonalInfoBinding>() {

    private val title by lazy { intent.getStringExtra("title") ?: getString(R.string.edit_bio) }
    val hint by lazy { intent.getStringExtra("hint") }
    /**
     * False unless the caller asks for it; when false, an empty bio can be submitted.
     */
    val isNeedCheck by lazy { intent.getBooleanExtra(KEY_IS_NEED_CHECK, false) }
    val description by lazy { intent.getStringExtra(KEY_DESCRIPTION) }

    companion object {
        const val KEY_DESCRIPTION = "description"
        const val KEY_IS_NEED_CHECK = "isNeedCheck"

        fun newIntent(
            context: Context,
            title: String? = null,
            hint: String? = null,
            isNeedCheck: Boolean = false,
            description: String? = null
        ): Intent {
            return Intent(context, EditPersonalInfoActivity::class.java).apply {
                putExtra("title", title)
                putExtra("hint", hint)
                putExtra(KEY_DESCRIPTION, description)
                putExtra(KEY_IS_NEED_CHECK, isNeedCheck)
            }
        }
    }

    override fun initListener() {
        mBinding.headerBar.setStartBackIconClickListener {
            val et = mBinding.etPersonalInfo.text?.trim().toString()
            // Clearing all text and pressing back leaves without the dialog, even if the original
            // was non-empty. For example, original "hi" edited to "" simply finishes.
            if (!TextUtils.isEmpty(et) && et != description) {
                showLeaveDialog()
            } else {
                finish()
            }
        }
        // The activity itself is the listener, so the click reaches onClick below.
        mBinding.tvSubmit.setOnClickListener(this)
        mBinding.etPersonalInfo.requestFocus()
        // Done hides the keyboard and consumes the action; other actions return false and get
        // default handling.
        mBinding.etPersonalInfo.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtil.hideSoftInput(this)
                true
            } else {
                false
            }
        }
        mBinding.etPersonalInfo.addTextChangedListener(object : TextWatcher {
            // Carries the count from onTextChanged to afterTextChanged. beforeTextChanged
            // therefore repaints the previous value, and afterTextChanged shows the new one.
            var charCount = 0
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mBinding.tvCount.text = "$charCount/2000"
            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val et = mBinding.etPersonalInfo.text?.trim()
                // The background reflects isNeedCheck; onClick then submits no empty text.
                if (isNeedCheck && TextUtils.isEmpty(et)) {
                    mBinding.tvSubmit.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100)
                } else {
                    mBinding.tvSubmit.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
                }
                // The trimmed length is counted. Above 2000 the counter is capped and only the
                // first 2000 are submitted, so 2001 characters show "2000/2000".
                if ((et?.length ?: 0) <= 2000) {
                    charCount = et?.length ?: 0
                    // Both branches leave the field enabled, so typing past 2000 is not blocked
                    // here; the cut happens only on submit.
                    mBinding.etPersonalInfo.isEnabled = true
                } else {
                    charCount = 2000
                    mBinding.etPersonalInfo.isEnabled = true
                }
            }

            override fun afterTextChanged(p0: Editable?) {
                mBinding.tvCount.text = "$charCount/2000"
            }

        })
        KeyboardUtil.registerSoftInputChangedListener(this) { height ->
            if (height == 0) {
                // When the keyboard closes, focus moves to the root view and leaves the field.
                mBinding.root.requestFocus()
                removeFocusBg(mBinding.etPersonalInfo, true)
            }
        }
        mBinding.root.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            removeFocusBg(mBinding.etPersonalInfo)
            if (newFocus == mBinding.etPersonalInfo) onEditTextFocused(mBinding.etPersonalInfo)
        }
    }
    
    /**
     * Clears focus only when isClear is true; the focus-change listener calls it without the flag.
     */
    fun removeFocusBg(et: AppCompatEditText, isClear: Boolean = false) {
        if (isClear) et.clearFocus()
    }
    
    fun onEditTextFocused(changed: AppCompatEditText) {
    }

    override fun initView() {
        mBinding.headerBar.setTitleText(title)
        // Counts the untrimmed original. Once the watcher runs it counts trimmed text, so the two
        // can differ by surrounding whitespace.
        mBinding.tvCount.text = "${description?.length ?: 0}/2000"
        // Without a hint extra, the layout's own hint stays.
        hint?.let { mBinding.etPersonalInfo.hint = it }
        mBinding.etPersonalInfo.setText(description)
    }

    /**
     * super.onClick runs first for every view; only the submit id is handled here.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.tvSubmit) {
            // Mirrors the greyed-button rule, so an empty trimmed text with isNeedCheck set
            // neither submits nor closes the screen.
            if (isNeedCheck && TextUtils.isEmpty(mBinding.etPersonalInfo.text?.trim())) return
            submitDescription()
        }
    }

    /**
     * Only the leave action has a listener here, and it finishes without setting a result; stay
     * just closes the dialog.
     */
    fun showLeaveDialog() {
        CenterActionDialog.Builder(this)
            .setTitle(getString(R.string.leave_this_page) + "?")
            .setContent(getString(R.string.changes_you_made_be_saved))
            .setStartText(getString(R.string.stay))
            .setEndText(getString(R.string.leave))
            .setOnEndListener {
                finish()
            }.build().showDialog()
    }

    fun submitDescription() {
        val intent = Intent()
        intent.putExtra(KEY_DESCRIPTION, mBinding.etPersonalInfo.text?.trim().toString().take(2000))
        // The result code is 5. The trimmed text, cut to 2000 characters, is returned, possibly empty.
        setResult(5, intent)
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Touches outside the input hide the keyboard before normal dispatch continues.
        KeyboardUtil.hideKeyboardOnTouchOutside(this@EditPersonalInfoActivity, mBinding.root, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        KeyboardUtil.hideKeyboardOnTouchOutside(this@EditPersonalInfoActivity, mBinding.root, event)
        return super.onTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initListener.
        KeyboardUtil.unregisterSoftInputChangedListener(window)
    }

}
