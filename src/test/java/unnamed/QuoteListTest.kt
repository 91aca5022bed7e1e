package unnamed

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import androidx.appcompat.app.AppCompatActivity
import android.widget.TextView

/** The quotes list (the home tab's symbol rows): each row's price, change and spread from the symbol's quote. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class QuoteListTest {

    private fun symbol(name: String, bid: Float, ask: Float, closePrice: String, rose: Float) = ShareProductData().apply {
        symbol = name
        baseSymbol = name
        comment = "$name CFD"
        this.bid = bid
        this.ask = ask
        digits = 5
        this.closePrice = closePrice
        this.rose = rose
        enable = "2"
    }

    private fun rows(tabType: Int, items: ArrayList<ShareProductData>): RecyclerView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = CommentItem(activity, items, tabType)
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun RecyclerView.text(row: Int, id: Int) =
        findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun classicRowsShowTheChangeOnlyForSymbolsWithAClosePrice() {
        val list = rows(0, arrayListOf(symbol("EURUSD", 1.1f, 1.10015f, "1.09", 0.92f), symbol("GBPUSD", 1.25f, 1.2502f, "", 0f)))
        assertEquals("1.10000", list.text(0, R.id.tvClassicBid))
        assertEquals("+0.92%", list.text(0, R.id.tvClassicRose))
        // No close price: the change is unknown, shown as "--" without a sign or percent.
        assertEquals("--", list.text(1, R.id.tvClassicRose))
    }

    @Test
    fun buySellRowsShowBidAskAndTheSpreadInPoints() {
        val list = rows(1, arrayListOf(symbol("EURUSD", 1.1f, 1.10015f, "1.09", 0.92f)))
        assertEquals("1.10000", list.text(0, R.id.tvBuySellBid))
        assertEquals("1.10015", list.text(0, R.id.tvBuySellAsk))
        assertEquals("15", list.text(0, R.id.tvBuySellSpread))
    }
}
