package cn.com.torrovo.data.enums

import androidx.annotation.Keep

/**
 *    desc   : 初始化步骤
 */
@Keep
enum class EnumInitStep {
    /**
     * 产品信息
     */
    PRODUCT,

    /**
     * MT4登录信息
     */
    MT4_LOGIN,

    /**
     * 订单
     */
    ORDER,

    /**
     * 信号源
     */
    SIGNAL_SOURCE,

    /**
     * 用户信息
     */
    USERINFO
}
