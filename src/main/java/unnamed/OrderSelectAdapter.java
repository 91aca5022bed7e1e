/*
 * Shows ShareOrderData orders as selectable RecyclerView rows and tracks the single chosen order
 * by its id rather than its position. Binding fills each row's number, price, volume, date and
 * optional SL/TP labels. It then colors the row and sets the check icon by comparing the row's id
 * with selectedOrderId. Clicking a different order tells the listener its position, stores the new
 * id and redraws every row, so at most one row looks selected. The order list is the caller's own
 * object, held by reference.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.data.init.ShareOrderData;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderSelectAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * An id that matches no order leaves every row unselected; each accepted click overwrites it.
     */
    public String selectedOrderId;
    /**
     * Held by reference, so changes the caller makes show up only after the adapter is notified.
     */
    public CopyOnWriteArrayList orders;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.ENGLISH);
    /**
     * Stays null until setOnItemClickListener is called; without a listener, clicks still move the
     * selection.
     */
    public OnItemClickListener listener = null;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OrderSelectAdapter(Context context, CopyOnWriteArrayList orders, String selectedOrderId) {
        this.context = context;
        this.orders = orders;
        this.selectedOrderId = selectedOrderId;
    }

    public void bindOrder(OrderViewHolder holder, int position) {
        ShareOrderData data = (ShareOrderData) this.orders.get(position);
        // The id gets a leading '#', so id 1024 shows as #1024.
        holder.orderNoText.setText("#" + data.getOrderId());
        holder.orderPriceText.setText(NumberFormatUtilsKt.formatStringNumber(data.getOpenPrice(), data.getDigits(), true));
        // The lots text is appended directly after the volume, so any space between them must come
        // from the string resource.
        holder.orderVolumeText.setText(data.getVolume() + this.context.getString(R.string.lots));
        holder.orderDateText.setText(data.getOpenTimeStr());
        // SL is parsed as a float, and only values above 0 show the label, so "0.00" hides it. An
        // empty or non-numeric string throws NumberFormatException and null throws
        // NullPointerException, which aborts the bind. The label shows the raw string, not the
        // parsed number.
        if (Float.parseFloat(data.getSl()) > 0.0F) {
            holder.stopLossText.setVisibility(View.VISIBLE);
            holder.stopLossText.setText("SL: " + data.getSl());
        } else {
            holder.stopLossText.setVisibility(View.GONE);
        }

        // TP uses the same parsing and visibility rule as SL.
        if (Float.parseFloat(data.getTp()) > 0.0F) {
            holder.takeProfitText.setVisibility(View.VISIBLE);
            holder.takeProfitText.setText("TP: " + data.getTp());
        } else {
            holder.takeProfitText.setVisibility(View.GONE);
        }

        // Matching by id keeps the highlight on the same order even if its position changes;
        // Objects.equals also treats two null ids as equal.
        if (Objects.equals(selectedOrderId, data.getOrderId())) {
            // Both branches set every color and the icon, because a recycled holder keeps whatever
            // the row it showed before had.
            int color = ContextCompat.getColor(context, R.color.ce35728);
            holder.orderNoText.setTextColor(color);
            holder.orderPriceText.setTextColor(color);
            holder.orderVolumeText.setTextColor(color);
            holder.orderDateText.setTextColor(color);
            holder.stopLossText.setTextColor(color);
            holder.takeProfitText.setTextColor(color);
            holder.checkImage.setImageResource(R.drawable.icon2_cb_tick_circle_c15b374);
        } else {
            // Unselected rows take their text color from the holder.
            int color = holder.getTextColor();
            holder.orderNoText.setTextColor(color);
            holder.orderPriceText.setTextColor(color);
            holder.orderVolumeText.setTextColor(color);
            holder.orderDateText.setTextColor(color);
            holder.stopLossText.setTextColor(color);
            holder.takeProfitText.setTextColor(color);
            holder.checkImage.setImageResource(R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14);
        }

        // A new listener is attached on every bind, replacing the previous one on this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, because the position given to bind can be
                // stale after items move.
                int layoutPosition = holder.getLayoutPosition();
                // Ignores the click when the list is empty, when the position is at or past the
                // end, or when the row is already selected, so tapping the selected order again
                // neither fires the listener nor redraws.
                if (!orders.isEmpty() && orders.size() > layoutPosition && !Objects.equals(((ShareOrderData)orders.get(layoutPosition)).getOrderId(), selectedOrderId)) {
                    if (listener != null) {
                        // The listener runs before selectedOrderId changes, so during the callback
                        // the field still holds the previous id.
                        listener.onItemClick(layoutPosition);
                    }

                    selectedOrderId = ((ShareOrderData)orders.get(layoutPosition)).getOrderId();
                    // Both the old and the new selected rows need repainting, so every bound row
                    // is rebound.
                    notifyDataSetChanged();
                }

                // Click tracking runs on every click, including the ones the guard ignored.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_recycler_position_select_order, parent, false);
        return new OrderViewHolder(itemView, this.context);
    }

    @Override
    public int getItemCount() {
        return this.orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds an OrderViewHolder.
        this.bindOrder((OrderViewHolder)holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the seven row views once at creation so binding does not repeat findViewById; an id
     * missing from the layout leaves its field null.
     */
    public abstract static class BaseOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNoText;
        public TextView orderPriceText;
        public TextView orderVolumeText;
        public TextView orderDateText;
        public TextView stopLossText;
        public TextView takeProfitText;
        public ImageView checkImage;

        public BaseOrderViewHolder(View itemView) {
            super(itemView);
            this.orderNoText = (TextView)itemView.findViewById(R.id.order_no);
            this.orderPriceText = (TextView)itemView.findViewById(R.id.order_price);
            this.orderVolumeText = (TextView)itemView.findViewById(R.id.order_volume);
            this.orderDateText = (TextView)itemView.findViewById(R.id.order_date);
            this.stopLossText = (TextView)itemView.findViewById(R.id.order_stop_loss);
            this.takeProfitText = (TextView)itemView.findViewById(R.id.order_take_profit);
            this.checkImage = (ImageView)itemView.findViewById(R.id.ivCheck);
        }
    }

    /** The row holder of this adapter: unselected rows are drawn in the main text colour. */
    public static final class OrderViewHolder extends BaseOrderViewHolder {
        /**
         * Kept so the unselected text color can be resolved at bind time.
         */
        public final Context context;

        public OrderViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        public int getTextColor() {
            return ContextCompat.getColor(context, R.color.c1e1e1e);
        }
    }
}
