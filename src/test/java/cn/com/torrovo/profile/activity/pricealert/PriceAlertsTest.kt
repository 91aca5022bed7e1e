package cn.com.torrovo.profile.activity.pricealert

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapProfileEntry
import cn.com.torrovo.tapShown
import backend.Backend
import backend.ChartRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.views
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import cn.com.torrovo.profile.activity.pricealert.activity.CreatePriceAlertActivity
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlertsManageActivity
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlterListActivity
import cn.com.torrovo.trade.TradeTestSupport
import cn.com.torrovo.widget.NoDataView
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.ShareDataManager
import unnamed.UserSession

/**
 * Price alerts against the stand-in: the symbol's alert list (from its chart's alert button) shows, creates and
 * changes them; the manage screen (from the profile tab) lists, switches off and deletes them.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PriceAlertsTest {

    private lateinit var account: String
    private val product = ShareProductData()

    /** The screen of [controller] created, started and resumed, and closed after the test. */
    private fun <T : Activity> open(controller: ActivityController<T>): T = controller.setup().get()

    @Before
    fun account() {
        account = TradeTestSupport.trader("alerts").accountId
        val quote = Backend.state.symbols.getValue("EURUSD")
        product.apply { symbol = "EURUSD"; digits = 5; bid = quote.bid.toFloat(); ask = quote.ask.toFloat() }
        ShareDataManager.shareProductGroups.add(ShareProductGroupsData("Forex", listOf(product)))
    }

    @After
    fun tearDown() {
        UserSession.setToken("")
        TradeTestSupport.forget(product)
    }

    private fun mine() = ChartRoutes.alerts.filter { it.account == account }

    /** The symbol's alert list, as the alert button of the symbol's chart screen opens it. */
    private fun alertList(): PriceAlterListActivity {
        val chart = TradeTestSupport.eurusdChart(product).get()
        chart.findViewById<View>(R.id.ivPriceAlert).performClick()
        idleUntil("nothing was opened", stepMillis = 10) { shadowOf(chart).peekNextStartedActivity() != null }
        val next = shadowOf(chart).nextStartedActivity
        assertEquals(PriceAlterListActivity::class.java.name, next.component?.className)
        return open(Robolectric.buildActivity(PriceAlterListActivity::class.java, next))
    }

    @Test
    fun anAlertEnteredOnTheCreateScreenIsStoredAndTheScreenCloses() {
        // The symbol's alert list, empty so far: its add button opens the create screen.
        val list = alertList()
        idleUntil { views(list.window.decorView).any { it is NoDataView && it.isShown } }
        assertDrawn(list.window.decorView, NoDataView::class.java)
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
        // The profile tab's "Price alerts" opens the manage screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        tapProfileEntry(main, main.getString(R.string.price_alerts))
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PriceAlertsManageActivity::class.java.name, next.component?.className)
        val activity = open(Robolectric.buildActivity(PriceAlertsManageActivity::class.java, next))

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

        val screen = activity.window.decorView
        screen.tapShown(activity.getString(R.string.manage))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomBar).visibility)
        screen.tapShown(activity.getString(R.string.select_all))
        val before = ShadowDialog.getLatestDialog()
        screen.tapShown("${activity.getString(R.string.delete)}(2)")
        idleUntil { ShadowDialog.getLatestDialog().let { it !== before && it?.isShowing == true } }
        assertEquals(2, mine().size)
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        confirm.tapShown(confirm.findViewById<TextView>(R.id.tvEnd).text.toString())
        idleUntil { mine().isEmpty() }
        idleUntil { activity.findViewById<View>(R.id.bottomBar).visibility == View.GONE }
    }

    @Test
    fun theSymbolsAlertListShowsItsAlertsAndItsSwitchTurnsOneOff() {
        ChartRoutes.alerts.add(ChartRoutes.Alert(Backend.state.newId(), account, "EURUSD", "EURUSD", "Forex",
            "1", "0", "1.25", "0", "1"))
        val activity = alertList()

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
        val list = alertList()
        val rows = { list.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { rows()?.findViewById<TextView>(R.id.tvAlterName) != null }
        list.window.decorView.tapShown(rows()!!.findViewById<TextView>(R.id.tvAlterName).text.toString())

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
