/*
 * Decides whether a trade feature may go ahead for the current account. Depending on the account,
 * it shows a setup or KYC guidance dialog, starts a trade permission request, or leaves the caller
 * to continue. checkPermission ranks the account by session and stored flags into an AccountState,
 * and requestPermission acts on that state, returning true when it has taken over the flow. When
 * no permission is stored, it shows a loading dialog and asks TradePermissionViewModel. The result
 * arrives on that ViewModel's event flow, which observeTradeViewModel collects from onCreate and
 * passes to handleAccountState. A given Fragment takes precedence over the Activity for lifecycle,
 * scope and ViewModel ownership.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.KycFunctionPermissionObj
import cn.com.torrovo.profile.performance.TradePermissionViewModel
import cn.com.torrovo.util.KycVerifyHelper
import kotlinx.coroutines.launch

/**
 * 登录门控助手类
 *
 * 根据账户状态判断交易功能是否可用，必要时弹出引导或请求交易权限。
 * 需作为生命周期观察者注册，onCreate() 时开始监听权限请求结果。
 */
class LoginGate(
    private val fragmentActivity: FragmentActivity?,
    private val fragment: Fragment?
) : BaseFragment2 {

    /**
     * Activity host, so the lifecycle, scope and ViewModel all come from the Activity.
     */
    constructor(activity: FragmentActivity) : this(activity, null)

    /**
     * Fragment host, so the Activity is found later through requireActivity.
     */
    constructor(fragment: Fragment) : this(null, fragment)

    // 权限请求成功且有权限时执行的回调
    private var onPermissionGranted: (() -> Unit)? = null

    /**
     * Resolved on first access, so a Fragment need not be attached yet when the gate is
     * constructed; it throws if neither host was given.
     */
    private val activityLazy: kotlin.Lazy<FragmentActivity> = lazy {
        fragmentActivity ?: fragment?.requireActivity()
            ?: throw IllegalStateException("No valid context provided. Must initialize with either Activity or Fragment")
    }
    val activity by activityLazy
    private val tradeViewModelLazy: kotlin.Lazy<TradePermissionViewModel> = lazy {
        // Scoped to the Fragment when one is present, so a Fragment host does not share this
        // ViewModel instance with its Activity.
        ViewModelProvider(viewModelStoreOwner)[TradePermissionViewModel::class.java]
    }
    val tradeViewModel by tradeViewModelLazy

    /**
     * These getters are evaluated again on every access, and each prefers the Fragment over the
     * Activity.
     */
    private val hostLifecycle: Lifecycle
        get() = fragment?.lifecycle ?: fragmentActivity?.lifecycle
            ?: throw IllegalStateException("No Lifecycle available")

    private val hostLifecycleScope: LifecycleCoroutineScope
        get() = fragment?.lifecycleScope ?: fragmentActivity?.lifecycleScope
            ?: throw IllegalStateException("No LifecycleCoroutineScope available")

    private val viewModelStoreOwner: ViewModelStoreOwner
        get() = fragment ?: fragmentActivity
            ?: throw IllegalStateException("No ViewModelStoreOwner available")

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Starting collection here binds it to the host's lifecycle scope, and requestPermission
        // depends on it to receive API results.
        observeTradeViewModel()
    }

    /**
     * 刷新交易权限
     * 在 onResume() 或需要刷新权限时调用
     */
    fun refreshTradePermission() {
        // 登录且为 KYC 账号时，请求交易权限
        if (UserSession.isLogin() && SpManager.isSpecialAccount()) {
            // Does nothing when the user is logged out or SpManager.isSpecialAccount is false.
            tradeViewModel.requestTradePermission()
        }
    }

    // ==================== Private Helper Methods ====================

    /**
     * 将 API 返回的权限对象转换为 AccountState
     * State 直接携带权限信息，避免状态不一致问题
     */
    private fun KycFunctionPermissionObj.toAccountState(): AccountState {
        // Comparing with true makes a null flag count as no permission; guideLevel is the first
        // listed level, or null when the list is null or empty.
        return when {
            hasPermission == true -> AccountState.HasPermission
            else -> AccountState.NoPermission(
                guideLevel = this.hasPermissionLevels?.firstOrNull()
            )
        }
    }

    /**
     * 请求权限
     * @param requiredVerify 是否强制要求验证（默认 false）
     * @param onGranted 权限请求成功且有权限时的回调
     * @return true 表示已处理（显示弹窗或发起权限请求），false 表示未处理
     */
    fun requestPermission(requiredVerify: Boolean = false, onGranted: (() -> Unit)? = null): Boolean {
        val state = checkPermission(requiredVerify)
        // The callback is replaced on every call, even calls that return false, so a later
        // granting result runs only the latest caller's callback.
        onPermissionGranted = onGranted  // 存储回调

        // false means the caller carries on by itself; HasPermission does not invoke onGranted
        // here, because onGranted runs only from the observer after an API result.
        when (state) {
            AccountState.NotLogin -> {
                return false
            }
            AccountState.DemoAccount -> {
                return false
            }
            AccountState.NotKycAccount -> {
                return false
            }
            AccountState.NotLiveVirtualAccount -> {
                // 内部已检查 requiredVerify，这里直接返回即可
                return false
            }
            AccountState.LiveVirtualAccount -> {
                KycVerifyHelper.postSetupDialog(
                    activity,
                    activity.getString(R.string.please_complete_your_trade_feature)
                )
                return true
            }
            AccountState.HasPermission -> {
                return false
            }
            AccountState.NoStoredPermission -> {
                // 触发 API 请求，结果由 observeTradeViewModel 中的观察者处理
                LoadingDialogHelper.show(activity)  // 显示权限校验加载弹窗
                tradeViewModel.requestTradePermission2()
                // Returns true before the result arrives; onGranted runs later, only if the result
                // grants permission.
                return true
            }
            is AccountState.NoPermission -> {
                // 直接使用 State 中的 guideLevel
                state.guideLevel?.takeIf { it.isNotEmpty() }?.let {
                    KycVerifyHelper.requestKycGuidance(
                        context = activity,
                        nextLevel = it.formatWithDigits(0).toIntCatching(),
                        popUpTitle = activity.getString(R.string.verify_to_unlock_access),
                        content = activity.getString(R.string.please_complete_your_trade_feature)
                    )
                }
                // 即使 guideLevel 为空字符串，也需要返回 true 来阻止继续执行
                return true
            }
        }
    }

    private fun checkPermission(requiredVerify: Boolean): AccountState {
        // The order of checks decides the result. For example, a non-virtual special account gives
        // NotLiveVirtualAccount when requiredVerify is false. With requiredVerify true it falls
        // through to the stored permission, and to NoStoredPermission when nothing is stored.
        return when {
            !UserSession.isLogin() -> AccountState.NotLogin
            UserSession.isDemo() -> AccountState.DemoAccount
            !SpManager.isSpecialAccount() -> AccountState.NotKycAccount
            SpManager.isSpecialAccount() -> when {
                !requiredVerify && !UserSession.isVirtualAccount() -> AccountState.NotLiveVirtualAccount
                UserSession.isVirtualAccount() -> AccountState.LiveVirtualAccount
                else -> {
                    // A stored permission object avoids a network request and maps straight to
                    // HasPermission or NoPermission.
                    SpManager.getTradePermission()
                        ?.toAccountState()
                        ?: AccountState.NoStoredPermission
                }
            }
            else -> AccountState.HasPermission
        }
    }

    // ==================== Observer / UI Methods ====================


    /**
     * 观察 tradeViewModel 事件流
     * 在 onCreate() 中调用
     */
    private fun observeTradeViewModel() {
        hostLifecycleScope.launch {
            // flowWithLifecycle runs the collection only while the host is RESUMED and starts it
            // again on each resume.
            tradeViewModel.eventFlow
                .flowWithLifecycle(hostLifecycle, Lifecycle.State.RESUMED)
                .collect { event ->
                    if (event !is DataEvent) return@collect
                    // Events that are not DataEvent, or that carry any other tag, are ignored.
                    when (event.tag) {
                        "EVENT_SUCCESS_REQUEST_PERMISSION" -> {
                            // The dialog is dismissed before the payload is mapped, so a payload
                            // of another type still clears it but changes nothing else.
                            LoadingDialogHelper.dismiss(activity)
                            (event.data as? KycFunctionPermissionObj)?.let {
                                val state = it.toAccountState()
                                handleAccountState(state)
                            }
                        }
                        "EVENT_ERROR_REQUEST_PERMISSION" -> {
                            // On error only the dialog is dismissed, and the stored callback is
                            // not invoked.
                            LoadingDialogHelper.dismiss(activity)
                        }
                    }
                }
        }
    }

    /**
     * 处理账户状态
     * 只处理 HasPermission 和 NoPermission 两种需要额外处理的情况
     */
    private fun handleAccountState(state: AccountState) {
        // toAccountState returns only these two states, so the observer never reaches the else
        // branch. The callback is not cleared after it runs, so each further granting success
        // event runs it again until requestPermission replaces it.
        when (state) {
            is AccountState.HasPermission -> {
                // 权限通过，执行回调
                onPermissionGranted?.invoke()
            }
            is AccountState.NoPermission -> {
                // 无权限，显示引导弹窗
                state.guideLevel?.takeIf { it.isNotEmpty() }?.let {
                    // A null or empty guide level shows no dialog.
                    KycVerifyHelper.requestKycGuidance(
                        context = activity,
                        nextLevel = it.formatWithDigits(0).toIntCatching(),
                        popUpTitle = activity.getString(R.string.verify_to_unlock_access),
                        content = activity.getString(R.string.please_complete_your_trade_feature)
                    )
                }
            }
            else -> {}
        }
    }
}
