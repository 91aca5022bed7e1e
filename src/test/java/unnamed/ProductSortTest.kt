package unnamed

import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The price-change sort of the quote lists: the button cycles none, down, up; symbols without a change stay last. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class ProductSortTest {

    private fun symbol(name: String, rose: Float, closePrice: String = "1.0") = ShareProductData().apply {
        symbol = name
        bid = 1.1f
        digits = 5
        this.rose = rose
        this.closePrice = closePrice
    }

    @Test
    fun theSortButtonCyclesDownUpNoneAndSymbolsWithoutAChangeStayLast() {
        SpManager.setTradeSortType(0)
        val states = mutableListOf<Int>()
        repeat(3) { ProductSortHelper.sortByPrice { states += it } }
        assertEquals(listOf(1, 2, 0), states)

        val list = arrayListOf(symbol("A", 0.5f), symbol("B", -1.2f), symbol("C", 0f, closePrice = ""), symbol("D", 2.0f))
        SpManager.setTradeSortType(1)
        ProductSortHelper.sortList(list)
        assertEquals(listOf("D", "A", "B", "C"), list.map { it.symbol })
        SpManager.setTradeSortType(2)
        ProductSortHelper.sortList(list)
        assertEquals(listOf("B", "A", "D", "C"), list.map { it.symbol })
    }
}
