/*
 * Builds request maps for two deposit-order calls and passes each repository result to
 * BaseViewModel.bindTLiveData, which binds it to a MutableLiveData of its own. Observers watch
 * that LiveData. The session token is read again on every call, so each request carries whatever
 * token UserSession holds at that moment.
 */
package cn.com.torrovo.page.depositNew.vm

import androidx.lifecycle.MutableLiveData
import cn.com.torrovo.common.base.mvvm.BaseViewModel
import unnamed.DepositRepository
import unnamed.UserSession

class DepositDetailsViewModel : BaseViewModel() {

    private val repository by lazy {
        DepositRepository()
    }

    /**
     * Typed as Any, so observers must cast the value to the bean they expect.
     */
    var fundDetailLiveData = MutableLiveData<Any>()

    fun fundMoneyInDetail(accountId: String, orderNo: String) {
        val params = mapOf(
            Pair("userToken", UserSession.getToken()),
            Pair("accountId", accountId),
            Pair("orderNo", orderNo)
        )
        bindTLiveData(repository.fundMoneyInDetail(params), fundDetailLiveData)
    }

    /**
     * Kept apart from fundDetailLiveData so a retry result never reaches the detail observer.
     */
    var fundRetryLiveData = MutableLiveData<Any>()

    fun fundDetailsRetry(accountId: String, orderNo: String) {
        val params = mapOf(
            Pair("userToken", UserSession.getToken()),
            Pair("accountId", accountId),
            Pair("orderNo", orderNo)
        )
        bindTLiveData(repository.fundDetailsRetry(params), fundRetryLiveData)
    }

}
