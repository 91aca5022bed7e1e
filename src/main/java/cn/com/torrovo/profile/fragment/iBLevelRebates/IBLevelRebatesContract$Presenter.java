package cn.com.torrovo.profile.fragment.iBLevelRebates;

import unnamed.BasePresenter;

public abstract class IBLevelRebatesContract$Presenter extends BasePresenter {
    public abstract void queryIBLevelUsers(String email, int status, int mt4AccountId, int pageNum, int pageSize, String cusName,int queryFlag);
}
