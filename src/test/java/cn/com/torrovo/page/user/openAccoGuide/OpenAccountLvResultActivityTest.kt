package cn.com.torrovo.page.user.openAccoGuide

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.MoneyState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.OpenAccountPermissionText
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.page.user.openAccoGuide.result.OpenAccountLvResultActivity
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** The guide's result screen after level 2 shows the verification state the stand-in reports, and the user's coupon or the promotions. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccountLvResultActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    /** A user with an approved account and the ID checked (holding [coupons]) on the result screen. */
    private fun resultScreen(vararg coupons: MoneyState.Coupon): OpenAccountLvResultActivity {
        val user = BackendState.User(Backend.state.newId(), "result-${Backend.state.newId()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts[user.userId] = BackendState.Account(user.userId, user.userId, "live", "USD", 0.0)
        Backend.state.tabs.kycLevels[user.userId] = 2
        Backend.state.money.couponsOf(user.userId).addAll(coupons)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)

        val intent = Intent(RuntimeEnvironment.getApplication(), OpenAccountLvResultActivity::class.java)
            .putExtra("num_step_open_account", "2")
        return Robolectric.buildActivity(OpenAccountLvResultActivity::class.java, intent).setup().get()
    }

    @Test
    fun anApprovedAccountWithItsIdCheckedShowsTheIdPassedAndOffersADeposit() {
        val screen = resultScreen()
        val title = screen.findViewById<TextView>(R.id.tvCommon)
        waitFor(stepMillis = 20) { title.text.isNotEmpty() }
        assertEquals(screen.getString(R.string.id_authentication_passed), title.text.toString())
        assertDrawn(screen.window.decorView, OpenAccountPermissionText::class.java)
        assertEquals(screen.getString(R.string.deposit_preparation), screen.findViewById<TextView>(R.id.lavTvNext).text.toString())
        // No coupon: the promotions in progress.
        waitFor(stepMillis = 20) { screen.findViewById<View>(R.id.lavEvents).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.lavRlLvCoupons).visibility)
    }

    @Test
    fun aUsersCouponIsOfferedInsteadOfThePromotions() {
        val screen = resultScreen(MoneyState.Coupon("uc76001", "cash30", 30.0, "USD", "3", System.currentTimeMillis() + 5 * 86_400_000L + 60_000))
        waitFor(stepMillis = 20) { screen.findViewById<View>(R.id.lavRlLvCoupons).visibility == View.VISIBLE }
        assertEquals("30 USD", screen.findViewById<TextView>(R.id.lcTvNum1).text.toString())
        assertEquals(screen.getString(R.string.cash_voucher), screen.findViewById<TextView>(R.id.lcTvTitle).text.toString())
        assertEquals(screen.getString(R.string.x_days_remaining, "5"), screen.findViewById<TextView>(R.id.lcTvWaitingDays).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.lavEvents).visibility)
    }
}
