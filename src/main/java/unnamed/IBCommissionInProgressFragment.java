package unnamed;

import cn.com.torrovo.profile.fragment.iBCommissionInProgress.IBCommissionInProgressModel;
import cn.com.torrovo.profile.fragment.iBCommissionInProgress.IBCommissionInProgressPresenter;

/** IBCommissionActivity's tab of the commissions in progress (status 1). */
public class IBCommissionInProgressFragment extends IBCommissionListFragment implements IBCommissionInProgressView {

    public IBCommissionInProgressPresenter presenter;

    @Override
    protected BasePresenter<?, ?> attachPresenter() {
        presenter = new IBCommissionInProgressPresenter();
        presenter.setVM(this, new IBCommissionInProgressModel());
        return presenter;
    }

    @Override
    protected void query(int mt4AccountId, int pageNo, int pageSize, int loadType) {
        presenter.queryIBCommission(UserSession.getToken(), mt4AccountId, 1, queryFrom, queryTo, pageNo, pageSize, loadType);
    }
}
