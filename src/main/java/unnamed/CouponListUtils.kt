package unnamed

/**
 * The order of the deposit coupon lists: a list is sorted in place by the coupons' own order
 * (enabled first, then sooner expiry, then larger amount; see DepositCouponDetail.compareTo).
 */
object CouponListUtils {

    @JvmStatic
    fun <T : Comparable<T>> refresh(list: MutableList<T>) {
        list.sort()
    }
}
