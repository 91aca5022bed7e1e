/*
 * Collects an applicant's nationality, country of residence, city and address for a
 * proof-of-address step and writes each value into the shared view model's poaParamsMap. Observers
 * prefill the form from poaDataLiveData and show or hide a pending reason from
 * poaProofResult2LiveData. Both picker fields open selection screens through one result launcher,
 * and the requestCode extra in the returned intent (170 country, 171 nationality) decides which
 * field and map keys change. City and address are read only on submit, which then posts to
 * nextLiveData.
 */
package cn.com.torrovo.ui.card.kyc.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import cn.com.torrovo.data.kyc.LastIdentifiyProofResultObjBean
import cn.com.torrovo.data.kyc.PoaDataResultBean
import cn.com.torrovo.page.common.selectNation.NewSelectNationalityActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.NewSelectCountryResidenceActivity
import cn.com.torrovo.ui.card.kyc.vm.KycPoaVerificationViewModel
import cn.com.torrovo.util.KeyboardUtil
import unnamed.ContextColorUtils
import unnamed.FormValidator
import unnamed.KycPoaVerificationApplicantBinding
import unnamed.ifNull

class KycPoaVerificationApplicantFragment :
    BaseMvvmBindingFragment<KycPoaVerificationApplicantBinding>() {

    companion object {
        fun newInstance() = KycPoaVerificationApplicantFragment()
    }

    /**
     * Scoped to the host activity, so every fragment of the flow reads and writes the same
     * poaParamsMap.
     */
    private val viewModel by activityViewModels<KycPoaVerificationViewModel>()

    private val poaViewModel: KycPoaVerificationViewModel
        get() = viewModel

    private val formValidator = FormValidator()

    /**
     * Registered as a field during construction, because a launcher must be registered before the
     * fragment is started.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    override fun createObserver() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched after that.
        poaViewModel.poaDataLiveData.observe(viewLifecycleOwner) { resultBean ->
            fillPoaData(resultBean)
        }
        poaViewModel.poaProofResult2LiveData.observe(viewLifecycleOwner) { lastIdentifiyProofResultObjBean ->
            showPendingReason(lastIdentifiyProofResultObjBean)
        }
    }

    override fun initListener() {
    }

    override fun initView() {
        binding.etNationality.setTarget(activityLauncher) {
            createNationalityIntent()
        }
        binding.etCountryResidence.setTarget(activityLauncher) {
            createCountryIntent()
        }
        binding.etCityResidence.setEtMaxLength(255)
        binding.etAddress.setEtMaxLength(500)
        // Only nationality, city and address are handed to bindInputViews, so the country field
        // does not take part in that binding.
        formValidator.bindInputViews(
            binding.etNationality,
            binding.etCityResidence,
            binding.etAddress
        ).bindNextButton(binding.tvNext).setOnNextClickListener {
            onSubmitClick()
        }
    }

    private fun fillPoaData(resultBean: PoaDataResultBean?) {
        // A null bean or a null obj returns early and leaves the form and the map unchanged.
        val poaPersonalDetail = resultBean?.obj ?: return
        binding.etNationality.setText(poaPersonalDetail.nationalityName.orEmpty())
        // The name and the id are both stored, so the map matches the text that is shown.
        poaViewModel.poaParamsMap["nationality"] = poaPersonalDetail.nationalityName.orEmpty()
        poaViewModel.poaParamsMap["nationality_id"] = poaPersonalDetail.nationalityId.orEmpty()
        binding.etCountryResidence.setText(poaPersonalDetail.countryName.orEmpty())
        poaViewModel.poaParamsMap["country"] = poaPersonalDetail.countryName.orEmpty()
        poaViewModel.poaParamsMap["country_id"] = poaPersonalDetail.countryId.orEmpty()
        // A prefilled country of residence can no longer be changed
        if (binding.etCountryResidence.text().isNotEmpty()) {
            binding.etCountryResidence.isEnabled = false
            binding.etCountryResidence.setEnableEdit(false)
            binding.etCountryResidence.setEditTextBg(R.drawable.draw_shape_solid_c1f1e1e1e_c1fffffff_r10)
            binding.etCountryResidence.setEditTextColor(
                ContextColorUtils.getColor(context as Activity, R.attr.color_c731e1e1e_c61ffffff)
            )
        }
        binding.etCityResidence.setText(poaPersonalDetail.suburb.orEmpty())
        binding.etAddress.setText(poaPersonalDetail.address.orEmpty())
    }

    private fun showPendingReason(bean: LastIdentifiyProofResultObjBean?) {
        // A null bean counts as empty here, so the reason layout is hidden.
        if (bean?.custom_pending_reason.isNullOrEmpty()) {
            binding.inRejectReason.layoutRejectReason.visibility = View.GONE
        } else {
            binding.inRejectReason.layoutRejectReason.visibility = View.VISIBLE
            binding.inRejectReason.tvRejectReason.text = bean?.custom_pending_reason
        }
    }

    private fun createNationalityIntent(): Intent {
        val intent = Intent(context, NewSelectNationalityActivity::class.java)
        // handleActivityResult acts only when the result carries this code back, so it must match
        // the 171 branch.
        val bundle = bundleOf("requestCode" to 171)
        intent.putExtras(bundle)
        return intent
    }

    private fun createCountryIntent(): Intent {
        // The 170 passed here must match the country branch in handleActivityResult.
        return NewSelectCountryResidenceActivity.buildIntent(requireContext(), "from_not_asic_lv1", 170)
    }

    private fun onSubmitClick() {
        // City and address are copied only at submit time, so edits made earlier are not in the
        // map until Next is pressed.
        poaViewModel.poaParamsMap["city"] = binding.etCityResidence.text()
        poaViewModel.poaParamsMap["address"] = binding.etAddress.text()
        KeyboardUtil.hideSoftInput(activity)
        poaViewModel.nextLiveData.setValue(1)
    }

    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        // A missing intent gives null and a missing extra gives -1, neither matches a branch, and
        // nothing changes.
        when (result.data?.getIntExtra("requestCode", -1)) {
            170 -> {
                val countryName =
                    result.data?.getStringExtra("name")
                val countryId =
                    result.data?.getStringExtra("id")
                binding.etCountryResidence.setText(countryName.ifNull())
                poaViewModel.poaParamsMap["country_id"] = countryId.ifNull()
                poaViewModel.poaParamsMap["country"] = countryName.ifNull()
            }
            171 -> {
                val nationalityObj = result.data?.getSerializableExtra("select_nationality_data")
                // The type check lets the compiler smart-cast nationalityObj below, and a missing
                // or foreign object is ignored.
                if (nationalityObj == null || nationalityObj !is SelectNationalityObjDetail) {
                    return
                }
                binding.etNationality.setText(nationalityObj.nationality.ifNull())
                poaViewModel.poaParamsMap["nationality_id"] = nationalityObj.id.ifNull()
                poaViewModel.poaParamsMap["nationality"] = nationalityObj.nationality.ifNull()
            }
        }
    }

}
