/*
 * Builds a paged commission query from its arguments, sends it through the contract model and
 * routes the reply to the commission view. The loadType argument sets both the loading state and
 * how rows reach the view: 0 shows loading and replaces the list, 1 replaces it without loading,
 * and any other value appends. Each request's Disposable is added to the shared mRxManager.
 */
package cn.com.torrovo.profile.fragment.iBCommissionCompleted;

import cn.com.torrovo.data.ib.CommissionData;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.IBCommissionCompletedView;
import unnamed.ToastUtil;
import io.reactivex.disposables.Disposable;
import unnamed.ToastUtils;

public class IBCommissionCompletedPresenter extends IBCommissionCompletedContract.Presneter{

    @Override
    public void queryIBCommission(String token, int mt4AccountId, int status, String queryFrom, String queryTo, int pageNo, int pageSize, int loadType) {
        // Returns without a request or any view change when either the view or the model is not
        // attached.
        if (null == mView || null == mModel) return;
        if (loadType == 0) {
            ((IBCommissionCompletedView) mView).showLoading();
        }
        // Every argument goes into the map, so a null queryFrom or queryTo is stored as a null
        // value.
        HashMap<String,Object> params = new HashMap<>();
        params.put("token",token);
        params.put("mt4AccountId",mt4AccountId);
        params.put("status",status);
        params.put("queryFrom",queryFrom);
        params.put("queryTo",queryTo);
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        ((IBCommissionCompletedContract.Model) mModel).queryIBCommission(params, new ApiCallback() {

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onSuccess(Object data) {
                handleQueryResult((CommissionData) data);
            }

            // hideLoading runs on every reply, even for loadType 1 or 2 where loading was never
            // shown.
            public void handleQueryResult(CommissionData bean){
                ((IBCommissionCompletedView) mView).hideLoading();
                // Only result code "00000000" reaches the list, for example loadType 2 calls
                // appendList with the page. Any other code toasts msgInfo and leaves the list
                // unchanged.
                if("00000000".equals(bean.getResultCode())){
                    List<CommissionData.CommissionBean> obj = bean.getData().getObj();
                    if (loadType == 0) {
                        ((IBCommissionCompletedView) mView).showList(obj,0);
                    }else if (loadType == 1) {
                        ((IBCommissionCompletedView) mView).showList(obj,1);
                    }else{
                        ((IBCommissionCompletedView) mView).appendList(obj);
                    }
                }else{
                    ToastUtils.show(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((IBCommissionCompletedView) mView).hideLoading();
            }
        });
    }
}
