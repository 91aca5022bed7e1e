package cn.com.torrovo.page.user.asicOpenAccount.fragment

import cn.com.torrovo.R
import cn.com.torrovo.data.account.Currency
import cn.com.torrovo.data.account.PlatFormAccountDataOld
import cn.com.torrovo.data.account.PlatFormAccountType
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import unnamed.FragmentAsicStepThirdBinding
import unnamed.ToastUtils

/**
 * ASIC step 3, the account to open: a trading platform, one of its account types and one of that
 * type's currencies, each picked from a bottom list. Next saves the step.
 */
class AsicStepThirdFragment : AsicStepFragment<FragmentAsicStepThirdBinding>() {

    private var platform: PlatFormAccountDataOld.Obj? = null
    private var accountType: PlatFormAccountType? = null
    private var currency: Currency? = null

    override fun initView() {
        binding.tvPlatform.setOnClickListener {
            pick(getString(R.string.platform), mViewModel.platDataList.map { it.displayPlatFormName ?: it.platFormName.orEmpty() }) {
                selectPlatform(mViewModel.platDataList.getOrNull(it))
            }
        }
        binding.tvAccountType.setOnClickListener {
            val types = platform?.listPlatFormAccountType.orEmpty().filterNotNull()
            pick(getString(R.string.account_type), types.map { it.accountTypeName.orEmpty() }) {
                selectType(types.getOrNull(it))
            }
        }
        binding.tvCurrency.setOnClickListener {
            val currencies = accountType?.listCurrency.orEmpty().filterNotNull()
            pick(getString(R.string.currency), currencies.map { it.currencyName.orEmpty() }) {
                currency = currencies.getOrNull(it)
                binding.tvCurrency.text = currency?.currencyName
            }
        }
        binding.tvNext.setOnClickListener { onNext() }
    }

    override fun requestStepData() = mViewModel.getPlatFormAccountTypeCurrencyApi()

    override fun createObserver() {
        mViewModel.loadDataNotifyThird.observe(viewLifecycleOwner) {
            // The saved choice is shown again when the platform list still offers it.
            val cache = mViewModel.cacheDataThird
            selectPlatform(mViewModel.platDataList.firstOrNull { it.platFormName == cache?.tradingPlatform })
            selectType(platform?.listPlatFormAccountType?.firstOrNull { it?.accountTypeNum == cache?.accountType })
            currency = accountType?.listCurrency?.firstOrNull { it?.currencyName == cache?.currency }
            binding.tvCurrency.text = currency?.currencyName
        }
    }

    /** A new platform clears the type and currency, which belong to the platform. */
    private fun selectPlatform(obj: PlatFormAccountDataOld.Obj?) {
        platform = obj
        binding.tvPlatform.text = obj?.let { it.displayPlatFormName ?: it.platFormName }
        selectType(null)
    }

    private fun selectType(type: PlatFormAccountType?) {
        accountType = type
        binding.tvAccountType.text = type?.accountTypeName
        currency = null
        binding.tvCurrency.text = null
    }

    private fun pick(title: String, items: List<String>, onPicked: (Int) -> Unit) {
        if (items.isEmpty()) return
        BottomSelectListDialog.Builder(requireActivity())
            .setTitle5(title)
            .setItems(items)
            .setClickListener(onPicked)
            .build()
            .showDialog()
    }

    private fun onNext() {
        val platform = platform
        val type = accountType
        val currency = currency
        if (platform == null || type == null || currency == null) {
            ToastUtils.show(getString(R.string.asic_fill_required))
            return
        }
        mViewModel.sensorsTrackClick()
        mViewModel.saveDataApi(
            hashMapOf<String, Any?>(
                "apiVersion" to 1,
                "step" to mViewModel.currentStep.value,
                "tradingPlatform" to platform.platFormName,
                "accountType" to type.accountTypeNum,
                "currency" to currency.currencyName,
            )
        )
    }
}
