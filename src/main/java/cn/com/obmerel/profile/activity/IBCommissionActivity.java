/*
 * Shows commission records in three tabbed fragments, filtered by a chosen account and an optional
 * date range. initView passes fragmentList to the pager adapter, so initParam must have filled it
 * by then, and initView ends by requesting the account list. When the list arrives, the first type
 * "3" account becomes the selected one and is saved to preferences. queryAllCommissions then asks
 * each fragment's presenter to reload using the shared startDate, endDate and accountCode.
 * Choosing another account or a date range updates that shared state and triggers the same reload.
 */
package cn.com.obmerel.profile.activity;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.com.obmerel.R;
import cn.com.obmerel.common.base.activity.BaseActivity;
import cn.com.obmerel.data.depositcoupon.TransferAccountInfo;
import cn.com.obmerel.data.depositcoupon.TransferAccountListBean;
import cn.com.obmerel.profile.fragment.iBCommissionCompleted.IBCommissionCompletedPresenter;
import cn.com.obmerel.profile.fragment.iBCommissionInProgress.IBCommissionInProgressPresenter;
import cn.com.obmerel.profile.fragment.iBCommissionIncomplete.IBCommissionIncompletePresenter;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountInfo;
import unnamed.AccountSwitchDialog;
import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.DateRangePopup;
import unnamed.DateUtils;
import unnamed.FontUtils;
import unnamed.IBCommissionCompletedFragment;
import unnamed.IBCommissionInProgressFragment;
import unnamed.IBCommissionIncompleteFragment;
import unnamed.IntParser;
import unnamed.RequestDisposable;
import unnamed.RxHelper;
import unnamed.DimensionUtils;
import unnamed.SpUtils;
import unnamed.TabPagerAdapter;
import unnamed.ThemeManager;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.UserManager;

public class IBCommissionActivity extends BaseActivity {
    /**
     * Created in initFindView so that initListener can attach its dismiss listener.
     */
    public AccountSwitchDialog accountPopup;
    /**
     * Code of the selected account. It stays empty until the list loads and is turned into an int
     * through IntParser.toInt with 0 as the second argument.
     */
    public String accountCode;
    public ConstraintLayout accountSwitchLayout;
    public TextView accountView;
    /**
     * Holds only accounts of MT4 type "3", in response order; popup positions and
     * selectedAccountIndex index into it.
     */
    public List accountList;
    public ImageView backButton;
    public final IBCommissionCompletedFragment completedFragment;
    public TextView dateView;
    /**
     * Label read from the layout before any range is picked, restored when the range is cleared.
     */
    private CharSequence defaultDateText;
    public DateRangePopup datePopup;
    /**
     * User-facing date pattern; onDateSelected converts from it to queryDateFormat, reordering
     * day/month/year into year-month-day.
     */
    public final String displayDateFormat;
    /**
     * Empty string at first, null after clearDate, otherwise a date in queryDateFormat; passed
     * unchanged to every presenter.
     */
    public String endDate;
    public final List fragmentList;
    public final IBCommissionIncompleteFragment incompleteFragment;
    public final IBCommissionInProgressFragment inProgressFragment;
    public LinearLayout parentLayout;
    public final String queryDateFormat;
    /**
     * Starts at 0, matching the first filtered account that queryAccountList selects.
     */
    public int selectedAccountIndex;
    public String startDate;
    public TabLayout tabLayout;
    /**
     * Tab listeners check this flag before touching the tab custom views, which exist only once
     * initView has set them.
     */
    public boolean tabsInitialized;
    public TextView titleView;
    public LinearLayout uiContainer;
    public UserSession userInfo;
    public ViewPager viewPager;

    public IBCommissionActivity() {
        super();
        this.startDate = "";
        this.endDate = "";
        this.displayDateFormat = "dd/MM/yyyy";
        this.queryDateFormat = "yyyy-MM-dd";
        this.fragmentList = new ArrayList();
        this.incompleteFragment = new IBCommissionIncompleteFragment();
        this.inProgressFragment = new IBCommissionInProgressFragment();
        this.completedFragment = new IBCommissionCompletedFragment();
        this.tabsInitialized = false;
        this.selectedAccountIndex = 0;
        this.accountList = new ArrayList();
        this.accountCode = "";
    }

