package cn.com.torrovo.profile.fragment.iBLevelClients;

import java.util.HashMap;
import unnamed.ApiCallback;
import unnamed.BaseModel;
import unnamed.BasePresenter;

public interface IBLevelClientsContract {
    public interface Model extends BaseModel {
        /**
         * Level-users query; the result comes back only through the callback.
         */
        void queryIBLevelUsers(HashMap<String,Object> p, ApiCallback c);
    }

    public abstract class Presenter extends BasePresenter {
        /**
         * Here status comes before mt4AccountId, unlike the commission queries, and email narrows the
         * result.
         */
        public abstract void queryIBLevelUsers(String token, int status, int mt4AccountId, int pageNo, int pageSize, String email, int loadType);
    }
}
