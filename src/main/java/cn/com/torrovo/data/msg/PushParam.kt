package cn.com.torrovo.data.msg

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * The data of a push message, handed between screens as the "fcm_data_p" extra.
 */
@Keep
@Parcelize
data class PushParam(
    var type: String? = null,
    var userid: String? = null,
    var auditStatus: String? = null,
    var targetUserId: String? = null,
    var newsId: String? = null,
    var talk: String? = null,
    var dataId: Int? = null,
    var parentid: String? = null,
    var trendId: String? = null,
    var start: String? = null,
    var pagesize: String? = null,
    var replyid: String? = null,
    var token: String? = null,
    var zone: String? = null,
    var state: String? = null,
    var userId: String? = null,
    var txnSta: String? = null,
    var mt4: String? = null,
    var inviteStatus: String? = null,
    var ibStatus: String? = null,
    var id: String? = null,
    var url: String? = null,
    var productCode: String? = null, //产品代码
    var product: String? = null,
    var asicNonPro: Int = 0,
    var recordId: String? = null,
    var ruleId: String? = null,
    var pushId: String? = null,
    var pushTitle: String? = null,
    var playbackUrl: String? = null,
    var arnUrl: String? = null,
    var messageNode: String? = null,
    val accountId: String? = null,
    val orderCode: String? = null,
    val strategyId: String? = null,
    var cardId: String? = null,
    var cardNo: String? = null,
    var cardLevel: String? = null,
    var settlementDate: String? = null,
    /**
     * Whether the page opened from the push may close when it is done; null means it may.
     */
    var isAllowClosePage: Boolean? = null,
) : Parcelable, Serializable
