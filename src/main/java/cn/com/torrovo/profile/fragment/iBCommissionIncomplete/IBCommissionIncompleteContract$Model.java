package cn.com.torrovo.profile.fragment.iBCommissionIncomplete;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.BaseModel;

public interface IBCommissionIncompleteContract$Model extends BaseModel {
    /**
     * Apply and query share one model but go to separate endpoints.
     */
    void applyIBCommission(HashMap<String,Object> p, ApiCallback c);
    void queryIBCommission(HashMap<String,Object> p, ApiCallback c);
}
