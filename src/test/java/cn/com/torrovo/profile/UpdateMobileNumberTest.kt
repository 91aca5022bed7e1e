package cn.com.torrovo.profile

import android.view.View
import android.widget.TextView
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import backend.Backend
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.profile.SecurityCodeTestSupport.type
import cn.com.torrovo.profile.SecurityCodeTestSupport.verification
import cn.com.torrovo.profile.activity.kycLink.UpdatePhoneKycActivity
import cn.com.torrovo.profile.activity.updateMobileNumber.UpdateMobileNumberActivity
import cn.com.torrovo.signals.stsignal.activity.PersonalDetailsActivity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.InputEditView
import unnamed.LoadingDialog
import unnamed.UserSession

/** A new mobile number: typed with the login password, its code sent to it and typed on the code screen. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateMobileNumberTest {

    private lateinit var user: BackendState.User
    private val newPhone = "5" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    @Before
    fun user() {
        user = SecurityCodeTestSupport.login()
    }

    @After
    fun logOut() = UserSession.logout()

    private fun send(password: String) = Robolectric.buildActivity(UpdateMobileNumberActivity::class.java).setup().get().also {
        it.findViewById<InputEditView>(R.id.etPhone).text = newPhone
        it.findViewById<InputEditView>(R.id.etPassword).text = password
        it.window.decorView.tapShown(it.getString(R.string.send_otp_via_sms))
    }

    private fun code() = Backend.state.codes["sms:61$newPhone"]

    @Test
    fun theCodeSentToTheNewNumberMakesItTheUsers() {
        val verify = verification(send("Login1234!"))
        type(verify, code()!!)

        idleUntil("the code screen stays", stepMillis = 100) { verify.isFinishing }
        assertEquals(newPhone, user.phone)
        assertEquals(newPhone, UserSession.getUserTel())
    }

    /** The screen [cls] that the app started next (screens started before it are passed over), created from its intent. */
    private fun <T : android.app.Activity> next(cls: Class<T>): T =
        Robolectric.buildActivity(cls, startedIntent(cls, stepMillis = 100)).setup().get()

    /**
     * The change as the program offers it to an account that is not a KYC one: the profile tab's header opens the
     * personal details, whose phone row opens the change; the new number with the login password, then its code.
     */
    @Test
    fun theProfilesPhoneRowChangesTheNumberWithTheNewNumbersCode() {
        SpManager.setCountryNum("61")
        SpManager.setCountryCode("AU")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.tab4Container).tapShown()
        idleUntil("the profile header") { main.findViewById<View>(R.id.layoutUserInfo) != null }
        main.findViewById<View>(R.id.layoutUserInfo).tapShown()
        val details = next(PersonalDetailsActivity::class.java)
        idleUntil("the phone row", stepMillis = 100) { details.findViewById<TextView>(R.id.tvPhone) != null }
        details.findViewById<TextView>(R.id.tvPhone).tapShown()

        val update = next(UpdatePhoneKycActivity::class.java)
        update.mBinding.mobileView.setInputText(newPhone)
        update.mBinding.pwdView.setInputText(user.password)
        update.window.decorView.tapShown(update.getString(R.string.next))
        val verify = next(VerifySmsCodeActivity::class.java)
        idleUntil("no code sent") { code() != null }
        type(verify, code()!!)

        idleUntil("the number not changed", stepMillis = 100) { user.phone == newPhone }
        assertEquals("61", user.countryNum)
    }

    /** A send that can't reach the server takes its loading dialog away again, so the screen can be used. */
    @Test
    fun aSendThatFailsLeavesTheScreenUsable() {
        Backend.stop()
        try {
            send("Login1234!")
            idleUntil("no loading dialog", stepMillis = 100) { ShadowDialog.getShownDialogs().any { it is LoadingDialog } }
            idleUntil("the loading dialog stays", stepMillis = 100) {
                ShadowDialog.getShownDialogs().none { it is LoadingDialog && it.isShowing }
            }
        } finally {
            Backend.start()
        }
    }

    @Test
    fun aWrongLoginPasswordKeepsTheOldNumber() {
        val old = user.phone
        val verify = verification(send("Wrong0000!"))
        type(verify, code()!!)

        idleUntil("no refusal", stepMillis = 100) { ShadowToast.getTextOfLatestToast() == "Incorrect password" }
        assertEquals(old, user.phone)
        assertFalse(verify.isFinishing)
    }
}
