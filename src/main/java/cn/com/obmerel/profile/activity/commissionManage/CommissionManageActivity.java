/*
 * Shows the commission balance and fund-flow list for one IB trading account, and lets the user
 * switch between such accounts or start a withdrawal. initView finds the views, creates the switch
 * dialog and binds the adapter to the presenter's adapterList. initData then sets the title and
 * requests the transfer-account list. When that list arrives, the first type "3" account becomes
 * the presenter's currentIbAccount, and the presenter is asked for the balance and fund details,
 * which return through showCommissionManage and notifyFundDetailsChanged. Picking another account
 * in the dialog repeats those two queries for the new account code.
 */
package cn.com.obmerel.profile.activity.commissionManage;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.obmerel.R;
import cn.com.obmerel.common.base.activity.BaseFrameActivity;
import cn.com.obmerel.data.depositcoupon.TransferAccountInfo;
import cn.com.obmerel.data.depositcoupon.TransferAccountListBean;
import cn.com.obmerel.data.ib.CommissionManageObj;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountInfo;
import unnamed.AccountPrefs;
import unnamed.AccountSwitchDialog;
import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.CommissionManageAdapter;
import unnamed.CommissionManageContract$View;
import unnamed.Disposable;
import unnamed.IntParser;
import unnamed.RxHelper;
import unnamed.DimensionUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.UserManager;

public class CommissionManageActivity extends BaseFrameActivity<CommissionManagePresenter, CommissionManageModel> implements CommissionManageContract$View {

    public ImageView leftImage;//返回箭头
    public TextView tvLeft;//标题
    public TextView tvAmount;//佣金金额
    public TextView tvCurrency;//币种
    public TextView tvPutForward;//提现

    public CommissionManageAdapter adapter;
    public RecyclerView recyclerView;

    public ConstraintLayout parentLayout;//父容器
    public ConstraintLayout includeNoData;//无数据

    public ConstraintLayout ctlAccountSwitch;//账号切换
    public TextView tvAccount;//账号

