package cn.com.torrovo.profile.activity.iBCommissionDetails;

import unnamed.BasePresenter;
import unnamed.IBCommissionDetailsView;

/**
 * refreshLoad: 0 is the initial load, 1 is a refresh, and any other value appends.
 */
public abstract class IBCommissionDetailsContract$Presenter extends BasePresenter<IBCommissionDetailsContract$Model, IBCommissionDetailsView> {
    public abstract void queryIBCommissionDetails(String token, int ibAccount, String startTime, String endTime, int page, int pageSize, int refreshLoad);
}
