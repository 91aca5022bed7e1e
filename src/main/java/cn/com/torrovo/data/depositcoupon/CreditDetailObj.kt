package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import java.io.Serializable

//数字银行，账户详情
@Keep
data class CreditDetailObj(
    var cardType: String? = null, // 卡片类型
    var preFourNum: String? = null, // 银行卡号前四位
    var lastFourNum: String? = null, // 银行卡号后四位
    var cvv: String? = null, // 安全码
    var expireDate: String? = null, // 有效期
    var cardHolder: String? = null, // 持卡人名称
) : Serializable
