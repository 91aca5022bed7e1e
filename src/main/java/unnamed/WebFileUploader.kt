package unnamed

import android.content.pm.PackageManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.common.base.mvvm.BaseDataBindingActivity
import cn.com.torrovo.page.user.openAccoGuide.lv2.UploadInfo
import cn.com.torrovo.page.user.openAccoGuide.lv2.vm.OpenLv2ViewModel
import cn.com.torrovo.util.GsonUtil

/**
 * Uploads a file that the deposit page's web form picked and hands the uploaded paths to the page
 * (retrieveUploadData). Without the storage permission it asks for it (request code 85); the
 * activity calls [resumeUpload] once it is granted.
 */
class WebFileUploader(private val activity: AppCompatActivity, private val webView: WebView) {

    private var pending: UploadFileBean? = null

    private val viewModel: OpenLv2ViewModel by lazy {
        ViewModelProvider(activity)[OpenLv2ViewModel::class.java].also { vm ->
            vm.uploadPhotoLiveData.observe(activity) { bean ->
                (activity as? BaseDataBindingActivity<*>)?.hideLoadDialog()
                val obj = bean.data?.obj
                if (bean.resultCode == "V00000" && obj?.imgFile.ifNull().isNotEmpty()) {
                    val info = UploadInfo(obj?.imgFile.ifNull(), obj?.imgFileoos.ifNull(), pending?.fileType.ifNull())
                    webView.loadUrl("javascript:retrieveUploadData(${GsonUtil.toJson(info)})")
                } else {
                    bean.msgInfo.toast()
                }
                pending = null
            }
        }
    }

    fun upload(file: UploadFileBean) {
        pending = file
        val missing = StorageConfig.getPermissions().filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) resumeUpload() else ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 85)
    }

    fun resumeUpload() {
        val file = pending ?: return
        (activity as? BaseDataBindingActivity<*>)?.showLoadDialog()
        viewModel.eachUpload(UploadRequest(uri = file.uri, fileType = file.fileType))
    }
}
