/*
 * Declares applicant operations in which no method takes an applicant id, so the implementation
 * decides which applicant the calls concern. It covers image fetch and removal, verification
 * codes, agreements, questionnaires, e-sign, uploads, language, translations and the device id.
 * isReady exposes a Boolean readiness check.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.Questionnaire
import com.ixrevan.sns.internal.features.data.model.common.ReuseProfileResult
import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement
import com.ixrevan.sns.internal.features.data.model.common.remote.RequestCode
import com.ixrevan.sns.internal.features.data.model.common.remote.UploadResult
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VerificationCodeResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSignatureRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.utils.UploadProgressCallback
import java.io.File

internal interface ApplicantSupportRepository {

    /**
     * Returns nullable bytes, unlike ApplicantRepository.getApplicantImage, which declares a
     * non-null ByteArray.
     */
    suspend fun getImage(imageId: Int): ByteArray?
    @Throws(SNSException.Unknown::class)
    suspend fun requestVerificationCode(requestCode: RequestCode): VerificationCodeResponse
    suspend fun acceptAgreement(agreement: Agreement): ReuseProfileResult
    suspend fun submitQuestionnaire(questionnaire: Questionnaire): QuestionnaireResponse
    /**
     * Overloaded on request type: document requests and signature requests both yield
     * ESignSubmissionResponse.
     */
    suspend fun submitESign(request: ESignDocumentRequest): ESignSubmissionResponse
    suspend fun submitESign(request: ESignSignatureRequest): ESignSubmissionResponse
    /**
     * The defaults for side, headers and idDocSetType mirror the data source's File upload, but
     * callback has no default.
     */
    suspend fun uploadFile(
        country: String,
        file: File,
        identityType: String?,
        side: IdentitySide? = null,
        headers: Map<String, String> = emptyMap(),
        idDocSetType: DocumentType? = null,
        callback: UploadProgressCallback?
    ): UploadResult
    @Throws(SNSException.Unknown::class)
    suspend fun confirmVerificationCode(
        verificationId: String,
        code: String
    ): VerificationCodeResponse

    suspend fun updateLanguage(language: String)
    /**
     * Returns a lookup function from key to text, and callers must handle its null result.
     */
    suspend fun getTranslations(): (String) -> String?
    suspend fun removeImage(imageId: Int)

    suspend fun getESignSubmission(): ESignSubmissionResponse?

    suspend fun isReady(): Boolean

    suspend fun getDeviceId(): String
}
