package cn.com.torrovo.page.user.transfer

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.ProfileState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.profile.activity.inputPWD.InputPWDActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import cn.com.torrovo.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/**
 * The native transfer screen between the user's own accounts. Nothing in the program opens it (the profile tab's
 * Transfer opens the H5 page), so it is started with the one extra its own code reads, "accountCd".
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TransferActivityTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun open(accountCd: String): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TransferActivity::class.java).putExtra("accountCd", accountCd)
        val screen = Robolectric.buildActivity(TransferActivity::class.java, intent).setup().get()
        idleUntil("the accounts did not load") { screen.findViewById<TextView>(R.id.tvTransferFrom).text.toString() == accountCd }
        return screen
    }

    /** Picks [to] in the destination list, types [amount], taps Next and gives [pwd] on the password screen. */
    private fun transfer(screen: Activity, to: String, amount: String, pwd: String) {
        // The destination field asks for an account until one is picked.
        val field = screen.findViewById<TextView>(R.id.tvTransferTo)
        assertEquals(screen.getString(R.string.please_select_the_account), field.hint.toString())
        field.tapShown()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvList)
        idleUntil("the accounts' rows", stepMillis = 20) { rows.withText(to)?.isShown == true }
        rows.tap(to)
        assertEquals(to, field.text.toString())
        screen.findViewById<EditText>(R.id.etAmount).setText(amount)
        screen.window.decorView.tap(screen.getString(R.string.next))
        idleUntil("the password screen was not started", stepMillis = 50) { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(InputPWDActivity::class.java.name, asked.intent.component!!.className)
        val pwdScreen = Robolectric.buildActivity(InputPWDActivity::class.java, asked.intent).setup().get()
        pwdScreen.findViewById<EditText>(R.id.etPwd).setText(pwd)
        pwdScreen.window.decorView.tap(pwdScreen.getString(R.string.next))
        shadowOf(screen).receiveResult(asked.intent, shadowOf(pwdScreen).resultCode, shadowOf(pwdScreen).resultIntent)
    }

    private fun balanceShown(accountCd: String) = open(accountCd).findViewById<TextView>(R.id.tvTransferableBalance).text.toString()

    @Test
    fun aTransferMovesBothBalances() {
        val user = MoneyTestSupport.login("740201", balance = 1000.0)
        Backend.state.accounts["740202"] = BackendState.Account("740202", user.userId, "live", "USD", 50.0)
        Backend.state.profiles.getOrPut(user.userId) { ProfileState() }.fundPwd = "246810"

        val screen = open("740201")
        assertEquals("Transferable balance : 1000.00 USD", screen.findViewById<TextView>(R.id.tvTransferableBalance).text.toString())
        transfer(screen, "740202", "250", "246810")

        idleUntil("the transfer was not made") { shownDialog(screen.getString(R.string.your_transfer_request_shortly)) != null }
        assertEquals(750.0, Backend.state.accounts.getValue("740201").balance, 0.001)
        assertEquals(300.0, Backend.state.accounts.getValue("740202").balance, 0.001)
        shownDialog(screen.getString(R.string.your_transfer_request_shortly))!!.window!!.decorView.tap(screen.getString(R.string.ok))
        assertTrue(screen.isFinishing)
        // opened again, it shows the balances as they now stand, to the cent
        assertEquals("Transferable balance : 750.00 USD", balanceShown("740201"))
        assertEquals("Transferable balance : 300.00 USD", balanceShown("740202"))
    }

    @Test
    fun anAmountAboveTheBalanceIsCutToItAndAWrongPasswordMovesNothing() {
        val user = MoneyTestSupport.login("740301", balance = 1000.0)
        Backend.state.accounts["740302"] = BackendState.Account("740302", user.userId, "live", "USD", 50.0)
        Backend.state.profiles.getOrPut(user.userId) { ProfileState() }.fundPwd = "246810"

        val screen = open("740301")
        screen.findViewById<EditText>(R.id.etAmount).setText("5000")
        assertEquals("1000.00", screen.findViewById<EditText>(R.id.etAmount).text.toString())

        transfer(screen, "740302", "300", "111111")
        idleUntil("the wrong password was not told") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.the_funds_password_is_incorrect) }
        assertEquals(1000.0, Backend.state.accounts.getValue("740301").balance, 0.001)
        assertEquals(50.0, Backend.state.accounts.getValue("740302").balance, 0.001)
    }
}
