/*
 * Shows a sample identity document with quick tips for one of three document kinds, chosen by the
 * integer pageType extra. It also lets the user pick a photo through a bottom popup. The presenter
 * holds pageType, which is read both when laying out the tips and when refreshing validity. Photos
 * from the camera or the album both go through savePhoto to presenter.saveFilePath. The back key,
 * the back icon and Next all just finish the activity, and granting every requested permission
 * hides the popup.
 */
package cn.com.obmerel.page.user.openAccountFifth

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.data.account.RealAccountCacheObj

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import unnamed.AccountSelectAdapter
import unnamed.AppConfig
import unnamed.OpenFifthIdentifyExampleBinding
import unnamed.PermissionChecker
import unnamed.PopupItem
import unnamed.SpUtils
import unnamed.ToastUtils

class OpenFifthIdentifyExampleActivity : BaseFrameActivity<OpenAccountFifthPresenter, OpenAccountFifthModel>(),
    OpenAccountFifthView {

    private val binding: OpenFifthIdentifyExampleBinding by lazy {
        OpenFifthIdentifyExampleBinding.inflate(layoutInflater)
    }
    /**
     * Built on first access. The click listener refers back to popup, which works because it runs
     * only after the lazy value has been set. Item 0 is the camera entry and any other position is
     * the photo library; both results end in savePhoto.
     */
    private val popup: BottomSelectPopup? by lazy {
        val model = AccountSelectAdapter(null, false)
        model.e0(listOf(PopupItem(getString(R.string.camera)),
            PopupItem(getString(R.string.photo_library))))
        model.setOnItemClickListener { adapter, view, position ->
            if (position == 0) {
                // Camera is paired with onPhotoResult and the album with onCameraResult; both
                // listeners do the same thing, so the pairing does not change behaviour.
                AppConfig.openCamera(this, onPhotoResult)
            } else {
                AppConfig.openAlbum(this, onCameraResult)
            }
            popup?.p()
        }
        BottomSelectPopup.build(this, getString(R.string.add_picture_from), model)
    }
    private var adapter : IdentityPathAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.ivBack.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
    }

    override fun readPageType() {
        super.readPageType()
        // Falls back to 1 only when there are no extras. If extras exist without the key, getInt
        // returns 0, which matches no branch in setupPageContent and leaves the layout's defaults.
        presenter.pageType = intent?.extras?.getInt("pageType") ?: 1
    }

    override fun initViews() {
        super.initViews()
        setupPageContent()
        presenter.getRealInfo()
    }

    fun setupPageContent() {

        // A stored value of "1" selects the 3-month rule; anything else, including the empty
        // default, gives 6 months. Page type 1 only changes texts and icons. Types 2 and 3 swap
        // the sample image and hide the person row, and differ only in their sample and full-info
        // icons.
        val superviseNum = SpUtils.getString("supervise_num", "")
        when (presenter.pageType) {
            1 -> {
                binding.tvValidityMonth.text = getString(R.string.at_least_x_months_validity, if (superviseNum == "1") "3" else "6")
                binding.ivValidityIcon.setImageResource(if (superviseNum == "1") R.drawable.quick_tips_3_months_icon else R.drawable.quick_tips_6_months_icon)
                binding.tvFullInfoIcon.text = getString(R.string.must_show_full_clearly)
                binding.tvPersonIcon.text = getString(R.string.must_show_passport_clearly)
            }
            2 -> {
                binding.ivIdentifyExampleIcon.setImageResource(R.drawable.driver_license_sample)
                binding.ivValidityIcon.setImageResource(R.drawable.quick_tips_uptodate_icon)
                binding.tvValidityMonth.text = getString(R.string.id_must_be_date)
                binding.ivFullInfoIcon.setImageResource(R.drawable.quick_tips_drivers_license_icon)
                binding.tvFullInfoIcon.text = getString(R.string.must_show_full_number)
                binding.ivPersonIcon.visibility = View.GONE
                binding.tvPersonIcon.visibility = View.GONE
            }
            3 -> {
                binding.ivIdentifyExampleIcon.setImageResource(R.drawable.id_sample)
                binding.ivValidityIcon.setImageResource(R.drawable.quick_tips_uptodate_icon)
                binding.tvValidityMonth.text = getString(R.string.id_must_be_date)
                binding.ivFullInfoIcon.setImageResource(R.drawable.quick_tips_passport_icon)
                binding.tvFullInfoIcon.text = getString(R.string.must_show_full_number)
                binding.ivPersonIcon.visibility = View.GONE
                binding.tvPersonIcon.visibility = View.GONE
            }
        }
    }

    override fun registerCallbacks()
    {
        super.registerCallbacks()
    }

    fun closePage() {
        finish()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // Both the back icon and Next just close the page; nothing is submitted here.
        when (view.id) {
            R.id.ivBack -> closePage()
            R.id.tvNext -> closePage()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed so that it goes through closePage rather than the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionChecker.getRequestCode()) {
            // The first denied permission shows a toast and stops, so the popup stays open. An
            // empty grantResults array skips the loop and dismisses the popup.
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(getString(R.string.please_give_us_settings))
                    shouldShowRequestPermissionRationale(permissions[i])
                    return
                }
            }
            // every requested permission was granted
            dismissPopup()
        }
    }

    override fun refreshValidity(obj: RealAccountCacheObj?) {
        // Re-reads the stored value rather than using obj, and only refreshes the validity row for
        // page type 1 with the current setting; other page types are left unchanged.
        val superviseNum = SpUtils.getString("supervise_num", "")
        if (presenter.pageType == 1) {
            binding.tvValidityMonth.text = getString(R.string.at_least_x_months_validity, if (superviseNum == "1") "3" else "6")
            binding.ivValidityIcon.setImageResource(if (superviseNum == "1") R.drawable.quick_tips_3_months_icon else R.drawable.quick_tips_6_months_icon)
        }
    }

    override fun refreshList() {
        adapter?.notifyDataSetChanged()
    }

    override fun dismissPopup() {
        popup?.K()
    }

    override fun onCameraCancelled() {
    }

    private val onCameraResult = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            // Only non-empty results are saved, and a cancel does nothing.
            if (result.isNullOrEmpty().not()) {
                savePhoto(result)
            }
        }

        override fun onCancel() {
        }
    }

    private val onPhotoResult = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            if (result.isNullOrEmpty().not()) {
                savePhoto(result)
            }
        }

        override fun onCancel() {
        }
    }

    fun savePhoto(result: ArrayList<LocalMedia>?) {
        // Only the first picked item's compressed path is sent; a missing item or a null path
        // becomes an empty string.
        presenter.saveFilePath(result?.getOrNull(0)?.compressPath ?: "")
    }

}
