package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.com.torrovo.R;
import cn.com.torrovo.data.account.ImageXX;
import cn.com.torrovo.data.account.PlatFormAccountType;

/**
 * The account types of the chosen platform, one image each; selectedPosition marks the chosen
 * row (-1: none).
 */
public class AccountTypeAdapter extends BaseRecyclerAdapter<PlatFormAccountType, BaseViewHolder> {

    public int selectedPosition;

    public AccountTypeAdapter() {
        super(R.layout.item_acount_type);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Changes which row is drawn selected; the caller refreshes the list. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder holder, PlatFormAccountType item) {
        List<ImageXX> images = item.getListImage();
        ImageXX image = images == null ? null : ListUtils.getOrNull(images, 0);
        ImageLoader2.load(getContext(), image == null ? null : image.getImgUrl(), (ImageView) holder.getView(R.id.ivAccountType));
        holder.setBackgroundResource(R.id.llAccountType, holder.getBindingAdapterPosition() == selectedPosition
                ? R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10
                : R.drawable.draw_shape_stroke_c331e1e1e_c33ffffff_r10);
    }
}
