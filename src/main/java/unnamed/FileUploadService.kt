/*
 * Retrofit endpoint that POSTs a multipart body to the upload path and emits the parsed
 * UploadImageBean as an RxJava Observable.
 */
package unnamed

import cn.com.torrovo.data.account.UploadImageBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST

interface FileUploadService {
    @POST("file/fileUpload")
    fun upload(@Body body: MultipartBody?): Observable<UploadImageBean>
}
