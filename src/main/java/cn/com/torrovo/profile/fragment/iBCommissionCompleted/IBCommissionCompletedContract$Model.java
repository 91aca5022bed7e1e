package cn.com.torrovo.profile.fragment.iBCommissionCompleted;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.BaseModel;

public interface IBCommissionCompletedContract$Model extends BaseModel{
    /**
     * Query parameters go in as a map; the result comes back only through the callback.
     */
    void queryIBCommission(HashMap<String,Object> p, ApiCallback c);
}
