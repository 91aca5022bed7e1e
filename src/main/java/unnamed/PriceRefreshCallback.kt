package unnamed

/**
 * The older order screen's refresh hook: registered with [PriceRefreshManager], it reloads its
 * symbol's data ([loadProductData]) on each beat of the quote refresh.
 */
interface PriceRefreshCallback : AccountCallback {
    fun loadProductData()

    override fun onCallback() = loadProductData()
}
