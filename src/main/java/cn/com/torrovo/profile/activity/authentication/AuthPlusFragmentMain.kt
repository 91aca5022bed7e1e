/*
 * Shows the POA and IBT verification status of the account and wires up the two verify buttons.
 * initListener subscribes to accountStatusLiveData on the activity-scoped AuthViewModel. Each
 * non-null value runs updatePoaStatus and then updateIbtStatus. These tint the section title and
 * choose the status text, icon keys and button visibility through the AuthenticationActivityMain
 * helpers. The binding type is generic so subclasses can bind their own AuthPlusBinding subtype,
 * and they call super.initView() before restyling the buttons.
 */
package cn.com.torrovo.profile.activity.authentication

import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.sumsub.SumSubJumpHelper
import unnamed.AnalyticsHelper
import unnamed.AuthPlusBinding
import unnamed.WebUrls
import unnamed.clickNoRepeat
import unnamed.getColorAttr

open class AuthPlusFragmentMain<VB : AuthPlusBinding> : BaseMvvmBindingFragment<VB>() {
    /**
     * 共享的 AuthViewModel 实例
     */
    val authViewModel: AuthViewModel by activityViewModels()

    /**
     * Empty here; subclasses call super.initView() first and then apply their own button styling.
     */
    override fun initView() {

    }

    override fun initListener() {
        super.initListener()
        // LiveData also delivers its current value when the observer becomes active, so a value it
        // already holds is shown at once; null values are dropped in updateAuditStatus.
        authViewModel.accountStatusLiveData.observe(this) { it.updateAuditStatus() }

        // Passes 1000 to clickNoRepeat, while the IBT button uses the helper's default; "3" goes
        // to jumpToNextLevel and the analytics event is logged after that call.
        binding.tvPoaVerify.clickNoRepeat(1000) {
            SumSubJumpHelper.jumpToNextLevel(requireContext(), "3")
            AnalyticsHelper.logEventWithMap(
                "register_live_lvl3_button_click",
                mapOf("Position" to "Profile_info"),
            )
        }
        binding.tvIbtVerify.clickNoRepeat {
            NewHtmlActivity.startPage(requireContext(), WebUrls.getIbtVerifyUrl())
        }
    }

    /**
     * The nullable receiver lets the observer pass the emitted value straight through; the two
     * sections are updated independently, POA first.
     */
    private fun AuditStatusData.Obj?.updateAuditStatus() {
        if (this == null) {
            return
        }

        updatePoaStatus()
        updateIbtStatus()
    }

    /**
     * Maps poaAuditStatus to one of four looks: "0" or "4" gives Under Review, "2" Verified, "3"
     * Rejected, and "1", null or any other value Unverified. Under Review and Verified hide the
     * verify button; the others show it unless isLv1VerifyNowShow is true. Example: "3" with
     * isLv1VerifyNowShow false gives Rejected text, both icons set with "Rejected" and a visible
     * button.
     */
    fun AuditStatusData.Obj.updatePoaStatus() {
        tintTextView(binding.tvPoaTitle)
        when (poaAuditStatus) {
            "0", "4" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvPoaStatus, "Under Review")
                AuthenticationActivityMain.setStatusIcon(binding.ivPoaStatus1, "orange")
                AuthenticationActivityMain.setStatusIcon(binding.ivPoaStatus2, "orange")
                binding.tvPoaVerify.visibility = View.GONE
            }

