package cn.com.torrovo.profile.activity.commissionManage;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.BaseModel;

/**
 * Network calls for the commission screen. Each sends its params and reports the response to
 * callback.
 */
public interface CommissionManageContract$Model extends BaseModel {

    void queryCommissionManage(HashMap<String, Object> params, ApiCallback callback);

    void getFundDetails(HashMap<String, Object> params, ApiCallback callback);

    void isH5Withdraw(HashMap<String, Object> params, ApiCallback callback);

    void needUploadAddressProof(HashMap<String, Object> params, ApiCallback callback);
}
