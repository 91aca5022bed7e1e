/*
 * Binds offer header rows in a node list. Each row shows the offer number as its title and an
 * activated or deactivated status with its own text color and background, and its arrow is rotated
 * 180 degrees while the node is expanded. A click runs the base handling and then asks the
 * attached node adapter to expand or collapse that position. The active and inactive colors are
 * read from the context on first use, and subclasses supply only the background for the
 * deactivated status.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import cn.com.torrovo.R;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class OfferHeaderAdapter extends BaseNodeProvider {
    /**
     * Resolved from the provider's context on the first getValue, not in the constructor.
     */
    public final LazyValue<Integer> activeColorLazy;
    public final int backgroundRes;
    public final LazyValue<Integer> inactiveColorLazy;
    public final int layoutRes;
    /**
     * Returned as the item view type; it starts at 0 and is not assigned in this class.
     */
    public int spanSize;

    public OfferHeaderAdapter() {
        this.backgroundRes = R.drawable.draw_shape_ce8e8e8_c414348_r100;
        this.activeColorLazy = LazyFactory.create(() -> resolveActiveColor(this));
        this.inactiveColorLazy = LazyFactory.create(() -> resolveInactiveColor(this));
        this.layoutRes = R.layout.item_st_strategy_offers_header;
    }

    public static final int resolveActiveColor(OfferHeaderAdapter adapter) {
        return adapter.getContext().getColor(R.color.c00c79c);
    }


    public static final int resolveInactiveColor(OfferHeaderAdapter adapter) {
        // Read from a theme attribute rather than from a color resource.
        return ContextColorUtils.getAttrColor(adapter.getContext(), R.attr.color_ca61e1e1e_c99ffffff);
    }

    public abstract int getStatusBackgroundRes();

    @Override
    public void convert(BaseViewHolder holder, BaseNode item, List<?> payloads) {
        super.convert(holder, item, payloads);
        if (item instanceof StrategyOfferNode) {
            ((ImageView) holder.getView(R.id.ivArrow)).setRotation(((StrategyOfferNode) item).isExpanded() ? 180.0f : 0.0f);
        }
    }

    public final int getActiveColor() {
        // Unboxes the lazily stored Integer; the first call resolves it from the context.
        return ((Number) this.activeColorLazy.getValue()).intValue();
    }

    public final int getInactiveColor() {
        return ((Number) this.inactiveColorLazy.getValue()).intValue();
    }

    @Override
    public int getItemViewType() {
        return this.spanSize;
    }

    @Override
    public int getLayoutId() {
        return this.layoutRes;
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, BaseNode data, int position) {
        onItemClicked(baseViewHolder, view, data, position);
    }

    /**
     * The base click handling runs first, then the node at position toggles. With no adapter
     * attached, nothing toggles.
     */
    public void onItemClicked(BaseViewHolder baseViewHolder, View view, BaseNode data, int position) {
        super.onClick(baseViewHolder, view, data, position);
        BaseNodeAdapter nodeAdapter = getAdapter();
        if (nodeAdapter != null) {
            nodeAdapter.expandOrCollapse(position, false, false, "refresh");
        }
    }


    @Override
    public void convert(BaseViewHolder holder, BaseNode item) {
        if (item instanceof StrategyOfferNode) {
            // The title is the localized offer string, a space, and the offer number; for example,
            // "Offer 3" when the string is "Offer" and the number is 3.
            holder.setText(R.id.tvTitle, getContext().getString(R.string.offer) + " " + ((StrategyOfferNode) item).getOffer().getOfferNo());
            // An active offer uses a fixed status background; an inactive one takes the subclass
            // background from getStatusBackgroundRes.
            if (((StrategyOfferNode) item).getOffer().getActiveUI()) {
                holder.setText(R.id.tvStatus, getContext().getString(R.string.activated)).setTextColor(R.id.tvStatus, getActiveColor()).setBackgroundResource(R.id.tvStatus, R.drawable.shape_c1f00c79c_r100);
            } else {
                holder.setText(R.id.tvStatus, getContext().getString(R.string.deactivated)).setTextColor(R.id.tvStatus, getInactiveColor()).setBackgroundResource(R.id.tvStatus, getStatusBackgroundRes());
            }
            ((ImageView) holder.getView(R.id.ivArrow)).setRotation(((StrategyOfferNode) item).isExpanded() ? 180.0f : 0.0f);
        }
    }
}
