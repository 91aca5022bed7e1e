/*
 * Subclasses VerifySmsCodeActivityMain. Its start delegates to the parent's start, and it hides
 * the switch-method controls and the divider when CountryInfo.isSupported() is false. It also
 * declares a Parcelable enum of verification purposes.
 */
package cn.com.torrovo.page.login.activity

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.annotation.Keep
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.viewmodel.activity.VerifySmsCodeViewModel
import kotlinx.parcelize.Parcelize
import unnamed.ActivityVerifySmsCodeBinding
import unnamed.CountryInfo

class VerifySmsCodeActivity : VerifySmsCodeActivityMain<ActivityVerifySmsCodeBinding, VerifySmsCodeViewModel>() {
    companion object {

        fun start(
            activity: Context,
            signUpRequestBean: SignUpRequestBean?,
            smsCode: String? = null
        ) {
            // Forwards all three arguments unchanged; smsCode defaults to null.
            VerifySmsCodeActivityMain.start(activity, signUpRequestBean, smsCode)
        }

    }

    override fun initView() {
        // super.initView runs first, so these visibility settings override any that the parent
        // sets.
        super.initView()
        mBinding.apply {
            dividerView.visibility = if (CountryInfo.isSupported()) View.VISIBLE else View.GONE
            tvSwitchMethod.visibility = if (CountryInfo.isSupported()) View.VISIBLE else View.GONE
        }
    }

    override fun showWhichBtn() {
        // When supported, the parent decides which button shows. Otherwise the switch button,
        // divider and text stay hidden whatever the parent's logic would choose.
        if (CountryInfo.isSupported()) {
            super.showWhichBtn()
        } else {
            mBinding.apply {
                btnSwitchMethod.visibility = View.GONE
                dividerView.visibility = View.GONE
                tvSwitchMethod.visibility = View.GONE
            }
        }
    }

    /**
     * Keep stops code shrinking from removing or renaming the enum, and Parcelize lets its values
     * be passed through intents and bundles.
     */
    @Keep
    @Parcelize
    enum class VerifySmsCodeType : Parcelable {
        CHANGE_LOGIN_PWD_KYC,        //修改密码
        UPDATE_PHONE_OLD_KYC,   //更改号码旧号码
        UPDATE_PHONE_NEW_KYC,   //更改号码新号码
        FUNDS_PWD_ADD_KYC,      //首次设置
        FUNDS_PWD_FORGET_KYC,   //忘记密码
        LOGIN_CHANGE_DEVICE,    //登录更换设备
        CHANGE_TOTP,            //验证账号
        VERIFY_PHONE_KYC,   //短信验证

        BIND_PHONE_KYC, //验证号码

        CHANGE_LOGIN_PWD_ASIC,        //修改密码
        FUNDS_PWD_ADD_ASIC,      //首次设置
        FUNDS_PWD_FORGET_ASIC,   //忘记密码
        UPDATE_PHONE_ASIC,   //更改号码新号码

        REGISTER_ASIC,   //注册
    }
}
