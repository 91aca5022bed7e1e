/*
 * Implements the add-credit model by passing each parameter map unchanged to the same-named method
 * of ApiClient.appApiService() and returning that result as it is. No validation, caching or error
 * handling happens here.
 */
package cn.com.obmerel.page.deposit.addCredit

import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.depositcoupon.DepositFundData
import cn.com.obmerel.data.depositcoupon.PayToDayPreOrderBean
import unnamed.ApiClient
import unnamed.se5
import java.util.HashMap

class AddCreditModel : AddCreditContract.Model {
    /**
     * appApiService() is called on every request rather than stored in a field.
     */
    override fun checkDepositInfo(map: HashMap<String, Any>): se5<DataObjStringBean> {
        return ApiClient.appApiService().checkDepositInfo(map)
    }

    override fun goPayCredit3D(map: HashMap<String, Any>): se5<PayToDayPreOrderBean> {
        return ApiClient.appApiService().goPayCredit3D(map)
    }

    override fun goApplyOrder(map: HashMap<String, Any>): se5<DepositFundData> {
        return ApiClient.appApiService().goApplyOrder(map)
    }

    override fun goPayCredit(map: HashMap<String, Any>): se5<DataObjStringBean> {
        return ApiClient.appApiService().goPayCredit(map)
    }
}
