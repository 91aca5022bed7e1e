package unnamed

import cn.com.torrovo.signals.stsignal.adapter.hover.HoverAdapter
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * A strategy's offers: each offer's header (its number and whether it is active; a tap folds it)
 * over the row of its settings. Headers hover at the top of the list.
 */
class StrategyOffersAdapter : BaseNodeAdapter(), LoadMoreModule, HoverAdapter {

    private class HeaderProvider : OfferHeaderAdapter() {
        override fun getStatusBackgroundRes(): Int = backgroundRes
    }

    private class ContentProvider : StrategyOffersItem()

    override var hoverListener: HoverAttachListener? = null
        private set

    init {
        addNodeProvider(HeaderProvider())
        addNodeProvider(ContentProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int =
        if (data[position] is StrategyOfferNode) HEADER else CONTENT

    override fun isHoverType(viewType: Int): Boolean = viewType == HEADER

    fun setOnHoverAttachListener(listener: HoverAttachListener?) {
        hoverListener = listener
    }

    private companion object {
        const val HEADER = 0
        const val CONTENT = 1
    }
}
