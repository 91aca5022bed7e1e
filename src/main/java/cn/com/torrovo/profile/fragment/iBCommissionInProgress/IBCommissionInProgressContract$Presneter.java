package cn.com.torrovo.profile.fragment.iBCommissionInProgress;

import unnamed.BasePresenter;

public abstract class IBCommissionInProgressContract$Presneter extends BasePresenter {
    /**
     * loadType 0 shows the spinner and replaces the list, 1 replaces it without a spinner, and any
     * other value appends a page.
     */
    public abstract void queryIBCommission(String token, int mt4AccountId, int status, String queryFrom, String queryTo, int pageNo, int pageSize, int loadType);
}
