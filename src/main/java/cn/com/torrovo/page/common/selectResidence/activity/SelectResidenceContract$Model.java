package cn.com.torrovo.page.common.selectResidence.activity;

import java.util.HashMap;

import unnamed.ApiObserver;
import unnamed.BaseModel;

/**
 * Network calls behind the residence screens. Responses are delivered to the given observer.
 */
public interface SelectResidenceContract$Model extends BaseModel {
    void queryPlaceOfBirth(HashMap<String, Object> params, ApiObserver observer);

    void queryResidence(HashMap<String, Object> params, ApiObserver observer);
}
