package cn.com.torrovo.data.enums

import androidx.annotation.Keep

/**
 * 用户账号种类;用于标记产品中不同账号类型及运行模式
 */
@Keep
enum class EnumAccountType {
    /**
     * 交易账号
     */
    TRADE,

    /**
     * 只读账号
     */
    ONLY_READ,

    /**
     * 无密码哦登录
     */
    NO_PASS
}
