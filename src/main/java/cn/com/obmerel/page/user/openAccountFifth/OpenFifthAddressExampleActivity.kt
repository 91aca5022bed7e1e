/*
 * Shows a sample image and quick tips for the proof-of-address document kind named by the pageType
 * extra. initViews stores pageType on the presenter, and initData fills in the sample and tips and
 * then requests account info. onRealAccountLoaded may then set the second tip again. Both buttons
 * and the back key just finish. The picture path mirrors the upload page: once every permission is
 * granted, a bottom list offers camera or album, and the first picked file's path goes to the
 * presenter.
 */
package cn.com.obmerel.page.user.openAccountFifth

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.view.isGone

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.account.RealAccountCacheObj

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import unnamed.ActivityOpenFifthAddressExampleBinding
import unnamed.AppConfig
import unnamed.BottomListAdapter
import unnamed.BottomListDialog
import unnamed.PermissionChecker
import unnamed.SpUtils
import unnamed.ToastUtils

class OpenFifthAddressExampleActivity :
    BaseFrameActivity<OpenAccountFifthPresenter, OpenAccountFifthModel>(), OpenAccountFifthView {

    private val binding: ActivityOpenFifthAddressExampleBinding by lazy {
        ActivityOpenFifthAddressExampleBinding.inflate(layoutInflater)
    }
    override fun onRealAccountLoaded(obj: RealAccountCacheObj) {
        // Runs after bindSampleImages when account info arrives. With supervise_num "1", types 1
        // and 2 get the three-month icon and text again, which is the same result bindSampleImages
        // already chose for that value. Type 3, other types and other supervise_num values are
        // left untouched.
        if (SpUtils.getString("supervise_num", "") == "1") {
            when (mPresenter.pageType) {
                1 -> {
                    binding.ivTip2.setImageResource(R.drawable.quick_tips_3_months_icon)
                    binding.tvTip2.text = this.getString(R.string.issued_less_than_x_months, "3")
                }

                2 -> {
                    binding.ivTip2.setImageResource(R.drawable.quick_tips_3_months_icon)
                    binding.tvTip2.text = this.getString(R.string.issued_less_than_x_months, "3")
                }
            }
        }

    }

    private var adapter: IdentityPathAdapter? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshList() {
        adapter?.notifyDataSetChanged()
    }

    fun bindSampleImages() {
        // Read once for both tips: "1" selects the three-month icon and "3", and anything else
        // selects the six-month icon and "6".
        val superviseNum = SpUtils.getString("supervise_num", "")
        when (mPresenter.pageType) {
            1 -> {
                binding.ivSample.setImageResource(R.drawable.bank_statement_sample)
                binding.ivTip1.setImageResource(R.drawable.quick_tips_copy_icon)
                binding.tvTip1.text = this.getString(R.string.colored_copies_only)
                binding.ivTip2.setImageResource(
                    if (superviseNum == "1") R.drawable.quick_tips_3_months_icon else R.drawable.quick_tips_6_months_icon
                )
                binding.tvTip2.text = this.getString(
                    R.string.issued_less_than_x_months, if (superviseNum == "1") "3" else "6"
                )
                binding.ivTip3.setImageResource(R.drawable.quick_tips_name_icon)
                binding.tvTip3.text = this.getString(R.string.must_show_full_address)
            }

            // Utility bills differ from type 1 only in the sample image; the three tips are the
            // same.
            2 -> {
                binding.ivSample.setImageResource(R.drawable.utility_bills_sample)
                binding.ivTip1.setImageResource(R.drawable.quick_tips_copy_icon)
                binding.tvTip1.text = this.getString(R.string.colored_copies_only)
                binding.ivTip2.setImageResource(
                    if (superviseNum == "1") R.drawable.quick_tips_3_months_icon else R.drawable.quick_tips_6_months_icon
                )
                binding.tvTip2.text = this.getString(
                    R.string.issued_less_than_x_months, if (superviseNum == "1") "3" else "6"
                )
                binding.ivTip3.setImageResource(R.drawable.quick_tips_name_icon)
                binding.tvTip3.text = this.getString(R.string.must_show_full_address)
            }

            // The letter type hides the heading and all three tip rows, so only the sample image
            // remains.
            3 -> {
                binding.ivSample.setImageResource(R.drawable.letter_sample)
                binding.tvQuickTips.isGone = true
                binding.ivTip1.isGone = true
                binding.tvTip1.isGone = true
                binding.ivTip2.isGone = true
                binding.tvTip2.isGone = true
                binding.ivTip3.isGone = true
                binding.tvTip3.isGone = true
            }
        }
    }

    private val cameraCallback = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
            // A null or empty pick never reaches savePickedFile.
            if (!result.isNullOrEmpty()) {
                savePickedFile(result)
            }
        }

        override fun onCancel() {

        }
    }

    private val albumCallback = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
            if (!result.isNullOrEmpty()) {
                savePickedFile(result)
            }
        }

        override fun onCancel() {

        }
    }

    /**
     * Takes only the first item's compressPath and passes an empty string when there is none.
     */
    fun savePickedFile(result: java.util.ArrayList<LocalMedia>?) {
        val path = result?.getOrNull(0)?.compressPath ?: ""
        mPresenter.saveFilePath(path)
    }


    override fun onPermissionGranted() {
        // The list order fixes the click positions: 0 opens the camera and 1 the album. Position
        // 2, cancel, runs no branch, and a tap outside also cancels.
        val items = listOf(
            this.getString(R.string.take_photo),
            this.getString(R.string.choose_from_album),
            this.getString(R.string.cancel)
        )
        BottomListDialog(this, object : BottomListAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int) {
                if (pos == 0) {
                    AppConfig.openCamera(this@OpenFifthAddressExampleActivity, cameraCallback)
                } else if (pos == 1) {
                    AppConfig.openAlbum(this@OpenFifthAddressExampleActivity, albumCallback)
                }
            }
        }).setItems(items).setMode(1).setOutsideCancel(true).show()
    }

    override fun openUploadPage() {

    }

    fun closePage() {
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        // The photo hint is set in code rather than taken from the layout.
        binding.tvTakePhotoHint.text = this.getString(R.string.please_take_photo_and_your_included)
        bindSampleImages()
        mPresenter.getRealInfo()
    }

    override fun initViews() {
        super.initViews()
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only without
        // extras, and a missing pageType of 0 matches no branch in bindSampleImages.
        mPresenter.pageType = intent?.extras?.getInt("pageType") ?: 1
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.tvNext.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivBack -> {
                closePage()
            }

            // Next only closes the sample page, returning to whichever screen opened it.
            R.id.tvNext -> {
                closePage()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key finishes like ivBack and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.closePage()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("Override", "MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionChecker.getPermissionRequestCode()) {
            // A single nonzero grant result shows a toast and stops before the picker list opens.
            // An empty array skips the loop and opens the list.
            for (i in grantResults.indices) {
                if (grantResults[i] != 0) {
                    ToastUtils.show(getString(R.string.please_give_us_settings))
                    shouldShowRequestPermissionRationale(permissions[i])
                    return
                }
            }
            onPermissionGranted()
        }
    }
}
