package cn.com.torrovo.data.profile

import androidx.annotation.Keep

/**
 * @Description 认证配置对象模型
 */
@Keep
data class AuthConfigObjBean(
    /**
     * 需要认证操作类型数组
    -1;"禁止操作类型",
    2;"取消出金单",
    1;"修改手机号",
    3;"修改邮箱",
    4;"添加收款账户",
    5;"修改登录密码",
    6;"修改资金密码",
    7;"openApi",
    8;"注册TOTP",
    9;"重置TOTP"
     */
    val needAuthOptList: List<String>?,

    /**
     * 谷歌认证状态 0:未绑定 1:绑定-验证 2:绑定-未验证
     */
    val totpBindStatus: Int?,

    /**
     * 验证方式 1: email 2：phone
     */
    val validateType: Int?,

    /**
     * 电话区号
     */
    val phoneCountryCode: String?,

    /**
     * 电话区号号码
     */
    val phoneCode: String?,

    /**
     * 绑定的手机号
     */
    val phone: String?,

    /**
     * 绑定的邮箱
     */
    val email: String?
)
