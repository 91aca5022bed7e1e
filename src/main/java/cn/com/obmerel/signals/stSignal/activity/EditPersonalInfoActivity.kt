/*
 * Shows one text field, filled from the launching intent, where the user edits text of up to 2000
 * characters and hands it back to the caller. createIntent packs a title, a hint, the starting
 * text and a required-check flag into extras, and the lazy properties read them back. initView
 * applies them and initListener wires the counter, the submit button style and the border
 * highlighting. Submit returns the trimmed text under the "description" key with result code 5 and
 * finishes. Back finishes at once only when the text is empty or unchanged; otherwise it asks for
 * confirmation first.
 */
package cn.com.obmerel.signals.stSignal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.common.view.dialog.GenericDialog

import com.blankj.utilcode.util.KeyboardUtils

import unnamed.ActivityEditPersonalInfoBinding
import unnamed.AppContextProvider
import unnamed.DrawableUtils

/**
 * des: 个人信息编辑
 */
class EditPersonalInfoActivity : BaseActivity() {

    /**
     * Falls back to the edit_bio string when the caller passed no title.
     */
    private val titleText: String by lazy { intent.getStringExtra(IntentFactory.TITLE) ?: getString(R.string.edit_bio) }
    val hint by lazy { intent.getStringExtra(IntentFactory.HINT) }
    /**
     * When true, an empty trimmed text greys out the submit button and onClick ignores submit
     * taps; when false, empty text can be submitted.
     */
    private val isNeedCheck: Boolean by lazy { intent.getBooleanExtra(IntentFactory.IS_NEED_CHECK, false) }
    /**
     * The starting text. It also serves as the baseline that the back button compares the current
     * text against.
     */
    val description by lazy { intent.getStringExtra(IntentFactory.DESCRIPTION) }
    private val binding by lazy { ActivityEditPersonalInfoBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initListener() {
        with(binding) {
            with(titleBar) {
                ivLeft.setOnClickListener(this@EditPersonalInfoActivity)
            }
            tvSubmit.setOnClickListener(this@EditPersonalInfoActivity)
            etPersonalInfo.requestFocus()
            // Only the keyboard's Done action is handled and consumed by returning true; every
            // other action returns false and keeps its default handling.
            etPersonalInfo.setOnEditorActionListener { _, actionId, _ ->
                // 点击键盘完成按钮
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.e(this@EditPersonalInfoActivity)
                    return@setOnEditorActionListener true
                }
                false
            }

            // textCount keeps the length computed in the last onTextChanged, and afterTextChanged
            // shows it. For example, typing "  ab " shows 2/2000, because the length is taken
            // after trimming.
            etPersonalInfo.addTextChangedListener(object : TextWatcher {
                var textCount = 0
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    binding.tvCount.text = "$textCount/2000"
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val etContent = binding.etPersonalInfo.text?.trim()

                    binding.tvSubmit.run {
                        // The grey background appears only when the check is required and the
                        // trimmed text is empty; in every other case the button shows the active
                        // background.
                        if (isNeedCheck && TextUtils.isEmpty(etContent)) {
                            setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
                        } else {
                            setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
                        }
                    }

                    // Lengths above 2000 are shown as 2000, so the counter never reads more than
                    // 2000/2000.
                    if ((etContent?.length ?: 0) <= 2000) {
                        textCount = etContent?.length ?: 0
                        binding.etPersonalInfo.setEnabled(true)
                    } else {
                        textCount = 2000
                        binding.etPersonalInfo.setEnabled(false)
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    binding.tvCount.text = "$textCount/2000"
                }
            })

            //添加键盘的活动状态监听
            KeyboardUtils.i(AppContextProvider.get()) { visible ->
                //监听键盘的弹出关闭，如果关闭edit清除焦点
                if (visible == 0) { //键盘关闭
                    // When the callback reports 0 (keyboard closed), focus moves to the root view
                    // and the field's border returns to its default with its focus cleared.
                    root.requestFocus()
                    updateEditFocus(etPersonalInfo, true)
                }
            }

            //当前页面View树的Focus改变回调，用于判断当前的焦点是否在输入框
            root.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
                updateEditFocus(etPersonalInfo)
                // Every global focus change first resets the border, so the highlight stays only
                // while the edit field itself holds focus.
                if (newFocus == etPersonalInfo) {
                    //点击的是输入框
                    highlightEditBorder(etPersonalInfo)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val etContent = binding.etPersonalInfo.text?.trim().toString()

        when (v?.id) {
            // Going back with an empty text, or a trimmed text equal to the starting description,
            // leaves at once; any other edit shows showLeaveDialog.
            R.id.ivLeft -> {
                //点击返回，如果返回的值和进来时候的值一致，直接返回，否则展示提示弹框
                if (TextUtils.isEmpty(etContent) ||
                    etContent == description
                ) {
                    finish()
                } else {
                    showLeaveDialog()
                }
            }
            R.id.tvSubmit -> {
                // 发布结果
                if (isNeedCheck && TextUtils.isEmpty(etContent)) return
                // This point is reached only when the required check passes or is off.
                saveDescriptionResult()
            }
        }
    }

    /**
     * 高亮显示焦点
     */
    private fun highlightEditBorder(text: AppCompatEditText) {
        text.background = DrawableUtils.getDrawable(this@EditPersonalInfoActivity, R.drawable.draw_shape_stroke_c3eadff_r10)
    }

    /**
     * 恢复默认边框，可选清除焦点
     */
    private fun updateEditFocus(text: AppCompatEditText, focus: Boolean = false) {
        text.background = DrawableUtils.getDrawable(this@EditPersonalInfoActivity, R.drawable.draw_shape_stroke_c1f3d3d3d_c293554_r10)
        if (focus) text.clearFocus()
    }

    /**
     * 离开页面确认弹窗
     */
    private fun showLeaveDialog() {
        GenericDialog.Builder().setTitle(getString(R.string.leave_this_page) + "?")
            .setTitleColor(ContextCompat.getColor(this, R.color.c3eadff))
            .setDetail(getString(R.string.changes_you_made_be_saved)).setLeftText(getString(R.string.stay))
            .setRightText(getString(R.string.leave)).setRightClick {
                // Only the right (leave) button closes the page; the left button just closes the
                // dialog.
                finish()
            }.show(this)
    }

    /**
     * 点击确定保存Description
     */
    private fun saveDescriptionResult() {
        val intent = Intent()
        val etContent = binding.etPersonalInfo.text?.trim().toString()
        intent.putExtra(IntentFactory.DESCRIPTION, etContent)
        // Result code 5 is the value the caller's launcher checks, for example in
        // StCreateAndEditStrategyActivity's descriptionLauncher.
        setResult(5, intent)
        finish()
    }

    /**
     * The private keys are shared by createIntent, which writes them, and the lazy properties and
     * saveDescriptionResult, which read them.
     */
    companion object IntentFactory {

        private const val TITLE = "title"
        private const val HINT = "hint"
        private const val DESCRIPTION = "description"
        private const val IS_NEED_CHECK = "isNeedCheck"

        /**
         * Every argument may be omitted. A null title falls back to the default title, a null hint
         * keeps the layout's hint, and a null description starts the field empty.
         */
        fun createIntent(
            context: Context,
            title: String? = null,
            hint: String? = null,
            isNeedCheck: Boolean = false,
            description: String? = null
        ): Intent {
            val intent = Intent(context, EditPersonalInfoActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(HINT, hint)
            intent.putExtra(DESCRIPTION, description)
            intent.putExtra(IS_NEED_CHECK, isNeedCheck)
            return intent
        }
    }

    override fun initView() {
        super.initView()
        binding.titleBar.tvTitle.text = titleText
        // The starting counter uses the untrimmed description length; later updates from the
        // watcher use the trimmed length.
        binding.tvCount.text = "${description?.length ?: 0}/2000"
        hint?.let { binding.etPersonalInfo.hint = it }
        binding.etPersonalInfo.setText(description)
    }
}
