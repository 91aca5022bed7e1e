/*
 * Runs a proof-of-address upload step. The user fills up to six slots from the camera, the gallery
 * or a document picker, and syncUploadState rebuilds imageAdapter after each change. Tapping the
 * submit button uploads the filled items one by one through the activity-scoped OpenLv3ViewModel
 * and collects the returned server paths in poaFilePaths. After the last upload it saves the
 * process, and a "200" save result posts an EventBus refresh, opens the result screen and finishes
 * the host activity. The view model's LiveData feeds this fragment's handlers for type changes,
 * page init and reset, upload results and save results. Files saved earlier are restored in
 * initData when the stored type matches the selected type.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv3

import com.chad.library.adapter.base.BaseQuickAdapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFragment
import cn.com.torrovo.common.view.system.LinkSpanTextView
import cn.com.torrovo.data.account.SaveProcessData
import cn.com.torrovo.data.account.UploadImageBean
import cn.com.torrovo.page.user.openAccoGuide.OpenAccoGuideBaseActivity
import cn.com.torrovo.page.user.openAccoGuide.lv2.OpenUoloadPreviewActivity
import cn.com.torrovo.page.user.openAccoGuide.lv3.vm.OpenLv3ViewModel
import cn.com.torrovo.page.user.openAccoGuide.result.OpenAccountLvResultActivity
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.ContextColorUtils
import unnamed.FileUtils2
import unnamed.UploadAdapter
import unnamed.ImagePickerHelper
import unnamed.OpenLv3PoaUploadBinding
import unnamed.PermissionCallbacks
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.StorageConfig
import unnamed.SubmitButtonState
import unnamed.UploadRequest
import unnamed.ifNull
import unnamed.orDefault

/**
 * Holds the slot list, the picker launchers and the upload progress for one page instance;
 * createFragment returns a new OpenLv3POAUploadFragment.
 */
open class OpenLv3POAUploadFragmentMain : BaseFragment() {
    companion object {
        fun createFragment(): OpenLv3POAUploadFragment {
            return OpenLv3POAUploadFragment()
        }
    }

    /**
     * Index into imageAdapter.data of the item now uploading; onFinishClicked resets it to 0 and
     * onUploadImageResult advances it after each successful response.
     */
    private var currentUploadIndex = 0

    /**
     * Inflated lazily on the first getBinding call, which onCreateView makes; the JvmName keeps
     * the generated property getter from clashing on the JVM with the explicit getBinding().
     */
    @get:JvmName("bindingValue")
    private val binding: OpenLv3PoaUploadBinding by lazy { inflateBinding() }
    /**
     * Drives tvNext; syncUploadState keeps it enabled only while at least one slot holds a file.
     */
    private var submitButtonState = SubmitButtonState()
    /**
     * Same JvmName reason as binding; createViewModel scopes it to the host activity, so its state
     * is shared with other screens of that activity.
     */
    @get:JvmName("viewModelValue")
    private val viewModel: OpenLv3ViewModel by lazy { createViewModel() }
    /**
     * Holds UploadRequest items; while fewer than six files are present, the last item is an empty
     * placeholder slot.
     */
    private val imageAdapter = UploadAdapter()
    /**
     * Remembered because the camera callback only reports success, so onCameraResult needs this
     * uri to validate the captured file.
     */
    private var cameraUri: Uri? = null
    /**
     * Server paths from each successful upload, in upload order, sent as poaDocFilePathList on
     * save; cleared on each finish click.
     */
    private var poaFilePaths = ArrayList<CharSequence>()

    private val galleryLauncher = ImagePickerHelper.registerGalleryLauncher(this) { uri ->
        onGalleryResult(uri)
    }

    private val cameraLauncher = ImagePickerHelper.registerCameraLauncher(this) { success ->
        onCameraResult(success)
    }

