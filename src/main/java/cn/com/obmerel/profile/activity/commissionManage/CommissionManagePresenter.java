/*
 * Drives the commission screen. It holds the fund-flow list that the adapter displays, plus the
 * selected IB account and its currency, and turns view requests into model calls whose results it
 * pushes back to the view. queryCommissionManage and getFundDetails both read currentIbAccount, so
 * the view sets it before calling them. queryCommissionManage also stores currentIbCurrency for
 * later use in the withdrawal URL. Withdrawal takes two steps: needUploadAddressProof asks the
 * server first, and only when the flag is "0" does it call isH5Withdraw, which either opens
 * HtmlActivity with a completed URL or shows the server message.
 */
package cn.com.obmerel.profile.activity.commissionManage;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.obmerel.R;
import cn.com.obmerel.data.depositcoupon.FundDetailsBean;
import cn.com.obmerel.data.depositcoupon.ManageFundsObjFundFlows;
import cn.com.obmerel.data.depositcoupon.NeedH5WithdrawBean;
import cn.com.obmerel.data.depositcoupon.NeedH5WithdrawObj;
import cn.com.obmerel.data.depositcoupon.NeedUploadAddressProofBean;
import cn.com.obmerel.data.ib.CommissionManageBean;
import cn.com.obmerel.page.html.HtmlActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountPrefs;
import unnamed.BaseObserver;
import unnamed.CommissionManageContract$View;
import unnamed.Disposable;
import unnamed.IntParser;
import unnamed.LogUtils;
import unnamed.SpUtils;
import unnamed.ToastUtils;
import unnamed.UserManager;

public class CommissionManagePresenter extends CommissionManageContract$Presenter {

	//列表数据
	ArrayList<ManageFundsObjFundFlows> adapterList = new ArrayList<>();
	/**
	 * Code of the selected IB account. It stays "" until the view sets it and is sent as the
	 * account id in the balance, fund-flow and withdrawal requests.
	 */
	String currentIbAccount = "";
	/**
	 * Updated on each successful balance query and appended as currency= in the withdrawal URL; it
	 * stays "" until then.
	 */
	String currentIbCurrency = "";//佣金币种

