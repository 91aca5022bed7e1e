package cn.com.torrovo.data.card

import androidx.annotation.Keep

/**
 * 提交申卡的实体类
 */
@Keep
data class SubmitCardResultBean(
    var applyRecordNo: String?,//申卡记录id
    var cardholderId: String?,//卡持有人id
    var poiStatus: String?,//identity 身份认证状态
    var poaStatus: String?,//address 地址认证状态
    var pofStatus: String?,//Capital source 资金来源认证状态
    var nextCardTier: String//下一个等级的名字
)
