package cn.com.torrovo.page.user.openAccoGuide

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import cn.com.torrovo.waitFor
import cn.com.torrovo.withText
import org.robolectric.RuntimeEnvironment
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.user.openAccoGuide.same.OpenAccoSameNameActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/** A further live account under the user's name, in the currency picked on the same-name screen. */
@RunWith(AppTestRunner::class)
class OpenAccoSameNameActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun aSameNameAccountIsOpenedInThePickedCurrency() {
        val user = BackendState.User(Backend.state.newId(), "samename@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["750001"] = BackendState.Account("750001", user.userId, "live", "USD", 100.0)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("750001")

        val intent = Intent(RuntimeEnvironment.getApplication(), OpenAccoSameNameActivity::class.java)
        val activity = Robolectric.buildActivity(OpenAccoSameNameActivity::class.java, intent).setup().get()
        val currency = activity.findViewById<TextView>(R.id.tvCurrencyType)
        waitFor(stepMillis = 20) { currency.text.toString() == "USD" }

        currency.performClick()
        waitFor(stepMillis = 20) { ShadowDialog.getLatestDialog()?.window?.decorView?.withText("EUR") != null }
        generateSequence(ShadowDialog.getLatestDialog().window!!.decorView.withText("EUR")) { it.parent as? View }
            .first { it.parent is androidx.recyclerview.widget.RecyclerView }.performClick()
        waitFor(stepMillis = 20) { currency.text.toString() == "EUR" }
        assertEquals("EUR", currency.text.toString())

        activity.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        activity.findViewById<View>(R.id.tvNext).performClick()
        fun mine() = Backend.state.accounts.values.filter { it.userId == user.userId }
        waitFor(stepMillis = 20) { mine().size == 2 }
        assertEquals(listOf("EUR"), mine().filter { it.accountId != "750001" }.map { it.currency })
    }
}
