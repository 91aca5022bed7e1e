/*
 * Queries a paged list of IB level users, optionally filtered by email, and delivers the rows to
 * the level-clients view. loadType drives the display: 0 shows loading and replaces the list, 1
 * replaces it without loading, and any other value appends. The request's Disposable is added to
 * mRxManager, and successful replies arrive through handleQueryResult.
 */
package cn.com.torrovo.profile.fragment.iBLevelClients;

import cn.com.torrovo.data.ib.IBLevelBean;
import cn.com.torrovo.data.ib.IBLevelObj;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.IBLevelClientsView;
import unnamed.ToastUtil;
import io.reactivex.disposables.Disposable;
import unnamed.ToastUtils;

public class IBLevelClientsPresenter extends IBLevelClientsContract.Presenter{

    @Override
    public void queryIBLevelUsers(String token, int status, int mt4AccountId, int pageNo, int pageSize, String email, int loadType) {
        if (null == mView || null == mModel) return;
        if (loadType == 0) {
            ((IBLevelClientsView) mView).showLoading();
        }
        HashMap<String,Object> params = new HashMap<>();
        // An empty token is left out of the map. A null token is not equal to "", so it is still
        // put, with a null value.
        if(!"".equals(token)){
            params.put("token",token);
        }
        params.put("status",status);
        params.put("mt4AccountId",mt4AccountId);
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        // The same rule applies to email: with email "" the map holds only status, mt4AccountId,
        // the paging fields and the token.
        if(!"".equals(email)){
            params.put("email",email);
        }
        ((IBLevelClientsContract.Model) mModel).queryIBLevelUsers(params, new ApiCallback() {

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onSuccess(Object data) {
                handleQueryResult((IBLevelBean) data);
            }

            public void handleQueryResult(IBLevelBean bean){
                ((IBLevelClientsView) mView).hideLoading();
                // Only result code "00000000" hands the IBLevelObj list to the view. Other codes
                // toast msgInfo instead.
                if("00000000".equals(bean.getResultCode())){
                    List<IBLevelObj> obj = bean.getData().getObj();
                    if (loadType == 0) {
                        ((IBLevelClientsView) mView).showList(obj,0);
                    }else if (loadType == 1) {
                        ((IBLevelClientsView) mView).showList(obj,1);
                    }else{
                        ((IBLevelClientsView) mView).appendList(obj);
                    }
                }else{
                    ToastUtils.show(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Loading is hidden after the base error handling, even for loadType 1 or 2 where
                // it was never shown.
                super.onError(e);
                ((IBLevelClientsView) mView).hideLoading();
            }
        });
    }
}
