package cn.com.torrovo.profile.activity.kycLink

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import backend.BackendState
import backend.ProfileState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.kycAccount
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.page.setting.activity.DeviceHistoryActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.login.LoginPwdFragment
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.signals.stsignal.activity.PersonalDetailsActivity
import cn.com.torrovo.signals.stsignal.viewmodel.PersonalDetailsViewModel
import cn.com.torrovo.shownDialog
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.tapLink
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/**
 * A verified (KYC) user's contact details, from the profile's personal details and the device history: an e-mail or
 * a phone bound with the code the stand-in sends to it, a phone or an e-mail changed after the old one's code (the
 * e-mail first after the authenticator's code), the login password changed after the e-mail's code.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KycLinkTest {

    @Before
    fun aKycAccount() = kycAccount()

    @After
    fun tearDown() {
        SpManager.setSuperviseNum("0")
        UserSession.setToken("")
    }

    private fun logIn(email: String, phone: String = "", area: String = ""): BackendState.User {
        val user = BackendState.User(Backend.state.newId(), email, "Login1234!", if (area.isEmpty()) "" else "GB", phone, area)
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)
        return user
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The screen [cls] the app asked to start next (screens started before it are passed over). */
    private fun <T : Activity> next(cls: Class<T>): T = open(cls, startedIntent(cls, stepMillis = 100))

    private fun type(screen: Activity, code: String) {
        val box = screen.findViewById<PasswordView>(R.id.passwordView)
        code.forEach { box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
    }

    /** The personal details page once the profile has loaded, and the contact row [id] tapped where it shows. */
    private fun tapContactRow(id: Int) {
        val details = open(PersonalDetailsActivity::class.java)
        val profile = ViewModelProvider(details)[PersonalDetailsViewModel::class.java].profileObjLiveData
        idleUntil(stepMillis = 100) { profile.value != null && details.findViewById<TextView>(id)?.run { isShown && width > 0 } == true }
        details.findViewById<TextView>(id).tapShown()
    }

    /** Taps [screen]'s button that says [word]. */
    private fun press(screen: Activity, word: Int) = screen.window.decorView.tap(screen.getString(word))

    private fun code(target: String): String {
        idleUntil(stepMillis = 100) { Backend.state.codes[target] != null }
        return Backend.state.codes[target]!!
    }

    @Test
    fun aUserWithoutAnEmailBindsOneWithItsCodeAndAWrongCodeIsRefused() {
        val user = logIn("", "7700${System.nanoTime() % 1_000_000}", "44")
        tapContactRow(R.id.tvEmail)

        val bind = next(BindEmailKycActivity::class.java)
        val email = "kyc.bind${System.nanoTime()}@example.com"
        bind.mBinding.emailInput.setInputText(email)
        bind.mBinding.passwordInput.setInputText(user.password)
        press(bind, R.string.next)

        val verify = next(VerifyEmailCodeActivity::class.java)
        val right = code("email:$email")
        type(verify, if (right == "000000") "111111" else "000000")
        idleUntil(stepMillis = 100) { ShadowToast.getTextOfLatestToast() == "The verification code is incorrect" }
        assertEquals("", user.email)

        verify.mBinding.passwordView.clearInput()
        type(verify, right)
        idleUntil(stepMillis = 100) { user.email == email }
    }

    @Test
    fun aUserWithoutAPhoneBindsOneWithItsCode() {
        val user = logIn("kyc.phone${System.nanoTime()}@example.com")
        tapContactRow(R.id.tvPhone)

        val bind = next(BindPhoneKycActivity::class.java)
        val phone = "7700${System.nanoTime() % 1_000_000}"
        idleUntil(stepMillis = 100) { bind.mBinding.mobileView.getAreaCodeText().isNotBlank() }
        bind.mBinding.mobileView.setInputText(phone)
        press(bind, R.string.next)

        val verify = next(VerifySmsCodeNewActivity::class.java)
        val area = SpManager.getCountryNumber()
        type(verify, code("sms:$area$phone"))
        idleUntil(stepMillis = 100) { user.phone == phone }
        assertEquals(area, user.countryNum)
    }

    @Test
    fun aPhoneIsChangedAfterTheOldNumbersCode() {
        val user = logIn("kyc.change${System.nanoTime()}@example.com", "7700${System.nanoTime() % 1_000_000}", "44")
        val old = user.phone
        tapContactRow(R.id.tvPhone)

        val oldCode = next(VerifySmsCodeActivity::class.java)
        type(oldCode, code("sms:44$old"))

        val update = next(UpdatePhoneKycActivity::class.java)
        val phone = "7711${System.nanoTime() % 1_000_000}"
        update.mBinding.mobileView.setInputText(phone)
        update.mBinding.pwdView.setInputText(user.password)
        press(update, R.string.next)

        val newCode = next(VerifySmsCodeActivity::class.java)
        type(newCode, code("sms:44$phone"))
        idleUntil(stepMillis = 100) { user.phone == phone }
    }

    @Test
    fun anEmailIsChangedAfterTheAuthenticatorAndBothAddressesCodes() {
        val user = logIn("kyc.old${System.nanoTime()}@example.com")
        val old = user.email
        val secret = Totp.newSecret()
        Backend.state.profiles.getOrPut(user.userId) { ProfileState() }.tfaSecret = secret
        tapContactRow(R.id.tvEmail)

        type(next(TFAVerifyActivity::class.java), Totp.code(secret))
        type(next(VerifyEmailCodeActivity::class.java), code("email:$old"))

        val update = next(UpdateEmailKycActivity::class.java)
        val email = "kyc.new${System.nanoTime()}@example.com"
        update.mBinding.emailInput.setInputText(email)
        update.mBinding.pwdInput.setInputText(user.password)
        press(update, R.string.submit)

        type(next(VerifyEmailCodeActivity::class.java), code("email:$email"))
        idleUntil(stepMillis = 100) { user.email == email }
    }

    /** The device history's "Change your account password" link, tapped where it shows. */
    private fun changePasswordFromTheDeviceHistory() = open(DeviceHistoryActivity::class.java).run {
        mBinding.tvChangePassword.tapLink(getString(R.string.change_your_account_password))
    }

    @Test
    fun theLoginPasswordIsChangedAfterThePhonesFirstCode() {
        val user = logIn("kyc.sms${System.nanoTime()}@example.com", "7700${System.nanoTime() % 1_000_000}", "44")
        val sent = Backend.asked.count { it == "mo/getTelSms" }
        changePasswordFromTheDeviceHistory()

        // One tap sends one code, and the code screen takes it.
        val verify = next(VerifySmsCodeActivity::class.java)
        type(verify, code("sms:44${user.phone}"))
        val change = next(ChangeLoginPwdKycActivity::class.java)
        assertEquals(1, Backend.asked.count { it == "mo/getTelSms" } - sent)
        change.mBinding.currentPwdView.setInputText(user.password)
        change.mBinding.newPwdView.setInputText("Changed1234!")
        change.mBinding.confirmPwdView.setInputText("Changed1234!")
        press(change, R.string.next)
        idleUntil(stepMillis = 100) { user.password == "Changed1234!" }
    }

    @Test
    fun theLoginPasswordChangedAfterTheEmailsCodeLogsIn() {
        val user = logIn("kyc.pwd${System.nanoTime()}@example.com")
        changePasswordFromTheDeviceHistory()

        val verify = next(VerifyEmailCodeActivity::class.java)
        // "Did not receive the OTP?" lists what to try.
        verify.window.decorView.tapShown(verify.getString(R.string.did_not_receive_the_otp))
        idleUntil(stepMillis = 50) { shownDialog(verify.getString(R.string.did_not_receive_verification_code)) != null }
        shownDialog(verify.getString(R.string.did_not_receive_verification_code))!!.dismiss()
        type(verify, code("email:${user.email}"))

        val change = next(ChangeLoginPwdKycActivity::class.java)
        change.mBinding.currentPwdView.setInputText(user.password)
        change.mBinding.newPwdView.setInputText("Changed1234!")
        change.mBinding.confirmPwdView.setInputText("Changed1234!")
        assertTrue(change.mBinding.tvNext.isEnabled)
        press(change, R.string.next)
        // The stand-in stores the password, then ends the sessions: both are waited for.
        idleUntil(stepMillis = 100) { user.password == "Changed1234!" && Backend.state.sessions.values.none { it == user.userId } }

        // Logged out, the user logs in with the new password on the password screen's e-mail tab.
        UserSession.setToken("")
        val login = open(LoginActivity::class.java)
        login.mBinding.loginPwdView.performClick()
        val screen = open(LoginPwdActivity::class.java, shadowOf(login).nextStartedActivity)
        val host = screen.supportFragmentManager.findFragmentById(R.id.loginFragment) as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment as LoginPwdFragment
        page.binding.viewPager2.setCurrentItem(1, false)
        idleUntil(stepMillis = 100) { page.emailFragment.view != null }
        page.emailFragment.getBinding().etEmail.setText(user.email)
        page.emailFragment.getBinding().etPwd.setText("Changed1234!")
        page.emailFragment.getBinding().tvNext.performClick()
        idleUntil(stepMillis = 100) { Backend.state.userOf(UserSession.getToken())?.userId == user.userId }
    }
}
