/*
 * Loads the benefits of one card tier, turns them into display rows, and separately requests data
 * for a proof-of-address jump. requestCardListData sends upgradeCardLevel as tierCode and passes a
 * successful response through convertCardData and then initPermissionData. Only after that does it
 * fire cardDataListLiveData, so observers can read cardCoverBean and permissionDataList when it
 * fires. convertCardData picks Platinum or Diamond icons and rows by tier. requestPoaSumsubJump
 * runs on its own and delivers its result through poaSumsubJumpLiveData.
 */
package cn.com.torrovo.ui.card.open.vm

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.card.BaseOpenCardPermissionBean
import cn.com.torrovo.data.card.CardCoverBean
import cn.com.torrovo.data.card.CardPaymentDiamondFullBean
import cn.com.torrovo.data.card.CardPaymentFullBean
import cn.com.torrovo.data.card.CardPermissionBean
import cn.com.torrovo.data.card.CardThresholdPermissionFullBean
import cn.com.torrovo.data.card.OpenCardBean
import cn.com.torrovo.util.GsonUtil
import unnamed.AmountFormatter
import unnamed.ApiClient
import unnamed.CapValidator
import unnamed.Logger8
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.requestNet

class OpenCardResultViewModel : BaseViewModel() {

    // 卡筛选页面接口返回数据
    val cardDataListLiveData: MutableStateLiveData<Unit> by lazy { MutableStateLiveData() }

    // 卡权益
    val permissionDataList: MutableList<CardPermissionBean> = mutableListOf()

    // 卡封面及权益数据
    var cardCoverBean: CardCoverBean? = null
        private set

    // 当前卡等级
    var currentCardLevel: String = ""

    // 卡升级等级
    var upgradeCardLevel: String = ""

    //-----------------poa更新的live Data -------------------------//
    val poaSumsubJumpLiveData: MutableStateLiveData<Boolean> by lazy { MutableStateLiveData() }
    //-----------------poa更新的live Data -------------------------//

