/*
 * Carries out each model call by passing the caller's parameter map to the matching ApiClient
 * service method and subscribing the caller's observer through RxHelper.subscribeNoLoading. It
 * keeps no state; results, errors and any loading indicator are left to the observer and the
 * presenter.
 */
package cn.com.obmerel.profile.activity.commissionManage;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.RxHelper;

public class CommissionManageModel implements CommissionManageContract$Model {

	@Override
	public void getFundDetails(HashMap<String, Object> map, BaseObserver observer) {
		RxHelper.subscribeNoLoading(ApiClient.appApiService().getFundDetails(map), observer);
	}

	@Override
	public void isH5Withdraw(HashMap<String, Object> map, BaseObserver observer) {
		RxHelper.subscribeNoLoading(ApiClient.appApiService().isH5Withdraw(map), observer);
	}

	@Override
	public void needUploadAddressProof(HashMap<String, Object> map, BaseObserver observer) {
		RxHelper.subscribeNoLoading(ApiClient.appApiService().needUploadAddressProof(map), observer);
	}

	@Override
	public void queryCommissionManage(HashMap<String, Object> map, BaseObserver observer) {
		RxHelper.subscribeNoLoading(ApiClient.appApiService().queryCommissionManage(map), observer);
	}
}
