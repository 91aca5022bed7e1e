/*
 * Lets the user collect proof-of-address files in a non-scrolling three-column grid and submit
 * them through a view model shared with the host activity. Files sent by the server arrive through
 * poaDataLiveData and replace the list. Files the user picks from the camera, gallery or document
 * picker go through handleSelectedFile, which checks their type and size. refreshList is the one
 * place the grid is rebuilt: it keeps the real entries, appends new ones, copies them to
 * viewModel.uploadList, adds an empty placeholder tile at the end and enables or disables submit.
 * Tapping the placeholder asks for permissions, then shows a source chooser, then starts the
 * matching launcher.
 */
package cn.com.torrovo.ui.card.kyc.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.kyc.KycUploadBean
import cn.com.torrovo.data.kyc.LastIdentifiyProofResultObjBean
import cn.com.torrovo.data.kyc.PoaDataResultBean
import cn.com.torrovo.page.user.openAccoGuide.lv2.OpenUoloadPreviewActivity
import cn.com.torrovo.ui.card.kyc.vm.KycPoaVerificationViewModel
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.IOException
import unnamed.ButtonState
import unnamed.FileUtils2
import unnamed.FragmentKycPoaVerificationUploadBinding
import unnamed.ImagePickerHelper
import unnamed.KycPoaUploadAdapter
import unnamed.PermissionCallbacks
import unnamed.ToastUtils
import unnamed.StorageConfig
import unnamed.StringUtils

