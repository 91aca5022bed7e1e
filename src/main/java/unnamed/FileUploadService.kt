package unnamed

import cn.com.torrovo.data.account.UploadImageBean
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Uploads one multipart body to file/fileUpload, and the body may be null.
 */
interface FileUploadService {
    @POST("file/fileUpload")
    fun upload(@Body body: MultipartBody?): ApiCall<UploadImageBean>
}
