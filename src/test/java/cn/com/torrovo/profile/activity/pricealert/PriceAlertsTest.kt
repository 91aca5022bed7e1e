package cn.com.torrovo.profile.activity.pricealert

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.idleUntil
import org.robolectric.RuntimeEnvironment
import backend.Backend
import backend.ChartRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import cn.com.torrovo.profile.activity.pricealert.activity.CreatePriceAlertActivity
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlertsManageActivity
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlterListActivity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.ShareDataManager
import unnamed.UserSession

/** Price alerts against the stand-in: created on the alert screen, listed and switched off on the manage screen. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PriceAlertsTest {

    private lateinit var account: String
    private val product = ShareProductData()

    /** The screen of [controller] created, started and resumed, and closed after the test. */
    private fun <T : Activity> open(controller: ActivityController<T>): T = controller.setup().get()

    @Before
    fun account() {
        account = "alerts-" + Backend.state.newId()
        UserSession.setAccountCd(account)
        val quote = Backend.state.symbols.getValue("EURUSD")
        product.apply { symbol = "EURUSD"; digits = 5; bid = quote.bid.toFloat(); ask = quote.ask.toFloat() }
        ShareDataManager.shareProductGroups.add(ShareProductGroupsData("Forex", listOf(product)))
    }

    @After
    fun tearDown() {
        ShareDataManager.shareProductGroups.removeAll { product in it.symbolList.orEmpty() }
    }

    private fun mine() = ChartRoutes.alerts.filter { it.account == account }

    @Test
    fun anAlertEnteredOnTheCreateScreenIsStoredAndTheScreenCloses() {
        // The symbol's alert list (as the chart's alert button opens it): its add button opens the create screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), PriceAlterListActivity::class.java)
            .putExtra("param_product_name", "EURUSD")
        val list = open(Robolectric.buildActivity(PriceAlterListActivity::class.java, intent))
        list.findViewById<View>(R.id.tvAddAlert).performClick()
        val create = shadowOf(list).nextStartedActivity
        assertEquals(CreatePriceAlertActivity::class.java.name, create.component?.className)
        val activity = open(Robolectric.buildActivity(CreatePriceAlertActivity::class.java, create))

        activity.findViewById<EditText>(R.id.etPrice).setText("1.5")
        activity.findViewById<View>(R.id.tvConfirm).performClick()
        idleUntil { mine().isNotEmpty() }

        val alert = mine().single()
        assertEquals("EURUSD", alert.symbol)
        assertEquals("1.5", alert.value)
        assertEquals("0", alert.alertType)
        assertEquals("1", alert.direction)
        idleUntil { activity.isFinishing }
    }

    @Test
    fun theManageScreenListsTheAlertsAndItsSwitchTurnsOneOff() {
        ChartRoutes.alerts.add(ChartRoutes.Alert(Backend.state.newId(), account, "EURUSD", "EURUSD", "Forex",
            "1", "0", "1.25", "0", "1"))
        val activity = open(Robolectric.buildActivity(PriceAlertsManageActivity::class.java))

        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 && list()!!.findViewById<SwitchCompat>(R.id.switchEnable) != null }
        val switch = list()!!.findViewById<SwitchCompat>(R.id.switchEnable)
        assertTrue(switch.isChecked)

        switch.performClick()
        idleUntil { mine().single().enable == "0" }
    }

    @Test
    fun theManageScreensDeleteRemovesTheSelectedAlertsAfterConfirmation() {
        repeat(2) {
            ChartRoutes.alerts.add(ChartRoutes.Alert(Backend.state.newId(), account, "EURUSD", "EURUSD", "Forex",
                "1", "0", "1.2$it", "0", "1"))
        }
        // opened and resumed once, as a user opens it: each resume reloads the list, and a reload answered after the
        // selection would hand the delete a list with nothing selected
        val activity = open(Robolectric.buildActivity(PriceAlertsManageActivity::class.java))
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { list()?.findViewById<SwitchCompat>(R.id.switchEnable) != null }

        activity.findViewById<TextView>(R.id.tvRightText).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomBar).visibility)
        activity.findViewById<View>(R.id.tvSelectAll).performClick()
        val delete = activity.findViewById<TextView>(R.id.deleteButton)
        assertEquals("${activity.getString(R.string.delete)}(2)", delete.text.toString())
        val before = ShadowDialog.getLatestDialog()
        delete.performClick()
        idleUntil { ShadowDialog.getLatestDialog().let { it !== before && it?.isShowing == true } }
        assertEquals(2, mine().size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvEnd).performClick()
        idleUntil { mine().isEmpty() }
        idleUntil { activity.findViewById<View>(R.id.bottomBar).visibility == View.GONE }
    }

    @Test
    fun theSymbolsAlertListShowsItsAlertsAndItsSwitchTurnsOneOff() {
        ChartRoutes.alerts.add(ChartRoutes.Alert(Backend.state.newId(), account, "EURUSD", "EURUSD", "Forex",
            "1", "0", "1.25", "0", "1"))
        val intent = Intent(RuntimeEnvironment.getApplication(), PriceAlterListActivity::class.java)
            .putExtra("param_product_name", "EURUSD")
        val activity = open(Robolectric.buildActivity(PriceAlterListActivity::class.java, intent))

        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 && list()!!.findViewById<SwitchCompat>(R.id.switchEnable) != null }
        assertTrue(list()!!.findViewById<TextView>(R.id.tvAlterName).text.contains("1.25"))
        val switch = list()!!.findViewById<SwitchCompat>(R.id.switchEnable)
        assertTrue(switch.isChecked)

        switch.performClick()
        idleUntil { mine().single().enable == "0" }
    }

    @Test
    fun aTappedAlertIsChangedOnItsEditScreen() {
        val id = Backend.state.newId()
        ChartRoutes.alerts.add(ChartRoutes.Alert(id, account, "EURUSD", "EURUSD", "Forex", "1", "0", "1.25", "0", "1"))
        val intent = Intent(RuntimeEnvironment.getApplication(), PriceAlterListActivity::class.java)
            .putExtra("param_product_name", "EURUSD")
        val list = open(Robolectric.buildActivity(PriceAlterListActivity::class.java, intent))
        val rows = { list.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { rows()?.findViewById<TextView>(R.id.tvAlterName) != null }
        (0 until rows()!!.childCount).map { rows()!!.getChildAt(it) }.first { it.findViewById<View>(R.id.tvAlterName) != null }.performClick()

        val next = shadowOf(list).nextStartedActivity
        assertEquals(CreatePriceAlertActivity::class.java.name, next.component?.className)
        val edit = open(Robolectric.buildActivity(CreatePriceAlertActivity::class.java, next))
        val price = edit.findViewById<EditText>(R.id.etPrice)
        assertEquals(1.25, price.text.toString().toDouble(), 1e-9)
        price.setText("1.3")
        edit.findViewById<View>(R.id.tvConfirm).performClick()
        idleUntil { mine().single().value.toDouble() == 1.3 }
        assertEquals(id, mine().single().id)
    }
}
