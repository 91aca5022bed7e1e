/*
 * Lets a WebView page upload an image or document. Once storage and camera permissions are
 * granted, a bottom sheet offers the camera, the gallery or a file picker. Each returned URI is
 * checked for type and size and then handed to OpenLv2ViewModel for upload. The result comes back
 * through the view model's LiveData, and on success the server's file paths and the pending
 * request's fileId are sent as JSON to the page's retrieveUploadData function. pendingUpload links
 * a request to its response, and setWebView must be called before results can reach the page.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.common.base.mvvm.BaseDataBindingActivity
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.data.account.UploadImageBean
import cn.com.torrovo.page.user.openAccoGuide.lv2.UploadInfo
import cn.com.torrovo.page.user.openAccoGuide.lv2.vm.OpenLv2ViewModel
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.io.IOException

/**
 * Must be constructed while the activity is being created, because the three result launchers are
 * registered in property initializers and AndroidX only allows registration before the activity is
 * started.
 */
class FileUploadHelper(private val activity: AppCompatActivity) {

    private var webView: WebView? = null
    /**
     * Set just before an upload starts and cleared on a failed response or a delivered success;
     * its fileId is copied into the data sent to the page.
     */
    private var pendingUpload: UploadRequest? = null
    /**
     * Remembered before the camera launches because the camera callback receives only a success
     * flag, not the URI.
     */
    private var cameraUri: Uri? = null
    /**
     * Stays null until the first granted permission request creates it.
     */
    private var viewModel: OpenLv2ViewModel? = null

    private val galleryLauncher = ImagePickerHelper.registerGalleryLauncher(activity) { uri ->
        uploadFile(uri)
    }

    private val cameraLauncher = ImagePickerHelper.registerCameraLauncher(activity) { success ->
        if (success && cameraUri != null) uploadFile(cameraUri!!)
    }
    
