/*
 * Lets the user pick images for an identity or address document, checks them, and uploads them one
 * at a time before submitting the step. The launch extras set the document type, which sets the
 * requirement texts and isSimpleDocument. The withdraw flag sets which endpoint receives the
 * result. Files arrive from the camera or the gallery, pass type and size checks in
 * handleSelectedFile, and join the adapter list through syncUploadState, which keeps an empty slot
 * while fewer than three are held. startUpload sends the first file, and each upload result sends
 * the next until the last one submits. Observers on both view models then close the screen and
 * post an event or close the fifth-step screen.
 */
package cn.com.torrovo.page.user.asicOpenAccount.activity

import com.chad.library.adapter.base.BaseQuickAdapter

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.data.account.UploadFileData
import cn.com.torrovo.page.user.asicOpenAccount.viewmodel.OpenAccoAsicViewModel
import cn.com.torrovo.page.user.asicOpenAccount.viewmodel.OpenAsicUploadViewModel
import cn.com.torrovo.page.user.openAccoGuide.lv2.OpenUoloadPreviewActivity
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import java.io.IOException
import unnamed.ActivityOpenAccoAsicUploadBinding
import unnamed.ActivityStack
import unnamed.ButtonStateHelper
import unnamed.EmploymentStep
import org.greenrobot.eventbus.EventBus
import unnamed.FileUtils2
import unnamed.ImagePickerHelper
import unnamed.Logger8
import unnamed.PermissionCallbacks
import unnamed.StorageConfig
import unnamed.ToastUtils
import unnamed.UploadPhotoAdapter
import unnamed.UploadRequest
import unnamed.UserSession
import unnamed.ifNull
import unnamed.clickThrottleFirst as setThrottledClickListener

class OpenAccoAsicUploadActivity : BaseMvvmActivity<ActivityOpenAccoAsicUploadBinding, OpenAsicUploadViewModel>() {

    /**
     * Target URI for the camera capture. The camera result carries only a success flag, so the
     * image is found here. It is saved in onSaveInstanceState so it survives the activity being
     * recreated while the camera is open.
     */
    private var photoUri: Uri? = null
    /**
     * Set in initView: true for passport, driver's licence and government photo ID, and false for
     * bank statement, utility bill and letter. It is left false for UNSPECIFIED. It picks the
     * submitted step, "5-2" or "5-4", and which event onSaveFifth posts.
     */
    private var isSimpleDocument = false

    val openAccoViewModel by viewModels<OpenAccoAsicViewModel>()

    /**
     * Both values are read from the launch intent on first access. The keys match those written by
     * open in the companion.
     */
    val uploadType: DocumentType2 by lazy { readUploadType() }
    val isFromWithdraw: Boolean by lazy { readIsFromWithdraw() }

    private var buttonState: ButtonStateHelper = ButtonStateHelper()

    val adapter: UploadPhotoAdapter by lazy { createAdapter() }

    private fun createAdapter(): UploadPhotoAdapter {
        return UploadPhotoAdapter()
    }

    /**
     * Both launchers are registered as field initialisers, because the Activity Result API
     * requires registration before the activity reaches STARTED.
     */
    private val photoPickerLauncher = ImagePickerHelper.registerGalleryLauncher(this) { uri ->
        onPhotoPicked(uri)
    }

    private val cameraLauncher = ImagePickerHelper.registerCameraLauncher(this) { success ->
        onCameraResult(success)
    }

    /**
     * A missing extra becomes an empty name passed to fromName.
     */
    private fun readUploadType(): DocumentType2 {
        val raw = intent.getStringExtra("key_asic_open_fifth_upload_type")
        return DocumentType2.fromName(raw.orEmpty())
    }

    private fun readIsFromWithdraw(): Boolean {
        return intent.getBooleanExtra("key_asic_open_fifth_is_from_withdraw", false)
    }

    /**
     * An item counts as uploaded only with a non-empty filePath or a non-null uri. This leaves out
     * the blank slot that syncUploadState appends, as long as that slot carries neither.
     */
    fun getUploadedItems(): List<UploadRequest> {
        return adapter.data.filter { item ->
            item.filePath?.isNotEmpty() == true || item.uri != null
        }
    }

    private fun openExample(view: View) {
        OpenAccoAsicExampleActivity.launch(this, uploadType)
    }

