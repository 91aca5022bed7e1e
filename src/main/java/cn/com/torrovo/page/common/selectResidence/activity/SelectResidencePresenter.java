/*
 * Turns the residence screen's requests into network calls and routes each answer to a view
 * callback chosen by the query and its loadType. Every query follows the same steps: stop if no
 * view is attached, skip if no model, show loading for loadType 0, build a parameter map without
 * empty values, subscribe through the model and hand the Disposable to mRxManager, then hide
 * loading and read the data only when the result code is V00000. loadType 0 means a full load and
 * 1 a search; the activity sets isSelectNation and regulator before querying.
 */
package cn.com.torrovo.page.common.selectResidence.activity;

import android.text.TextUtils;

import cn.com.torrovo.data.account.ResidenceBean;
import cn.com.torrovo.data.account.ResidenceObj;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiObserver;
import io.reactivex.disposables.Disposable;
import unnamed.SelectResidenceView;
import unnamed.ToastUtil;
import unnamed.ToastUtils;

public class SelectResidencePresenter extends SelectResidenceContract.Presenter {
    /**
     * Set by the activity from the intent; when true the activity ends after a country pick
     * instead of loading provinces. This class only stores it.
     */
    boolean isSelectNation;
    /**
     * Sent by queryResidence and queryPlaceOfBirthResidence when non-empty; TextUtils.isEmpty
     * treats null and empty alike, so both leave it out.
     */
    String regulator;

