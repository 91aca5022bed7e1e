/*
 * Runs a transfer between MT4 accounts: it loads the source and destination account lists, holds
 * the chosen accounts and amount, pre-checks the amount, and then submits the transfer.
 * getTransferAcountList fills the lists and picks a default source account, and onFromAcountSelect
 * filters the destinations again when the source changes. transferCreditChk checks the input and
 * sets amount, then opens either a transfer-type dialog or password entry. goTransfer reads the
 * shared selection, amount and transferType fields, so transferCreditChk must run first. Each
 * request's disposable is added to mRxManager.
 */
package cn.com.torrovo.page.user.transfer

import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.depositcoupon.TransferAccountInfo
import cn.com.torrovo.data.depositcoupon.TransferAccountListBean
import cn.com.torrovo.data.depositcoupon.TransferCheckBean
import cn.com.torrovo.data.depositcoupon.TransferDealBean
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiClient
import unnamed.CryptoUtil
import io.reactivex.disposables.Disposable
import unnamed.NumberUtil
import unnamed.HttpHelper
import unnamed.ResponseCallback
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
class TransferPresenter : TransContract.Presenter() {

    /**
     * selectToAcount is reset to null on every list load and every source change, so the view must
     * pick the destination again.
     */
    var selectFromAcount: TransferAccountInfo? = null
    var selectToAcount: TransferAccountInfo? = null

    /**
     * Holds the subset of interfaceToMT4AccountList with type "1" or "5", a code other than the
     * source's, and a currency that passes isCurrencyAllowed.
     */
    var toMT4AccountList: List<TransferAccountInfo>? = null

    /**
     * Keeps the unfiltered destination list so onFromAcountSelect can filter it again without a
     * new request.
     */
    var interfaceToMT4AccountList: List<TransferAccountInfo>? = null
    var fromMT4AccountList: List<TransferAccountInfo>? = null

    /**
     * Written only by transferCreditChk, after limiting it to the available balance, and read by
     * goTransfer.
     */
    var amount: String? = null

    /**
     * Stays true until a list response arrives; after that it is true only when the server flag
     * equals "1".
     */
    var isFundSaftPwd = true

    var transferType = ""

    /**
     * Shows a dialog only when resultCode is "V10000" and msgInfo is non-empty; every other
     * response is silently ignored.
     */
    override fun crmMemberCntPosition(accountId: String) {
        val map: HashMap<String, Any?> = HashMap()
        map["userToken"] = UserSession.getToken()
        map["mt4AccountId"] = accountId
        val ml = object : ResponseCallback<BaseBean?>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(data: BaseBean?) {
                if (data == null || data.resultCode != "V10000") {
                    return
                }
                // 获取成功提示信息
                val msgInfo = data.msgInfo
                if (TextUtils.isEmpty(msgInfo)) return
                // UI展示提示消息
                GenericDialog.GenericDialogBuilder().setDetail(msgInfo).setOneButton(true)
                    .setOneButtonString(context.getString(R.string.confirm))
                    .show2(context)
            }
        }

