/*
 * Runs the applicant-name step of a POI form and stores its values in a
 * KycPoiVerificationViewModel shared at activity scope. When poiProofResultLiveData already
 * carries a first or last name, it fills both fields, locks the non-empty ones and shows a reason
 * text chosen by status. When there is no name, it calls requestPoiFirstStepDataApi instead.
 * Results on poiDataSyncResultLiveData are filled and locked the same way. FormValidator watches
 * both fields and runs submitPoiParams from tvNext, which writes the names into poiParamsMap and
 * posts 1 to nextLiveData.
 */
package cn.com.torrovo.ui.card.kyc.fragment

import android.app.Activity
import android.view.View
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.ui.card.kyc.vm.KycPoiVerificationViewModel
import unnamed.ContextColorUtils
import unnamed.FormValidator
import unnamed.FragmentKycPoiVerificationApplicantBinding

class KycPoiVerificationApplicantFragment :
    BaseMvvmBindingFragment<FragmentKycPoiVerificationApplicantBinding>() {

    private val viewModel: KycPoiVerificationViewModel by activityViewModels()

    private var formValidator = FormValidator()

    override fun createObserver() {
        viewModel.poiProofResultLiveData.observe(
            this
        ) { data ->
            // 判断投资者之前是否填写过名字或姓氏
            if (!data?.walletPoi?.value?.firstName.isNullOrEmpty() || !data?.walletPoi?.value?.lastName.isNullOrEmpty()) {
                // One non-empty name is enough to take this branch; a missing one is written as an
                // empty string and stays editable.
                binding.etFirstName.setText(data?.walletPoi?.value?.firstName ?: "")
                binding.etLastName.setText(data?.walletPoi?.value?.lastName ?: "")
                lockFilledFields()
                // 根据POI提交信息里的状态码判断，回显被驳回理由
                data?.walletPoi?.let {
                    // For example, status "1" with pending_reason "7" shows custom_pending_reason,
                    // status "3" shows processedNotes whatever pending_reason is, and status "1"
                    // with any other pending_reason falls through to pending_reason_text.
                    val displayReason = when {
                        it.status == "1" && it.pending_reason == "7" -> it.custom_pending_reason
                        it.status == "3" -> it.processedNotes
                        else -> it.pending_reason_text
                    }
                    // A null or empty reason hides the container, so text from an earlier emission
                    // does not stay on screen.
                    if (!displayReason.isNullOrEmpty()) {
                        binding.layoutReason.reasonContainer.visibility = View.VISIBLE
                        binding.layoutReason.tvReason.text = displayReason
                    } else {
                        binding.layoutReason.reasonContainer.visibility = View.GONE
                    }
                }
                // Returning here skips the first-step request, so it is made only when neither
                // name came back.
                return@observe
            }
            // 投资者没有填写，拉取POI第一步数据拉取接口，回显到表单
            viewModel.requestPoiFirstStepDataApi()
        }

        viewModel.poiDataSyncResultLiveData.observe(viewLifecycleOwner) { results ->
            binding.etFirstName.setText(results?.firstName ?: "")
            binding.etLastName.setText(results?.lastName ?: "")
            // A null result clears both fields, and then nothing gets locked.
            lockFilledFields()
        }
    }

    override fun initView() {
        formValidator.watch(binding.etFirstName, binding.etLastName)
            .bindSubmitView(binding.tvNext).setOnSubmitListener { submitPoiParams() }
    }

    /** 锁定已填字段的编辑框：不可编辑，并更改名字与姓氏的编辑框背景与文字颜色*/
    private fun lockFilledFields() {
        // Each field is checked on its own, so a filled first name is locked while an empty last
        // name stays editable.
        if (binding.etFirstName.text().isNotEmpty()) {
            binding.etFirstName.setEnableEdit(false)
            binding.etFirstName.setEditTextBg(R.drawable.draw_shape_solid_c1f1e1e1e_c1fffffff_r10)
            binding.etFirstName.setEditTextColor(ContextColorUtils.getAttrColor(context as Activity, R.attr.color_c731e1e1e_c61ffffff))
        }
        if (binding.etLastName.text().isNotEmpty()) {
            binding.etLastName.setEnableEdit(false)
            binding.etLastName.setEditTextBg(R.drawable.draw_shape_solid_c1f1e1e1e_c1fffffff_r10)
            binding.etLastName.setEditTextColor(ContextColorUtils.getAttrColor(context as Activity, R.attr.color_c731e1e1e_c61ffffff))
        }
    }

    /**
     * 提交POI参数
     */
    private fun submitPoiParams(){
        // Both values are read when the user submits, so they include any edits made to fields
        // that were left unlocked.
        viewModel.poiParamsMap["firstName"] = binding.etFirstName.text()
        viewModel.poiParamsMap["lastName"] = binding.etLastName.text()
        viewModel.nextLiveData.setValue(1)
    }

    companion object {
        fun newInstance(): KycPoiVerificationApplicantFragment = KycPoiVerificationApplicantFragment()
    }
}
