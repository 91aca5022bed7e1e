/*
 * Lets the user edit a nickname and returns it to the caller. The title and starting nickname
 * arrive as intent extras, and the field is capped at 100 characters. Each text change updates the
 * submit button's background and the count. Submitting checks the trimmed length first, then the
 * characters. Only then is the trimmed text sent back through setResult and the activity closed.
 */
package cn.com.obmerel.signals.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivityEditNicknameBinding
import unnamed.StringUtils
import unnamed.TextValidator
import unnamed.ToastUtils

class EditNicknameActivity : BaseActivity() {

    companion object IntentFactory {
        /**
         * Both extras are always put, even when null. On the reading side a null title falls back
         * to the default string, and a null nickname leaves the field empty.
         */
        fun createIntent(context: Context, title: String? = null, nickname: String? = null): Intent {
            return Intent(context, EditNicknameActivity::class.java).apply {
                putExtra("title", title)
                putExtra("nickname", nickname)
            }
        }
    }

    private val inflateBinding: ActivityEditNicknameBinding by lazy { ActivityEditNicknameBinding.inflate(layoutInflater) }

    private val readNicknameExtra: String? by lazy {
        intent.getStringExtra("nickname")
    }

    private val readTitleExtra: String by lazy {
        intent.getStringExtra("title") ?: getString(R.string.edit_nickname)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateBinding.root)
    }

    override fun onDestroy() {
        KeyboardUtils.o(window)
        super.onDestroy()
    }

    override fun initWidget() {
        super.initWidget()

        inflateBinding.layoutTitle.ivLeft.setOnClickListener {
            onCloseClick(it)
        }
        inflateBinding.layoutTitle.tvTitle.text = readTitleExtra

        readNicknameExtra?.let {
            inflateBinding.etNickname.setText(it)
        }
        inflateBinding.etNickname.hint = getString(R.string.enter_4_x_characters, "100")

        // The text is set before the change listener is attached below, so this first call is what
        // draws the initial button style and count.
        updateNicknameState(StringUtils.nullToEmpty(readNicknameExtra))
        // The 100 here must stay in step with the separate "100" literals in the hint, the toast
        // and the counter.
        inflateBinding.etNickname.setFilter(InputFilter.LengthFilter(100))


        inflateBinding.etNickname.setOnTextChanged {
            onNicknameChanged(it)
        }

        inflateBinding.tvSubmit.setOnClickListener {
            onSubmitClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onNicknameChanged(editable: Editable?) {
        updateNicknameState(editable.toString())
    }

    private fun onSubmitClick(view: View) {
        // The minimum of 4 is checked on the trimmed text, so leading and trailing spaces do not count toward the length.
        if (inflateBinding.etNickname.getText().trim { it <= ' ' }.length < 4) {
            ToastUtils.show(getString(R.string.enter_4_x_characters, "100"))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // The character check runs on the untrimmed text, so it also sees surrounding spaces. Each
        // early return still records the click before leaving.
        if (!TextValidator.isLettersDigitsAndSpaces(inflateBinding.etNickname.getText())) {
            ToastUtils.show(getString(R.string.please_enter_letter_number_and_spaces_only))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        submitNickname()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun updateNicknameState(nickname: String?) {
        // This counts raw characters, spaces included. For example, "ab  " (4 chars) gets the
        // active style, yet submit rejects it because its trimmed length is 2. A null nickname
        // leaves the counter untouched.
        if (nickname == null || nickname.length < 4) {
            //nickname无效
            inflateBinding.tvSubmit.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
        } else {
            //nickname有效
            inflateBinding.tvSubmit.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
        }

        nickname?.let {
            inflateBinding.tvCount.text = it.length.toString() + "/" + 100
        }
    }

    private fun submitNickname() {
        val intent = Intent()
        // trim { it <= ' ' } strips spaces and control characters at either end, but not other
        // Unicode whitespace.
        val trim: String = inflateBinding.etNickname.getText().trim { it <= ' ' }.toString()
        if (TextUtils.isEmpty(trim)) {
            return
        }
        intent.putExtra("nickname", inflateBinding.etNickname.getText().trim { it <= ' ' }.toString())
        // Result code 1 is not Activity.RESULT_OK (-1), so the caller has to test for 1 to read
        // the nickname extra.
        setResult(1, intent)
        finish()
    }

}
