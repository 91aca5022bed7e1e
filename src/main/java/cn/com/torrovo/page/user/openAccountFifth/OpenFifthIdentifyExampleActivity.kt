/*
 * Shows a sample photo and quick-tip rows for the document type passed as pageType, so the user
 * can see what an acceptable upload looks like. updateTips fills the images and texts during
 * initView. showRealInfo later redraws the passport validity tip and its icon from
 * getSuperviseNum. Every exit path (tvNext, ivBack and the back key) only finishes this page. It
 * also wires the same camera/gallery popup and saveFilePath hand-off as the upload page.
 */
package cn.com.torrovo.page.user.openAccountFifth

import android.annotation.SuppressLint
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
import unnamed.CollectionUtils
import unnamed.ImagePickerHelper
import unnamed.PickerListAdapter

class OpenFifthIdentifyExampleActivity : BaseFrameActivity<OpenAccountFifthPresenter?, OpenAccountFifthModel?>(), OpenAccountFifthView {
    private val binding by lazy { ActivityOpenFifthAddressExampleBinding.inflate(this.layoutInflater) }
    private val galleryLauncher = ImagePickerHelper.registerGalleryLauncher(this) { uri ->
        mPresenter.saveFilePath(uri)
    }
    /**
     * Created lazily on the first camera pick and then reused, so every capture from this page
     * writes to the same URI. The upload page, by contrast, creates a new URI per pick.
     */
    private val photoUri by lazy {
        ImagePickerHelper.createImageUri(this)
    }
    private val cameraLauncher = ImagePickerHelper.registerCameraLauncher(this) { success ->
        if (success) mPresenter.saveFilePath(photoUri)
    }
    /**
     * Position 0 launches the camera with that shared URI and any other position opens the
     * gallery. The popup closes after either choice.
     */
    private val selectPopup: BottomSelectPopup? by lazy {
        val selectAdapter by lazy { PickerListAdapter() }
        selectAdapter.setNewData(CollectionUtils.listOf(SelectBean(getString(R.string.camera)), SelectBean(getString(R.string.photo_library))))
        selectAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                cameraLauncher.launch(photoUri)
            } else {
                ImagePickerHelper.launchGallery(galleryLauncher)
            }
            selectPopup?.dismiss()
        }
        BottomSelectPopup.createPopup(
            this,
            getString(R.string.add_picture_from),
            selectAdapter
        )
    }

    override fun initParam() {
        super.initParam()
        // As on the upload page, getInt yields 0 rather than 1 when extras exist without pageType.
        // 0 matches no branch in updateTips, so the layout defaults stay.
        mPresenter.pageType = intent?.extras?.getInt("pageType") ?: 1
    }

    var identityAdapter: UploadImageAdapter? = null

    @SuppressLint("ObsoleteSdkInt")
    override fun initView() {
        super.initView()
        // 更新文本内容
        updateTips()

        mPresenter.getRealInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initListener() {
        super.initListener()
        binding.tvNext.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateAdapter() {
        identityAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvNext -> {
                exitPage()
            }
            R.id.ivBack -> {
                exitPage()
            }
        }
    }

    /**
     * Back is consumed and handled by exitPage, the same way as the two buttons.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                exitPage()
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Redraws only the passport validity row. The same rule as updateTips ("1" gives 3 months, any
     * other value 6) picks both the text and the icon, so the two stay consistent.
     */
    override fun showRealInfo(data: RealAccountCacheObj?) {
        if (mPresenter.pageType == 1){
            val superviseNum = SpManager.getSuperviseNum("")
            binding.tvTips2.text =getString(
                R.string.at_least_x_months_validity,
                if (superviseNum == "1") {
                    "3"
                } else {
                    "6"
                }
            )
            binding.ivIdDocument2.setImageResource(
                if (superviseNum == "1") {
                    R.drawable.img_asic_quick_tips_3_months
                } else {
                    R.drawable.img_asic_quick_tips_6_months
                }
            )
        }
    }

    override fun showUploadingActivity() {
    }

    override fun showBottomDialog() {
        selectPopup?.show()
    }

    /**
     * 更新文本内容
     */
    private fun updateTips() {
        // Read once and used for both the passport tip text and its icon. For "1" the text asks
        // for 3 months and shows the 3-month image; any other value, e.g. "2", gives 6 months and
        // the 6-month image.
        val superviseNum = SpManager.getSuperviseNum("")
        when (mPresenter.pageType) {
            1 -> {
                // 护照示例
                binding.tvTips2.text = getString(
                    R.string.at_least_x_months_validity,
                    if (superviseNum == "1") {
                        "3"
                    } else {
                        "6"
                    }
                )
                binding.ivIdDocument2.setImageResource(
                    if (superviseNum == "1") {
                        R.drawable.img_asic_quick_tips_3_months
                    } else {
                        R.drawable.img_asic_quick_tips_6_months
                    }
                )
                binding.tvTips3.text = getString(R.string.must_show_full_clearly)
                binding.tvTips4.text = getString(R.string.must_show_passport_clearly)
            }

            // Driver's licence keeps two tip rows: an up-to-date icon with the date text, and a
            // licence icon with the full-number text. The third document row and tvTips4 are
            // hidden.
            2 -> {
                // 驾驶执照示例
                binding.ivExampleDocument.setImageResource(R.drawable.img_asic_sample_driver_license)

                binding.ivIdDocument2.setImageResource(R.drawable.img_asic_quick_tips_uptodate)
                binding.tvTips2.text = getString(R.string.id_must_be_date)

                binding.ivIdDocument1.setImageResource(R.drawable.img_asic_quick_tips_drivers_license)
                binding.tvTips3.text = getString(R.string.must_show_full_number)

                binding.lyDocumentItem3.visibility = View.GONE
                binding.tvTips4.visibility = View.GONE

            }

            // Photo ID shows the same two tips and hides the same rows as the licence. It differs
            // only in the sample image and in using the passport icon on the first row.
            3 -> {
                // 国民身份证明示例
                binding.ivExampleDocument.setImageResource(R.drawable.img_asic_sample_id)

                binding.ivIdDocument2.setImageResource(R.drawable.img_asic_quick_tips_uptodate)
                binding.tvTips2.text = getString(R.string.id_must_be_date)

                binding.ivIdDocument1.setImageResource(R.drawable.img_asic_quick_tips_passport)
                binding.tvTips3.text = getString(R.string.must_show_full_number)

                binding.lyDocumentItem3.visibility = View.GONE
                binding.tvTips4.visibility = View.GONE

            }
        }
    }

    /**
     * Sets no result before finishing, so the calling upload page receives nothing and stays as it
     * was.
     */
    private fun exitPage() {
        finish()
    }

}
