package cn.com.torrovo.profile.fragment.iBLevelClients;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.BaseModel;

public interface IBLevelClientsContract$Model extends BaseModel {
    /**
     * Level-users query; the result comes back only through the callback.
     */
    void queryIBLevelUsers(HashMap<String,Object> p, ApiCallback c);
}