    /**
     * Static accessors that the anonymous observer and tab listener use to reach the activity's
     * fields and methods.
     */
    public static TabLayout accessTabLayout(IBCommissionActivity activity) {
        return activity.tabLayout;
    }

    public static boolean accessTabsInitialized(IBCommissionActivity activity) {
        return activity.tabsInitialized;
    }

    public static TextView accessAccountView(IBCommissionActivity activity) {
        return activity.accountView;
    }

    public static void accessQueryAllCommissions(IBCommissionActivity activity) {
        activity.queryAllCommissions();
    }

    private void onAccountPopupDismiss() {
        // Undoes the 0.2 background dimming applied in showAccountPopup.
        DimensionUtils.setBackgroundAlpha(((Activity)this.mContext), 1f);
    }

    private void onAccountSelected(int position) {
        // Reselecting the current account returns early, so no duplicate reload is made.
        if(this.selectedAccountIndex == position) {
            return;
        }

        this.selectedAccountIndex = position;
        TransferAccountInfo accountInfo = (TransferAccountInfo)this.accountList.get(position);
        this.accountCode = accountInfo.getCode();
        // Saved under the same keys as the initial selection in queryAccountList.
        SpUtils.put("ib_commission_account", this.accountCode);
        SpUtils.put("ib_commission_currency", accountInfo.getCurrency());
        this.accountView.setText(this.accountCode);
        this.queryAllCommissions();
    }

    private void onDateSelected(String fromDate, String toDate) {
        // Both ends must be non-empty; otherwise the filter is cleared, the default label returns
        // and an unfiltered reload runs.
        if(!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
            this.dateView.setText(fromDate + " - " + toDate);
            this.startDate = DateUtils.convert(fromDate, this.displayDateFormat, this.queryDateFormat);
            this.endDate = DateUtils.convert(toDate, this.displayDateFormat, this.queryDateFormat);
            this.queryAllCommissions();
            return;
        }

        this.clearDate();
        this.dateView.setText(this.defaultDateText);
        this.queryAllCommissions();
    }

    private void onDatePopupDismiss() {
        this.datePopup.onPopDismiss();
    }

    public final void clearDate() {
        // Cleared to null rather than the initial empty string.
        this.endDate = null;
        this.startDate = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int viewId;
        // Dispatches by view id; the analytics tracking call runs for every click, including ids
        // that match no branch.
        super.onClick(view);
        viewId = view.getId();
        if(viewId == R.id.ivLeft) {
            this.finish();
        }
        else if(viewId == R.id.tvDate) {
            this.showDatePopup();
        }
        else if(viewId == R.id.ctlAccountSwitch) {
            this.showAccountPopup();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ibcommission);
    }

