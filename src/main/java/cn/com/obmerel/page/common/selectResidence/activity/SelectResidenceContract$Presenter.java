/*
 * Declares the four queries the view can start; isSearchScene 0 is a first load with a loading
 * indicator, and any other value routes the answer to a different view callback.
 */
package cn.com.obmerel.page.common.selectResidence.activity;

import unnamed.BasePresenter;

public abstract class SelectResidenceContract$Presenter extends BasePresenter {
    public abstract void queryResidence(String query, int isSearchScene);
    public abstract void queryPlaceOfBirthResidence(String query, int isSearchScene);
    public abstract void queryProvince(String country, String query, int isSearchScene);
    public abstract void queryCity(String province, String query, int isSearchScene);
}
