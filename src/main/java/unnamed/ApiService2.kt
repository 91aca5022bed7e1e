/*
 * Declares Retrofit suspend calls that take the full URL through @Url on each call. They send
 * either a body map with POST or a query map with GET or POST, and return a nullable ApiResponse.
 */
package unnamed

import cn.com.torrovo.common.mvvm.network.ApiResponse
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService2 {


    @POST
    suspend fun postBody(
        @Url url:String,
        @Body request: HashMap<String, Any>
    ): ApiResponse<HashMap<String, Any>>?
    
    @GET
    suspend fun getData(@Url url:String,
                         @QueryMap params: HashMap<String, Any>
    ): ApiResponse<HashMap<String, Any>>?

    @GET
    suspend fun <T> getTyped(@Url url:String,@QueryMap request: HashMap<String, Any>): ApiResponse<T>?


    @POST
    suspend fun postQuery(@Url url:String,@QueryMap request: HashMap<String, Any>): ApiResponse<HashMap<String, Any>>?

}
