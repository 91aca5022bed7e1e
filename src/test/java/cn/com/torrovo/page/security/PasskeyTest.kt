package cn.com.torrovo.page.security

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import backend.Backend
import backend.BackendState
import backend.ProfileState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.PlayServices
import cn.com.torrovo.R
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.profile.activity.passkey.PasskeyAuthVerificationActivity
import cn.com.torrovo.profile.activity.passkey.PasskeyCreatingActivity
import cn.com.torrovo.profile.activity.passkey.PasskeySettingActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import cn.com.torrovo.widget.dialog.BottomInputDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/**
 * The passkey screens from the security centre: the passkey row, the user's passkeys, and the add
 * button, which on a device with Play services asks for the authenticator's code, then creates the passkey.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PasskeyTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun next(from: android.app.Activity): Intent {
        var intent: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun addingAPasskeyAsksForTheAuthenticatorCodeThenCreatesIt() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "passkey.create@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val secret = Totp.newSecret()
        val profile = ProfileState().apply { tfaSecret = secret }
        Backend.state.profiles[user.userId] = profile
        UserSession.setToken(Backend.state.login(user))

        val security = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        security.window.decorView.tapShown(security.getString(R.string.passkey))
        val toSetting = next(security)
        assertEquals(PasskeySettingActivity::class.java.name, toSetting.component!!.className)

        val setting = Robolectric.buildActivity(PasskeySettingActivity::class.java, toSetting).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        PlayServices.install()
        setting.window.decorView.tapShown(setting.getString(R.string.add_more))
        val toVerify = next(setting)
        assertEquals(PasskeyAuthVerificationActivity::class.java.name, toVerify.component!!.className)

        val verify = Robolectric.buildActivity(PasskeyAuthVerificationActivity::class.java, toVerify).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val code = verify.findViewById<PasswordView>(R.id.passwordView)
        Totp.code(secret).forEach { code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
        val toCreate = next(verify)
        assertEquals(PasskeyCreatingActivity::class.java.name, toCreate.component!!.className)

        // The creation asks the device's passkey store (Robolectric's framework credential service never answers, so
        // it is taken away and androidx.credentials falls back to the store the manifest names); the new passkey is
        // saved by the stand-in and the passkey screen lists it.
        val creating = Robolectric.buildActivity(PasskeyCreatingActivity::class.java, toCreate)
        Shadow.extract<ShadowContextImpl>(creating.get().baseContext).removeSystemService(Context.CREDENTIAL_SERVICE)
        creating.setup()
        waitFor { creating.get().isFinishing }
        assertEquals(1, profile.passkeys.size)
        waitFor { setting.findViewById<android.widget.TextView>(R.id.tvName) != null }
        assertEquals(profile.passkeys[0].displayName, setting.findViewById<android.widget.TextView>(R.id.tvName).text.toString())
    }

    /** The passkey row opens the passkey screen, which lists the passkeys the stand-in holds for the user. */
    @Test
    fun thePasskeyRowListsTheUsersPasskeys() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "passkey.list@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.profiles[user.userId] = ProfileState().apply {
            passkeys.add(ProfileState.Passkey(Backend.state.newId(), "Work phone", "{}", System.currentTimeMillis()))
        }
        UserSession.setToken(Backend.state.login(user))

        val security = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        security.window.decorView.tapShown(security.getString(R.string.passkey))
        val setting = Robolectric.buildActivity(PasskeySettingActivity::class.java, next(security)).setup().get()
        waitFor { setting.findViewById<android.widget.TextView>(R.id.tvName) != null }
        assertEquals("Work phone", setting.findViewById<android.widget.TextView>(R.id.tvName).text.toString())
        // The row's pen asks for a new name.
        setting.findViewById<View>(R.id.editIv).tapShown()
        shadowOf(Looper.getMainLooper()).idle()
        assertDrawn(ShadowDialog.getLatestDialog(), BottomInputDialog::class.java)
    }
}