    @Override
    public void queryCity(String province, String query, int loadType) {
        // With no view attached nothing is sent, not even the loading indicator.
        if (this.mView == null) {
            return;
        }
        if (this.mModel != null) {
            // Only loadType 0 shows the loading indicator; any other value runs silently.
            if (loadType == 0) {
                this.mView.showLoading();
            }
            HashMap<String, Object> params = new HashMap<>();
            // Comparing from the literal keeps a null argument from throwing; null is not equal to
            // the empty string, so a null province would be put into the map as null.
            if (!"".equals(province)) {
                params.put("province", province);
            }
            if (!"".equals(query)) {
                params.put("query", query);
            }

            this.mModel.queryResidence(params, new ApiObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Each request's Disposable is handed to mRxManager along with the others of
                    // this presenter.
                    SelectResidencePresenter.this.mRxManager.add(d);
                }

                @Override
                public void onError(Throwable t) {
                    // Loading is hidden on failure as well, so the indicator does not stay up
                    // after a failed call.
                    super.onError(t);
                    SelectResidenceView mvpView = SelectResidencePresenter.this.mView;
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    // The observer delivers an untyped result, which is cast to ResidenceBean
                    // here.
                    handleResult((ResidenceBean) o);
                }

                public void handleResult(ResidenceBean residenceBean) {
                    SelectResidenceView mvpView = SelectResidencePresenter.this.mView;
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                    // Any other result code is dropped without a message, unlike queryResidence
                    // and queryPlaceOfBirthResidence, which show a toast.
                    if ("V00000".equals(residenceBean.getResultCode())) {
                        List<ResidenceObj> residenceObjList = residenceBean.getData().getObj();
                        // loadType 0 goes to onCityResult and anything else to onSearchLoaded; the
                        // view is read again because it may have detached while the call ran.
                        if (loadType == 0) {
                            SelectResidenceView mvpView2 = SelectResidencePresenter.this.mView;
                            if (mvpView2 != null) {
                                mvpView2.onCityResult(residenceObjList);
                            }
                        } else {
                            SelectResidenceView mvpView3 = SelectResidencePresenter.this.mView;
                            if (mvpView3 != null) {
                                mvpView3.onSearchLoaded(residenceObjList);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void queryPlaceOfBirthResidence(String query, int loadType) {
        if (this.mView == null) {
            return;
        }
        if (this.mModel != null) {
            if (loadType == 0) {
                this.mView.showLoading();
            }
            HashMap<String, Object> params = new HashMap<>();
            if (!"".equals(query)) {
                params.put("query", query);
            }
            // Unlike query, regulator is skipped when null as well as when empty.
            if (!TextUtils.isEmpty(this.regulator)) {
                params.put("regulator", this.regulator);
            }

            this.mModel.queryPlaceOfBirth(params, new ApiObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    SelectResidencePresenter.this.mRxManager.add(d);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    SelectResidenceView mvpView = SelectResidencePresenter.this.mView;
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    handleResult((ResidenceBean) o);
                }

                public void handleResult(ResidenceBean residenceBean) {
                    SelectResidenceView mvpView = SelectResidencePresenter.this.mView;
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                    if ("V00000".equals(residenceBean.getResultCode())) {
                        List<ResidenceObj> residenceObjList = residenceBean.getData().getObj();
                        SelectResidenceView mvpView2 = SelectResidencePresenter.this.mView;
                        // A detached view ends handling here, after loading was already hidden.
                        if (mvpView2 == null) {
                            return;
                        }
                        // Same routing as queryResidence: the full list to onResidenceError and
                        // search hits to onCityLoaded, so the activity handles both endpoints
                        // alike.
                        if (loadType == 0) {
                            mvpView2.onResidenceError(residenceObjList);
                        } else {
                            mvpView2.onCityLoaded(residenceObjList);
                        }
                    } else {
                        // Any other result code shows the server's message as a toast.
                        ToastUtils.show(residenceBean.getMsgInfo());
                    }
                }
            });
        }
    }

    @Override
    public void queryProvince(String country, String query, int loadType) {
        if (this.mView == null) {
            return;
        }
        if (this.mModel != null) {
            if (loadType == 0) {
                this.mView.showLoading();
            }
            HashMap<String, Object> params = new HashMap<>();
            // Sent through the same model call as queryResidence, but with a country key and
            // without regulator.
            if (!"".equals(country)) {
                params.put("country", country);
            }
            if (!"".equals(query)) {
                params.put("query", query);
            }

            this.mModel.queryResidence(params, new ApiObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    SelectResidencePresenter.this.mRxManager.add(d);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    SelectResidenceView mvpView = SelectResidencePresenter.this.mView;
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    handleResult((ResidenceBean) o);
                }

                public void handleResult(ResidenceBean residenceBean) {
                    SelectResidenceView mvpView = SelectResidencePresenter.this.mView;
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                    if ("V00000".equals(residenceBean.getResultCode())) {
                        List<ResidenceObj> residenceObjList = residenceBean.getData().getObj();
                        // loadType 0 answers go to onProvinceLoaded, which picks the next screen;
                        // others go to onSearchResultsLoaded.
                        if (loadType == 0) {
                            SelectResidenceView mvpView2 = SelectResidencePresenter.this.mView;
                            if (mvpView2 != null) {
                                mvpView2.onProvinceLoaded(residenceObjList);
                            }
                        } else {
                            SelectResidenceView mvpView3 = SelectResidencePresenter.this.mView;
                            if (mvpView3 != null) {
                                mvpView3.onSearchResultsLoaded(residenceObjList);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void queryResidence(String query, int loadType) {
        if (this.mView == null) {
            return;
        }
        if (this.mModel != null) {
            if (loadType == 0) {
                this.mView.showLoading();
            }
            HashMap<String, Object> params = new HashMap<>();
            if (!"".equals(query)) {
                params.put("query", query);
            }
            if (!TextUtils.isEmpty(this.regulator)) {
                params.put("regulator", this.regulator);
            }

            this.mModel.queryResidence(params, new ApiObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    SelectResidencePresenter.this.mRxManager.add(d);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    SelectResidenceView mvpView = SelectResidencePresenter.this.mView;
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    handleResult((ResidenceBean) o);
                }

                public void handleResult(ResidenceBean residenceBean) {
                    SelectResidenceView mvpView = SelectResidencePresenter.this.mView;
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                    if ("V00000".equals(residenceBean.getResultCode())) {
                        List<ResidenceObj> residenceObjList = residenceBean.getData().getObj();
                        // loadType 0 is the initial list and goes to onResidenceError; search hits
                        // go to onCityLoaded.
                        if (loadType == 0) {
                            SelectResidenceView mvpView2 = SelectResidencePresenter.this.mView;
                            if (mvpView2 != null) {
                                mvpView2.onResidenceError(residenceObjList);
                            }
                        } else {
                            SelectResidenceView mvpView3 = SelectResidencePresenter.this.mView;
                            if (mvpView3 != null) {
                                mvpView3.onCityLoaded(residenceObjList);
                            }
                        }
                    } else {
                        // Any other result code shows the server's message as a toast instead of
                        // touching the view.
                        ToastUtils.show(residenceBean.getMsgInfo());
                    }
                }
            });
        }
    }
}
