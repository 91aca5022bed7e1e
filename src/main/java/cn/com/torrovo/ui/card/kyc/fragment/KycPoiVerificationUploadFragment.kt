/*
 * Runs a KYC proof-of-identity upload screen, where the user fills one or two slots with images or
 * documents, each checked for type and size, and then submits. The activity-scoped view model
 * supplies the document type, which picks the slot list, and the proof result, which drives the
 * reject-reason banner. Tapping an empty slot records its position in index, asks for storage and
 * camera permission, then shows a source dialog. The camera, gallery and document picker results
 * all end in handleSelectedFile, which writes the file into the slot at index. Tapping a filled
 * image slot opens a preview instead.
 */
package cn.com.torrovo.ui.card.kyc.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.data.kyc.KycUploadBean
import cn.com.torrovo.page.user.openAccoGuide.lv2.OpenUoloadPreviewActivity
import cn.com.torrovo.profile.adapter.SelectBean
import cn.com.torrovo.ui.card.kyc.vm.KycPoiVerificationViewModel
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.io.IOException

import unnamed.FileUtils2
import unnamed.FragmentKycPoiVerificationUploadBinding
import unnamed.ImagePickerHelper
import unnamed.KycPoiUploadAdapter
import unnamed.Logger8
import unnamed.PermissionCallbacks
import unnamed.PickerListAdapter
import unnamed.StorageConfig
import unnamed.SubmitButtonHelper
import unnamed.ToastUtils
import unnamed.ifNull

class KycPoiVerificationUploadFragment : BaseMvvmBindingFragment<FragmentKycPoiVerificationUploadBinding>() {

    companion object {
        fun create(): KycPoiVerificationUploadFragment {
            return KycPoiVerificationUploadFragment()
        }
    }

    /**
     * Scoped to the activity, so the upload list and live data are shared with anything else using
     * the same activity's view model.
     */
    private val viewModel by activityViewModels<KycPoiVerificationViewModel>()

    /**
     * Slot position from the last tap on an empty slot; handleSelectedFile writes the picked file
     * into this position, so it must be set before any picker is launched.
     */
    private var index = 0

    val submitHelper = SubmitButtonHelper()

    /**
     * Target URI created just before the camera starts; the camera callback only reports success,
     * so the file location is read back from here.
     */
    private var uri: Uri? = null

    private val uploadAdapter = KycPoiUploadAdapter()

    /**
     * Two-slot list, front then back, used for every auth type except 2; lazy because getString
     * needs the fragment attached to a context.
     */
    val defaultUploadList: MutableList<KycUploadBean> by lazy {
        mutableListOf(
            KycUploadBean(
                name = getString(R.string.front_side),
                isFront = true
            ),
            KycUploadBean(name = getString(R.string.back_side), isFront = false)
        )
    }

    /**
     * Single-slot list used when the document type's authType is 2.
     */
    val signatureUploadList: MutableList<KycUploadBean> by lazy {
        mutableListOf(
            KycUploadBean(name = getString(R.string.front_with_signature_page), isFront = true)
        )
    }

