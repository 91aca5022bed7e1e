package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import cn.com.torrovo.R;
import cn.com.torrovo.common.base.fragment.BaseFragment;
import cn.com.torrovo.common.storage.SpManager;
import cn.com.torrovo.data.ib.CommissionData;

/**
 * A tab of IBCommissionActivity: the commissions of one state of the account the screen chose (kept under
 * "ib_commission_account") in its date range, a page at a time (pull down reloads, scrolling on loads the next page).
 */
public abstract class IBCommissionListFragment extends BaseFragment {

    protected static final int PAGE_SIZE = 20;

    protected final IBCommissionAdapter adapter = new IBCommissionAdapter();
    protected String queryFrom = "";
    protected String queryTo = "";
    private int pageNo = 1;
    private SmartRefreshLayout refreshLayout;
    private TextView noData;
    private BasePresenter<?, ?> attached;

    /** Creates the tab's presenter with this tab as its view. */
    protected abstract BasePresenter<?, ?> attachPresenter();

    protected abstract void query(int mt4AccountId, int pageNo, int pageSize, int loadType);

    /** The range the next queries ask for (yyyy-MM-dd, empty for open); they start again from the first page. */
    public void setDateRange(String from, String to) {
        queryFrom = from;
        queryTo = to;
        pageNo = 1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ib_list, container, false);
    }

    @Override
    public void initView() {
        RecyclerView list = requireView().findViewById(R.id.mRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        noData = requireView().findViewById(R.id.tvNoData);
        refreshLayout = requireView().findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(2));
        attached = attachPresenter();
        attached.mContext = requireContext();
    }

    /** A tab opened after the screen chose its account loads that account's first page. */
    @Override
    public void initData() {
        if (!account().isEmpty()) load(0);
    }

    protected String account() {
        return SpManager.INSTANCE.getString("ib_commission_account", "");
    }

    /** loadType 0 the first page with the spinner, 1 the first page again, 2 the next page. */
    protected void load(int loadType) {
        pageNo = loadType == 2 ? pageNo + 1 : 1;
        query(NumberUtil.toInt(account()), pageNo, PAGE_SIZE, loadType);
    }

    public void showList(@Nullable List<CommissionData.CommissionBean> list, int type) {
        adapter.setList(list);
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(list == null || list.size() < PAGE_SIZE);
        noData.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void appendList(@Nullable List<CommissionData.CommissionBean> list) {
        if (list == null || list.isEmpty()) {
            pageNo--;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        adapter.addData(list);
        refreshLayout.finishLoadMore();
    }

    public void showLoading() {
        showNetDialog();
    }

    public void hideLoading() {
        hideNetDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        if (attached != null) attached.onDestroy();
        attached = null;
        super.onDestroyView();
    }
}
