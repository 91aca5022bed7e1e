/*
 * Binds account-platform items into the item_open_lv1_acco_plat row layout. Each row shows the
 * platform icon and display name, then tips, a label and a description chosen from the platform
 * name, and a background that marks the selected row. convert casts the generic item to
 * PlatFormAccountDataOld.Obj and hands it to convertItem. selectedPosition is set from outside and
 * decides which row gets the highlighted background.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.R;
import cn.com.torrovo.data.account.Image;
import cn.com.torrovo.data.account.PlatFormAccountDataOld;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public abstract class PlatformAccountAdapter extends BaseRecyclerAdapter<Object, BaseViewHolder> {

    /**
     * An int field starts at 0, so the row at adapter position 0 is drawn as selected until
     * another index is set.
     */
    public int selectedPosition;

    public PlatformAccountAdapter() {
        super(R.layout.item_open_lv1_acco_plat);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items of any other type throw ClassCastException here.
        convertItem(holder, (PlatFormAccountDataOld.Obj) item);
    }

    public void convertItem(BaseViewHolder holder, PlatFormAccountDataOld.Obj item) {
        Context context = getContext();
        List<Image> listImage = item.getListImage();
        // Only the first image is used. A null list gives a null image, and so a null URL is
        // passed to ImageLoader2.
        Image image = listImage == null ? null : (Image) ListUtils.get(listImage, 0);
        ImageLoader2.load(context, image == null ? null : image.getImgUrl(), (ImageView) holder.getView(R.id.iv_plat_icon));

        holder.setText(R.id.tv_name, item.getDisplayPlatFormName());
        // Matching ignores case under the default locale, so "MT5" becomes "mt5". A null name
        // becomes "" and, like any unlisted name, matches no case. The tip, label and description
        // views then keep whatever an earlier item left in the recycled holder.
        switch (item.getPlatFormName() != null ? item.getPlatFormName().toLowerCase(Locale.getDefault()) : "") {
            case "mt4":
                // Title and content come from the per-platform getters of getPlatTypeTitle,
                // guarded against a null title object. mt4 alone hides the label instead of
                // setting its text and background.
                holder.setText(R.id.tv_assets_tip, StringUtils.orDefault(item.getPlatTypeTitle() == null ? null : item.getPlatTypeTitle().getMt4Title()))
                        .setText(R.id.tv_support_tip, StringUtils.orDefault(item.getPlatTypeTitle() == null ? null : item.getPlatTypeTitle().getMt4Content()))
                        .setVisible(R.id.tvLabel, false)
                        .setText(R.id.tvDesc, getContext().getString(R.string.basic_trading_account));
                break;
            case "mt5":
                holder.setText(R.id.tv_assets_tip, StringUtils.orDefault(item.getPlatTypeTitle() == null ? null : item.getPlatTypeTitle().getMt5Title()))
                        .setText(R.id.tv_support_tip, StringUtils.orDefault(item.getPlatTypeTitle() == null ? null : item.getPlatTypeTitle().getMt5Content()))
                        .setText(R.id.tvLabel, getContext().getString(R.string.recommended))
                        .setVisible(R.id.tvLabel, true)
                        .setBackgroundResource(R.id.tvLabel, R.drawable.shape_solid_ce35728_top_r10)
                        .setText(R.id.tvDesc, getContext().getString(R.string.advanced_trading_account));
                break;
            case "mts":
                holder.setText(R.id.tv_assets_tip, StringUtils.orDefault(item.getPlatTypeTitle() == null ? null : item.getPlatTypeTitle().getMtsTitle()))
                        .setText(R.id.tv_support_tip, StringUtils.orDefault(item.getPlatTypeTitle() == null ? null : item.getPlatTypeTitle().getMtsContent()))
                        .setText(R.id.tvLabel, getContext().getString(R.string.popular))
                        .setVisible(R.id.tvLabel, true)
                        .setBackgroundResource(R.id.tvLabel, R.drawable.shape_solid_c034854_top_r10)
                        .setText(R.id.tvDesc, getContext().getString(R.string.copy_trading_account));
                break;
            case "vts":
                holder.setText(R.id.tv_assets_tip, StringUtils.orDefault(item.getPlatTypeTitle() == null ? null : item.getPlatTypeTitle().getVtsTitle()))
                        .setText(R.id.tv_support_tip, StringUtils.orDefault(item.getPlatTypeTitle() == null ? null : item.getPlatTypeTitle().getVtsContent()))
                        .setText(R.id.tvLabel, getContext().getString(R.string.self_developed))
                        .setVisible(R.id.tvLabel, true)
                        .setBackgroundResource(R.id.tvLabel, R.drawable.shape_solid_c034854_top_r10)
                        .setText(R.id.tvDesc, getContext().getString(com.brand.config.R.string.brand_trading_system));
                break;
        }
        // Compares against the holder's current binding position, so the highlight follows
        // selectedPosition rather than the item itself.
        holder.itemView.setBackground(ContextCompat.getDrawable(getContext(), selectedPosition == holder.getBindingAdapterPosition() ? R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10 : R.drawable.draw_shape_stroke_c331e1e1e_c33ffffff_r10));
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int position) {
        // Only stores the index; rows pick up the new background the next time they are bound.
        this.selectedPosition = position;
    }
}
