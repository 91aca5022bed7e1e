/*
 * Drives a transfer between trading accounts: it loads source and destination account lists,
 * narrows destinations by account type and currency against the chosen source, pre-checks an
 * amount with the server, then submits the transfer with a fund password. The steps share state
 * through the fields (selected accounts, amount, transferType), so the list load must come before
 * selection, and transferCreditChk must store amount before goTransfer sends it. Each request adds
 * its Disposable to mRxManager, and the three requests that show loading hide it again on both
 * response and error.
 */
package cn.com.obmerel.page.user.transfer

import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.depositcoupon.TransferAccountInfo
import cn.com.obmerel.data.depositcoupon.TransferAccountListBean
import cn.com.obmerel.data.depositcoupon.TransferCheckBean
import cn.com.obmerel.data.depositcoupon.TransferDealBean
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.IntParser
import unnamed.RxHelper
import unnamed.ToastUtils
import unnamed.TransferView
import unnamed.UserManager

class TransferPresenter : TransContract.Presenter() {

    /**
     * Source-account options from the server, replaced on every list load.
     */
    var fromMT4AccountList: List<TransferAccountInfo>? = null
    var toMT4AccountList: List<TransferAccountInfo>? = null
    /**
     * Unfiltered destination list from the server, kept so onFromAcountSelect can refilter it
     * without another request.
     */
    var interfaceToMT4AccountList: List<TransferAccountInfo>? = null

    /**
     * Survives reloads: the list load fills it only when it is still null.
     */
    var selectFromAcount: TransferAccountInfo? = null
    var selectToAcount: TransferAccountInfo? = null

    var amount: String? = null
    /**
     * Stays true until a list response sets it, where only the string "1" gives true and anything
     * else, including null, gives false.
     */
    var isFundSaftPwd: Boolean = true
    /**
     * Empty means goTransfer leaves out transferCreditType; it is reset to empty after a
     * successful credit check.
     */
    var transferType = ""

    /**
     * Asks the server about positions on the account and shows a single-button dialog with the
     * server message only when the result is V10000 and the message is non-empty; every other
     * outcome is dropped without feedback.
     */
    override fun crmMemberCntPosition(accountId: String) {
        val params = HashMap<String, Any>()
        params["userToken"] = UserManager.instance.loginInfo.userToken ?: ""
        params["mt4AccountId"] = accountId
        RxHelper.subscribe(ApiClient.appApiService().crmMemberCntPosition(params), object : BaseObserver() {

            override fun onNext(data: Any?) {
                handleCntPosition(data as BaseBean?)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            private fun handleCntPosition(data: BaseBean?) {
                if (data == null || data.resultCode != "V10000") return
                val msgInfo = data.msgInfo
                if (!TextUtils.isEmpty(msgInfo)) {
                    GenericDialog.Builder()
                            .setDetail(msgInfo)
                            .setButtonOnly(true)
                            .setButtonText(context.getString(R.string.confirm))
                            .show(context)
                }
            }
        })
    }

    override fun getTransferAcountList(accountCd: String) {
        (mView as TransferView?)?.showLoading()
        val params = HashMap<String, String>()
        params["loginUserId"] = UserManager.instance.loginInfo.loginUserId ?: ""
        params["mt4AccountId"] = accountCd
        (mModel as TransContract.Model?)?.getTransferAcountList(params, object : BaseObserver() {

            override fun onNext(data: Any) {
                handleAccountList(data as TransferAccountListBean)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as TransferView?)?.hideLoading()
            }

            private fun handleAccountList(data: TransferAccountListBean) {
                (mView as TransferView?)?.hideLoading()
                if ("V00000" != data.resultCode) {
                    ToastUtils.show(data.msgInfo)
                    return
                }
                val obj = data.data?.obj
                fromMT4AccountList = obj?.fromMT4AccountList
                // Only the first load chooses a source: the first account whose code contains
                // accountCd, e.g. "1234" matches code "81234"; getOrNull(0) leaves it null when
                // nothing matches.
                if (selectFromAcount == null) {
                    selectFromAcount = fromMT4AccountList?.filter { it.code.contains(accountCd) }?.getOrNull(0)
                }

                interfaceToMT4AccountList = obj?.toMT4AccountList
                // Must run after selectFromAcount is settled, because both the self-exclusion and
                // the currency test read it; keeps only types "1" and "5". The destination
                // selection is then cleared so it cannot point outside the new list.
                toMT4AccountList = interfaceToMT4AccountList?.filter { (it.mt4AccountType == "1" || it.mt4AccountType == "5") && it.code != selectFromAcount?.code && isCurrencyAllowed(it.currency) }?.toList()
                selectToAcount = null
                (mView as TransferView?)?.refreshAccountViews()
                isFundSaftPwd = TextUtils.equals("1", obj?.isFundSaftPwd)
            }
        })
    }