    public AccountSwitchDialog mAccountSwitchDialog;
    /**
     * Index into mAccountList of the account shown in tvAccount; it starts at 0, which matches the
     * first IB account chosen after loading.
     */
    public int mAccountPosition = 0;
    public List<TransferAccountInfo> mAccountList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_manage);
    }

    @Override
    public void initData() {
        super.initData();

        tvLeft.setText(getResources().getString(R.string.equity_management));
        tvCurrency.setText(AccountPrefs.getAccountName());

        loadTransferAccounts();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Dismissing the dialog sets the window back to full opacity, undoing the 0.2 dimming
        // applied in showAccountPopup.
        mAccountSwitchDialog.setOnDismissListener(() -> resetWindowAlpha());
    }

    @Override
    public void initView() {
        super.initView();

        // initListener attaches its dismiss listener to this instance, so the dialog must exist
        // before that runs.
        mAccountSwitchDialog = new AccountSwitchDialog(this, false);

        leftImage = findViewById(R.id.ivLeft);
        tvLeft = findViewById(R.id.tvLeft);
        tvAmount = findViewById(R.id.tv_Amount);
        tvCurrency = findViewById(R.id.tv_Currency);
        tvPutForward = findViewById(R.id.tv_PutForward);
        ctlAccountSwitch = findViewById(R.id.ctlAccountSwitch);
        ctlAccountSwitch.setOnClickListener(this);
        parentLayout = findViewById(R.id.llParent);
        includeNoData = findViewById(R.id.includeNoData);
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        recyclerView = findViewById(R.id.mRecyclerView);

        //事件
        leftImage.setOnClickListener(this::onClick);
        tvPutForward.setOnClickListener(this::onClick);

        //初始化列表
        adapter = new CommissionManageAdapter(this, mPresenter.adapterList, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        TextView tvMsg = includeNoData.findViewById(R.id.tvMsgNd);
        tvMsg.setText(getString(R.string.no_records_found));
    }

    /**
     * Used by selectAccount and by the transfer-list observer, which passes
     * CommissionManageActivity.this because it runs inside an anonymous class.
     */
    public static TextView getAccountText(CommissionManageActivity obj) {
        return obj.tvAccount;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ivLeft) {
            finish();
        } else if (id == R.id.tv_PutForward) {
            // Withdrawal first goes through the presenter's address-proof check, which moves on to
            // isH5Withdraw only when the server reports the flag "0".
            mPresenter.needUploadAddressProof(tvAmount.getText().toString().trim());
        } else if (id == R.id.ctlAccountSwitch) {
            showAccountPopup();
        }
        // Click tracking runs after whichever branch handled the click, and also for ids that
        // match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void notifyFundDetailsChanged() {
        // The empty-state view shows only when the presenter's list has no rows. The adapter is
        // notified in both cases, so stale rows disappear when a reload comes back empty.
        if (mPresenter.adapterList.size() > 0) {
            includeNoData.setVisibility(View.GONE);
        } else {
            includeNoData.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCommissionManage(CommissionManageObj obj) {
        tvAmount.setText(IntParser.formatAmount(Double.valueOf(obj.getCommissionBalance()), 2, true));
        // The server's currency replaces the account name set in initData, and the adapter also
        // receives it, then redraws so its rows use that currency.
        tvCurrency.setText(obj.getCurrency());
        adapter.setCurrency(obj.getCurrency());
        adapter.notifyDataSetChanged();
    }

    public final void showAccountPopup() {
        // The dialog gets the current list and selected position, so it opens with the shown
        // account marked.
        mAccountSwitchDialog.setData(mAccountList, mAccountPosition, getString(R.string.switch_account))
                .setOnItemSelectListener(position -> selectAccount(position))
                .showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims the window behind the popup to alpha 0.2 until the dialog is dismissed.
        DimensionUtils.setBackgroundAlpha(this, 0.2f);
    }

    private void selectAccount(int position) {
        // Choosing the account that is already selected does nothing, so no duplicate queries are
        // sent.
        if (mAccountPosition == position) return;

        mAccountPosition = position;
        TransferAccountInfo selectedAccount = mAccountList.get(position);
        // currentIbAccount must be set before the two queries below, because both read it to build
        // their requests.
        mPresenter.currentIbAccount = selectedAccount.getCode();
        getAccountText(this).setText(mPresenter.currentIbAccount);

        mPresenter.queryCommissionManage();
        mPresenter.getFundDetails();
    }

    public final void loadTransferAccounts() {
        // The loading indicator is hidden again in both onSuccess and onError.
        showLoading();
        UserSession userInfo = UserManager.getInstance().getUserInfo();
        AccountInfo accountInfo = UserManager.getInstance().getAccountInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", userInfo.getToken());
        params.put("loginUserId", userInfo.getUserId());
        // IB users send the mt4AccountId from AccountInfo; all other users send the one stored on
        // UserSession.
        if (userInfo.isIbUser()) {
            params.put("mt4AccountId", accountInfo.getMt4AccountId());
        } else {
            params.put("mt4AccountId", userInfo.getMt4AccountId());
        }

        RxHelper.subscribe(ApiClient.appApiService().getTransferAccountList(params),
                new BaseObserver<TransferAccountListBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(TransferAccountListBean bean) {
                        hideLoading();
                        // Only "V00000" counts as success. Any other code shows msgInfo as a toast
                        // and leaves the account list and the queries untouched.
                        if (bean.getResultCode().equals("V00000")) {
                            List<TransferAccountInfo> fundAccountList = bean.getData().getObj().getFromMT4AccountList();

                            // only IB accounts (type "3") can be switched to here
                            for (int i = 0; i < fundAccountList.size(); i++) {
                                TransferAccountInfo mt4AccountBaseInfoBean = fundAccountList.get(i);
                                if (mt4AccountBaseInfoBean.getMt4AccountType().equals("3")) {
                                    mAccountList.add(mt4AccountBaseInfoBean);
                                }
                            }

                            // With no type "3" account, nothing is queried, and tvAccount shows
                            // whatever currentIbAccount already holds (initially ""). For example,
                            // types "1", "3", "3" give two entries, and the first "3" account is
                            // queried.
                            if (mAccountList.size() > 0) {
                                mPresenter.currentIbAccount = mAccountList.get(0).getCode();
                                mPresenter.queryCommissionManage();
                                mPresenter.getFundDetails();
                            }

                            getAccountText(CommissionManageActivity.this).setText(mPresenter.currentIbAccount);
                        } else {
                            ToastUtils.show(bean.getMsgInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }
                }
        );
    }

    private void resetWindowAlpha() {
        // Alpha 1 makes the window fully opaque again.
        DimensionUtils.setBackgroundAlpha((Activity) mContext, 1f);
    }
}
