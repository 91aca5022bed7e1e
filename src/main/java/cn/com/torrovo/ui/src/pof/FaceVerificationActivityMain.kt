/*
 * Drives a face-verification step. Once camera permission is granted, it sends device meta info to
 * the view model, runs the ZLZ face check with the returned init data, and then either routes the
 * verify result to the next method in the chain or hands it to OtpHelper.sendOtpEvent. Requests go
 * out as view-model calls and the outcomes come back through three LiveData streams observed in
 * createObserver. The OTPSendRequestBean read in initParam is the shared state: it is edited in
 * place and passed to whichever screen comes next. A bundled clip plays once and follows the pause
 * and resume lifecycle, and the error dialogs are built lazily and then reused.
 */
package cn.com.torrovo.ui.src.pof

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.ui.card.otp.data.OTPSendRequestBean
import cn.com.torrovo.ui.card.otp.data.POFInitBean
import cn.com.torrovo.ui.src.otp.OTPActivity
import cn.com.torrovo.ui.src.otp.OTPViewModel
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import com.ap.drabelio.hummer.api.IZLZCallback
import com.ap.drabelio.hummer.api.ZLZFacade
import com.ap.drabelio.hummer.api.ZLZRequest
import com.ap.drabelio.hummer.api.ZLZResponse
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.EventLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityFaceVerificationBinding
import unnamed.AppInfo
import unnamed.BaseDialog
import unnamed.LocaleHelper
import unnamed.Logger8
import unnamed.OtpHelper
import unnamed.PermissionGroups
import unnamed.PermissionUtil
import unnamed.StringUtils
import unnamed.SwitchMethodAdapter
import unnamed.ToastUtils
import unnamed.WebUrls
import unnamed.clickNoRepeat
import unnamed.itemClickNoRepeat

/**
 * Open so FaceVerificationActivity can extend initView; the companion launch always starts that
 * subclass, never this class.
 */
open class FaceVerificationActivityMain<VB : ActivityFaceVerificationBinding, VM : POFViewModel> : BaseMvvmActivity<VB, VM>() {

    /**
     * Picked once per instance; the second resource is used when AppInfo.isLightTheme() is false.
     */
    val videoRawRes by lazy {
        if (AppInfo.isLightTheme()) R.raw.video_face_recognition_dialog else R.raw.video_face_recognition_dialog_d
    }

    /**
     * Dialogs and the adapter are built on first use and then reused, so a dialog shown twice is
     * the same instance with the same listeners.
     */
    private val switchDialog by lazy { createSwitchDialog(this@FaceVerificationActivityMain) }
    private val switchAdapter by lazy { createSwitchAdapter() }
    /**
     * Lazy, so the player is built, prepared and bound to playerView on first touch, which in this
     * class is onResume; mBinding must already exist by then.
     */
    val videoPlayer by lazy { createVideoPlayer(this@FaceVerificationActivityMain) }
    val cameraPermissionDialog by lazy { buildCameraPermissionDialog(this@FaceVerificationActivityMain) }
    val attemptsExceededDialog by lazy { buildAttemptsExceededDialog(this@FaceVerificationActivityMain) }
    val restrictedDialog by lazy { buildRestrictedDialog(this@FaceVerificationActivityMain) }
    val captureFailedDialog by lazy { buildCaptureFailedDialog(this@FaceVerificationActivityMain) }
    val verificationFailedDialog by lazy { buildVerificationFailedDialog(this@FaceVerificationActivityMain) }

