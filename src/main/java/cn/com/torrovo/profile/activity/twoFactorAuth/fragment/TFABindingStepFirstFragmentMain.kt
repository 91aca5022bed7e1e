/*
 * Runs the first step of authenticator binding with a view model shared by the host activity. Two
 * buttons open store listings for authenticator apps, and Next asks the view model to fetch the
 * secret. When loadQrLiveData emits, the observer moves the flow to the next page. Store links
 * prefer the Play Store app when Play services report success; otherwise, or on any exception,
 * they open a plain view intent.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.content.Intent
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.account.GoogleSecretGetBean
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFABindingViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import unnamed.TfaBindingStepFirstBinding
import unnamed.setDebouncedClick

open class TFABindingStepFirstFragmentMain<VB : TfaBindingStepFirstBinding> : BaseMvvmBindingFragment<VB>() {
    val viewModel by activityViewModels<TFABindingViewModel>()

    override fun createObserver() {
        super.createObserver()

        viewModel.loadQrLiveData.observe(this) { secretData ->
            goToNextPage(secretData)
        }
    }

    override fun initView() {
        binding.run {
            tvGoogleAuthenticator.setDebouncedClick {
                openGoogleAuthenticator()
            }

            tvAzureAuthenticator.setDebouncedClick {
                openAzureAuthenticator()
            }

            tvNext.setDebouncedClick {
                // Only starts the request; the page change waits for loadQrLiveData to emit.
                viewModel.businessGoogleSecretGetApi()
            }
        }
    }

    protected fun goToNextPage(bean: GoogleSecretGetBean?) {
        viewModel.nextPage()
    }

    private fun openGoogleAuthenticator() {
        openStoreLink("https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2&pli=1")
    }

    private fun openAzureAuthenticator() {
        openStoreLink("https://play.google.com/store/apps/details?id=com.azure.authenticator")
    }

    /**
     * For example, with Play services missing the status is not SUCCESS and the link goes straight
     * to openInBrowser; if openInGooglePlay throws, the catch retries in the browser.
     */
    private fun openStoreLink(url: String) {
        try {
            val availability = GoogleApiAvailability.getInstance()
            val resultCode = availability.isGooglePlayServicesAvailable(requireContext())

            if (resultCode == ConnectionResult.SUCCESS) {
                openInGooglePlay(url)
            } else {
                openInBrowser(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            openInBrowser(url)
        }
    }

    private fun openInGooglePlay(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = url.toUri()
            // Restricting the intent to the Play Store package makes startActivity throw when that
            // app cannot handle it, which openStoreLink catches.
            setPackage("com.android.vending")
        }
        startActivity(intent)
    }

    private fun openInBrowser(url: String) {
        val intent = Intent().apply {
            action = "android.intent.action.VIEW"
            data = url.toUri()
        }
        startActivity(intent)
    }
}
