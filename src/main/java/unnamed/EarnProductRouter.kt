package unnamed

/** Opens an earn product's page (the route the earn tab opens a holding's detail by). */
object EarnProductRouter {

    fun open(productNo: String) {
        AppRouter.navigate("wallet/earn/EarnProductDetailPage", mapOf("productNo" to productNo))
    }
}
