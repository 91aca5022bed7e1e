package unnamed

import cn.com.torrovo.data.account.RealAccountCacheObj

/**
 * A step of the live-account flow as its presenter sees it: the loading state, the answers cached
 * on the server, and what follows a save or a registration. A step that has no list, guide or
 * dialog of its own keeps the empty default of that call.
 */
interface OpenAccountView : NetDialogHost {
    fun showLoading()

    fun dismissLoading() = hideNetDialog()

    /** The server's cached answers, put back into the step's fields. */
    fun showRealInfo(data: RealAccountCacheObj?)

    fun refreshAdapter() {}

    fun refreshOpenGuide() {}

    fun notifyGuideRefresh() {}

    fun onSaveRealInfoSuccess() {}

    fun fillAddress(accountObj: RealAccountCacheObj?) {}

    /** A country (and city) picked for the step, with the cached answers it goes into. */
    fun onCountrySelected(countryName: String?, cityName: String?, classify: String?, selectPos: Int, realCountryObj: RealAccountCacheObj?) {}

    fun showMessage(msg: String?) {}

    fun registerRealAccountSuccess(msgInfo: String?) {}

    fun showSecondStepDialog(resultCode: String?, msgInfo: String?, url: String?, isFrom: Int, cacheData: RealAccountCacheObj?) {}

    fun goNext() {}

    fun showBindDialog(showMsg: String?) {}

    fun showConfirmDialog(msgInfo: String?) {}

    fun showSelectData(isFrom: Int) {}

    fun checkTitleTextViewShow() {}
}
