/*
 * Builds a withdrawal request from a bundle of form fields and a numeric method selector, sends it
 * through the model, and reports the outcome to the view. A loading state is shown before the call
 * and dismissed on both a reply and an error. A reply counts as success only when its result code
 * is "00000000". In that case the returned string goes to the view; otherwise the server's msgInfo
 * is toasted. The subscription is registered with mRxManager so it is disposed together with the
 * presenter's other requests.
 */
package cn.com.torrovo.profile.activity.inputPWD

import io.reactivex.disposables.Disposable

import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.page.WithdrawalBundleBean
import unnamed.ResultObserver
import unnamed.ToastUtil

import unnamed.ToastUtils
class InputPWDPresenter : InputPWDContract.Presenter() {
    override fun withdrawal(userToken: String?, accountId: String?, currency: String?, data: WithdrawalBundleBean, fundSafePwd: String?, state: Int) {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        // Every nullable input is replaced by an empty string, so the map holds no null values and
        // each common key is always present whatever the selected method.
        map["userToken"] = userToken ?: ""
        map["accountId"] = accountId ?: ""
        map["currency"] = currency ?: ""
        map["agreeed"] = data.isAgreeed
        map["amount"] = data.amountX1 ?: ""
        map["importantNotes"] = data.importantNotesX1 ?: ""
        map["fundSafePwd"] = fundSafePwd ?: ""
        // state picks the method-specific fields. States 2 and 3 both send withdrawMethod "2" and
        // differ only by region and the extra address and sort-code fields. Any state not listed
        // sends only the common keys, with no withdrawMethod at all.
        when (state) {
            1 -> {
                map["withdrawMethod"] = "1"
                map["cardHolder"] = data.nameOnCardX1 ?: ""
                map["cardPreFourNum"] = data.first4DigitsX1 ?: ""
                map["cardAfterThreeNum"] = data.last3DigitsX1 ?: ""
                map["cardExpiry"] = data.cardExpiryX1 ?: ""
            }
            2 -> {
                map["withdrawMethod"] = "2"
                map["region"] = "Australia"
                map["cardHolder"] = data.nameOnCardX1 ?: ""
                map["bankName"] = data.australianBankNameX2 ?: ""
                map["bsb"] = data.bSBX2 ?: ""
                map["bankBeneficiaryName"] = data.bankBeneficiaryNameX2 ?: ""
                map["swift"] = data.swiftX2 ?: ""
                map["bankCardNo"] = data.bankAccountNumberX2 ?: ""
            }
            //International
            3 -> {
                map["withdrawMethod"] = "2"
                map["region"] = "International"
                map["cardHolder"] = data.nameOnCardX1 ?: ""
                map["bankName"] = data.australianBankNameX2 ?: ""
                map["bankAdress"] = data.bankAddressX3 ?: ""
                map["bankBeneficiaryName"] = data.bankBeneficiaryNameX2 ?: ""
                map["bankCardNo"] = data.bankAccountNumberX2 ?: ""
                map["cardHolderAdress"] = data.accountHolderAddressX3 ?: ""
                map["swift"] = data.swiftX2 ?: ""
                map["sortCode"] = data.aBASortCodeX3 ?: ""
            }

            //BankTransfer
            6 -> {
                // The branch region is split on single spaces, so "NSW Sydney" gives province
                // "NSW" and city "Sydney". A single word leaves the city empty, and trailing empty
                // pieces are dropped before indexing.
                val bankBranchItems = data.bankBranchRegionX6?.split(" ".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                map["withdrawMethod"] = "4"
                map["cardHolder"] = data.nameOnCardX1 ?: ""
                map["bankName"] = data.australianBankNameX2 ?: ""
                map["bankCardNo"] = data.bankAccountNumberX2 ?: ""
                map["bankBranchProvince"] = bankBranchItems?.getOrNull(0) ?: ""
                map["bankBranchCity"] = bankBranchItems?.getOrNull(1) ?: ""
                map["bankBranchName"] = data.bankBranchX4 ?: ""
                map["bankBeneficiaryName"] = data.bankBeneficiaryNameX2 ?: ""
            }

            5 -> {
                map["withdrawMethod"] = "31"
                // States 5 and 7 send the same email field and differ only in withdrawMethod.
                map["skillEmail"] = data.skrillNetellerEmailX5 ?: ""
            }

            7 -> {
                map["withdrawMethod"] = "32"
                map["skillEmail"] = data.skrillNetellerEmailX5 ?: ""
            }
        }
        mModel?.withdrawal(map, object : ResultObserver<DataObjStringBean>() {
            override fun onNext(t: DataObjStringBean) {
                mView?.dismissLoading()
                if (t.resultCode == "00000000") {
                    // A missing data object or obj becomes an empty string rather than null.
                    mView?.showWithdrawalSuccess(t.data?.obj.orEmpty())
                } else {
                    ToastUtils.show(t.msgInfo)
                }
            }

            override fun onError(t: Throwable) {
                // The base observer's error handling runs first, then the loading state is
                // cleared.
                super.onError(t)
                mView?.dismissLoading()
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }
        })
    }

}