    /**
     * A cancelled pick, or a result that carries no URI, is ignored.
     */
    private val documentPickerLauncher: androidx.activity.result.ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uri ->
                    handleSelectedFile(uri)
                }
            }
        }

    private val galleryPickerLauncher =
        ImagePickerHelper.registerGalleryLauncher(this) { uri ->
            handleSelectedFile(uri)
        }

    private val cameraLauncher =
        ImagePickerHelper.registerCameraLauncher(this) { success ->
            if (success) this.uri?.let { imageUri ->
                handleSelectedFile(imageUri)
            }
        }

    /**
     * Camera or photo-library popup: position 0 creates a fresh image URI and opens the camera,
     * any other position opens the gallery, and either choice dismisses the popup.
     */
    private val bottomSelectPopup: BottomSelectPopup? by lazy {
        val selectAdapter = lazy {
            PickerListAdapter(autoCheckFirst = false).apply {
                setList(
                    mutableListOf(
                        SelectBean(getString(R.string.camera)),
                        SelectBean(getString(R.string.photo_library))
                    )
                )
                setOnItemClickListener { _, _, position ->
                    if (position == 0) {
                        // Stored in the field before launching because cameraLauncher's callback
                        // reads it from there.
                        uri = ImagePickerHelper.createImageUri(this@KycPoiVerificationUploadFragment)
                        cameraLauncher.launch(uri)
                    } else {
                        ImagePickerHelper.launchGallery(galleryPickerLauncher)
                    }
                    bottomSelectPopup?.dismiss()
                }
            }
        }

        BottomSelectPopup.build(
            context,
            getString(R.string.add_picture_from),
            selectAdapter.value
        )
    }

    override fun createObserver() {
        // Each document-type change swaps the whole slot list and refreshes the adapter and the
        // next button.
        viewModel.uploadDocumentTypeChangeLiveData.observe(viewLifecycleOwner) { uploadDocumentTypeBean ->
            Logger8.info(
                "KycPoiVerificationUploadFragment",
                "uploadDocumentTypeChangeLiveData authType:${uploadDocumentTypeBean?.authType}"
            )
            // authType 2 only needs the page with the signature
            if (uploadDocumentTypeBean?.authType == 2) {
                viewModel.uploadList = signatureUploadList
                updateUploadList()
            } else {
                viewModel.uploadList = defaultUploadList
                updateUploadList()
            }
        }
        viewModel.poiProofResultLiveData.observe(viewLifecycleOwner) {
            it?.walletPoi?.let { walletPoi ->
                val rejectText = when {
                    walletPoi.status == "1" -> {
                        if (walletPoi.pending_reason == "7") {
                            walletPoi.custom_pending_reason
                        } else {
                            walletPoi.pending_reason_text
                        }
                    }

                    walletPoi.status == "3" -> {
                        walletPoi.processedNotes
                    }
                    else -> {
                        walletPoi.pending_reason_text
                    }
                }

                // A null or empty reason hides the banner.
                if (rejectText.isNullOrEmpty()) {
                    binding.layoutRejectReason.clRejectReason.visibility = View.GONE
                } else {
                    binding.layoutRejectReason.clRejectReason.visibility = View.VISIBLE
                    binding.layoutRejectReason.tvRejectReason.text = rejectText
                }
            }
        }
    }

    /**
     * Two modes: a non-empty list replaces the whole slot list, otherwise imageBean, if given,
     * overwrites the slot at index in the current list. A call with no arguments just rebinds.
     * Either way the adapter is rebound and the next button is re-enabled from hasUploadedFile.
     * index must lie within the current list, or set throws.
     */
    fun updateUploadList(
        imageBean: KycUploadBean? = null,
        index: Int = 0,
        list: ArrayList<KycUploadBean>? = null
    ) {
        if (list.isNullOrEmpty()) {
            imageBean?.also {
                viewModel.uploadList?.set(index, it)
            }
            uploadAdapter.setNewInstance(viewModel.uploadList)
            submitHelper.updateEnable(hasUploadedFile())
        } else {
            viewModel.uploadList = list
            uploadAdapter.setNewInstance(viewModel.uploadList)
            submitHelper.updateEnable(hasUploadedFile())
        }
    }

    override fun initView() {
        Logger8.info("KycPoiVerificationUploadFragment", "initView ")
        binding.rvUpload.adapter = uploadAdapter
        // Vertical scrolling is turned off so the list is laid out at its full content height.
        binding.rvUpload.layoutManager = object : WrapContentLinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The next button's enabled state follows hasUploadedFile, and a click submits the
        // verification through the view model.
        submitHelper.withEnable(hasUploadedFile())
            .bindView(binding.tvNext)
            .setOnClick {
                viewModel.submitKycVerification()
            }
    }

    override fun initListener() {
        // Reports next-button clicks to the analytics tracker.
        binding.tvNext.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        uploadAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivClose -> {
                    // Closing a slot puts back an empty bean with that slot's label. Position 0
                    // gets the signature-page label when authType is 2 and the front label
                    // otherwise; any other position gets the back label.
                    val kycItem = if (position == 0) {
                        val item = viewModel.uploadDocumentTypeChangeLiveData.value
                        if (item?.authType == 2) {
                            KycUploadBean(
                                name = getString(R.string.front_with_signature_page),
                                isFront = true
                            )
                        } else {
                            KycUploadBean(
                                name = getString(R.string.front_side),
                                isFront = true
                            )
                        }
                    } else {
                        KycUploadBean(name = getString(R.string.back_side), isFront = false)
                    }
                    updateUploadList(kycItem, position)
                }

                R.id.clUpload -> {
                    val item = uploadAdapter.getItem(position)
                    // A slot with no path and no URI is empty, so its position is remembered and
                    // the pick flow starts.
                    if (item.path.isNullOrEmpty() && item.uri == null) {
                        index = position
                        requestCameraPermission()
                    } else {
                        // Only image types open the preview; tapping a filled pdf, doc or docx
                        // slot does nothing.
                        if (item.type == "png" || item.type == "jpg" || item.type == "jpeg" || item.type == "bmp") {
                            // prefer the original file path when there is one
                            val path =
                                if (item.path?.isNotEmpty() == true || item.originPath?.isNotEmpty() == true) {
                                    // originPath wins over path. If neither is set the path is ""
                                    // and the preview has only the URI.
                                    if (item.originPath?.isNotEmpty() == true) item.originPath else item.path
                                } else {
                                    ""
                                }
                            // The title is the photo label plus the 1-based slot number, so
                            // position 1 gives the label followed by " 2".
                            val extras = bundleOf(
                                "title" to (context?.getString(R.string.photo_name)
                                    .toString() + " " + (position + 1)),
                                "path" to (path),
                                "uri" to item.uri
                            )
                            openActivity(
                                OpenUoloadPreviewActivity::class.java,
                                extras
                            )
                        }
                    }
                }
            }
        }
    }

    fun hasUploadedFile(): Boolean {
        // True as soon as any slot has a non-empty path or a URI; false for an empty adapter.
        return uploadAdapter.data.any {
            it.path?.isNotEmpty() == true ||
                    (it.uri != null)
        }
    }

    private fun requestCameraPermission() {
        activity?.let { fragmentActivty ->
            val storagePermissions = StorageConfig.storagePermissions()
            // Storage and camera permissions are requested together, and the source dialog opens
            // only when the callback reports a grant.
            PermissionCallbacks.request(
                fragmentActivty, arrayOf(
                    *storagePermissions,
                    Manifest.permission.CAMERA
                )
            ) {
                if (it) {
                    showBottomDialog()
                } else {
                    ToastUtils.show(
                        context?.getString(R.string.please_give_us_settings)
                    )
                }
            }
        }
    }

    private fun showBottomDialog() {
        // Offers camera, photo library and file at positions 0, 1 and 2, with position 1
        // preselected.
        activity?.let { activity ->
            BottomSelectListDialog.Builder(requireActivity())
                .setTitle5(getString(R.string.add_picture_from))
                .setItems(
                    arrayListOf(
                        getString(R.string.camera).ifNull(),
                        getString(R.string.photo_library).ifNull(),
                        getString(R.string.file)
                    )
                )
                .setSelectIndex2(1)
                .setClickListener { position -> onSourceSelected(position) }
                .build()
                .showDialog()
        }
    }

    private fun onSourceSelected(position: Int) {
        // Positions other than 0, 1 and 2 are ignored.
        when (position) {
            0 -> pickImageSource(0)
            1 -> pickImageSource(1)
            2 -> pickImageSource(2)
        }
    }

    private fun pickImageSource(selectType: Int) {
        // Any type other than 0 or 1 opens the document picker.
        when (selectType) {
            0 -> launchCamera()
            1 -> launchGalleryPicker()
            else -> launchDocumentPicker()
        }
    }

    private fun launchCamera() {
        uri = ImagePickerHelper.createImageUri(this)
        cameraLauncher.launch(uri)
    }

    private fun launchGalleryPicker() {
        ImagePickerHelper.launchGallery(galleryPickerLauncher)
    }

    private fun launchDocumentPicker() {
        // Any openable file type may be picked here; supported types are checked afterwards in
        // handleSelectedFile. A failed launch is only printed to the log.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            documentPickerLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks run in order: the type must be readable, it must be a listed format, and the size
     * must be under the limit. Each failure shows its own dialog and returns without changing the
     * slot list. On success the URI and type are stored in the slot at index.
     */
    private fun handleSelectedFile(uri: Uri) {
        var fileType = ""

        val supportedFormats =
            arrayOf("png", "jpg", "jpeg", "bmp", "pdf", "doc", "docx")

        var isSupported = false

        try {
            // Failing to read the type raises IOException, which shows the upload-failed dialog
            // and stops.
            fileType = FileUtils2.getFileType(uri)
            if (fileType in supportedFormats) {
                isSupported = true
            }
        } catch (e: IOException) {
            e.printStackTrace()
            CenterActionDialog.Builder(requireActivity()).setTitle(getString(R.string.upload_failed))
                .setContent(getString(R.string.unfortunately_the_files_again))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .build()
                .showDialog()
            return
        }

        if (!isSupported) {
            CenterActionDialog.Builder(requireActivity())
                .setTitle(getString(R.string.file_type_restriction))
                .setContent(getString(R.string.please_choose_a_format_doc_docx))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok).ifNull())
                .build()
                .showDialog()
            return
        }

        val fileSize: Long =
            FileUtils2.getFileSize(uri)

        // 15 × 1024 × 1024 = 15,728,640 bytes. Because of the >= check, a file of exactly that
        // size is also rejected.
        val maxSize: Long = 15L * 1024 * 1024

        if (fileSize >= maxSize) {
            CenterActionDialog.Builder(requireActivity())
                .setTitle(getString(R.string.file_size_restriction))
                .setContent(getString(R.string.the_selected_file_exceeds))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok).ifNull())
                .build()
                .showDialog()
            return
        }
        // The bean holds only the URI and type with no path, so a later preview for this slot
        // relies on the URI.
        updateUploadList(KycUploadBean(uri = uri, type = fileType), index)
    }
}
