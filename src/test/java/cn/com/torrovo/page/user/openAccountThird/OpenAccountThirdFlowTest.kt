package cn.com.torrovo.page.user.openAccountThird

import android.content.Intent
import android.os.Bundle
import android.view.View
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.StepOpenAccountView
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.popup.BottomSelectMt4ConfirmDialog
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFifthActivity
import cn.com.torrovo.page.user.openAccountForth.OpenAccountForthActivity
import cn.com.torrovo.shownRow
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/**
 * The live-account steps' account step (3), opened as step 2 opens it: the stand-in's platforms, account types and
 * currencies are listed, the chosen ones are saved as the step, and the declarations' step (4) follows; its agreement
 * ticked, it is saved and the documents' step (5) follows.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccountThirdFlowTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun theChosenPlatformTypeAndCurrencyAreSavedAsTheStepAndStepFourFollows() {
        val user = BackendState.User(Backend.state.newId(), "third${System.nanoTime()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)
        SpManager.setSuperviseNum("0")

        // Step 2 opens it with the source it came from.
        val intent = Intent(RuntimeEnvironment.getApplication(), OpenAccountThirdActivity::class.java)
            .putExtras(Bundle().apply { putInt("souce_open_acount", -2) })
        val third = Robolectric.buildActivity(OpenAccountThirdActivity::class.java, intent).setup().get()
        val b = third.binding
        idleUntil("no currencies", stepMillis = 50) { (third.currencyAdapter?.itemCount ?: 0) > 1 }
        assertEquals(View.VISIBLE, b.layoutPlatform.visibility)
        assertDrawn(third.window.decorView, StepOpenAccountView::class.java)

        // The 4th platform (the first, chosen at first), picked again after another, asks whether to keep it.
        b.rvAccountPlatform.tapShown("MT5")
        b.rvAccountPlatform.tapShown("MT4")
        val keep = third.getString(R.string.are_you_sure_select_platform_4th)
        idleUntil("no question on the 4th platform") { cn.com.torrovo.shownDialog(keep) != null }
        assertDrawn(cn.com.torrovo.shownDialog(keep)!!, BottomSelectMt4ConfirmDialog::class.java)

        // The second of each: a platform, then an account type and a currency of it.
        b.rvAccountPlatform.tapShown("MT5")
        idleUntil("the account types", stepMillis = 20) { b.rvAccountType.childCount > 1 && b.rvAccountCurrency.shownRow("EUR") != null }
        b.rvAccountType.getChildAt(1).findViewById<View>(R.id.ivAccountType).tapShown()
        b.rvAccountCurrency.shownRow("EUR")!!.findViewById<View>(R.id.ivAccountCurrency).tapShown()
        third.window.decorView.tap(third.getString(R.string.next))

        val next = startedIntent(OpenAccountForthActivity::class.java)
        val group = AccountRoutes.platformGroups()[1]
        @Suppress("UNCHECKED_CAST")
        val type = (group["listPlatFormAccountType"] as List<Map<String, Any>>)[1]
        @Suppress("UNCHECKED_CAST")
        val currency = (type["listCurrency"] as List<Map<String, String>>)[1]["currencyName"]
        val saved = AccountRoutes.state.steps[user.userId]!!["3"]!!
        assertEquals(group["platFormName"], saved["tradingPlatform"])
        assertEquals(type["accountTypeNum"].toString(), saved["accountType"])
        assertEquals(currency, saved["currency"])

        // Step 4, the declarations: Next waits for the agreement; ticked, it is saved and the documents' step (5) follows.
        val forth = Robolectric.buildActivity(OpenAccountForthActivity::class.java, next).setup().get()
        idleUntil("step 4's data not loaded", stepMillis = 50) { ShadowDialog.getLatestDialog()?.isShowing == false }
        forth.window.decorView.tap(forth.getString(R.string.next))
        idle()
        assertNull(AccountRoutes.state.steps[user.userId]!!["4"])
        forth.binding.agreementCheckBox.tapShown()
        forth.window.decorView.tap(forth.getString(R.string.next))
        val fifth = startedIntent(OpenAccountFifthActivity::class.java)
        assertEquals("1", AccountRoutes.state.steps[user.userId]!!["4"]!!["readingProtocol"])
        assertEquals(2, fifth.getIntExtra("skipType", 0))
    }
}