	@Override
	public void queryCommissionManage() {//查询IB返佣信息
		// With no view or model attached there is nothing to show, so no request is made.
		if (mView == null || mModel == null) {
			return;
		}
		((CommissionManageContract$View) mView).showLoading();

		HashMap<String, Object> map = new HashMap<>();
		map.put("userId", UserManager.getInstance().getUserInfo().getUserId());
		// queryFrom, queryTo and incomeDate are always sent as empty strings.
		map.put("queryFrom", "");
		map.put("queryTo", "");
		map.put("incomeDate", "");
		String ibAccountId = currentIbAccount;
		// The account code goes through IntParser.parseOrDefault with fallback 0, whereas
		// getFundDetails sends the same string unchanged.
		map.put("mt4AccountId", IntParser.parseOrDefault(ibAccountId, 0));
		((CommissionManageContract$Model) mModel).queryCommissionManage(map, new BaseObserver<CommissionManageBean>() {
			@Override
			public void onSuccess(CommissionManageBean commissionManageBean) {
				((CommissionManageContract$View) mView).hideLoading();
				// This call checks for "00000000", not the "V00000" checked by the address-proof
				// and account-list calls. A failure is only logged, so the displayed balance stays
				// as it was.
				if (commissionManageBean.getResultCode().equals("00000000")) {
					//成功从model层解析展示数据
					currentIbCurrency = commissionManageBean.getData().getObj().getCurrency();
					((CommissionManageContract$View) mView).showCommissionManage(commissionManageBean.getData().getObj());
				} else {
					LogUtils.d("okhttp--佣金查询失败" + commissionManageBean.getResultCode());
				}
			}

			@Override
			public void onSubscribe(Disposable d) {
				mRxManager.add(d);
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				((CommissionManageContract$View) mView).hideLoading();
			}
		});
	}
	@Override
	public void getFundDetails() {//查询资金流向信息
		if (mView == null || mModel == null) {
			return;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("userToken", UserManager.getInstance().getUserInfo().getToken());
		map.put("accountId", currentIbAccount);

		((CommissionManageContract$Model) mModel).getFundDetails(map,
				new BaseObserver<FundDetailsBean>() {
					@Override
					public void onSuccess(FundDetailsBean commissionManageBean) {
						if (commissionManageBean.getResultCode().equals("00000000")) {
							//成功从model层解析展示数据
							List<ManageFundsObjFundFlows> listData = commissionManageBean.getData().getObj();
							// The list is cleared and refilled in place because the adapter holds
							// this same instance. A failure code also clears it, so the view
							// switches to its empty state.
							adapterList.clear();
							adapterList.addAll(listData);
						} else {
							adapterList.clear();
						}
						((CommissionManageContract$View) mView).notifyFundDetailsChanged();
					}

					@Override
					public void onSubscribe(Disposable d) {
						mRxManager.add(d);
					}

					@Override
					public void onError(Throwable e) {
						// On a network error the list and the view are left unchanged.
						super.onError(e);
					}
				}
		);
	}

	@Override
	public void isH5Withdraw(String accountId) {
		if (mView == null || mModel == null) {
			return;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("userToken", AccountPrefs.getUserToken());
		((CommissionManageContract$Model) mModel).isH5Withdraw(map,
				new BaseObserver<NeedH5WithdrawBean>() {
					@Override
					public void onSuccess(NeedH5WithdrawBean t) {
						String url = "";
						((CommissionManageContract$View) mView).hideLoading();
						NeedH5WithdrawObj bean = t.getData().getObj();
						Bundle bundle;
						// Only isH5page equal to 1 opens the web page; any other value shows
						// msgInfo instead.
						if (bean.isH5page() == 1) {
							bundle = new Bundle();
							url = bean.getH5Url();
							// Guarantees a "?" and then appends each parameter not already
							// present. For example, "page" becomes
							// "page?&userToken=T&mt4AccountId=A&currency=C&type=S".
							url += url.contains("?") ? "" : "?";
							if (!url.contains("userToken=")) {
								url += "&userToken=" + AccountPrefs.getUserToken();
							}
							if (!url.contains("mt4AccountId=")) {
								url += "&mt4AccountId=" + currentIbAccount;
							}
							if (!url.contains("currency=")) {
								url += "&currency=" + currentIbCurrency;
							}
							if (!url.contains("type=")) {
								// type takes the stored "supervise_num" preference, or "" if it
								// has none.
								url += "&type=" + SpUtils.getString("supervise_num", "");
							}
							bundle.putString("url", url);
							bundle.putString("title", ((CommissionManageContract$View) mView).getViewContext().getString(R.string.withdraw));
							bundle.putInt("tradeType", 3);
							openActivity(HtmlActivity.class, bundle);
						} else {
							ToastUtils.show(t.getMsgInfo());
						}

					}

					@Override
					public void onSubscribe(Disposable d) {
						mRxManager.add(d);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// The loading indicator is hidden only while a view is still attached.
						if (mView != null) {
							((CommissionManageContract$View) mView).hideLoading();
						}
					}
				}
		);

	}
	@Override
	public void needUploadAddressProof(String accountId){
		if (mView == null || mModel == null) {
			return;
		}
		((CommissionManageContract$View) mView).showLoading();
		HashMap<String, Object> map = new HashMap<>();
		map.put("token", UserManager.getInstance().getUserInfo().getToken());
		((CommissionManageContract$Model) mModel).needUploadAddressProof(map, new BaseObserver<NeedUploadAddressProofBean>() {
			@Override
			public void onSuccess(NeedUploadAddressProofBean bean) {
				((CommissionManageContract$View) mView).hideLoading();
				// Any result other than "V00000" ends here, showing the server's msg from
				// data.obj.
				if (!"V00000".equals(bean.getResultCode())) {
					ToastUtils.show(bean.getData().getObj().getMsg());
					return;
				}
				// A missing data, obj or flag is read as "", which is not "0", so the server
				// message, when present, is shown instead of continuing.
				String needUploadAddressProof = (bean.getData() == null || bean.getData().getObj() == null || bean.getData().getObj().getNeedUploadAddressProof() == null)
						? ""
						: bean.getData().getObj().getNeedUploadAddressProof();
				if (TextUtils.equals("0", needUploadAddressProof)) {
					// The accountId received from the view is passed along unchanged.
					isH5Withdraw(accountId);
				} else if (bean.getData() != null && bean.getData().getObj() != null) {
					ToastUtils.show(bean.getData().getObj().getMsg());
				}

			}

			@Override
			public void onSubscribe(Disposable d) {
				mRxManager.add(d);
			}

			@Override
			public void onError(Throwable e) {
				// On a network error only the loading indicator is hidden, and the withdrawal does
				// not go ahead.
				super.onError(e);
				((CommissionManageContract$View) mView).hideLoading();
			}
		});
	}

}
