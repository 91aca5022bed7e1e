/*
 * Shows the authenticator setup step of two-factor binding: it waits for the TFA setting held in
 * the activity-scoped TFAViewModel, decrypts its payload into a secret key and a QR code image,
 * and lets the user copy the key or move on to the password step. Because the view model is shared
 * across the bind flow, a setting loaded earlier is already there. The loading dialog is opened
 * only while no setting exists, and onSettingLoaded closes it on each emission.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.bind

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import cn.com.obmerel.R
import cn.com.obmerel.data.account.TFASettingBean
import cn.com.obmerel.util.GsonUtil
import unnamed.BaseFragment
import unnamed.CryptoUtil
import unnamed.FragmentTfaBindLinkBinding
import unnamed.ImageLoader2
import unnamed.TFAViewModel
import unnamed.ToastUtils
import unnamed.ifNull
import unnamed.j64

class TFABindLinkFragment : BaseFragment() {

    private val binding: FragmentTfaBindLinkBinding by lazy { FragmentTfaBindLinkBinding.inflate(layoutInflater) }
    private val viewModel: TFAViewModel by activityViewModels()

    override fun initObservers() {
        super.initObservers()
        viewModel.stepLiveData.o(1)

        j64.a(this).b {
            // A dialog is opened only when no setting has arrived yet, and the observer below
            // hides it when a value is delivered.
            if (viewModel.tfaSettingLiveData.value == null){
                showLoadDialog()
            }
        }
        val settingLiveData = viewModel.tfaSettingLiveData
        settingLiveData.observe(this) { onSettingLoaded(it) }
    }

    override fun bindViews() {
        super.bindViews()

        binding.tvNext.setOnClickListener { onBindClick(it) }
        binding.tvHeadTip.text = getString(R.string.head_back_to_x_new_authenticator, getString(R.string.app_name))
        binding.tvSecretKey.setOnClickListener { copySecretKey(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    private fun copySecretKey(view: View) {
        // A blank key means nothing has loaded, so the clipboard is left alone and no success
        // toast appears.
        if (binding.tvSecretKey.text.isNotBlank()) {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
            (clipboard as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("label", binding.tvSecretKey.text)
            )
            ToastUtils.show((getString(R.string.success)))
        }
    }

    private fun onBindClick(view: View) {
        findNavController().navigate(R.id.action_global_bind_TFAPwdFragment)
    }

    private fun onSettingLoaded(it: TFASettingBean?) {
        // The dialog is hidden before the null check, so a null emission still dismisses it while
        // leaving the views unchanged.
        hideLoadDialog()
        if (it != null) {
            val data = it.data.obj.ifNull()
            val decryptedResult = CryptoUtil.decrypt(data, "YOUR_DECRYPT_KEY")
            // fromJsonSafely may return null, so secretKey and qrCode are read null-safely and the
            // views may simply receive null.
            val obj = GsonUtil.fromJsonSafely(decryptedResult, TFASettingBean.Obj::class.java)
            binding.tvSecretKey.text = obj?.secretKey
            ImageLoader2.load(this, obj?.qrCode, binding.ivQrCode)
        }
    }

}
