package cn.com.obmerel.data.enums

import androidx.annotation.Keep

//跳转来源 enum state
@Keep
enum class EnumLinkSkipState {
    DEFAULT,//默认情况
    GOLDEN,//提交"参加黄金10分钟"订单
    OPEN_APP,//提交"开通app认证"订单
    NEWCOMER_EVENT_REFER,//新人奖励-refer
    NEWCOMER_EVENT_DEPOSIT,//新人奖励-Deposit
    NEWCOMER_EVENT_OPEN_ACCOUNT,//新人奖励-Open Account
}
