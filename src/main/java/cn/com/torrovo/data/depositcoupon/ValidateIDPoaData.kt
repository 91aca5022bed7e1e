package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

/**
 * The bank channel's identity check: resultCode "00000000" when the user's identity and address
 * proofs let the bank channel be used, else msgInfo says why not.
 */
@Keep
class ValidateIDPoaData : BaseBean()