    /**
     * registerForActivityResult has to run before the fragment is started; as a property
     * initializer it runs at construction. Results go to onDocumentPicked.
     */
    private val documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onDocumentPicked(result)
    }

    fun getBinding(): OpenLv3PoaUploadBinding {
        return binding
    }

    /**
     * Observers use the fragment itself as lifecycle owner; every handler below is reached only
     * through these registrations.
     */
    override fun observeLiveData() {
        super.observeLiveData()
        imageAdapter.setOnItemChildClickListener { bv, view, position -> onItemChildClick(bv, view, position) }
        viewModel.environmentStoragePermission.observe(this) { onStoragePermissionChanged(it) }
        viewModel.initUploadPage.observe(this) { onInitUploadPage(it) }
        viewModel.destroyUploadPage.observe(this) { onDestroyUploadPage(it) }
        viewModel.poaTypeLiveData.observe(this) { onPoaTypeChanged(it) }
        viewModel.selectedPhotoLiveData.observe(this) { onPhotoSelected(it) }
        viewModel.uploadPhotoLiveData.observe(this) { onUploadImageResult(it) }
        viewModel.saveProcessLiveData2.observe(this) { onSaveProcessResult(it) }
    }

    /**
     * The page name is the host's buryPointMsg plus "-Lvl3-2"; if the host is not an
     * OpenAccoGuideBaseActivity, the safe call gives null and Kotlin's string concatenation
     * produces "null-Lvl3-2".
     */
    override fun trackLivePageView() {
        super.trackLivePageView()
        val openAccoGuideBaseActivity =
            activity as? OpenAccoGuideBaseActivity<*>
        AnalyticsHelper
            .logEventWithMap(
                "register_live_page_view",
                hashMapOf(
                    "Page_name" to openAccoGuideBaseActivity?.buryPointMsg + "-Lvl3-2"
                )
            )
    }

    /**
     * Restores saved files only when the selected POA type has a non-null id equal to
     * openData.poaType (which defaults to -1 when absent); each saved file becomes an
     * UploadRequest with its server filePath, marked isUploaded.
     */
    override fun initData() {
        super.initData()
        val poaFileList = viewModel.openData?.poaFileList
        val savedProcess = viewModel.openData
        val poaType = savedProcess?.poaType.orDefault(-1)
        viewModel.selectedPOAType?.let { poaTypeInfo ->
            val id = poaTypeInfo.id
            if (id != null && poaType == id) {
                if (poaFileList != null) {
                    val savedFiles = ArrayList<UploadRequest>()
                    poaFileList.forEach { uploadFileInfo ->
                        val item = UploadRequest(
                            filePath = uploadFileInfo.filePath,
                            isUploaded = true,
                            fileType = uploadFileInfo.fileType
                        )
                        savedFiles.add(item)
                    }
                    if (savedFiles.isNotEmpty()) {
                        // Clearing first makes getFilledItems return nothing inside
                        // syncUploadState, so the restored list replaces the current slots instead
                        // of being appended to them.
                        imageAdapter.data.clear()
                        syncUploadState(list = savedFiles)
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        // EventBus throws if an object registers twice, so the check guards repeated initView
        // calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        getBinding()
            .rvUploadList
            .setAdapter(imageAdapter)
        getBinding()
            .tvDocumentIssued
            .setText(
                getString(
                    R.string.document_issued_within_x,
                    getString(R.string._6_months)
                )
            )
        // Colours the "6 months" part of the text set just above; onClick is null, so it is
        // styling only.
        LinkSpanTextView.set(
            getBinding()
                .tvDocumentIssued,
            getString(R.string._6_months),
            requireContext().getColor(R.color.c00c79c),
            onClick = null
        )
        // With no arguments this keeps the filled items and adds one placeholder; on a fresh page
        // that is a single empty slot.
        syncUploadState()
        // Sets the initial enabled state from the same filled-item rule; a tap calls
        // onFinishClicked.
        submitButtonState
            .withEnabled(getFilledItems().isNotEmpty())
            .bindButton(getBinding().tvNext)
            .setOnClickAction(::onFinishClicked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView so events stop once the view is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        trackPageView()
    }

    /**
     * Storage permissions and CAMERA are requested together before the source dialog appears,
     * whichever source the user then picks.
     */
    private fun requestCameraPermission() {
        PermissionCallbacks.request(
            requireActivity(),
            arrayOf(
                *StorageConfig.getPermissions(),
                android.Manifest.permission.CAMERA
            )
        ) { granted ->
            onCameraPermissionResult(granted)
        }
    }

    /**
     * On denial no dialog opens; only the settings hint toast shows.
     */
    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            showBottomDialog()
        } else {
            ToastUtils.show(
                getContext()?.getString(
                    cn.com.torrovo.R.string.please_give_us_settings
                )
            )
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    fun onMsgEvent(
        tag: String
    ) {
    }

    /**
     * An item counts as filled when it has a non-empty filePath (restored from the server) or a
     * uri (picked locally); the trailing placeholder has neither. The cast expects every adapter
     * item to be an UploadRequest.
     */
    private fun getFilledItems(): List<UploadRequest> {
        val list = ArrayList<UploadRequest>()
        this.imageAdapter.data.forEach { item ->
            val imageBean = item as UploadRequest
            val path = imageBean.filePath
            if (path?.length?.let { it > 0 } == true || imageBean.uri != null) {
                list.add(imageBean)
            }
        }
        return list
    }

    private fun getViewModel(): OpenLv3ViewModel {
        return viewModel
    }

    /**
     * Any emission opens the source dialog while an activity is attached; the value itself is not
     * read.
     */
    private fun onStoragePermissionChanged(allow: Boolean?) {
        if (this.getActivity() != null) {
            showBottomDialog()
        }
    }

    /**
     * Re-runs the saved-file restore whenever the view model signals it.
     */
    private fun onInitUploadPage(open: Boolean?) {
        initData()
    }

    /**
     * Drops every item; syncUploadState then leaves only the placeholder and disables submit.
     */
    private fun onDestroyUploadPage(open: Boolean?) {
        this.imageAdapter.data.clear()
        syncUploadState()
        this.imageAdapter.notifyDataSetChanged()
    }

    /**
     * Codes map 1 to utility bills, 2 to bank statement and 3 to letter. For example, 2 passes the
     * first check, fails the second and shows the bank statement. Null or any other code clears
     * the label and hides the icon with INVISIBLE, so its space stays.
     */
    private fun onPoaTypeChanged(position: Int?) {
        if (position == null || position != 1) {
            if (position == null || position != 2) {
                if (position == null || position != 3) {
                    getBinding().tvPoaType.setText("")
                    getBinding().ivPoaType.setVisibility(View.INVISIBLE)
                    return
                }
                getBinding().tvPoaType.setText(getContext()?.getString(cn.com.torrovo.R.string.letter_photo))
                this.getBinding().ivPoaType.setImageResource(
                    ContextColorUtils.getAttrResId(
                        requireContext(),
                        cn.com.torrovo.R.attr.imgLetter
                    )
                )
                getBinding().ivPoaType.setVisibility(View.VISIBLE)
                return
            }
            getBinding().tvPoaType.setText(getContext()?.getString(cn.com.torrovo.R.string.bank_statement_photo))
            this.getBinding().ivPoaType.setImageResource(
                ContextColorUtils.getAttrResId(
                    requireContext(),
                    cn.com.torrovo.R.attr.imgBankStatement
                )
            )
            getBinding().ivPoaType.setVisibility(View.VISIBLE)
            return
        }
        getBinding().tvPoaType.setText(getContext()?.getString(cn.com.torrovo.R.string.utility_bills_photo))
        this.getBinding().ivPoaType.setImageResource(
            ContextColorUtils.getAttrResId(
                requireContext(),
                cn.com.torrovo.R.attr.imgUtilityBills
            )
        )
        getBinding().ivPoaType.setVisibility(View.VISIBLE)
    }

    private fun onPhotoSelected(selectedPhoto: UploadRequest?) {
        syncUploadState(imageBean = selectedPhoto)
    }

    private fun onUploadImageResult(data: UploadImageBean) {
        // Only the result code "V00000" continues the chain; any other code hides the loading,
        // shows the message and stops, leaving currentUploadIndex where it is.
        if ("V00000" == data.resultCode) {
            val imgFile = data.data?.obj?.imgFile
            // Only a non-empty returned path is recorded; a success without a path still moves the
            // chain on.
            val nonNullUploadPath = imgFile.ifNull()
            if (nonNullUploadPath.length > 0) {
                poaFilePaths.add(nonNullUploadPath)
            }
            // Uploads run one at a time: each successful response starts the next, and the last
            // one saves the process. With 3 filled items, uploads go at indexes 0, 1 and 2, and
            // when index 2 returns, uploadSuccess is 2 and the save runs. The index is taken into
            // imageAdapter.data, and newList always keeps the filled items ahead of the empty slot.
            val uploadSuccess = getFilledItems().size - 1
            if (currentUploadIndex != uploadSuccess) {
                currentUploadIndex++
                getViewModel()
                    .eachUpload(
                        imageAdapter.data
                            .getOrNull(currentUploadIndex)
                    )
            } else {
                // Save body: step "5", the address and city typed into the view model, the
                // selected POA type id (-1 when absent), and the country from the last getProcess
                // result (-1 when missing).
                val data = getViewModel().getProcessLiveData.value?.data
                getViewModel()
                    .saveProcess(
                        hashMapOf(
                            "apiVersion" to 2,
                            "step" to "5",
                            "openAccountMethod" to 1,
                            "type" to 2,
                            "countryId" to data?.countryId.orDefault(-1),
                            "suburb" to getViewModel().inputCityResidence.ifNull(),
                            "address" to getViewModel().inputAddress.ifNull(),
                            "poaType" to getViewModel().selectedPOAType?.id.orDefault(-1),
                            "poaDocFilePathList" to poaFilePaths
                        )
                    )
            }
        } else {
            getViewModel().hideLiveDataLoading()
            ToastUtils.show(data.msgInfo)
        }
    }

    /**
     * On "200", other subscribers get a refresh event. With a live activity it then tracks
     * emailEventID, opens the result screen with step "3" and finishes the host. Any other code
     * shows msg only.
     */
    private fun onSaveProcessResult(it: SaveProcessData) {
        if ("200" == it.code) {
            EventBus.getDefault().post("refresh_open_account_guide")
            val activity = activity
            activity?.let { safeActivity ->
                SensorsTracker
                    .onLogin(
                        it.data?.emailEventID
                    )
                openActivity(
                    OpenAccountLvResultActivity::class.java,
                    bundleOf(
                        "num_step_open_account" to "3"
                    )
                )
                safeActivity.finish()
            }
        } else {
            ToastUtils.show(it.msg)
        }
    }

    private fun onItemChildClick(bv: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val viewId = view.id
        // Removing rebuilds the list, so with six files and no slot, closing one leaves five files
        // plus a new empty slot and hides tvUploadLimit.
        if (viewId == cn.com.torrovo.R.id.ivClose) {
            this.imageAdapter.removeAt(position)
            syncUploadState()
            return
        }
        if (viewId == cn.com.torrovo.R.id.clUpload) {
            val getItem = imageAdapter.getItem(position) as UploadRequest
            val path = getItem.filePath
            // Empty slot: pick a new file instead of previewing
            if ((path?.length == 0 || getItem.filePath == null) && getItem.uri == null) {
                if (this.getActivity() != null) {
                    requestCameraPermission()
                }
                // The permission request runs first; the analytics label is "Upload Document" for
                // the first slot and "Add More" for later ones.
                if (position == 0) {
                    trackButtonClick("Upload Document")
                    return
                } else {
                    trackButtonClick("Add More")
                    return
                }
            }
            // Only image types open a preview; tapping a pdf, doc or docx item does nothing.
            if (getItem.fileType != "png" && getItem.fileType != "jpg" && getItem.fileType != "jpeg" && getItem.fileType != "bmp") {
                return
            }
            // The preview path prefers a non-empty localPath, then filePath, then ""; a restored
            // item with only filePath previews that path. The title numbers slots from 1.
            val pathStr = getItem.filePath ?: ""
            val showPath: String? =
                if (pathStr.length > 0) {
                    if (!getItem.localPath.isNullOrEmpty()) {
                        getItem.localPath
                    } else {
                        getItem.filePath
                    }
                } else if (!getItem.localPath.isNullOrEmpty()) {
                    getItem.localPath
                } else {
                    ""
                }
            openActivity(
                OpenUoloadPreviewActivity::class.java,
                bundleOf(
                    "title" to getContext()?.getString(cn.com.torrovo.R.string.photo_name) + " " + (position + 1),
                    "path" to showPath,
                    "uri" to getItem.uri
                )
            )
        }
    }

    private fun onFinishClicked() {
        // Clearing earlier paths and the index lets a retry after a failed upload start over at
        // item 0 without duplicate paths.
        this.poaFilePaths.clear()
        currentUploadIndex = 0
        // The loading shown here is hidden in onUploadImageResult when an upload fails.
        getViewModel().showLiveDataLoading()
        val eachUploadPhoto = getViewModel()
        eachUploadPhoto.eachUpload(imageAdapter.data.getOrNull(currentUploadIndex))
        trackButtonClick("Finish")
    }

    private fun onDocumentPicked(result: ActivityResult) {
        // A cancelled pick or a result without a data uri is ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val uri = data?.data
            if (uri != null) {
                validateAndAddFile(uri)
            }
        }
    }

    private fun openSelectedSource(selectType: Int) {
        // 0 is camera, 1 is gallery and any other value is the document picker;
        // onBottomDialogSelected only passes 0 to 2.
        when (selectType) {
            0 -> takeCameraPhoto()
            1 -> openGalleryPicker()
            else -> openDocumentPicker()
        }
    }

    private fun takeCameraPhoto() {
        // The uri is stored before launch so the result callback can use it.
        val uri = ImagePickerHelper.createImageUri(this)
        cameraUri = uri
        cameraLauncher.launch(uri)
    }

    private fun openDocumentPicker() {
        // Accepts any MIME type among openable documents; the format limit is checked afterward in
        // validateAndAddFile. A launch failure, such as no app handling the intent, is only
        // logged.
        val fdIntent = Intent("android.intent.action.OPEN_DOCUMENT").apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        try {
            documentLauncher.launch(fdIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openGalleryPicker() {
        ImagePickerHelper.launchGallery(galleryLauncher)
    }

    private fun onCameraResult(success: Boolean) {
        if (success) {
            cameraUri?.let { uri ->
                validateAndAddFile(uri)
            }
        }
    }

    private fun onGalleryResult(uri: Uri) {
        validateAndAddFile(uri)
    }

    /**
     * Checks run in order: read the extension (an IOException shows the upload-failed dialog),
     * then the format allow-list, then the size limit. Only a file that passes all three is
     * appended after the existing filled items.
     */
    private fun validateAndAddFile(uri: Uri) {
        var fileSuffix = ""
        val allowedFormats = arrayOf("png", "jpg", "jpeg", "bmp", "pdf", "doc", "docx")
        var isValid = false

        try {
            fileSuffix = FileUtils2.getFileExtension(uri)
            if (fileSuffix in allowedFormats) {
                isValid = true
            }
        } catch (e: IOException) {
            e.printStackTrace()
            CenterActionDialog
                .Builder(requireActivity())
                .setTitle(getString(R.string.upload_failed))
                .setContent(getString(R.string.unfortunately_the_files_again))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .build()
                .showDialog()
            return
        }

        if (!isValid) {
            CenterActionDialog
                .Builder(requireActivity())
                .setTitle(getString(R.string.file_type_restriction))
                .setContent(getString(R.string.please_choose_a_format))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok).ifNull())
                .build()
                .showDialog()
            return
        }

        // Files larger than 15 MB are rejected
        if (FileUtils2.getFileSize(uri) > 15728640L) {
            CenterActionDialog
                .Builder(requireActivity())
                .setTitle(getString(R.string.file_size_restriction))
                .setContent(getString(R.string.the_selected_file_exceeds))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok).ifNull())
                .build()
                .showDialog()
            return
        }

        // The stored fileType later decides whether tapping the item opens a preview.
        syncUploadState(imageBean = UploadRequest(uri = uri, fileType = fileSuffix))
    }

    /**
     * Sends fixed level and step properties plus the button name; trackPageView sends only the
     * level.
     */
    private fun trackButtonClick(buttonName: String) {
        val eventProperties = JSONObject()
        eventProperties.put(
            "openidentity_level",
            "Lv3.POA Authentication"
        )
        eventProperties.put(
            "openidentity_step",
            "POA Photo"
        )
        eventProperties.put("button_name", buttonName)
        SensorsTracker
            .track2(
                "OpenIdentityPage_Click",
                eventProperties
            )
    }

    private fun trackPageView() {
        val eventProperties = JSONObject()
        eventProperties.put(
            "openidentity_level",
            "Lv3.POA Authentication"
        )
        SensorsTracker
            .track2(
                "OpenIdentityPage_View",
                eventProperties
            )
    }

    /**
     * Rows follow the order built in showBottomDialog (camera, photo library, file); other
     * positions are ignored.
     */
    private fun onBottomDialogSelected(position: Int) {
        when (position) {
            0 -> openSelectedSource(0)
            1 -> openSelectedSource(1)
            2 -> openSelectedSource(2)
        }
    }

    /**
     * Merge order is current filled items, then imageBean, then list, so new picks land after
     * existing ones. For example, five files plus a new pick make six: tvUploadLimit shows, no
     * placeholder is added, and submit stays enabled.
     */
    private fun syncUploadState(
        imageBean: UploadRequest? = null,
        list: ArrayList<UploadRequest>? = null
    ) {
        val mergedList = ArrayList<UploadRequest>()
        mergedList.addAll(getFilledItems())
        imageBean?.let { mergedList.add(it) }
        if (list != null && list.isNotEmpty()) {
            mergedList.addAll(list)
        }
        getBinding()
            .tvUploadLimit
            .setVisibility(if (mergedList.size >= 6) View.VISIBLE else View.GONE)
        // An empty slot is appended while fewer than 6 files are selected
        val newList = ArrayList<UploadRequest>().apply {
            addAll(mergedList)
            if (mergedList.size < 6) {
                add(UploadRequest())
            }
        }
        this.imageAdapter.setList(newList)
        submitButtonState.setEnabled(mergedList.isNotEmpty())
    }

    private fun createViewModel(): OpenLv3ViewModel {
        // Uses the activity as owner, so this fragment shares its view model with other screens of
        // that activity.
        return ViewModelProvider(requireActivity())
            .get(OpenLv3ViewModel::class.java)
    }

    private fun showBottomDialog() {
        // Item order must match the positions handled in onBottomDialogSelected.
        val items = arrayListOf(getString(R.string.camera).ifNull(), getString(R.string.photo_library).ifNull(), getString(R.string.file))
        BottomSelectListDialog
            .Builder(requireActivity())
            .setTitle5(getString(R.string.add_picture_from))
            .setItems(items)
            .setItemType(1)
            .setClickListener { position -> onBottomDialogSelected(position) }
            .build()
            .showDialog()
    }

    private fun inflateBinding(): OpenLv3PoaUploadBinding {
        // Inflates with the fragment's own layoutInflater, so onCreateView ignores the inflater
        // and container it receives.
        return OpenLv3PoaUploadBinding.inflate(
            layoutInflater
        )
    }
}
