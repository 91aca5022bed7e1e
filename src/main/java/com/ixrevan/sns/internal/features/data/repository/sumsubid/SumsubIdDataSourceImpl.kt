/*
 * Adapts SumsubIdService to SumsubIdDataSource, mostly forwarding each call unchanged. Methods
 * that take a nullable body skip the network call when the body is null. submitCheckCode packs the
 * id and code into a ConfirmAuthRequest. fetchOAuthCode copies the Set-Cookie value into the
 * returned response.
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

internal class SumsubIdDataSourceImpl(
    private val service: SumsubIdService,
) : SumsubIdDataSource {

    /**
     * A null body returns null without reaching the service, and previewAuth and reuseProfile
     * follow the same rule.
     */
    override suspend fun authenticate(body: AuthRequest?): AuthResponse? {
        return body?.let { service.authenticate(it) }
    }

    override suspend fun previewAuth(body: AuthRequest?): AuthResponse? {
        return body?.let { service.previewAuth(it) }
    }

    override suspend fun fetchOAuthCode(): OAuthCodeResponse? {
        // The body is returned together with the cookie from the response headers.
        return with(service.fetchOAuthCode()) {
            val response = a()
            // The value looked up under Set-Cookie becomes the cookie field of the copy.
            val cookies = e().get("Set-Cookie")
            // If the first call yields null, the method returns null and the cookie value is
            // discarded.
            response?.copy(cookie = cookies)
        }
    }

    override suspend fun acceptAgreement() = service.acceptAgreement()

    override suspend fun submitCheckCode(id: String, code: String): SNSSumsubIdCheckCodeResponse? {
        return service.confirmAuth(ConfirmAuthRequest(id, code))
    }

    override suspend fun fetchReusePreview(): ReusePreviewResponse? {
        return service.fetchReusePreview()
    }

    override suspend fun reuseProfile(body: ReuseProfileRequest?): ReuseProfileResponse? {
        return body?.let { service.reuseProfile(it) }
    }
}
