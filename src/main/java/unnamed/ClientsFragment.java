package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

import cn.com.torrovo.data.ib.IBLevelObj;
import cn.com.torrovo.profile.fragment.iBLevelClients.IBLevelClientsModel;
import cn.com.torrovo.profile.fragment.iBLevelClients.IBLevelClientsPresenter;

/** IBLevelActivity's clients tab: the clients under the IB account, narrowed by the email of the IB shown. */
public class ClientsFragment extends IBLevelListFragment implements IBLevelClientsView {

    public IBLevelClientsPresenter presenter;

    @Override
    protected BasePresenter<?, ?> attachPresenter() {
        presenter = new IBLevelClientsPresenter();
        presenter.setVM(this, new IBLevelClientsModel());
        return presenter;
    }

    @Override
    protected void query(int mt4AccountId, int pageNo, int pageSize, int loadType) {
        presenter.queryIBLevelUsers(UserSession.getToken(), CLIENTS, mt4AccountId, pageNo, pageSize, email, loadType);
    }

    @Override
    public void showList(@Nullable List<IBLevelObj> list, int type) {
        show(list);
    }

    @Override
    public void appendList(@Nullable List<IBLevelObj> list) {
        append(list);
    }
}
