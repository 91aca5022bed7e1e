/*
 * Holds the level lists for the standard and plus tiers as read-only LiveData and refreshes both
 * from the verification-center endpoint. The standard list is seeded with levels 1 to 3 so it has
 * content before any request, while the plus list stays unset until the first successful reply. A
 * second request saves the user's verification level in the session and announces it as a
 * KEY_LEVEL event, and sensorsTrack logs the page view.
 */
package cn.com.torrovo.profile.activity.kycAuth

import androidx.lifecycle.LiveData
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.KycAuditStatusObj
import cn.com.torrovo.data.account.KycVerifyLevelObj
import cn.com.torrovo.data.account.PrimaryDependOnLevel
import org.json.JSONObject
import unnamed.ApiClient.appApiService
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.launchRequest

class KycAuthViewModel : BaseViewModel() {

    companion object {
        const val KEY_STANDARD = "standard"
        const val KEY_PLUS = "plus"
        const val KEY_LEVEL = "level"
    }

    private val _statusStandard by lazy {
        MutableStateLiveData(
            listOf(
                PrimaryDependOnLevel(level = 1),
                PrimaryDependOnLevel(level = 2),
                PrimaryDependOnLevel(level = 3)
            )
        )
    }
    private val _statusPlus by lazy { MutableStateLiveData<List<PrimaryDependOnLevel>>() }

    val statusStandard: LiveData<List<PrimaryDependOnLevel>>
        get() = _statusStandard
    val statusPlus: LiveData<List<PrimaryDependOnLevel>>
        get() = _statusPlus

    /**
     * 获取用户身份认证信息
     */
    fun userMyVerificationCenterApi() {
        launchRequest(
            execute = { appApiService().getMyVerificationCenter() },
            success = { r ->
                if (r.isSuccess()) {
                    val data = r.data
                    // A reply without data posts null to both lists; postValue can be called from
                    // any thread.
                    _statusStandard.postValue(data?.primaryDependOnLevels)
                    _statusPlus.postValue(data?.independenceDependOnLevels)
                } else {
                    ToastUtils.show(r.message())
                }
            }
        )
    }

    fun userQueryUserLevelApi() {
        launchRequest(
            execute = { appApiService().queryUserVerifyLevel() },
            success = { r ->
                if (r.isSuccess()) {
                    val data = r.data
                    // A missing level becomes 0, so the session holds "0" and the event carries 0;
                    // a level of 2 stores "2".
                    UserSession.setAccountLevel((data?.level ?: 0).toString())
                    sendEvent(DataEvent(KEY_LEVEL, data?.level ?: 0))
                } else {
                    ToastUtils.show(r.message())
                }
            }
        )
    }

    fun sensorsTrack(type: String) {
        SensorsTracker.track("AuthenticationCenter_PageView", JSONObject().apply {
            put("verification_type", type)
        })
    }
}
