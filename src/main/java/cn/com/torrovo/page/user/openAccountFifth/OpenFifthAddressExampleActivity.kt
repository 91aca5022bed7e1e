/*
 * Shows a sample image and quick tips for the proof-of-address document selected by the pageType
 * extra, and is opened from OpenFifthAddressActivity's see-example link. It reuses
 * OpenAccountFifthPresenter and OpenAccountFifthView. initParam stores pageType in the presenter,
 * and initView draws the tips and requests real-account info, which then reaches showRealInfo. It
 * has the same camera and gallery popup as the address page and passes results to the presenter's
 * saveFilePath. Next and Back both just finish the activity.
 */
package cn.com.torrovo.page.user.openAccountFifth

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.profile.adapter.SelectBean

import unnamed.ActivityOpenFifthAddressExampleBinding
import unnamed.ImageChooserLauncher
import unnamed.ImagePickerHelper
import unnamed.PickerListAdapter

class OpenFifthAddressExampleActivity : BaseFrameActivity<OpenAccountFifthPresenter, OpenAccountFifthModel>(), OpenAccountFifthView {
    val binding: ActivityOpenFifthAddressExampleBinding by lazy { ActivityOpenFifthAddressExampleBinding.inflate(layoutInflater) }
    var identityAdapter: UploadImageAdapter? = null
    private val galleryLauncher: ImageChooserLauncher = ImagePickerHelper.registerGalleryLauncher(this@OpenFifthAddressExampleActivity) { uri -> onGalleryResult(uri) }
    /**
     * Created once on first access, so every camera launch here writes to the same URI, and
     * onCameraResult saves that same URI.
     */
    val photoUri: Uri? by lazy { ImagePickerHelper.createImageUri(this@OpenFifthAddressExampleActivity) }

    /**
     * Only a successful capture is saved, and the saved URI comes from photoUri because the
     * callback carries only a success flag.
     */
    private fun onCameraResult(imageUri: Boolean) {
        if (imageUri) {
            saveFilePath(photoUri)
        }
    }

    private fun onGalleryResult(imageUri: Uri?) {
        saveFilePath(imageUri)
    }

    private fun saveFilePath(imageUri: Uri?) {
        mPresenter.saveFilePath(imageUri)
    }

    private val cameraLauncher: ImageChooserLauncher = ImagePickerHelper.registerCameraLauncher(this@OpenFifthAddressExampleActivity) { imageUri -> onCameraResult(imageUri) }
    private val selectPopup by lazy { createSelectPopup() }

    private fun createSelectPopup(): BottomSelectPopup? {
        // The local lazy makes every getSelectAdapter call below return one adapter, shared by the
        // list, the click handler and the popup.
        val selectAdapter = lazy { createSelectAdapter() }
        getSelectAdapter(selectAdapter).setList(listOf(
            SelectBean(getString(R.string.camera)),
            SelectBean(getString(R.string.photo_library)),
        ))
        getSelectAdapter(selectAdapter).setOnItemClickListener { _, _, position ->
            onSelectItemClick(position)
        }
        return BottomSelectPopup.createPopup(
            this@OpenFifthAddressExampleActivity,
            getString(R.string.add_picture_from),
            getSelectAdapter(selectAdapter)
        )
    }

    private fun createSelectAdapter(): PickerListAdapter {
        return PickerListAdapter(
            null,
            false
        )
    }

    private fun getSelectAdapter(selectAdapter: Lazy<PickerListAdapter>): PickerListAdapter {
        return selectAdapter.value
    }

    private fun onSelectItemClick(position: Int) {
        // Position 0 (camera) launches with the shared photoUri, and any other position opens the
        // gallery. Either way the popup is then dismissed.
        if (position == 0) {
            cameraLauncher.launch(photoUri)
        } else {
            ImagePickerHelper.launchPickImage(galleryLauncher)
        }
        selectPopup?.dismiss()
    }

    private fun closePage() {
        finish()
    }

    // 1: bank statement, 2: utility bills, 3: letter issued by a company
    private fun populateHints() {
        // A supervise number of "1" selects the 3-month image and text. Any other value selects
        // the 6-month versions.
        val superviseNum = SpManager.getSuperviseNum("")
        binding.ivTipCopy.setImageResource(R.drawable.img_asic_quick_tips_copy)
        binding.tvTipCopy.text = getString(R.string.colored_copies_only)
        binding.ivTipMonths.setImageResource(if (superviseNum == "1") R.drawable.img_asic_quick_tips_3_months else R.drawable.img_asic_quick_tips_6_months)
        binding.tvTipMonths.text = getString(R.string.issued_less_than_x_months, if (superviseNum == "1") "3" else "6")
        binding.ivTipName.setImageResource(R.drawable.img_asic_quick_tips_name)
        binding.tvTipName.text = getString(R.string.must_show_full_address)

        // Only the sample image depends on pageType, and a value outside 1 to 3 leaves ivSample as
        // it is.
        when (mPresenter.pageType) {
            1 -> {
                binding.ivSample.setImageResource(R.drawable.img_asic_sample_bank_statement)
            }

            2 -> {
                binding.ivSample.setImageResource(R.drawable.img_asic_sample_utility_bills)
            }

            3 -> {
                binding.ivSample.setImageResource(R.drawable.img_asic_sample_letter)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.tvNext.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
    }

    override fun initParam() {
        super.initParam()
        // Missing extras fall back to 1, but extras without the key give 0, which matches no
        // branch in populateHints.
        mPresenter.pageType = intent?.extras?.getInt("pageType") ?: 1
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun initView() {
        super.initView()
        binding.tvPhotoHint.text = getString(R.string.please_take_photo_and_your_included)
        populateHints()
        mPresenter.getRealInfo()
    }

    override fun showUploadingActivity() {
    }

    override fun registerRealAccountSuccess() {
        // Runs the interface's own default body through the super<OpenAccountFifthView> qualifier.
        super<OpenAccountFifthView>.registerRealAccountSuccess()
    }

    /**
     * realCacheInfo is ignored. For supervise number "1" it sets the 3-month tip again for
     * pageType 1 and 2, and it leaves pageType 3 as populateHints drew it.
     */
    override fun showRealInfo(realCacheInfo: RealAccountCacheObj?) {
        val superviseNum = SpManager.getSuperviseNum("")

        if (superviseNum == "1") {
            when (mPresenter.pageType) {
                1 -> {
                    binding.ivTipMonths.setImageResource(R.drawable.img_asic_quick_tips_3_months)
                    binding.tvTipMonths.text = getString(R.string.issued_less_than_x_months, "3")
                }

                2 -> {
                    binding.ivTipMonths.setImageResource(R.drawable.img_asic_quick_tips_3_months)
                    binding.tvTipMonths.text = getString(R.string.issued_less_than_x_months, "3")
                }
            }
        }
    }

    override fun showBottomDialog() {
        selectPopup?.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateAdapter() {
        identityAdapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed and finishes the activity, as the back icon does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.ivBack -> {
                closePage()
            }

            // Next has no further step on this page and finishes the activity, exactly like Back.
            R.id.tvNext -> {
                closePage()
            }
        }
    }

}
