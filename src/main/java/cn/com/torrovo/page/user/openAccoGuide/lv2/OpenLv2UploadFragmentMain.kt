/*
 * Collects ID document files from the camera, the gallery or a file picker, shows them in a list,
 * and uploads them one at a time through an activity-scoped view model before saving the
 * account-opening step with the returned server paths. Tapping the empty slot asks for camera and
 * storage permission and then opens a source dialog. Each picker callback passes its Uri to
 * handleSelectedUri, which checks type and size and then rebuilds the list through
 * syncUploadState. adapter.data is the shared list state: valid items come first, followed by a
 * blank add slot while there are fewer than six. currentIndex and uploadedFilePaths carry state
 * between successive uploadPhotoLiveData callbacks.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.fragment.BaseFragment
import cn.com.torrovo.page.user.openAccoGuide.OpenAccoGuideBaseActivity
import cn.com.torrovo.page.user.openAccoGuide.lv2.vm.OpenLv2ViewModel
import cn.com.torrovo.page.user.openAccoGuide.result.OpenAccountLvResultActivity
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import java.io.IOException
import org.json.JSONObject
import unnamed.AnalyticsHelper
import org.greenrobot.eventbus.EventBus
import unnamed.FileUtils2
import unnamed.ImagePickerHelper
import unnamed.Logger8
import unnamed.OpenLv2UploadBinding
import unnamed.PermissionCallbacks
import unnamed.SensorsTracker
import unnamed.StorageConfig
import unnamed.ToastUtils
import unnamed.UploadAdapter
import unnamed.SubmitButtonState
import unnamed.UploadRequest
import unnamed.getAttrResId
import unnamed.ifNull
import unnamed.orDefault

open class OpenLv2UploadFragmentMain : BaseFragment() {
    /**
     * Holds the Uri handed to the camera, because the camera callback only reports success as a
     * Boolean and must read the target back from here.
     */
    private var cameraUri: Uri? = null
    /**
     * Position in adapter.data of the file being uploaded. The Next button resets it to 0, and
     * each successful upload advances it by one.
     */
    private var currentIndex: Int = 0

    /**
     * The view model is fetched from the activity's ViewModelProvider, so other fragments of the
     * same activity share it. It is lazy, so the first access must come after the fragment is
     * attached.
     */
    private val viewModel by lazy { createViewModel(this) }

    val binding by lazy { inflateBinding(this) }
    /**
     * Controls whether the Next button is enabled, which happens only while at least one item has
     * a filePath or uri.
     */
    private val uploadEmptyState = SubmitButtonState()
    private val adapter: UploadAdapter = UploadAdapter()
    /**
     * Server paths from successful uploads, in upload order, sent as idDocFilePathList once the
     * last item finishes.
     */
    private var uploadedFilePaths = mutableListOf<CharSequence>()
    /**
     * All three launchers are registered during field initialisation, because the Activity Result
     * API requires registration before the fragment is started.
     */
    private val galleryLauncher = ImagePickerHelper.registerGalleryLauncher(this) { onGalleryResult(this, it) }
    private val cameraLauncher = ImagePickerHelper.registerCameraLauncher(this) { onCameraResult(this, it) }
    private val fileLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onFileChooserResult(this, it) }

    override fun trackLivePageView() {
        super.trackLivePageView()
        //进入埋点
        val buryPointMsg = (activity as? OpenAccoGuideBaseActivity<*>)?.buryPointMsg
        // When the activity is not an OpenAccoGuideBaseActivity, the safe call yields null and the
        // concatenation sends "null-Lvl2-2".
        AnalyticsHelper.logEventWithMap("register_live_page_view", hashMapOf("Page_name" to buryPointMsg + "-Lvl2-2"))
    }

    private fun trackPageView() {
        val openidPageView = org.json.JSONObject()
        openidPageView.put("openidentity_level", "Lv2.ID Authentication")
        SensorsTracker.track2("OpenIdentityPage_View", openidPageView)
    }

    override fun initView() {
        super.initView()
        binding.rvUpload.adapter = adapter
        // Fills the adapter first, so the list shows at least the blank slot before the button's
        // enabled state is computed.
        syncUploadState()

        uploadEmptyState
            .withEnabled(getValidUploadItems().isNotEmpty())
            .bindButton(binding.tvNext)
            .setOnClickAction {
                // A new submit starts over: earlier paths are dropped and the upload restarts at
                // item 0.
                uploadedFilePaths.clear()
                currentIndex = 0
                viewModel.showLiveDataLoading()
                // Only the first item is uploaded here. The uploadPhotoLiveData observer chains
                // the rest.
                viewModel.eachUpload(adapter.data.getOrNull(currentIndex))
                trackUploadButtonClick( "Finish")
            }
    }

    private fun trackUploadButtonClick(buttonName: String) {
        val openidClick = org.json.JSONObject()
        openidClick.put("openidentity_level", "Lv2.ID Authentication")
        openidClick.put("openidentity_step", "ID Photo")
        openidClick.put("button_name", buttonName)
        SensorsTracker.track2("OpenIdentityPage_Click", openidClick)
    }

    override fun initData() {
        super.initData()
        val idList = viewModel.openData?.idFileList
        // A missing saved idType becomes -1, and a missing selected type gives null, so neither
        // can match. For example, a saved type 2 with a selected id "2" restores the list.
        val idtype = viewModel.openData?.idType.orDefault(-1)
        val idcode = viewModel.selectedIDType?.id?.toInt()
        if (idtype == idcode && idList != null) {
            // Restored files are marked isUploaded = true and keep their server filePath, so they
            // count as valid items without a Uri.
            val uploadRequest = ArrayList<UploadRequest>()
            for (i in 0 until idList.size) {
                uploadRequest.add(
                    UploadRequest(
                        filePath = idList[i].filePath,
                        isUploaded = true,
                        fileType = idList[i].fileType
                    )
                )
            }
            if (uploadRequest.isNotEmpty()) {
                // Clears the adapter first, so syncUploadState sees no existing valid items and
                // shows only the restored ones plus a blank slot, with no duplicates.
                adapter.data.clear()
                syncUploadState(additionalItems = uploadRequest)
            }
        }
        // Id 2 is the same value the idTypeLiveData observer labels as passport.
        binding.layoutPassportTip.isVisible = viewModel.selectedIDType?.id?.toInt() == 2


    }

    override fun initListener() {
        super.initListener()

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ivClose -> {
                    // Re-syncing after removal brings back the blank slot when the count drops
                    // below six and disables Next when nothing is left.
                    adapter.removeAt(position)
                    syncUploadState()
                }

                R.id.clUpload -> {
                    val item = adapter.getItem(position)
                    // An item with neither filePath nor uri is the blank add slot. Tapping it
                    // starts the permission request and then the source dialog.
                    if (item.filePath.isNullOrEmpty() && item.uri == null) {
                        if (activity != null) requestCameraPermission()
                        // 如果是第一个
                        if (position == 0) {
                            trackUploadButtonClick("Upload Document")
                        } else {
                            trackUploadButtonClick("Add More")
                        }

                    } else {
                        val fileType = item.fileType
                        // Only image types open a preview. Tapping a pdf, doc or docx item does
                        // nothing.
                        if (fileType == "png" || fileType == "jpg" || fileType == "jpeg" || fileType == "bmp") {
                            // Both branches prefer localPath over filePath. For example, filePath
                            // "a" with an empty localPath gives "a". When both are empty the
                            // result is "", and the preview gets the item's uri instead.
                            val realPath =
                                when {
                                    !item.filePath.isNullOrEmpty() -> {
                                        if (!item.localPath.isNullOrEmpty()) {
                                            item.localPath
                                        } else {
                                            item.filePath
                                        }
                                    }

                                    !item.localPath.isNullOrEmpty() -> {
                                        if (!item.localPath.isNullOrEmpty()) {
                                            item.localPath
                                        } else {
                                            item.filePath
                                        }
                                    }

                                    else -> ""
                                }
                            // The title is numbered from 1, so the item at position 0 shows as
                            // photo 1.
                            openActivity(
                                OpenUoloadPreviewActivity::class.java, bundleOf(
                                    "title" to "${context?.getString(R.string.photo_name)} ${(position + 1)}",
                                    "path" to realPath,
                                    "uri" to item.uri
                                )
                            )
                        }
                    }

                }
            }
        }

        viewModel.environmentStoragePermission.observe(this) {
            if (activity == null) return@observe
            // This signal opens the source dialog directly, without going through
            // requestCameraPermission.
            showBottomDialog()
        }

        viewModel.initUploadPage.observe(this) {
            initData()
        }

        viewModel.destroyUploadPage.observe(this) {

            // Emptying the data before syncing leaves only the blank slot and disables the Next
            // button.
            adapter.data.clear()
            syncUploadState()
            adapter.notifyDataSetChanged()
        }

        viewModel.idTypeLiveData.observe(this) {
            when (it) {
                1 -> {
                    binding.tvIdPhotoTitle.text = getString(R.string.identification_card_photo)
                    binding.ivIdPhotoSample.setImageResource(requireContext().getAttrResId(R.attr.imgIdentificationCard))
                    binding.ivIdPhotoSample.visibility = View.VISIBLE
                }

                2 -> {
                    binding.tvIdPhotoTitle.text = getString(R.string.passport_photo)
                    binding.ivIdPhotoSample.setImageResource(requireContext().getAttrResId(R.attr.imgPassport))
                    binding.ivIdPhotoSample.visibility = View.VISIBLE
                }

                4 -> {
                    binding.tvIdPhotoTitle.text = getString(R.string.drivers_license_photo)
                    binding.ivIdPhotoSample.setImageResource(requireContext().getAttrResId(R.attr.imgDriversLicense))
                    binding.ivIdPhotoSample.visibility = View.VISIBLE
                }

                else -> {
                    binding.tvIdPhotoTitle.text = ""
                    binding.ivIdPhotoSample.visibility = View.INVISIBLE
                }
            }
        }

        viewModel.selectedPhotoLiveData.observe(this) {
            // The emitted item is appended as an extra valid item, subject to the same six-item
            // display rule.
            syncUploadState(it)
        }

        viewModel.uploadPhotoLiveData.observe(this) {
            when (it.resultCode) {
                "V00000" -> {
                    // An empty path is not recorded, so uploadedFilePaths can end up shorter than
                    // the number of uploaded items.
                    val uploadedPath = it.data?.obj?.imgFile.ifNull()
                    if (uploadedPath.isNotEmpty()) {
                        uploadedFilePaths.add(uploadedPath)
                    }
                    // 判断是否上传全部
                    val allUploadedList = getValidUploadItems()
                    // Valid items sit at the front of adapter.data, so their indices match the
                    // filtered list. For example, with 3 valid items, uploads run at 0, 1 and 2,
                    // and success at 2 triggers saveProcess.
                    if (currentIndex != allUploadedList.size - 1) {
                        currentIndex += 1
                        viewModel.eachUpload(adapter.data.getOrNull(currentIndex))
                    } else {

                        // Reads the current value without observing it. A null value falls back to
                        // "" for names and -1 for ids.
                        val getProcessData = viewModel.getProcessLiveData.value

                        // 全部上传成功
                        viewModel.saveProcess(
                            hashMapOf(
                                "apiVersion" to 2,
                                "step" to "5",
                                "openAccountMethod" to 1,
                                "type" to 1,
                                "poiMethod" to 3,
                                "firstName" to getProcessData?.data?.firstName.ifNull(),
                                "middleName" to getProcessData?.data?.middleName.ifNull(),
                                "lastName" to getProcessData?.data?.lastName.ifNull(),
                                "nationalityId" to getProcessData?.data?.nationalityId.orDefault(-1),
                                "countryId" to getProcessData?.data?.countryId.orDefault(-1),
                                "idType" to viewModel.selectedIDType?.id.orDefault(-1),
                                "idNumber" to viewModel.idSerialNum.ifNull(),
                                "idDocFilePathList" to uploadedFilePaths
                            )
                        )
                    }

                }

                else -> {
                    // Any failure stops the chain where it is. Pressing Next again restarts from
                    // item 0 with the collected paths cleared.
                    viewModel.hideLiveDataLoading()
                    ToastUtils.show(it.msgInfo)
                }
            }
        }

        viewModel.saveProcessLiveData2.observe(this) { result ->

            when (result.code) {
                "200" -> {
                    // Wallet entry shows a waiting dialog, whose button posts an event and closes
                    // the activity. Otherwise the user is sent to the result screen.
                    if (viewModel.fromWallet) {
                        // 设置回调监听
                        CenterActionWithIconDialog.Builder(requireActivity())
                            .setLottieIcon(R.raw.lottie_dialog_wait)
                            .setTitle(getString(R.string.id_verification_application_submitted))
                            .setContent(getString(R.string.this_process_may_you_getting_approved))
                            .setSingleButton(true)
                            .setSingleButtonText(getString(R.string.got_it))
                            .setOnSingleButtonListener {
                                EventBus.getDefault().post(DataEvent("html_jump_open_account_back"))
                                activity?.finish()
                            }
                            .build()
                            .showDialog()
                    } else {
                        EventBus.getDefault().post("refresh_open_account_guide")
                        activity?.let { mActivity ->
                            SensorsTracker.onLogin(result.data?.emailEventID)
                            // The result activity is started before this activity finishes, so the
                            // guide is replaced rather than returned to.
                            openActivity(
                                OpenAccountLvResultActivity::class.java,
                                bundleOf(
                                    "num_step_open_account" to "2"
                                )
                            )
                            mActivity.finish()
                        }
                    }
                }

                else -> {
                    //提示错误信息
                    ToastUtils.show(result.msg)
                }
            }
        }

    }

    /**
     * An item counts as valid when it has a server filePath or a picked uri, which excludes the
     * blank add slot.
     */
    private fun getValidUploadItems(): List<UploadRequest> {
        return adapter.data.filter { item ->
            (!item.filePath.isNullOrEmpty()) || item.uri != null
        }
    }

    /**
     * Rebuilds the whole list from the current valid items plus any additions. For example, 5
     * valid items plus 1 new one gives 6, which shows the limit text and drops the blank slot,
     * while 4 items get a trailing blank slot. Restored items are not capped, so more than six can
     * be displayed.
     */
    private fun syncUploadState(
        additionalItem: UploadRequest? = null,
        additionalItems: ArrayList<UploadRequest>? = null
    ) {
        val validItems = getValidUploadItems().toMutableList()
        additionalItem?.let { validItems.add(it) }
        additionalItems?.takeIf { it.isNotEmpty() }?.let { validItems.addAll(it) }
        binding.tvUploadLimit.isVisible = validItems.size >= 6
        val displayItems = ArrayList<UploadRequest>()
        displayItems.addAll(validItems)
        if (validItems.size < 6) {
            displayItems.add(UploadRequest())
        }
        adapter.setList(displayItems)
        uploadEmptyState.setEnabled(validItems.isNotEmpty())
    }

    private fun showBottomDialog() {
        // The item order sets the indices used in onBottomDialogItemSelected: 0 camera, 1 gallery,
        // 2 file. Index 1 starts selected.
        BottomSelectListDialog.Builder(requireActivity())
            .setTitle5(getString(R.string.add_picture_from))
            .setItems(
                arrayListOf(
                    getString(R.string.camera),
                    getString(R.string.photo_library),
                    getString(R.string.file)
                )
            )
            .setSelectIndex2(1)
            .setClickListener { selectType ->
                onBottomDialogItemSelected(this, selectType)
            }
            .build()
            .showDialog()
    }


    private fun requestCameraPermission() {
        // Storage and camera permissions are requested in one call, and the callback receives a
        // single granted flag.
        PermissionCallbacks.requestPermissions(
            requireActivity(),
            *StorageConfig.storagePermissions(), Manifest.permission.CAMERA
        ) { isGranted ->
            if (isGranted) {
                showBottomDialog()
            } else {
                ToastUtils.show(context?.getString(R.string.please_give_us_settings))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns the root of the lazily created binding, which is inflated from the fragment's
        // own layoutInflater rather than the passed inflater.
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        trackPageView()
    }

    private fun launchPickerByType(selectType: Int) {
        when (selectType) {
            0 -> openCamera()
            1 -> openGallery()
            else -> openFilePicker()
        }
    }

    fun openFilePicker() {
        // The intent accepts any openable document. The allowed types are only checked afterwards,
        // in handleSelectedUri.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        try {
            // Launch failures, such as an ActivityNotFoundException when no app handles the
            // intent, are only printed.
            fileLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openCamera() {
        val uri = ImagePickerHelper.createImageUri(this)
        // The Uri is stored before launching, so onCameraResult can find the captured file.
        cameraUri = uri
        cameraLauncher.launch(uri)
    }

    private fun openGallery() {
        ImagePickerHelper.launchGallery(galleryLauncher)
    }


    private fun handleSelectedUri(uri: Uri) {
        // Validation runs in order: readable type, allowed type, then size. Only a file that
        // passes all three is appended to the list.
        val fileTypeList = arrayOf("png", "jpg", "jpeg", "bmp", "pdf", "doc", "docx")
        var fileType: String
        var isVerFy = false
        try {
            val fileUtils = FileUtils2

            //判断选中文件的格式
            fileType = fileUtils.getFileType(uri)
            Logger8.logD("fileType: $fileType")
            isVerFy = fileTypeList.contains(fileType)
        } catch (e: IOException) {
            e.printStackTrace()

            CenterActionDialog.Builder(requireActivity())
                .setTitle(getString(R.string.upload_failed))
                .setContent(getString(R.string.unfortunately_the_files_again))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .build()
                .showDialog()
            // When reading the type fails, only the failure dialog shows and the method returns.
            return
        }
        if(!isVerFy) {
            //文件类型限制
            CenterActionDialog.Builder(requireActivity())
                .setTitle(getString(R.string.file_type_restriction))
                .setContent(getString(R.string.please_choose_a_format))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .build()
                .showDialog()

            return
        }

        //判断文件的大小
        val fileSize = FileUtils2.getFileSize(uri)
        // The limit is 15 * 1024 * 1024 = 15,728,640 bytes, so a 16,000,000-byte file is rejected.
        if (fileSize > 15 * 1024 * 1024) {
            //文件大小限制
            CenterActionDialog.Builder(requireActivity())
                .setTitle(getString(R.string.file_size_restriction))
                .setContent(getString(R.string.the_selected_file_exceeds))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok).ifNull())
                .build()
                .showDialog()

            return
        }

        // The new item carries only the uri and type. It gains a server path only through the
        // later upload.
        syncUploadState(
            additionalItem = UploadRequest(
                uri = uri,
                fileType = fileType
            )
        )
    }


    private fun onFileChooserResult(main: OpenLv2UploadFragmentMain, result: ActivityResult) {
        // A cancelled picker or a result without a data Uri is ignored silently.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val finalUri = data?.data
            if (finalUri != null) {
                main.handleSelectedUri(finalUri)
            }
        }
    }

    private fun onCameraResult(
        main: OpenLv2UploadFragmentMain,
        isSuccess: Boolean
    ) {
        // A failed or cancelled capture leaves cameraUri set but unused.
        if (isSuccess) {
            val capturedUri = main.cameraUri
            if (capturedUri != null) {
                main.handleSelectedUri(capturedUri)
            }
        }
    }

    private fun onGalleryResult(main: OpenLv2UploadFragmentMain, it: Uri) {
        // The gallery contract returns the Uri directly, so no stored state is needed.
        main.handleSelectedUri(it)
    }

    companion object {
        fun newInstance(): OpenLv2UploadFragment {
            return OpenLv2UploadFragment()
        }

        private fun inflateBinding(fragment: OpenLv2UploadFragmentMain): OpenLv2UploadBinding {
            return OpenLv2UploadBinding.inflate(fragment.layoutInflater)
        }

        private fun createViewModel(fragment: OpenLv2UploadFragmentMain): OpenLv2ViewModel {
            // Scoping to the activity lets this fragment share upload and process state with the
            // rest of the account-opening flow.
            return ViewModelProvider(fragment.requireActivity()).get(OpenLv2ViewModel::class.java)
        }

        // Only the three listed picker options are handled
        private fun onBottomDialogItemSelected(
            fragment: OpenLv2UploadFragmentMain,
            selectType: Int
        ) {
            when (selectType) {
                0 -> fragment.launchPickerByType(0)
                1 -> fragment.launchPickerByType(1)
                2 -> fragment.launchPickerByType(2)
            }
        }
    }


}
