package unnamed

import cn.com.torrovo.data.wallet.WalletHomeData

/** Checks on the wallet home data that decide what the funding tab offers. */
object WalletHomeChecker {

    /** The available balance has a part only the card can spend (above zero), which its info icon explains. */
    fun isInfoEnabled(data: WalletHomeData): Boolean =
        (data.totalFiatBenefitsAvailableBalance?.toBigDecimalOrNull()?.signum() ?: 0) > 0
}