    /**
     * Handles clicks inside a list row: the close icon removes the row, and the upload area
     * previews an image or starts picking a new one.
     */
    private fun onItemChildClick(bv: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (view.id) {
            R.id.ivClose -> {
                // The list is rebuilt after removal, so a blank slot comes back once fewer than
                // three files remain.
                adapter.removeAt(i)
                syncUploadState()
            }

            R.id.clUpload -> {
                val entity = adapter.getItem(i) as UploadRequest
                if (entity.filePath?.isNotEmpty() == true || entity.uri != null) {
                        // Only these four image types open the preview, and handleSelectedFile
                        // admits only these same four.
                        if (entity.fileType == "png" || entity.fileType == "jpg" || entity.fileType == "jpeg" || entity.fileType == "bmp") {
                            // A non-empty localPath wins over filePath. With filePath "a.jpg" and
                            // no localPath the path is "a.jpg". With only a uri the path is "",
                            // and the uri is passed along for the preview to use.
                            val path = if (entity.filePath?.isNotEmpty() == true) {
                                if (entity.localPath?.isNotEmpty() == true)
                                    entity.localPath else entity.filePath
                            } else {
                                if (entity.localPath?.isNotEmpty() == true)
                                    entity.localPath else ""
                            }
                            openActivity(
                                OpenUoloadPreviewActivity::class.java, bundleOf(
                                "title" to getString(R.string.photo_name) + " " + (i + 1),
                                "path" to path,
                                "uri" to entity.uri
                            ))
                        }
                } else {
                    // The row holds no file, so it is the blank slot and a new file is requested.
                    // Slot 0 is tracked as "Upload Document" because the list was empty. Any later
                    // slot is tracked as "Add More".
                    requestCameraPermission()
                    if (i == 0) {
                        mViewModel.sensorsTrackClick("Upload Document")
                    } else {
                        mViewModel.sensorsTrackClick("Add More")
                    }
                }
            }
        }
    }

    fun requestCameraPermission() {
        // Asks for the storage permissions from StorageConfig plus CAMERA, spread as one vararg.
        // The picker dialog opens only if every one is granted.
        PermissionCallbacks.requestPermissions(
            this,
            *(StorageConfig.getPermissions() + Manifest.permission.CAMERA)
        ) { allGranted ->
            if (allGranted) {
                showBottomDialog()
            } else {
                ToastUtils.show(getString(R.string.please_give_us_settings))
            }
        }
    }

    private fun showBottomDialog() {
        BottomSelectListDialog.Builder(this)
            .setTitle5(getString(R.string.add_picture_from))
            .setItems(listOf(getString(R.string.camera), getString(R.string.photo_library)))
            .setItemType(1)
            .setClickListener { index ->
                when (index) {
                    // Item 0 is the camera and item 1 the photo library, matching the list order
                    // above and the codes in selectImageSource.
                    0 -> selectImageSource(0)
                    1 -> selectImageSource(1)
                }
            }
            .build()
            .showDialog()
        mViewModel.sensorsTrackClick("")
    }

    fun selectImageSource(selectType: Int) {
        when (selectType) {
            0 -> launchCamera()
            1 -> launchGallery()
        }
    }

    fun launchCamera() {
        // The URI is stored before launch, so onCameraResult and a recreated activity can find
        // where the photo was written.
        val uri = ImagePickerHelper.createImageUri(this)
        photoUri = uri
        cameraLauncher.launch(uri)
    }

    fun launchGallery() {
        ImagePickerHelper.launchPhotoPicker(photoPickerLauncher)
    }

    private fun onPhotoPicked(uri: Uri) {
        handleSelectedFile(uri)
    }

