package cn.com.torrovo.page.deposit.addCredit

import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.DepositFundData
import cn.com.torrovo.data.depositcoupon.PayToDayPreOrderBean

import unnamed.ApiManager
import unnamed.ApiObservable

/**
 * Thin pass-through to ApiManager. Each call forwards the presenter's map unchanged, so the caller
 * decides all key names and value formats.
 */
class AddCreditModel : AddCreditContract.Model{
    override fun goApplyOrder(builderMap: HashMap<String, Any?>): ApiObservable<DepositFundData> {
        return ApiManager.getInstance().addCreditApplyOrder(builderMap)
    }

    override fun goPayCredit(builderMap: HashMap<String, Any?>): ApiObservable<DataObjStringBean> {
        return ApiManager.getInstance().addCreditPayCardOrder(builderMap)
    }

    override fun goPayCredit3D(builderMap: HashMap<String, Any?>): ApiObservable<PayToDayPreOrderBean> {
        return ApiManager.getInstance().addCreditPayCardOrder3D(builderMap)
    }

    override fun checkDepositInfo(builderMap: HashMap<String, Any?>): ApiObservable<DataObjStringBean> {
        return ApiManager.getInstance().checkDepositInfo(builderMap)
    }
}
