/*
 * Collects a free-text feedback message and sends it through FeedbackViewModel. The submit button
 * is wired with a repeat-click guard; input is trimmed, and blank text stops with a toast before
 * anything is sent. When the view model posts a result, a one-button dialog confirms it and its
 * button closes the activity.
 */
package cn.com.torrovo.ui.mine.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.account.UserLogsData
import cn.com.torrovo.ui.mine.viewmodel.FeedbackViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import unnamed.ActivityFeedbackFormBinding
import unnamed.ToastUtils
import unnamed.ViewUtils2

class FeedbackFormActivity : BaseMvvmActivity<ActivityFeedbackFormBinding, FeedbackViewModel>() {
    override fun initView() {

    }

    override fun createObserver() {
        // Only successful responses reach this LiveData; failures are shown as toasts by the view
        // model.
        mViewModel.feedBackLiveData.observe(this) {
            showFeedbackSubmitted(this, it)
        }
    }

    private fun submitFeedback(activity: FeedbackFormActivity, view: View) {
        // Whitespace-only input counts as empty because of the trim, so "   " shows the toast and
        // returns.
        if (TextUtils.isEmpty(activity.mBinding.etFeedback.getText().toString().trim())) {
            ToastUtils.show(activity.getString(R.string.please_enter_feedback))
            return
        }
        // sendFeedback reads feedbacks when it runs, so the field must be set first.
        activity.mViewModel.feedbacks = activity.mBinding.etFeedback.getText().toString().trim()
        activity.mViewModel.sendFeedback()
    }

    private fun showFeedbackSubmitted(activity: FeedbackFormActivity, data: UserLogsData) {
        CenterActionDialog.Builder(activity)
                .setContent(activity.getString(R.string.feedback_submitted))
                .setSingleButton(true)
                .setSingleButtonText(activity.getString(R.string.confirm))
                .setOnSingleButtonListener { view ->
                    closeOnConfirm(activity, view)
                }
                .build()
                .showDialog()
    }

    private fun closeOnConfirm(activity: FeedbackFormActivity, view: TextView) {
        activity.finish()
    }

    @SuppressLint("SdCardPath")
    override fun initListener() {
        super.initListener()
        // Submission goes through clickNoRepeat rather than the activity's onClick.
        ViewUtils2.clickNoRepeat(mBinding.tvSubmit) { view -> submitFeedback(this, view) }
    }

}
