package unnamed

import cn.com.torrovo.data.wallet.ProductHold
import com.scwang.smart.refresh.layout.api.RefreshLayout

/** The pull-to-refresh layout under the name the earn tab uses. */
typealias PullRefreshLayout = RefreshLayout

/** Whether the product pays a platform bonus rate up to its cap, so its APR comes in tiers. */
fun ProductHold.formatBonusCondition(): Boolean = hasPlatformBonus == 1
