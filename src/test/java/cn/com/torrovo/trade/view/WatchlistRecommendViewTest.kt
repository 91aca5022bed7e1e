package cn.com.torrovo.trade.view

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.data.init.ShareProductData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The empty watchlist's recommendations: all picked at first, a tap unpicks one, the add button hands on the rest. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchlistRecommendViewTest {

    @Test
    fun theAddButtonHandsOnTheProductsStillPicked() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val view = WatchlistRecommendView(activity)
        activity.setContentView(view)
        val products = (1..8).map { n -> ShareProductData().apply { symbol = "SYM$n"; rose = n - 4f } }
        view.setData(ArrayList(products))

        val grid = view.findViewById<RecyclerView>(R.id.rvProducts)
        idleUntil("the grid laid out no rows", stepMillis = 10) { grid.childCount > 0 && grid.getChildAt(0).height > 0 }
        assertEquals("at most six are shown", 6, grid.adapter!!.itemCount)
        view.tapShown("SYM2")

        var added: List<String>? = null
        view.setAddButtonListener { list -> added = list.map { it.symbol } }
        view.tapShown(activity.getString(R.string.add_to_watchlist))
        assertEquals(listOf("SYM1", "SYM3", "SYM4", "SYM5", "SYM6"), added)
        assertFalse("the shown products are copies", products.any { it.isOptionSelected })
    }
}
