/*
 * Shows a questionnaire in a RecyclerView and submits the answers through QuestionPresenter, which
 * loads and posts them via QusetionModel and reports back through refreshAdapter,
 * showIncorrectAnswerDialog and onSubmitAnswerResult. The adapter is built over the presenter's
 * dataList, so the presenter fills that list and the activity only notifies. Answers live in the
 * adapter's answer map, keyed by question position. Leaving by the back button, the title arrow or
 * a dialog may open AccountManagerActivity, depending on the "from" extra or the result code.
 */
package cn.com.obmerel.page.user.question

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.account.AuditQuestionData
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity

import unnamed.ActivityQuestionBinding
import unnamed.LinkInfo
import unnamed.OnBackPressedCallback
import unnamed.QuestionAdapter
import unnamed.QuestionView

class QuestionActivity : BaseFrameActivity<QuestionPresenter, QusetionModel>(), QuestionView {
    /**
     * Inflated lazily, so the same binding object backs setContentView in onCreate and every view
     * lookup after it.
     */
    private val binding by lazy {
        ActivityQuestionBinding.inflate(layoutInflater)
    }
    private var adapter: QuestionAdapter? = null
    /**
     * Set from the "from" extra in initView. A missing extra becomes an empty string, so only the
     * exact value "235" adds the extra step of opening AccountManagerActivity.
     */
    private var sourceFrom: String? = null

    override fun initView() {
        super.initView()
        sourceFrom = intent?.extras?.getString("from", "") ?: ""
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter gets the presenter's dataList object itself, so the presenter's later
        // clear/addAll shows up after refreshAdapter without a new list being passed in.
        adapter = QuestionAdapter(this, mPresenter.dataList)
        binding.recyclerView.adapter = adapter
        binding.layoutTitle.tvTitle.text = getString(R.string.asic_questionnaire)
        binding.tvSubmit.setOnClickListener(this)
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        // Starts the load; the results arrive later through refreshAdapter or
        // showIncorrectAnswerDialog.
        mPresenter.getQustionList()
        // The callback is registered as enabled, so back presses go here and the fallback in
        // onBackPressed does not run its own navigation.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (sourceFrom == "235") {
                        openActivity(AccountManagerActivity::class.java)
                    }
                    finish()
                }
            }
        )
    }

    override fun onBackPressed() {
        // This is read before super.onBackPressed, which dispatches to enabled callbacks. If one
        // existed it has already navigated, so returning keeps AccountManagerActivity from opening
        // again and finish from being called twice.
        val handledByCallback = onBackPressedDispatcher.hasEnabledCallbacks()
        super.onBackPressed()
        if (handledByCallback) return
        if (sourceFrom == "235") {
            openActivity(AccountManagerActivity::class.java)
        }
        finish()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> {
                if (sourceFrom == "235") {
                    openActivity(AccountManagerActivity::class.java)
                }
                finish()
            }
            R.id.tvSubmit -> {
                // Passes the adapter's live answer map; the presenter checks its size before
                // anything is sent.
                mPresenter.submitAnswer(adapter!!.getAnswerMap())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

    }

    override fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    override fun showIncorrectAnswerDialog(content: String?, link: String?) {
        val info = LinkInfo(
            link,
            ContextCompat.getColor(this@QuestionActivity, R.color.c3eadff),
            onClick = {
                navigateToAccountManager()
            }
        )

        // The link inside the detail text and the single button both lead to the same navigation.
        GenericDialog.Builder()
            .setTitle(getString(R.string.you_have_not_passed_the_questionnaire))
            .setDetail(content ?: "")
            .setLinkInfos(info)
            .setButtonOnly(true)
            .setButtonText(getString(R.string.confirm))
            .setButtonClick {
                navigateToAccountManager()
            }
            .show(this)
    }

    private fun navigateToAccountManager() {
        val intent = Intent(this@QuestionActivity, AccountManagerActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an AccountManagerActivity already in the task and
        // removes the activities above it, instead of stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    override fun onSubmitAnswerResult(result: AuditQuestionData) {
        when (result.resultCode) {
            "V10033" -> {
                // Result code V10033 offers a choice between leaving and reloading the questions.
                showFailedDialog()
            }

            "V10034" -> {
                // content+url
                showIncorrectAnswerDialog(
                    result.data.obj?.incorrectAnswerPrompt,
                    result.data.obj?.jumpLink)
            }

            "V00000" -> {
                // Result code V00000 returns result 101 to the caller, with submitResult=true
                // added to the original intent. The presenter sends this code through its message
                // dialog first, so this runs only after the user taps that dialog's button.
                setResult(101, intent.putExtra("submitResult", true))
                finish()
            }

            else -> {
                // Any other code throws away the entered answers so the list redraws with nothing
                // selected.
                adapter?.getAnswerMap()?.clear()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun showFailedDialog() {
        GenericDialog.Builder()
            .setTitle(context.getString(R.string.failed_asic_questionnaire_title))
            .setDetail(context.getString(R.string.failed_asic_questionnaire))
            .setLeftText(context.getString(R.string.failed_asic_questionnaire_back))
            .setRightText(context.getString(R.string.failed_asic_questionnaire_try_again))
            .setLeftClick { dismissAndFinish() }
            .setRightClick { retryQuestionList() }
            .show(this)
    }

    private fun dismissAndFinish() {
        // Hides any progress dialog still showing before the activity closes.
        hideNetDialog()
        finish()
    }

    private fun retryQuestionList() {
        // Answers are cleared and the list scrolled to the top before the reload, so the reloaded
        // questions start unanswered.
        adapter?.getAnswerMap()?.clear()
        adapter?.notifyDataSetChanged()
        binding.recyclerView.scrollToPosition(0)
        mPresenter.getQustionList()
    }

}
