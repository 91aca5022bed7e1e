package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

import cn.com.torrovo.data.ib.IBLevelObj;
import cn.com.torrovo.profile.fragment.iBLevelRebates.IBLevelRebatesModel;
import cn.com.torrovo.profile.fragment.iBLevelRebates.IBLevelRebatesPresenter;

/** IBLevelActivity's sub-IB tab: the IBs under the IB account, with the rebates they bring. */
public class SubIbFragment extends IBLevelListFragment implements IBLevelRebatesView {

    public IBLevelRebatesPresenter presenter;

    @Override
    protected BasePresenter<?, ?> attachPresenter() {
        presenter = new IBLevelRebatesPresenter();
        presenter.setVM(this, new IBLevelRebatesModel());
        return presenter;
    }

    @Override
    protected void query(int mt4AccountId, int pageNo, int pageSize, int loadType) {
        // The presenter sends its first argument as the token and its sixth as the email.
        presenter.queryIBLevelUsers(UserSession.getToken(), SUB_IBS, mt4AccountId, pageNo, pageSize, email, loadType);
    }

    @Override
    public void showIBLevelUsers(@Nullable List<IBLevelObj> list, int type) {
        show(list);
    }

    @Override
    public void appendIBLevelUsers(@Nullable List<IBLevelObj> list) {
        append(list);
    }
}
