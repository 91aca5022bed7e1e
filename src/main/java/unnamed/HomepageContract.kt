package unnamed

import okhttp3.RequestBody

/**
 * The requests of the trade home tab. Each starts its request and reports the answer to the
 * observer; the returned handle cancels it.
 */
interface HomepageContract {

    interface Model : BaseModel {
        fun queryMT4AccountState(requestBody: RequestBody?, baseObserver: BaseObserver<*>): Disposable

        fun checkMaintenanceV2(imgType: Int, baseObserver: BaseObserver<*>): Disposable

        fun imgCloseApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun fundCheckDepositStatusApi(requestBody: RequestBody?, baseObserver: BaseObserver<*>): Disposable

        fun queryVirtualAccount(baseObserver: BaseObserver<*>): Disposable

        fun accountOpeningGuide(baseObserver: BaseObserver<*>): Disposable

        fun userQueryUserLevel(param: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun queryFirstAccountAuditStatus(baseObserver: BaseObserver<*>): Disposable

        fun bffUserFinancialProfileQueryApi(requestBody: RequestBody?, baseObserver: BaseObserver<*>): Disposable
    }
}
