/*
 * Declares a Retrofit service for an app user's session, where login returns a nullable
 * SessionRecord and logout posts to a per-user path; callers pass the Authorization header value
 * themselves.
 */
package unnamed

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface AppUserService {


    /**
     * Both calls are suspend functions, so they must be called from a coroutine.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/apps/{appId}/login")
    suspend fun login(
        @Path("appId") appId: String, @Header("Authorization") authorization: String,
        @Body loginRequestBody: LoginRequestBody
    ): SessionRecord?

    @Headers("Content-Type:application/json")
    @POST("v2/apps/{appId}/appusers/{appUserId}/logout")
    suspend fun logout(
        @Path("appId") appId: String,
        @Path("appUserId") appUserId: String,
        @Header("Authorization") authorization: String,
        @Body logoutRequestBody: LogoutRequestBody
    )
}
