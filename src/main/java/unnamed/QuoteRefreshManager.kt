package unnamed

import cn.com.torrovo.data.enums.EnumInitStep

/** Fetches the products and their quotes again (after a price was reported as misquoted). */
class QuoteRefreshManager private constructor() {

    fun refreshQuotes() = AppInitManager.runStep(EnumInitStep.PRODUCT)

    companion object {
        val instance: QuoteRefreshManager by lazy { QuoteRefreshManager() }
    }
}
