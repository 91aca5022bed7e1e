/*
 * Binds drawing-toolbar items into rows built from one layout. Each row has a function icon, an
 * expand arrow and a root that can be dimmed. convert hands each item to bindItem. bindItem sets
 * the arrow and alpha shared by all rows, then branches on the item's subtype to load its icon and
 * fix it at 20 dp. setDimmed stores a flag that every later bind reads, then rebinds all rows so
 * the flag shows at once.
 */
package cn.com.torrovo.common.view.kchart.toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.myapplication.R;

import unnamed.ContextColorUtils;
import unnamed.NumberUtil;

public final class DrawingToolbarAdapter extends BaseQuickAdapter {
    public boolean dimmed;

    public DrawingToolbarAdapter() {
        super(R.layout.kline_item_drawing_toolbar);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item in the adapter's data must be a ToolbarItem, or this cast throws.
        bindItem(holder, (ToolbarItem) item);
    }

    /**
     * Copies the layout's current constraints, gives the child with iconId a fixed pixel size, and
     * writes the constraints back. The id must belong to a direct child of view.
     */
    public final void setIconSize(ConstraintLayout view, int iconId, int dimenWidth, int dimenHeight) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(view);
        constraintSet.constrainWidth(iconId, dimenWidth);
        constraintSet.constrainHeight(iconId, dimenHeight);
        constraintSet.applyTo(view);
    }

    public void bindItem(BaseViewHolder holder, ToolbarItem item) {
        // Only expandable items show the arrow. The image is still chosen for every row: pointing
        // down when expanded, up otherwise, resolved from the theme attribute.
        holder.setVisible(R.id.ivState, item.isExpandable());
        holder.setImageResource(R.id.ivState, ContextColorUtils.getAttrResId(getContext(), item.isExpanded() ? DrawToolsConfig.INSTANCE.getArrowDownIcon() : DrawToolsConfig.INSTANCE.getArrowUpIcon()));
        // Applies to the whole row, so rebinding after setDimmed fades or restores each item.
        holder.getView(R.id.clItemRoot).setAlpha(this.dimmed ? 0.5f : 1.0f);
        if (item instanceof ToolbarItem.HandleItem) {
            holder.setImageResource(R.id.ivFunction, ContextColorUtils.getAttrResId(getContext(), ((ToolbarItem.HandleItem) item).getIconResId()));
            View view = holder.getView(R.id.clItemRoot);
            setIconSize((ConstraintLayout) view, R.id.ivFunction, NumberUtil.dp2px(20).intValue(), NumberUtil.dp2px(20).intValue());
            return;
        }
        if (item instanceof ToolbarItem.PaintColorItem) {
            ToolbarItem.PaintColorItem paintColorItem = (ToolbarItem.PaintColorItem) item;
            // A drawable id, unlike the other icons, so it is not resolved through the theme.
            holder.setImageResource(R.id.ivFunction, paintColorItem.getIconResId());
            View view = holder.getView(R.id.clItemRoot);
            setIconSize((ConstraintLayout) view, R.id.ivFunction, NumberUtil.dp2px(20).intValue(), NumberUtil.dp2px(20).intValue());
            ((ImageView) holder.getView(R.id.ivFunction)).setColorFilter(paintColorItem.getColor());
            ((ImageView) holder.getView(R.id.ivFunction)).setImageTintList(ColorStateList.valueOf(paintColorItem.getColor()));
        } else {
            if (item instanceof ToolbarItem.LineThicknessItem) {
                holder.setImageResource(R.id.ivFunction, ContextColorUtils.getAttrResId(getContext(), ((ToolbarItem.LineThicknessItem) item).getIconResId()));
                View view = holder.getView(R.id.clItemRoot);
                setIconSize((ConstraintLayout) view, R.id.ivFunction, NumberUtil.dp2px(20).intValue(), NumberUtil.dp2px(20).intValue());
                return;
            }
            if (!(item instanceof ToolbarItem.DeleteItem)) {
                // Any ToolbarItem subtype not handled above ends the bind with this exception.
                throw new kotlin.NoWhenBranchMatchedException();
            }
            holder.setImageResource(R.id.ivFunction, ContextColorUtils.getAttrResId(getContext(), ((ToolbarItem.DeleteItem) item).getIconResId()));
            View view = holder.getView(R.id.clItemRoot);
            setIconSize((ConstraintLayout) view, R.id.ivFunction, NumberUtil.dp2px(20).intValue(), NumberUtil.dp2px(20).intValue());
        }
    }

    public final void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        // Forces every visible row to rebind, because the alpha is applied only in bindItem.
        notifyDataSetChanged();
    }
}
