package cn.com.torrovo.page.user.openAccoGuide

import android.content.Intent
import android.widget.TextView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.user.openAccoGuide.result.OpenAccountLvResultActivity
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import unnamed.UserSession

/** The guide's result screen after level 2 shows the verification state the stand-in reports. */
@RunWith(AppTestRunner::class)
class OpenAccountLvResultActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun anApprovedAccountWithItsIdCheckedShowsTheIdPassedAndOffersADeposit() {
        val user = BackendState.User(Backend.state.newId(), "result@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["760001"] = BackendState.Account("760001", user.userId, "live", "USD", 0.0)
        Backend.state.tabs.kycLevels[user.userId] = 2
        UserSession.setToken(Backend.state.login(user))

        val intent = Intent(RuntimeEnvironment.getApplication(), OpenAccountLvResultActivity::class.java)
            .putExtra("num_step_open_account", "2")
        val screen = Robolectric.buildActivity(OpenAccountLvResultActivity::class.java, intent).setup().get()
        val title = screen.findViewById<TextView>(R.id.tvCommon)
        waitFor(stepMillis = 20) { title.text.isNotEmpty() }
        assertEquals(screen.getString(R.string.id_authentication_passed), title.text.toString())
        assertEquals(screen.getString(R.string.deposit_preparation), screen.findViewById<TextView>(R.id.lavTvNext).text.toString())
    }
}
