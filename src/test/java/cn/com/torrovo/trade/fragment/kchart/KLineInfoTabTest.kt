package cn.com.torrovo.trade.fragment.kchart

import android.content.Intent
import android.widget.TextView
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.activity.KLineActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ShareDataManager

/** A symbol's info tab shows the contract details the stand-in holds for that symbol. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KLineInfoTabTest {

    private val gold = ShareProductData().apply { symbol = "XAUUSD"; digits = 2 }

    @After
    fun forgetGold() {
        ShareDataManager.getShareProducts().remove(gold)
    }

    @Test
    fun theInfoTabShowsTheSymbolsContractDetails() {
        val quote = Backend.state.symbols.getValue("XAUUSD")
        ShareDataManager.getShareProducts().add(0, gold.apply { bid = quote.bid.toFloat(); ask = quote.ask.toFloat() })
        val intent = Intent(RuntimeEnvironment.getApplication(), KLineActivity::class.java)
            .putExtra("param_product_name", "XAUUSD")
        val chart = Robolectric.buildActivity(KLineActivity::class.java, intent).setup().get()
        chart.window.decorView.tapShown(chart.getString(R.string.info))
        val info = chart.supportFragmentManager.fragments.filterIsInstance<KLineInfoFragmentMain<*, *>>().single()
        val gtc = info.requireView().findViewById<TextView>(R.id.tvGtc)
        idleUntil { gtc.isShown && gtc.width > 0 && gtc.text.toString() != "" && gtc.text.toString() != "-" }

        assertEquals("Good till cancelled", gtc.text.toString())
        // The stand-in charges no swap; a locked lot takes the margin of both its legs.
        assertEquals("0", info.requireView().findViewById<TextView>(R.id.tvSwapBuy).text.toString())
        assertTrue(info.requireView().findViewById<TextView>(R.id.tvMarginLock).text.toString().toDouble() > 0.0)
    }
}
