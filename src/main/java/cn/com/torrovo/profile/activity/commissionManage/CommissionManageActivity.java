/*
 * Shows the commission balance and fund-flow list of an IB account through a presenter and model
 * pair. initData starts loadTransferAccounts, which keeps type "3" accounts. It sets the
 * presenter's currentIbAccount to the first of them and asks the presenter for the balance and the
 * fund details. showCommissionManage and refreshFundDetails are the view callbacks that put those
 * results on screen. The adapter is built over the presenter's adapterList, so the list contents
 * come from the presenter and this class only redraws them. Switching accounts repeats both
 * queries, and Next hands the displayed amount to needUploadAddressProof.
 */
package cn.com.torrovo.profile.activity.commissionManage;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.base.activity.BaseFrameActivity;
import cn.com.torrovo.data.depositcoupon.TransferAccountInfo;
import cn.com.torrovo.data.depositcoupon.TransferAccountListBean;
import cn.com.torrovo.data.ib.CommissionManageObj;
import cn.com.torrovo.util.widget.HeaderBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountSwitchPopup;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.FundFlowAdapter;
import unnamed.CommissionManageView;
import io.reactivex.disposables.Disposable;
import unnamed.HttpHelper;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.DimensionUtils;
import unnamed.NumberUtil;
import unnamed.ToastUtils;

