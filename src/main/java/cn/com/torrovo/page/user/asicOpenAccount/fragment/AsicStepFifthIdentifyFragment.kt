/*
 * Shows three identity-document choices, and each debounced tap opens the upload screen with its
 * document type and no withdraw flag. The poiContent block starts visible or gone depending on the
 * "poi_ui_display" argument. A later showUINotify event from the shared view model forces it
 * visible.
 */
package cn.com.torrovo.page.user.asicOpenAccount.fragment

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.page.user.asicOpenAccount.activity.DocumentType2
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicUploadActivity
import cn.com.torrovo.page.user.asicOpenAccount.viewmodel.OpenAccoAsicViewModel
import unnamed.FragmentAsicStepFifthIdentifyBinding
import unnamed.Logger8
import unnamed.setDebouncedClick as clickWithDebounce

class AsicStepFifthIdentifyFragment : BaseMvvmBindingFragment<FragmentAsicStepFifthIdentifyBinding>() {
    /**
     * Scoped to the hosting activity, so this fragment shares one instance with every other
     * activityViewModels user in that activity.
     */
    private val viewModel: OpenAccoAsicViewModel by activityViewModels()
    private val poiUiDisplay: Boolean by lazy {
        arguments?.getBoolean("poi_ui_display") ?: false
    }

    companion object {
        /**
         * 创建实例
         */
        fun newInstance(poiUIDisplay: Boolean) =
            AsicStepFifthIdentifyFragment().apply {
                arguments = bundleOf("poi_ui_display" to poiUIDisplay)
            }
    }

    /**
     * observe(this) binds the observer to the fragment's lifecycle. Any emitted value, whatever it
     * holds, sets poiContent visible, and nothing here hides it again.
     */
    override fun createObserver() {
        super.createObserver()

        // 接收viewModel中showUINotify的通知
        viewModel.showUINotify.observe(this) {
            // 收到通知时显示内容
            Logger8.log("wj", "POI页面：收到显示UI的通知")
            binding.poiContent.setVisibility(View.VISIBLE)
        }
    }

    override fun initView() {
        // 根据POI信息显示状态设置可见性
        Logger8.log("wj", "POI页面：initView() === poiUIDisplay: $poiUiDisplay")
        // Example: newInstance(false) keeps the block GONE until showUINotify emits, and
        // newInstance(true) shows it at once.
        binding.poiContent.setVisibility(if (poiUiDisplay) View.VISIBLE else View.GONE)
    }

    override fun initListener() {
        super.initListener()
        // 各个证件卡片的点击事件
        binding.passportItem.clickWithDebounce {
            OpenAccoAsicUploadActivity.open(context, DocumentType2.PASSPORT)
        }

        binding.driversLicenseItem.clickWithDebounce {
            OpenAccoAsicUploadActivity.open(context, DocumentType2.DRIVERS_LICENSE)
        }

        binding.governmentPhotoItem.clickWithDebounce {
            OpenAccoAsicUploadActivity.open(context, DocumentType2.GOVERNMENT_PHOTO)
        }

    }
}
