package unnamed

import cn.com.torrovo.data.init.ShareAccountInfoData
import cn.com.torrovo.data.init.ShareProductData
import java.util.concurrent.CopyOnWriteArrayList

/** The trading data that the copy's pending-order change screen reads: quotes, the account and profit estimates. */
object SettingsUtil {
    @JvmStatic fun getProductList(): CopyOnWriteArrayList<ShareProductData> = ShareDataManager.getShareProducts()

    @JvmStatic fun getAccountData(): ShareAccountInfoData = ShareDataManager.getAccountInfo()

    /** The profit of [volume] lots opened now at [openPrice] and valued at the current quote (a buy at bid, a sell at ask). */
    @JvmStatic fun calculateFloatingProfit(product: ShareProductData, openPrice: String, volume: String, cmd: Int): Float =
        ShareDataManager.calculateProfit(product, openPrice, volume, cmd.toString())

    /** The profit of [volume] lots opened at [openPrice] and closed at [closePrice] (a take-profit or stop-loss level). */
    @JvmStatic fun estimateProfit(product: ShareProductData, openPrice: String, volume: String, cmd: Int, closePrice: String): Float =
        ShareDataManager.convertProfit(product, openPrice, volume, cmd.toString(), closePrice)
}
