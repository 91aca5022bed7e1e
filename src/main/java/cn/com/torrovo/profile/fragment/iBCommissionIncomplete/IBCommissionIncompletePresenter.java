/*
 * Drives two requests for the incomplete-commission view: applying for commission over a date
 * range, and querying a paged commission list. Both build a parameter map, call the contract model
 * and add the request's Disposable to mRxManager. The apply path shows no loading state. It toasts
 * the server message and, only on result code "00000000", calls onApplySuccess. The query path
 * follows loadType: 0 shows loading and replaces the list, 1 replaces without loading, and other
 * values append.
 */
package cn.com.torrovo.profile.fragment.iBCommissionIncomplete;

import cn.com.torrovo.data.BaseBean;
import cn.com.torrovo.data.ib.CommissionData;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.IBCommissionIncompleteView;
import unnamed.ToastUtil;
import io.reactivex.disposables.Disposable;
import unnamed.ToastUtils;

public class IBCommissionIncompletePresenter extends IBCommissionIncompleteContract.Presneter{

    @Override
    public void applyIBCommission(String token, int mt4AccountId, String queryFrom, String queryTo) {
        // Nothing is requested when the view or the model is missing.
        if (null == mView || null == mModel) return;
        // Unlike the query, the apply map carries no status or paging fields.
        HashMap<String,Object> params = new HashMap<>();
        params.put("token",token);
        params.put("mt4AccountId",mt4AccountId);
        params.put("queryFrom",queryFrom);
        params.put("queryTo",queryTo);
        ((IBCommissionIncompleteContract.Model) mModel).applyIBCommission(params, new ApiCallback() {

            // Only onSubscribe and onSuccess are overridden here, so failures go to ApiCallback's
            // own onError and no view method runs.
            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onSuccess(Object data) {
                handleApplyResult((BaseBean) data);
            }

            // The message is toasted on both branches. The success code additionally calls
            // onApplySuccess.
            public void handleApplyResult(BaseBean bean){
                if("00000000".equals(bean.getResultCode())){
                    ToastUtils.show(bean.getMsgInfo());
                    ((IBCommissionIncompleteView) mView).onApplySuccess();
                }else{
                    ToastUtils.show(bean.getMsgInfo());
                }
            }
        });
    }

    @Override
    public void queryIBCommission(String token, int mt4AccountId, int status, String queryFrom, String queryTo, int pageNo, int pageSize, int loadType) {
        if (null == mView || null == mModel) return;
        // Only loadType 0 shows loading, yet every reply and every error hides it.
        if (loadType == 0) {
            ((IBCommissionIncompleteView) mView).showLoading();
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("token",token);
        params.put("mt4AccountId",mt4AccountId);
        params.put("status",status);
        params.put("queryFrom",queryFrom);
        params.put("queryTo",queryTo);
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        ((IBCommissionIncompleteContract.Model) mModel).queryIBCommission(params, new ApiCallback() {

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onSuccess(Object data) {
                handleQueryResult((CommissionData) data);
            }

            public void handleQueryResult(CommissionData bean){
                ((IBCommissionIncompleteView) mView).hideLoading();
                // For example, loadType 2 with code "00000000" appends the returned page. A
                // different code toasts msgInfo and leaves the list unchanged.
                if("00000000".equals(bean.getResultCode())){
                    List<CommissionData.CommissionBean> obj = bean.getData().getObj();
                    if (loadType == 0) {
                        ((IBCommissionIncompleteView) mView).showList(obj,0);
                    }else if (loadType == 1) {
                        ((IBCommissionIncompleteView) mView).showList(obj,1);
                    }else{
                        ((IBCommissionIncompleteView) mView).appendList(obj);
                    }
                }else{
                    ToastUtils.show(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs before the view's loading state is cleared.
                super.onError(e);
                ((IBCommissionIncompleteView) mView).hideLoading();
            }
        });
    }
}
