/*
 * Shows IB commissions in three tabs: incomplete, in progress and completed. Each tab is a
 * fragment whose presenter is queried with status 0, 1 or 2. initData builds the tabs and then
 * calls loadTransferAccounts. That call keeps only type "3" accounts, selects the first, stores
 * its code and currency through SpManager and runs refreshCommissions. Picking another account or
 * a date changes the shared fields currentAccount, startDate and endDate, then runs
 * refreshCommissions again for all three tabs. A tab whose presenter is still null is skipped, so
 * that query never reaches it.
 */
package cn.com.torrovo.profile.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.base.activity.BaseActivity;
import cn.com.torrovo.data.depositcoupon.TransferAccountInfo;
import cn.com.torrovo.data.depositcoupon.TransferAccountListBean;
import cn.com.torrovo.profile.fragment.iBCommissionCompleted.IBCommissionCompletedPresenter;
import cn.com.torrovo.profile.fragment.iBCommissionInProgress.IBCommissionInProgressPresenter;
import cn.com.torrovo.profile.fragment.iBCommissionIncomplete.IBCommissionIncompletePresenter;
import cn.com.torrovo.util.widget.HeaderBar;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountSwitchPopup;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import io.reactivex.disposables.Disposable;
import unnamed.DateUtils;
import unnamed.HttpHelper;
import unnamed.IBCommissionCompletedFragment;
import unnamed.IBCommissionInProgressFragment;
import unnamed.IBCommissionIncompleteFragment;
import unnamed.NumberUtil;
import unnamed.SharedPreferencesHelper;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.ViewPagerUtil;
import unnamed.DimensionUtils;
import cn.com.torrovo.common.storage.SpManager;
import unnamed.ToastUtils;

public class IBCommissionActivity extends BaseActivity {

    public HeaderBar headerBar;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public LinearLayout startTimeLayout;
    public LinearLayout endTimeLayout;
    public TextView startTimeValue;
    public TextView endTimeValue;
    public TextView accountLabel;
    public TextView accountNumText;
    public ConstraintLayout accountSwitchLayout;
    public LinearLayout parentLayout;

    /**
     * Raw list filled in initData in the same order as titleList (apply, processing, completed),
     * so index i of both lists describes the same tab.
     */
    public List fragmentList = new ArrayList<>();
    public List<String> titleList = new ArrayList<>();
    /**
     * Created together with the activity, so refreshCommissions can reach the fragments directly;
     * the presenters inside them are checked for null before each query.
     */
    public IBCommissionIncompleteFragment applyFragment = new IBCommissionIncompleteFragment();
    public IBCommissionInProgressFragment processingFragment = new IBCommissionInProgressFragment();
    public IBCommissionCompletedFragment completedFragment = new IBCommissionCompletedFragment();

