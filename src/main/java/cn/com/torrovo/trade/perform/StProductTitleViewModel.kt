package cn.com.torrovo.trade.perform

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import unnamed.ShareDataManager

/**
 * A null, empty or unmatched symbol uses the fallback. The result is null when no product
 * qualifies.
 */
class StProductTitleViewModel : BaseViewModel() {

    // Falls back to the first enabled product whose market is open
    fun findProduct(targetSymbol: String?): ShareProductData? =
        targetSymbol?.takeIf { it.isNotEmpty() }
            ?.let { s -> ShareDataManager.fetchShareProducts().firstOrNull { it.symbol == s } }
            ?: ShareDataManager.fetchShareProducts().firstOrNull { it.enable == "2" && !it.marketClose }
}
