/*
 * Shows a list of BottomItemBean rows, each with a title and content. Every row shows a check box,
 * a right arrow or neither, according to one itemType shared by all rows. selectedIndex marks the
 * single checked row. A tap on a row or its check box moves the selection through
 * setSelectedIndex, which rebinds the old and new rows, and then passes the position and item to
 * onItemClick if one is set. Every tap, handled or not, also goes to the SensorsData click
 * tracker.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.dialog.BottomItemBean;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class BottomItemAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Must hold BottomItemBean objects, since bindItem casts each one. Must not be null, since
     * getItemCount reads its size.
     */
    public List items;
    /**
     * May stay null; the selection still changes on taps when no listener is set.
     */
    public Function2<? super Integer, Object, Unit> onItemClick;
    /**
     * Position of the checked row; bindItem checks a row only when its position equals this value.
     */
    public int selectedIndex;
    public BottomItemType itemType;

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView arrowView;

        public final CheckBox checkBox;

        public final TextView contentView;

        public final TextView titleView;

        public ItemViewHolder(View view) {
            super(view);
            this.checkBox = (CheckBox) view.findViewById(R.id.mCheckBox);
            this.arrowView = (AppCompatImageView) view.findViewById(R.id.ivArrowRight);
            this.titleView = (TextView) view.findViewById(R.id.tvTitle);
            this.contentView = (TextView) view.findViewById(R.id.tvContent);
        }

        public final AppCompatImageView getArrowView() {
            return this.arrowView;
        }

        public final CheckBox getCheckBox() {
            return this.checkBox;
        }

        public final TextView getContentView() {
            return this.contentView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    public BottomItemAdapter(Context context, List items, int selectedIndex, BottomItemType itemType) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.itemType = itemType;
    }

    public static final void onCheckBoxClick(BottomItemAdapter bottomItemAdapter, ItemViewHolder itemViewHolder, View view) {
        int position = itemViewHolder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            bottomItemAdapter.setSelectedIndex(position);
            // A CheckBox toggles itself on click, so tapping the box that is already checked would
            // uncheck it. setSelectedIndex does nothing for an unchanged index, so this call is
            // what keeps the box checked.
            itemViewHolder.getCheckBox().setChecked(true);
            Function2 listener = bottomItemAdapter.onItemClick;
            if (listener != null) {
                listener.invoke(Integer.valueOf(position), bottomItemAdapter.items.get(position));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static final void onItemViewClick(BottomItemAdapter bottomItemAdapter, ItemViewHolder itemViewHolder, View view) {
        int position = itemViewHolder.getBindingAdapterPosition();
        // NO_POSITION means the holder no longer maps to an adapter row, for example after a
        // removal before the next layout; the tap is then ignored except for tracking.
        if (position != RecyclerView.NO_POSITION) {
            bottomItemAdapter.setSelectedIndex(position);
            Function2 listener = bottomItemAdapter.onItemClick;
            if (listener != null) {
                listener.invoke(Integer.valueOf(position), bottomItemAdapter.items.get(position));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void bindItem(ItemViewHolder itemViewHolder, int position) {
        BottomItemBean bottomItemBean = (BottomItemBean) ListUtils.getOrNull(this.items, position);
        // With no item for the position, the method returns before touching the holder's views.
        if (bottomItemBean == null) {
            return;
        }
        Logger8.log("lwcccc", "position: " + position + ",selectIndex: " + this.selectedIndex + ",itemType: " + this.itemType + ", orderBean: " + bottomItemBean);
        // An unknown item type throws instead of leaving stale visibility.
        switch (this.itemType) {
            case WITHOUT_CHECKBOX_ARROW:
                itemViewHolder.getCheckBox().setVisibility(View.GONE);
                itemViewHolder.getArrowView().setVisibility(View.GONE);
                break;
            case WITH_ARROW:
                itemViewHolder.getCheckBox().setVisibility(View.GONE);
                itemViewHolder.getArrowView().setVisibility(View.VISIBLE);
                break;
            case WITH_CHECKBOX:
                itemViewHolder.getCheckBox().setVisibility(View.VISIBLE);
                itemViewHolder.getArrowView().setVisibility(View.GONE);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        itemViewHolder.getTitleView().setText(bottomItemBean.getTitle());
        itemViewHolder.getContentView().setText(bottomItemBean.getContent());
        // Set on every bind because recycled holders keep their previous checked state.
        itemViewHolder.getCheckBox().setChecked(this.selectedIndex == position);
        // The listeners capture the holder, not position, so a click uses the holder's current adapter
        // position.
        itemViewHolder.itemView.setOnClickListener(view -> BottomItemAdapter.onItemViewClick(this, itemViewHolder, view));
        itemViewHolder.getCheckBox().setOnClickListener(view -> BottomItemAdapter.onCheckBoxClick(this, itemViewHolder, view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public void bindItemWithPayloads(ItemViewHolder itemViewHolder, int position, List payloads) {
        // RecyclerView.Adapter's three-argument onBindViewHolder calls the two-argument one, so
        // payloads are ignored and the row goes through bindItem in full.
        super.onBindViewHolder(itemViewHolder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout root's parameters are resolved.
        return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_dialog_title_content_select_arrow, parent, false));
    }

    public final void setOnItemClickListener(Function2<? super Integer, Object, Unit> listener) {
        this.onItemClick = listener;
    }

    public final void setSelectedIndex(int index) {
        // Example: with row 2 selected, tapping row 5 stores 5 and notifies rows 2 and 5, which
        // rebind with row 2 unchecked and row 5 checked.
        if (this.selectedIndex != index) {
            int previousIndex = this.selectedIndex;
            this.selectedIndex = index;
            notifyItemChanged(previousIndex);
            notifyItemChanged(index);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((ItemViewHolder) holder, position, payloads);
    }
}
