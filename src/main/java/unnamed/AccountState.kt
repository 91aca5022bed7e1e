/*
 * Closed set of account states: seven singleton cases plus NoPermission, which carries an optional
 * guideLevel, so a when over AccountState can be exhaustive.
 */
package unnamed

sealed class AccountState {
    data object NotLogin : AccountState()   // 未登录

    data object NoStoredPermission : AccountState()

    data object DemoAccount : AccountState()  // 模拟账号

    data object NotKycAccount : AccountState()  // 实盘/虚拟 未kyc认证

    data object LiveVirtualAccount : AccountState()  // 虚拟账号

    data object NotLiveVirtualAccount : AccountState() // 非虚拟账号

    data object HasPermission: AccountState()

    data class NoPermission(val guideLevel:String?): AccountState()
}
