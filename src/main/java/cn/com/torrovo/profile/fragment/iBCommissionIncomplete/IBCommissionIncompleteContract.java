package cn.com.torrovo.profile.fragment.iBCommissionIncomplete;

import java.util.HashMap;
import unnamed.ApiCallback;
import unnamed.BaseModel;
import unnamed.BasePresenter;

public interface IBCommissionIncompleteContract {
    public interface Model extends BaseModel {
        /**
         * Apply and query share one model but go to separate endpoints.
         */
        void applyIBCommission(HashMap<String,Object> p, ApiCallback c);
        void queryIBCommission(HashMap<String,Object> p, ApiCallback c);
    }

    public abstract class Presneter extends BasePresenter {
        /**
         * Apply takes only the account and date range, with no status or paging.
         */
        public abstract void applyIBCommission(String token, int mt4AccountId, String queryFrom, String queryTo);
        public abstract void queryIBCommission(String token, int mt4AccountId, int status, String queryFrom, String queryTo, int pageNo, int pageSize, int loadType);
    }
}
