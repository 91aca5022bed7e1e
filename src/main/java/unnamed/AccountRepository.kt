package unnamed

import cn.com.torrovo.data.account.AccoSelectData
import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.data.account.CheckEmailExistBean
import cn.com.torrovo.data.account.GetProcessData
import cn.com.torrovo.data.account.OpenWalletBean
import cn.com.torrovo.data.account.PlatFormAccountDataOld
import cn.com.torrovo.data.account.PlatformTypeTitleData
import cn.com.torrovo.data.account.ResidenceBean
import cn.com.torrovo.data.account.SaveProcessData
import cn.com.torrovo.data.account.UploadImageBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody

/** The same repository under the names the level-1 and level-2 view models use. */
typealias OpenLv1Repository = AccountRepository
typealias OpenLv2Repository = AccountRepository

/**
 * The requests of the live-account guide (levels 1 to 3): the choices of the forms, the answers
 * saved step by step on the server, the platforms and account types, the audit state and the
 * uploaded documents. Each is a cold [Observable] that the view model binds to its live data.
 */
class AccountRepository(private val api: AppApiService = ApiClient.appApiService()) {

    /** The gender, title, ID-type and proof-of-address choices. */
    fun accountSelect(): Observable<AccoSelectData> = api.fetchAccountSelectData()

    fun getAccountSelect(): Observable<AccoSelectData> = accountSelect()

    /** The answers saved so far for [params]' `step`. */
    fun getProcess(params: Map<String, Any?>): Observable<GetProcessData> =
        api.getVerificationProcess(HashMap(params.filterValues { it != null }.mapValues { it.value!! }))

    fun process(params: Map<String, Any?>): Observable<GetProcessData> = getProcess(params)

    fun getProcessData(params: Map<String, Any?>): Observable<GetProcessData> = getProcess(params)

    /** Saves one step's answers (a JSON body). */
    fun saveProcess(body: RequestBody): Observable<SaveProcessData> = api.saveVerificationProcess(body)

    fun saveProcessData(body: RequestBody): Observable<SaveProcessData> = saveProcess(body)

    /** Saves the ID information of level 2, which the server checks on its own. */
    fun saveProcessId3(body: RequestBody): Observable<SaveProcessData> = api.saveVerificationProcessId3(body)

    fun checkEmail(body: RequestBody): Observable<CheckEmailExistBean> = api.checkEmailExistsExcludeOwn(body)

    fun accountOpenAccountValidate(): Observable<OpenWalletBean> = api.validateOpenAccount()

    fun getAccountTypeTitle(): Observable<PlatformTypeTitleData> = api.fetchAccountTypeTitle()

    fun getAuditStatus(): Observable<AuditStatusData> = api.loadAuditStatus()

    /** The countries of residence, from the older server. */
    fun queryResidence(): Observable<ResidenceBean> = api.queryResidence(HashMap())

    fun getPlatFormAccountTypeCurrency(map: HashMap<String, String>): Observable<PlatFormAccountDataOld> =
        api.loadAppAccountTypes(map)

    /** Uploads one document image (the `imgFile` part). */
    fun uploadImage(body: MultipartBody): Observable<UploadImageBean> =
        ApiClient.create(FileUploadService::class.java, DomainConfig.getActiveNontradeUrl()).upload(body)
}
