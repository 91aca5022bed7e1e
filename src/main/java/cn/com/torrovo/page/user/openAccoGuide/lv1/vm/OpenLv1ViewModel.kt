/*
 * Turns each account-opening server call into observable state: every public request method gets a
 * request from the repository, optionally wraps it with applyLoading, and passes it to
 * bindTLiveData together with the MutableStateLiveData field that screens observe. getProcess and
 * saveProcess pick the target field by step, so step one and step four results arrive on separate
 * fields. processParam1 holds step-one values that checkParamSame compares against a newly built
 * form map. saveProcess also records the submitted map in tempParam and gives bindTLiveData a
 * block that posts hideLoadingNotify.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv1.vm

import cn.com.torrovo.common.base.mvvm.BaseViewModel
import cn.com.torrovo.data.account.AccoSelectData
import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.data.account.CheckEmailExistBean
import cn.com.torrovo.data.account.GetProcessData
import cn.com.torrovo.data.account.OpenAccountData
import cn.com.torrovo.data.account.OpenWalletBean
import cn.com.torrovo.data.account.PlatFormAccountDataOld
import cn.com.torrovo.data.account.PlatformTypeTitleData
import cn.com.torrovo.data.account.ResidenceBean
import cn.com.torrovo.data.account.SaveProcessData
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.EventLiveData
import unnamed.MutableStateLiveData
import unnamed.OpenLv1Repository

class OpenLv1ViewModel : BaseViewModel() {

    /**
     * None of these three flags is read or written by this class's methods, so their values are
     * whatever callers assign.
     */
    var fromWallet: Boolean = false
    var withWallet = false
    var confirmDialog = false
    //开户数据管理
    val openAccountData : MutableStateLiveData<OpenAccountData> by lazy {
        // Built on first access, starting from a default OpenAccountData().
        MutableStateLiveData(OpenAccountData())
    }
    //获取开户进度一
    var getProcessLiveData1 = MutableStateLiveData<GetProcessData>()
    //开户进度一参数
    var processParam1 = hashMapOf<String, Any>()
    /**
     * saveProcess assigns the caller's map itself to this field, so later changes the caller makes
     * to that map also show here.
     */
    var tempParam = hashMapOf<String, Any>()
    //个人信息页保存数据是否完成
    var persInfoSaveCompleted: Boolean = true
    //获取开户进度四
    var getProcessLiveData4 = MutableStateLiveData<GetProcessData>()
    //客户匹配
    var accountSelectLiveData = MutableStateLiveData<AccoSelectData>()
    //保存开户进度一
    var saveProcessLiveData1 = MutableStateLiveData<SaveProcessData>()
    //保存开户进度四
    var saveProcessLiveData4 = MutableStateLiveData<SaveProcessData>()
    //开户类型币种选择
    var platTypeCurrencyLiveData = MutableStateLiveData<PlatFormAccountDataOld>()
    //标题
    var platTitleLiveData = MutableStateLiveData<PlatformTypeTitleData>()
    //检测邮箱是否可用
    var checkEmailLiveData = MutableStateLiveData<CheckEmailExistBean>()
    //签名认证审核状态
    var auditStatusLiveData = MutableStateLiveData<AuditStatusData>()
    //开钱包在线账户接口
    var openWalletLiveData = MutableStateLiveData<OpenWalletBean>()

    /**
     * Filled by queryResidence.
     */
    var residenceLiveData = MutableStateLiveData<ResidenceBean>()
    //通知关闭加载状态
    var hideLoadingNotify = EventLiveData<Unit>()

    //关于仓库的实例化
    private val repository: OpenLv1Repository by lazy {
        // Created on first use.
        OpenLv1Repository()
    }

    /**
     * 开钱包在线账户接口
     * */
    /** The countries of residence, grouped by initial (the older country picker's list). */
    fun queryResidence() = bindTLiveData(repository.queryResidence(), residenceLiveData)

    /**
     * Its result goes to openWalletLiveData, and no other method here writes that field.
     */
    fun accountOpenAccountValidate()=bindTLiveData(repository.accountOpenAccountValidate(), openWalletLiveData)

    /**
     * 检测邮箱是否存在
     * @param email
     * */
    fun checkEmail(email: String) = bindTLiveData(repository.checkEmail(GsonUtil.toJson(hashMapOf(Pair("email", email))).toRequestBody("application/json".toMediaTypeOrNull())), checkEmailLiveData)

    /**
     * 比较param与processParam1中的各字段是否全部相同
     * */
    fun checkParamSame(param: HashMap<String, Any>): Boolean {
        // processParam1 starts empty, so this returns false until a caller fills it.
        if(param.isNullOrEmpty() || processParam1.isNullOrEmpty()) return false
        //逐个字段遍历，不同即不相等
        var isEmailSame = false
        var isFirstNameSame = false
        var isMiddleNameSame = false
        var isLastNameSame = false
        var isNationalityIdSame = false
        var isCountryIdSame = false
        var isDobSame = false
        var isGenderSame = false
        // A flag becomes true only when both maps hold the key and the values are equal. A key
        // missing from either map leaves its flag false, so all eight keys must exist in both
        // maps. Other keys in the maps are ignored.
        if(param.containsKey("email") && processParam1.containsKey("email")) {
            // == on Any uses equals, so the Int 1 and the Long 1 count as different, and so do "1"
            // and 1.
            if(param["email"] == processParam1["email"]) {
                isEmailSame = true
            }
        }
        if(param.containsKey("firstName") && processParam1.containsKey("firstName")) {
            if(param["firstName"] == processParam1["firstName"]) {
                isFirstNameSame = true
            }
        }
        if(param.containsKey("middleName") && processParam1.containsKey("middleName")) {
            if(param["middleName"] == processParam1["middleName"]) {
                isMiddleNameSame = true
            }
        }
        if(param.containsKey("lastName") && processParam1.containsKey("lastName")) {
            if(param["lastName"] == processParam1["lastName"]) {
                isLastNameSame = true
            }
        }
        if(param.containsKey("nationalityId") && processParam1.containsKey("nationalityId")) {
            if(param["nationalityId"] == processParam1["nationalityId"]) {
                isNationalityIdSame = true
            }
        }
        if(param.containsKey("countryId") && processParam1.containsKey("countryId")) {
            if(param["countryId"] == processParam1["countryId"]) {
                isCountryIdSame = true
            }
        }
        if(param.containsKey("dob") && processParam1.containsKey("dob")) {
            if(param["dob"] == processParam1["dob"]) {
                isDobSame = true
            }
        }
        if(param.containsKey("gender") && processParam1.containsKey("gender")) {
            if(param["gender"] == processParam1["gender"]) {
                isGenderSame = true
            }
        }
        // Example: if param has no middleName, the result is false even when processParam1 also
        // lacks it.
        return isEmailSame && isFirstNameSame && isMiddleNameSame && isLastNameSame && isNationalityIdSame && isCountryIdSame && isDobSame && isGenderSame
    }

    /**
     * 客户匹配接口
     * */
    //客户匹配接口
    fun getAccountSelect() = bindTLiveData(
        repository.getAccountSelect().compose(applyLoading(true)),
        accountSelectLiveData
    )

    /**
     * 获取开户类型标题
     * */
    //获取开户类型标题
    fun getAccountTypeTitle() = bindTLiveData( repository.getAccountTypeTitle(), platTitleLiveData)

    /**
     * 签名认证审核状态
     * */
    fun getAuditStatus() = bindTLiveData(repository.getAuditStatus(), auditStatusLiveData)

    /**
     * 获取开户进度
     * @param step 获取开户进度查询参数,可能值为"1","4"
     * @param isLoading 是否显示加载状态,默认为false
     * */
    //获取开户进度
    fun getProcess(step: String, isLoading: Boolean = false) = bindTLiveData(
        repository.getProcess(hashMapOf(Pair("apiVersion", 2), Pair("step", step))).compose(applyLoading(isLoading)),
        when(step) {
            "1"->{
                getProcessLiveData1
            }
            else -> {
                // Any step other than "1" lands here, not only "4". The request still sends that
                // step string, along with the fixed apiVersion 2.
                getProcessLiveData4
            }
        }
    )

    /**
     * 获取开户类型&币种
     * */
    fun getPlatFormAccountTypeCurrency(map: HashMap<String, String>) = bindTLiveData(repository.getPlatFormAccountTypeCurrency(map), platTypeCurrencyLiveData)

    /**
     * 保存开户进度
     * @param step 可能取值为1,4
     * */
    fun saveProcess(step: Int, param: HashMap<String, Any>) {
        //缓存本次保存的参数
        tempParam = param
        // The whole map is serialized as the JSON body. The step number itself is not added to the
        // request.
        val requestBodyValue: RequestBody = GsonUtil.toJson(param).toRequestBody("application/json".toMediaTypeOrNull())
        val request = repository.saveProcess(requestBodyValue)
        val liveData = when(step) {
            1->saveProcessLiveData1
            4->saveProcessLiveData4
            else-> MutableStateLiveData<SaveProcessData>()
        }
        //通知关闭加载状态
        bindTLiveData(request, liveData) {
            // Only saveProcess posts hideLoadingNotify; none of the other requests in this class
            // post it.
            hideLoadingNotify.postValue(Unit)
        }
    }

}
