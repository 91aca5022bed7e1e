package cn.com.torrovo.profile.fragment.iBLevelClients;

import unnamed.BasePresenter;

public abstract class IBLevelClientsContract$Presenter extends BasePresenter {
    /**
     * Here status comes before mt4AccountId, unlike the commission queries, and email narrows the
     * result.
     */
    public abstract void queryIBLevelUsers(String token, int status, int mt4AccountId, int pageNo, int pageSize, String email, int loadType);
}
