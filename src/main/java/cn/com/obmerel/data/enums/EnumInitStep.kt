/*
 * Names the five data-initialization steps that can each be marked as complete.
 */
package cn.com.obmerel.data.enums

import androidx.annotation.Keep

//数据初始化完成步骤
@Keep
enum class EnumInitStep{
    PRODUCT,
    MT4_LOGIN,
    ORDER,
    SIGNAL_SOURCE,
    USERINFO
}