            "1" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvPoaStatus, "Unverified")
                AuthenticationActivityMain.setStatusIcon(binding.ivPoaStatus1, "grey")
                AuthenticationActivityMain.setStatusIcon(binding.ivPoaStatus2, "grey")
                binding.tvPoaVerify.visibility =
                    if (authViewModel.isLv1VerifyNowShow) View.GONE else View.VISIBLE
            }

            "2" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvPoaStatus, "Verified")
                AuthenticationActivityMain.setStatusIcon(binding.ivPoaStatus1, "green")
                AuthenticationActivityMain.setStatusIcon(binding.ivPoaStatus2, "green")
                binding.tvPoaVerify.visibility = View.GONE
            }

            "3" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvPoaStatus, "Rejected")
                AuthenticationActivityMain.setStatusIcon(binding.ivPoaStatus1, "Rejected")
                AuthenticationActivityMain.setStatusIcon(binding.ivPoaStatus2, "Rejected")
                binding.tvPoaVerify.visibility =
                    if (authViewModel.isLv1VerifyNowShow) View.GONE else View.VISIBLE
            }

            else -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvPoaStatus, "Unverified")
                AuthenticationActivityMain.setStatusIcon(binding.ivPoaStatus1, "grey")
                AuthenticationActivityMain.setStatusIcon(binding.ivPoaStatus2, "grey")
                binding.tvPoaVerify.visibility =
                    if (authViewModel.isLv1VerifyNowShow) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Combines ibtPoaAuditStatus and ibtPoiAuditStatus, and the branches are tried in order. A
     * pending value in either field wins over a rejection, a rejection wins over unverified, and
     * Verified needs both fields to be "2". Examples: "2" and "3" gives Rejected with the button
     * shown; "3" and "0" gives Under Review; "2" and null matches nothing and hides the section.
     */
    fun AuditStatusData.Obj.updateIbtStatus() {
        tintTextView(binding.tvIbtTitle)
        when {
            ibtPoaAuditStatus == "0" ||
                ibtPoaAuditStatus == "4" ||
                ibtPoiAuditStatus == "0" ||
                ibtPoiAuditStatus == "4" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvIbtStatus, "Under Review")
                AuthenticationActivityMain.setStatusIcon(binding.ivIbtStatus1, "orange")
                AuthenticationActivityMain.setStatusIcon(binding.ivIbtStatus2, "orange")
                AuthenticationActivityMain.setStatusIcon(binding.ivIbtStatus3, "orange")
                binding.ibtStatusLayout.visibility = View.VISIBLE
                binding.tvIbtVerify.visibility = View.GONE
            }

            ibtPoaAuditStatus == "3" ||
                ibtPoiAuditStatus == "3" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvIbtStatus, "Rejected")
                AuthenticationActivityMain.setStatusIcon(binding.ivIbtStatus1, "Rejected")
                AuthenticationActivityMain.setStatusIcon(binding.ivIbtStatus2, "Rejected")
                AuthenticationActivityMain.setStatusIcon(binding.ivIbtStatus3, "Rejected")
                binding.ibtStatusLayout.visibility = View.VISIBLE
                binding.tvIbtVerify.visibility = View.VISIBLE
            }

            ibtPoaAuditStatus == "1" ||
                ibtPoiAuditStatus == "1" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvIbtStatus, "Unverified")
                AuthenticationActivityMain.setStatusIcon(binding.ivIbtStatus1, "grey")
                AuthenticationActivityMain.setStatusIcon(binding.ivIbtStatus2, "grey")
                AuthenticationActivityMain.setStatusIcon(binding.ivIbtStatus3, "grey")
                binding.ibtStatusLayout.visibility = View.VISIBLE
                binding.tvIbtVerify.visibility = View.VISIBLE
            }

            ibtPoaAuditStatus == "2" &&
                ibtPoiAuditStatus == "2" -> {
                AuthenticationActivityMain.applyStatusStyle(binding.tvIbtStatus, "Verified")
                AuthenticationActivityMain.setStatusIcon(binding.ivIbtStatus1, "green")
                AuthenticationActivityMain.setStatusIcon(binding.ivIbtStatus2, "green")
                AuthenticationActivityMain.setStatusIcon(binding.ivIbtStatus3, "green")
                binding.ibtStatusLayout.visibility = View.VISIBLE
                binding.tvIbtVerify.visibility = View.GONE
            }

            else -> {
                // Only the layout is hidden; the status text, the icons and tvIbtVerify keep what
                // an earlier emission set.
                binding.ibtStatusLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Resolves the theme colour attribute and applies it to the start compound drawable, if one is
     * set, and to the text, so the title follows the current theme on every status update.
     */
    fun tintTextView(tv: TextView) {
        tv.compoundDrawablesRelative[0]?.setTint(
            requireContext().getColorAttr(R.attr.color_c1e1e1e_cebffffff),
        )
        tv.setTextColor(requireContext().getColorAttr(R.attr.color_c1e1e1e_cebffffff))
    }

    companion object
}
