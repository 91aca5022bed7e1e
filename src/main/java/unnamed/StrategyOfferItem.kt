package unnamed

import cn.com.torrovo.data.strategy.StrategyOfferBean
import com.chad.library.adapter.base.entity.node.BaseNode

/** The content row under a strategy offer's node: the offer's settings, edited in place in [bean]. */
class StrategyOfferItem(data: StrategyOfferBean) : BaseNode() {
    val bean: StrategyOfferBean = data

    /** The same offer under the name the offers page reads. */
    val offer: StrategyOfferBean get() = bean

    override val childNode: MutableList<BaseNode>? = null
}
