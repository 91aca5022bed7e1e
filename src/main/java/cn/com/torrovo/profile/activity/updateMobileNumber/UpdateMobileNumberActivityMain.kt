/*
 * Drives the screen where a user enters a new phone number and password, picks an area code and
 * requests an SMS code. The presenter holds the shared state: telCode and countryCode, seeded from
 * UserSession and replaced by the picker's result, and smsSendType, set by the send button that
 * was tapped. A tap leads to checkParams and a first getBindingTelSMS call with no captcha token.
 * The presenter then calls back either showCaptcha, whose success repeats the request with the
 * token, or goVerification, which opens the verification screen with the entered values.
 */
package cn.com.torrovo.profile.activity.updateMobileNumber

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.user.login.VerificationActivityMain
import cn.com.torrovo.util.KeyboardUtil
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import unnamed.ActivityUpdateMobileNumberBinding
import unnamed.AppConfig
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.Logger8
import unnamed.LoginVerificationParam
import unnamed.UpdateMobileNumberView
import unnamed.UserSession
import unnamed.ViewUtils2
import unnamed.clickNoRepeat

open class UpdateMobileNumberActivityMain<P : UpdateMobileNumberPresenter, M : UpdateMobileNumberModel>: BaseFrameActivity<P, M>() , UpdateMobileNumberView{

    /**
     * Inflated on first access and then reused, so setContentView in onCreate and every later
     * binding lookup share one view tree.
     */
    private val bindingLazy: Lazy<ActivityUpdateMobileNumberBinding> = lazy { inflateBinding() }

    private val backgroundResLazy: Lazy<Int> = lazy { resolveSecondaryBackgroundRes() }

    /**
     * Theme attribute colours are resolved once, on first use, from this activity's theme.
     * updateBtnStatus reads them on every text change.
     */
    private val enabledTextColor: Lazy<Int> = lazy { resolveEnabledTextColor() }
    private val disabledTextColor: Lazy<Int> = lazy { resolveDisabledTextColor() }

    var captcha: Captcha? = null

    private fun inflateBinding(): ActivityUpdateMobileNumberBinding = ActivityUpdateMobileNumberBinding.inflate(layoutInflater)

    val binding: ActivityUpdateMobileNumberBinding
        get() = bindingLazy.value

    fun getEnabledTextColor(): Int = enabledTextColor.value

    fun getDisabledTextColor(): Int = disabledTextColor.value

    private fun resolveEnabledTextColor(): Int = ContextColorUtils.getAttrColor(this@UpdateMobileNumberActivityMain, R.attr.color_cebffffff_c1e1e1e)

    private fun resolveDisabledTextColor(): Int = ContextColorUtils.getAttrColor(this@UpdateMobileNumberActivityMain, R.attr.color_c731e1e1e_c61ffffff)

    private fun resolveSecondaryBackgroundRes(): Int = R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100

    /**
     * Disabled-state background of the send button, used by updateBtnStatus. Overriding it changes
     * that state for every caller.
     */
    protected open val backgroundRes: Int
        get() = backgroundResLazy.value

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        // These overwrite the presenter's defaults with the country stored in UserSession.
        mPresenter.telCode = UserSession.getCountryNum()
        mPresenter.countryCode = UserSession.getCountryCode()
        binding.tvAreaCode.text = "+" + mPresenter.telCode