    private fun onCameraResult(success: Boolean) {
        // A failed or cancelled capture leaves the list unchanged.
        if (success) photoUri?.let { handleSelectedFile(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("key_asic_upload_photo_uri", photoUri)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        photoUri = savedInstanceState.getParcelable("key_asic_upload_photo_uri")
    }

    /**
     * Checks run in order: readable type, allowed type, then size. Each failure shows a one-button
     * dialog and returns before anything is added to the list.
     */
    private fun handleSelectedFile(uri: Uri) {
        val allowedTypes = arrayOf("png", "jpg", "jpeg", "bmp")
        var fileType = ""
        var isAllowed = false
        
        try {
            fileType = FileUtils2.getFileType(uri)
            Logger8.log("fileType: $fileType")
            isAllowed = allowedTypes.contains(fileType)
        } catch (e: IOException) {
            e.printStackTrace()
            CenterActionDialog.Builder(this)
                .setTitle(getString(R.string.upload_failed))
                .setContent(getString(R.string.unfortunately_the_files_again))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .build()
                .showDialog()
            return
        }
        
        if (!isAllowed) {
            CenterActionDialog.Builder(this)
                .setTitle(getString(R.string.file_type_restriction))
                .setContent(getString(R.string.please_choose_a_format))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .build()
                .showDialog()
            return
        }
        
        // Files larger than 15 MB are rejected
        val fileSize = FileUtils2.getFileSize(uri)
        // The limit is 15 × 1024 × 1024 = 15,728,640 bytes, computed as Long. A file of 15,728,641
        // bytes is refused, and one of exactly 15,728,640 bytes passes.
        if (fileSize > 15 * 1024 * 1024.toLong()) {
            CenterActionDialog.Builder(this)
                .setTitle(getString(R.string.file_size_restriction))
                .setContent(getString(R.string.the_selected_file_exceeds))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok).ifNull())
                .build()
                .showDialog()
            return
        }
        
        // The new item carries only the uri and the detected type and goes after the files already
        // held.
        syncUploadState(UploadRequest(
            uri = uri,
            fileType = fileType
        ))
    }