class KycPoaVerificationUploadFragment :
    BaseMvvmBindingFragment<FragmentKycPoaVerificationUploadBinding>() {

    companion object {
        fun newInstance(): KycPoaVerificationUploadFragment {
            return KycPoaVerificationUploadFragment()
        }
    }

    /**
     * Set just before the camera starts and read in onCameraResult, because the camera callback
     * only receives a success flag and not the target uri.
     */
    private var cameraUri: Uri? = null
    private var buttonState = ButtonState()

    /**
     * All three launchers are created in property initializers, so they are registered while the
     * fragment is being constructed, as the Activity Result API requires.
     */
    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onFileResult(result) }
    private val galleryLauncher =
        ImagePickerHelper.registerGalleryLauncher(this) { uri -> onGalleryResult(uri) }
    private val cameraLauncher =
        ImagePickerHelper.registerCameraLauncher(this) { success -> onCameraResult(success) }

    /**
     * Scoped to the activity, so uploadList written here and the observed LiveData belong to one
     * instance shared with the host activity.
     */
    private val viewModel: KycPoaVerificationViewModel by activityViewModels()

    private val adapter = KycPoaUploadAdapter()

    override fun createObserver() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again when it is recreated.
        viewModel.poaDataLiveData.observe(viewLifecycleOwner) { poaData->
            onPoaDataLoaded(poaData)
        }
        viewModel.poaProofResult2LiveData.observe(viewLifecycleOwner){ bean ->
            updatePendingReason(bean)
        }
    }

    override fun initListener() {
        // Only reports the click to the analytics helper; submitVerification is reached through
        // buttonState in initView.
        binding.btnSubmit.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivClose) {
                // refreshList rebuilds the grid from the remaining real entries, so the
                // placeholder is added again at the end after the removal.
                this.adapter.removeAt(position)
                refreshList()
            } else if (view.id == R.id.clUpload) {
                val itemBean = this.adapter.getItem(position)
                // Any entry with a path or uri is a real file; otherwise it is the trailing
                // placeholder, and tapping it starts adding a file.
                if (!itemBean.path.isNullOrEmpty() || itemBean.uri != null) {
                    // 点击图片进入预览页
                    val type = itemBean.type
                    // Only image types open the preview; tapping a pdf, doc or docx tile does
                    // nothing.
                    if (type == "png" || type == "jpg" || type == "jpeg" || type == "bmp") {
                        val path = if (itemBean.originPath.isNullOrEmpty()) itemBean.path ?: "" else itemBean.originPath
                        // The title uses a 1-based number, so the third tile gets the photo name
                        // followed by 3.
                        val title = "${context?.getString(R.string.photo_name)} ${position + 1}"
                        val map = bundleOf(
                            "title" to title,
                            "path" to path,
                            "uri" to itemBean.uri
                        )
                        openActivity(OpenUoloadPreviewActivity::class.java, map)
                    }
                } else {
                    // 检测相机权限，无权限请求权限
                    checkCameraPermission()
                }
            }
        }
    }

    override fun initView() {
        binding.rvUploads.adapter = adapter
        // The grid lays its tiles out three per row and does not scroll on its own.
        binding.rvUploads.layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean = false
        }
        // The adapter is still empty here, so the first list holds only the placeholder tile.
        refreshList()

        buttonState.setState(getValidUploads().isNotEmpty())
            .bindTo(binding.btnSubmit)
            .onClick { submitVerification() }
    }

    // ---- pending 原因 ----

    /**
     * 设置pending原因提示
     */
    private fun updatePendingReason(bean: LastIdentifiyProofResultObjBean?) {
        // A null bean or an empty reason hides the pending block.
        if (!bean?.custom_pending_reason.isNullOrEmpty()) {
            binding.includePending.clPending.visibility = View.VISIBLE
            binding.includePending.tvPendingReason.text = bean?.custom_pending_reason
        }else{
            binding.includePending.clPending.visibility = View.GONE
        }
    }


    // ---- 数据加载 ----

    private fun getValidUploads(): List<KycUploadBean> {
        // This drops the placeholder, which has neither a path nor a uri.
        return adapter.data.filter { !it.path.isNullOrEmpty() || it.uri != null }
    }

    private fun submitVerification() {
        viewModel.submitKycPoaVerification()
    }

    private fun onPoaDataLoaded(
        poaData: PoaDataResultBean?
    ) {
        val initialList = ArrayList<KycUploadBean>()
        // Server files get a path and type but no uri, and are marked with isTakeForOpenDate.
        poaData?.obj?.poaFileList?.forEach { file ->
            initialList.add(
                KycUploadBean(
                    path = file.filePath,
                    type = file.fileType,
                    isTakeForOpenDate = true
                )
            )
        }
        // A null or empty server list leaves the current grid as it is. Clearing first means the
        // server files replace the existing entries; for example, 2 local files plus 3 server
        // files gives 3 files and a placeholder.
        if (initialList.isNotEmpty()) {
            adapter.data.clear()
            refreshList(list = initialList)
        }
    }

    // ---- 列表刷新 ----

    fun refreshList(imageBean: KycUploadBean? = null, list: ArrayList<KycUploadBean>? = null) {
        // Existing real entries keep their order, and new items are appended after them.
        val uploadList = ArrayList(getValidUploads())
        if (imageBean != null) {
            uploadList.add(imageBean)
        }
        if (!list.isNullOrEmpty()) {
            uploadList.addAll(list)
        }
        // The view model receives the list without the placeholder.
        viewModel.uploadList = uploadList

        val finalList = ArrayList<KycUploadBean>()
        finalList.addAll(uploadList)
        // The placeholder is always last, so 2 files show as 3 tiles.
        finalList.add(KycUploadBean())
        adapter.setList(finalList)
        buttonState.setEnabled( uploadList.isNotEmpty())
    }

    // ---- 文件选择 ----

    private fun onFileResult(result: androidx.activity.result.ActivityResult) {
        // A cancelled picker or a result with no uri is ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) handleSelectedFile(uri)
        }
    }

    private fun onCameraResult(success: Boolean) {
        // A failed capture, or no stored uri, adds nothing.
        if (success && cameraUri != null) {
            handleSelectedFile(cameraUri!!)
        }
    }

    private fun onGalleryResult(uri: Uri) {
        handleSelectedFile(uri)
    }

    private fun handleSelectedFile(uri: Uri) {
        // The extension match is case-sensitive, so "PNG" fails. If reading the extension throws,
        // only the upload-failed dialog is shown.
        var suffixType = ""
        var isFileTypePass = false
        val suffixArray = arrayOf("png", "jpg", "jpeg", "bmp", "pdf", "doc", "docx")
        try {
            suffixType = FileUtils2.getFileExtension(uri)
            if (suffixArray.contains(suffixType)) isFileTypePass = true
        } catch (e: IOException) {
            e.printStackTrace()
            val dialog = CenterActionDialog.Builder(requireActivity())
                .setTitle(getString(R.string.upload_failed))
                .setContent(getString(R.string.unfortunately_the_files_again))
                .setCancelable(true)
                .setEndText(getString(R.string.ok))
                .build()
            dialog.showDialog()
            return
        }
        if (!isFileTypePass) {
            CenterActionDialog.Builder(requireActivity())
                .setTitle(getString(R.string.file_type_restriction))
                .setContent(getString(R.string.please_choose_a_format_doc_docx))
                .setCancelable(true)
                .setEndText(StringUtils.ifNull(getString(R.string.ok)))
                .build()
                .showDialog()
            return
        }
        // This is 15 MiB, or 15,728,640 bytes. Because the test is >=, a file of exactly that size
        // is rejected.
        val maxFileSize = 15 * 1024 * 1024L
        val fileSize = FileUtils2.getFileSize(uri)
        if (fileSize >= maxFileSize) {
            CenterActionDialog.Builder(requireActivity())
                .setTitle(getString(R.string.file_size_restriction))
                .setContent(getString(R.string.the_selected_file_exceeds))
                .setCancelable(true)
                .setEndText(StringUtils.ifNull(getString(R.string.ok)))
                .build()
                .showDialog()
            return
        }
        // Picked files carry a uri and an extension but no path.
        val kycUploadBean = KycUploadBean(uri = uri, type = suffixType)
        refreshList(imageBean = kycUploadBean)
    }

    // ---- 底部弹窗 ----

    private fun showBottomDialog() {
        // Returns early because requireActivity throws when the fragment is not attached.
        if (activity == null) return
        val builder = BottomSelectListDialog.Builder(requireActivity())
            .setTitle5(getString(R.string.add_picture_from))
            .setItems(
                listOf(
                    StringUtils.ifNull(getString(R.string.camera)),
                    StringUtils.ifNull(getString(R.string.photo_library)),
                    getString(R.string.file)
                )
            )
            .setItemType(1)
            .setClickListener { selectType -> onSourceSelected(selectType) }
        // The selected index follows the item order: 0 is camera, 1 is photo library, 2 is file.
        builder.build().showDialog()
    }

    private fun onSourceSelected(selectType: Int) {
        when (selectType) {
            // Any other index is ignored. Without this check, launchByType would send every index
            // other than 0 or 1 to the file picker.
            0, 1, 2 -> launchByType(selectType)
        }
    }

    private fun launchByType(selectType: Int) {
        when (selectType) {
            0 -> launchCamera()
            1 -> launchGallery()
            else -> launchFilePicker()
        }
    }

    private fun launchCamera() {
        // The uri is created and stored before the launch so that onCameraResult can add the
        // captured image.
        val uri = ImagePickerHelper.createImageUri(this)
        cameraUri = uri
        cameraLauncher.launch(uri)
    }

    private fun launchGallery() {
        ImagePickerHelper.openGallery(galleryLauncher)
    }

    private fun launchFilePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        // Any MIME type is accepted here; the allowed extensions are enforced afterwards in
        // handleSelectedFile.
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // If the launch fails, for example because no app handles the intent, the exception is
        // only logged.
        try {
            filePickerLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ---- 权限 ----

    private fun checkCameraPermission() {
        if (activity == null) return
        val activity: FragmentActivity = requireActivity()
        // The camera permission is added to the storage permissions, and the whole set is
        // requested at once with a single granted flag in the result.
        val permissions = arrayOf(*StorageConfig.getPermissions(), "android.permission.CAMERA")
        PermissionCallbacks.request(activity, permissions) { granted -> onCameraPermissionResult(granted) }
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            showBottomDialog()
        } else {
            // On denial a toast is shown and the source chooser does not open.
            ToastUtils.show(context?.getString(R.string.please_give_us_settings))
        }
    }
}