    /**
     * A failure hides the loading dialog and picks an error dialog, init success starts the face
     * SDK, and verify success decides the next step.
     */
    override fun createObserver() {
        mViewModel.pofFailedLiveData.observe(this@FaceVerificationActivityMain) { state ->
            hideLoadDialog()
            showPofFailure(state)
        }
        mViewModel.pofInitSuccessLiveData.observe(this@FaceVerificationActivityMain) { initBean ->
            startDrabelioVerify(initBean)
        }
        mViewModel.pofVerifySuccessLiveData.observe(this@FaceVerificationActivityMain) { verifyBean ->
            // 后端多渠道，需要验证
            if (verifyBean?.nextVerifyList.isNullOrEmpty().not()) {
                // Kotlin's split on a String is literal, not a regex. For example, " drabelio $ sms "
                // gives ["drabelio", "sms"], and "drabelio" is the next step.
                val methodArray = verifyBean?.nextVerifyList?.firstOrNull()
                    ?.split("\$")
                    ?.map { it.trim() }

                // split always returns at least one element, so this check fails only when
                // methodArray is null, which happens when the first list entry is null.
                if (methodArray.isNullOrEmpty().not()) {
                    //下次需要验证
                    val nextVerifyType = methodArray?.firstOrNull()
                    Logger8.print("所有验证方式${GsonUtil.toJson(methodArray)}，首位需要验证的是${nextVerifyType}")

                    // Edits the shared bean in place so the next screen gets the new send type and
                    // the full method list; if the bean is null, nothing is set.
                    mViewModel.otpSendRequestBean?.apply {
                        sendCodeType = OtpHelper.findVerifyType(nextVerifyType)
                        verifyList = methodArray
                    }
                    // The match ignores case, so "DRABELIO" also relaunches this screen for another
                    // face pass.
                    if ("drabelio".equals(nextVerifyType, true)) {
                        Companion.launch(this@FaceVerificationActivityMain, mViewModel.otpSendRequestBean)
                    } else {
                        OTPActivity.launch(this@FaceVerificationActivityMain, mViewModel.otpSendRequestBean)
                    }
                    // Finishing removes this screen from the back stack, so pressing back on the
                    // next step does not return to a completed face check.
                    finish()
                } else {
                    OtpHelper.sendOtpEvent(mViewModel.otpSendRequestBean)
                }
            } else {
                // An empty or null nextVerifyList means no further method is required, so the
                // current bean goes straight to OtpHelper.sendOtpEvent.
                OtpHelper.sendOtpEvent(mViewModel.otpSendRequestBean)
            }
        }
    }

    /**
     * The title icon opens help, the start button begins the permission check, and the switch link
     * opens the method list.
     */
    override fun initListener() {
        mBinding.titleBar.setEndIconClickListener { openHelpCenter() }
        mBinding.startButton.clickNoRepeat { startPermissionCheck() }
        mBinding.tvSwitchMethod.clickNoRepeat { showSwitchMethodDialog() }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // The key must match the one written in launch; a missing extra leaves the bean null, and
        // the later ?. updates then do nothing.
        mViewModel.otpSendRequestBean = intent.getParcelableExtra("OTPSendRequestBean")
    }

    override fun initView() {
        // The agreement phrase is appended to the security notice, then set makes that phrase open
        // the agreement page.
        mBinding.tvAgreement.text =
            getString(R.string.for_the_security_we_your_identity) + getString(R.string.view_agreement)
        mBinding.tvAgreement.set(
            getString(R.string.view_agreement)
        ) { openAgreement() }

        // Hides the switch link when no alternative methods can be built from the bean, since the
        // list dialog would be empty.
        if (OtpHelper.buildSwitchMethods(this@FaceVerificationActivityMain, mViewModel.otpSendRequestBean).isEmpty()) {
            mBinding.tvSwitchMethod.visibility = View.GONE
        }
    }

    /**
     * The try-again buttons of the capture and verification failure dialogs also call this, so
     * each retry asks for permission again and starts a fresh init. Only when no camera permission
     * failed does it read ZLZ meta info and call pofInitApi; the result arrives through
     * pofInitSuccessLiveData or pofFailedLiveData.
     */
    fun startPermissionCheck() {
        PermissionUtil.with(this@FaceVerificationActivityMain)
            .permission(PermissionGroups.camera())
            .request { _, failed ->
                if (failed.isNotEmpty()) {
                    // A permanent denial cannot be prompted again, so the dialog offers the
                    // settings page; any other denial only shows a toast.
                    if (PermissionUtil.isPermanentDenied(this@FaceVerificationActivityMain, failed)) {
                        cameraPermissionDialog.showDialog()
                    } else {
                        ToastUtils.show(getString(R.string.unable_to_verify_please_enable_camera_permission))
                    }
                    return@request
                }

                val metaInfo = ZLZFacade.getMetaInfo(this@FaceVerificationActivityMain)
                mViewModel.pofInitApi(metaInfo)
            }
    }

