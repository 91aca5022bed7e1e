package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.com.torrovo.R;
import cn.com.torrovo.data.account.Currency;
import cn.com.torrovo.data.account.ImageX;

/**
 * The currencies of the chosen account type, flag and name; selectedPosition marks the chosen
 * row (-1: none).
 */
public class CurrencyAdapter extends BaseRecyclerAdapter<Currency, BaseViewHolder> {

    public int selectedPosition;

    public CurrencyAdapter() {
        super(R.layout.item_acount_currency);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Changes which row is drawn selected; the caller refreshes the list. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder holder, Currency item) {
        List<ImageX> images = item.getListImage();
        ImageX image = images == null ? null : ListUtils.getOrNull(images, 0);
        ImageLoader2.load(getContext(), image == null ? null : image.getImgUrl(), (ImageView) holder.getView(R.id.ivAccountCurrency));
        holder.setText(R.id.tvCurrency, item.getCurrencyName() == null ? "" : item.getCurrencyName());
        holder.setBackgroundResource(R.id.llAccountType, holder.getBindingAdapterPosition() == selectedPosition
                ? R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10
                : R.drawable.draw_shape_stroke_c331e1e1e_c33ffffff_r10);
    }
}
