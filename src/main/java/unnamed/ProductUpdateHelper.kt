package unnamed

import cn.com.torrovo.data.init.ShareProductData
import org.greenrobot.eventbus.EventBus

/**
 * Applies a watchlist (collect) change to the local spare list: type 1 adds the products not yet
 * in it, any other type removes the products with the same symbols. Watchlist screens are told to
 * refresh afterwards.
 */
object ProductUpdateHelper {

    @JvmStatic
    fun update(type: Int, list: List<ShareProductData>) {
        val spareList = ShareDataManager.getSpareList()
        if (type == 1) {
            list.filter { product -> spareList.none { it.symbol == product.symbol } }
                .forEach { spareList.add(it) }
        } else {
            spareList.removeAll { product -> list.any { it.symbol == product.symbol } }
        }
        EventBus.getDefault().post("optional_product_list_update")
    }
}
