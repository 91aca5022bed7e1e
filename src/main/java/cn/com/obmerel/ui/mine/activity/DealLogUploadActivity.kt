/*
 * Collects a free-text description and uploads logs with it through UploadLogViewModel. The shown
 * log date and the like_date value both come from the launching intent's extras, and like_date
 * goes into the view model before any submit. A submit first writes the trimmed description into
 * the view model. It then uploads only if PermissionChecker reports the permissions as held, or
 * later from the permission callback. The result returns through uploadLiveData and ends in a
 * dialog that closes the screen or a toast with the server message.
 */
package cn.com.obmerel.ui.mine.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.account.UserLogsData
import unnamed.AlertDialogBuilder
import unnamed.PermissionChecker
import unnamed.Result
import unnamed.ToastUtils
import unnamed.UploadLogViewModel
import unnamed.ActivityDealLogUploadBinding

class DealLogUploadActivity : BaseActivity() {

    private val binding by lazy { ActivityDealLogUploadBinding.inflate(layoutInflater) }
    private val viewModel: UploadLogViewModel by viewModels()


    private fun onBackClicked(view: View?) {
        finish()
    }

    private fun onSubmitClicked(view: View?) {
        // The trimmed text is stored even when empty; there is no check for blank input before the
        // upload.
        viewModel.setDescription(binding.etContent.text.toString().trim())
        submitLog()
    }

    private fun onSubmitResult(result: Result<UserLogsData>) {
        dismissLoading()
        if (result.isFailure) return
        // A failed Result or a null payload ends silently after the loading indicator is hidden;
        // only V00000 shows the success dialog.
        val uploadData = result.getOrNull() ?: return
        if ("V00000" == uploadData.resultCode) {
            AlertDialogBuilder(this)
                .setMessage(getString(R.string.submitted_successfully_we_as_possible))
                .setSingleButton(true)
                .setConfirmListener { finishActivity() }
                .setConfirmText(getString(R.string.confirm))
                .show()
        } else {
            ToastUtils.show(uploadData.msgInfo)
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun submitLog() {
        // If the check fails, nothing is uploaded here; onRequestPermissionsResult repeats these
        // two steps when the result for PermissionChecker.requestCode has no denied entry.
        if (PermissionChecker.checkPermissions(this, PermissionChecker.permissions)) {
            showLoading()
            viewModel.uploadLogs()
        }
    }

    private fun observeViewModel() {
        viewModel.uploadLiveData.observe(this) { result ->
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
            if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                ToastUtils.show(getString(R.string.please_give_us_settings))
                return
            }
            showLoading()
            viewModel.uploadLogs()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivLeft.setOnClickListener { view -> onBackClicked(view) }
        binding.tvSubmit.setOnClickListener { view -> onSubmitClicked(view) }
    }

    override fun initView() {
        super.initView()
        binding.layoutTitle.tvTitle.text = getString(R.string.report_a_bug)
        // A missing extras bundle or key leaves the label empty rather than null.
        binding.tvLogDate.text = getIntent()?.extras?.getString("log_date") ?: ""
        // Stored up front so the upload started later from either path can use it.
        viewModel.setLikeDate(intent?.extras?.getString("like_date") ?: "")
        observeViewModel()
    }
}
