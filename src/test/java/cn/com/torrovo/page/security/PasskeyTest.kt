package cn.com.torrovo.page.security

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import backend.Backend
import backend.BackendState
import backend.ProfileState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.profile.activity.passkey.PasskeyAuthVerificationActivity
import cn.com.torrovo.profile.activity.passkey.PasskeyCreatingActivity
import cn.com.torrovo.profile.activity.passkey.PasskeySettingActivity
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/**
 * The passkey screens from the security centre: the passkey row, the user's passkeys, and the add
 * button, which on a device with Play services asks for the authenticator's code before the creation.
 */
@RunWith(AppTestRunner::class)
class PasskeyTest {

    @After
    fun logOut() = UserSession.setToken("")

    /** The device has Google Play services (signed as play-services-basement checks) of a version that offers passkeys. */
    private fun installPlayServices() {
        val certs = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza")
            .apply { isAccessible = true }.get(null) as Array<*>
        val bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf")
            .apply { isAccessible = true }.invoke(certs[0]) as ByteArray
        val app = RuntimeEnvironment.getApplication()
        // Play services and the Play Store that it requires, both signed by Google.
        listOf("com.google.android.gms", "com.android.vending").forEach { name ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                longVersionCode = 230_000_000L
                @Suppress("DEPRECATION")
                signatures = arrayOf(Signature(bytes))
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true; flags = ApplicationInfo.FLAG_SYSTEM }
            })
        }
    }

    private fun next(from: android.app.Activity): Intent {
        var intent: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun addingAPasskeyAsksForTheAuthenticatorCodeThenOpensTheCreation() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "passkey.create@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val secret = Totp.newSecret()
        val profile = ProfileState().apply { tfaSecret = secret }
        Backend.state.profiles[user.userId] = profile
        UserSession.setToken(Backend.state.login(user))

        val security = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        security.findViewById<View>(R.id.p).performClick()
        val toSetting = next(security)
        assertEquals(PasskeySettingActivity::class.java.name, toSetting.component!!.className)

        val setting = Robolectric.buildActivity(PasskeySettingActivity::class.java, toSetting).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        installPlayServices()
        setting.findViewById<View>(R.id.tvNext).performClick()
        val toVerify = next(setting)
        assertEquals(PasskeyAuthVerificationActivity::class.java.name, toVerify.component!!.className)

        val verify = Robolectric.buildActivity(PasskeyAuthVerificationActivity::class.java, toVerify).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val code = verify.findViewById<PasswordView>(R.id.passwordView)
        Totp.code(secret).forEach { code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
        val toCreate = next(verify)
        assertEquals(PasskeyCreatingActivity::class.java.name, toCreate.component!!.className)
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
        security.findViewById<View>(R.id.p).performClick()
        val setting = Robolectric.buildActivity(PasskeySettingActivity::class.java, next(security)).setup().get()
        waitFor { setting.findViewById<android.widget.TextView>(R.id.tvName) != null }
        assertEquals("Work phone", setting.findViewById<android.widget.TextView>(R.id.tvName).text.toString())
    }
}
