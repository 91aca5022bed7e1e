/*
 * Collects photos of one proof-of-address document, with the kind chosen by the pageType extra,
 * and passes each image to OpenAccountFifthPresenter. initParam copies the skipType and pageType
 * extras into the presenter, and initView reads pageType from there to set the hints and the
 * upload label. A bottom popup offers camera or gallery, and both routes end in the presenter's
 * saveFilePath. The OpenAccountFifthView overrides are the screen's side of the presenter
 * exchange: they refresh the list, show the popup, start UploadingActivity and move to the success
 * page. Next only calls initUpload, and a returned result code of 101 moves on through nextStep.
 */
package cn.com.torrovo.page.user.openAccountFifth

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.page.user.openAccount.OpenAccountSuccessAsicActivity
import cn.com.torrovo.profile.adapter.SelectBean

import unnamed.ActivityOpenFifthAddressBinding
import unnamed.ImageChooserLauncher
import unnamed.ImagePickerHelper
import unnamed.PickerListAdapter
import unnamed.StatusBarHelper
import org.greenrobot.eventbus.EventBus

class OpenFifthAddressActivity : BaseFrameActivity<OpenAccountFifthPresenter, OpenAccountFifthModel>(), OpenAccountFifthView {
    /**
     * Inflated lazily on first access. onCreate sets its root as the content view, so every later
     * use refers to that same view tree.
     */
    val binding by lazy { ActivityOpenFifthAddressBinding.inflate(layoutInflater) }
    /**
     * Built in initView from the presenter's identityPathList and the pageType label, and null
     * before that, so every call on it is null-safe.
     */
    var addressAdapter: UploadImageAdapter? = null
    /**
     * Set just before the camera launches, because the camera callback only reports success and
     * not where the photo was written.
     */
    private var pendingPhotoUri: Uri? = null
    /**
     * Registered as a field initializer, so it exists once the activity is constructed, before
     * onCreate runs. The camera launcher below is registered the same way.
     */
    private val galleryLauncher: ImageChooserLauncher = ImagePickerHelper.registerGalleryLauncher(this@OpenFifthAddressActivity) { uri -> onGalleryResult(uri) }

    /**
     * A false flag means no capture, so nothing is saved and pendingPhotoUri is left as it was.
     */
    private fun onCameraResult(imageUri: Boolean) {
        if (imageUri) {
            saveFile(pendingPhotoUri)
        }
    }

    private fun onGalleryResult(imageUri: Uri?) {
        saveFile(imageUri)
    }

    /**
     * Camera and gallery results both end here, and a null gallery URI is handed to the presenter
     * unchanged.
     */
    fun saveFile(imageUri: Uri?) {
        mPresenter.saveFilePath(imageUri)
    }

    private val cameraLauncher: ImageChooserLauncher = ImagePickerHelper.registerCameraLauncher(this@OpenFifthAddressActivity) { imageUri -> onCameraResult(imageUri) }
    /**
     * Built on first access and then reused, so the popup and its adapter are created at most once
     * per activity.
     */
    val selectPopup by lazy { createSelectPopup() }

