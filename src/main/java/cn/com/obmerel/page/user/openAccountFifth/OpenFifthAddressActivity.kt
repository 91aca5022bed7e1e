/*
 * Lets the user attach a photo of a proof-of-address document for one of three document kinds,
 * then has the presenter upload it and move on. initViews copies the intent extras into the
 * presenter. initData labels the page by pageType, builds the photo list over the presenter's
 * identityPathList and asks for account info. Once every permission is granted, the bottom popup
 * offers camera or album, and the first picked file's path goes to the presenter through the
 * picker callbacks. The presenter answers through refreshList, openUploadPage and goToSuccessPage,
 * and a result code of 101 from the uploading screen triggers nextStep.
 */
package cn.com.obmerel.page.user.openAccountFifth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.data.account.RealAccountCacheObj
import cn.com.obmerel.page.user.openAccount.OpenAccountSuccessAsicActivity
import cn.com.obmerel.page.user.openAccount.OpenAccountSuccessVfscActivity

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import unnamed.AccountSelectAdapter
import unnamed.ActivityOpenFifthAddressBinding
import unnamed.AppConfig
import unnamed.PermissionChecker
import unnamed.SelectItem
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.ha2

class OpenFifthAddressActivity : BaseFrameActivity<OpenAccountFifthPresenter, OpenAccountFifthModel>(),
    OpenAccountFifthView {

    /**
     * Inflated on first access; onCreate installs its root, so views are reachable from then on.
     */
    private val binding: ActivityOpenFifthAddressBinding by lazy {
        ActivityOpenFifthAddressBinding.inflate(layoutInflater)
    }

    private var adapter: IdentityPathAdapter? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshList() {
        // Rows are added or removed in the presenter's shared list, so the whole list is redrawn
        // and then scrolled toward its end, for example to position 3 for three items, or to 0
        // when there is no adapter.
        adapter?.notifyDataSetChanged()
        binding.rvPhotos.smoothScrollToPosition(adapter?.itemCount ?: 0)
    }

    private fun createPopupModel() = AccountSelectAdapter(showSelected = false)

    /**
     * Kept in a lazy holder so the popup and its click listener share one adapter instance,
     * created without a selected-state mark.
     */
    private val popupModelLazy = lazy {
        createPopupModel()
    }

    private fun getPopupModel(): AccountSelectAdapter = popupModelLazy.value

    /**
     * Built on first access, which happens in onPermissionGranted.
     */
    private val picturePopup: BottomSelectPopup? by lazy { createPicturePopup() }
    private fun createPicturePopup() = BottomSelectPopup.build(
        this,
        getString(R.string.add_picture_from),
        getPopupModel().apply {
            // Position 0 opens the camera and any other position the album; the result arrives in
            // cameraCallback or albumCallback.
            setOnItemClickListener { _, _, position ->
                if (position == 0) {
                    AppConfig.openCamera(this@OpenFifthAddressActivity, cameraCallback)
                } else {
                    AppConfig.openAlbum(this@OpenFifthAddressActivity, albumCallback)
                }
                mPresenter.sensorsTrackClick("")
                this@OpenFifthAddressActivity.picturePopup?.p()
            }
            // The order of these entries fixes the positions tested above: camera is 0 and photo
            // library is 1.
            e0(
                mutableListOf(
                    SelectItem(getString(R.string.camera)),
                    SelectItem(getString(R.string.photo_library))
                )
            )
        }
    )

    override fun onRealAccountLoaded(obj: RealAccountCacheObj) {

    }

    /**
     * Only reached from onRequestPermissionsResult once no grant result is a denial.
     */
    override fun onPermissionGranted() {
        picturePopup?.K()
    }

    @SuppressLint("SetTextI18n")
    fun bindPageTypeViews() {
        // Type 1 keeps the layout's icon and title and lists bank documents, type 2 switches to
        // utility bills, and type 3 shows a company letter with a validity tip and hides the three
        // list lines. Any other value leaves the layout as inflated.
        when (mPresenter.pageType) {
            1 -> {
                binding.tvType1.text = "• ${this.getString(R.string.bank_statement)}"
                binding.tvType2.text = "• ${this.getString(R.string.credit_card_statement)}"
                binding.tvType3.text = "• ${this.getString(R.string.bank_reference_letter)}"
            }

            2 -> {
                binding.ivDocIcon.setImageResource(R.drawable.utility_bills_icon)
                binding.tvTitle.text = getString(R.string.utility_bills)
                binding.tvType1.text =
                    "• ${this.getString(R.string.utility_bills)}${this.getString(R.string.gas_or_water)}"
                binding.tvType2.text = "• ${this.getString(R.string.phone_bill)}"
                binding.tvType3.text = "• ${this.getString(R.string.internet_bill)}"
            }

            3 -> {
                binding.ivDocIcon.setImageResource(R.drawable.letter_icon)
                binding.tvTitle.text = this.getString(R.string.letter_issued_by_company)
                // A stored supervise_num of "1" gives "3" months; any other value, including the
                // empty default, gives "6".
                val superviseNum = SpUtils.getString("supervise_num", "")
                val monthVal = if (superviseNum == "1") "3" else "6"
                binding.tvTips.text = this.getString(R.string.this_document_must_last_x_and_na_the_the, monthVal)
                binding.tvType1.isGone = true
                binding.tvType2.isGone = true
                binding.tvType3.isGone = true
            }
        }

    }

    private val cameraCallback = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
            // A null or empty pick is ignored, so nothing reaches the presenter.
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
     * Only the first item's compressPath is used; when it is missing, an empty string is passed
     * on.
     */
    fun savePickedFile(result: java.util.ArrayList<LocalMedia>?) {
        val path = result?.getOrNull(0)?.compressPath ?: ""
        mPresenter.saveFilePath(path)
    }

    override fun openUploadPage() {
        this.openActivityForResult(UploadingActivity::class.java, null, 101)
    }

    fun closePage() {
        this.finish()
    }

    override fun goToSuccessPage() {
        // A skipType of 0 is replaced by 3 before it is forwarded as "type".
        if (mPresenter.skipType == 0) {
            mPresenter.skipType = 3
        }
        // A supervise_num of "1" opens the Asic success page with type and isAppraisal, defaulting
        // to true when the presenter holds null. Otherwise the Vfsc page receives only type.
        if (SpUtils.getString("supervise_num", "") == "1") {
            val bundle = Bundle().apply {
                putInt("type", mPresenter.skipType)
                putBoolean("isAppraisal", mPresenter.isAppraisal ?: true)
            }
            openActivity(OpenAccountSuccessAsicActivity::class.java, bundle)
        } else {
            val bundle = Bundle().apply {
                putInt("type", mPresenter.skipType)
            }
            openActivity(OpenAccountSuccessVfscActivity::class.java, bundle)
        }
        ha2.c().l("refresh_account_manager")
        // Finishing here keeps the back key from returning to this finished step.
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        bindPageTypeViews()
        // The adapter shares the presenter's list instead of copying it, which is why refreshList
        // only needs to notify. The title is read after bindPageTypeViews so that it matches the
        // page type.
        adapter = IdentityPathAdapter(
            this, mPresenter.identityPathList, binding.tvTitle.text.toString()
        )
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            .apply {
                // Stacking from the end keeps the newest entries in view as the list grows.
                stackFromEnd = true
            }
        binding.rvPhotos.layoutManager = layoutManager
        binding.rvPhotos.adapter = adapter
        mPresenter.getRealInfo()
        mPresenter.sensorsTrack()
    }

    override fun initViews() {
        super.initViews()
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when there
        // are no extras at all. A missing skipType therefore arrives as 0 and becomes 3 in
        // goToSuccessPage.
        mPresenter.skipType = intent?.extras?.getInt("skipType") ?: 1
        mPresenter.pageType = intent?.extras?.getInt("pageType") ?: 1
        mPresenter.currentUploadType = 2
        mPresenter.dialogTittle = intent?.extras?.getString("dialogTittle") ?: ""
        // An empty or absent dialogTittle extra falls back to the thank-you text.
        if (TextUtils.isEmpty(mPresenter.dialogTittle)) {
            mPresenter.dialogTittle = getString(R.string.thank_you_for_email)
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.ivBack.setOnClickListener(this)
        binding.tvSeeExample.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        // Attached only if initData has already created the adapter; type 0 selects a row and any
        // other type deletes it.
        adapter?.setListener(object : IdentityPathAdapter.IdentityPathListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemAction(pos: Int, type: Int) {
                if (type == 0) {
                    mPresenter.onItemSelect(pos)
                } else {
                    mPresenter.deleteItem(pos)
                }
            }
        })
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivBack -> {
                closePage()
            }

            R.id.tvSeeExample -> {
                val bundle = Bundle().apply {
                    putInt("pageType", mPresenter.pageType)
                }
                openActivity(OpenFifthAddressExampleActivity::class.java, bundle)
            }

            R.id.tvNext -> {
                mPresenter.initUpload()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result code of 101 advances; cancellations and other codes leave the page as it
        // is.
        if (resultCode == 101) {
            mPresenter.nextStep()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key finishes the page like ivBack does and consumes the event.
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
            // Any nonzero entry, that is, anything other than PERMISSION_GRANTED, shows a toast
            // and returns without opening the picker. An empty array skips the loop and counts as
            // granted.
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

    override fun onDestroy() {
        super.onDestroy()
        AppConfig.release(this)
    }
}
