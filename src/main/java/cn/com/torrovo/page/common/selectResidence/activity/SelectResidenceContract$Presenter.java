package cn.com.torrovo.page.common.selectResidence.activity;

import unnamed.BasePresenter;
import unnamed.SelectResidenceView;

/**
 * In every query, loadType 0 is the initial load with a loading indicator and 1 is a search.
 */
public abstract class SelectResidenceContract$Presenter extends BasePresenter<SelectResidenceContract$Model, SelectResidenceView> {
    public abstract void queryCity(String province, String query, int loadType);

    public abstract void queryPlaceOfBirthResidence(String query, int loadType);

    public abstract void queryProvince(String country, String query, int loadType);

    public abstract void queryResidence(String query, int loadType);
}