        mPresenter.getWithdrawRestrictionMsg(1)
    }

    override fun initView() {
        super.initView()
        binding.titleBar.setTitleText(getString(R.string.update_mobile_number))

        binding.tvAreaCode.clickNoRepeat {
            requestAreaCodeSelect()
        }

        // smsSendType must be set before onClickSms, since the presenter sends it with the request
        // and goVerification forwards it to the next screen.
        binding.tvSendCode.clickNoRepeat {
            mPresenter.smsSendType = "1"
            onClickSms()
        }

        binding.tvSendAlternate.clickNoRepeat {
            mPresenter.smsSendType = "2"
            onClickSms()
        }

        binding.etPhone.afterTextChanged {
            updateBtnStatus()
        }

        binding.etPhone.setOnFocusChange {
            binding.layoutPhone.setSelected(it)
        }

        binding.etPassword.afterTextChanged {

            updateBtnStatus()
        }

        // The alternate send button is shown only when AppConfig enables a second send type.
        binding.tvSendAlternate.visibility = if (AppConfig.isSecondSendTypeEnabled()) View.VISIBLE else View.GONE
    }

    /**
     * Changes appearance only. The buttons stay clickable, and checkParams is what stops a request
     * with an empty field.
     */
    fun updateBtnStatus(){
        if(binding.etPhone.getTextLength() > 0 && binding.etPassword.getTextLength() > 0){
            binding.tvSendCode.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            binding.tvSendCode.setTextColor(getEnabledTextColor())
            binding.tvSendAlternate.setBackgroundResource(R.drawable.shape_cbf25d366_r100)
        }else{ // 不可提交状态
            binding.tvSendCode.setTextColor(getDisabledTextColor())
            binding.tvSendCode.setBackgroundResource(backgroundRes)
            binding.tvSendAlternate.setBackgroundResource(R.drawable.shape_c3325d366_r100)
        }
    }


    /**
     * Called by the presenter after a V10060 reply. A fresh captcha is created each time and
     * validation starts at once.
     */
    override fun showCaptcha() {
        setupCaptcha()
        captcha?.validate()
    }

    fun setupCaptcha(){
        captcha = CaptchaManager.initCaptcha(this,object : CaptchaListener {
            override fun onReady() {
            }

            override fun onValidate(result: String?, validate: String?, msg: String?) {
                // Only a non-empty token triggers the retry. The token becomes validateCode, which
                // makes the presenter add recaptcha and the stored smsCodeId; type "4" matches the
                // first request.
                if (!TextUtils.isEmpty(validate)) {
                    mPresenter.getBindingTelSMS(
                        binding.etPhone.text.trim().toString(),
                        binding.etPassword.text.trim().toString(),
                        "4",
                        validate!!
                    )
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger8.i("Captcha", "验证出错，错误码:" + code + " 错误信息:" + message)
            }

            override fun onClose(closeType: Captcha.CloseType?) {
                if (closeType === Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    Handler(Looper.getMainLooper()).post {
                    }
                }
            }
        })

    }

    /**
     * The current codes go to the picker with request code 10000, and the reply is read in
     * onActivityResult.
     */
    private fun requestAreaCodeSelect() {
        val bundle = Bundle()
        bundle.putString("selectAreaCode", mPresenter.telCode)
        bundle.putString("selectCountryCode", mPresenter.countryCode)
        openActivity(NewSelectAreaCodeActivity::class.java, bundle, 10000)
    }

    private fun onClickSms() {
        ViewUtils2.runDelayed(action = {
            checkParams()
        })
    }

    /**
     * Trimmed values are checked, and an empty phone or password returns silently with no message.
     * The first request sends an empty validateCode, so no captcha fields are added.
     */
    private fun checkParams(){
        val phoneNum= binding.etPhone.text.trim().toString()
        val psw=binding.etPassword.text.trim().toString()
        if (phoneNum.isEmpty()){
            return
        }
        if (psw.isEmpty()) {
            return
        }
        mPresenter.getBindingTelSMS(phoneNum,psw,"4","")
    }

    override fun showWithdrawRestrictionMsg(msg: String?) {
        // A null or blank message leaves the view as it is.
        if (msg != null && !msg.isBlank()) {
            binding.tvRestrictionMsg.visibility = View.VISIBLE
            binding.tvRestrictionMsg.text = msg
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is compared with 10000; requestCode is not checked. The extras must
        // carry a SelectCountryNumberObjDetail under "select_area_code", or nothing changes.
        if (data != null && resultCode == 10000) {
            data.extras?.let {
                val countryAreaCodeObj = it.getSerializable("select_area_code") as? SelectCountryNumberObjDetail ?: return@let
                mPresenter.telCode = countryAreaCodeObj.countryNum
                mPresenter.countryCode = countryAreaCodeObj.countryCode

                binding.tvAreaCode.text = "+" + "${mPresenter.telCode} "
            }
        }
    }


    override fun goVerification() {
        // The phone and password are read from the fields again here, not taken from the request
        // that was sent. nextType is fixed at 0.
        VerificationActivityMain.start(this,"change_mobile_number",mPresenter.smsSendType,LoginVerificationParam(
            mobile = binding.etPhone.text.trim().toString(),
            userPassword = binding.etPassword.text.trim().toString(),
            areaCode = mPresenter.telCode,
            countryCode = mPresenter.countryCode,
            nextType = 0,
        ))
    }

    override fun onDestroy() {
        KeyboardUtil.hideSoftInput(this.window)
        super.onDestroy()
    }

}