    /**
     * 设置 VideoPlayer，并准备本地视频
     */
    private fun createVideoPlayer(context: Context): ExoPlayer {
        return ExoPlayer.Builder(context).build().apply {
            val uri = RawResourceDataSource.buildRawResourceUri(videoRawRes)
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
            // Together with the STATE_ENDED checks in onPause and onResume, this makes the clip
            // play once and not restart when the user returns.
            repeatMode = Player.REPEAT_MODE_OFF
            // The player is bound to the view inside the builder, so the view shows it as soon as
            // it exists.
            mBinding.playerView.player = this
            addAnalyticsListener(EventLogger())
        }
    }

    private fun showSwitchMethodDialog() {
        // Rebuilt from the current bean each time the dialog opens; the click listener below
        // captures this dataList.
        val dataList = OtpHelper.buildSwitchMethods(this@FaceVerificationActivityMain, mViewModel.otpSendRequestBean)
        switchAdapter.setList(dataList)
        switchAdapter.itemClickNoRepeat { _, _, position ->
            switchDialog.dismissDialog()
            // A position outside the list returns without switching or leaving the screen.
            val item = dataList.getOrNull(position) ?: return@itemClickNoRepeat
            switchDialog.dismissDialog()
            // DRABELIO relaunches this screen without touching sendCodeType. Other methods set it
            // before opening the OTP screen.
            if (item.otpType == OTPViewModel.OTPVerifyType.DRABELIO) {
                Companion.launch(this@FaceVerificationActivityMain, mViewModel.otpSendRequestBean)
            } else {
                // Only the send type changes; verifyList and the other bean fields pass to
                // OTPActivity as they are.
                mViewModel.otpSendRequestBean?.sendCodeType = item.otpType
                OTPActivity.launch(this@FaceVerificationActivityMain, mViewModel.otpSendRequestBean)
            }
            // Either branch opens a new screen, so this one closes.
            finish()
        }
        switchDialog.setAdapter(switchAdapter)
        switchDialog.showDialog()
    }

    private fun buildCameraPermissionDialog(context: Activity): BaseDialog {
        return CenterActionDialog.Builder(context)
            .setTitle(
                getString(R.string.camera_permission_is_not_enabled)
            )
            .setContent(getString(R.string.unable_to_verify_please_camera_permission))
            .setStartText(getString(R.string.got_it))
            .setEndText(getString(R.string.go_to_settings))
            .setOnEndListener { PermissionUtil.startPermissionActivity(context, PermissionGroups.camera()) }
            .build()
    }

