package cn.com.torrovo.trade

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.activity.SettingMoreActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.ChartStyleImageProvider
import unnamed.ShareDataManager

/** The chart settings' "more" screen: a K-line style picked there is kept and shown when the screen opens again. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingMoreTest {

    private val product = ShareProductData()

    @After
    fun tearDown() {
        SpManager.put("chart_setting_kline_style", ChartStyleImageProvider.INSTANCE.fullySolidStyleCode)
        ShareDataManager.getShareProducts().remove(product)
        ShareDataManager.shareProductGroups.removeAll { product in it.symbolList.orEmpty() }
    }

    /** The rows of the "more" screen's list, as the screen laid them out. */
    private fun rows(screen: SettingMoreActivity): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("the list laid out no rows", stepMillis = 50) { list.childCount > 0 && list.getChildAt(0).height > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun styleRow(screen: SettingMoreActivity): View = rows(screen)
        .first { it.findViewById<TextView>(R.id.tvTitle).text == screen.getString(R.string.chart_kline_style) }

    @Test
    fun aKLineStylePickedUnderMoreIsKeptAndShownAgain() {
        val quote = Backend.state.symbols.getValue("EURUSD")
        product.apply { symbol = "EURUSD"; digits = 5; bid = quote.bid.toFloat(); ask = quote.ask.toFloat() }
        ShareDataManager.getShareProducts().add(0, product)
        ShareDataManager.shareProductGroups.add(ShareProductGroupsData("Forex", listOf(product)))
        val chart = Robolectric.buildActivity(KLineActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), KLineActivity::class.java).putExtra("param_product_name", "EURUSD"))
            .setup().visible().get()
        idleUntil("the chart did not load its product", stepMillis = 10) { chart.getChartFragment()?.view != null }
        chart.getChartFragment()!!.requireView().findViewById<View>(R.id.ivSetting).performClick()
        idleUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View?>(R.id.rvChartSetting) != null } }
        ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView.tapShown(chart.getString(R.string.more))
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(chart).nextStartedActivity
        assertEquals(SettingMoreActivity::class.java.name, next.component?.className)

        val more = Robolectric.buildActivity(SettingMoreActivity::class.java, next).setup().visible().get()
        val hollow = more.getString(R.string.chart_kline_style_fully_hollow)
        styleRow(more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().window!!.decorView.tapShown(hollow)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChartStyleImageProvider.INSTANCE.fullyHollowStyleCode, SpManager.get("chart_setting_kline_style", 0))
        assertEquals(hollow, styleRow(more).findViewById<TextView>(R.id.tvValue).text.toString())

        // Opened again from the chart, the screen shows the style kept.
        val again = Robolectric.buildActivity(SettingMoreActivity::class.java, next).setup().visible().get()
        assertEquals(hollow, styleRow(again).findViewById<TextView>(R.id.tvValue).text.toString())
    }
}
