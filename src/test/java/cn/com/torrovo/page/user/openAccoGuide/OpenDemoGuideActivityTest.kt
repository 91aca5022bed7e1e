package cn.com.torrovo.page.user.openAccoGuide

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.openAccoGuide.demo.OpenDemoGuideActivity
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tap
import cn.com.torrovo.waitFor
import cn.com.torrovo.withText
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
import unnamed.UserSession

/** "Open demo" on the account manager: the guide opens a demo account in the chosen currency, and the list shows it. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenDemoGuideActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun aDemoOpenedFromTheAccountManagerAppearsInItsList() {
        val user = BackendState.User(Backend.state.newId(), "opendemo@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["730001"] = BackendState.Account("730001", user.userId, "live", "USD", 500.0)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("730001")

        val manager = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        // With no demo account, the demo list shows its empty card, whose button opens the guide.
        val demos = manager.findViewById<RecyclerView>(R.id.rvDemo)
        val open = manager.getString(R.string.demo_account)
        idleUntil("the demo list's open button", stepMillis = 20) { demos.withText(open)?.run { isShown && width > 0 && height > 0 } == true }
        demos.tap(open)
        val intent = shadowOf(manager).nextStartedActivityForResult.intent
        assertEquals(OpenDemoGuideActivity::class.java.name, intent.component!!.className)

        val guide = Robolectric.buildActivity(OpenDemoGuideActivity::class.java, intent).setup().get()
        // Both platforms show side by side, each with its title and tip from the stand-in.
        val platforms = guide.findViewById<RecyclerView>(R.id.rcyAccoPlat)
        idleUntil("platform titles", stepMillis = 20) { platforms.withText("Basic") != null && platforms.childCount == 2 }
        assertTrue(platforms.withText("Forex and metals") != null)
        assertTrue((0 until 2).all { platforms.getChildAt(it).run { isShown && right <= platforms.width } })
        val currencies = guide.findViewById<RecyclerView>(R.id.rcyAccoCurrency)
        idleUntil("the currencies", stepMillis = 20) { currencies.withText("EUR")?.isShown == true }
        currencies.tap("EUR")
        guide.window.decorView.tap(guide.getString(R.string.next))
        waitFor(stepMillis = 20) { guide.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(guide).resultCode)

        // The guide's result reaches the manager, whose success dialog reloads the list when closed.
        shadowOf(manager).receiveResult(intent, Activity.RESULT_OK, null)
        waitFor(stepMillis = 20) { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().window!!.decorView.tap(manager.getString(R.string.close))
        val demo = Backend.state.accounts.values.single { it.userId == user.userId && it.accountId != "730001" }
        assertEquals("EUR", demo.currency)
        idleUntil("the new demo's card", stepMillis = 20) { demos.withText(demo.accountId)?.run { isShown && height > 0 } == true }
    }
}
