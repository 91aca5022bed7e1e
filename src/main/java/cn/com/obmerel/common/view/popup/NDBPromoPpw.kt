/*
 * A centered popup whose agreement checkbox gates a confirm action. Checking the box enables the
 * confirm button and swaps its background. Tapping confirm runs the callback given to
 * setOnConfirm, but only while the box is checked. Cancel dismisses the popup, while confirm
 * leaves it open.
 */
package cn.com.obmerel.common.view.popup

import android.content.Context
import android.view.View
import android.widget.CompoundButton

import cn.com.obmerel.R

import com.lxj.xpopup.core.CenterPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.PopupNdbPromoBinding
import unnamed.clickNoRepeat

class NDBPromoPpw(val mContext: Context) : CenterPopupView(mContext) {

    private var binding: PopupNdbPromoBinding? = null

    /**
     * Starts as a no-op, so confirming before setOnConfirm is called does nothing.
     */
    private var onConfirm: () -> Unit = {}

    override fun getImplLayoutId(): Int {
        return R.layout.popup_ndb_promo
    }

    override fun onCreate() {
        super.onCreate()
        // The binding is made after super.onCreate, once popupImplView holds the inflated layout.
        binding = PopupNdbPromoBinding.bind(popupImplView)
        binding?.apply {
            cbAgreement.setOnCheckedChangeListener { btn, isChecked ->
                onAgreementChanged(this, btn, isChecked)
            }
            tvCancel.clickNoRepeat {
                onCancelClicked(it)
            }
            tvConfirm.clickNoRepeat {
                onConfirmClicked(this, it)
            }
        }
    }

    private fun onAgreementChanged(binding: PopupNdbPromoBinding, button: CompoundButton, checked: Boolean) {
        binding.apply {
            // The enabled state and the background always change together, so the button looks
            // disabled whenever it is unchecked.
            if (checked) {
                tvConfirm.isEnabled = true
                tvConfirm.setBackgroundResource(R.drawable.shape_c3eadff_r8)
            } else {
                tvConfirm.isEnabled = false
                tvConfirm.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
            }
        }
        // Reports each checkbox change to the analytics helper as a click on the checkbox.
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    private fun onConfirmClicked(binding: PopupNdbPromoBinding, view: View) {
        binding.apply {
            // Rechecks the box here as well as relying on the disabled button, so the callback
            // never runs unchecked.
            if (!cbAgreement.isChecked) {
                return
            }
            // Nothing here dismisses the popup, so the callback must close it if that is wanted.
            onConfirm()
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    fun setOnConfirm(e: () -> Unit) {
        this.onConfirm = e
    }
}