    // USD and USC accounts may transfer to each other; any other currency only to the same currency
    private fun isCurrencyAllowed(currency: String?): Boolean {
        // For example, a USC source accepts USD or USC destinations, while a EUR source accepts
        // only EUR.
        val fromCurrency = selectFromAcount?.currency
        return when (currency) {
            "USD", "USC" -> fromCurrency == "USD" || fromCurrency == "USC"
            else -> currency == fromCurrency
        }
    }

    override fun goTransfer(payPwd: String) {
        (mView as TransferView?)?.showLoading()
        val params = HashMap<String, Any>()
        // transferCreditType is sent only when a non-empty value is set.
        if (transferType.length > 0) {
            params["transferCreditType"] = transferType
        }
        params["loginUserId"] = UserManager.instance.loginInfo.loginUserId ?: ""
        params["optType"] = 1
        params["fundPwd"] = payPwd
        // Missing selections or amount become empty strings; the amount is the possibly capped
        // value stored by transferCreditChk.
        params["formMt4Account"] = selectFromAcount?.code ?: ""
        params["transferAmount"] = amount ?: ""
        params["toMt4Account"] = selectToAcount?.code ?: ""
        params["confirmPwd"] = ""
        params["applicationNotes"] = ""
        (mModel as TransContract.Model?)?.crmMemberMt4Option(params, object : BaseObserver() {

            override fun onNext(data: Any) {
                handleTransferDeal(data as TransferDealBean)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as TransferView?)?.hideLoading()
            }

            private fun handleTransferDeal(data: TransferDealBean) {
                (mView as TransferView?)?.hideLoading()
                // The password-error code is checked before the generic success code, so it gets
                // its own view callback instead of a toast.
                if ("V10027" == data.resultCode) {
                    (mView as TransferView?)?.showPwdError()
                    return
                }

                if ("V00000" != data.resultCode) {
                    ToastUtils.show(data.msgInfo)
                    return
                }
                (mView as TransferView?)?.showTransferSuccess(data.data?.obj?.tradingCode ?: amount ?: "")
            }
        })
    }

    /**
     * Applies the same destination filter as the list load to the cached server list, for use
     * after the source account changes, and clears the chosen destination.
     */
    override fun onFromAcountSelect() {
        toMT4AccountList = interfaceToMT4AccountList?.filter {
            (it.mt4AccountType == "1" || it.mt4AccountType == "5") &&
                    it.code != selectFromAcount?.code && isCurrencyAllowed(it.currency)
        }?.toList()
        selectToAcount = null
    }


    /**
     * Validates in order: a destination is chosen, the amount is non-empty and not below zero, and
     * it is not zero; IntParser.compare is read as returning -1, 0 or 1.
     */
    override fun transferCreditChk(amount: String) {
        if (selectToAcount == null) {
            ToastUtils.show(context.getString(R.string.please_select_the_account))
            return
        } else if (TextUtils.isEmpty(amount) || IntParser.compare(amount, "0") == -1) {
            ToastUtils.show(context.getString(R.string.please_enter_the_correct_transfer_amount))
            return
        } else if (IntParser.compare(amount, "0") == 0) {
            ToastUtils.show(context.getString(R.string.The_transfer_amount_than))
            return
        } else {
            // an amount above the available balance is capped to the balance
            this.amount = if (IntParser.compare(amount, selectFromAcount?.availableBalance) == 1) selectFromAcount?.availableBalance else amount
            val params = HashMap<String, Any>()
            params["userToken"] = UserManager.instance.loginInfo.userToken ?: ""
            params["fromMt4Account"] = selectFromAcount?.code ?: ""
            params["transferAmount"] = this.amount ?: ""
            params["toMt4Account"] = selectToAcount?.code ?: ""
            params["currency"] = selectFromAcount?.currency ?: ""
            (mView as TransferView?)?.showLoading()
            (mModel as TransContract.Model?)?.transferCreditChk(params, object : BaseObserver() {

                override fun onNext(data: Any) {
                    handleCreditCheck(data as TransferCheckBean)
                }

                override fun onSubscribe(sy: Disposable) {
                    mRxManager.add(sy)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as TransferView?)?.hideLoading()
                }

                private fun handleCreditCheck(data: TransferCheckBean) {
                    (mView as TransferView?)?.hideLoading()
                    // V10000 shows the check details, but because it is not "00000000" the next
                    // test also toasts msgInfo and returns; only "00000000" reaches
                    // showCheckSuccess.
                    if ("V10000" == data.resultCode) {
                        (mView as TransferView?)?.showCheckResult(data.data?.obj)
                    }
                    if ("00000000" != data.resultCode) {
                        ToastUtils.show(data.msgInfo)
                        return
                    }
                    // Cleared so the next goTransfer leaves out transferCreditType unless it is
                    // set again.
                    transferType = ""
                    (mView as TransferView?)?.showCheckSuccess(amount)
                }
            })
            return
        }
    }

}
