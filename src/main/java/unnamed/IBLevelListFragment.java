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
import cn.com.torrovo.data.ib.IBLevelObj;

/**
 * A tab of IBLevelActivity: the users under one IB account, a page at a time (pull down reloads, scrolling on loads
 * the next page). The activity's arguments name the view ("my", or another IB's with its email and mt4AccountId);
 * the user's own view waits for the account the activity switches to.
 */
public abstract class IBLevelListFragment extends BaseFragment implements AccountFragment {

    /** The level-users query's status: 0 the clients, 1 the sub-IBs. */
    public static final int CLIENTS = 0;
    public static final int SUB_IBS = 1;
    protected static final int PAGE_SIZE = 20;

    protected final IBLevelUserAdapter adapter = new IBLevelUserAdapter();
    protected String email = "";
    protected String account;
    private int pageNo = 1;
    private SmartRefreshLayout refreshLayout;
    private TextView noData;
    private BasePresenter<?, ?> attached;

    /** Creates the tab's presenter with this tab as its view. */
    protected abstract BasePresenter<?, ?> attachPresenter();

    protected abstract void query(int mt4AccountId, int pageNo, int pageSize, int loadType);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ib_list, container, false);
    }

    @Override
    public void initParam() {
        Bundle args = getArguments();
        if (args == null) return;
        email = args.getString("email", "");
        if (!"my".equals(args.getString("sourceType", "my"))) account = args.getString("mt4AccountId");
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

    @Override
    public void initData() {
        if (account != null) load(0);
    }

    @Override
    public void switchAccount(@Nullable String accountCode) {
        account = accountCode;
        if (attached != null) load(0);
    }

    /** loadType 0 the first page with the spinner, 1 the first page again, 2 the next page. */
    private void load(int loadType) {
        if (account == null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        pageNo = loadType == 2 ? pageNo + 1 : 1;
        query(NumberUtil.toInt(account), pageNo, PAGE_SIZE, loadType);
    }

    protected void show(@Nullable List<IBLevelObj> users) {
        adapter.setList(users);
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(users == null || users.size() < PAGE_SIZE);
        noData.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void append(@Nullable List<IBLevelObj> users) {
        if (users == null || users.isEmpty()) {
            pageNo--;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        adapter.addData(users);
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
