package cn.com.torrovo.profile.fragment.iBCommissionIncomplete;

import unnamed.BasePresenter;

public abstract class IBCommissionIncompleteContract$Presneter extends BasePresenter {
    /**
     * Apply takes only the account and date range, with no status or paging.
     */
    public abstract void applyIBCommission(String token, int mt4AccountId, String queryFrom, String queryTo);
    public abstract void queryIBCommission(String token, int mt4AccountId, int status, String queryFrom, String queryTo, int pageNo, int pageSize, int loadType);
}
