/*
 * Builds and submits a withdrawal request once the fund-safety password is entered. withdrawal
 * shows the loader and fills a parameter map with the common fields plus fields chosen by type. It
 * then passes the map and an observer to the model. The observer hands each response to
 * handleWithdrawalResult, or hides the loader on error. The view and model come from the base
 * presenter as mView and mModel, and every view call is null-safe, so a missing view is simply
 * skipped.
 */
package cn.com.obmerel.profile.activity.inputPWD

import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.page.WithdrawalBundleBean
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.InputPWDView
import unnamed.ToastUtils

class InputPWDPresenter : InputPWDContract.Presenter() {

    override fun withdrawal(
        userToken: String?,
        accountId: String?,
        currency: String?,
        data: WithdrawalBundleBean,
        pwd: String?,
        type: Int,
    ) {
        //显示加载动画
        (mView as InputPWDView?)?.showLoading()
        //构建请求参数
        val map: HashMap<String?, Any?> = HashMap()
        // Every null input is sent as an empty string, so each of these keys is always present in
        // the map.
        map["userToken"] = userToken ?: ""
        map["accountId"] = accountId ?: ""
        map["currency"] = currency ?: ""
        map["agreeed"] = data.isAgreeed
        map["amount"] = data.amountX1 ?: ""
        map["importantNotes"] = data.importantNotesX1 ?: ""
        map["fundSafePwd"] = pwd ?: ""
        // type picks the withdrawal channel. Types 2 and 3 both send withdrawMethod "2" and differ
        // only by region and fields. Any other type value sends just the common fields.
        when (type) {
            1 -> {
                //信用卡
                map["withdrawMethod"] = "1"
                map["cardHolder"] = data.nameOnCardX1 ?: ""
                map["cardPreFourNum"] = data.first4DigitsX1 ?: ""
                map["cardAfterThreeNum"] = data.last3DigitsX1 ?: ""
                map["cardExpiry"] = data.cardExpiryX1 ?: ""
            }

            2 -> {
                //澳洲银行本地转账
                map["withdrawMethod"] = "2"
                map["region"] = "Australia"
                map["cardHolder"] = data.nameOnCardX1 ?: ""
                map["bankName"] = data.australianBankNameX2 ?: ""
                map["bsb"] = data.getbSBX2() ?: ""
                map["bankBeneficiaryName"] = data.bankBeneficiaryNameX2 ?: ""
                map["swift"] = data.swiftX2 ?: ""
                map["bankCardNo"] = data.bankAccountNumberX2 ?: ""
            }

            3 -> {
                //国际银行转账
                map["withdrawMethod"] = "2"
                map["region"] = "International"
                map["cardHolder"] = data.nameOnCardX1 ?: ""
                map["bankName"] = data.australianBankNameX2 ?: ""
                map["bankAdress"] = data.bankAddressX3 ?: ""
                map["bankBeneficiaryName"] = data.bankBeneficiaryNameX2 ?: ""
                map["bankCardNo"] = data.bankAccountNumberX2 ?: ""
                map["cardHolderAdress"] = data.accountHolderAddressX3 ?: ""
                map["swift"] = data.swiftX2 ?: ""
                map["sortCode"] = data.getaBASortCodeX3() ?: ""
            }

            5 -> {
                //skill
                map["withdrawMethod"] = "31"
                map["skillEmail"] = data.skrillNetellerEmailX5 ?: ""
            }

            6 -> {
                //网银
                val regionList = data.bankBranchRegionX6?.split(Regex(" "))?.dropLastWhile { it.isEmpty() }
                    ?.toTypedArray()
                map["withdrawMethod"] = "4"
                map["cardHolder"] = data.nameOnCardX1 ?: ""
                map["bankName"] = data.australianBankNameX2 ?: ""
                map["bankCardNo"] = data.bankAccountNumberX2 ?: ""
                map["bankBranchProvince"] = regionList?.getOrNull(0) ?: ""
                map["bankBranchCity"] = regionList?.getOrNull(1) ?: ""
                map["bankBranchName"] = data.bankBranchX4 ?: ""
                map["bankBeneficiaryName"] = data.bankBeneficiaryNameX2 ?: ""
            }

            7 -> {
                //neteller
                map["withdrawMethod"] = "32"
                map["skillEmail"] = data.skrillNetellerEmailX5 ?: ""
            }
        }
        (mModel as InputPWDContract.Model?)?.withdrawal(map,
            object : BaseObserver<DataObjStringBean>() {
                override fun onSubscribe(d: Disposable) {
                    // The subscription is handed to mRxManager, which the presenter holds for its
                    // requests.
                    mRxManager.add(d)
                }

                override fun onNext(t: DataObjStringBean) {
                    handleWithdrawalResult(t)
                }

                override fun onError(e: Throwable) {
                    // The loader is hidden here for failures; successful deliveries hide it in
                    // handleWithdrawalResult instead.
                    super.onError(e)
                    (mView as InputPWDView?)?.hideLoading()
                }
            })
    }

    private fun handleWithdrawalResult(withdrawalBean: DataObjStringBean) {
        (mView as InputPWDView?)?.hideLoading()
        // Only a resultCode equal to this exact string counts as success and passes data.obj to
        // the view. Any other code shows msgInfo as a toast without notifying the view.
        if (withdrawalBean.resultCode == "00000000") {
            // 请求成功
            (mView as InputPWDView?)?.onWithdrawalSuccess(withdrawalBean.data?.obj)
        } else {
            // 请求失败
            ToastUtils.show(withdrawalBean.msgInfo)
        }
    }

}
