/*
 * Runs two card-opening network checks from any activity through one shared loading dialog.
 * startAddressCheck asks whether the user's address info is complete, then either opens the
 * address page or moves on to switchLiteCard, which calls the lite-card switch and opens the
 * result page. Both flows use a ViewModel scoped to the calling activity, so cancelling the dialog
 * stops whichever request is running. The object also observes the activity's lifecycle so the
 * shared dialog is cleared when the activity is destroyed.
 */
package cn.com.torrovo.ui.card.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.card.CardOpenAddressBean
import cn.com.torrovo.page.user.sumsub.SumsubPromptActivity
import cn.com.torrovo.ui.card.address.CardOpenAddressActivity
import cn.com.torrovo.ui.card.kyc.activity.KycPoaVerificationActivity
import cn.com.torrovo.ui.card.open.activity.OpenCardResultActivity
import unnamed.ApiClient
import kotlinx.coroutines.Job
import unnamed.LoadingDialog
import unnamed.ToastUtils
import unnamed.requestNet
import unnamed.ViewUtils2.runDelayed

/**
 * Checks whether the user's address info is complete: if so the address page is opened,
 * otherwise the user is switched to a lite card.
 */
internal object CardKycRequestHelper : DefaultLifecycleObserver {

    /**
     * Shared by every flow because this is a singleton. It is reset to null after each flow ends,
     * so the next flow builds a dialog on its own activity.
     */
    private var loadingDialog: LoadingDialog? = null

    fun startAddressCheck(activity: AppCompatActivity, source: String?) {
        runDelayed { checkAddressInfo(activity, source) }
    }

    fun switchLiteCard(activity: AppCompatActivity, fromPage: String) {
        runDelayed { doSwitchLiteCard(activity, fromPage) }
    }

    private fun checkAddressInfo(activity: AppCompatActivity, source: String?) {
        // The check runs later, so the activity may have closed in the meantime; in that case
        // nothing is shown or requested.
        if (activity.isFinishing || activity.isDestroyed) return
        // Adding the same observer to one lifecycle again has no effect, so both flows can call
        // this safely.
        activity.lifecycle.addObserver(this)

        val viewModel = ViewModelProvider(activity).get(CardKycRequestViewModel::class.java)
        showLoadingDialog(activity)
        bindLoadingCancel(activity, viewModel)
        // A null result means the request failed or the server reported an error, so only the
        // dialog is cleared.
        viewModel.requestHasCompleteAddressInfo { hasAddress ->
            if (hasAddress == null) {
                dismissLoadingDialog()
                loadingDialog = null
                return@requestHasCompleteAddressInfo
            }

            if (hasAddress) {
                CardOpenAddressActivity.start(activity, source.orEmpty())
                // Only these two verification screens are closed after the address page opens; any
                // other caller stays on the back stack.
                when (activity) {
                    is KycPoaVerificationActivity, is SumsubPromptActivity -> activity.finish()
                }
            } else {
                // The dialog is cleared below right away, and the scheduled switch then creates
                // and shows a new one.
                switchLiteCard(activity, source.orEmpty())
            }
            dismissLoadingDialog()
            loadingDialog = null
        }
    }

    private fun doSwitchLiteCard(activity: AppCompatActivity, fromPage: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.lifecycle.addObserver(this)

        val viewModel = ViewModelProvider(activity).get(CardKycRequestViewModel::class.java)
        showLoadingDialog(activity)
        bindLoadingCancel(activity, viewModel)
        // The callback gets null only on a network error. A server failure still passes along any
        // data it carries, after a toast.
        viewModel.requestSwitchLiteCard { card ->
            if (card == null) {
                dismissLoadingDialog()
                loadingDialog = null
                return@requestSwitchLiteCard
            }
            OpenCardResultActivity.launch(activity, fromPage, card.nextCardTier.orEmpty())
            activity.finish()
            dismissLoadingDialog()
            loadingDialog = null
        }
    }

    /**
     * Showing is skipped when the dialog is already visible or the activity is closing.
     */
    fun showLoadingDialog(activity: AppCompatActivity) {
        createLoadingDialog(activity)
        if (loadingDialog?.isShowing == true) return
        if (activity.isFinishing || activity.isDestroyed) return
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.show()
        }
    }

    // Cancelling the loading dialog aborts the running requests
    fun bindLoadingCancel(activity: AppCompatActivity, viewModel: CardKycRequestViewModel) {
        createLoadingDialog(activity)
        loadingDialog?.setOnCancelAction {
            viewModel.cancelRequest()
        }
    }

    /**
     * The cancellable setting lets the user cancel the dialog, which triggers the cancel action
     * bound above.
     */
    fun createLoadingDialog(activity: AppCompatActivity) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity).apply {
                setCanCancel(true)
            }
        }
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Drops the dialog built on the destroyed activity and stops observing that activity.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        dismissLoadingDialog()
        loadingDialog = null
        owner.lifecycle.removeObserver(this)
    }

    class CardKycRequestViewModel : BaseViewModel() {
        private var addressJob: Job? = null
        private var switchJob: Job? = null

        fun requestHasCompleteAddressInfo(callback: (Boolean?) -> Unit) {
            addressJob = requestNet(execute = {
                ApiClient.appApiService().hasCompleteAddressInfo()
            }, success = {

                if (it.isSuccess()) {
                    // True only when the flag equals 1; a missing body or any other value counts
                    // as incomplete.
                    callback(it.data?.hasCompleteAddressInfo == 1)
                } else {
                    ToastUtils.show(it.message())
                    callback(null)
                }
            }, error = {
                callback(null)
            }, false, false)
        }

        fun requestSwitchLiteCard(callback: (CardOpenAddressBean?) -> Unit) {
            switchJob = requestNet(execute = {
                ApiClient.appApiService().switchLiteCard()
            }, success = {

                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                }
                callback(it.data)
            }, error = {
                callback(null)
            }, false, false)
        }

        /**
         * Cancels both jobs, since the dialog does not know which flow started it.
         */
        fun cancelRequest() {
            switchJob?.cancel()
            switchJob = null
            addressJob?.cancel()
            addressJob = null
        }
    }
}
