/*
 * Lists platform account types in a RecyclerView as tappable icons, one per entry of accountTypes,
 * and marks one of them as selected. bindAccountType loads each entry's first image and picks the
 * selected or plain background by comparing the row position with selectedPosition. Tapping the
 * icon of a different row stores its position and reports it to the optional listener. The
 * backgrounds change only when the rows are bound again.
 */
package cn.com.torrovo.page.user.openAccountThird;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.data.account.ImageXX;
import cn.com.torrovo.data.account.PlatFormAccountType;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ListUtils;
import unnamed.ImageLoader2;

public final class AccountTypeAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List<PlatFormAccountType> accountTypes;
    /**
     * Starts at 0, so the first row is drawn as selected until setSelectedPosition or a tap
     * changes it.
     */
    public int selectedPosition = 0;
    public AccountTypeAdapter.OnAccountTypeSelectedListener listener;

    public AccountTypeAdapter(Context context, List<PlatFormAccountType> accountTypes) {
        this.context = context;
        this.accountTypes = accountTypes;
    }



    @Override
    public AccountTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountTypeViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_acount_type, parent, false)
        );
    }

    public void bindAccountType(AccountTypeViewHolder holder, int position) {
        PlatFormAccountType type = ListUtils.getOrNull(accountTypes, position);
        // A missing entry leaves the row untouched, so a recycled holder keeps the image,
        // background and click handler from its previous bind.
        if (type  == null){
            return;
        }

        // Stays null when the type has no image list or no first image; the loader is then given a
        // null URL.
        String imgUrl = null;
        List<ImageXX> images = type.getListImage();
        if (images != null) {
            ImageXX image = ListUtils.getOrNull(images, 0);
            if (image != null) {
                imgUrl = image.getImgUrl();
            }
        }
        ImageLoader2.load(context, imgUrl, holder.getIcon());

        // 设置选中状态的背景
        if (selectedPosition == position) {
            holder.getContainer().setBackgroundResource(R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10);
        } else {
            holder.getContainer().setBackgroundResource(R.drawable.draw_shape_stroke_c331e1e1e_c33ffffff_r10);
        }

        holder.getIcon().setOnClickListener(view -> {
            // A repeat tap on the already selected row is only tracked, so the listener hears each
            // change just once.
            if (selectedPosition == position) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            selectedPosition = position;
            if (listener != null) {
                listener.onAccountTypeSelected(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAccountType((AccountTypeViewHolder) holder,position);
    }



    @Override
    public int getItemCount() {
        // accountTypes must not be null; its size is the row count.
        return accountTypes.size();
    }

    /**
     * Only stores the value; rows show it once they are bound again, e.g. after a notify call.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final void setOnItemClickListener(@NotNull AccountTypeAdapter.OnAccountTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAccountTypeSelectedListener {
        void onAccountTypeSelected(int position);
    }

    public static final class AccountTypeViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final LinearLayout container;

        public AccountTypeViewHolder(View Item) {
            super(Item);
            icon = Item.findViewById(R.id.ivAccountType);
            container = Item.findViewById(R.id.llAccountType);
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final LinearLayout getContainer() {
            return this.container;
        }
    }
}
