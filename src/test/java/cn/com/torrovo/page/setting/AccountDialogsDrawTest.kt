package cn.com.torrovo.page.setting

import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.idle
import cn.com.torrovo.tapShown
import cn.com.torrovo.page.login.signUpWithAustraliaPicked
import cn.com.torrovo.page.setting.activity.SettingActivity
import cn.com.torrovo.widget.dialog.CenterInputDialog
import cn.com.torrovo.widget.dialog.ScaCenterActionDialog
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/** The account's dialogs draw over the screens that ask them: sign-up's offline-registration notice, settings' deletion. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountDialogsDrawTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun anAreaCodeWithAnOfflineRegistrationSiteIsOfferedThatSite() {
        // The brand's settings name a registration website for +61 (AreaCodeFormatter reads it there).
        SpManager.putString("sca_register_website_61", "https://register.torrovo.example/au")
        signUpWithAustraliaPicked()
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
        settings.window.decorView.tapShown(settings.getString(R.string.delete_account))
        idle()
        assertDrawn(ShadowDialog.getLatestDialog(), CenterInputDialog::class.java)
    }
}
