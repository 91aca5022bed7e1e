package unnamed

import kotlin.math.max
import kotlin.math.min

/**
 * The credit (bonus) share of a copy-trading allocation. Credit backs the account's equity in
 * proportion credit / equity, so an amount taken from the free margin carries that share of
 * credit and the rest is the copier's own balance.
 */
object CreditCalculator {

    /** The part of equity that credit backs, 0..1; nothing when the account has no equity. */
    private fun creditRatio(equity: Double, credit: Double): Double =
        if (equity <= 0.0) 0.0 else min(max(credit, 0.0), equity) / equity

    /**
     * What an open account can still allocate: equity less the margin its positions hold and less
     * any floating profit (a gain not yet closed cannot be allocated; a loss already lowers
     * equity). Never below 0.
     */
    @JvmStatic
    fun getAvailableBalance(equity: Double, margin: Double, credit: Double, profit: Double): Double =
        (equity - margin - max(profit, 0.0)).coerceAtLeast(0.0)

    /** The credit share of [allowedMargin]. */
    @JvmStatic
    fun getAvailableCredit(allowedMargin: Double, equity: Double, credit: Double): Float =
        (allowedMargin.coerceAtLeast(0.0) * creditRatio(equity, credit)).toFloat()

    /** The credit share of an [amount] (a decimal string) allocated from the account. */
    @JvmStatic
    fun getUsedCredit(amount: String?, equity: Double, credit: Double): Double =
        amount.toDoubleOrDefault().coerceAtLeast(0.0) * creditRatio(equity, credit)

    /** The balance share of an [amount] (a decimal string): what is left once its credit share is taken. */
    @JvmStatic
    fun calcMaxAllocation(amount: String?, equity: Double, credit: Double): Double =
        (amount.toDoubleOrDefault().coerceAtLeast(0.0) - getUsedCredit(amount, equity, credit)).coerceAtLeast(0.0)

    /** What a copy can give back at most: its equity less the margin its open positions hold. */
    @JvmStatic
    fun calcRemovableBase(equity: Double, marginUsed: Double): Double = (equity - marginUsed).coerceAtLeast(0.0)

    /** What can leave a copy so that its balance and credit still cover the minimum follow amount. */
    @JvmStatic
    fun calcRemovableLimit(balance: Double, usedCredit: Double, minFollowAmount: Double): Double =
        (balance + usedCredit - minFollowAmount).coerceAtLeast(0.0)

    /** The balance share of a [removable] amount of a copy whose equity holds [usedCredit] of credit. */
    @JvmStatic
    fun calcRemovableRatio(removable: Double, equity: Double, usedCredit: Double): Float =
        (removable.coerceAtLeast(0.0) * (1 - creditRatio(equity, usedCredit))).toFloat()
}
