package cn.com.torrovo.page.user.openAccoGuide

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.openAccoGuide.demo.OpenDemoGuideActivity
import cn.com.torrovo.idleUntil
import cn.com.torrovo.waitFor
import cn.com.torrovo.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/** "Open demo" on the account manager: the guide opens a demo account in the chosen currency, and the list shows it. */
@RunWith(AppTestRunner::class)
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
        waitFor(stepMillis = 20) { manager.liveAdapter.data.isNotEmpty() }
        assertTrue(manager.demoAdapter.data.isEmpty())
        manager.demoEmptyView.findViewById<TextView>(R.id.tvSignUp).performClick()
        val intent = shadowOf(manager).nextStartedActivityForResult.intent
        assertEquals(OpenDemoGuideActivity::class.java.name, intent.component!!.className)

        val guide = Robolectric.buildActivity(OpenDemoGuideActivity::class.java, intent).setup().get()
        // The first platform (a row as wide as the list) shows its title and tip from the stand-in.
        val platforms = guide.findViewById<RecyclerView>(R.id.rcyAccoPlat)
        idleUntil("platform titles", stepMillis = 20) { platforms.withText("Basic") != null }
        assertTrue(platforms.withText("Forex and metals") != null)
        val currencies = guide.findViewById<RecyclerView>(R.id.rcyAccoCurrency)
        waitFor(stepMillis = 20) { currencies.withText("EUR") != null }
        generateSequence(currencies.withText("EUR")) { it.parent as? View }
            .first { it.parent === currencies }.performClick()
        guide.findViewById<TextView>(R.id.tvNext).performClick()
        waitFor(stepMillis = 20) { guide.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(guide).resultCode)

        // The guide's result reaches the manager, whose success dialog reloads the list when closed.
        shadowOf(manager).receiveResult(intent, Activity.RESULT_OK, null)
        waitFor(stepMillis = 20) { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().window!!.decorView.withText(manager.getString(R.string.close))!!.performClick()
        waitFor(stepMillis = 20) { manager.demoAdapter.data.isNotEmpty() }
        val demo = manager.demoAdapter.data.single()
        assertEquals("EUR", Backend.state.accounts[demo.acountCd]!!.currency)
    }
}
