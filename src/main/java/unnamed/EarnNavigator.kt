package unnamed

/**
 * Opens the Earn home page (the products the wallet's earn tab offers) by its route; [source]
 * tells the page where it was opened from, as the product detail route's "source" does.
 */
object EarnNavigator {

    fun open(source: Int) {
        AppRouter.navigate("wallet/earn/EarnHomePage", mapOf("source" to source))
    }
}
