package cn.com.torrovo.data.enums

import androidx.annotation.Keep

@Keep
enum class EnumLinkSkipState {
    /**
     * 默认状态
     */
    DEFAULT,

    /**
     * Golden任务分享进入充值
     */
    GOLDEN,

    /**
     * 从App Link跳转来的
     */
    OPEN_APP, // 1. APP link弹窗关闭或者复制
    /**
     * The 1–4 labels are not ordinals; OPEN_APP is ordinal 2, this entry 3.
     */
    NEWCOMER_EVENT_REFER, // 2. 新手任务邀请好友
    NEWCOMER_EVENT_DEPOSIT, // 3. 新手任务跳充值
    NEWCOMER_EVENT_OPEN_ACCOUNT // 4. 新手任务跳转开户
}
