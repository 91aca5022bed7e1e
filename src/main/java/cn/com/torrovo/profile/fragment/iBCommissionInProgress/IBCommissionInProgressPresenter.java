/*
 * Builds a paged commission query from its arguments, sends it through the contract model and
 * hands the reply to the in-progress commission view. loadType decides the display: 0 shows
 * loading and replaces the list, 1 replaces it without loading, and other values append the page.
 * The request's Disposable is registered with the shared mRxManager.
 */
package cn.com.torrovo.profile.fragment.iBCommissionInProgress;

import cn.com.torrovo.data.ib.CommissionData;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.IBCommissionInProgressView;
import unnamed.ToastUtil;
import io.reactivex.disposables.Disposable;
import unnamed.ToastUtils;

public class IBCommissionInProgressPresenter extends IBCommissionInProgressContract.Presneter{

    @Override
    public void queryIBCommission(String token, int mt4AccountId, int status, String queryFrom, String queryTo, int pageNo, int pageSize, int loadType) {
        // With no attached view or model the call does nothing, so no request is made.
        if (null == mView || null == mModel) return;
        if (loadType == 0) {
            ((IBCommissionInProgressView) mView).showLoading();
        }
        // All arguments are put as given, so null date strings travel as null values.
        HashMap<String,Object> params = new HashMap<>();
        params.put("token",token);
        params.put("mt4AccountId",mt4AccountId);
        params.put("status",status);
        params.put("queryFrom",queryFrom);
        params.put("queryTo",queryTo);
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        ((IBCommissionInProgressContract.Model) mModel).queryIBCommission(params, new ApiCallback() {

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onSuccess(Object data) {
                handleQueryResult((CommissionData) data);
            }

            // Loading is hidden on every reply, including loadType 1 or 2 where it was never
            // shown.
            public void handleQueryResult(CommissionData bean){
                ((IBCommissionInProgressView) mView).hideLoading();
                // Only result code "00000000" updates the list, so loadType 1 calls showList(obj,
                // 1). Other codes just toast msgInfo and leave the list as it was.
                if("00000000".equals(bean.getResultCode())){
                    List<CommissionData.CommissionBean> obj = bean.getData().getObj();
                    if (loadType == 0) {
                        ((IBCommissionInProgressView) mView).showList(obj,0);
                    }else if (loadType == 1) {
                        ((IBCommissionInProgressView) mView).showList(obj,1);
                    }else{
                        ((IBCommissionInProgressView) mView).appendList(obj);
                    }
                }else{
                    ToastUtils.show(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((IBCommissionInProgressView) mView).hideLoading();
            }
        });
    }
}
