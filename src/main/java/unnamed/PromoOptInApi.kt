package unnamed

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.BaseBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PromoOptInApi : ApiService {

    /**
     * Suspends until the POST completes. Both the body and the result may be null.
     */
    @POST("promoLibrary/customiseOptIn/v1")
    suspend fun customiseOptIn(
        @Body params: RequestBody?
    ): ApiResponse<BaseBean>?

}
