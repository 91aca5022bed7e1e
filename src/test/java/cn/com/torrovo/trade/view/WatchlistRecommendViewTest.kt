package cn.com.torrovo.trade.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The empty watchlist's recommendations: all picked at first, a tap unpicks one, the add button hands on the rest. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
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
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, grid.measuredWidth, grid.measuredHeight)
        assertEquals("at most six are shown", 6, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        var added: List<String>? = null
        view.setAddButtonListener { list -> added = list.map { it.symbol } }
        view.findViewById<View>(R.id.tvAdd).performClick()
        assertEquals(listOf("SYM1", "SYM3", "SYM4", "SYM5", "SYM6"), added)
        assertFalse("the shown products are copies", products.any { it.isOptionSelected })
    }
}
