/*
 * Holds one user's account profile as a data class whose fields are all nullable, so a partly
 * filled profile can still be built; only facebookStatus and telegramStatus get a non-null
 * default, the UNBOUND value from the companion object.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class PersonalInfoObj(
    var signcontent: String? = null, // 签名
    var country: String? = null, // 用户地址-国家
    var pic: String? = null, // 头像数据流
    var userNick: String? = null, // 昵称
    var userAddr2: String? = null,// 用户地址-城市
    var userAddr3: String? = null,// 用户地址-详细地址
    var userAddr1: String? = null,// 用户地址-地区
    var birthday: String? = null,// 生日
    var username: String? = null,// 用户名
    var email: String? = null,// 邮箱
    var facebook: String? = null,// facebook账户
    var facebookStatus: Int? = UNBOUND, // 绑定facebook成功与否的标志
    var phoneNum: String? = null, // 手机号还是邮箱
    var phoneNumDesensitization: String? = null, // 手机号脱敏
    var regulator: String? = null, // 公司信息
    var crmUserId: String? = null, // 用于关联该账号telegram的crm用户id
    var telegramStatus: Int? = UNBOUND, //绑定telegram的标志：0--未绑定，1--已绑定（未验证），2--已绑定（已验证）
    val emailStatus: Int? = null, //邮箱绑定与否的标志
    val phoneStatus: Int? = null, //手机绑定与否的标志
    val emailStr: String? = null,
    val phoneStr: String? = null,
    val phoneCode: String? = null,
    val phoneCountryCode: String? = null,
    val verifyMsg: String? = null,
) {
    /**
     * A freshly built object reads 0 (UNBOUND) for both facebookStatus and telegramStatus, while
     * emailStatus and phoneStatus stay null until set.
     */
    companion object {
        /**
         * 未绑定telegram
         */
        const val UNBOUND = 0

        /**
         * 绑定telegram未验证
         */
        const val BOUND_NOT_VERIFIED = 1

        /**
         * 绑定telegram已验证
         */
        const val BOUND_VERIFIED = 2
    }
}
