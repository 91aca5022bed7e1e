/*
 * Defines the profile operations offered above the data source, taking raw nullable inputs such as
 * an email, an id and code pair, or reuse selections, while the implementation builds request
 * bodies and records login progress.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid

import com.ixrevan.sns.internal.features.data.model.common.ReuseProfileResult
import com.ixrevan.sns.internal.features.data.model.sumsubid.AuthResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.OAuthCodeResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.ReusePreviewResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.SNSSumsubIdCheckCodeResponse

interface SumsubIdRepository {

    suspend fun previewLogin(email: String?): AuthResponse?

    suspend fun login(email: String?): AuthResponse?

    suspend fun fetchOAuthCode(): OAuthCodeResponse?

    suspend fun acceptAgreement()

    /**
     * The implementation rejects a null or blank id or code with an exception.
     */
    suspend fun submitCheckCode(id: String?, code: String?): SNSSumsubIdCheckCodeResponse?

    suspend fun reuseProfile(docIds: List<String>?, infoFields: List<String>?, addressIndex: Int?): ReuseProfileResult?

    suspend fun fetchReusePreview(): ReusePreviewResponse?
}
