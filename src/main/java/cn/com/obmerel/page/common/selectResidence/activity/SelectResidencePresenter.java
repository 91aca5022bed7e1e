/*
 * Builds request maps for the country, place-of-birth, province and city lookups, sends them
 * through the model and routes each answer to the view callback chosen by isSearchScene. Each call
 * first checks that view and model are attached; otherwise nothing is sent. Each observer adds its
 * subscription to mRxManager, hides the loading indicator on answer or error, and rechecks the
 * view before each callback because the answer can arrive after the view is gone. The activity
 * sets regulator and isSelectNation from its intent extras.
 */
package cn.com.obmerel.page.common.selectResidence.activity;

import android.text.TextUtils;

import cn.com.obmerel.data.account.ResidenceBean;
import cn.com.obmerel.data.account.ResidenceObj;

import java.util.HashMap;
import java.util.List;

import unnamed.BaseObserver;
import unnamed.Disposable;
import unnamed.SelectResidenceView;
import unnamed.ToastUtils;

public class SelectResidencePresenter extends SelectResidenceContract$Presenter {
    /**
     * Sent as the regulator parameter of the country-list and search requests when non-empty; null
     * or empty leaves it out, and province and city requests never send it.
     */
    String regulator;
    /**
     * Not read by this class; the activity sets it and checks it to decide whether a chosen
     * country is returned at once.
     */
    boolean isSelectNation;

    /**
     * Fetches the residence country list, or with a non-zero scene searches it by the query text.
     */
    @Override
    public void queryResidence(String query, int isSearchScene) {
        if (mView != null) {
            if (mModel != null) {
                // Only the first load shows the indicator, but hideLoading is called on every
                // answer or error, searches included.
                if (isSearchScene == 0) {
                    ((SelectResidenceView) mView).showLoading();
                }
                HashMap<String, Object> params = new HashMap<>();
                // An empty query is left out so the server gets an unfiltered request; a null
                // query is not equal to "" and would be put into the map as null.
                if (!"".equals(query)) {
                    params.put("query", query);
                }
                if (!TextUtils.isEmpty(regulator)) {
                    params.put("regulator", regulator);
                }
                ((SelectResidenceContract$Model) mModel).queryResidence(params, new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            ((SelectResidenceView) mView).hideLoading();
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to mRxManager alongside the presenter's other
                        // requests.
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResult((ResidenceBean) response);
                    }

                    // Hides the indicator, then on result code V00000 passes the data's obj list
                    // to onNationsLoaded for scene 0 or to onResidenceSearchLoaded for any other
                    // scene. Any other code shows the server's message as a toast.
                    public void handleResult(ResidenceBean info) {
                        if (mView != null) {
                            ((SelectResidenceView) mView).hideLoading();
                        }
                        if ("V00000".equals(info.getResultCode())) {
                            List<ResidenceObj> obj = info.getData().getObj();
                            // isSearchScene is the captured argument, so each answer is routed by
                            // the scene of the request that produced it, even when a first load
                            // and searches overlap.
                            if (isSearchScene == 0) {
                                if (mView != null) {
                                    ((SelectResidenceView) mView).onNationsLoaded(obj);
                                }
                            } else {
                                if (mView != null) {
                                    ((SelectResidenceView) mView).onResidenceSearchLoaded(obj);
                                }
                            }
                        } else {
                            ToastUtils.show(info.getMsgInfo());
                        }
                    }
                });
            }
        }
    }

    /**
     * Same flow and routing as queryResidence, but against the place-of-birth endpoint; the
     * activity picks it when its intent carries interface_new.
     */
    @Override
    public void queryPlaceOfBirthResidence(String query, int isSearchScene) {
        if (mView != null) {
            if (mModel != null) {
                if (isSearchScene == 0) {
                    ((SelectResidenceView) mView).showLoading();
                }
                HashMap<String, Object> params = new HashMap<>();
                if (!"".equals(query)) {
                    params.put("query", query);
                }
                if (!TextUtils.isEmpty(regulator)) {
                    params.put("regulator", regulator);
                }
                ((SelectResidenceContract$Model) mModel).queryPlaceOfBirth(params, new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            ((SelectResidenceView) mView).hideLoading();
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResult((ResidenceBean) response);
                    }

                    public void handleResult(ResidenceBean info) {
                        if (mView != null) {
                            ((SelectResidenceView) mView).hideLoading();
                        }
                        if ("V00000".equals(info.getResultCode())) {
                            List<ResidenceObj> obj = info.getData().getObj();
                            if (isSearchScene == 0) {
                                if (mView != null) {
                                    ((SelectResidenceView) mView).onNationsLoaded(obj);
                                }
                            } else {
                                if (mView != null) {
                                    ((SelectResidenceView) mView).onResidenceSearchLoaded(obj);
                                }
                            }
                        } else {
                            ToastUtils.show(info.getMsgInfo());
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches one country's provinces through the residence endpoint, passing the country name and
     * no regulator. Scene 0 answers go to onProvincesLoaded and others to onMoreProvincesLoaded;
     * on any other result code the view only sees the indicator hidden, with no toast.
     */
    @Override
    public void queryProvince(String country, String query, int isSearchScene) {
        if (mView != null) {
            if (mModel != null) {
                if (isSearchScene == 0) {
                    ((SelectResidenceView) mView).showLoading();
                }
                HashMap<String, Object> params = new HashMap<>();
                if (!"".equals(country)) {
                    params.put("country", country);
                }
                if (!"".equals(query)) {
                    params.put("query", query);
                }
                ((SelectResidenceContract$Model) mModel).queryResidence(params, new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            ((SelectResidenceView) mView).hideLoading();
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResult((ResidenceBean) response);
                    }

                    public void handleResult(ResidenceBean info) {
                        if (mView != null) {
                            ((SelectResidenceView) mView).hideLoading();
                        }
                        if ("V00000".equals(info.getResultCode())) {
                            List<ResidenceObj> obj = info.getData().getObj();
                            if (isSearchScene == 0) {
                                if (mView != null) {
                                    ((SelectResidenceView) mView).onProvincesLoaded(obj);
                                }
                            } else {
                                if (mView != null) {
                                    ((SelectResidenceView) mView).onMoreProvincesLoaded(obj);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches one province's cities through the residence endpoint with a province parameter;
     * scene 0 answers go to onCitiesLoaded and others to onMoreCitiesLoaded, and a failing code is
     * dropped without a toast.
     */
    @Override
    public void queryCity(String province, String query, int isSearchScene) {
        if (mView != null) {
            if (mModel != null) {
                if (isSearchScene == 0) {
                    ((SelectResidenceView) mView).showLoading();
                }
                HashMap<String, Object> params = new HashMap<>();
                if (!"".equals(province)) {
                    params.put("province", province);
                }
                if (!"".equals(query)) {
                    params.put("query", query);
                }
                ((SelectResidenceContract$Model) mModel).queryResidence(params, new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            ((SelectResidenceView) mView).hideLoading();
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResult((ResidenceBean) response);
                    }

                    public void handleResult(ResidenceBean info) {
                        if (mView != null) {
                            ((SelectResidenceView) mView).hideLoading();
                        }
                        if ("V00000".equals(info.getResultCode())) {
                            List<ResidenceObj> obj = info.getData().getObj();
                            if (isSearchScene == 0) {
                                if (mView != null) {
                                    ((SelectResidenceView) mView).onCitiesLoaded(obj);
                                }
                            } else {
                                if (mView != null) {
                                    ((SelectResidenceView) mView).onMoreCitiesLoaded(obj);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
