/*
 * RecyclerView adapter that lists account platforms and tracks one selected row. Each bind shows
 * the item's first image, its display name, and a badge, label and description chosen from the
 * lowercased platform name. It also gives the selected row a different background. A click on an
 * unselected row calls the listener and then stores the new selection. Backgrounds change only
 * when rows are bound again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.data.account.Image;
import cn.com.torrovo.data.account.PlatFormAccountDataOld;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class ImageTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Elements are cast to PlatFormAccountDataOld.Obj when bound, and getItemCount reads the
     * list's size, so the list must not be null.
     */
    public ArrayList items;
    /**
     * May be null, and then a click only updates the selection.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Adapter position of the highlighted row. It starts at 0, so the first row is highlighted
     * until setSelectedPosition or a click changes it.
     */
    public int selectedPosition;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up every child view of item_rcy_account_platform once, when the holder is created, so
     * binding a recycled row does not search the view tree again.
     */
    public static final class PlatformViewHolder extends RecyclerView.ViewHolder {
        public final TextView description;
        public final ImageView icon;
        public final TextView label;
        public final TextView name;
        public final ImageView newBadge;
        public final LinearLayout accountTypeLayout;

        public PlatformViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.ivIcon);
            this.name = (TextView) view.findViewById(R.id.tvName);
            this.newBadge = (ImageView) view.findViewById(R.id.iv_new);
            this.accountTypeLayout = (LinearLayout) view.findViewById(R.id.llAccountType);
            this.label = (TextView) view.findViewById(R.id.tvLabel);
            this.description = (TextView) view.findViewById(R.id.tvDesc);
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final ImageView getNewBadge() {
            return this.newBadge;
        }

        public final LinearLayout getAccountTypeLayout() {
            return this.accountTypeLayout;
        }

        public final TextView getDescription() {
            return this.description;
        }

        public final TextView getLabel() {
            return this.label;
        }

        public final TextView getName() {
            return this.name;
        }
    }

    public ImageTypeAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public void bindItem(PlatformViewHolder holder, int position) {
        String platformName;
        PlatFormAccountDataOld.Obj obj = (PlatFormAccountDataOld.Obj) ListUtils.getOrNull(this.items, position);
        List<Image> listImage;
        Image image;
        String imgUrl;
        // The icon URL comes from the first image only. A null item, a null image list or a null
        // first image gives a null URL, which is still passed to the loader.
        if (obj != null && (listImage = obj.getListImage()) != null && (image = (Image) ListUtils.getOrNull(listImage, 0)) != null) {
            imgUrl = image.getImgUrl();
        } else {
            imgUrl = null;
        }
        ImageLoader2.load(this.context, imgUrl, holder.getIcon());
        // A null item sets the name text to null.
        holder.getName().setText(obj == null ? null : obj.getDisplayPlatFormName());
        if (obj == null || (platformName = obj.getPlatFormName()) == null) {
            platformName = null;
        } else {
            // Lowercasing lets "MT5", "Mt5" and "mt5" all reach the same case below. The default
            // locale is used for the conversion.
            platformName = platformName.toLowerCase(Locale.getDefault());
        }
        if (platformName != null) {
            switch (platformName) {
                case "mt4":
                    // INVISIBLE still keeps the label's space in the layout.
                    holder.getNewBadge().setVisibility(View.GONE);
                    holder.getLabel().setVisibility(View.INVISIBLE);
                    holder.getDescription().setText(this.context.getString(R.string.basic_trading_account));
                    break;
                // Unlike mt4, this case sets both text and background on the label, because a
                // recycled holder may have been showing a different label.
                case "mt5":
                    holder.getNewBadge().setVisibility(View.GONE);
                    holder.getLabel().setVisibility(View.VISIBLE);
                    holder.getLabel().setText(this.context.getString(R.string.recommended));
                    holder.getLabel().setBackgroundResource(R.drawable.shape_solid_ce35728_top_r10);
                    holder.getDescription().setText(this.context.getString(R.string.advanced_trading_account));
                    break;
                case "mts":
                    holder.getNewBadge().setVisibility(View.VISIBLE);
                    holder.getLabel().setVisibility(View.VISIBLE);
                    holder.getLabel().setText(this.context.getString(R.string.popular));
                    holder.getLabel().setBackgroundResource(R.drawable.shape_solid_c034854_top_r10);
                    holder.getDescription().setText(this.context.getString(R.string.copy_trading_account));
                    break;
                // Names matching no case change none of the badge, label or description, so those
                // views keep whatever an earlier bind of this holder set.
                default:
                    break;
            }
        }

        // The background is set in both branches so that a recycled holder never keeps the
        // selected look from another position.
        if (this.selectedPosition == position) {
            holder.getAccountTypeLayout().setBackgroundResource(R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10);
        } else {
            holder.getAccountTypeLayout().setBackgroundResource(R.drawable.draw_shape_stroke_c331e1e1e_c33ffffff_r10);
        }

        // The lambda captures the position passed to this bind. A tap on the row that is already
        // selected only reports the click to analytics.
        holder.itemView.setOnClickListener(view -> {
            if (position == this.selectedPosition) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The listener runs before selectedPosition changes, so during the callback the
            // adapter still holds the previous selection.
            OnItemClickListener onItemClickListener = this.itemClickListener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
            this.selectedPosition = position;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView adds item views to the
        // parent itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_rcy_account_platform, parent, false);
        return new PlatformViewHolder(view);
    }

    /**
     * Only stores the value; rows show the new highlight when they are next bound.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made and it
        // always returns a PlatformViewHolder.
        bindItem((PlatformViewHolder) holder, position);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public final void setOnItemClickListener(@NotNull OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
