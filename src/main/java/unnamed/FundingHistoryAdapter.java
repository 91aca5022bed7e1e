/*
 * Shows a list of funding types in a RecyclerView list adapter, each row with a name and a
 * selected checkbox. The diff callback treats rows with the same type as the same item and redraws
 * one when its type or selected flag changes. Tapping a row tells the shared view model to update
 * the selection and the type filter, then reports the chosen type name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.history.data.ItemFundingData;
import cn.com.torrovo.history.viewmodel.FundingHistoryViewModel;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class FundingHistoryAdapter extends ListAdapter {
    public final FundingHistoryViewModel viewModel;

    public FundingHistoryAdapter(FundingHistoryViewModel fundingHistoryViewModel) {
        super(new FundingDiffCallback());
        this.viewModel = fundingHistoryViewModel;
    }

    public final FundingHistoryViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public FundingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without attaching, since RecyclerView adds the holder's view to the
        // parent itself.
        return new FundingViewHolder(ItemFundingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void bindItem(FundingViewHolder fundingViewHolder, int position) {
        fundingViewHolder.bind((ItemFundingData) getItem(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FundingViewHolder.
        bindItem((FundingViewHolder) holder, position);
    }

    public static final class FundingDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return areContentsEqual((ItemFundingData) oldItem, (ItemFundingData) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return areItemsSame((ItemFundingData) oldItem, (ItemFundingData) newItem);
        }

        public boolean areItemsSame(ItemFundingData itemFundingData, ItemFundingData itemFundingData2) {
            // Two entries with the same type are matched as one item, so the type acts as the row
            // identity.
            return itemFundingData.getType() == itemFundingData2.getType();
        }

        public boolean areContentsEqual(ItemFundingData itemFundingData, ItemFundingData itemFundingData2) {
            // One flag is boxed so equals compares the two selected flags by value.
            return itemFundingData.getType() == itemFundingData2.getType() && Boolean.valueOf(itemFundingData.getSelected()).equals(itemFundingData2.getSelected());
        }
    }

    public final class FundingViewHolder extends RecyclerView.ViewHolder {
        public final ItemFundingBinding binding;

        public FundingViewHolder(ItemFundingBinding itemFundingBinding) {
            super(itemFundingBinding.getRoot());
            this.binding = itemFundingBinding;
        }

        public final void bind(ItemFundingData itemFundingData, int position) {
            this.binding.tvTypeName.setText(itemFundingData.getTypeUIName());
            this.binding.cbSelected.setChecked(itemFundingData.getSelected());
            // The listener keeps the position and item captured at bind time; the list-selection
            // update runs before the filter update, and the click goes to the analytics helper
            // last.
            this.binding.getRoot().setOnClickListener(view -> {
                FundingHistoryAdapter.this.getViewModel().updateTypeList(position);
                FundingHistoryAdapter.this.getViewModel().updateTypeFilter(itemFundingData.getType(), itemFundingData.getTypeUIName());
                FundingTypeEvents.INSTANCE.onTypeSelected(itemFundingData.getTypeName());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }
}
