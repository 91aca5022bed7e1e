package unnamed

import android.graphics.Bitmap

/**
 * What the share card shows for one share ([shareType], one of BaseShareHelper's 0x1001..0x1008): the picture, the
 * symbol or strategy with its numbers and colours, and the invitation (QR picture, code, link) under the account.
 */
class ShareContentData(val shareType: Int) {
    var kLineBitmap: Bitmap? = null
    var screenBitmap: Bitmap? = null
    var baseSymbol: String? = null
    var entryPrice: String? = null
    var currentPrice: String? = null
    var cmd: String? = null
    var closeDate: String? = null
    var profitTitle: String? = null
    var profit: String? = null
    var profitRate: String? = null
    var profitColor: Int = 0
    var avatarUrl: String? = null
    var strategyName: String? = null
    var strategyNo: String? = null
    var nickname: String? = null
    var copyDate: String? = null
    var returnRate: String? = null
    var returnRateColor: Int = 0
    var totalCopiers: String? = null
    var currentCopiers: String? = null
    var returnYtd: String? = null
    var returnYtdColor: Int = 0
    var maxMonthlyReturn: String? = null
    var maxMonthlyReturnColor: Int = 0
    var totalTrades: String? = null
    var winRate: String? = null
    var winRateColor: Int = 0
    var productList: MutableList<Triple<String, String, String>>? = null
    var slogan: String? = null
    var accountCd: String? = null
    var qrCodeUrl: String? = null
    var inviteCode: String? = null
    var refereeUrl: String? = null
    var activityPic: String? = null
}
