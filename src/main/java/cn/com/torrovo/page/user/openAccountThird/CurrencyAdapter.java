/*
 * Lists currencies in a RecyclerView, each row showing a flag image and a name, and marks one row
 * as selected. bindCurrency reads the entry's first image URL and its name, falling back to null
 * and to an empty string. It then sets the selected or plain background by comparing the position
 * with selectedPosition. Tapping the flag of a different row stores its position and reports it to
 * the optional OnCurrencySelectedListener; the backgrounds change only when the rows are bound
 * again. Unlike AccountTypeAdapter, a row is still fully bound when its entry is missing.
 */
package cn.com.torrovo.page.user.openAccountThird;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.data.account.Currency;
import cn.com.torrovo.data.account.ImageX;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ListUtils;
import unnamed.ImageLoader2;

public final class CurrencyAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List<Currency> currencies;
    /**
     * Starts at 0, so the first currency is drawn as selected until a tap or setSelectedPosition
     * changes it.
     */
    public int selectedPosition = 0;
    public OnCurrencySelectedListener listener;

    public CurrencyAdapter(Context context, List<Currency> currencies) {
        this.context = context;
        this.currencies = currencies;
    }

    @Override
    public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CurrencyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_acount_currency, parent, false)
        );
    }

    public void bindCurrency(CurrencyViewHolder holder, int position) {
        Currency currency = ListUtils.getOrNull(currencies, position);

        String imgUrl = null;
        // A null currency and a currency without images both leave imgUrl null.
        List<ImageX> images = currency == null ? null : currency.getListImage();
        if (images != null) {
            ImageX image = ListUtils.getOrNull(images, 0);
            if (image != null) {
                imgUrl = image.getImgUrl();
            }
        }
        ImageLoader2.load(context, imgUrl, holder.getFlagImage());
        String currencyName = currency == null ? null : currency.getCurrencyName();
        holder.getCurrencyText().setText(currencyName == null ? "" : currencyName);

        // 设置选中状态的背景
        if (selectedPosition == position) {
            holder.getContainer().setBackgroundResource(R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10);
        } else {
            holder.getContainer().setBackgroundResource(R.drawable.draw_shape_stroke_c331e1e1e_c33ffffff_r10);
        }

        // The lambda captures this bind's position; a tap on the already selected row is only
        // tracked, so the listener is called once per change.
        holder.getFlagImage().setOnClickListener(view -> {
            if (selectedPosition == position) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            selectedPosition = position;
            if (listener != null) {
                listener.onCurrencySelected(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCurrency((CurrencyViewHolder)holder,position);
    }



    @Override
    public int getItemCount() {
        return currencies.size();
    }

    /**
     * Only stores the value; the highlight moves once the rows are bound again.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final void setOnItemClickListener(@NotNull OnCurrencySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCurrencySelectedListener {
        void onCurrencySelected(int position);
    }

    public static final class CurrencyViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final TextView currencyText;
        public final ImageView flagImage;

        /**
         * The container is looked up by llAccountType, the same id AccountTypeViewHolder uses,
         * here found in the currency row layout.
         */
        public CurrencyViewHolder(View Item) {
            super(Item);
            flagImage = Item.findViewById(R.id.ivAccountCurrency);
            currencyText = Item.findViewById(R.id.tvCurrency);
            container = Item.findViewById(R.id.llAccountType);
        }

        public final ImageView getFlagImage() {
            return this.flagImage;
        }

        public final LinearLayout getContainer() {
            return this.container;
        }

        public final TextView getCurrencyText() {
            return this.currencyText;
        }

    }

}
