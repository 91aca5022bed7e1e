/*
 * Collects written feedback and submits it through FeedbackViewModel. A submit with empty trimmed
 * text is refused with a toast. Otherwise the text is stored in the view model and sent only if
 * PermissionChecker reports the permissions as held, and onRequestPermissionsResult sends it later
 * when the matching result has no denied entry. The outcome arrives through submitLiveData and
 * ends in a dialog whose confirm button closes the screen or in a toast carrying the server's
 * message.
 */
package cn.com.obmerel.ui.mine.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.account.UserLogsData
import unnamed.AlertDialogBuilder
import unnamed.FeedbackViewModel
import unnamed.PermissionChecker
import unnamed.Result
import unnamed.ToastUtils
import unnamed.ActivityFeedbackFormBinding

class FeedbackFormActivity : BaseActivity() {

    private val binding by lazy { ActivityFeedbackFormBinding.inflate(layoutInflater) }
    private val viewModel: FeedbackViewModel by viewModels()

    private fun onBackClicked(view: View?) {
        finish()
    }

    private fun onSubmitClicked(view: View?) {
        // Text is trimmed before the check, so whitespace-only input counts as empty, and the same
        // trimmed text is what gets stored.
        if (TextUtils.isEmpty(binding.etContent.text.toString().trim())) {
            ToastUtils.show(getString(R.string.please_enter_feedback))
        } else {
            viewModel.setFeedbackContent(binding.etContent.text.toString().trim())
            submitFeedback()
        }
    }

    private fun onSubmitResult(result: Result<UserLogsData>) {
        dismissLoading()
        if (result.isFailure) return
        // A failed Result or a null payload ends here after the loading indicator is hidden; only
        // the code V00000 leads to the dialog.
        val submitData = result.getOrNull() ?: return
        if ("V00000" == submitData.resultCode) {
            AlertDialogBuilder(this)
                .setMessage(getString(R.string.feedback_submitted))
                .setSingleButton(true)
                .setConfirmListener { finishActivity() }
                .setConfirmText(getString(R.string.confirm))
                .show()
        } else {
            ToastUtils.show(submitData.msgInfo)
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun submitFeedback() {
        // If the check fails, nothing is sent here; the permission callback below repeats these
        // two steps once every permission is granted.
        if (PermissionChecker.checkPermissions(this, PermissionChecker.permissions)) {
            showLoading()
            viewModel.submitFeedback()
        }
    }

    private fun observeViewModel() {
        viewModel.submitLiveData.observe(this) { result ->
            onSubmitResult(result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionChecker.requestCode) {
            // A single denied entry stops the submit and shows the please_give_us_settings toast
            // instead.
            if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                ToastUtils.show(getString(R.string.please_give_us_settings))
                return
            }
            // The content was already stored by onSubmitClicked, so this path only restarts the
            // submit.
            showLoading()
            viewModel.submitFeedback()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivLeft.setOnClickListener { view -> onBackClicked(view) }
        binding.tvSubmit.setOnClickListener { view -> onSubmitClicked(view) }
    }

    override fun initView() {
        super.initView()
        binding.layoutTitle.tvTitle.text = getString(R.string.feedback)
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // it is active.
        observeViewModel()
    }
}
