/*
 * Shows a card payment bottom dialog from a fragment that has no view and is added to the host
 * activity under a fixed tag. show() stores the params in the fragment's arguments and adds the
 * fragment. onCreate passes those params to the ViewModel, and its LiveData triggers
 * showPayDialog. Dialog callbacks and the public onPay methods post EventBus DataEvents for the
 * show, reject, complete and dismiss steps. onVerifyMethodResult updates the verify state and the
 * loading indicator. Both dismiss paths close the dialog and then remove the fragment.
 */
package cn.com.torrovo.widget.dialog

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.card.CardPayDialogParams
import unnamed.BaseDialog
import unnamed.CardDataTracker
import org.greenrobot.eventbus.EventBus
import unnamed.logD

class BottomPayDialogFragment : Fragment() {

    private var dialog: BottomPayDialog? = null

    fun dismissDialog() {
        dialog?.dismissDialog()

        removeSelf()
    }

    fun isDialogShowing(): Boolean? {
        return dialog?.isShow
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without params in the arguments no ViewModel is made and no dialog appears, though the
        // fragment stays added.
        val params = arguments?.getParcelable<CardPayDialogParams>(KEY_PARAMS) ?: return
        val viewModel =
            ViewModelProvider.create(
                this,
                factory = BottomPayDialogFragmentViewModel.Factory,
                extras =
                MutableCreationExtras().apply {
                    // The Factory reads the params under this same key, so the key must match
                    // CARD_PARAMS_KEY.
                    this[BottomPayDialogFragmentViewModel.CARD_PARAMS_KEY] = params
                },
            )[BottomPayDialogFragmentViewModel::class]
        // Observing with the fragment as owner delivers the value only while the fragment is
        // started. Each delivery builds a new dialog and replaces the stored reference.
        viewModel.cardData.observe(this) { newValue: CardPayDialogParams ->
            showPayDialog(newValue)
        }
    }

    private fun showPayDialog(params: CardPayDialogParams) {
        // Back press and outside touch are disabled, so the dialog closes only through its
        // listeners or dismiss calls.
        dialog =
            BottomPayDialog.Builder(requireActivity())
                .setOrderData(params.cardPayData)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setOnRejectListener(this::onRejectClicked)
                .setOnCompleteListener(this::onCompleteClicked)
                .setOnDismissListener(this::onDismissClicked)
                .build() as BottomPayDialog?
        dialog?.showDialog()

        // With no verify method yet, the state is cleared and the loader stays up until
        // onVerifyMethodResult supplies one.
        if (params.verifyMethod == null) {
            dialog?.setVerifyState(null)
            dialog?.showLoadDialog()
        }

        // This is the only event posted with the fragment attached as its payload.
        EventBus.getDefault().post(DataEvent("notice_card_pay_show", this))
    }

    /**
     * Reject posts its event and then closes everything. Complete only posts, so the dialog stays
     * open until dismiss or dismissDialog is called.
     */
    private fun onRejectClicked(dialog: BaseDialog) {
        onPayReject()
        dismissDialog()
    }

    private fun onCompleteClicked(dialog: BaseDialog) {
        onPayComplete()
    }

    private fun onDismissClicked() {
        onDialogDismissed()
    }

    private fun onDialogDismissed() {
        logD("BottomPayDialog", "OnDismiss")

        EventBus.getDefault().post(DataEvent("notice_card_pay_dismiss"))
    }

    fun onPayComplete() {
        logD("BottomPayDialog", "OnComplete")

        EventBus.getDefault().post(DataEvent("notice_card_pay_complete"))
    }

    fun onPayReject() {
        logD("BottomPayDialog", "OnReject")

        EventBus.getDefault().post(DataEvent("notice_card_pay_reject"))
    }

    fun dismiss() {
        dialog?.dismiss()

        removeSelf()
    }

    /**
     * With no activity, or when the fragment is not added, nothing is removed and only the log
     * runs.
     */
    fun removeSelf() {
        val activity = activity
        if (activity != null && isAdded) {
            if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                activity.supportFragmentManager.beginTransaction().remove(this).commit()
            } else {
                // Once the activity is past RESUMED its state may already be saved. A plain commit
                // would then throw, so state loss is allowed instead.
                activity.supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }

        logD("BottomPayDialog", "removeSelf")
    }

    fun onVerifyMethodResult(verifyMethod: Int?) {
        // Only -1 keeps the loader. For example, 2 hides it and tracks the switch-bar view, and
        // null hides it and tracks the bio view.
        if (verifyMethod == null || verifyMethod != -1) {
            hideLoadDialog()
        }

        dialog?.setVerifyState(verifyMethod)

        CardDataTracker.track(
            when (verifyMethod) {
                2 -> "OOB_SwitchBar_View"
                else -> "OOB_BIO_View"
            }
        )
    }

    fun hideLoadDialog() {
        dialog?.hideLoadDialog()
    }

    fun showLoadDialog() {
        dialog?.showLoadDialog()
    }

    private fun attachToHost(hostActivity: Activity) {
        // Hosts that are not a FragmentActivity are ignored. An existing fragment with the tag
        // blocks a second one, so at most one is added.
        if (hostActivity is FragmentActivity) {
            if (
                hostActivity.supportFragmentManager.findFragmentByTag(TAG_BOTTOM_PAY_DIALOG_FRAGMENT) != null
            ) {
                return
            }

            logD("BottomPayDialog", "${hostActivity.javaClass.simpleName}, ${hostActivity.lifecycle.currentState}")

            hostActivity.supportFragmentManager
                .beginTransaction()
                .add(this, TAG_BOTTOM_PAY_DIALOG_FRAGMENT)
                .commitAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG_BOTTOM_PAY_DIALOG_FRAGMENT = "BottomPayDialogFragment"
        private const val KEY_PARAMS = "KEY_PARAMS"

        fun show(activity: Activity, params: CardPayDialogParams) {
            val fragment = BottomPayDialogFragment()
            fragment.arguments =
                Bundle().apply {
                    putParcelable(KEY_PARAMS, params)
                }
            fragment.attachToHost(activity)
        }
    }
}
