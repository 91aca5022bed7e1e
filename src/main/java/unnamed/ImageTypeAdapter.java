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

/**
 * Adapter for platform account type rows. One row at a time, the one at selectedPosition, gets the
 * highlighted background.
 */
public final class ImageTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList items;
    public OnItemClickListener itemClickListener;
    public int selectedPosition;

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public static final class PlatformViewHolder extends RecyclerView.ViewHolder {
        public final TextView description;
        public final ImageView icon;
        public final TextView label;
        public final TextView name;
        public final ImageView newBadge;
        public final LinearLayout accountTypeLayout;

        public PlatformViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ivIcon);
            this.icon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tvName);
            this.name = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.iv_new);
            this.newBadge = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.llAccountType);
            this.accountTypeLayout = (LinearLayout) findViewById4;
            View findViewById5 = view.findViewById(R.id.tvLabel);
            this.label = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.tvDesc);
            this.description = (TextView) findViewById6;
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
        String displayPlatFormName;
        // getOrNull gives null for an out-of-range position. Every later step then receives null
        // instead of throwing.
        PlatFormAccountDataOld.Obj obj = (PlatFormAccountDataOld.Obj) ListUtils.getOrNull(this.items, position);
        List<Image> listImage;
        Image image;
        String imgUrl;
        // Only the first image of the item is used. A null item, null list or empty list passes a
        // null URL to the loader.
        if (obj != null && (listImage = obj.getListImage()) != null && (image = (Image) ListUtils.getOrNull(listImage, 0)) != null) {
            imgUrl = image.getImgUrl();
        } else {
            imgUrl = null;
        }
        ImageLoader2.load(this.context, imgUrl, holder.getIcon());
        holder.getName().setText(obj == null ? null : obj.getDisplayPlatFormName());
        // The platform name is lower-cased with the default locale, so "MT5" and "mt5" select the
        // same branch.
        if (obj == null || (displayPlatFormName = obj.getPlatFormName()) == null) {
            displayPlatFormName = null;
        } else {
            displayPlatFormName = displayPlatFormName.toLowerCase(Locale.getDefault());
        }
        // Names other than mt4, mt5 and mts leave the badge, label and description exactly as they
        // were before this bind.
        if (displayPlatFormName != null) {
            switch (displayPlatFormName) {
                case "mt4":
                    // 8, 4 and 0 are View.GONE, View.INVISIBLE and View.VISIBLE. INVISIBLE still
                    // keeps the label's space in the layout.
                    holder.getNewBadge().setVisibility(8);
                    holder.getLabel().setVisibility(4);
                    holder.getDescription().setText(this.context.getString(R.string.basic_trading_account));
                    break;
                case "mt5":
                    holder.getNewBadge().setVisibility(8);
                    holder.getLabel().setVisibility(0);
                    holder.getLabel().setText(this.context.getString(R.string.recommended));
                    holder.getLabel().setBackgroundResource(R.drawable.shape_solid_ce35728_top_r10);
                    holder.getDescription().setText(this.context.getString(R.string.advanced_trading_account));
                    break;
                case "mts":
                    holder.getNewBadge().setVisibility(0);
                    holder.getLabel().setVisibility(0);
                    holder.getLabel().setText(this.context.getString(R.string.popular));
                    holder.getLabel().setBackgroundResource(R.drawable.shape_solid_c034854_top_r10);
                    holder.getDescription().setText(this.context.getString(R.string.copy_trading_account));
                    break;
                default:
                    break;
            }
        }

        // The background depends only on whether this row's position equals selectedPosition at
        // bind time.
        if (this.selectedPosition == position) {
            holder.getAccountTypeLayout().setBackgroundResource(R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10);
        } else {
            holder.getAccountTypeLayout().setBackgroundResource(R.drawable.draw_shape_stroke_c331e1e1e_c33ffffff_r10);
        }

        // The lambda captures the position passed to this bind, not the holder's current adapter
        // position.
        holder.itemView.setOnClickListener(view -> {
            int i = position;
            // Clicking the row that is already selected only records the click; the listener is
            // not called.
            if (i == this.selectedPosition) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The listener runs before selectedPosition changes, so inside onItemClick the field
            // still holds the previous selection.
            OnItemClickListener onItemClickListener = this.itemClickListener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
            // This only updates the field; row backgrounds change on their next bind.
            this.selectedPosition = position;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_rcy_account_platform, parent, false);
        return new PlatformViewHolder(view);
    }

    /**
     * Changes the highlighted row without rebinding; rows show the change only when they are bound
     * again.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // items must be non-null, or this throws NullPointerException.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates PlatformViewHolder, so this cast always succeeds.
        bindItem((PlatformViewHolder) holder, position);
    }

    public final void setOnItemClickListener(@NotNull OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
