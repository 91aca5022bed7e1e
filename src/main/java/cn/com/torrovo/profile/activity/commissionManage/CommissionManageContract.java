package cn.com.torrovo.profile.activity.commissionManage;

import java.util.HashMap;
import unnamed.ApiCallback;
import unnamed.BaseModel;
import unnamed.BasePresenter;
import unnamed.CommissionManageView;

public interface CommissionManageContract {
    /**
     * Network calls for the commission screen. Each sends its params and reports the response to
     * callback.
     */
    public interface Model extends BaseModel {

        void queryCommissionManage(HashMap<String, Object> params, ApiCallback callback);

        void getFundDetails(HashMap<String, Object> params, ApiCallback callback);

        void isH5Withdraw(HashMap<String, Object> params, ApiCallback callback);

        void needUploadAddressProof(HashMap<String, Object> params, ApiCallback callback);
    }

    /**
     * Actions the view triggers. Parameters come from presenter state or the argument.
     */
    public abstract class Presenter extends BasePresenter<CommissionManageContract.Model, CommissionManageView> {

        public abstract void queryCommissionManage();

        public abstract void getFundDetails();

        public abstract void isH5Withdraw(String url);

        public abstract void needUploadAddressProof(String amount);

    }
}
