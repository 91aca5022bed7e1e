package cn.com.torrovo.page.user.asicOpenAccount.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.page.common.selectResidence.activity.NewSelectResidenceActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.FragmentAsicStepFirstSecondBinding
import unnamed.SelectResidenceEvent
import unnamed.ToastUtils

/**
 * ASIC step 1-2, the residential address: country/state/suburb from the residence picker, the
 * street address, unit and postcode. Next saves the step.
 */
class AsicStepFirstSecondFragment : AsicStepFragment<FragmentAsicStepFirstSecondBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initView() {
        binding.tvResidence.setOnClickListener {
            // The picker offers the ASIC regulator's countries and posts the choice back.
            openActivity(NewSelectResidenceActivity::class.java, bundleOf("regulator" to "ASIC"))
        }
        binding.tvNext.setOnClickListener { onNext() }
    }

    override fun requestStepData() = mViewModel.getDataApi()

    override fun createObserver() {
        mViewModel.loadDataNotifyFirstSecond.observe(viewLifecycleOwner) {
            val cache = mViewModel.cacheDataFirstSecond
            binding.etAddress.setText(cache?.address.orEmpty())
            binding.etUnitApt.setText(cache?.unitApt.orEmpty())
            binding.etPostcode.setText(cache?.postcode.orEmpty())
            showResidence()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        val picked = event.data as? SelectResidenceEvent ?: return
        mViewModel.selectResidence.countryId = picked.countryId
        mViewModel.selectResidence.countryName = picked.countryName
        mViewModel.selectResidence.state = picked.stateId
        mViewModel.selectResidence.stateName = picked.stateName
        mViewModel.selectResidence.suburb = picked.suburbId
        mViewModel.selectResidence.suburbName = picked.suburbName
        if (isAdded) showResidence()
    }

    /** "country state suburb", each level named once ("A A A" shows "A"). */
    private fun showResidence() {
        val residence = mViewModel.selectResidence
        binding.tvResidence.text = listOfNotNull(residence.countryName, residence.stateName, residence.suburbName)
            .filter { it.isNotEmpty() }.distinct().joinToString(" ")
    }

    private fun onNext() {
        val address = binding.etAddress.text.toString().trim()
        val postcode = binding.etPostcode.text.toString().trim()
        if (mViewModel.selectResidence.countryId.isNullOrEmpty() || address.isEmpty() || postcode.isEmpty()) {
            ToastUtils.show(getString(R.string.asic_fill_required))
            return
        }
        mViewModel.sensorsTrackClick()
        mViewModel.saveDataApi(
            hashMapOf<String, Any?>(
                "apiVersion" to 1,
                "step" to mViewModel.currentStep.value,
                "countryId" to mViewModel.selectResidence.countryId,
                "state" to mViewModel.selectResidence.state.orEmpty(),
                "suburb" to mViewModel.selectResidence.suburb.orEmpty(),
                "address" to address,
                "unitApt" to binding.etUnitApt.text.toString().trim(),
                "postcode" to postcode,
            )
        )
    }
}
