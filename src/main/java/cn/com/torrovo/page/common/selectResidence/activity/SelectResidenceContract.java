package cn.com.torrovo.page.common.selectResidence.activity;

import java.util.HashMap;
import unnamed.ApiObserver;
import unnamed.BaseModel;
import unnamed.BasePresenter;
import unnamed.SelectResidenceView;

public interface SelectResidenceContract {
    /**
     * Network calls behind the residence screens. Responses are delivered to the given observer.
     */
    public interface Model extends BaseModel {
        void queryPlaceOfBirth(HashMap<String, Object> params, ApiObserver observer);

        void queryResidence(HashMap<String, Object> params, ApiObserver observer);
    }

    /**
     * In every query, loadType 0 is the initial load with a loading indicator and 1 is a search.
     */
    public abstract class Presenter extends BasePresenter<SelectResidenceContract.Model, SelectResidenceView> {
        public abstract void queryCity(String province, String query, int loadType);

        public abstract void queryPlaceOfBirthResidence(String query, int loadType);

        public abstract void queryProvince(String country, String query, int loadType);

        public abstract void queryResidence(String query, int loadType);
    }
}
