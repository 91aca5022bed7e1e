/*
 * Reads a bank card from a photo taken in the camera view or picked from the album. The chosen
 * image path is stored in imagePath, Base64-encoded, and posted as JSON to an OCR endpoint with
 * OkHttp. On an HTTP success, ScanResultActivity opens with the path and the parsed result. On
 * failure, the camera preview restarts. When a child screen returns result code 255, its data is
 * passed back to this screen's caller and the screen closes.
 */
package cn.com.torrovo.page.deposit.scanCredict

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.page.ScanCreditData as CardOcrResponse
import cn.com.torrovo.util.GsonUtil

import com.google.gson.JsonObject
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.io.FileInputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import unnamed.ActivityScanCreditBinding
import unnamed.CameraManager
import unnamed.CameraResultCallback
import unnamed.LazyFactory
import unnamed.ListElementUtil
import unnamed.DomainConfig
import unnamed.PictureHelper
import unnamed.ToastUtil
import unnamed.clickNoRepeat

import unnamed.ToastUtils
class ScanCreditActivity : BaseActivity(), CameraResultCallback {

    private val binding = LazyFactory.create {
        inflateBinding()
    }

    private fun inflateBinding(): ActivityScanCreditBinding {
        return ActivityScanCreditBinding.inflate(layoutInflater)
    }

    /**
     * Set by a camera capture or an album pick just before recognizeBankCard reads it, and read
     * again through getCreditPath when the result screen opens.
     */
    private var imagePath: String? = null;


    override fun initListener() {
        super.initListener()
        viewBinding.ivTakePhoto.clickNoRepeat {
            CameraManager.getInstance().takePicture(this@ScanCreditActivity)
        }
        viewBinding.tvAlbum.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Unlike the photo button, this listener has no repeat guard. It also reports the click to
        // the analytics tracker.
        viewBinding.tvAlbum.setOnClickListener {
            openPictureSelector()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.cameraView.setFrameSize(900, 600)
    }

    /*** Base64编码生成*/
    fun encodeImageToBase64(path: String?): String? {
        // A null or empty path returns null without opening any file.
        if (TextUtils.isEmpty(path)) {
            return null
        }
        var encode: String? = null
        var `in`: FileInputStream? = null
        try {
            `in` = FileInputStream(path)
            //创建一个字符流大小的数组。
            val buffer = ByteArray(`in`.available())
            //写入数组
            `in`.read(buffer)
            //用默认的编码格式进行编码
            encode = Base64.encodeToString(buffer, Base64.DEFAULT)
        } catch (e: IOException) {
            // On a read error the stack trace is printed and encode stays null, so the caller
            // sends a null image.
            e.printStackTrace()
        } finally {
            if (null != `in`) {
                try {
                    `in`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return encode
    }

    val viewBinding: ActivityScanCreditBinding
        get() = binding.value

    fun recognizeBankCard() {
        // A host set as a system property under DomainConfig.HOST_PROPERTY gets an https prefix
        // and replaces the built-in default host; the fixed path is appended to it.
        var host = System.getProperty(DomainConfig.HOST_PROPERTY)?.let { "https://$it" } ?: "https://yhk.market.alicloudapi.com"
        var path = "/rest/160601/ocr/ocr_bank_card.json"
        var appcode = "YOUR_APPCODE"
        var contentType = "application/json; charset=UTF-8";
        var client = OkHttpClient()
        // This can be null when the path is empty or the file can't be read; the request is sent
        // anyway.
        var creditImage: String? = encodeImageToBase64(imagePath)
        var bodys = JsonObject()
        bodys.addProperty("image", creditImage)
        var body: RequestBody =
            bodys.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        var request = Request.Builder()
            .post(body)
            .addHeader("Content-Type", contentType)
            .addHeader("Authorization", "APPCODE $appcode")
            .url("$host$path")
            .build()

        // Both callbacks close this dialog, on failure and on any response.
        showNetDialog()
        // OkHttp runs these callbacks off the main thread: onResponse reads the body there, then
        // moves onto the UI thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                hideNetDialog()
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                // The response body can be read only once, and it is consumed here, off the main thread.
                var resultString = response.body?.string()
                runOnUiThread {
                    hideNetDialog()
                    // The parsed result goes into the bundle as is, even when the body did not
                    // parse.
                    var creditPageData = GsonUtil.fromJsonOrNull(resultString, CardOcrResponse::class.java)
                    // Any HTTP success opens the result screen with the image path and the card read. Any other
                    // status restarts the preview so the user can retry, and shows the
                    // manual-entry hint.
                    if (response.isSuccessful) {
                        var bundle = Bundle()
                        bundle.putString("creditPath", getCreditPath())
                        bundle.putParcelable("creditData", creditPageData)
                        // The result handler below checks resultCode, not this request code.
                        openActivityForResult(ScanResultActivity::class.java, bundle, 255)
                    } else {
                        CameraManager.getInstance().startPreview()
                        ToastUtils.show(getString(R.string.scan_failed_number_manually))
                    }
                }
            }
        })
    }


    override fun onCaptureResult(success: Boolean, path: String?) {
        // The path is stored even when the capture failed; a failure only restarts the preview.
        imagePath = path
        if (!success) {
            CameraManager.getInstance().startPreview()
        } else {
            recognizeBankCard()
        }
    }


    fun openPictureSelector() {
        PictureHelper.openAlbum(this, resultCallback)
    }



    private val resultCallback: OnResultCallbackListener<LocalMedia> =
        object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // A null or empty selection does nothing, and so does cancelling.
                if (result.isNullOrEmpty()) return
                onImagesSelected(result)
            }

            override fun onCancel() {
            }
        }

    fun onImagesSelected(result: ArrayList<LocalMedia>?) {
        // Only the first item's compressed path is used. With none, the empty string makes the
        // encoder return null, and the request still goes out.
        val compressPath = result?.let { ListElementUtil.getOrNull(it, 0)?.compressPath } ?: ""
        imagePath = compressPath
        recognizeBankCard()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any child returning resultCode 255 triggers this, whatever the request code. Its data is
        // forwarded only when present, and the screen closes in both cases.
        if (255 == resultCode) {
            if (data != null) setResult(
                255,
                data
            )
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the picture helper's hold on this activity once it is destroyed.
        PictureHelper.release(this)
    }

    fun getCreditPath():String? {
        // This returns imagePath as it is at the moment of the call.
        return imagePath
    }

}