    /**
     * 卡筛选页面接口
     */
    fun requestCardListData() {
        // upgradeCardLevel must be assigned before this call; otherwise its empty default is sent
        // as tierCode.
        val bodyMap = mapOf("tierCode" to upgradeCardLevel)
        requestNet(
            execute = {
                val pa = GsonUtil.getGson().toJsonTree(bodyMap).asJsonObject
                ApiClient.appApiService().queryCardTierBenefits(pa)
            },
            success = {
                Logger8.d("OpenCardResultViewModel", "申请卡页面接口返回:${it.code()}")
                if (!it.isSuccess()) {
                    // A non-success response shows its message. It, a null data body and a null
                    // conversion result all return early, so cardDataListLiveData fires only after
                    // initPermissionData has run. Transport errors are only logged.
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                val dataList = it.data ?: return@requestNet
                val list = convertCardData(dataList) ?: return@requestNet
                initPermissionData(list)
                cardDataListLiveData.setValue(Unit)
            },
            error = {
                Logger8.d("OpenCardResultViewModel", "申请卡页面接口错误:${it.message}")
            }, showLoading = true
        )
    }

    // 转换卡数据成卡权益列表和卡封面信息
    private fun convertCardData(originData: OpenCardBean?): CardCoverBean? {
        // Returns null only for a null response body; any other input yields a cover.
        val openCardData = originData ?: return null

        // tierCode 为 1 或 2 时使用白金卡样式
        return if (openCardData.tierCode == "1" || openCardData.tierCode == "2") {
            // Reached for tierCode "1" or "2". Any other value, null included, takes the Diamond
            // branch, which also adds a VIP design row and a combined payment row.
            val dataList = mutableListOf<BaseOpenCardPermissionBean>()
            // 1.申请新卡奖金
            if (isCardValueValid(openCardData.applyBonus)) {
                // Perks 1 to 4 are each added only when isCardValueValid passes, so a tier can end
                // with none of them and only the threshold and payment rows.
                dataList.add(
                    CardPermissionBean(
                        R.attr.imgOpenCardPermissionPlatinumApply,
                        "${openCardData.applyBonus} ${openCardData.bonusCurrency ?: ""}",
                        getString(R.string.apply_new_card_bonus)
                    )
                )
            }
            // 2. 优惠期返现上限
            if (isCardValueValid(openCardData?.cashbackCap)) {
                // Cap values get a percent sign appended, e.g. "5" is shown as "5%".
                dataList.add(
                    CardPermissionBean(
                        R.attr.imgOpenCardPermissionPlatinumCashback,
                        "${openCardData.cashbackCap}%",
                        getString(R.string.cashback_during_promotion_up_to)
                    )
                )
            }
            // 3. 持续期返现
            if (isCardValueValid(openCardData?.ongoingCashbackCap)) {
                dataList.add(
                    CardPermissionBean(
                        R.attr.imgOpenCardPermissionPlatinumOngoing,
                        "${openCardData.ongoingCashbackCap}%",
                        getString(R.string.ongoing_period_cashback)
                    )
                )
            }
            // 4. 每月返现上限
            if (isCardValueValid(openCardData?.monthlyCashbackCapAmt)) {
                dataList.add(
                    CardPermissionBean(
                        R.attr.imgOpenCardPermissionPlatinumMonthly,
                        "${openCardData.monthlyCashbackCapAmt} ${openCardData.monthlyCashbackCapCurrency ?: ""}",
                        getString(R.string.monthly_cash_back_up_to)
                    )
                )
            }
            // 申请门槛
            val applyThreshold = openCardData.applyThreshold
            // Any non-empty threshold adds the same fixed POI and POA row; the threshold text
            // itself is not displayed.
            if (!applyThreshold.isNullOrEmpty()) {
                dataList.add(
                    CardThresholdPermissionFullBean(
                        getString(R.string.application_threshold),
                        "POI",
                        getString(R.string.proof_of_identity),
                        "POA",
                        getString(R.string.proof_of_address)
                    )
                )
            }
            // 支付限额
            val paymentLimitCash = AmountFormatter.format(openCardData.paymentLimitAmt)
            val currency = openCardData.paymentLimitCurrency ?: ""
            // The payment limit row is added unconditionally in this branch.
            dataList.add(
                CardPaymentFullBean(
                    getString(R.string.payment_limit),
                    R.drawable.img_open_card_permission_icon,
                    paymentLimitCash,
                    currency,
                    getString(R.string.annual_cumulative_transaction_limit)
                )

            )
            // Only "1" or "2" reach this branch, so the "2" fallback has no effect here.
            CardCoverBean(dataList, openCardData, openCardData.tierCode ?: "2")
        } else {
            // 其他等级使用Diamond卡样式
            val dataList = mutableListOf<BaseOpenCardPermissionBean>()
            // 1.申请新卡奖金
            if (isCardValueValid(openCardData.applyBonus)) {
                dataList.add(
                    CardPermissionBean(
                        R.attr.imgOpenCardPermissionDiamondApply,
                        "${openCardData.applyBonus} ${openCardData.bonusCurrency ?: ""}",
                        getString(R.string.apply_new_card_bonus)
                    )
                )
            }
            // 2. 优惠期返现上限
            if (isCardValueValid(openCardData?.cashbackCap)) {
                dataList.add(
                    CardPermissionBean(
                        R.attr.imgOpenCardPermissionDiamondCashback,
                        "${openCardData.cashbackCap}%",
                        getString(R.string.cashback_during_promotion_up_to)
                    )
                )
            }
            // 3. 持续期返现
            if (isCardValueValid(openCardData?.ongoingCashbackCap)) {
                dataList.add(
                    CardPermissionBean(
                        R.attr.imgOpenCardPermissionDiamondOngoing,
                        "${openCardData.ongoingCashbackCap}%",
                        getString(R.string.ongoing_period_cashback)
                    )
                )
            }
            // 4. 每月返现上限
            if (isCardValueValid(openCardData?.monthlyCashbackCapAmt)) {
                dataList.add(
                    CardPermissionBean(
                        R.attr.imgOpenCardPermissionDiamondMonthly,
                        "${openCardData.monthlyCashbackCapAmt} ${openCardData.monthlyCashbackCapCurrency ?: ""}",
                        getString(R.string.monthly_cash_back_up_to)
                    )
                )
            }
            // 5.贵族VIP卡设计
            val isSupported = openCardData.supportVipCardDesign ?: false
            // Always added, and a null supportVipCardDesign is shown as not supported. This keeps
            // the Diamond cover's CardPermissionBean list non-empty.
            dataList.add(
                CardPermissionBean(
                    R.attr.imgOpenCardPermissionDiamondSupported,
                    if (isSupported) getString(R.string.supported) else getString(R.string.not_supported),
                    getString(R.string.noble_vip_card_design)
                )
            )
            // 申请门槛
            val applyThreshold = openCardData.applyThreshold
            if (!applyThreshold.isNullOrEmpty()) {
                dataList.add(
                    CardThresholdPermissionFullBean(
                        getString(R.string.application_threshold),
                        "POI",
                        getString(R.string.proof_of_identity),
                        "POA",
                        getString(R.string.proof_of_address)
                    )
                )
            }
            // 支付限额
            val paymentLimitCash = AmountFormatter.format(openCardData.paymentLimitAmt)
            val currency = openCardData.paymentLimitCurrency ?: ""
            val singleMaximumAmt = AmountFormatter.format(openCardData.singleMaximumAmt)
            val singleMaximumCurrency = openCardData.singleMaximumCurrency ?: ""
            // Joins each amount and currency into one string, e.g. a formatted "10,000" with "USD"
            // gives "10,000 USD". The 0.9f is fixed, not taken from the response.
            dataList.add(
                CardPaymentDiamondFullBean(
                    "$paymentLimitCash $currency",
                    "$singleMaximumAmt $singleMaximumCurrency",
                    0.9f
                )
            )
            // A null tierCode arrives here through the Diamond branch but is stored as tier "2".
            CardCoverBean(dataList, openCardData, openCardData.tierCode ?: "2")
        }
    }

    /**
     * Returns true only for a non-null, non-empty, non-blank string that CapValidator does not
     * flag. For example, null, "" and "   " are all rejected before CapValidator is called.
     */
    private fun isCardValueValid(value: String?): Boolean {
        return value?.isNotEmpty() == true &&
                !value.isBlank() &&
                !CapValidator.isInvalidValue(value)
    }

    /**
     * Stores the cover even when null, then copies only its CardPermissionBean rows. When there
     * are none, the earlier permissionDataList is left untouched, so it can still hold rows from a
     * previous cover.
     */
    fun initPermissionData(cardBean: CardCoverBean?) {
        cardCoverBean = cardBean

        val permissionList = cardBean?.permissionList
        val cardPermissionBeans = permissionList?.filterIsInstance<CardPermissionBean>()
            ?.takeIf { it.isNotEmpty() }
            ?.toMutableList()
            ?: return

        permissionDataList.clear()
        permissionDataList.addAll(cardPermissionBeans)
    }

    // sumsub跳转
    fun requestPoaSumsubJump() {
        val params = HashMap<String, Any>()
        params["type"] = "3"
        // Unlike the tier request, no error callback is given here. On success only a non-null
        // data.value is posted to poaSumsubJumpLiveData, and a non-success response shows its
        // message instead.
        requestNet(
            execute = { ApiClient.appApiService().getSumSubJumpData(params) },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                it.data?.let {
                    it.value?.let {
                        poaSumsubJumpLiveData.setValue(it)
                    }
                }
            },
            showLoading = true
        )
    }


}
