/*
 * Screen listing IB commission detail rows for one period, fetched 50 rows per page through a
 * pull-to-refresh layout. initParam reads the period from the time extra and fires the first
 * query, and the refresh and load-more listeners query again with pageNo reset or advanced. The
 * presenter answers through showList for the initial load (mode 0) and refresh (mode 1), and
 * through appendData for further pages (mode 2). dataList is the list the adapter holds, so it is
 * cleared or extended in place and the adapter notified, while the layout and the no-data stub
 * swap visibility depending on whether rows came back.
 */
package cn.com.torrovo.profile.activity.iBCommissionDetails;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.torrovo.R;
import cn.com.torrovo.common.base.activity.BaseFrameActivity;
import cn.com.torrovo.common.view.system.MyRecyclerView;
import cn.com.torrovo.util.widget.HeaderBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.IBCommissionDetailsAdapter;
import unnamed.IBCommissionDetailsView;
import unnamed.NoDataScrollBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import unnamed.SharedPreferencesHelper;
import unnamed.StringUtil;
import unnamed.UserSession;

public class IBCommissionDetailsActivity extends BaseFrameActivity<IBCommissionDetailsPresenter, IBCommissionDetailsModel> implements IBCommissionDetailsView {

    private HeaderBar headerBar;
    private TextView dateText;
    private MyRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ViewStub noDataStub;

    private IBCommissionDetailsAdapter adapter;
    /**
     * Shared with the adapter by reference; every update changes this instance instead of
     * replacing it.
     */
    private List dataList = new ArrayList();

    private String startTime = "";
    private String endTime = "";
    /**
     * Page index starting at 1; reset to 1 on refresh and incremented before each load-more
     * request.
     */
    private int pageNo = 1;
    /**
     * Also the threshold appendData uses to detect the last page.
     */
    private int pageSize = 50;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibcommission_details);
    }

    @Override
    public void initView() {
        super.initView();
        headerBar = findViewById(R.id.mHeaderBar);
        dateText = findViewById(R.id.tvDateYM);
        recyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        noDataStub = findViewById(R.id.mVsNoDataScroll);
        // Sets the hint when the stub is inflated, which happens on the setVisibility call below,
        // so the no-data view shows until a load returns a list.
        noDataStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                NoDataScrollBinding noDataBinding = NoDataScrollBinding.bind(inflated);
                noDataBinding.noDataView.setHintMessage(getString(R.string.no_details));
            }
        });
        noDataStub.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        headerBar.setTitleText(getString(R.string.commission_detail));
        dateText.setText(startTime);
    }

    @Override
    public void initParam() {
        super.initParam();
        Bundle bundle = getIntent().getExtras();
        // Without extras no query is made and the no-data view stays visible.
        if(bundle !=null) {
            // The same time value is used for both ends, so queryFrom and queryTo are equal.
            startTime = bundle.getString("time");
            endTime = bundle.getString("time");
            // The account comes from the ib_commission_account preference, parsed to int with 0 as
            // fallback; mode 0 makes the presenter show loading and answer through showList(…, 0).
            mPresenter.queryIBCommissionDetails(UserSession.getToken(), StringUtil.toInt(SharedPreferencesHelper.getString("ib_commission_account"), 0),
                    startTime, endTime, pageNo, pageSize, 0);
        }
    }

    @Override
    public void setListeners() {
        super.setListeners();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                mPresenter.queryIBCommissionDetails(UserSession.getToken(), StringUtil.toInt(SharedPreferencesHelper.getString("ib_commission_account"), 0),
                        startTime, endTime, pageNo, pageSize, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request; e.g. after the first page, load-more asks
                // for page 2 in mode 2, and its result goes to appendData.
                pageNo = pageNo + 1;
                mPresenter.queryIBCommissionDetails(UserSession.getToken(), StringUtil.toInt(SharedPreferencesHelper.getString("ib_commission_account"), 0),
                        startTime, endTime, pageNo, pageSize, 2);
            }
        });
    }

    @Override
    public void showList(List dataList, int refreshLoad) {
        // Cleared in both modes, so showList always replaces the existing rows.
        this.dataList.clear();

        if (refreshLoad == 0) {
            //初始加载
            if (dataList != null) {
                this.dataList.addAll(dataList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The adapter is created on the first load that has data, initial or refresh.
                adapter = new IBCommissionDetailsAdapter(this, this.dataList);
                recyclerView.setAdapter(adapter);

                refreshLayout.setVisibility(View.VISIBLE);
                noDataStub.setVisibility(View.GONE);
            } else {
                // With no data on the initial load, load-more is closed so scrolling does not
                // request page 2.
                refreshLayout.finishLoadMoreWithNoMoreData();

                refreshLayout.setVisibility(View.GONE);
                noDataStub.setVisibility(View.VISIBLE);
            }
        } else {
            //刷新
            if (dataList != null) {
                this.dataList.addAll(dataList);
                if (adapter == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    adapter = new IBCommissionDetailsAdapter(this, this.dataList);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                refreshLayout.setVisibility(View.VISIBLE);
                noDataStub.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                noDataStub.setVisibility(View.VISIBLE);
            }
            // Ends the refresh animation after 100 ms whether or not rows came back.
            refreshLayout.finishRefresh(100);
        }
    }

    @Override
    public void appendData(List dataList) {
        if (dataList != null) {
            this.dataList.addAll(dataList);
            adapter.notifyDataSetChanged();
            // A full page (50 or more rows) means more may follow; a shorter page, e.g. 20 rows,
            // marks the end so load-more stops firing.
            if (dataList.size() >= pageSize) {
                refreshLayout.finishLoadMore(100);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    
}
