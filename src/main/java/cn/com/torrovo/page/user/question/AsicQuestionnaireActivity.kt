/*
 * Runs the questionnaire screen. It reads a "from" extra, builds an adapter over the presenter's
 * dataList and asks the presenter to load the questions. The presenter refills that list and calls
 * updateView. Tapping next hands the adapter's selectMap to the presenter, whose response comes
 * back through onSubmitResult or showFailedDialog2. Toolbar back and system back apply the same
 * "from" check before finishing. The presenter refills dataList in place instead of reassigning
 * it, so the list object given to the adapter stays the one being updated.
 */
package cn.com.torrovo.page.user.question

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.account.AuditQuestionData
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.widget.dialog.CenterActionDialog
import unnamed.ActivityAsicQuestionnaireBinding
import unnamed.AsicQuestionnaireAdapter
import unnamed.AsicQuestionnaireView

class AsicQuestionnaireActivity :
    BaseFrameActivity<AsicQuestionnairePresenter, AsicQuestionnaireModel>(),
    AsicQuestionnaireView {

    /**
     * Inflated lazily on first access, which happens in onCreate just before setContentView.
     */
    private val binding by lazy { ActivityAsicQuestionnaireBinding.inflate(layoutInflater) }
    private var from: String? = null
    private var adapter: AsicQuestionnaireAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initParam() {
        super.initParam()
        // Falls back to an empty string when there are no extras or the key is missing, so from is
        // never null after this.
        from = intent?.extras?.getString("from", "") ?: ""
    }

    override fun initView() {
        super.initView()
        // When from equals "235", AccountManagerActivity is opened before this screen finishes;
        // any other value just finishes.
        binding.toolbar.setStartBackIconClickListener {
            if(from == "235"){
                openActivity(AccountManagerActivity::class.java)
            }
            finish()
        }
        // The adapter is created before the load request starts, so updateView has an adapter to
        // notify when the questions arrive.
        adapter = AsicQuestionnaireAdapter(this, mPresenter.dataList)
        binding.recyclerView.adapter = adapter
        binding.tvNext.setOnClickListener(this)
        mPresenter.getQustionList()

        // The callback is enabled and bound to this activity's lifecycle, so system back runs the
        // same logic as the toolbar button instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if(from == "235"){
                    openActivity(AccountManagerActivity::class.java)
                }
                finish()
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvNext -> {
                // Passes null if the adapter was never built; the presenter treats a null map as
                // zero answers.
                mPresenter.submitAnswer(adapter?.selectMap)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onSubmitResult(result: AuditQuestionData) {
        // The presenter calls this directly for "1010100103" and "1010100088". For other codes it
        // calls this after the user taps the message dialog, so "V00000" finishes only after that
        // tap. Any unmatched code clears every selection and redraws, so the user answers again
        // from scratch.
        when (result.resultCode) {
            "1010100103" -> {
                showNotPassedDialog()
            }
            "1010100088" -> {
                showFailedDialog2(result.data.obj?.incorrectAnswerPrompt, result.data.obj?.jumpLink)
            }
            "V00000" -> {
                // Reuses the launching intent as result data, with result code 101 and
                // submitResult set to true.
                setResult(101, intent.putExtra("submitResult", true))
                finish()
            }
            else -> {
                adapter?.selectMap?.clear()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun showNotPassedDialog() {
        CenterActionDialog.Builder(this)
            .setTitle(getString(R.string.you_have_not_passed_the_questionnaire))
            .setContent(getString(R.string.failed_asic_questionnaire))
            .setStartText(getString(R.string.return_to_home))
            .setEndText(getString(R.string.try_again))
            .setOnStartListener {
                hideNetDialog()
                finish()
            }
            .setOnEndListener {
                // Selections are cleared before the reload so that old answers keyed by index do
                // not carry over to the refreshed list.
                adapter?.selectMap?.clear()
                adapter?.notifyDataSetChanged()
                binding.recyclerView.scrollToPosition(0)
                mPresenter.getQustionList()
            }
            .build()
            .showDialog()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateView() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Builds a cancelable single-button dialog whose button, like the link inside the prompt,
     * leads to restartToAccountManager.
     */
    override fun showFailedDialog2(incorrectAnswerPrompt: String?, jumpLink: String?) {
        val dialog = CenterActionDialog.Builder(this).apply {
            setTitle(getString(R.string.you_have_not_passed_the_questionnaire))
            setCancelable(true)
            setSingleButton(true)
            setSingleButtonText(getString(R.string.confirm))
            setOnSingleButtonListener {
                restartToAccountManager()
            }
        }.build()

        // The content view is taken from the built dialog so that its movement method can be set
        // before the text is shown.
        val contentText = dialog.mContentBinding.tvContent
        val content = incorrectAnswerPrompt ?: ""
        val link = jumpLink ?: ""
        val spannableString = SpannableString(content)

        // Finds the first occurrence only. For example, with content "Please update now" and link
        // "update", the span covers 7 to 13. A null link becomes "", which matches at 0 and gives
        // a zero-length span.
        val clickableStart = content.indexOf(link)
        // The link text is made clickable only when it occurs in the prompt; otherwise the prompt
        // is shown as plain text.
        if(clickableStart != -1 && clickableStart + link.length <= content.length) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    restartToAccountManager()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    ds.color = ContextCompat.getColor(this@AsicQuestionnaireActivity, R.color.ce35728)
                }
            }, clickableStart, clickableStart + link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // ClickableSpan receives taps only with LinkMovementMethod; the transparent highlight
            // removes the pressed-state background.
            contentText.movementMethod = LinkMovementMethod.getInstance()
            contentText.highlightColor = ContextCompat.getColor(this, R.color.transparent)
        }

        dialog.setContent(spannableString)
        dialog.showDialog()
    }

    private fun restartToAccountManager() {
        val intent = Intent(this, AccountManagerActivity::class.java)
        // If AccountManagerActivity is already in the task, the activities above it are cleared
        // and that instance gets the intent instead of a new one being created.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }
}
