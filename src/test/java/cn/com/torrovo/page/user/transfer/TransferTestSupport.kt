package cn.com.torrovo.page.user.transfer

import cn.com.torrovo.data.depositcoupon.TransferDealBean
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.waitFor
import unnamed.CryptoUtil
import unnamed.ResponseCallback

/** Calls of the transfer screen's model, answered by the stand-in. */
object TransferTestSupport {

    /** The answer that [run] hands the callback it is given. */
    fun <T : Any> answer(run: (ResponseCallback<T>) -> Unit): T {
        var answer: T? = null
        run(object : ResponseCallback<T>() {
            override fun onSuccess(t: T) {
                answer = t
            }
        })
        waitFor { answer != null }
        return answer!!
    }

    /** A transfer of [amount] between the user's accounts [from] and [to], as the transfer screen sends it. */
    fun transfer(from: String, to: String, amount: String, fundPwd: String = ""): TransferDealBean = answer { cb ->
        val json = GsonUtil.toJson(hashMapOf("formMt4Account" to from, "toMt4Account" to to,
            "transferAmount" to amount, "fundPwd" to fundPwd, "optType" to 1))
        TransferModel().crmMemberMt4Option(hashMapOf("data" to CryptoUtil.encrypt(json, "<ENCRYPTION_KEY>")), cb)
    }
}
