/*
 * Abstract RecyclerView adapter that shows one loss order per row: symbol, order number, a buy or
 * sell badge, volume, prices, profit colored by sign, and a checkbox. onBindViewHolder passes
 * through bindPosition to bindOrder, which looks up each view by ID on every bind. Subclasses only
 * choose the sell badge's background and text color; buy always uses fixed resources. Row taps
 * report the adapter position to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.data.trade.LossOrdersBean;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LossOrderAdapter extends RecyclerView.Adapter<LossOrderAdapter.LossOrderViewHolder> {
    public Context context;
    /**
     * Stored as passed, not copied. getItemCount reads its size, so callers who change the list
     * must notify the adapter.
     */
    public ArrayList<LossOrdersBean.Obj> orders;
    /**
     * Used in the title and the profit text; a null unit is concatenated as the text null.
     */
    public String currencyUnit;
    public OnItemClickListener listener;
    public final int shapeRes = R.drawable.shape_c1fe35728_r100;
    public final int colorRes = R.color.ce35728;

    public LossOrderAdapter(@NotNull Context context, @NotNull ArrayList<LossOrdersBean.Obj> orders, String currencyUnit) {
        this.context = context;
        this.orders = orders;
        this.currencyUnit = currencyUnit;
    }

    public final void setOnItemClickListener(@NotNull OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the same field as setOnItemClickListener, but accepts null to clear it.
     */
    public final void setMOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public abstract int getSellBackgroundRes();

    public abstract int getSellTextColorRes();

    /**
     * When ListUtils.getOrNull gives null, bindOrder changes nothing, so a recycled row keeps the
     * text and check state of the order it showed before.
     */
    public void bindPosition(LossOrderViewHolder holder, int position) {
        LossOrdersBean.Obj order = (LossOrdersBean.Obj) ListUtils.getOrNull(orders, position);
        bindOrder(holder, this.context, order);
    }

    public void bindOrder(LossOrderViewHolder holder, Context context, LossOrdersBean.Obj order) {
        TextView tvProdName = holder.getItemView().findViewById(R.id.tvProdName);
        TextView tvOrderType = holder.getItemView().findViewById(R.id.tvOrderType);
        TextView tvOrderNum = holder.getItemView().findViewById(R.id.tvOrderNum);
        TextView tvVolume = holder.getItemView().findViewById(R.id.tvVolume);
        TextView tvOpenPrice = holder.getItemView().findViewById(R.id.tvOpenPrice);
        TextView tvClosePrice = holder.getItemView().findViewById(R.id.tvClosePrice);
        TextView tvPnlTitle = holder.getItemView().findViewById(R.id.tvPnlTitle);
        TextView tvFloatingPnL = holder.getItemView().findViewById(R.id.tvFloatingPnL);
        MaterialCheckBox mcbOrder = holder.getItemView().findViewById(R.id.mcbOrder);
        if (order != null) {
            tvOrderNum.setText(StringUtils.ifNull(order.getOrderNo()));
            Integer cmd = order.getCmd();
            // Only a cmd of 0 is shown as Buy. Null and every other value, such as 1, fall to Sell
            // with the subclass resources.
            if (cmd != null && cmd.intValue() == 0) { // buy
                tvOrderType.setText("Buy");
                tvOrderType.setBackgroundResource(R.drawable.shape_c1f00c79c_r100);
                tvOrderType.setTextColor(ContextCompat.getColor(context, R.color.c00c79c));
            } else { // sell
                tvOrderType.setText("Sell");
                tvOrderType.setBackgroundResource(getSellBackgroundRes());
                tvOrderType.setTextColor(ContextCompat.getColor(context, getSellTextColorRes()));
            }
            // The volume and the lots string are joined with no space between them.
            tvVolume.setText("" + order.getVolume() + context.getString(R.string.lots));
            String symbol = order.getSymbol();
            if (symbol == null) {
                symbol = "";
            }
            tvProdName.setText(symbol);
            String openPrice = order.getOpenPrice();
            if (openPrice == null) {
                openPrice = "";
            }
            tvOpenPrice.setText(openPrice);
            String closePrice = order.getClosePrice();
            if (closePrice == null) {
                closePrice = "";
            }
            tvClosePrice.setText(closePrice);
            // The title is the pnl string followed by the unit in brackets; a unit of USD gives
            // "<pnl> (USD)".
            tvPnlTitle.setText(context.getString(R.string.pnl) + " (" + currencyUnit + ")");
            // NumberUtil.compare with "0": a result of 1 gives green and -1 gives red. Any other
            // result, including an equal value, gives the theme text color.
            tvFloatingPnL.setTextColor(NumberUtil.compare(order.getProfit(), "0") == 1 ? ContextCompat.getColor(context, R.color.c00c79c)
                    : NumberUtil.compare(order.getProfit(), "0") == -1 ? ContextCompat.getColor(context, R.color.ce35728)
                    : ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff));
            // A null profit prints as an empty string before the unit, giving " USD". A profit of
            // "-12.5" prints "-12.5 USD" in red.
            String profit = order.getProfit();
            if (profit == null) {
                profit = "";
            }
            tvFloatingPnL.setText(profit + " " + currencyUnit);
            // Shows the order's check state; the row click listener set in onCreateViewHolder does
            // not change it.
            mcbOrder.setChecked(order.getCheckState());
        }
    }

    @NotNull
    @Override
    public LossOrderViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The click listener is attached once per holder, so it reads the position and the
        // listener field at click time rather than capturing them. getBindingAdapterPosition can
        // be RecyclerView.NO_POSITION (-1) while the holder is being removed.
        LossOrderViewHolder holder = new LossOrderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_rcy_loss_order, parent, false));
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getBindingAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull LossOrderViewHolder holder, int position) {
        this.bindPosition(holder, position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Keeps its own itemView field, the same View passed to the superclass, and exposes it through
     * getItemView.
     */
    public static final class LossOrderViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final View itemView;

        public LossOrderViewHolder(@NotNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        @NotNull
        public final View getItemView() {
            return this.itemView;
        }
    }
}