    /**
     * Used for InitCodeBlocked; it shares its title with the attempts-exceeded dialog, and only
     * the content text differs.
     */
    private fun buildRestrictedDialog(context: Activity): BaseDialog {
        return CenterActionWithIconDialog.Builder(context)
            .setLottieIcon(R.raw.lottie_dialog_error)
            .setTitle(getString(R.string.maximum_face_attempts_exceeded))
            .setContent(getString(R.string.too_many_failed_please_the_page))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.confirm))
            .build()
    }

    /**
     * Used for InitCodeRejected; its single confirm button has no listener, so it offers no retry.
     */
    private fun buildAttemptsExceededDialog(context: Activity): BaseDialog {
        return CenterActionWithIconDialog.Builder(context)
            .setLottieIcon(R.raw.lottie_dialog_error)
            .setTitle(getString(R.string.maximum_face_attempts_exceeded))
            .setContent(getString(R.string.too_many_failed_try_or_the_restriction))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.confirm))
            .build()
    }

    private fun buildVerificationFailedDialog(context: Activity): BaseDialog {
        return CenterActionWithIconDialog.Builder(context)
            .setLottieIcon(R.raw.lottie_dialog_error)
            .setTitle(getString(R.string.verification_failed))
            .setContent(getString(R.string.your_verification_is_verify_again))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.try_again))
            .setEndText(getString(R.string.confirm))
            .setOnSingleButtonListener { startPermissionCheck() }
            .build()
    }

    private fun buildCaptureFailedDialog(context: Activity): BaseDialog {
        return CenterActionWithIconDialog.Builder(context)
            .setLottieIcon(R.raw.lottie_dialog_error)
            .setTitle(getString(R.string.face_capture_failed))
            .setContent(getString(R.string.make_sure_you_also_neutral_background))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.try_again))
            .setEndText(getString(R.string.confirm))
            .setOnSingleButtonListener { startPermissionCheck() }
            .build()
    }

    /**
     * Init rejection and init blocking show the two attempt-limit dialogs, which have only a
     * confirm button. An expired or invalid verify code shows a dialog whose try-again button
     * calls startPermissionCheck.
     */
    fun showPofFailure(state: POFViewModel.PofState) {
        when (state) {
            POFViewModel.PofState.InitCodeRejected -> {
                attemptsExceededDialog.showDialog()
            }

            POFViewModel.PofState.InitCodeBlocked -> {
                restrictedDialog.showDialog()
            }

            POFViewModel.PofState.VerifyCodeExpired -> {
                captureFailedDialog.showDialog()
            }

            POFViewModel.PofState.VerifyCodeInvalid -> {
                verificationFailedDialog.showDialog()
            }
        }
    }

    private fun createSwitchDialog(context: Activity): BottomListDialog {
        return BottomListDialog.BottomListDialogBuilder(context)
            .setTitle(getString(R.string.switch_verification))
            .build()
    }

    private fun createSwitchAdapter(): SwitchMethodAdapter {
        return SwitchMethodAdapter()
    }

    fun startDrabelioVerify(bean: POFInitBean?) {
        // Runs on the main dispatcher. bizConfig passes this activity under zlzContext and the
        // locale string under zlzLocale, and zlzConfig is the server's clientCfg passed through
        // StringUtils.ifNull.
        lifecycleScope.launch(Dispatchers.Main) {
            val zlzRequest = ZLZRequest().apply {
                bizConfig =
                    mapOf("zlzContext" to this@FaceVerificationActivityMain, "zlzLocale" to LocaleHelper.getLocaleString())
                zlzConfig = StringUtils.ifNull(bean?.clientCfg)
            }
            // Both callbacks report to the server with the same pofId; the outcome returns through
            // the LiveData streams observed in createObserver.
            ZLZFacade.getInstance().start(zlzRequest, object : IZLZCallback {
                override fun onCompleted(response: ZLZResponse?) {
                    val retCode = response?.retCode
                    val errMsg = response?.extInfo
                    Logger8.print("onCompleted -> retCode = $retCode errMsg = ${GsonUtil.toJson(errMsg)}")
                    // Called whatever retCode is, so pofVerifyApi's result decides between the
                    // success path and a failure dialog.
                    mViewModel.pofVerifyApi(bean?.pofId)
                }

                override fun onInterrupted(response: ZLZResponse?) {
                    val retCode = response?.retCode
                    val errMsg = response?.extInfo
                    Logger8.print("onInterrupted -> retCode = $retCode errMsg = ${GsonUtil.toJson(errMsg)}")
                    // The whole SDK response goes with the interruption so the view model can pass
                    // it on.
                    mViewModel.pofInterruptedApi(bean?.pofId, response)
                }
            })
        }
    }

    fun openAgreement() {
        NewHtmlActivity.startPage(
            this@FaceVerificationActivityMain,
            WebUrls.getAgreementUrl(),
            getString(R.string.agreement)
        )
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    override fun onPause() {
        super.onPause()
        // Pauses only a clip that is playing and not ended.
        if (videoPlayer.playbackState != Player.STATE_ENDED && videoPlayer.playWhenReady)
            videoPlayer.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        // Resumes only an unfinished clip, so after the single playback ends, returning to the
        // screen does not replay it.
        if (videoPlayer.playbackState != Player.STATE_ENDED && !videoPlayer.playWhenReady)
            videoPlayer.playWhenReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player's resources when the screen is destroyed.
        videoPlayer.release()
    }

    /**
     * 伴生对象
     */
    companion object {
        /**
         * Always starts FaceVerificationActivity, so Companion.launch in this class opens the
         * themed subclass. The bean travels under the key initParam reads, and a null bean is
         * stored as null.
         */
        fun launch(context: Context, bean: OTPSendRequestBean?) {
            val intent = Intent(context, FaceVerificationActivity::class.java).apply {
                putExtras(bundleOf().apply { putParcelable("OTPSendRequestBean", bean) })
            }
            context.startActivity(intent)
        }
    }
}
