/*
 * Runs the first sign-up screen. The user picks a country of residence through a launched picker
 * and ticks an agreement box, and the next button is enabled only when both are present. The
 * chosen country id is stored in a lazily created request bean. That bean is passed as a
 * parcelable to one of two follow-up screens, chosen by the id. A handle_type extra of 1 marks the
 * bean as a Telegram flow. initParam must run before initView, because setupLinkText reads that
 * mark to choose the login link's text and target.
 */
package cn.com.torrovo.page.login.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.ThirdHandleType
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.NewSelectCountryResidenceActivity

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import org.greenrobot.eventbus.EventBus
import unnamed.SensorsTracker
import unnamed.SignUpBinding
import unnamed.clickNoRepeat
import unnamed.orFallback

class SignUpActivityMain : BaseMvvmBindingActivity<SignUpBinding>(){

    private val requestBean by lazy {
        SignUpRequestBean()
    }

    /**
     * Registered as a property so the launcher exists before the activity starts; every picker
     * result is routed to handleCountryResult.
     */
    val countryPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleCountryResult(result)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // A missing extra reads as 0, so any value other than 1 leaves the bean's third-party type
        // unchanged.
        val handleType = intent.getIntExtra("handle_type", 0)
        if (handleType == 1) {
            requestBean.thirdHandleType = ThirdHandleType.TELEGRAM
        }
    }

    override fun initView() {
        setupLinkText()
        SensorsTracker.track("RegisterPage_View")
    }

    override fun initData() {
        EventBus.getDefault().post("logout_guide_clear")
    }

    override fun initListener() {
        mBinding.headerBar.setEndIconClickListener { openHelpCenter() }
        mBinding.tvSelectCountry.clickNoRepeat { launchCountryPicker(it) }
        mBinding.cbNotUs.setOnCheckedChangeListener { button, isChecked ->
            onAgreementCheckedChanged(button, isChecked)
        }
        mBinding.tvNext.clickNoRepeat { onNextClick(it) }
    }

    fun linkTelegramAccount() {
        openLoginWithHandleType(1)
    }

    fun openLogin() {
        openLoginWithHandleType(0)
    }

    private fun setupLinkText() {
        val linkColor = ContextCompat.getColor(this, R.color.ce35728)
        // In both branches the string passed to set is drawn in linkColor, and tapping it opens
        // the login screen: with handle_type 1 for Telegram, otherwise 0.
        if (requestBean.thirdHandleType == ThirdHandleType.TELEGRAM) {
            mBinding.tvLogin.setText(getString(R.string.already_have_an_account_link_your_account))
            mBinding.tvLogin.set(
                getString(R.string.link_your_account),
                linkColor,
                false
            ) {
                linkTelegramAccount()
            }
        } else {
            mBinding.tvLogin.setText(getString(R.string.already_have_an_account_login))
            mBinding.tvLogin.set(
                getString(R.string.log_in),
                linkColor,
                false
            ) {
                openLogin()
            }
        }
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    fun launchCountryPicker(view: View) {
        val intent = NewSelectCountryResidenceActivity.buildIntent(this, "from_sign_up")
        countryPickerLauncher.launch(intent)
    }

    fun handleCountryResult(result: ActivityResult) {
        // A cancelled picker leaves the previous country text and id untouched; on success both
        // the shown name and the stored id are replaced from the result extras.
        if (result.resultCode == Activity.RESULT_OK) {
            val name = result.data?.getStringExtra("name")
            requestBean.countryId = result.data?.getStringExtra("id").orFallback()
            mBinding.tvSelectCountry.setText(name)
            checkNextBtn()
        }
    }

    private fun checkNextBtn() {
        // Example: a country is shown but the box is unticked, so the button is disabled; ticking
        // it enables the button. This runs after each country result and each checkbox change, so
        // the button tracks both inputs.
        val isCountryEmpty = mBinding.tvSelectCountry.text.isNullOrBlank()
        val isAgreementChecked = mBinding.cbNotUs.isChecked
        mBinding.tvNext.isEnabled = !isCountryEmpty && isAgreementChecked
    }

    fun onAgreementCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        checkNextBtn()
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    fun onNextClick(view: View) {
        // Only the exact id string 3512 routes to the Asic screen; every other id goes to the
        // password screen, and both receive the same bean.
        if (requestBean.countryId == "3512") {
            val bundle = Bundle()
            bundle.putParcelable("signUpRequestBean", requestBean)
            openActivity(SignUpAsicActivity::class.java, bundle)
        } else {
            val bundle = Bundle()
            bundle.putParcelable("signUpRequestBean", requestBean)
            openActivity(SignUpPwdActivity::class.java, bundle)
        }
    }

    private fun openLoginWithHandleType(handleType: Int) {
        val bundle = Bundle()
        bundle.putInt("handle_type", handleType)
        openActivity(LoginPwdActivity::class.java, bundle)
        // Finishing here removes sign-up from the back stack, so backing out of the login screen
        // does not return to it.
        finish()
    }

}
