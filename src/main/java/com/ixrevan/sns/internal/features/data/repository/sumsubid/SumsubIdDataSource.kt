/*
 * Declares the suspend calls the repository layer makes against the remote profile service: email
 * authentication and its preview, code confirmation, the OAuth code, agreement acceptance and
 * profile reuse. Nullable results let an implementation return null without calling out, for
 * example when a request body is absent.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ReuseProfileResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.AuthRequest
import com.ixrevan.sns.internal.features.data.model.sumsubid.AuthResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.OAuthCodeResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.ReusePreviewResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.ReuseProfileRequest
import com.ixrevan.sns.internal.features.data.model.sumsubid.SNSSumsubIdCheckCodeResponse

interface SumsubIdDataSource {

    suspend fun authenticate(body: AuthRequest?): AuthResponse?

    suspend fun previewAuth(body: AuthRequest?): AuthResponse?

    suspend fun fetchOAuthCode(): OAuthCodeResponse?

    suspend fun acceptAgreement()

    suspend fun submitCheckCode(id: String, code: String): SNSSumsubIdCheckCodeResponse?

    suspend fun fetchReusePreview(): ReusePreviewResponse?

    suspend fun reuseProfile(body: ReuseProfileRequest?): ReuseProfileResponse?
}
