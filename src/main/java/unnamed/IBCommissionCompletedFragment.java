package unnamed;

import cn.com.torrovo.profile.fragment.iBCommissionCompleted.IBCommissionCompletedModel;
import cn.com.torrovo.profile.fragment.iBCommissionCompleted.IBCommissionCompletedPresenter;

/** IBCommissionActivity's tab of the completed commissions (status 2). */
public class IBCommissionCompletedFragment extends IBCommissionListFragment implements IBCommissionCompletedView {

    public IBCommissionCompletedPresenter presenter;

    @Override
    protected BasePresenter<?, ?> attachPresenter() {
        presenter = new IBCommissionCompletedPresenter();
        presenter.setVM(this, new IBCommissionCompletedModel());
        return presenter;
    }

    @Override
    protected void query(int mt4AccountId, int pageNo, int pageSize, int loadType) {
        presenter.queryIBCommission(UserSession.getToken(), mt4AccountId, 2, queryFrom, queryTo, pageNo, pageSize, loadType);
    }
}
