/*
 * Expandable tree node for a strategy offer. It stores the offer and a fixed list of child nodes,
 * starts collapsed, and returns that same list whenever its children are requested.
 */
package unnamed;

import cn.com.torrovo.data.strategy.StrategyOfferBean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public final class StrategyOfferNode extends BaseExpandNode {

    public final List childNodes;
    public final StrategyOfferBean offer;

    public StrategyOfferNode(List childNodes, StrategyOfferBean offer) {
        this.childNodes = childNodes;
        this.offer = offer;
        // Nodes start collapsed, so their children stay hidden until expanded.
        setExpanded(false);
    }

    public final StrategyOfferBean getOffer() {
        return offer;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNodes;
    }
}
