package cn.com.torrovo.profile.fragment.iBLevelRebates;

import cn.com.torrovo.data.ib.IBLevelBean;
import java.util.HashMap;
import unnamed.ApiCallback;
import unnamed.BaseModel;
import unnamed.BasePresenter;

public interface IBLevelRebatesContract {
    public interface Model extends BaseModel {
        void queryIBLevelUsers(HashMap<String, Object> paras, ApiCallback<IBLevelBean> callback);
    }

    public abstract class Presenter extends BasePresenter {
        public abstract void queryIBLevelUsers(String email, int status, int mt4AccountId, int pageNum, int pageSize, String cusName,int queryFlag);
    }
}
