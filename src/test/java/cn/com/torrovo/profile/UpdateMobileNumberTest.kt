package cn.com.torrovo.profile

import android.widget.TextView
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import backend.Backend
import cn.com.torrovo.idleUntil
import cn.com.torrovo.profile.SecurityCodeTestSupport.type
import cn.com.torrovo.profile.SecurityCodeTestSupport.verification
import cn.com.torrovo.profile.activity.updateMobileNumber.UpdateMobileNumberActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import unnamed.InputEditView
import unnamed.UserSession

/** A new mobile number: typed with the login password, its code sent to it and typed on the code screen. */
@RunWith(AppTestRunner::class)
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
        it.findViewById<TextView>(R.id.tvSendCode).performClick()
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