    @Override
    public void initView() {
        super.initView();
        this.titleView.setText(this.getResources().getString(R.string.ib_commissions));
        TabPagerAdapter tabAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), this.fragmentList);
        this.viewPager.setAdapter(tabAdapter);
        // With three pages, a limit of 3 keeps every fragment retained, so each presenter stays
        // reachable for queryAllCommissions.
        this.viewPager.setOffscreenPageLimit(3);
        this.tabLayout.addTab(this.tabLayout.newTab().setText(this.getResources().getString(R.string.apply_ib)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(this.getResources().getString(R.string.processing)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(this.getResources().getString(R.string.completed)));
        // Linking fills the tabs from the adapter, so the custom views below are set only after
        // this call.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.getTabAt(0).setCustomView(R.layout.item_ib_tab_layout);
        TextView tabTitle = this.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tvTab);
        tabTitle.setText(this.getString(R.string.apply_ib));
        // Tab 0 starts selected, so it gets the selected font and colour here; the listener
        // ignores events until tabsInitialized is true.
        tabTitle.setTextColor(ThemeManager.getInstance().getAttrColor(this.mContext, R.attr.color_c3d3d3d_cdeffffff));
        tabTitle.setTypeface(FontUtils.getFont(this.mContext, R.font.centurygothic_medium));
        this.tabLayout.getTabAt(1).setCustomView(R.layout.item_ib_tab_layout);
        ((TextView)this.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tvTab)).setText(this.getString(R.string.processing));
        this.tabLayout.getTabAt(2).setCustomView(R.layout.item_ib_tab_layout);
        ((TextView)this.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tvTab)).setText(this.getString(R.string.completed));
        // Set only after all three tabs have a tvTab view, since both tab listeners look it up.
        this.tabsInitialized = true;
        this.queryAccountList();
    }

    @Override
    public void initListener() {
        super.initListener();
        this.backButton.setOnClickListener(this);
        this.accountSwitchLayout.setOnClickListener(this);
        this.dateView.setOnClickListener(this);
        // Selecting a tab sets the medium font and the primary colour, and unselecting sets the
        // regular font and the muted colour.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(IBCommissionActivity.accessTabsInitialized(IBCommissionActivity.this)) {
                    TextView txt = IBCommissionActivity.accessTabLayout(IBCommissionActivity.this).getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tvTab);
                    txt.setTypeface(FontUtils.getFont(IBCommissionActivity.this.mContext, R.font.centurygothic_medium));
                    txt.setTextColor(ThemeManager.getInstance().getAttrColor(IBCommissionActivity.this.mContext, R.attr.color_c3d3d3d_cdeffffff));
                }

                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(!IBCommissionActivity.accessTabsInitialized(IBCommissionActivity.this)) {
                    return;
                }

                TextView txt = IBCommissionActivity.accessTabLayout(IBCommissionActivity.this).getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tvTab);
                txt.setTypeface(FontUtils.getFont(IBCommissionActivity.this.mContext, R.font.centurygothic_regular));
                txt.setTextColor(ThemeManager.getInstance().getAttrColor(IBCommissionActivity.this.mContext, R.attr.color_ca63d3d3d_c99ffffff));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Restores full opacity whenever the account popup closes.
        this.accountPopup.setOnDismissListener(() -> this.onAccountPopupDismiss());
    }

    @Override
    public void initParam() {
        super.initParam();
        this.userInfo = UserManager.getInstance().getUserInfo();
        // The order here sets the tab order and the third query argument each fragment receives:
        // 0, 1, 2.
        this.fragmentList.add(this.incompleteFragment);
        this.fragmentList.add(this.inProgressFragment);
        this.fragmentList.add(this.completedFragment);
    }

    @Override
    public void initFindView() {
        super.initFindView();
        this.accountPopup = new AccountSwitchDialog(this, false);
        this.backButton = findViewById(R.id.ivLeft);
        this.titleView = findViewById(R.id.tvLeft);
        this.tabLayout = findViewById(R.id.tabLayout);
        this.viewPager = findViewById(R.id.viewPager);
        this.dateView = findViewById(R.id.tvDate);
        // Read before any date is chosen, so it keeps the layout's own text.
        this.defaultDateText = this.dateView.getText();
        this.accountView = findViewById(R.id.tvAccount);
        this.accountSwitchLayout = findViewById(R.id.ctlAccountSwitch);
        this.parentLayout = findViewById(R.id.llParent);
        this.uiContainer = findViewById(R.id.llUiContainer);
        this.uiContainer.setVisibility(View.GONE);
    }

    public final void showAccountPopup() {
        // Gravity 81 is Gravity.BOTTOM (80) | CENTER_HORIZONTAL (1), so the popup appears at the
        // bottom centre.
        this.accountPopup.setData(this.accountList, this.selectedAccountIndex, this.getString(R.string.switch_account))
                .setOnSelectListener(position -> this.onAccountSelected(position))
                .showAtLocation(this.parentLayout, 81, 0, 0);
        // Dims the window to 0.2 alpha; onAccountPopupDismiss restores 1.
        DimensionUtils.setBackgroundAlpha(this, 0.2F);
    }

    public final void showDatePopup() {
        // The popup is built once and its listeners are attached once; later calls only show it
        // again.
        if(this.datePopup == null) {
            this.datePopup = new DateRangePopup(this.mContext, false);
            this.datePopup.setOnPopClickListener((fromDate, toDate) -> this.onDateSelected(fromDate, toDate));
            this.datePopup.setOnDismissListener(() -> this.onDatePopupDismiss());
        }

        this.datePopup.showAtLocation(this.parentLayout, 81, 0, 0);
    }

    public final void queryAccountList() {
        // Hidden again both on a response and on an error.
        showLoadingDialog();
        UserSession userInfo = UserManager.getInstance().getUserInfo();
        AccountInfo currentAccount = UserManager.getInstance().getCurrentAccount();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", userInfo.getToken());
        hashMap.put("loginUserId", userInfo.getUserId());
        // Multi-account users send the current account's id; all other users send the session's
        // account id.
        if(UserManager.getInstance().getUserInfo().isMultiAccount()) {
            hashMap.put("mt4AccountId", currentAccount.getAccountId());
        }
        else {
            hashMap.put("mt4AccountId", userInfo.getAccountId());
        }

        RxHelper.subscribe(ApiClient.appApiService().queryTransferAccountList(hashMap), new BaseObserver() {
            @Override
            public void onResult(Object result) {
                this.handleResponse(((TransferAccountListBean)result));
            }

            @Override
            public void onSubscribed(RequestDisposable d) {
            }

            public void handleResponse(TransferAccountListBean transferAccountListBean) {
                IBCommissionActivity.this.hideLoadingDialog();
                // Any code other than "V00000" shows msgInfo as a toast, leaves accountList
                // unchanged and skips the commission query.
                if(transferAccountListBean.getResultCode().equals("V00000")) {
                    int i;
                    List fromMT4AccountMapList = transferAccountListBean.getData().getObj().getFromMT4AccountList();
                    for(i = 0; i < ((List)fromMT4AccountMapList).size(); ++i) {
                        TransferAccountInfo accountInfo = (TransferAccountInfo)((List)fromMT4AccountMapList).get(i);
                        // Accounts of any MT4 type other than "3" are dropped.
                        if(accountInfo.getMt4AccountType().equals("3")) {
                            IBCommissionActivity.this.accountList.add(accountInfo);
                        }
                    }

                    // With no matching account, accountCode keeps its previous value (empty at
                    // first) and the label and query below still run.
                    if(IBCommissionActivity.this.accountList.size() > 0) {
                        IBCommissionActivity.this.accountCode = ((TransferAccountInfo)IBCommissionActivity.this.accountList.get(0)).getCode();
                        SpUtils.put("ib_commission_account", IBCommissionActivity.this.accountCode);
                        SpUtils.put("ib_commission_currency", ((TransferAccountInfo)IBCommissionActivity.this.accountList.get(0)).getCurrency());
                    }

                    IBCommissionActivity.accessAccountView(IBCommissionActivity.this).setText(IBCommissionActivity.this.accountCode);
                    IBCommissionActivity.accessQueryAllCommissions(IBCommissionActivity.this);
                    return;
                }

                ToastUtils.show(transferAccountListBean.getMsgInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                IBCommissionActivity.this.hideLoadingDialog();
            }
        });
    }

    public final void queryAllCommissions() {
        // Each fragment's dates are set through setQueryDate; this bundle is not passed on.
        BaseBundle bundle = new Bundle();
        bundle.putString("queryFrom", this.startDate);
        bundle.putString("queryTo", this.endDate);
        IBCommissionIncompleteFragment incompleteFragment = this.incompleteFragment;
        // A fragment whose presenter is still null is skipped; only fragments that already have a
        // presenter are reloaded.
        if(incompleteFragment != null && incompleteFragment.mPresenter != null) {
            incompleteFragment.setQueryDate(this.startDate, this.endDate);
            ((IBCommissionIncompletePresenter)this.incompleteFragment.mPresenter).queryIBCommission(this.userInfo.getToken(), IntParser.toInt(this.accountCode, 0), 0, this.startDate, this.endDate, 1, 20, 0);
        }

        IBCommissionInProgressFragment inProgressFragment = this.inProgressFragment;
        if(inProgressFragment != null && inProgressFragment.mPresenter != null) {
            inProgressFragment.setQueryDate(this.startDate, this.endDate);
            ((IBCommissionInProgressPresenter)this.inProgressFragment.mPresenter).queryIBCommission(this.userInfo.getToken(), IntParser.toInt(this.accountCode, 0), 1, this.startDate, this.endDate, 1, 20, 0);
        }

        IBCommissionCompletedFragment completedFragment = this.completedFragment;
        if(completedFragment != null && completedFragment.mPresenter != null) {
            completedFragment.setQueryDate(this.startDate, this.endDate);
            ((IBCommissionCompletedPresenter)this.completedFragment.mPresenter).queryIBCommission(this.userInfo.getToken(), IntParser.toInt(this.accountCode, 0), 2, this.startDate, this.endDate, 1, 20, 0);
        }
    }
}
