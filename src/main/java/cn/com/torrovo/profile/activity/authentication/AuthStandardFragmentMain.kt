/*
 * Renders two verification tiers on an authentication screen: a level-one account audit and a
 * level-two proof-of-identity audit, each with a status label, status icons and a verify-now
 * button. Data arrives only through the activity-scoped AuthViewModel's accountStatusLiveData, and
 * this fragment never requests it itself. Each update runs the level-one pass before the
 * proof-of-identity pass, because the first stores isLv1VerifyNowShow in the view model and the
 * second reads it to decide whether its own button may appear. The two buttons start different
 * flows, either a KYC dialog, a guide activity or SumSubJumpHelper, and each click logs an
 * analytics event tagged with the Profile_info position.
 */
package cn.com.torrovo.profile.activity.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.page.user.openAccoGuide.lv1.OpenAccoGuideLv1Activity
import cn.com.torrovo.page.user.sumsub.SumSubJumpHelper
import cn.com.torrovo.util.KycVerifyHelper
import unnamed.AnalyticsHelper
import unnamed.ContextColorUtils
import unnamed.FragmentAuthStandardBinding
import unnamed.clickThrottled

open class AuthStandardFragmentMain<VB: FragmentAuthStandardBinding> : BaseMvvmBindingFragment<VB>() {

    /**
     * Scoped to the host activity, so this fragment shares the instance, its posted status and
     * isLv1VerifyNowShow with anything else bound to that activity.
     */
    private val viewModel: AuthViewModel by activityViewModels()

    companion object {}

    override fun initView() {
    }

    override fun initListener() {
        super.initListener()
        // Every posted status value, including null, goes to updateStatuses.
        viewModel.accountStatusLiveData.observe(this, ::onAccountStatusChanged)
        binding.tvLv1VerifyNow.clickThrottled(1000L) { onLv1ButtonClick(it) }
        binding.tvLv2VerifyNow.clickThrottled(1000L) { onLv2ButtonClick(it) }
    }

    private fun onAccountStatusChanged(data: AuditStatusData.Obj?) {
        updateStatuses(data)
    }

    private fun onLv1ButtonClick(view: View) {
        // Special accounts skip the guide activity entirely and get the KYC dialog with code "2";
        // the analytics event below is still logged for them.
        if (SpManager.isSpecialAccount()) {
            activity?.also {
                KycVerifyHelper.showKycDialog(it, mapOf("code" to "2"))
            }
        } else {
            // If no status has been posted yet, the elvis return leaves before the analytics call,
            // so the click neither navigates nor logs anything.
            viewModel.accountStatusLiveData.value?.let { data ->
                val bundle = Bundle().apply {
                    // Picks the guide's start index: basicInfo 0 gives index 0, and basicInfo 1
                    // with tradeAccount 0 gives index 1. Any other pair, such as basicInfo 1 with
                    // tradeAccount 1, puts no "index" into the bundle, and the guide receives an
                    // empty extras bundle.
                    when {
                        data.basicInfo == 0 -> putInt("index", 0)
                        data.basicInfo == 1 && data.tradeAccount == 0 -> putInt("index", 1)
                    }
                }
                val intent = Intent(requireContext(), OpenAccoGuideLv1Activity::class.java).apply {
                    putExtras(bundle)
                }
                requireContext().startActivity(intent)
            } ?: return
        }
        AnalyticsHelper.logEventWithMap("register_live_lvl1_button_click", hashMapOf("Position" to "Profile_info"))
    }

    private fun onLv2ButtonClick(view: View) {
        SumSubJumpHelper.jumpToNextLevel(requireContext(), "2")
        AnalyticsHelper.logEventWithMap("register_live_lvl2_button_click", hashMapOf("Position" to "Profile_info"))
    }

    /**
     * A null status leaves every view as it was drawn last time.
     */
    private fun updateStatuses(data: AuditStatusData.Obj?) {
        data?.also {
            // Must stay before updatePoiStatus, which reads the isLv1VerifyNowShow value that
            // updateLv1Status writes.
            updateLv1Status(it)
            updatePoiStatus(it)
        }
    }

