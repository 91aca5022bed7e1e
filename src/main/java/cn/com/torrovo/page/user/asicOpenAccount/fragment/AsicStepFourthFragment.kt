package cn.com.torrovo.page.user.asicOpenAccount.fragment

import androidx.core.os.bundleOf
import cn.com.torrovo.R
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicFifthActivity
import cn.com.torrovo.page.user.openAccount.OpenAccountSuccessAsicActivity
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import unnamed.DomainConfig
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentAsicStepFourthBinding
import unnamed.ToastUtils
import unnamed.UserSession

/**
 * ASIC step 4, the declaration: once the user confirms it, Next submits the application. The
 * answer decides what follows: the account is open (result page), identity is checked by GreenID
 * (web page) or by documents (step 5), or the application is held back or refused (a notice).
 */
class AsicStepFourthFragment : AsicStepFragment<FragmentAsicStepFourthBinding>() {

    override fun initView() {
        binding.tvNext.setOnClickListener { onNext() }
    }

    override fun requestStepData() = mViewModel.getDataApi()

    override fun createObserver() {
        mViewModel.loadDataNotifyFourth.observe(viewLifecycleOwner) {
            // A declaration saved before stays confirmed.
            binding.cbDeclaration.isChecked = mViewModel.cacheDataFourth?.readingProtocol == 1
        }
        mViewModel.openSuccessNotify.observe(viewLifecycleOwner) {
            openActivity(
                OpenAccountSuccessAsicActivity::class.java,
                bundleOf("type" to mViewModel.openType, "isAppraisal" to mViewModel.isAppraisal)
            )
            EventBus.getDefault().post("refresh_account_manager")
            mViewModel.closeActivity()
        }
        mViewModel.greenIdVerifyNotify.observe(viewLifecycleOwner) {
            openActivity(
                HtmlActivity::class.java,
                bundleOf(
                    "url" to DomainConfig.getActiveH5Url() + "h5/feature/noTitle/greenId?token=" + UserSession.getToken(),
                    "tradeType" to 3
                )
            )
            requireActivity().finish()
        }
        mViewModel.gotoStepFifthNotify.observe(viewLifecycleOwner) {
            OpenAccoAsicFifthActivity.launch(requireContext(), 0, skipApiRequest = true, openType = mViewModel.openType)
            requireActivity().finish()
        }
        mViewModel.questionResultLiveData.observe(viewLifecycleOwner) { (rejected, message) ->
            showApplicationStatus(rejected, message.orEmpty())
        }
    }

    private fun onNext() {
        if (!binding.cbDeclaration.isChecked) {
            ToastUtils.show(getString(R.string.asic_declaration))
            return
        }
        mViewModel.sensorsTrackClick()
        mViewModel.saveDataApi(
            hashMapOf<String, Any?>(
                "apiVersion" to 1,
                "step" to mViewModel.currentStep.value,
                "readingProtocol" to 1,
            )
        )
    }

    /** A refused application logs the user out on OK; one held back returns to the account list. */
    private fun showApplicationStatus(rejected: Boolean, message: String) {
        CenterActionWithIconDialog.Builder(requireActivity())
            .setLottieIcon(if (rejected) R.raw.lottie_dialog_alert else R.raw.lottie_dialog_warning)
            .setTitle(getString(R.string.application_status))
            .setContent(message)
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .setOnSingleButtonListener {
                if (rejected) EventBus.getDefault().post("logout_account")
                else EventBus.getDefault().post("refresh_open_account_guide")
                requireActivity().finish()
            }
            .build()
            .showDialog()
    }
}
