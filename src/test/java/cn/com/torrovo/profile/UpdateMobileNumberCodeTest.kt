package cn.com.torrovo.profile

import android.app.Activity
import android.content.Context
import android.os.Looper
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.profile.activity.updateMobileNumber.UpdateMobileNumberModel
import cn.com.torrovo.profile.activity.updateMobileNumber.UpdateMobileNumberPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.UpdateMobileNumberView

/** The code to a new mobile number, sent through the change-number screen's presenter and model. */
@RunWith(AppTestRunner::class)
class UpdateMobileNumberCodeTest {

    private class Screen(private val host: Activity) : UpdateMobileNumberView {
        var answered = false
        var verifying = false
        override val context: Context get() = host
        override fun getAc(): Activity = host
        override fun showNetDialog() {}
        override fun hideNetDialog() {}
        override fun showLoading() {}
        override fun hideLoading() { answered = true }
        override fun goVerification() { verifying = true }
        override fun showCaptcha() {}
        override fun showWithdrawRestrictionMsg(msg: String?) {}
    }

    @Before
    fun backend() {
        Backend.start()
    }

    private fun send(phone: String): Screen {
        val screen = Screen(Robolectric.buildActivity(Activity::class.java).setup().get())
        val presenter = UpdateMobileNumberPresenter()
        presenter.setVM(screen, UpdateMobileNumberModel())
        presenter.getBindingTelSMS(phone, "Login1234!", "4", "")
        val end = System.currentTimeMillis() + 20_000
        while (!screen.answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("no answer", screen.answered)
        return screen
    }

    @Test
    fun aNewNumberGetsItsCodeAndTheScreenGoesOnToVerify() {
        val screen = send("412345678")
        assertTrue(screen.verifying)
        assertTrue(Backend.state.codes.keys.any { it.endsWith("412345678") })
    }

    @Test
    fun noNumberIsRefusedAndTheScreenStays() {
        val screen = send("")
        assertFalse(screen.verifying)
        assertEquals("Please enter the phone number", ShadowToast.getTextOfLatestToast())
    }
}
