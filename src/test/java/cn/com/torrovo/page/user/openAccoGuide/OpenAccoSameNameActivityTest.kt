package cn.com.torrovo.page.user.openAccoGuide

import android.view.View
import android.widget.TextView
import cn.com.torrovo.common.view.SerialLinkTextView
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import cn.com.torrovo.withText
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.openAccoGuide.same.OpenAccoSameNameActivity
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

/** The account manager's new live account: a further one under the user's name, in the currency picked on the same-name screen, then listed. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccoSameNameActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun aSameNameAccountOpenedFromTheAccountManagerAppearsInItsList() {
        val user = BackendState.User(Backend.state.newId(), "samename@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["750001"] = BackendState.Account("750001", user.userId, "live", "USD", 100.0)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("750001")

        val manager = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        waitFor(stepMillis = 20) { manager.liveAdapter.data.isNotEmpty() }
        manager.window.decorView.tapShown(manager.getString(R.string.open_live_account))
        waitFor(stepMillis = 20) { shadowOf(manager).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(manager).nextStartedActivityForResult.intent
        assertEquals(OpenAccoSameNameActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(OpenAccoSameNameActivity::class.java, intent).setup().get()
        val currency = activity.findViewById<TextView>(R.id.tvCurrencyType)
        waitFor(stepMillis = 20) { currency.text.toString() == "USD" }
        assertDrawn(activity.window.decorView, SerialLinkTextView::class.java)

        currency.tapShown()
        waitFor(stepMillis = 20) { ShadowDialog.getLatestDialog()?.window?.decorView?.withText("EUR") != null }
        assertDrawn(ShadowDialog.getLatestDialog(), BottomListDialog::class.java)
        ShadowDialog.getLatestDialog().window!!.decorView.tapShown("EUR")
        waitFor(stepMillis = 20) { currency.text.toString() == "EUR" }
        assertEquals("EUR", currency.text.toString())

        activity.findViewById<View>(R.id.cbAgreement).tapShown()
        activity.window.decorView.tapShown(activity.getString(R.string.next))
        fun mine() = Backend.state.accounts.values.filter { it.userId == user.userId }
        waitFor(stepMillis = 20) { mine().size == 2 }
        val opened = mine().single { it.accountId != "750001" }
        assertEquals("EUR", opened.currency)

        // The success dialog's OK closes the screen, and the account manager's list shows the new account.
        val title = activity.getString(R.string.congratulations)
        waitFor(stepMillis = 20) { shownDialog(title) != null }
        assertDrawn(shownDialog(title)!!, CenterActionWithIconDialog::class.java)
        shownDialog(title)!!.window!!.decorView.tapShown(activity.getString(R.string.ok))
        waitFor(stepMillis = 20) { manager.liveAdapter.data.size == 2 }
        assertTrue(activity.isFinishing)
        assertEquals(setOf("750001", opened.accountId), manager.liveAdapter.data.map { it.acountCd }.toSet())
    }
}
