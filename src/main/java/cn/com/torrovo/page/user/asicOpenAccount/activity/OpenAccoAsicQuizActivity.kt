/*
 * Runs a questionnaire screen inside an account-opening flow. On start it asks the view model for
 * questions and gives the view model's quizAnswerMap to QuizAdapter, whose change callback
 * rechecks whether Next may be used. Next sends that same map to be audited. The view model
 * replies through one of three LiveData streams. A rejection opens a dialog with a tappable link,
 * a failure offers a return home or a retry, and a success sets a result and finishes. The back
 * key and the header back icon both leave through exitQuiz, and a retry clears the shared answer
 * map before fetching again.
 */
package cn.com.torrovo.page.user.asicOpenAccount.activity

import android.content.Context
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
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.asicOpenAccount.viewmodel.OpenAccoAsicViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog

import unnamed.CenterActionBinding
import unnamed.ContextColorUtils
import unnamed.Logger
import unnamed.OpenAccoAsicQuizBinding
import unnamed.QuizAdapter
import unnamed.StringUtils
import unnamed.UserSession
import unnamed.ifNull

class OpenAccoAsicQuizActivity :
    BaseMvvmActivity<OpenAccoAsicQuizBinding, OpenAccoAsicViewModel>() {

    // 进入页面的来源标识
    lateinit var from: String

    /**
     * Built on first use, so mViewModel must already exist by then. The adapter gets the view
     * model's quizAnswerMap rather than an answer store of its own.
     */
    val mAdapter: QuizAdapter by lazy { createAdapter() }

    override fun registerBackPressEvent(): Boolean {
        return true
    }

    override fun createObserver() {
        super.createObserver()
        //------------------------mViewModel.rejectLiveData observe start------------------------
        mViewModel.rejectLiveData.observe(this) { data ->
            showIncorrectAnswerDialog(data?.incorrectAnswerPrompt, data?.jumpLink)
        }
        //------------------------mViewModel.rejectLiveData observe end------------------------

        //------------------------mViewModel.loadQuestionNotify observe start------------------------
        mViewModel.loadQuestionNotify.observe(this) {
            // The question count has just changed, so Next is rechecked against the new list.
            // Until a list arrives it is empty and Next stays disabled.
            mAdapter.setData(mViewModel.quizQuestionList)
            updateNextButtonState()
        }
        //------------------------mViewModel.loadQuestionNotify observe end------------------------

        //------------------------mViewModel.failedNotify observe start------------------------
        mViewModel.failedNotify.observe(this) {
            showFailedDialog()
        }
        //------------------------mViewModel.failedNotify observe end------------------------

        //------------------------mViewModel.successfulLiveData observe start------------------------
        mViewModel.successfulLiveData.observe(this) {
            showSuccessDialog(it.ifNull())
        }

        //------------------------mViewModel.successfulLiveData observe end------------------------
    }

    override fun handleBackPressEvent() {
        super.handleBackPressEvent()
        // Runs after the base handling, so the back key ends the quiz in the same way as the
        // header back icon.
        exitQuiz()
    }

    override fun initData() {
        super.initData()
        mViewModel.getQustionListApi()
    }

    override fun initListener() {
        super.initListener()
        mBinding.mHeaderBar.setStartBackIconClickListener {
            exitQuiz()
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Sets the lateinit field before exitQuiz can read it. A missing intent or extra gives an
        // empty string, which only skips the account-manager jump.
        from = intent?.extras?.getString("from", "") ?: ""
    }

    override fun initView() {
        mBinding.mRecyclerView.adapter = mAdapter
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tvNext -> {
                // Reachable only while Next is enabled, because applyNextButtonState attaches this
                // listener only then. The whole answer map is sent at once.
                mViewModel.auditRightAnswerApi(mViewModel.quizAnswerMap)
            }
        }
    }

    /**
     * 创建adapter
     */
    private fun createAdapter(): QuizAdapter {
        // The adapter calls back on every data change, so each answer change rechecks Next.
        return QuizAdapter(mViewModel.quizAnswerMap) {
            onAdapterDataChanged()
        }
    }

    /**
     * adapter的数据发生变化时候需要做的业务处理
     */
    private fun onAdapterDataChanged() {
        updateNextButtonState()
    }

    /**
     * 显示"未通过问卷"弹框
     */
    fun showIncorrectAnswerDialog(
        incorrectAnswerPrompt: String?,
        jumpLink: String?
    ) {
        // 创建弹框
        val view = CenterActionDialog.Builder(this).apply {
            setTitle(this@OpenAccoAsicQuizActivity.getString(R.string.you_have_not_passed_the_questionnaire))
            setCancelable(false)
            setSingleButton(true)
            setSingleButtonText(this@OpenAccoAsicQuizActivity.getString(R.string.confirm))
            // The single button also ends at the account manager, so every way out of this dialog
            // leaves the quiz.
            setOnSingleButtonListener {
                goToAccountManager()
            }
        }.build()
        // 设置富文本
        val tvContent = view.mContentBinding.tvContent
        // A missing prompt shows an empty dialog body.
        val contentStr = incorrectAnswerPrompt ?: ""
        val ss = SpannableString(contentStr)

        // 获取链接文本的位置
        val link = jumpLink ?: ""
        // The link is the first place the jumpLink text appears inside the prompt, used as shown
        // text and not opened as an address. For example, the prompt "Go to Account now" with the
        // link "Account" gives start 6 and end 13.
        val start = contentStr.indexOf(link)
        val end = start + link.length
        // When the link text is not found, the prompt is shown as plain text with no tap handling.
        if (start != -1 && end <= contentStr.length) {
            var span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A tap on the linked words leads to the same account-manager jump as the
                    // button.
                    goToAccountManager()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Underline and colour mark the linked words, because a ClickableSpan on its
                    // own does not style the text this way.
                    ds.isUnderlineText = true
                    ds.color = ContextCompat.getColor(
                        this@OpenAccoAsicQuizActivity,
                        R.color.ce35728
                    )
                }

            }
            ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what passes taps to the ClickableSpan. The transparent
            // highlight hides the press flash.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            tvContent.highlightColor = ContextCompat.getColor(
                this@OpenAccoAsicQuizActivity,
                R.color.transparent
            )
        }

        // 显示dialog
        view.setContent(ss)
        view.showDialog()
    }

    /**
     * 更新"Next"键的状态
     */
    fun updateNextButtonState() {
        // 判断是否满足启用"Next"按钮的状态
        val log =
            "quizAnswerMap.size: " + mViewModel.quizAnswerMap.size + "\n" + "quizQuestionList.size: " + mViewModel.quizQuestionList.size

        Logger.d("wj", log)

        // With 5 questions and 5 non-empty answers, both checks pass. With 4 entries, condition1
        // fails. If any entry is empty, condition2 fails.
        val condition1 = mViewModel.quizAnswerMap.size == mViewModel.quizQuestionList.size
        val condition2 = !mViewModel.quizAnswerMap.values.any { it.isEmpty() }

        Logger.d("wj", "1: $condition1\n2: $condition2")

        /**
         * mViewModel.quizQuestionList 不为空
         * mViewModel.quizQuestionList 的数量 == mViewModel.quizAnswerMap 的数量
         * mViewModel.quizAnswerMap 中所有数据都不为空
         */

        if (mViewModel.quizQuestionList.isEmpty() || condition1.not() || condition2.not()) {
            // The empty-list test is needed, because with no questions and no answers both
            // conditions would be true and Next would turn on.
            applyNextButtonState(false)
        } else {
            applyNextButtonState(true)
        }
    }

    /**
     * 应用"Next"按钮的状态
     */
    private fun applyNextButtonState(enabled: Boolean) {
        // Disabling works by removing the click listener, not by setEnabled, so taps do nothing.
        // The look is set separately below.
        mBinding.tvNext.setOnClickListener(if (enabled) this else null)

        if (enabled) {
            mBinding.tvNext.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            mBinding.tvNext.setTextColor(
                ContextColorUtils.getAttrColor(
                    this,
                    R.attr.color_cebffffff_c1e1e1e
                )
            )
        } else {
            mBinding.tvNext.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100)
            mBinding.tvNext.setTextColor(
                ContextColorUtils.getAttrColor(
                    this,
                    R.attr.color_c731e1e1e_c61ffffff
                )
            )
        }
    }

    /**
     * 显示"通过问卷"弹框
     */
    private fun showSuccessDialog(
        content: String
    ) {
        CenterActionDialog.Builder(this).apply {
            setContent(content)
            setSingleButton(true)
            setCancelable(false)
            setSingleButtonText(this@OpenAccoAsicQuizActivity.getString(R.string.ok))
            setOnSingleButtonListener {
                onSuccessConfirmClick()
            }
        }.build()
            .showDialog()
    }

    /**
     * "通过问卷"弹框中的"确定"键的点击事件
     */
    private fun onSuccessConfirmClick() {
        // Result code 101 is returned together with the launching intent, which now carries
        // submitResult set to true.
        setResult(101, intent.putExtra("submitResult", true))
        finish()
    }

    /**
     * 显示"未通过问卷"弹框
     */
    private fun showFailedDialog() {
        CenterActionDialog.Builder(this).apply {
            setTitle(this@OpenAccoAsicQuizActivity.getString(R.string.you_have_not_passed_the_questionnaire))
            setContent(this@OpenAccoAsicQuizActivity.getString(R.string.failed_asic_questionnaire))
            setStartText(this@OpenAccoAsicQuizActivity.getString(R.string.return_to_home))
            setEndText(this@OpenAccoAsicQuizActivity.getString(R.string.try_again))
            setCancelable(false)
            setOnStartListener {
               onReturnHomeClick()
            }
            setOnEndListener {
                onTryAgainClick()
            }
        }.build()
            .showDialog()
    }

    /**
     * 退出问卷流程
     */
    private fun exitQuiz() {
        if (from == "235") {
            // Only when from equals "235" is the account manager opened before closing. Any other
            // origin just closes.
            openActivity(AccountManagerActivity::class.java)
        }
        finish()
    }

    /**
     * 回到首页
     */
    private fun onReturnHomeClick() {
        // A signed-out user goes to the account manager, and a signed-in user goes back to the
        // main screen instead.
        if (UserSession.isLogin().not()) {
            goToAccountManager()
        } else {
            clearTopToMain()
        }
    }

    /**
     * 再试一次
     */
    private fun onTryAgainClick() {
        // Clear the answers and redraw before fetching again, so no old selections are shown. Next
        // is rechecked now and again when the new list arrives.
        mViewModel.quizAnswerMap.clear()
        mAdapter.notifyDataSetChanged()
        updateNextButtonState()
        // The new list then starts from the first question.
        mBinding.mRecyclerView.scrollToPosition(0)
        mViewModel.getQustionListApi()
    }

    /**
     * 跳转到账户管理页
     */
    private fun goToAccountManager() {
        Intent(this, AccountManagerActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an AccountManagerActivity already in the task and
            // removes the screens above it. This screen then also finishes.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(this)
        }
        finish()
    }

    companion object {
        fun start(context: Context?, from: String?) {
            // A null context starts nothing.
            context?.let {
                val intent = Intent(it, OpenAccoAsicQuizActivity::class.java)
                intent.putExtra("from", StringUtils.ifNull(from))
                it.startActivity(intent)
            }
        }
    }

}
