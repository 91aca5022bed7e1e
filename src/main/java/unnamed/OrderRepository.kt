package unnamed

import android.content.Context
import cn.com.torrovo.data.init.ShareAccountInfoData
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import cn.com.torrovo.data.init.StShareAccountInfoData
import cn.com.torrovo.data.init.StShareStrategyData
import java.util.concurrent.CopyOnWriteArrayList

/** The trade screens' reach into the shared quote, order and account data ([ShareDataManager]) and the copy-trading session. */
object OrderRepository {

    @JvmStatic fun getProductList(): CopyOnWriteArrayList<ShareProductData> = ShareDataManager.getShareProducts()
    @JvmStatic fun getShareProductList(): CopyOnWriteArrayList<ShareProductData> = ShareDataManager.getShareProducts()
    @JvmStatic fun getSymbolList(): CopyOnWriteArrayList<ShareProductData> = ShareDataManager.getShareProducts()

    @JvmStatic fun getProductGroupList(): CopyOnWriteArrayList<ShareProductGroupsData> = ShareDataManager.getShareProductGroups()
    @JvmStatic fun getShareProductGroupList(): CopyOnWriteArrayList<ShareProductGroupsData> = ShareDataManager.getShareProductGroups()
    @JvmStatic val groupList: CopyOnWriteArrayList<ShareProductGroupsData> get() = ShareDataManager.getShareProductGroups()

    /** The category's display name ("Forex", "Share CFDs", …). */
    @JvmStatic fun getGroupTitle(context: Context, group: String): String = ShareDataManager.getCategoryName(context, group)

    @JvmStatic fun getOrderList(): CopyOnWriteArrayList<ShareOrderData> = ShareDataManager.getShareOrders()
    @JvmStatic fun getOrders(): CopyOnWriteArrayList<ShareOrderData> = ShareDataManager.getShareOrders()
    @JvmStatic fun getShareOrderList(): CopyOnWriteArrayList<ShareOrderData> = ShareDataManager.getShareOrders()
    @JvmStatic fun positions(): CopyOnWriteArrayList<ShareOrderData> = ShareDataManager.getShareOrders()
    @JvmStatic fun shareOrderList(): CopyOnWriteArrayList<ShareOrderData> = ShareDataManager.getShareOrders()

    /** The watchlist. */
    @JvmStatic fun collectedProducts(): CopyOnWriteArrayList<ShareProductData> = ShareDataManager.getSpareList()
    @JvmStatic fun selectedSymbols(): CopyOnWriteArrayList<ShareProductData> = ShareDataManager.getSpareList()
    @JvmStatic val selectedList: CopyOnWriteArrayList<ShareProductData> get() = ShareDataManager.getSpareList()

    @JvmStatic fun followStrategies(): CopyOnWriteArrayList<StShareStrategyData> = ShareDataManager.getShareStrategies()

    @JvmStatic fun accountInfo(): ShareAccountInfoData = ShareDataManager.getAccountInfo()
    @JvmStatic fun stAccountInfo(): StShareAccountInfoData = ShareDataManager.getStAccountInfo()
    @JvmStatic fun getAccountInfo(): ShareAccountInfoData = ShareDataManager.getAccountInfo()
    @JvmStatic fun getStAccountInfo(): StShareAccountInfoData = ShareDataManager.getStAccountInfo()

    /** The profit in the account currency of [volume] lots opened at [openPrice] and closed at [closePrice]. */
    @JvmStatic
    fun calculateProfit(product: ShareProductData, openPrice: String, volume: String, orderType: String, closePrice: String): Float =
        ShareDataManager.convertProfit(product, openPrice, volume, orderType, closePrice)

    /**
     * What the spread costs at once: the profit of [volume] lots of [orderType] ("0" buy, "1" sell)
     * opened at [openPrice] and closed at once on the other side of the quote (a buy at the bid, a
     * sell at the ask), in the account currency; zero or less.
     */
    @JvmStatic
    fun calculateSpreadCharge(product: ShareProductData, openPrice: String, volume: String, orderType: String): Float =
        calculateProfit(product, openPrice, volume, orderType,
            (if (MarginCalculator.isBuyOrder(orderType)) product.bid else product.ask).toString())
}
