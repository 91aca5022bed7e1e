package unnamed;

import cn.com.torrovo.R;
import cn.com.torrovo.profile.fragment.iBCommissionIncomplete.IBCommissionIncompleteModel;
import cn.com.torrovo.profile.fragment.iBCommissionIncomplete.IBCommissionIncompletePresenter;

/**
 * IBCommissionActivity's tab of the commissions not yet applied for (status 0); its apply button applies for those in
 * the date range, and the tab then reloads.
 */
public class IBCommissionIncompleteFragment extends IBCommissionListFragment implements IBCommissionIncompleteView {

    public IBCommissionIncompletePresenter presenter;

    @Override
    protected BasePresenter<?, ?> attachPresenter() {
        presenter = new IBCommissionIncompletePresenter();
        presenter.setVM(this, new IBCommissionIncompleteModel());
        return presenter;
    }

    @Override
    public void initView() {
        super.initView();
        requireView().findViewById(R.id.tvApply).setVisibility(android.view.View.VISIBLE);
        requireView().findViewById(R.id.tvApply).setOnClickListener(v ->
                presenter.applyIBCommission(UserSession.getToken(), NumberUtil.toInt(account()), queryFrom, queryTo));
    }

    @Override
    protected void query(int mt4AccountId, int pageNo, int pageSize, int loadType) {
        presenter.queryIBCommission(UserSession.getToken(), mt4AccountId, 0, queryFrom, queryTo, pageNo, pageSize, loadType);
    }

    @Override
    public void onApplySuccess() {
        load(1);
    }
}
