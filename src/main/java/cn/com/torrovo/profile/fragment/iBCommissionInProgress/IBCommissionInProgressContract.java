package cn.com.torrovo.profile.fragment.iBCommissionInProgress;

import java.util.HashMap;
import unnamed.ApiCallback;
import unnamed.BaseModel;
import unnamed.BasePresenter;

public interface IBCommissionInProgressContract {
    public interface Model extends BaseModel{
        /**
         * Query parameters go in as a map; the result comes back only through the callback.
         */
        void queryIBCommission(HashMap<String,Object> p, ApiCallback c);
    }

    public abstract class Presneter extends BasePresenter {
        /**
         * loadType 0 shows the spinner and replaces the list, 1 replaces it without a spinner, and any
         * other value appends a page.
         */
        public abstract void queryIBCommission(String token, int mt4AccountId, int status, String queryFrom, String queryTo, int pageNo, int pageSize, int loadType);
    }
}
