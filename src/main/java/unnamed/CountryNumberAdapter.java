/*
 * Shows nationality entries in a RecyclerView, one inflated row per entry with its name, and hides
 * the divider on the last row. A tap passes the row's position to the optional listener and then
 * hands the view to the Sensors Data click tracker. The whole list can be swapped through
 * setNationalities, which redraws every row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.data.account.SelectNationalityObjDetail;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public final class CountryNumberAdapter extends RecyclerView.Adapter<CountryNumberAdapter.CountryViewHolder> {

    public Context context;
    public ArrayList<SelectNationalityObjDetail> nationalities;
    public ItemClickListener clickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The list may be null: getItemCount then reports 0 and onBindViewHolder shows no name.
     */
    public CountryNumberAdapter(Context context, ArrayList<SelectNationalityObjDetail> nationalities, ItemClickListener clickListener) {
        this.context = context;
        this.nationalities = nationalities;
        this.clickListener = clickListener;
    }

    // 提供访问方法
    public ArrayList<SelectNationalityObjDetail> getNationalities() {
        return nationalities;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_country_number, parent, false);
        return new CountryViewHolder(view);
    }

    // 提供列表更新方法
    public void setNationalities(ArrayList<SelectNationalityObjDetail> nationalities) {
        this.nationalities = nationalities;
        // No diff is computed, so every visible row is rebound after a swap.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return nationalities != null ? nationalities.size() : 0;
    }

    public static final class CountryViewHolder extends RecyclerView.ViewHolder {
        public CountryViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        // getOrNull returns null for a position outside the list, so the row gets null text
        // instead of an index exception.
        SelectNationalityObjDetail nationality = nationalities != null ? kotlin.collections.CollectionsKt.getOrNull(nationalities, position) : null;
        TextView tvCountryName = holder.itemView.findViewById(R.id.tvCountryName);
        if (tvCountryName != null) {
            tvCountryName.setText(nationality != null ? nationality.getNationality() : null);
        }
        
        // With 5 entries lastPosition is 4, so only row 4 hides its gapline. The other rows must
        // set VISIBLE, or a recycled row that was once last would stay hidden.
        int lastPosition = (nationalities != null ? nationalities.size() : 0) - 1;
        if (position == lastPosition) {
            holder.itemView.findViewById(R.id.gapline).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.gapline).setVisibility(View.VISIBLE);
        }
        
        // 调用单独的点击处理方法
        holder.itemView.setOnClickListener(v -> handleItemClick(position, v));
    }

    // 点击处理方法
    private void handleItemClick(int position, View view) {
        // Tracking runs even when no listener was given.
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
