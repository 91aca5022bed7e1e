package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class AgentLinkBean(
    /**交易账户ID */
    val accountId: String?,
    /**user account number */
    val crmUserId: String?,
    val allowReapply: Boolean?,
    /**payment account id */
    val agentPaymentAccount: String?,
    /**Payment Account Currency */
    val agentPaymentAccountCurrency: String?,
    val paymentSid: String?,
    /**serial number of payment account */
    val paymentCrmUserId: String?,
    /**率 */
    val agentFeePercentage: String?,
    val scope: Int?,
    /**agent message */
    val message: String?,
    val approveStatus: Int?,
    /**Next reapplication time */
    val allowReapplyTime: String?,
    /**Approval time */
    val reviewTime: String?,
    /**agent cumulative fees paid。 */
    val totalPaidAgentFee: String?,
    /**Latest payment time */
    val lastAgentFeePayment: String?,
    /**signal currency  */
    val signalCurrency: String?,
)
