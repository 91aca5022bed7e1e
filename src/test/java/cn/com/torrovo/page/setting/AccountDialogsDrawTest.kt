package cn.com.torrovo.page.setting

import android.os.Looper
import android.view.View
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.setting.activity.SettingActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.widget.dialog.CenterInputDialog
import cn.com.torrovo.widget.dialog.ScaCenterActionDialog
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/** The account's dialogs draw over the screens that ask them: sign-up's offline-registration notice, settings' deletion. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountDialogsDrawTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun anAreaCodeWithAnOfflineRegistrationSiteIsOfferedThatSite() {
        // The brand's settings name a registration website for +61 (AreaCodeFormatter reads it there).
        SpManager.putString("sca_register_website_61", "https://register.torrovo.example/au")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.signUpView.performClick()
        val screen = Robolectric.buildActivity(SignUpActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        screen.findViewById<View>(R.id.areaCode).performClick()
        val pick = shadowOf(screen).nextStartedActivity
        val picker = Robolectric.buildActivity(NewSelectAreaCodeActivity::class.java, pick).setup().get()
        val groups = picker.mBinding.elvAreaCode
        idleUntil(stepMillis = 100) { groups.expandableListAdapter != null }
        // Australia heads the list.
        groups.expandableListAdapter.getChildView(0, 0, false, null, groups).performClick()
        idleUntil(stepMillis = 100) { picker.isFinishing }
        shadowOf(screen).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertDrawn(ShadowDialog.getLatestDialog(), ScaCenterActionDialog::class.java)
    }

    @Test
    fun deletingTheAccountAsksForTheWordDelete() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "delete.draw@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        // Started bare, as the profile tab's settings button starts it (it reads no extras).
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.setDeleteAccount).performClick()
        idle()
        assertDrawn(ShadowDialog.getLatestDialog(), CenterInputDialog::class.java)
    }
}
