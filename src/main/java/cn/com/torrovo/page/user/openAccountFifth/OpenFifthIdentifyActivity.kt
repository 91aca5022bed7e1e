/*
 * Shows the upload step for one identity document (passport, driver's licence or photo ID, chosen
 * by the pageType extra) and lets the user add pictures through a bottom popup offering camera or
 * gallery. Every picked URI is handed to the presenter's saveFilePath, and the presenter's
 * identityPathList backs the UploadImageAdapter list shown here. The view methods updateAdapter,
 * showBottomDialog, showUploadingActivity and showRealInfo refresh the list, open the picker, open
 * UploadingActivity and redraw the passport tip. initView reads pageType, so it relies on
 * initParam having set it first.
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
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFifthActivity
import cn.com.torrovo.profile.adapter.SelectBean
import unnamed.ActivityOpenFifthIdentifyBinding
import unnamed.ActivityStack
import unnamed.CollectionUtils
import unnamed.ImagePickerHelper
import unnamed.PickerListAdapter
import unnamed.StatusBarHelper

class OpenFifthIdentifyActivity : BaseFrameActivity<OpenAccountFifthPresenter?, OpenAccountFifthModel?>(), OpenAccountFifthView {
    val binding by lazy {
        ActivityOpenFifthIdentifyBinding.inflate(layoutInflater)
    }
    /**
     * Set to a fresh content URI each time the camera entry is picked. The camera callback saves
     * this same URI only when capture reports success, so a cancelled shot stores nothing.
     */
    var photoUri: Uri? = null
    private val galleryLauncher = ImagePickerHelper.registerGalleryLauncher(this) { uri ->
        savePickedFile(uri)
    }
    private val cameraLauncher = ImagePickerHelper.registerCameraLauncher(this) { success ->
        if (success) savePickedFile(photoUri)
    }
    /**
     * Built on first show. Position 0 is the camera and any other position is the gallery,
     * matching the order of the two SelectBean entries. The popup is already initialised by the
     * time a click reaches the listener, so the dismiss after either choice always finds it.
     */
    private val selectPopup: BottomSelectPopup? by lazy {
        val selectAdapter by lazy { PickerListAdapter() }
        selectAdapter.setNewData(CollectionUtils.listOf(SelectBean(getString(R.string.camera)), SelectBean(getString(R.string.photo_library))))
        selectAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                photoUri = ImagePickerHelper.createImageUri(this@OpenFifthIdentifyActivity)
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
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when there
        // are no extras at all. For example, extras without skipType give 0, not 1.
        mPresenter.skipType = intent?.extras?.getInt("skipType") ?: 1
        mPresenter.pageType = intent?.extras?.getInt("pageType") ?: 1
        mPresenter.currentUploadType = 1
    }

    var identityAdapter: UploadImageAdapter? = null

    @SuppressLint("ObsoleteSdkInt")
    override fun initView() {
        super.initView()
        // 根据页面类型设置不同的文本内容
        when(mPresenter.pageType){
            // Passport: the validity tip asks for 3 months when getSuperviseNum returns "1" and 6
            // months for any other value. A pageType outside 1–3 matches no branch and keeps the
            // layout's default image and texts.
            1 -> {
                //passport
                binding.uploadTip2Text.text =
                    "• ${
                        getString(
                            R.string.at_least_x_months_validity,
                            if (SpManager.getSuperviseNum("") == "1"){
                                "3"
                            }else{
                                "6"
                            }
                        )
                    }"
                binding.uploadTip3Text.text = "• ${(getString(R.string.must_show_full_clearly))}"
                binding.uploadTip4Text.text = "• ${(getString(R.string.must_show_passport_clearly))}"
            }
            2 -> {
                //drive license
                binding.registerTopImage.setImageResource(R.drawable.img_asic_drivers_licence)
                binding.titleText.text = getString(R.string.drivers_licence)

                binding.uploadTip2Text.text = "• ${getString(R.string.id_must_be_date)}"
                binding.uploadTip3Text.text = "• ${getString(R.string.must_show_full_number)}"
                binding.uploadTip4Text.visibility = View.GONE
            }
            3 -> {
                //photo id
                binding.registerTopImage.setImageResource(R.drawable.img_asic_photo_id)
                binding.titleText.text = getString(R.string.national_id)

                binding.uploadTip2Text.text = "• ${getString(R.string.national_id)}"
                binding.uploadTip3Text.text = "• ${getString(R.string.state_issued_id)}"
                binding.uploadTip4Text.text = "• ${getString(R.string.military_id)}"
                binding.uploadTip5Text.text = "• ${getString(R.string.immigration_id)}"
                // Only the photo-ID case shows a fifth tip line.
                binding.uploadTip5Text.visibility = View.VISIBLE
            }

        }

        // The upload prompt follows the same pageType, and anything other than 1 or 2 falls to the
        // generic ID label.
        identityAdapter = UploadImageAdapter(this, mPresenter.identityPathList,
            when (mPresenter.pageType) {
                1 -> {
                    getString(R.string.upload_passport)
                }

                2 -> {
                    getString(R.string.upload_drivers_licence)
                }

                else -> {
                    getString(R.string.upload_id)
                }
            }
        )

        val layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        layoutManager.stackFromEnd = true // 启用 stackFromEnd 让其从底部开始往上堆叠
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = identityAdapter

        mPresenter.getRealInfo()
        mPresenter.sensorsTrack()

    }

    /**
     * Only result code 101 is acted on. UploadingActivity sets it solely after a successful upload
     * and a tvNext press. A failed upload or a plain back press returns the default cancelled
     * result, so nothing advances.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // result of the uploading page after a successful upload
            101 -> {
                mPresenter.nextStep()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.nextText.setOnClickListener(this)
        binding.seeExampleText.setOnClickListener(this)
        binding.backImage.setOnClickListener(this)
        
        // identityAdapter is created in initView, so this listener is attached only if initView
        // ran before initListener; otherwise the ?. call skips it.
        identityAdapter?.setListener(object : UploadImageAdapter.OnImageActionListener {
            override fun onItemAction(position: Int, actionType: Int) {
                // 0 selects the item, any other action deletes it
                if(actionType == 0) {
                    mPresenter.onItemSelect(position)
                }else{
                    mPresenter.deleteItem(position)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.setLightStatusBar(window, false)
    }

    /**
     * super.onClick runs first, then the ids are matched. tvSeeExample forwards the current
     * pageType so the example page shows the same document type.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivBack -> {
                backToMain()
            }
            R.id.tvSeeExample -> {
                val bundle = Bundle()
                bundle.putInt("pageType", mPresenter.pageType)
                openActivity(OpenFifthIdentifyExampleActivity::class.java, bundle)
            }
            R.id.tvNext -> {
                mPresenter.initUpload()
            }
        }
    }

    /**
     * Redraws every row and scrolls toward the end of the list (position 0 when empty). The next
     * button gets the active background as soon as one path exists: 0 paths give the inactive
     * image, 1 gives the active one.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun updateAdapter() {
        identityAdapter?.notifyDataSetChanged()
        binding.recyclerView.smoothScrollToPosition(identityAdapter?.itemCount ?: 0)
        binding.nextText.setBackgroundResource(
            if (mPresenter.identityPathList.isNotEmpty()) R.drawable.bitmap_icon2_next_active
            else R.drawable.bitmap_icon2_next_inactive
        )
    }

    /**
     * Only the passport tip depends on the setting. The data argument is not read; the text is
     * rebuilt from whatever getSuperviseNum returns at this call.
     */
    @SuppressLint("SetTextI18n")
    override fun showRealInfo(data: RealAccountCacheObj?) {
        if (mPresenter.pageType == 1){
            binding.uploadTip2Text.text =
                "• ${
                    getString(
                        R.string.at_least_x_months_validity,
                        if (SpManager.getSuperviseNum("") == "1"){
                            "3"
                        } else{
                            "6"
                        }
                    )
                }"
        }
    }

    override fun showUploadingActivity() {
        // Passes 101 as the third argument so the finished page returns through onActivityResult,
        // where result code 101 moves the flow on.
        openActivity(UploadingActivity::class.java,null, 101)
    }

    override fun showBottomDialog() {
        selectPopup?.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Back is consumed (returns true) and routed through backToMain, so the system's
            // default back handling does not run.
            KeyEvent.KEYCODE_BACK -> {
                backToMain()
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Finishes this page. Unless the tracked top activity is already OpenAccountFifthActivity, it
     * opens a new one so the flow lands on that step.
     */
    private fun backToMain() {
        finish()
        if (ActivityStack.getInstance().topActivity !is OpenAccountFifthActivity){
            openActivity(OpenAccountFifthActivity::class.java)
        }
    }

    /**
     * Both launchers end here. The nullable URI is passed through unchecked, so dealing with null
     * is left to saveFilePath.
     */
    private fun savePickedFile(uri: Uri?) {
        mPresenter.saveFilePath(uri)
    }
}
