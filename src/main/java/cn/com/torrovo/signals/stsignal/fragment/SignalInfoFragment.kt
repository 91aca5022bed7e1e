/*
 * Adjusts the signal info screen by regulator: the status view is shown only for ASIC accounts,
 * and outside VFSC the email and phone rows show just the raw value instead of the parent's status
 * handling.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.view.View
import unnamed.RegulatorConfig

import unnamed.AccountTypeHelper
class SignalInfoFragment : SignalInfoFragmentMain() {


    override fun initView() {
        super.initView()
        binding.statusView.visibility = if (AccountTypeHelper.isAsic()) View.VISIBLE else View.GONE
    }

    override fun setEmailStatus(email: String?, emailStatus: Int) {
        if (RegulatorConfig.isVfsc()) {
            super.setEmailStatus(email, emailStatus)
        } else {
            // Null and empty both show a dash, and emailStatus is ignored on this branch; the
            // phone row below follows the same rule.
            binding.emailText.text = if (email.isNullOrEmpty()) "—" else email
        }
    }

    override fun setPhoneStatus(phone: String?, phoneStatus: Int) {
        if (RegulatorConfig.isVfsc()) {
            super.setPhoneStatus(phone, phoneStatus)
        } else {
            binding.phoneText.text = if (phone.isNullOrEmpty()) "—" else phone
        }
    }

    companion object {
        fun newInstance() = SignalInfoFragment()
    }
}
