/*
 * Presenter that builds the commission details request and routes the response to the view by
 * refreshLoad: 0 for the first load, 1 for pull-to-refresh, and any other value for load-more.
 */
package cn.com.torrovo.profile.activity.iBCommissionDetails;

import cn.com.torrovo.data.ib.IBCommissionDetailsBean;
import cn.com.torrovo.data.ib.IBCommissionDetailsObjResultList;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiCallback;
import io.reactivex.disposables.Disposable;
import unnamed.IBCommissionDetailsView;
import unnamed.ToastUtil;
import unnamed.ToastUtils;

public class IBCommissionDetailsPresenter extends IBCommissionDetailsContract.Presenter {

    @Override
    public void queryIBCommissionDetails(String token, int ibAccount, String startTime, String endTime, int page, int pageSize, int refreshLoad) {
        if (mView == null || mModel == null) {
            return;
        }

        // Only the initial load shows the loading indicator; refresh and load-more rely on the
        // refresh layout's own animation.
        if (refreshLoad == 0) {
            ((IBCommissionDetailsView) mView).showLoading();
        }
        HashMap<String, Object> mapParams = new HashMap<>();
        // The token goes under the key token, and the period is sent as queryFrom and queryTo.
        mapParams.put("token", token);
        mapParams.put("mt4AccountId", ibAccount);
        mapParams.put("queryFrom", startTime);
        mapParams.put("queryTo", endTime);
        mapParams.put("pageNo", page);
        mapParams.put("pageSize", pageSize);
        ((IBCommissionDetailsContract.Model) mModel).queryIBCommissionDetails(mapParams, new ApiCallback<IBCommissionDetailsBean>() {
            @Override
            public void onSuccess(IBCommissionDetailsBean model) {
                handleCommissionDetails(model);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            public void handleCommissionDetails(IBCommissionDetailsBean storeMaterialBean) {
                ((IBCommissionDetailsView) mView).hideLoading();
                // On success a null obj is still passed on, as null, so the view can show its
                // empty state or stop load-more; a failing code only toasts msgInfo and does not
                // call the view's list methods.
                if ("00000000".equals(storeMaterialBean.getResultCode())) {
                    if (storeMaterialBean.getData().getObj() != null) {
                        List<IBCommissionDetailsObjResultList> data = storeMaterialBean.getData().getObj().getResultList();

                        // refreshLoad is captured from the enclosing call, so each response goes
                        // to the mode of the request that made it.
                        if (refreshLoad == 0) {
                            ((IBCommissionDetailsView) mView).showList(data, 0);
                        } else if (refreshLoad == 1) {
                            ((IBCommissionDetailsView) mView).showList(data, 1);
                        } else {
                            ((IBCommissionDetailsView) mView).appendData(data);
                        }
                    } else {
                        if (refreshLoad == 0) {
                            ((IBCommissionDetailsView) mView).showList(null, 0);
                        } else if (refreshLoad == 1) {
                            ((IBCommissionDetailsView) mView).showList(null, 1);
                        } else {
                            ((IBCommissionDetailsView) mView).appendData(null);
                        }
                    }
                } else {
                    ToastUtils.show(storeMaterialBean.getMsgInfo());
                }
            }

            // Errors hide the loader but call neither showList nor appendData.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((IBCommissionDetailsView) mView).hideLoading();
            }
        });
    }
}
