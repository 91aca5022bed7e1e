package cn.com.torrovo.profile.fragment.iBLevelRebates;

import cn.com.torrovo.data.ib.IBLevelBean;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.BaseModel;

public interface IBLevelRebatesContract$Model extends BaseModel {
    void queryIBLevelUsers(HashMap<String, Object> paras, ApiCallback<IBLevelBean> callback);
}
