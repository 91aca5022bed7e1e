package cn.com.torrovo.profile

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.coupon.CouponManagerActivity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.withText
import cn.com.torrovo.profile.activity.authentication.AuthenticationActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** The profile tab of the main screen shows the logged-in user's details and verification level from the stand-in; the badge opens the verification page. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTabTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun theProfileTabShowsTheUserAndTheVerificationLevel() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "profile.tab@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["70020"] = BackendState.Account("70020", user.userId, "live", "USD", 0.0)
        Backend.state.tabs.kycLevels[user.userId] = 2
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("70020")
        UserSession.setAccountType("1")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.tab4Container).performClick()
        val verified = activity.getString(R.string.verified)
        fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()
        waitFor { text(R.id.tvVerified) == verified && text(R.id.tvNickName) == "profile.tab" }

        assertEquals("profile.tab", text(R.id.tvNickName))
        assertEquals("70020", text(R.id.tvAccountId))
        assertEquals(verified, text(R.id.tvVerified))
        activity.findViewById<android.view.View>(R.id.layoutVerifiedBadges).tapShown(verified)
        startedIntent(AuthenticationActivity::class.java)
    }

    /** A step that ends while another tab shows (here the guide's, which tells the tab by event) shows once the profile tab is back. */
    @Test
    fun backOnTheProfileTabAVerificationMadeMeanwhileShows() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "profile.back@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["70030"] = BackendState.Account("70030", user.userId, "live", "USD", 0.0)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("70030")
        UserSession.setAccountType("1")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.tab4Container).performClick()
        val verified = activity.getString(R.string.verified)
        fun shown() = activity.findViewById<TextView>(R.id.tvVerified)?.takeIf { it.isShown }?.text?.toString().orEmpty()
        idleUntil("no verification state") { shown().isNotEmpty() }
        assertTrue(shown() != verified)

        activity.findViewById<View>(R.id.tab0Container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Backend.state.tabs.kycLevels[user.userId] = 2
        EventBus.getDefault().post("refresh_open_account_guide")
        activity.findViewById<View>(R.id.tab4Container).performClick()
        idleUntil("the profile tab still shows ${shown()}") { shown() == verified }
    }

    /** A pro client (the stand-in's accounts are regulator 1's) finds the Coupons entry, which opens the coupon centre. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aProClientsCouponsEntryOpensTheCouponCentre() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "coupons.tab@torrovo.example", "Login1234!").apply { proClient = true }
        Backend.state.users[user.userId] = user
        Backend.state.accounts["70021"] = BackendState.Account("70021", user.userId, "live", "USD", 0.0)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("70021")
        UserSession.setAccountType("1")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab4Container).tap(main.getString(R.string.profile))
        val coupons = main.getString(R.string.coupons)
        idleUntil("no Coupons entry") { main.window.decorView.withText(coupons)?.isShown == true }
        val entry = main.window.decorView.withText(coupons)!!
        assertTrue(entry.width > 0 && entry.height > 0)
        main.window.decorView.tap(coupons)

        val centre = Robolectric.buildActivity(CouponManagerActivity::class.java, startedIntent(CouponManagerActivity::class.java)).setup().get()
        idleUntil("the coupon centre shows no list") { centre.findViewById<View>(R.id.mRecyclerView)?.isShown == true }
    }
}
