package cn.com.torrovo.profile.activity.iBCommissionDetails;

import cn.com.torrovo.data.ib.IBCommissionDetailsBean;
import java.util.HashMap;
import unnamed.ApiCallback;
import unnamed.BaseModel;
import unnamed.BasePresenter;
import unnamed.IBCommissionDetailsView;

public interface IBCommissionDetailsContract {
    /**
     * Model side of the IB commission details query.
     */
    public interface Model extends BaseModel {
        void queryIBCommissionDetails(HashMap<String, Object> mapParams, ApiCallback<IBCommissionDetailsBean> apiCallback);
    }

    /**
     * refreshLoad: 0 is the initial load, 1 is a refresh, and any other value appends.
     */
    public abstract class Presenter extends BasePresenter<IBCommissionDetailsContract.Model, IBCommissionDetailsView> {
        public abstract void queryIBCommissionDetails(String token, int ibAccount, String startTime, String endTime, int page, int pageSize, int refreshLoad);
    }
}
