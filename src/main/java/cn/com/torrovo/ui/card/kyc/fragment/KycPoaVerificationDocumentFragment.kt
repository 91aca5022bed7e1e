/*
 * Lets the user pick one of three proof-of-address document kinds and passes the choice to the
 * activity-scoped view model. initView fills PoaAdapter from documentList and ties documentSelect
 * to the next button through FormBinder. On submit, the selected item and its type go into the
 * view model and nextLiveData receives 2. createObserver preselects the entry matching the loaded
 * poaType and shows the pending-reason panel only when a reason is present.
 */
package cn.com.torrovo.ui.card.kyc.fragment

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.ui.card.kyc.vm.KycPoaVerificationViewModel
import unnamed.ContextColorUtils
import unnamed.DocumentItem
import unnamed.FormBinder
import unnamed.FragmentKycPoaDocumentBinding
import unnamed.PoaAdapter

class KycPoaVerificationDocumentFragment : BaseMvvmBindingFragment<FragmentKycPoaDocumentBinding>() {

    /**
     * Scoped to the hosting activity, so the selected item and poaParamsMap are shared with the
     * other steps that read the same view model.
     */
    private val viewModel by activityViewModels<KycPoaVerificationViewModel>()
    private val formBinder = FormBinder()

    private val poaAdapter by lazy { PoaAdapter() }

    /**
     * Lazy because it reads strings and theme attributes through requireContext, which needs the
     * fragment attached; it is first touched in initView.
     */
    private val documentList: MutableList<DocumentItem> by lazy {
        val documentTxt = getString(R.string.utility_bills_water_phone)
        // Falls back to the full-width bracket when the ASCII one is absent, so the label is
        // styled for either punctuation form.
        var indexLeft = documentTxt.indexOf("(")
        if(indexLeft==-1){
            indexLeft = documentTxt.indexOf("（")
        }
        var indexRight = documentTxt.indexOf(")")
        if(indexRight==-1){
            indexRight = documentTxt.indexOf("）")
        }
        val str = SpannableStringBuilder()
        str.append(documentTxt)
        // Dim and shrink the bracketed part of the label
        if (indexLeft != -1 && indexRight != -1 && indexLeft <= indexRight) {
            // The span end is exclusive, hence indexRight + 1: for "Bills (water)" the brackets
            // sit at 6 and 12, and the span runs from 6 up to 13, so the closing bracket is
            // included.
            str.setSpan(
                ForegroundColorSpan(
                    ContextColorUtils.getAttrColor(
                        requireContext(),
                        R.attr.color_ca61e1e1e_c99ffffff
                    )
                ),
                indexLeft, indexRight + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            str.setSpan(
                RelativeSizeSpan(0.87f),
                indexLeft, indexRight + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        mutableListOf(DocumentItem(
            idCardIconColor,
            getString(R.string.bank_statement),
            1
        ), DocumentItem(
            passportIconColor,
            str,
            2
        ), DocumentItem(
            passportIconColor,
            getString(R.string.letter_issued_by_company),
            3
        ))
    }

    /**
     * With the three items built above, this resolves to 3, the type of the last entry.
     */
    private val defaultPoaType: Int by lazy { if(documentList.isNotEmpty()) documentList.last().documentType else 1 }

    private val idCardIconColor by lazy {
        ContextColorUtils.getAttrResId(
            requireContext(),
            R.attr.imgKycAbnormalIdCardIcon
        )
    }
    private val passportIconColor by lazy {
        ContextColorUtils.getAttrResId(
            requireContext(),
            R.attr.imgKycAbnormalPassportIcon
        )
    }


    override fun createObserver() {
        viewModel.poaDataLiveData.observe(viewLifecycleOwner) {
            // A null poaType preselects defaultPoaType instead of leaving the list without a
            // selection.
            it?.obj?.let { data ->
                binding.documentSelect.setSelectByType(data.poaType?:defaultPoaType)
            }
        }

        viewModel.poaProofResult2LiveData.observe(viewLifecycleOwner){
            // A null result and an empty reason both hide the panel.
            if (it?.custom_pending_reason.isNullOrEmpty()) {
                binding.pendingReason.pendingReasonLayout.visibility = View.GONE
            } else {
                binding.pendingReason.pendingReasonLayout.visibility = View.VISIBLE
                binding.pendingReason.pendingReasonText.setText(it?.custom_pending_reason)
            }
        }
    }

    override fun initListener() {
        binding.nextButton.setOnClickListener {
            viewModel.nextLiveData.setValue(2)
        }
    }

    override fun initView() {
        poaAdapter.setList(documentList)
        binding.documentSelect.initData(poaAdapter)
        formBinder
            .addInput(binding.documentSelect)
            .setSubmitButton(binding.nextButton)
            .setOnSubmit {
                val checkedDocument = documentList.firstOrNull { it.isSelected }
                viewModel.selectItem = checkedDocument
                // With no item selected, the safe call gives null, and toString then stores the
                // text "null".
                viewModel.poaParamsMap["document_type"] = checkedDocument?.documentType.toString()
                viewModel.nextLiveData.setValue(2)
            }
    }


    companion object {
        fun newInstance() = KycPoaVerificationDocumentFragment()
    }
}