    override fun initView() {
        // Marks the shared open-account flow as being at step 5.
        openAccoViewModel.currentStep = EmploymentStep.STEP_5
        val stepCaption = SpannableStringBuilder().apply {
            val span1 = UnderlineSpan()
            // The builder is empty, so start1 is 0 and the underline covers the whole "see
            // example" text.
            val start1 = this.length
            this.append(
                getString(R.string.see_example)
            )
            this.setSpan(span1, start1, this.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        mBinding.tvSeeExample.setText(SpannedString(stepCaption))
        when (uploadType) {
            DocumentType2.PASSPORT -> {
                mBinding.headerBar.setTitleText(getString(R.string.passport))
                // "3" fills the month count in the validity requirement.
                mBinding.itemRequirement1.setContentText(
                    getString(
                        R.string.at_least_x_months_validity,
                        "3"
                    )
                )
                mBinding.itemRequirement2.setContentText(getString(R.string.must_show_full_clearly))
                mBinding.itemRequirement3.setContentText(getString(R.string.must_show_passport_clearly))
                isSimpleDocument = true
            }

            DocumentType2.DRIVERS_LICENSE -> {
                mBinding.headerBar.setTitleText(getString(R.string.drivers_licence))
                mBinding.itemRequirement1.setContentText(getString(R.string.id_must_be_date))
                mBinding.itemRequirement2.setContentText(getString(R.string.must_show_full_number))
                mBinding.itemRequirement3.visibility = View.GONE
                isSimpleDocument = true
            }

            DocumentType2.GOVERNMENT_PHOTO -> {
                mBinding.headerBar.setTitleText(getString(R.string.government_issued_photo_id))
                mBinding.tvDescription.text = getString(R.string.take_a_picture_or_upload)
                mBinding.itemRequirement1.setContentText(getString(R.string.national_id))
                mBinding.itemRequirement2.setContentText(getString(R.string.state_issued_id))
                mBinding.itemRequirement3.setContentText(getString(R.string.military_id))
                mBinding.itemRequirement4.visibility = View.VISIBLE
                mBinding.itemRequirement4.setContentText(getString(R.string.immigration_id))
                isSimpleDocument = true
            }

            DocumentType2.BANK_STATEMENT -> {
                mBinding.headerBar.setTitleText(getString(R.string.bank_statement))
                mBinding.tvDescription.text = getString(R.string.take_a_picture_or_upload)
                mBinding.itemRequirement1.setContentText(getString(R.string.bank_statement))
                mBinding.itemRequirement2.setContentText(getString(R.string.credit_card_statement))
                mBinding.itemRequirement3.visibility = View.GONE
                isSimpleDocument = false
            }

            DocumentType2.UTILITY_BILL -> {
                mBinding.headerBar.setTitleText(getString(R.string.utility_bills))
                mBinding.tvDescription.text = getString(R.string.take_a_picture_or_upload)
                mBinding.itemRequirement1.setContentText(getString(R.string.utility_bills))
                mBinding.itemRequirement2.setContentText(getString(R.string.phone_bill))
                mBinding.itemRequirement3.visibility = View.GONE
                isSimpleDocument = false
            }

            DocumentType2.LETTER -> {
                mBinding.headerBar.setTitleText(getString(R.string.letter_issued_by_company))
                mBinding.tvDescription.text = getString(
                    R.string.this_document_must_last_x_and_na_the_the,
                    "3"
                )
                mBinding.itemRequirement1.visibility = View.GONE
                mBinding.itemRequirement2.visibility = View.GONE
                mBinding.itemRequirement3.visibility = View.GONE
                isSimpleDocument = false
            }

            // No title is set here. The list, tips and example link are hidden and
            // isSimpleDocument stays false, so the user gets no slot to tap.
            DocumentType2.UNSPECIFIED -> {
                mBinding.tvDescription.visibility = View.GONE
                mBinding.itemRequirement1.visibility = View.GONE
                mBinding.itemRequirement2.visibility = View.GONE
                mBinding.itemRequirement3.visibility = View.GONE
                mBinding.rvUpload.visibility = View.GONE
                mBinding.layoutTips.visibility = View.GONE
                mBinding.tvSeeExample.visibility = View.GONE
            }
        }
        mBinding.rvUpload.adapter = adapter
        // With nothing to add, a first start produces a single blank slot.
        syncUploadState(null, null)
        // The Next button starts enabled only if files are already held; its click begins the
        // upload chain.
        buttonState.initEnabled(getUploadedItems().isNotEmpty()).bindButton(mBinding.tvNext).onClick{
            startUpload()
        }
        mViewModel.sensorsTrack()
    }

    private fun startUpload() {
        // Results and the index are reset, so a second press of Next starts from the first file
        // again.
        mViewModel.idDocPathResultList.clear()
        mViewModel.currentUploadIndex = 0
        showLoadDialog()
        Logger8.debug("dev", "点击提交按钮 --- 开始上传 手动打开loading----")
        // Uploaded items always come first in adapter.data, with the blank slot last. The index
        // therefore lines up with getUploadedItems, and getOrNull gives null if it runs past the
        // end.
        mViewModel.eachUpload(adapter.data.getOrNull(mViewModel.currentUploadIndex))
        mViewModel.sensorsTrackClick("Next")
    }

    /**
     * Rebuilds the whole list: held files, then imageBean, then list, then one blank slot if the
     * total is below three. Two files plus a new one give three rows and no slot. One file gives
     * two rows, one of them blank.
     */
    fun syncUploadState(imageBean: UploadRequest? = null, list: ArrayList<UploadRequest>? = null) {
        val combinedData = ArrayList<UploadRequest>()
        combinedData.addAll(getUploadedItems())
        imageBean?.let { combinedData.add(it) }
        if (!list.isNullOrEmpty()) {
            combinedData.addAll(list)
        }
        val sanitizedData = ArrayList<UploadRequest>()
        sanitizedData.addAll(combinedData)
        // Below three files an empty slot stays for adding another one
        if (combinedData.size < 3) {
            sanitizedData.add(UploadRequest())
        }
        adapter.setList(sanitizedData)
        // Next is enabled only while at least one real file is in the list.
        buttonState.updateEnabled(combinedData.isNotEmpty())
    }

    /**
     * Upload results drive the chain. The loading and completion signals from both view models
     * close the dialog and end the screen.
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.uploadPhotoLiveData.observe(this) {
            onUploadFileResult(it)
        }
        mViewModel.hideLoadingNotify.observe(this) {
            onHideLoading(it)
        }
        openAccoViewModel.hideLoadingNotify.observe(this) {
            onWithdrawHideLoading(it)
        }
        openAccoViewModel.withdrawPoaCompleteNotify.observe(this) {
            onWithdrawPoaComplete(it)
        }
        openAccoViewModel.saveFifthLiveData.observe(this) {
            onSaveFifth(it)
        }
    }

    private fun onUploadFileResult(data: UploadFileData?) {
        // Only results with a non-empty imgFile are kept. The index still moves on either way, so
        // idDocPathResultList can hold fewer entries than there were files.
        data?.obj?.let {
            if (it.imgFile?.isNotEmpty() == true) {
                mViewModel.idDocPathResultList.add(it)
            }
        }
        // Files are uploaded one by one; submit once the last one is done
        if (mViewModel.currentUploadIndex != getUploadedItems().size - 1) {
            mViewModel.currentUploadIndex += 1
            Logger8.debug("dev", "继续上传  ${mViewModel.currentUploadIndex}")
            mViewModel.eachUpload(adapter.data.getOrNull(mViewModel.currentUploadIndex))
        } else {
            if (isFromWithdraw) {
                // The withdraw flow sends indexed form keys with the session token:
                // list[0].crmAddress, list[0].aliAddress, list[1]…, taken from imgFile and
                // imgFileoos.
                val params = HashMap<String, Any>()
                params["token"] = UserSession.getToken()
                mViewModel.idDocPathResultList.forEachIndexed { index, it ->
                    params["list[$index].crmAddress"] = it.imgFile.ifNull()
                    params["list[$index].aliAddress"] = it.imgFileoos.ifNull()
                }
                Logger8.debug("dev", "完成上传 --- 出金上传地址证明 开始提交")
                openAccoViewModel.addressUploadApi(params)
            } else {
                val params = HashMap<String, Any?>()
                params["apiVersion"] = 1
                // The step code tells the server which kind of document was sent: "5-2" for the
                // simple identity types and "5-4" for the others.
                params["step"] = if (isSimpleDocument) "5-2" else "5-4"
                params["supervisionType"] = "1"
                Logger8.debug("dev", "完成上传 --- 开始提交")
                // Each stored result becomes one map of its two addresses, in upload order.
                params["fiveList"] = mViewModel.idDocPathResultList.map {
                    mapOf(
                        "oosAddress" to it.imgFileoos.ifNull(),
                        "crmAddress" to it.imgFile.ifNull()
                    )
                }
                openAccoViewModel.saveDataApi(params, false)
            }
        }
    }

    private fun onHideLoading(it: Unit?) {
        hideLoadDialog()
    }

    private fun onWithdrawHideLoading(it: Unit?) {
        hideLoadDialog()
    }

    private fun onWithdrawPoaComplete(it: Unit?) {
        // After a successful withdraw submission, both this screen and the fifth-step screen below
        // it are closed.
        ToastUtils.show(getString(R.string.submitted_successfully_we_it_asap))
        finish()
        ActivityStack.getInstance().finishActivity(OpenAccoAsicFifthActivity::class.java)
    }

    private fun onSaveFifth(it: RealAccountCacheObj?) {
        // Simple documents lead on to the proof-of-address step through a plain string event. The
        // other types post a DataEvent carrying appraisal, with true given to ifNull as the
        // fallback. In both cases the screen finishes first.
        if (this.isSimpleDocument) {
            Logger8.debug("dev", "准备跳转到POA......")
            finish()
            EventBus.getDefault().post("event_tag_asic_fifth_goto_poa")
        } else {
            val appraisal = it?.appraisal.ifNull(true)
            finish()
            EventBus.getDefault().post(DataEvent("event_tag_asic_fifth_goto_result_page", appraisal))
        }
    }

    override fun initListener() {
        super.initListener()
        // Uses a throttled listener, so fast repeated taps do not open the example screen more
        // than once.
        mBinding.tvSeeExample.setThrottledClickListener { view: View -> openExample(view) }
        adapter.setOnItemChildClickListener { bv, view, i ->
            onItemChildClick(bv, view, i)
        }
    }

    companion object {
        /**
         * A null context does nothing. The type goes in the intent by name and is read back by
         * readUploadType through fromName.
         */
        fun open(context: Context?, uploadType: DocumentType2, isFromWithdraw: Boolean = false) {
            if (context != null) {
                val intent = Intent(context, OpenAccoAsicUploadActivity::class.java)
                intent.putExtra("key_asic_open_fifth_upload_type", uploadType.name)
                intent.putExtra("key_asic_open_fifth_is_from_withdraw", isFromWithdraw)
                context.startActivity(intent)
            }
        }
    }

}
