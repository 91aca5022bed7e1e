/*
 * Shows a pay verification dialog that the user cannot cancel, from a fragment added without a
 * view under a fixed tag. show packs the params into the arguments and adds the fragment. onCreate
 * registers for EventBus, hands the params to a ViewModel through creation extras, and opens the
 * dialog whenever the ViewModel's cardData emits. The complete and close callbacks only post
 * events and dismiss nothing themselves. The dialog closes and the fragment leaves only when the
 * dismiss event arrives. EventBus registration lasts from onCreate to onDestroy.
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
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CardDataTracker
import org.greenrobot.eventbus.EventBus
import unnamed.Logger8

/**
 * Headless fragment that owns the pay verification dialog. It talks to the rest of the app only
 * through EventBus DataEvent tags. It outputs complete and close events and removes itself on the
 * dismiss event.
 */
class BottomPayVerificationCodeDialogFragment : Fragment() {

    /**
     * Set by showVerificationDialog on each cardData emission and null before the first one; in
     * that case dismissDialogAndRemove only removes the fragment.
     */
    private var dialog: BottomPayVerificationCodeDialog? = null

    companion object {
        private const val TAG = "BottomPayVerificationCodeDialog"
        private const val TAG_FRAGMENT = "BottomPayVerificationCodeDialogFragment"

        /**
         * Does nothing when the activity is not a FragmentActivity or a fragment is already found
         * under TAG_FRAGMENT (see addToActivity).
         */
        fun show(activity: Activity, params: CardPayDialogParams) {
            val infoFragment = BottomPayVerificationCodeDialogFragment()
            infoFragment.arguments = Bundle().apply {
                putParcelable("KEY_PARAMS", params)
            }
            infoFragment.addToActivity(activity)
        }

        private fun showVerificationDialog(fragment: BottomPayVerificationCodeDialogFragment, params: CardPayDialogParams) {
            // Back presses and outside taps cannot close this dialog, so the two listeners are the
            // user's only exits. Each cardData emission builds and shows a new dialog and
            // overwrites the field.
            fragment.dialog = BottomPayVerificationCodeDialog.PayVerificationBuilder(fragment.requireActivity())
                .setCardPayOrderData(params.cardPayData)
                .setCancelable(false)
                .setOutsideCancelable(false)
                .setOnCompleteListener {
                    fragment.onVerificationComplete()
                }.setOnClickCloseListener {
                    fragment.onClickClose()
                }.buildDialog() as BottomPayVerificationCodeDialog?

            fragment.dialog?.showDialog()
            CardDataTracker.track("OOB_APPOTP_View")
        }
    }

    private fun removeSelf() {
        activity?.let { activity ->
            if (isAdded) {
                if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    // commit() throws IllegalStateException once the activity has saved its state,
                    // so outside RESUMED the removal uses commitAllowingStateLoss instead.
                    activity.supportFragmentManager.beginTransaction().remove(this).commit()
                } else {
                    activity.supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                }
            }
        }
        Logger8.d(TAG, "removeSelf")
    }

    private fun onVerificationComplete() {
        Logger8.d(TAG, "OnComplete")
        EventBus.getDefault().post(DataEvent("notice_card_pay_verification_code_complete"))
        CardDataTracker.track("OOB_APPOTP_Click")
    }

    fun onClickClose(){
        Logger8.d(TAG, "onClickClose")
        EventBus.getDefault().post(DataEvent("notice_card_pay_verification_code_click_close"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        val factory = BottomPayDialogFragmentViewModel.Factory
        val extras = MutableCreationExtras().apply {
            // apply is inline, so this return leaves onCreate itself. With no params no ViewModel
            // is made and no dialog appears, yet the EventBus registration above stays until
            // onDestroy.
            val params = arguments?.getParcelable<CardPayDialogParams>("KEY_PARAMS") ?: return
            set(BottomPayDialogFragmentViewModel.CARD_PARAMS_KEY, params)
        }
        val cardData = ViewModelProvider.create(this, factory, extras).get(BottomPayDialogFragmentViewModel::class).cardData
        cardData.observe(this) { showVerificationDialog(this, it) }
    }

    private fun addToActivity(activity: Activity) {
        if (activity is FragmentActivity) {
            // A fragment already found under TAG_FRAGMENT means a dialog is being handled, so this
            // call is dropped.
            if (activity.supportFragmentManager.findFragmentByTag(TAG_FRAGMENT) != null) {
                return
            }
            activity.supportFragmentManager.beginTransaction().add(this, TAG_FRAGMENT).commitAllowingStateLoss()
        }
    }

    private fun dismissDialogAndRemove(){
        dialog?.dismissDialog()
        removeSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the dialog can be dismissed and the fragment transaction
     * made from here; other DataEvent tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
        if(event.tag=="notice_card_pay_verification_code_dismiss"){
            dismissDialogAndRemove()
        }
    }


}
