/*
 * Collects the identity-document step of the same POI form into the activity-scoped
 * KycPoiVerificationViewModel. The view model's poiProofResultLiveData restores the document type,
 * ID number and the two dates. It also shows the same status-based reason text as the applicant
 * step. initView sets the input filters and the date limits, and registers all four inputs with
 * FormValidator. submitDocumentParams posts the selected type to uploadDocumentTypeChangeLiveData,
 * writes four entries into poiParamsMap and posts 2 to nextLiveData.
 */
package cn.com.torrovo.ui.card.kyc.fragment

import android.app.Activity
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.ui.card.kyc.vm.KycPoiVerificationViewModel
import cn.com.torrovo.util.KeyboardUtil
import java.util.Calendar
import unnamed.ContextColorUtils
import unnamed.DateUtils
import unnamed.DocumentTypeAdapter
import unnamed.DocumentTypeItem
import unnamed.FormValidator
import unnamed.FragmentKycPoiVerificationDocumentBinding
import unnamed.IdNumberInputFilter

class KycPoiVerificationDocumentFragment :
    BaseMvvmBindingFragment<FragmentKycPoiVerificationDocumentBinding>() {

    private val viewModel: KycPoiVerificationViewModel by activityViewModels()

    private var formValidator = FormValidator()

    // ==================== 证件类型图标 ====================
    private val idCardIconRes by lazy {
        // Lazy because requireContext only works once the fragment is attached; documentTypes
        // triggers this during initView.
        ContextColorUtils.getAttrResId(requireContext(), R.attr.imgKycAbnormalIdCardIcon)
    }

    private val passportIconRes by lazy {
        ContextColorUtils.getAttrResId(requireContext(), R.attr.imgKycAbnormalPassportIcon)
    }

    /**
     * The idType values 1 and 2 are what setSelectByType matches on restore and what submit writes
     * to poiParamsMap.
     */
    private val documentTypes by lazy {
        listOf(
            DocumentTypeItem(
                idCardIconRes,
                getString(R.string.id_card),
                1
            ),
            DocumentTypeItem(
                passportIconRes,
                getString(R.string.passport),
                2
            )
        )
    }

    private val idTypeAdapter by lazy { DocumentTypeAdapter() }

    override fun createObserver() {
        viewModel.poiProofResultLiveData.observe(
            this
        ) { data ->
            val poiInfo = data?.walletPoi?.value ?: return@observe
            // Without a walletPoi value the observer returns here, so the form and the reason view
            // keep their current state.
            binding.idTypeView.setSelectByType(poiInfo.idType)
            binding.etIdNumber.setText(poiInfo.idNumber ?: "")

            // A null issued date becomes an empty string rather than skipping setText, which
            // clears any earlier value.
            val issuedDateText = poiInfo.poiIssuedDate?.let {
                DateUtils.formatWithPattern(
                    it.toLong(),
                    "yyyy-MM-dd"
                )
            } ?: ""
            binding.issuedDateView.setText(issuedDateText)

            val endDateText = poiInfo.poiValidUntil?.let {
                DateUtils.formatWithPattern(
                    it.toLong(),
                    "yyyy-MM-dd"
                )
            }
            binding.validUntilView.setText(endDateText ?: "")

            // 根据POI提交信息里的状态码判断，回显被驳回理由
            data.walletPoi?.let {
                // The same status rules as the applicant step decide which reason text is shown
                // here.
                val displayReason = when {
                    it.status == "1" && it.pending_reason == "7" -> it.custom_pending_reason
                    it.status == "3" -> it.processedNotes
                    else -> it.pending_reason_text
                }
                if (!displayReason.isNullOrEmpty()) {
                    binding.layoutReason.reasonContainer.visibility = View.VISIBLE
                    binding.layoutReason.tvReason.text = displayReason
                } else {
                    binding.layoutReason.reasonContainer.visibility = View.GONE
                }
            }
        }
    }

    override fun initListener() {
        // Tapping either date view closes the soft keyboard that etIdNumber may have left open, so
        // it does not cover the picker.
        binding.issuedDateView.setClickListener {
            KeyboardUtil.hideSoftInput(context as Activity)
        }
        binding.validUntilView.setClickListener {
            KeyboardUtil.hideSoftInput(context as Activity)
        }
        binding.idTypeView.setOnItemClickListener {
            onIdTypeItemClick(it.toInt())
        }
    }

    override fun initView() {
        binding.etIdNumber.setTitle(getString(R.string.fill_in_id_serial_number))
        // The ID number is limited by IdNumberInputFilter and is capped at 45 characters.
        binding.etIdNumber.setEditFilters(arrayOf(IdNumberInputFilter(), InputFilter.LengthFilter(45)))
        binding.issuedDateView.setContentHint(getString(R.string.please_select))
        binding.validUntilView.setContentHint(getString(R.string.please_select))

        idTypeAdapter.setList(documentTypes)
        binding.idTypeView.initData(idTypeAdapter)

        // The submit callback depends on all four inputs, including the type selector.
        formValidator
            .watch(
                binding.idTypeView,
                binding.etIdNumber,
                binding.issuedDateView,
                binding.validUntilView
            )
            .bindSubmitView(binding.tvNext).setOnSubmitListener { submitDocumentParams() }

        // 限制发证日期最晚为当前系统日期
        val c = Calendar.getInstance()
        // The max date is read from c before it is shifted below, so the issued date can go up to
        // the current moment.
        binding.issuedDateView.setMaxDate(c.timeInMillis)

        // 限制有效期最早为当前系统日期+1天
        c.add(Calendar.DAY_OF_MONTH, 1)
        // The shifted calendar sets the minimum expiry one day ahead; Calendar.add carries across
        // month ends, so the 31st moves to the 1st of the next month.
        binding.validUntilView.setMinDate(c.timeInMillis)
        // The picker's own adult birth-date limit does not apply to an expiry date.
        binding.validUntilView.setMaxDate(null)
    }

    private fun onIdTypeItemClick(position: Int) {
        // 选择证件类型时无需额外处理
    }

    /**
     * 提交证件信息
     */
    private fun submitDocumentParams(){
        // 选中的证件类型
        val type = documentTypes.firstOrNull { it.isSelected() }
        // The selected type is posted before the map entries are written, and it is null when no
        // entry reports isSelected.
        viewModel.uploadDocumentTypeChangeLiveData.setValue(type)

        // The numeric type is stored as text; for example, a selected passport writes "2".
        viewModel.poiParamsMap["idType"] = type?.idType().toString()
        viewModel.poiParamsMap["idNumber"] = binding.etIdNumber.text()
        // Both dates are stored as whatever text the date views hold, not as the numeric values
        // that were restored.
        viewModel.poiParamsMap["poiIssuedDate"] = binding.issuedDateView.text()
        viewModel.poiParamsMap["poiValidUntil"] = binding.validUntilView.text()
        // Posts 2, where the applicant step posts 1 to the same LiveData.
        viewModel.nextLiveData.setValue(2)
    }

    companion object {
        fun newInstance(): KycPoiVerificationDocumentFragment = KycPoiVerificationDocumentFragment()
    }
}
