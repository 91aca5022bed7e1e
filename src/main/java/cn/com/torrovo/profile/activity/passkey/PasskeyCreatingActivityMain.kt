/*
 * Runs passkey registration: it fetches registration JSON, hands it to the system credential flow
 * and uploads the response. initData asks the view model for the JSON. When
 * livedataRegisterJsonData emits a non-null value, startRegistration checks support and calls
 * PasskeyManager.createPasskey in a lifecycle coroutine. It then uploads the registration response
 * with the challenge parsed from that same JSON. A failure emission switches the UI to a failed
 * state with a customer-service link. A verification result closes the auth verification screen,
 * posts two EventBus notices and finishes this one. Retry resets the UI to "creating" and requests
 * fresh JSON.
 */
package cn.com.torrovo.profile.activity.passkey

import android.annotation.SuppressLint
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.system.set
import cn.com.torrovo.data.account.PasskeyRegisterData
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.profile.activity.passkey.viewmodel.PasskeyCreatingViewModel
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.dialog.CenterActionDialog
import kotlinx.coroutines.launch
import unnamed.ActivityPasskeyCreatingBinding
import unnamed.ActivityStack
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.PasskeyManager
import unnamed.WebUrls
import unnamed.click

/**
 * Passkey 创建页面（等待注册）
 * 包含生物识别创建、注册JSON数据请求、验证结果监听等功能
 */
open class PasskeyCreatingActivityMain<VB : ActivityPasskeyCreatingBinding, VM : PasskeyCreatingViewModel> :
    BaseMvvmActivity<VB, VM>() {

    /**
     * Passkey 管理助手
     */
    private val passkeyHelper: PasskeyManager by lazy {
        // The helper is built lazily on first use in startRegistration and is bound to this
        // activity.
        PasskeyManager(this@PasskeyCreatingActivityMain) // 创建 Passkey 助手实例
    }

    /**
     * This is open so subclasses can replace the link color that showCreateResult uses in the
     * failed state.
     */
    open val color_underline_text: Int by lazy {
        getColor(R.color.ce35728)
    }

    override fun initData() {
        super.initData()
        // Registration starts as soon as data initialisation runs, with no user action needed.
        requestRegisterJsonData()
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvCreateStatus.click { // 客服链接点击事件
            openActivity(HelpCenterActivity::class.java)
        }
        mBinding.tvRetry.click { // 重试按钮点击事件
            retryCreate()
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Null emissions are ignored, so only a real JSON string starts a registration attempt.
        mViewModel.livedataRegisterJsonData.observe(this) { requestJson ->
            if (requestJson != null) {
                startRegistration(requestJson)
            }
        }
        // Any emission, whatever its value, switches the screen to the failed state.
        mViewModel.livedataCreatePasskeyFailed.observe(this) {
            showCreateResult(isFailed = true)
        }
        // The verification screen underneath is closed first, then the refresh notices are posted,
        // and only then does this screen finish.
        mViewModel.livedataVerificationResult.observe(this) {
            ActivityStack.getInstance().finishActivity(PasskeyAuthVerificationActivity::class.java)
            EventBus.getDefault().post("notice_passkey_result")
            EventBus.getDefault().post("notice_security_refresh")
            finish()
        }
    }

    /**
     * 开始创建passkey,调用系统生物识别创建passkey
     */
    fun startRegistration(requestJson: String) {
        // The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // mid-registration.
        lifecycleScope.launch {
            // Both support checks fail the same way: the unsupported dialog appears and the failed
            // state is drawn behind it.
            if (!passkeyHelper.isPasskeySupported()) {
                showUnsupportedDialog()
                showCreateResult(true)
                return@launch
            }

            if (!passkeyHelper.checkCredentialSupport()) {
                showUnsupportedDialog()
                showCreateResult(true)
                return@launch
            }

            // 解析注册数据（上传时使用其中的 challenge）
            val registerData = GsonUtil.fromJsonSafely(
                requestJson,
                PasskeyRegisterData::class.java
            )
            // Errors are handled in the callback. An unsupported-credential error only shows the
            // dialog. Any other error hides the loading view, shows the failed state and relabels
            // the retry button to "try again".
            val authenticatorResp =
                passkeyHelper.createPasskey(requestJson) { e ->
                    if (e is CreateCredentialUnsupportedException) {
                        showUnsupportedDialog()
                    } else {
                        hideLoadDialog()
                        showCreateResult(true)
                        mBinding.tvRetry.text = getString(R.string.try_again)
                    }
                }

            // The upload happens only when a response came back. If the JSON could not be parsed
            // into registerData, the challenge is sent as an empty string.
            authenticatorResp?.let { resp ->
                mViewModel.upLoadRegisterJsonDataApi(resp.registrationResponseJson, registerData?.challenge ?: "")
            }
        }
    }

    /**
     * 展示创建结果
     * @param isFailed true，创建失败；false，创建中
     */
    fun showCreateResult(isFailed: Boolean = false) {
        // The status image comes from a theme attribute: isFailed false gives the creating image,
        // and true gives the failed image.
        mBinding.ivPasskeyStatus.setImageResource(
            ContextColorUtils.getAttrResId(
                this,
                if (!isFailed) {
                    R.attr.imgSecurityPasskeyCreating
                } else {
                    R.attr.imgSecurityPasskeyCreatingFailed
                }
            )
        )
        if (isFailed) {
            mBinding.tvCreateStatus.text = getString(R.string.unable_to_create_customer_service)
            // The customer-service label is given color_underline_text, so a subclass overriding
            // that color changes only this link.
            mBinding.tvCreateStatus.set(
                getString(R.string.customer_service),
                color_underline_text,
                true
            )
        } else {
            mBinding.tvCreateStatus.text = getString(R.string.creating_passkey)
        }
    }

    /**
     * 当前版本不支持 passkey 的提示弹窗
     */
    fun showUnsupportedDialog() {
        // Loading is hidden first, so the dialog does not appear over a progress indicator.
        hideLoadDialog()
        CenterActionDialog.Builder(this)
            .setContent(getString(R.string.current_version_of_support_passkeys))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .setOnSingleButtonListener { _ ->
                ActivityStack.getInstance().finishActivity(PasskeyAuthVerificationActivity::class.java)
                // Pressing OK also closes the verification and settings screens, unwinding the
                // whole passkey flow along with this one.
                ActivityStack.getInstance().finishActivity(PasskeySettingActivity::class.java)
                finish()
            }
            .build()
            .showDialog()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        // 初始化页面，显示创建中
        mBinding.titleBar.setTitleText(getString(R.string.passkey))
            .setEndIconDrawable(getDrawable(ContextColorUtils.getAttrResId(this, R.attr.icon1Faq)))
            .setEndIconClickListener {
                openFaqPage()
            }
        // The screen opens in the "creating" state before any registration data arrives.
        showCreateResult()
    }

    /**
     * 请求注册 JSON 数据
     * 调用 API 获取 WebAuthn 注册所需的参数
     */
    fun requestRegisterJsonData() {
        // The result arrives asynchronously through livedataRegisterJsonData, whose observer
        // starts registration.
        mViewModel.getRegisterJsonDataApi()
    }

    /**
     * 重试创建
     */
    fun retryCreate() {
        // 恢复为创建中状态
        showCreateResult()
        // 重新获取注册数据并启动 WebAuthn 注册
        requestRegisterJsonData()
    }

    /**
     * 打开常见问题页面
     */
    fun openFaqPage() {
        // The FAQ is shown as a web page in NewHtmlActivity.
        NewHtmlActivity.startPage(this, WebUrls.passkeyFaqUrl())
    }

}
