package unnamed

import cn.com.torrovo.data.wallet.ProductHold

/** Whether the product pays a platform bonus rate up to its cap, so its APR comes in tiers. */
fun ProductHold.formatBonusCondition(): Boolean = hasPlatformBonus == 1
