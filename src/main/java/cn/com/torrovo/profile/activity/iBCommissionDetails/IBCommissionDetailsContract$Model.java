package cn.com.torrovo.profile.activity.iBCommissionDetails;

import cn.com.torrovo.data.ib.IBCommissionDetailsBean;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.BaseModel;

/**
 * Model side of the IB commission details query.
 */
public interface IBCommissionDetailsContract$Model extends BaseModel {
    void queryIBCommissionDetails(HashMap<String, Object> mapParams, ApiCallback<IBCommissionDetailsBean> apiCallback);
}
