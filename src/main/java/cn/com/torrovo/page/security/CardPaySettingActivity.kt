/*
 * Shows the card payment settings screen, with the state of frictionless (password-exempt) payment
 * and a switch for fingerprint payment. Turning the switch on first sends a binding application. A
 * plain success goes straight to fingerprint authentication; otherwise the response becomes an OTP
 * verification, and its result comes back through EventBus and resumes authentication with a
 * business id. After authentication a per-user key pair is ensured and its public key is sent to
 * the server, and tagged results on the view model's event flow then set the switch. The EventBus
 * registration in initParam is paired with the unregister in onDestroy.
 */
package cn.com.torrovo.page.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.data.card.CardPaySettingData
import cn.com.torrovo.data.card.OtpNoticeBean
import cn.com.torrovo.ui.card.otp.data.SecurityVerifyBean
import cn.com.torrovo.ui.card.otp.data.UserLiveInformationBindingApplyData
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.ui.src.otp.OtpVerificationHelper
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.dialog.BottomActionDialog
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BiometricHelper
import unnamed.BiometricStatus
import unnamed.CardPaySettingBinding
import unnamed.FingerprintKeyStore
import unnamed.SecurityVerifyMapper
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession

import unnamed.KeyStoreHelper
class CardPaySettingActivity : BaseMvvmBindingActivity<CardPaySettingBinding>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CardPaySettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the pay setting and makes the key bind and unbind calls; its results arrive as
     * DataEvent values on eventFlow, which initListener collects.
     */
    val viewModel: CardPaySettingViewModel by viewModels()
    /**
     * Separate view model for the binding application and for resuming the flow after OTP
     * verification.
     */
    private val bindingApplyViewModel: CardPaySettingBindingApplyViewModel by viewModels()

    private fun handleBindingApplyResult(resp: ApiResponse<UserLiveInformationBindingApplyData>) {
        val data = resp.data()
        // Goes straight to fingerprint binding only when the call succeeded and there is no data,
        // or enabled resolves to false through StringUtils.ifNull with false as fallback. For
        // example, success with enabled = true, or any failed response, continues to the OTP path
        // below.
        if (resp.isSuccess() && (data == null || !StringUtils.ifNull(data.enabled, false))) {
            // No business id here, because no OTP step took place.
            verifyFingerprintForBinding(null)
            return
        }
        // The switch stays off from here on and is only turned on later by a bind result event.
        mBinding.fingerprintSwitch.setState(false)
        // 将申请结果转换为安全验证响应
        val verifyResponse = ApiResponse<SecurityVerifyBean>(
            resultCode = null,
            code = resp.code(),
            msgInfo = null,
            msg = resp.message(),
            data = data?.let { SecurityVerifyMapper.toSecurityVerifyBean(it) },
            obj = null
        )
        // Stops when the helper rejects the converted response, which leaves the switch off.
        if (!OtpVerificationHelper.checkApiResponse(verifyResponse)) {
            return
        }
        // This tag is the same one onMsgEvent handles, so the OTP outcome comes back there and is
        // passed to bindingApplyViewModel.
        OtpVerificationHelper.handleVerifyBean(verifyResponse.data(), "", "EVENT_TYPE_BINDING_APPLY")
    }

    // ==================== 辅助方法 ====================

    /** 指纹认证流程：认证→绑定密钥→请求服务端 */
    private fun verifyFingerprintForBinding(businessId: String?) {
        // The first lambda runs on successful authentication and the second on failure.
        BiometricHelper.INSTANCE.authenticate(
            this,
            { cryptoObject ->
                // 指纹认证通过，绑定密钥
                if (KeyStoreHelper.ensureKeyPair(UserSession.getUserId())) {
                    val publicKey = KeyStoreHelper.getPublicKey(UserSession.getUserId())
                    viewModel.bindKeyApi(publicKey, businessId)
                } else {
                    // If no key pair is available, nothing is sent to the server and the switch
                    // goes back to off.
                    mBinding.fingerprintSwitch.setState(false)
                }
            },
            { result ->
                // 指纹认证失败
                mBinding.fingerprintSwitch.setState(
                    BiometricHelper.INSTANCE.getBiometricStatus(this) == BiometricStatus.HAS_FINGER
                            && FingerprintKeyStore.isFingerprintEnabled(UserSession.getUserId())
                )
            }
        )
    }

    fun showFrictionlessDialog() {
        // Does nothing until the pay setting has loaded, because a null LiveData value skips the
        // whole block.
        viewModel.paySettingLiveData.value?.let {
            // Only an explicit true opens the password-exempt page; null or false shows the
            // explanatory dialog instead.
            if (it.allowEnableFrictionless == true) {
                CardPasswordExemptPayActivity.start(this, it)
            } else {
                val content = getString(R.string.you_need_to_password_for_with_confirmation_be_requested) +
                        System.lineSeparator() +
                        System.lineSeparator() +
                        getString(R.string.password_exempt_pay_for_be_requested)
                BottomActionDialog.Builder(this)
                    .setTitle(getString(R.string.attention))
                    .setContent2(content)
                    .setSingleButton2(true).setAutoDismiss(false).setLinkStyle(false)
                    .setSingleButtonText(getString(R.string.confirm))
                    .build().showDialog()
            }
        }
    }

    // ==================== Mvvm生命周期 ====================

    // 创建 LiveData 观察者
    override fun createObserver() {
        // 页面加载状态
        viewModel.loadingChange.liveData.observe(this) { showDialog ->
            if (showDialog) showLoadDialog() else hideLoadDialog()
        }
        // 支付配置
        viewModel.paySettingLiveData.observe(this) {
            updatePaySettingView(it)
        }
        // 绑定指纹申请结果
        bindingApplyViewModel.bindingApplyLiveData.observe(this) {
            handleBindingApplyResult(it)
        }
        // OTP 结果自动协程处理
        lifecycleScope.launch {
            // Collection starts each time the screen resumes and is cancelled when it pauses, so
            // the OTP continuation runs only while the screen is in front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                bindingApplyViewModel.bindingApplyOtpCollectOnce { businessId ->
                    verifyFingerprintForBinding(businessId)
                }
            }
        }
    }

    // 更新页面配置
    fun updatePaySettingView(response: CardPaySettingData?) {
        response?.let {
            // Only the value 1 counts as enabled; null or any other value shows the not-enabled
            // view.
            if (it.isFrictionless != 1) {
                mBinding.noFrictionlessView.visibility = View.VISIBLE
                mBinding.frictionlessView.visibility = View.GONE
            } else {
                mBinding.noFrictionlessView.visibility = View.GONE
                mBinding.frictionlessView.visibility = View.VISIBLE
            }
        }
    }

    // 初始化监听
    override fun initListener() {
        mBinding.paySettingEntry.setOnClickListener {
            showFrictionlessDialog()
        }

        mBinding.fingerprintSwitch.setOnLoadingListener {
            // Without an enrolled fingerprint, the switch is forced off and a dialog asks the user
            // to set one up, so no server call is made.
            if (BiometricHelper.INSTANCE.getBiometricStatus(this) != BiometricStatus.HAS_FINGER) {
                mBinding.fingerprintSwitch.setState(false)
                BottomActionWithIconDialog.Builder(this)
                    .setDrawableIcon2(R.drawable.draw_bitmap_img_source_card_finger_ca61e1e1e_c61ffffff)
                    .setTitle2(getString(R.string.setting_touch_id))
                    .setContent3(getString(R.string.please_authorize_touch_then_card_settings))
                    .setSingleButton3(true)
                    .setSingleButtonText2(getString(R.string.confirm))
                    .setIconSize(60, 60)
                    .build().showDialog()
                return@setOnLoadingListener
            }
            // An already enabled fingerprint means this tap turns it off, which needs
            // authentication and then an unbind call.
            if (FingerprintKeyStore.isFingerprintEnabled(UserSession.getUserId())) {
                BiometricHelper.INSTANCE.authenticate(
                    this,
                    { cryptoObject ->
                        viewModel.unBindKeyApi()
                    },
                    { result ->
                        mBinding.fingerprintSwitch.setState(
                            BiometricHelper.INSTANCE.getBiometricStatus(this) == BiometricStatus.HAS_FINGER
                                    && FingerprintKeyStore.isFingerprintEnabled(UserSession.getUserId())
                        )
                    }
                )
            } else {
                // Turning the switch on starts the binding application, whose response reaches
                // handleBindingApplyResult through the LiveData observer.
                bindingApplyViewModel.userLiveInformationBindingApplyApi()
            }
        }

        // This collector lives for as long as lifecycleScope, not only while the screen is resumed
        // as the OTP collector is.
        lifecycleScope.launch {
            viewModel.eventFlow
                .collect(object : FlowCollector<Any?> {
                    override suspend fun emit(value: Any?) {
                        // Values that are not a DataEvent are ignored.
                        if (value !is DataEvent) return
                        when (value.tag) {
                            "EVENT_KEY_USER_BIND_RESULT" -> {
                                // Data that is null or not a Boolean counts as false, so the
                                // switch ends up off.
                                val ok = value.data as? Boolean ?: false
                                mBinding.fingerprintSwitch.setState(
                                    ok && BiometricHelper.INSTANCE.getBiometricStatus(this@CardPaySettingActivity) == BiometricStatus.HAS_FINGER
                                )
                            }
                            "EVENT_KEY_BIND_RESULT_OK" -> {
                                ToastUtils.show(getString(R.string.set_successful))
                                // The stored touch-id flag mirrors the event data, while the
                                // success toast is shown whatever the value is.
                                SpManager.setBindTouchId(value.data as? Boolean ?: false)
                                val ok = value.data as? Boolean ?: false
                                if (ok) {
                                    mBinding.fingerprintSwitch.setState(true)
                                } else {
                                    mBinding.fingerprintSwitch.setState(false)
                                    KeyStoreHelper.hasKey(UserSession.getUserId())
                                }
                            }
                            "EVENT_KEY_BIND_RESULT_FAIL" -> {
                                val ok = value.data as? Boolean ?: false
                                if (ok) {
                                    mBinding.fingerprintSwitch.setState(true)
                                } else {
                                    mBinding.fingerprintSwitch.setState(false)
                                    KeyStoreHelper.hasKey(UserSession.getUserId())
                                }
                            }
                            "EVENT_KEY_BINDING_APPLY_FAIL" -> {
                                mBinding.fingerprintSwitch.setState(false)
                            }
                        }
                    }
                })
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Registering here makes onMsgEvent active from the start of the screen; onDestroy removes
        // the registration.
        EventBus.getDefault().register(this)
    }

    // 页面界面内容初始化
    override fun initView() {
        // The initial switch state uses the same rule as the failure callbacks: an enrolled
        // fingerprint and the locally stored enabled flag for this user.
        mBinding.fingerprintSwitch.setState(
            BiometricHelper.INSTANCE.getBiometricStatus(this) == BiometricStatus.HAS_FINGER
                    && FingerprintKeyStore.isFingerprintEnabled(UserSession.getUserId())
        )
        // An empty stored string is treated as no data, which leaves the menu's visibility
        // unchanged; a parse failure or a missing flag hides the menu.
        val data = SpManager.getCardHomeData().takeIf { it.isNotEmpty() }
        data?.let {
            mBinding.paymentSettingsMenu.visibility =
                if (GsonUtil.fromJsonOrNull(it, CardInfoData::class.java)?.showPaymentSettingsMenu == true) View.VISIBLE else View.GONE
        }
    }

    // 销毁
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 消息通知机制
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: DataEvent) {
        when (msg.tag) {
            "notice_card_password_exempt_change" -> {
                // The refreshed setting reaches updatePaySettingView through the
                // paySettingLiveData observer.
                viewModel.requestPaySettingApi()
            }
            "EVENT_TYPE_BINDING_APPLY" -> {
                // Data that is not an OtpNoticeBean is passed on as null.
                bindingApplyViewModel.handleBindingApplyOtpResult(msg.data as? OtpNoticeBean)
            }
        }
    }
}