    private fun updateLv1Status(data: AuditStatusData.Obj) {
        applyTintAndTextColor(binding.tvLv1Item1)
        applyTintAndTextColor(binding.tvLv1Item2)
        // Status mapping: "1" is Verified, "2" or "9" is Rejected, "3" or "-1" is Unverified, and
        // "0" or "4" is Under Review. The button shows only for the rejected and unverified codes.
        when (data.accountAuditStatus) {
            "1" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvLv1Status, "Verified")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon1, "green")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon2, "green")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon3, "green")
                binding.tvLv1VerifyNow.visibility = View.GONE
                // Stores whether the level-one button ended up visible so that the
                // proof-of-identity pass can hide its own button when this one is showing.
                viewModel.isLv1VerifyNowShow = binding.tvLv1VerifyNow.visibility == View.VISIBLE
            }
            "2", "9" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvLv1Status, "Rejected")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon1, "Rejected")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon2, "Rejected")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon3, "Rejected")
                binding.tvLv1VerifyNow.visibility = View.VISIBLE
                viewModel.isLv1VerifyNowShow = binding.tvLv1VerifyNow.visibility == View.VISIBLE
            }
            "3", "-1" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvLv1Status, "Unverified")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon1, "grey")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon2, "grey")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon3, "grey")
                binding.tvLv1VerifyNow.visibility = View.VISIBLE
                viewModel.isLv1VerifyNowShow = binding.tvLv1VerifyNow.visibility == View.VISIBLE
            }
            "0", "4" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvLv1Status, "Under Review")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon1, "orange")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon2, "orange")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon3, "orange")
                binding.tvLv1VerifyNow.visibility = View.GONE
                viewModel.isLv1VerifyNowShow = binding.tvLv1VerifyNow.visibility == View.VISIBLE
            }
            else -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvLv1Status, "Unverified")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon1, "grey")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon2, "grey")
                AuthenticationActivityMain.setStatusIcon(binding.lv1StatusIcon3, "grey")
                binding.tvLv1VerifyNow.visibility = View.GONE
                viewModel.isLv1VerifyNowShow = binding.tvLv1VerifyNow.visibility == View.VISIBLE
            }
        }
    }

    private fun updatePoiStatus(data: AuditStatusData.Obj) {
        applyTintAndTextColor(binding.tvLv2Item1)
        // The level-two button may appear only while the level-one button is hidden. For example,
        // level-one status "2" shows the level-one button, which sets the flag to true, so the
        // level-two button stays GONE even for a proof-of-identity status of "3".
        val buttonVisibility = if (viewModel.isLv1VerifyNowShow) View.GONE else View.VISIBLE
        // These proof-of-identity codes differ from the level-one ones: "1" is Unverified, "2" is
        // Verified, "3" is Rejected, and "0" or "4" is Under Review.
        when (data.poiAuditStatus) {
            "1" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvLv2Status, "Unverified")
                AuthenticationActivityMain.setStatusIcon(binding.lv2StatusIcon1, "grey")
                AuthenticationActivityMain.setStatusIcon(binding.lv2StatusIcon2, "grey")
                binding.tvLv2VerifyNow.visibility = buttonVisibility
            }
            "2" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvLv2Status, "Verified")
                AuthenticationActivityMain.setStatusIcon(binding.lv2StatusIcon1, "green")
                AuthenticationActivityMain.setStatusIcon(binding.lv2StatusIcon2, "green")
                binding.tvLv2VerifyNow.visibility = View.GONE
            }
            "3" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvLv2Status, "Rejected")
                AuthenticationActivityMain.setStatusIcon(binding.lv2StatusIcon1, "Rejected")
                AuthenticationActivityMain.setStatusIcon(binding.lv2StatusIcon2, "Rejected")
                binding.tvLv2VerifyNow.visibility = buttonVisibility
            }
            "0", "4" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvLv2Status, "Under Review")
                AuthenticationActivityMain.setStatusIcon(binding.lv2StatusIcon1, "orange")
                AuthenticationActivityMain.setStatusIcon(binding.lv2StatusIcon2, "orange")
                binding.tvLv2VerifyNow.visibility = View.GONE
            }
            else -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvLv2Status, "Unverified")
                AuthenticationActivityMain.setStatusIcon(binding.lv2StatusIcon1, "grey")
                AuthenticationActivityMain.setStatusIcon(binding.lv2StatusIcon2, "grey")
                binding.tvLv2VerifyNow.visibility = buttonVisibility
            }
        }
    }

    /**
     * Index 0 of compoundDrawablesRelative is the start drawable, which follows layout direction.
     * A TextView without one gets only its text recolored. The drawable and the text use the same
     * theme attribute colour.
     */
    private fun applyTintAndTextColor(tv: TextView) {
        tv.compoundDrawablesRelative[0]?.setTint(ContextColorUtils.getColor(requireContext(), R.attr.color_c1e1e1e_cebffffff))
        tv.setTextColor(ContextColorUtils.getColor(requireContext(), R.attr.color_c1e1e1e_cebffffff))
    }
}