    /**
     * Only RESULT_OK results that carry a URI are uploaded; a cancel or a missing URI does
     * nothing.
     */
    private val filePickerLauncher =
        activity.registerForActivityResult(ComputeResultContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uploadFile(it) }
            }
        }
    
    fun setWebView(webView: WebView) {
        this.webView = webView
    }
    
    fun requestCameraPermission() {
        // The storage permissions from StorageConfig and CAMERA are requested together, so the
        // picker opens only when all of them are granted, and a denial shows nothing.
        val permissions2 = arrayOf(
            *StorageConfig.getPermissions(),
            Manifest.permission.CAMERA
        )
        PermissionCallbacks.request(activity, permissions2) { isAllGranted ->
            onCameraPermissionResult(isAllGranted)
        }
    }

    private fun onCameraPermissionResult(isAllGranted: Boolean) {
        if (isAllGranted) {
            // The null check creates the view model and its observer only once, so repeated
            // permission requests don't add LiveData observers that would each handle the same
            // response.
            if (viewModel == null) {
                viewModel = ViewModelProvider(activity).get(OpenLv2ViewModel::class.java)
                observeViewModel(activity)
            }
            BottomSelectListDialog.Builder(activity)
                .setTitle5(activity.getString(R.string.add_picture_from))
                .setItems(
                    listOf(
                        activity.getString(R.string.camera),
                        activity.getString(R.string.photo_library),
                        activity.getString(R.string.file),
                    )
                )
                .setItemType(1)
                .setClickListener { index -> onPickerOptionSelected(index) }
                .build().showDialog()
        }
    }

    /**
     * Indices outside 0 to 2 are ignored.
     */
    private fun onPickerOptionSelected(index: Int) {
        // 0=Camera, 1=Photo Library, 2=File
        when (index) {
            0 -> selectSource(0)
            1 -> selectSource(1)
            2 -> selectSource(2)
        }
    }

    private fun selectSource(pickIndex: Int) {
        when (pickIndex) {
            0 -> {
                val uri = ImagePickerHelper.createImageUri(activity)
                cameraUri = uri
                cameraLauncher.launch(uri)
            }
            1 -> ImagePickerHelper.launchGallery(galleryLauncher)
            else -> {
                // The picker accepts any MIME type; the allowed extensions are enforced afterwards
                // in uploadFile.
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    type = "*/*"
                    addCategory(Intent.CATEGORY_OPENABLE)
                }
                // A launch failure, such as no activity handling the intent, is only logged.
                try {
                    filePickerLauncher.launch(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    
    private fun observeViewModel(activity: FragmentActivity) {
        // LiveData.observe must be called on the main thread, hence the hop through runOnUiThread.
        activity.runOnUiThread {
            observeUploadResult(activity)
        }
    }
    
    private fun observeUploadResult(activity: FragmentActivity) {
        viewModel?.uploadPhotoLiveData?.observe(activity) { bean ->
            handleUploadResponse(activity, bean)
        }
    }

    private fun handleUploadResponse(activity: FragmentActivity, bean: UploadImageBean) {
        // Hides whichever loading dialog matches the activity's base class, mirroring startUpload;
        // other activities have none to hide.
        if (activity is BaseActivity) {
            activity.hideNetDialog()
        } else if (activity is BaseDataBindingActivity<*>) {
            activity.hideLoadDialog()
        } else if (activity is BaseMvvmBindingActivity<*>) {
            activity.hideLoadDialog()
        }
        // Only resultCode V00000 counts as success; any other code clears the pending request and
        // toasts the server's msgInfo.
        if (bean.resultCode == "V00000") {
            val obj = bean.data?.obj
            // A success with an empty imgFile sends nothing to the page and leaves pendingUpload
            // set.
            if ((obj?.imgFile.ifNull().isNotEmpty())) {
                val uploadInfo = UploadInfo(
                    obj?.imgFile.ifNull(),
                    obj?.imgFileoos.ifNull(),
                    pendingUpload?.fileId.ifNull()
                )
                // The JSON object is placed directly as the JavaScript argument, so the page
                // receives an object literal rather than a quoted string.
                val resultParam = GsonUtil.toJson(uploadInfo)
                webView?.let {
                    val javascript =
                        "javascript:retrieveUploadData($resultParam)"
                    JSHookAop.loadUrl(it, javascript)
                    it.loadUrl(javascript)
                }
                pendingUpload = null
            }
        } else {
            pendingUpload = null
            bean.msgInfo.toast()
        }
    }
    
    /**
     * Checks the extension first and then the size; each failure shows its own dialog and stops
     * before any upload.
     */
    private fun uploadFile(uri: Uri) {
        var fileType = ""
        var imgTypeOK=false
        val imgType ="png,jpg,jpeg,bmp,pdf,doc,docx"
        try {  fileType = FileUtils2.getFileType(uri)
            // Matching is exact and case-sensitive against each list entry, so pdf passes, gif
            // fails, and upper-case JPG passes only if getFileType returns it in lower case.
            imgType.split(",").forEach { item ->
                if (fileType == item) {
                    imgTypeOK = true
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // An IOException while reading the type is reported as a failed upload rather than as
            // a type restriction.
            CenterActionDialog.Builder(activity)
                .setTitle(activity.getString(R.string.upload_failed))
                .setContent(activity.getString(R.string.unfortunately_the_files_again))
                .setCancelable(true)
                .setEndText(activity.getString(R.string.ok))
                .build().showDialog()
            return
        }
        if (!imgTypeOK) {
            CenterActionDialog.Builder(activity)
                .setTitle(activity.getString(R.string.file_type_restriction))
                .setContent(activity.getString(R.string.please_choose_a_format))
                .setCancelable(true)
                .setEndText(activity.getString(R.string.ok))
                .build().showDialog()
            return
        }

        // The limit is 1024 × 1024 × 15 = 15,728,640 bytes; a file of exactly that size is still
        // accepted because the test is strictly greater.
        if (FileUtils2.getFileSize(uri) > 1024L * 1024 * 15) {
            CenterActionDialog.Builder(activity)
                .setTitle(activity.getString(R.string.file_size_restriction))
                .setContent(activity.getString(R.string.the_selected_file_exceeds))
                .setCancelable(true)
                .setEndText(activity.getString(R.string.ok).ifNull())
                .build().showDialog()
            return
        }
        val uploadRequest = UploadRequest(uri =uri, fileType = fileType)
        startUpload(uploadRequest)
    }

    private fun startUpload(uploadRequest: UploadRequest) {
        if (activity is BaseActivity) {
            activity.showNetDialog()
        } else if (activity is BaseDataBindingActivity<*>) {
            activity.showLoadDialog()
        } else if (activity is BaseMvvmBindingActivity<*>) {
            activity.showLoadDialog()
        }
        // Recorded before eachUpload so that the response handler can read this request's fileId.
        pendingUpload = uploadRequest
        viewModel?.eachUpload(uploadRequest)
    }
}