        HttpHelper.subscribe(ApiClient.appApiService().crmMemberCntPosition(map), ml)
    }

    /**
     * c is used both as the request's mt4AccountId and to find the default source account, whose
     * code must contain c.
     */
    override fun getTransferAcountList(c: String) {
        mView?.showLoading()
        val map: HashMap<String, String> = HashMap()
        map["loginUserId"] = UserSession.getUserId()
        map.put("mt4AccountId", c)
        val ml = object : ResponseCallback<TransferAccountListBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(data: TransferAccountListBean) {
                mView?.hideLoading()
                // A failure code shows the server message and leaves the earlier lists and
                // selections untouched.
                if ("V00000" != data.resultCode) {
                    ToastUtils.show(data.msgInfo)
                    return
                }

                val dataInfo = data.data
                val obj = dataInfo?.obj
                fromMT4AccountList = obj?.fromMT4AccountList
                // A default is picked only when nothing is selected, so an earlier choice survives
                // a reload.
                if (selectFromAcount == null) {
                    selectFromAcount =
                        fromMT4AccountList?.filter { it.code?.contains(c) == true }?.firstOrNull()
                }
                interfaceToMT4AccountList = obj?.toMT4AccountList
                // This filter runs after selectFromAcount is settled because it excludes the
                // source code and compares currencies against the source.
                toMT4AccountList = interfaceToMT4AccountList?.filter { it ->
                    (it.mt4AccountType == "1" || it.mt4AccountType == "5") && it.code != selectFromAcount?.code && isCurrencyAllowed(
                        it.currency
                    )
                }?.toMutableList()?.toList()
                // Cleared because the newly filtered list may no longer contain the previous
                // destination.
                selectToAcount = null
                mView?.refreshData()
                isFundSaftPwd = TextUtils.equals("1", obj?.isFundSaftPwd)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        }
        mModel?.getTransferAcountList(map, ml)
    }

    /**
     * Null selections or a null amount are sent as empty strings instead of stopping the request.
     */
    override fun goTransfer(payPwd: String) {
        mView?.showLoading()
        val map: HashMap<String, Any?> = HashMap()

        if (transferType.isNotEmpty()) {
            map["transferCreditType"] = transferType
        }

        map["loginUserId"] = UserSession.getUserId()
        map["optType"] = 1
        map["fundPwd"] = payPwd
        map["formMt4Account"] = selectFromAcount?.code ?: ""
        map["transferAmount"] = amount ?: ""
        map["toMt4Account"] = selectToAcount?.code ?: ""
        map["confirmPwd"] = ""
        map["applicationNotes"] = ""

        val paramsMap : HashMap<String, Any> = HashMap()

        // The whole map, including the fund password, is serialized to JSON and encrypted, so the
        // request carries only the "data" field.
        val jsonMap = GsonUtil.toJson(map)
        val encryptString = CryptoUtil.encrypt(jsonMap, "<ENCRYPTION_KEY>")
        paramsMap["data"] = encryptString

        val ml = object : ResponseCallback<TransferDealBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(data: TransferDealBean) {
                mView?.hideLoading()

                // 资金密码错误
                if ("V10027" == data.resultCode) {
                    mView?.onPasswordError()
                    return
                }

                if ("V00000" != data.resultCode) {
                    ToastUtils.show(data.msgInfo)
                    return
                }

                // Falls back to the amount when no trading code is returned, so showTransferSuccessDialog
                // always gets a string.
                val code = data.data?.obj?.tradingCode ?: amount.orEmpty()
                mView?.showTransferSuccessDialog(code)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        }

        mModel?.crmMemberMt4Option(paramsMap, ml)
    }

    /**
     * Uses the same rules as the list load; the view calls it after changing selectFromAcount.
     */
    override fun onFromAcountSelect() {
        // 重新筛选划入账户，不能转账给自己
        toMT4AccountList = interfaceToMT4AccountList?.filter { it ->
            (it.mt4AccountType == "1" || it.mt4AccountType == "5") && it.code != selectFromAcount?.code && isCurrencyAllowed(
                it.currency
            )
        }?.toMutableList()?.toList()
        selectToAcount = null
    }

    /**
     * The checks run in order: a destination is selected, the input is non-empty and not negative,
     * and the input is not zero. The source account is not checked.
     */
    override fun transferCreditChk(c: String) {

        // 未选择账户
        if (selectToAcount == null) {
            ToastUtils.show(context.getString(R.string.please_select_the_account))
            return
        }
        // 输入为空或小于0
        if (TextUtils.isEmpty(c) || NumberUtil.compare(c, "0") == -1) {
            ToastUtils.show(context.getString(R.string.please_enter_the_correct_transfer_amount))
            return
        }
        // 输入为0
        if (NumberUtil.compare(c, "0") == 0) {
            ToastUtils.show(context.getString(R.string.The_transfer_amount_than))
            return
        }

        // 超过可用余额时取可用余额
        amount =
            if (NumberUtil.compare(c, selectFromAcount?.availableBalance) == 1)
                selectFromAcount?.availableBalance else c
        val map: HashMap<String, Any> = HashMap()
        map["userToken"] = UserSession.getToken()
        map["fromMt4Account"] = selectFromAcount?.code ?: ""
        map["transferAmount"] = amount ?: ""
        map["toMt4Account"] = selectToAcount?.code ?: ""
        map["currency"] = selectFromAcount?.currency ?: ""

        mView?.showLoading()
        val ml = object : ResponseCallback<TransferCheckBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(data: TransferCheckBean) {
                mView?.hideLoading()
                // "V10000" carries the transfer-type options, which go to the dialog, or an empty
                // value when obj is null. transferType is not changed on this path.
                if ("V10000" == data.resultCode) {
                    mView?.showTransferTypeDialog(data.data?.obj.orEmpty())
                    return
                }

                // 成功，直接进行转账
                if ("00000000" == data.resultCode) {
                    // Clearing it makes goTransfer omit transferCreditType on a direct transfer.
                    transferType = ""
                    mView?.goInputPassword(c)
                } else {
                    ToastUtils.show(data.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        }
        mModel?.transferCreditChk(map, ml)
    }

    /**
     * USD and USC accept each other, so a USC destination passes when the source is USD. Any other
     * currency must equal the source's exactly, and a null currency matches only a null source
     * currency.
     */
    private fun isCurrencyAllowed(currency: String?): Boolean {
        val from = selectFromAcount?.currency
        return when (currency) {
            "USD", "USC" -> from == "USD" || from == "USC"
            else -> currency == from
        }
    }

}
