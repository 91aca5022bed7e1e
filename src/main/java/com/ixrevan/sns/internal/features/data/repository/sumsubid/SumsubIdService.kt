/*
 * Retrofit declaration of the profile endpoints; each path is resolved against the base URL of the
 * Retrofit instance that creates the service. Most calls are POSTs returning a nullable body,
 * while fetchOAuthCode returns an F03 value that the data source unpacks together with a
 * Set-Cookie lookup.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ReuseProfileResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.AuthRequest
import com.ixrevan.sns.internal.features.data.model.sumsubid.AuthResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.ConfirmAuthRequest
import com.ixrevan.sns.internal.features.data.model.sumsubid.OAuthCodeResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.ReusePreviewResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.ReuseProfileRequest
import com.ixrevan.sns.internal.features.data.model.sumsubid.SNSSumsubIdCheckCodeResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import unnamed.F03

internal interface SumsubIdService {

    @POST("resources/snsId/sdk/profile/auth")
    suspend fun authenticate(@Body email: AuthRequest): AuthResponse?

    @POST("resources/snsId/sdk/profile/auth/confirm")
    suspend fun confirmAuth(@Body body: ConfirmAuthRequest): SNSSumsubIdCheckCodeResponse?

    @POST("resources/snsId/sdk/profile/auth/preview")
    suspend fun previewAuth(@Body email: AuthRequest): AuthResponse?

    @POST("resources/snsId/sdk/profile/oauthCode")
    suspend fun fetchOAuthCode(): F03<OAuthCodeResponse>

    /**
     * This is the only PUT; it sends no body and returns nothing, so success is known only by the
     * call not throwing.
     */
    @PUT("resources/snsId/sdk/profile/agreement/accept")
    suspend fun acceptAgreement()

    /**
     * Sent as a POST with no request body.
     */
    @POST("resources/snsId/sdk/profile/reuse/preview")
    suspend fun fetchReusePreview(): ReusePreviewResponse?

    @POST("resources/snsId/sdk/profile/reuse")
    suspend fun reuseProfile(@Body body: ReuseProfileRequest): ReuseProfileResponse?
}
