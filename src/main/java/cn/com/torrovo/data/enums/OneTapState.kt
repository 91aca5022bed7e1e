/*
 * Trading-mode setting with Int codes: 0 unset, 1 standard, 2 one-tap.
 */
package cn.com.torrovo.data.enums

import androidx.annotation.Keep

@Keep
enum class OneTapState(val value: Int) {
    /**
     * 未设置
     */
    NO_SETTING(0),

    /**
     * 标准版
     */
    STANDARD(1),

    /**
     * 一键交易
     */
    ONE_TAP(2)
}
