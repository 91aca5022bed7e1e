/*
 * Shows a prompt screen that asks for the microphone (RECORD_AUDIO) permission. Until a stored
 * "sumsub_agree" flag is set, the screen first shows an agreement dialog. Launcher.start puts an
 * optional type and campaign id into the intent; these are read lazily and handed to the view
 * model before it refreshes. The Next button refreshes the view model when its input is blank and
 * checks the permission otherwise, and each permission-check event from the view model runs the
 * same check. Missing permissions go through the result launcher; a full grant ends in
 * onPermissionsGranted, and a denial shows a toast.
 */
package cn.com.obmerel.page.user.sumsub

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.obmerel.R
import cn.com.obmerel.common.mvvm.base.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.SumsubDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ActivitySumsubPromptBinding
import unnamed.SpUtils
import unnamed.SumsubPromptViewModel
import unnamed.ToastUtils
import unnamed.clickNoRepeat
import unnamed.setFontMedium
import unnamed.setFontRegular

class SumsubPromptActivity : BaseMvvmActivity<ActivitySumsubPromptBinding, SumsubPromptViewModel>() {

    /**
     * Read lazily, so the intent is touched on first use in onBeforeInit; if the extra is absent,
     * the value is null.
     */
    private val type by lazy { readType() }

    private val campaignId by lazy { readCampaignId() }

    /**
     * Holds one permission, so the filter and the result map below each cover at most this entry.
     */
    private val permissions = listOf(Manifest.permission.RECORD_AUDIO).toTypedArray()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED; registering later from a click would throw.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onPermissionResult(permissions)
    }

    override fun initObserver() {
        super.initObserver()
        lifecycleScope.launch {
            // Events are collected only while the screen is at least RESUMED, and collectLatest
            // cancels a check still running when a newer event arrives.
            viewModel.getPermissionCheckEvent().flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest {
                    checkPermissions()
                }
        }
    }

    override fun initView() {
        // When the flag is already true, no dialog is shown and the screen is usable at once.
        if (!SpUtils.getBoolean("sumsub_agree")) {
            SumsubDialog.Builder()
                .setOnConfirm {
                    onAgreeDeclined()
                }.setOnCancel {
                    onAgreeAccepted()
                }
                .show(this)
        }
    }

    override fun initData() {
        super.initData()
        binding.apply {
            tvTitle.setFontMedium()
            tvDetail.setFontRegular()
            tvNext.setFontMedium()
            this.tvBottom.setFontMedium()
        }
    }

    override fun onAfterInit() {
        super.onAfterInit()
        binding.apply {
            ivClose.clickNoRepeat {
                onCloseClicked(it)
            }

            tvNext.clickNoRepeat {
                onNextClicked(it)
            }
        }
    }

    override fun onBeforeInit(savedInstanceState: Bundle?) {
        super.onBeforeInit(savedInstanceState)
        viewModel.setType(type)
        viewModel.setCampaignId(campaignId)
    }

    override fun initListener() {
        super.initListener()
        viewModel.refresh()
    }

    private fun checkPermissions() {
        requestMissingPermissions()
    }

    private fun readType() = intent.getStringExtra(KEY_TYPE)

    private fun readCampaignId() = intent.getStringExtra(KEY_CAMPAIGN_ID)

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onNextClicked(view: View) {
        // A null or blank input makes the view model refresh with true instead of asking for the
        // permission.
        if (viewModel.getInput().isNullOrBlank()) {
            viewModel.refresh(true)
        } else {
            checkPermissions()
        }
    }

    private fun onAgreeDeclined() {
        finish()
    }

    private fun onAgreeAccepted() {
        SpUtils.putBoolean("sumsub_agree", true)
    }

    private fun requestMissingPermissions() {
        val needRequest = permissions.filter {
            ContextCompat.checkSelfPermission(
                this,
                it
            ) != PackageManager.PERMISSION_GRANTED
        }
        if (needRequest.isNotEmpty()) {
            // If any entry is missing, the whole array is requested, not just the filtered list.
            permissionLauncher.launch(permissions)
        } else {
            onPermissionsGranted()
        }
    }

    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // all() on no values is true, so an empty result map counts as granted.
        val allGranted = permissions.map { it.value }.all { it }
        if (allGranted) {
            onPermissionsGranted()
        } else {
            ToastUtils.show(getString(R.string.please_give_us_settings))
        }
    }

    private fun onPermissionsGranted() {
    }

    companion object Launcher {

        private const val KEY_TYPE = "type"

        private const val KEY_CAMPAIGN_ID = "campaignId"

        fun start(activity: Activity, type: String? = null, campaignId: String? = null) {
            val intent = Intent(activity, SumsubPromptActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra(KEY_CAMPAIGN_ID, campaignId)
            activity.startActivity(intent)
        }

    }

}
