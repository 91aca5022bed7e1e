package cn.com.torrovo.profile.activity.invitations

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.idle
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import unnamed.UserSession

/**
 * An introducing broker shares the invitation of one of the rebate accounts. Nothing in the program
 * opens InvitationsActivity (the IB entry opens the H5 portal), so the test starts it bare: its own
 * code reads no extras.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InvitationsTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun choosingARebateAccountSharesItsInviteCodeAndLink() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "inviter@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["70051"] = BackendState.Account("70051", user.userId, "live", "USD", 0.0)
        Backend.state.accounts["70052"] = BackendState.Account("70052", user.userId, "live", "USD", 0.0)
        AccountRoutes.state.rebate += "70052"
        UserSession.setToken(Backend.state.login(user))
        SpManager.putString("invitation_last_select_account", "")

        val screen = Robolectric.buildActivity(InvitationsActivity::class.java).setup().get()
        val choice = screen.findViewById<View>(R.id.viewSelectAccount)
        waitFor(50) { screen.mPresenter.accountTradeList != null }
        idle()
        choice.tapShown()
        idle()
        // Only the rebate account is offered.
        val list = rows(ShadowDialog.getLatestDialog().window!!.decorView)!!
        list.tapShown("70052")
        assertEquals(1, list.adapter!!.itemCount)
        waitFor(50) { screen.mPresenter.inviteCode != null }
        idle()

        assertEquals("70052", screen.findViewById<TextView>(R.id.tvAccount).text.toString())
        assertEquals("70052", SpManager.getString("invitation_last_select_account", ""))
        screen.window.decorView.tap(screen.getString(R.string.share))
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        val code = Backend.state.profiles[user.userId]!!.inviteCode!!
        assertTrue(text, text.contains(code) && text.contains("inviteCode=$code&mt4AccountId=70052"))
    }

    @Test
    fun sharingWithNoAccountChosenAsksForOne() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "inviter.none@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        SpManager.putString("invitation_last_select_account", "")

        val screen = Robolectric.buildActivity(InvitationsActivity::class.java).setup().get()
        waitFor(50) { screen.mPresenter.accountTradeList != null }
        screen.window.decorView.tap(screen.getString(R.string.share))

        assertEquals(screen.getString(R.string.please_select_an_account_to_share),
            org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun onAndroid9SharingAsksForStorageFirstAndSharesOnceGranted() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "inviter.nine@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["70061"] = BackendState.Account("70061", user.userId, "live", "USD", 0.0)
        AccountRoutes.state.rebate += "70061"
        UserSession.setToken(Backend.state.login(user))
        SpManager.putString("invitation_last_select_account", "70061")

        val screen = Robolectric.buildActivity(InvitationsActivity::class.java).setup().get()
        waitFor(50) { screen.mPresenter.inviteCode != null }
        idle()
        // A phone on Android 9, where saving the share card needs storage, not yet granted.
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            screen.window.decorView.tap(screen.getString(R.string.share))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }

        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(85, request?.requestCode)
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request!!.requestedPermissions.toList())
        screen.onRequestPermissionsResult(85, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("mt4AccountId=70061"))
    }

    private fun rows(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rows(g.getChildAt(it)) } }
}