public class CommissionManageActivity extends BaseFrameActivity<CommissionManagePresenter, CommissionManageModel>
        implements CommissionManageView {

    public HeaderBar headerBar;
    public ConstraintLayout accountSwitchLayout;
    public TextView amountText;
    public TextView currencyText;
    public TextView nextButton;
    public TextView accountLabel;
    public TextView accountNumText;
    public ConstraintLayout parentLayout;
    public ViewStub noDataStub;
    public RecyclerView recyclerView;

    public AccountSwitchPopup accountPopup;
    /**
     * Position of the account marked in the popup; starts at 0, matching the first account chosen
     * on load.
     */
    public int selectedAccountIndex = 0;
    /**
     * Only accounts of type "3", appended to on each successful load.
     */
    public List<TransferAccountInfo> accountList = new ArrayList<>();

    /**
     * Shares mPresenter.adapterList instead of copying it, so refreshFundDetails only has to
     * notify the adapter after the presenter changes that list.
     */
    public FundFlowAdapter commissionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_manage);
    }

    @Override
    public void initView() {
        super.initView();
        accountPopup = new AccountSwitchPopup(this);
        headerBar = findViewById(R.id.mHeaderBar);
        amountText = findViewById(R.id.tv_Amount);
        currencyText = findViewById(R.id.tv_Currency);
        nextButton = findViewById(R.id.tvNext);
        accountSwitchLayout = findViewById(R.id.ctlAccountSwitch);
        parentLayout = findViewById(R.id.llParent);
        noDataStub = findViewById(R.id.mVsNoData);
        accountLabel = findViewById(R.id.tvAccount);
        accountNumText = findViewById(R.id.tvAccountNum);
        recyclerView = findViewById(R.id.mRecyclerView);

        accountSwitchLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Needs mPresenter to be set already when initView runs, because its list is read here.
        commissionAdapter = new FundFlowAdapter(this, mPresenter.adapterList, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commissionAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        headerBar.setTitleText(getString(R.string.equity_management));
        // Shows the session currency until showCommissionManage replaces it with the account's own
        // currency.
        currencyText.setText(UserSession.getCurrencyType());
        loadTransferAccounts();
    }

    @Override
    public void initListener() {
        super.initListener();
        accountPopup.setOnDismissListener(() -> restoreWindowAlpha());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ivLeft) {
            finish();
        } else if (v.getId() == R.id.tvNext) {
            // Sends the trimmed text of the amount field, which holds the value formatted in
            // showCommissionManage, not a raw number.
            mPresenter.needUploadAddressProof(amountText.getText().toString().trim());
        } else if (v.getId() == R.id.ctlAccountSwitch) {
            showAccountSwitcher();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // ========== 视图接口回调 ==========

    @Override
    public void showCommissionManage(CommissionManageObj commissionManageObj) {
        // Double.valueOf throws NumberFormatException on a non-numeric balance and
        // NullPointerException on null, so the balance string must be a valid number.
        amountText.setText(NumberUtil.format(Double.valueOf(commissionManageObj.getCommissionBalance()), 2, true));
        currencyText.setText(commissionManageObj.getCurrency());
        // Rows take the account's currency from the adapter, so the redraw shows the new currency
        // on every row.
        commissionAdapter.setCurrency(commissionManageObj.getCurrency());
        commissionAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFundDetails() {
        // With no rows the ViewStub is made visible, which inflates its layout the first time;
        // with rows it is hidden.
        if (mPresenter.adapterList.size() > 0) {
            noDataStub.setVisibility(View.GONE);
        } else {
            noDataStub.setVisibility(View.VISIBLE);
        }
        commissionAdapter.notifyDataSetChanged();
    }

    private void restoreWindowAlpha() {
        DimensionUtils.setBackgroundAlpha(this, 1.0f);
    }

    public final void loadTransferAccounts() {
        // The loading indicator is cleared on both the success path and the error path below.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserSession.getToken());
        params.put("loginUserId", UserSession.getUserId());
        params.put("mt4AccountId", UserSession.getAccountCd());

        HttpHelper.subscribe(ApiClient.appApiService().getTransferAccountList(params), new ApiCallback() {
            @Override
            public void onSubscribe(Disposable d) {
                getCompositeDisposable().add(d);
            }

            @Override
            public void onNext(Object bean) {
                onAccountListLoaded((TransferAccountListBean) bean);
            }

            public void onAccountListLoaded(TransferAccountListBean bean) {
                // Hidden before the result code is checked, so a failing code also clears the
                // indicator.
                hideLoading();
                if (bean.getResultCode().equals("V00000")) {
                    List<TransferAccountInfo> fromMT4AccountList = bean.getData().getObj().getFromMT4AccountList();
                    for (int i = 0; i < fromMT4AccountList.size(); i++) {
                        TransferAccountInfo accountInfo = fromMT4AccountList.get(i);
                        if (accountInfo.getMt4AccountType().equals("3")) {
                            accountList.add(accountInfo);
                        }
                    }
                    // Both queries run only when an account was found; otherwise the label shows
                    // whatever currentIbAccount already held.
                    if (accountList.size() > 0) {
                        mPresenter.currentIbAccount = accountList.get(0).getCode();
                        mPresenter.queryCommissionManage();
                        mPresenter.getFundDetails();
                    }
                    accountLabel.setText(getString(R.string.account));
                    accountNumText.setText(mPresenter.currentIbAccount);
                } else {
                    ToastUtils.show(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }
        });
    }

    public final void showAccountSwitcher() {
        accountPopup.setData(accountList, selectedAccountIndex, getString(R.string.switch_account))
                .setOnAccountSelectedListener(new AccountSwitchPopup.OnAccountSelectedListener() {
                    @Override
                    public void onAccountSelected(int position) {
                        // Reselecting the current row is ignored, so both queries are not
                        // repeated.
                        if (selectedAccountIndex == position) return;
                        selectedAccountIndex = position;
                        TransferAccountInfo account = accountList.get(position);
                        // Only the presenter's field changes here; unlike the IB commission
                        // screen, nothing is written through SpManager.
                        mPresenter.currentIbAccount = account.getCode();
                        accountLabel.setText(getString(R.string.account));
                        accountNumText.setText(mPresenter.currentIbAccount);
                        mPresenter.queryCommissionManage();
                        mPresenter.getFundDetails();
                    }
                })
                .showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        DimensionUtils.setBackgroundAlpha(this, 0.2f);
    }
}
