/*
 * Builds request bodies from caller inputs, calls SumsubIdDataSource and writes results into
 * LoginStateStore. login stores the email and document flag. submitCheckCode stores the verified
 * flag and token. reuseProfile maps the raw response, and the other methods forward unchanged.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid

import com.ixrevan.sns.internal.features.data.model.common.ReuseProfileResult
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ReuseProfileMapper
import com.ixrevan.sns.internal.features.data.model.sumsubid.AuthRequest
import com.ixrevan.sns.internal.features.data.model.sumsubid.AuthResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.OAuthCodeResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.ReusePreviewResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.ReuseProfileRequest
import com.ixrevan.sns.internal.features.data.model.sumsubid.SNSSumsubIdCheckCodeResponse

internal class SumsubIdRepositoryImpl(
    private val dataSource: SumsubIdDataSource,
    private val loginRepository: LoginStateStore,
) : SumsubIdRepository {

    override suspend fun previewLogin(email: String?): AuthResponse? {
        return dataSource.previewAuth(AuthRequest(email))
    }

    override suspend fun login(email: String?): AuthResponse? {
        val response = dataSource.authenticate(AuthRequest(email))
        // The email is stored even when the response is null, in which case hasDocs is recorded as
        // false.
        loginRepository.setEmailAndDocs(email, response?.hasDocs() ?: false)
        return response
    }

    override suspend fun submitCheckCode(id: String?, code: String?): SNSSumsubIdCheckCodeResponse? {
        // check throws IllegalStateException on a null or blank value, so the !! below cannot
        // throw.
        check(!id.isNullOrBlank()) { "Invalid id, $id" }
        check(!code.isNullOrBlank()) { "Invalid code, $code" }

        val responseToken = dataSource.submitCheckCode(id!!, code!!)
        // isLoggedIn is true only when the status equals VERIFIED's status value; a null response
        // writes false and a null token, replacing any earlier login.
        loginRepository.setLoggedIn(
            responseToken?.status == SNSSumsubIdCheckCodeResponse.Status.VERIFIED.status,
            responseToken?.token
        )
        return responseToken
    }

    override suspend fun reuseProfile(
        docIds: List<String>?,
        infoFields: List<String>?,
        addressIndex: Int?
    ): ReuseProfileResult? {
        // Empty or null lists become null, and a null or negative addressIndex becomes null:
        // docIds [] gives null, addressIndex -1 gives null, and 0 passes through as 0.
        val body = ReuseProfileRequest(
            documentIds = docIds.takeIf { it?.isNotEmpty() ?: false },
            infoFields = infoFields.takeIf { it?.isNotEmpty() ?: false },
            includeAddress = addressIndex.takeIf { it != null && it >= 0 },
        )
        val result = dataSource.reuseProfile(body)
        return (result?.let { ReuseProfileMapper.map(it) })
    }

    override suspend fun fetchReusePreview(): ReusePreviewResponse? {
        return dataSource.fetchReusePreview()
    }

    override suspend fun fetchOAuthCode(): OAuthCodeResponse? {
        return dataSource.fetchOAuthCode()
    }

    override suspend fun acceptAgreement() {
        dataSource.acceptAgreement()
    }
}
