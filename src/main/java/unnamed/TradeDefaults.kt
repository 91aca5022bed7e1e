package unnamed

/**
 * The trade screens' defaults: [defaultSymbol] is the symbol a screen opens on when it was given
 * none, the first product of the app's product list that is open for trading ("2"), or "" before
 * the products are loaded.
 */
class TradeDefaults private constructor() {

    val defaultSymbol: String
        get() = ShareDataManager.getSymbolList().firstOrNull { "2" == it.enable }?.symbol.orEmpty()

    companion object {
        @JvmStatic
        val instance: TradeDefaults by lazy { TradeDefaults() }
    }
}
