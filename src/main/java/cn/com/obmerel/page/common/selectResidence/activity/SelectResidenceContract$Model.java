/*
 * Declares the two remote fetches the presenter uses, each taking a request parameter map and an
 * observer for the response.
 */
package cn.com.obmerel.page.common.selectResidence.activity;

import java.util.HashMap;

import unnamed.BaseModel;
import unnamed.BaseObserver;

public interface SelectResidenceContract$Model extends BaseModel {

    void queryResidence(HashMap<String, Object> params, BaseObserver observer);

    void queryPlaceOfBirth(HashMap<String, Object> params, BaseObserver observer);

}