    private fun createSelectPopup(): BottomSelectPopup? {
        // The local lazy makes the three getSelectAdapter calls return one adapter instance, so
        // the list, the click listener and the popup all share it.
        val selectAdapter = lazy { createSelectAdapter() }
        // The list order fixes the positions checked in onSelectItemClick: 0 is the camera and 1
        // is the photo library.
        getSelectAdapter(selectAdapter).setList(listOf(
            SelectBean(getString(R.string.camera)),
            SelectBean(getString(R.string.photo_library)),
        ))
        getSelectAdapter(selectAdapter).setOnItemClickListener { _, _, position ->
            onSelectItemClick(position)
        }
        return BottomSelectPopup.createPopup(
            this@OpenFifthAddressActivity,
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
        // The camera path creates a new image URI for each capture and stores it before launching.
        // Any position other than 0 opens the gallery.
        if (position == 0) {
            val uri = ImagePickerHelper.createImageUri(this)
            pendingPhotoUri = uri
            cameraLauncher.launch(uri)
        } else {
            ImagePickerHelper.launchPickImage(galleryLauncher)
        }
        // The tracking call and the dismiss run after either choice has launched.
        mPresenter.sensorsTrackClick("")
        selectPopup?.dismiss()
    }

    private fun closePage() {
        finish()
    }

    // 1: bank statement, 2: utility bills, 3: letter issued by a company
    fun showHints() {
        // Types 2 and 3 replace the document image and title. Type 1 only fills the three hint
        // lines, and any other value changes nothing.
        when (mPresenter.pageType) {
            1 -> {
                binding.tvHint1.text = "• " + getString(R.string.bank_statement)
                binding.tvHint2.text = "• " + getString(R.string.credit_card_statement)
                binding.tvHint3.text = "• " + getString(R.string.bank_reference_letter)
            }

            2 -> {
                binding.ivDocument.setImageResource(R.drawable.img_asic_utility_bills)
                binding.tvDocumentTitle.text = getString(R.string.utility_bills)
                binding.tvHint1.text = "• " + getString(R.string.utility_bills) + getString(R.string.gas_or_water)
                binding.tvHint2.text = "• " + getString(R.string.phone_bill)
                binding.tvHint3.text = "• " + getString(R.string.internet_bill)
            }

            3 -> {
                binding.ivDocument.setImageResource(R.drawable.img_asic_letter)
                binding.tvDocumentTitle.text = getString(R.string.letter_issued_by_company)
                // The tip gets "3" months when the stored supervise number is "1" and "6" for any
                // other value.
                val superviseNum = SpManager.getSuperviseNum("")
                binding.tvDocumentTip.text = getString(R.string.this_document_must_last_x_and_na_the_the, if (superviseNum == "1") "3" else "6")
                binding.tvHint1.visibility = View.GONE
                binding.tvHint2.visibility = View.GONE
                binding.tvHint3.visibility = View.GONE
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.ivBack.setOnClickListener(this)
        binding.tvSeeExample.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        // An actionType of 0 selects the item at that position, and any other value deletes it.
        addressAdapter?.setListener(object : UploadImageAdapter.OnImageActionListener {
            override fun onItemAction(position: Int, actionType: Int) {
                if (actionType == 0) {
                    mPresenter.onItemSelect(position)
                } else {
                    mPresenter.deleteItem(position)
                }
            }
        })
    }

    override fun initParam() {
        super.initParam()
        // The ?: 1 fallback applies only when there are no extras. If extras exist without the
        // key, Bundle.getInt returns 0, which registerRealAccountSuccess later maps to 3.
        mPresenter.skipType = intent?.extras?.getInt("skipType") ?: 1
        mPresenter.pageType = intent?.extras?.getInt("pageType") ?: 1
        mPresenter.currentUploadType = 2
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun initView() {
        super.initView()
        // showHints and the adapter label both read mPresenter.pageType, so they depend on
        // initParam having set it.
        showHints()
        // The else branch covers pageType 3 and any unexpected value, so both get the letter
        // label.
        addressAdapter = UploadImageAdapter(
            this,
            mPresenter.identityPathList,
            when (mPresenter.pageType) {
                1 -> getString(R.string.upload_bank_statement)
                2 -> getString(R.string.upload_utility_bills)
                else -> getString(R.string.upload_letter)
            }
        )
        val linearLayoutManager = WrapContentLinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // stackFromEnd fills the list from the bottom, which keeps new uploads near the end that
        // updateAdapter scrolls to.
        linearLayoutManager.stackFromEnd = true
        binding.rvUpload.layoutManager = linearLayoutManager
        binding.rvUpload.adapter = addressAdapter
        mPresenter.getRealInfo()
        mPresenter.sensorsTrack()
    }

    override fun registerRealAccountSuccess() {
        // A skipType of 0 becomes 3 before it is forwarded. For example, a missing skipType key
        // gives 0, so the success page gets type 3.
        if (mPresenter.skipType == 0) {
            mPresenter.skipType = 3
        }
        val bundle = Bundle()
        bundle.putInt("type", mPresenter.skipType)
        // The comparison is true for both true and null, so only an explicit false is passed as
        // false.
        bundle.putBoolean("isAppraisal", mPresenter.isAppraisal != false)
        openActivity(OpenAccountSuccessAsicActivity::class.java, bundle)
        // Posts a plain String event on the default EventBus, so it reaches subscribers that
        // accept String events.
        EventBus.getDefault().post("refresh_account_manager")
        finish()
    }

    override fun showRealInfo(realCacheInfo: RealAccountCacheObj?) {
    }

    override fun showBottomDialog() {
        selectPopup?.show()
    }

    override fun showUploadingActivity() {
        // Started with request code 101 so that its result comes back through onActivityResult.
        openActivity(UploadingActivity::class.java, null, 101)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateAdapter() {
        // Rebinds every row, then scrolls toward the end so the latest item is in view.
        addressAdapter?.notifyDataSetChanged()
        binding.rvUpload.smoothScrollToPosition(addressAdapter?.itemCount ?: 0)

        // Next looks active only while identityPathList has at least one entry, and an empty list
        // shows the inactive background.
        val nextRes =
            if (mPresenter.identityPathList.isNotEmpty()) R.drawable.bitmap_icon2_next_active
            else R.drawable.bitmap_icon2_next_inactive

        binding.tvNext.setBackgroundResource(nextRes)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 101, from whichever activity returns it, calls the presenter's
        // nextStep. Any other code is ignored.
        if (resultCode == 101) {
            mPresenter.nextStep()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.setLightStatusBar(window, false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed and finishes the activity directly, and returning true stops
        // the default back handling.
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

            // Forwards pageType so the example page shows the sample for the same document kind.
            R.id.tvSeeExample -> {
                val bundle = Bundle()
                bundle.putInt("pageType", mPresenter.pageType)
                openActivity(OpenFifthAddressExampleActivity::class.java, bundle)
            }

            R.id.tvNext -> {
                // Next does not navigate by itself and only starts the presenter's upload flow.
                mPresenter.initUpload()
            }
        }
    }
}