    /**
     * Replaced on every showDatePicker call; the dialog's listener writes the picked day into this
     * same instance before formatting it.
     */
    public Calendar calendar;
    /**
     * Held as yyyy-MM-dd once picked, and empty until then; empty values are passed to the queries
     * unchanged.
     */
    public String startDate = "";
    public String endDate = "";
    /**
     * No shown code changes these, so every refresh asks each tab for page 1 with 20 rows.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    public AccountSwitchPopup accountPopup;
    /**
     * Position in accountList of the account marked in the popup; starts at 0, which matches the
     * first account that loadTransferAccounts selects.
     */
    public int selectedAccountIndex = 0;
    /**
     * Only accounts of type "3"; loadTransferAccounts appends to this list and does not clear it.
     */
    public List<TransferAccountInfo> accountList = new ArrayList<>();
    /**
     * Code of the chosen account, stored as text; refreshCommissions turns it into an int through
     * NumberUtil.toIntOrDefault with 0 as the default, so an empty code is sent as 0.
     */
    public String currentAccount = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibcommission);
    }

    @Override
    public void initView() {
        super.initView();
        // initListener attaches the dismiss listener to this popup, so the popup must exist before
        // that call.
        accountPopup = new AccountSwitchPopup(this);
        headerBar = findViewById(R.id.mHeaderBar);
        tabLayout = findViewById(R.id.mTabLayout);
        viewPager = findViewById(R.id.mViewPager);
        startTimeLayout = findViewById(R.id.llStartTime);
        endTimeLayout = findViewById(R.id.llEndTime);
        startTimeValue = findViewById(R.id.tvStartTimeValue);
        endTimeValue = findViewById(R.id.tvEndTimeValue);
        accountLabel = findViewById(R.id.tvAccount);
        accountNumText = findViewById(R.id.tvAccountNum);
        accountSwitchLayout = findViewById(R.id.ctlAccountSwitch);
        parentLayout = findViewById(R.id.llParent);

        // All three rows route to this activity's onClick, which tells them apart by view id.
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        accountSwitchLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        headerBar.setTitleText(getString(R.string.ib_commissions));

        titleList.add(getString(R.string.apply_ib));
        titleList.add(getString(R.string.processing));
        titleList.add(getString(R.string.completed));

        fragmentList.add(applyFragment);
        fragmentList.add(processingFragment);
        fragmentList.add(completedFragment);

        // The pager and tabs are wired only after both lists are complete, because each gets the
        // lists as they are at this point.
        ViewPagerUtil.initViewPager(viewPager, fragmentList, titleList, getSupportFragmentManager(), this, null);
        ViewPagerUtil.initTabLayout(tabLayout, viewPager, titleList, R.layout.item_tab_level_2, null, null, null);

        // Runs after the pager is set up, so the refresh on a successful load targets fragments
        // already placed in it.
        loadTransferAccounts();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Undoes the 0.2 window dimming that showAccountSwitcher applies when the popup opens.
        accountPopup.setOnDismissListener(() -> DimensionUtils.setBackgroundAlpha(IBCommissionActivity.this, 1.0f));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ivLeft) {
            finish();
        } else if (v.getId() == R.id.llStartTime) {
            // The argument picks the field to fill: 0 is the start date, 1 is the end date.
            showDatePicker(0);
        } else if (v.getId() == R.id.llEndTime) {
            showDatePicker(1);
        } else if (v.getId() == R.id.ctlAccountSwitch) {
            showAccountSwitcher();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void loadTransferAccounts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserSession.getToken());
        params.put("loginUserId", UserSession.getUserId());
        params.put("mt4AccountId", UserSession.getAccountCd());

        HttpHelper.subscribe(ApiClient.appApiService().getTransferAccountList(params), new ApiCallback() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription with the activity's composite disposable lets it be
                // disposed along with the other subscriptions there.
                getCompositeDisposable().add(d);
            }

            @Override
            public void onNext(Object bean) {
                onAccountListLoaded((TransferAccountListBean) bean);
            }

            public void onAccountListLoaded(TransferAccountListBean bean) {
                // "V00000" is treated as success; any other code only shows the server's msgInfo
                // as a toast and leaves the account fields as they are.
                if (bean.getResultCode().equals("V00000")) {
                    List<TransferAccountInfo> fromMT4AccountList = bean.getData().getObj().getFromMT4AccountList();
                    for (int i = 0; i < fromMT4AccountList.size(); i++) {
                        TransferAccountInfo accountInfo = fromMT4AccountList.get(i);
                        // Filters by account type: for types 1, 3, 3 the list gains two entries,
                        // and the first of them becomes currentAccount.
                        if (accountInfo.getMt4AccountType().equals("3")) {
                            accountList.add(accountInfo);
                        }
                    }
                    // With no type "3" account, currentAccount keeps its earlier value, so the
                    // label shows it and the queries still run.
                    if (accountList.size() > 0) {
                        currentAccount = accountList.get(0).getCode();
                        // Both values are saved under the ib_commission_ keys, mirroring what
                        // happens when the user switches accounts.
                        SpManager.putString("ib_commission_account", currentAccount);
                        SpManager.putString("ib_commission_currency", accountList.get(0).getCurrency());
                    }
                    accountLabel.setText(getString(R.string.account));
                    accountNumText.setText(currentAccount);
                    refreshCommissions();
                } else {
                    ToastUtils.show(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Sends the same token, account, date range and first page to every tab that has a presenter,
     * differing only in the status argument: 0 incomplete, 1 in progress, 2 completed.
     */
    public final void refreshCommissions() {
        Bundle query = new Bundle();
        query.putString("queryFrom", startDate);
        query.putString("queryTo", endDate);

        if (applyFragment != null && applyFragment.presenter != null) {
            // The fragment receives the date range before its presenter query is sent.
            applyFragment.setDateRange(startDate, endDate);
            ((IBCommissionIncompletePresenter) applyFragment.presenter).queryIBCommission(
                    UserSession.getToken(), NumberUtil.toIntOrDefault(currentAccount, 0), 0,
                    startDate, endDate, pageIndex, pageSize, 0);
        }
        if (processingFragment != null && processingFragment.presenter != null) {
            processingFragment.setDateRange(startDate, endDate);
            ((IBCommissionInProgressPresenter) processingFragment.presenter).queryIBCommission(
                    UserSession.getToken(), NumberUtil.toIntOrDefault(currentAccount, 0), 1,
                    startDate, endDate, pageIndex, pageSize, 0);
        }
        if (completedFragment != null && completedFragment.presenter != null) {
            completedFragment.setDateRange(startDate, endDate);
            ((IBCommissionCompletedPresenter) completedFragment.presenter).queryIBCommission(
                    UserSession.getToken(), NumberUtil.toIntOrDefault(currentAccount, 0), 2,
                    startDate, endDate, pageIndex, pageSize, 0);
        }
    }

    public final void showAccountSwitcher() {
        accountPopup.setData(accountList, selectedAccountIndex, getString(R.string.switch_account))
                .setOnAccountSelectedListener(new AccountSwitchPopup.OnAccountSelectedListener() {
                    @Override
                    public void onAccountSelected(int position) {
                        // Choosing the row that is already selected does nothing, so no duplicate
                        // queries are sent.
                        if (selectedAccountIndex == position) return;
                        selectedAccountIndex = position;
                        TransferAccountInfo account = accountList.get(position);
                        currentAccount = account.getCode();
                        SpManager.putString("ib_commission_account", currentAccount);
                        SpManager.putString("ib_commission_currency", account.getCurrency());
                        accountLabel.setText(getString(R.string.account));
                        accountNumText.setText(currentAccount);
                        refreshCommissions();
                    }
                })
                .showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the window behind the popup; the dismiss listener set in initListener restores full
        // opacity.
        DimensionUtils.setBackgroundAlpha(this, 0.2f);
    }

    public final void showDatePicker(int type) {
        // Each dialog opens on today's date instead of the last date picked.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and so is the month DatePickerDialog takes and returns, so
        // the value is passed through without adjustment.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, R.style.VFXDateDialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int y, int m, int d) {
                        calendar.set(Calendar.YEAR, y);
                        calendar.set(Calendar.MONTH, m);
                        calendar.set(Calendar.DAY_OF_MONTH, d);
                        // The picked day is formatted once for display, then parsed and converted
                        // for the query. Day 5 of month index 2 in year Y is shown as 05/03/Y and
                        // stored as Y-03-05.
                        String displayDate = DateUtils.getFormat("dd/MM/yyyy").format(new Date(calendar.getTimeInMillis()));
                        // Any type other than 0 is treated as the end date.
                        if (type == 0) {
                            startDate = DateUtils.convert(DateUtils.parse(displayDate, "dd/MM/yyyy"), "yyyy-MM-dd");
                            startTimeValue.setText(displayDate);
                        } else {
                            endDate = DateUtils.convert(DateUtils.parse(displayDate, "dd/MM/yyyy"), "yyyy-MM-dd");
                            endTimeValue.setText(displayDate);
                        }
                        // Query only once both dates have been picked
                        String selectDate = getString(R.string.select_date);
                        // A label that still shows the select_date text counts as not yet picked,
                        // so the first pick only fills its own field.
                        if (!startTimeValue.getText().toString().equals(selectDate)
                                && !endTimeValue.getText().toString().equals(selectDate)) {
                            refreshCommissions();
                        }
                    }
                }, year, month, day);
        dialog.show();
    }
}
