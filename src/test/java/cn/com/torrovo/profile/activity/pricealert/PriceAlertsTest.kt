package cn.com.torrovo.profile.activity.pricealert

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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.ShareDataManager
import unnamed.UserSession

/** Price alerts against the stand-in: created on the alert screen, listed and switched off on the manage screen. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PriceAlertsTest {

    private lateinit var account: String

    @Before
    fun account() {
        account = "alerts-" + Backend.state.newId()
        UserSession.setAccountCd(account)
        val quote = Backend.state.symbols.getValue("EURUSD")
        ShareDataManager.shareProductGroups.add(ShareProductGroupsData("Forex", listOf(ShareProductData().apply {
            symbol = "EURUSD"; digits = 5; bid = quote.bid.toFloat(); ask = quote.ask.toFloat()
        })))
    }

    private fun mine() = ChartRoutes.alerts.filter { it.account == account }

    @Test
    fun anAlertEnteredOnTheCreateScreenIsStoredAndTheScreenCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreatePriceAlertActivity::class.java)
            .putExtra("product_name", "EURUSD")
        val activity = Robolectric.buildActivity(CreatePriceAlertActivity::class.java, intent).setup().get()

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
        val activity = Robolectric.buildActivity(PriceAlertsManageActivity::class.java).setup().resume().get()

        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 && list()!!.findViewById<SwitchCompat>(R.id.switchEnable) != null }
        val switch = list()!!.findViewById<SwitchCompat>(R.id.switchEnable)
        assertTrue(switch.isChecked)

        switch.performClick()
        idleUntil { mine().single().enable == "0" }
    }

    @Test
    fun theSymbolsAlertListShowsItsAlertsAndItsSwitchTurnsOneOff() {
        ChartRoutes.alerts.add(ChartRoutes.Alert(Backend.state.newId(), account, "EURUSD", "EURUSD", "Forex",
            "1", "0", "1.25", "0", "1"))
        val intent = Intent(RuntimeEnvironment.getApplication(), PriceAlterListActivity::class.java)
            .putExtra("param_product_name", "EURUSD")
        val activity = Robolectric.buildActivity(PriceAlterListActivity::class.java, intent).setup().get()

        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 && list()!!.findViewById<SwitchCompat>(R.id.switchEnable) != null }
        assertTrue(list()!!.findViewById<TextView>(R.id.tvAlterName).text.contains("1.25"))
        val switch = list()!!.findViewById<SwitchCompat>(R.id.switchEnable)
        assertTrue(switch.isChecked)

        switch.performClick()
        idleUntil { mine().single().enable == "0" }
    }
}
