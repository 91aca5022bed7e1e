/*
 * Declares applicant and applicant-action operations. It mirrors ApplicantRemoteDataSource for
 * many calls and adds verification codes, agreements, language updates, image download, reuse
 * profile lookup and an access-token flow. Each action variant parallels its applicant
 * counterpart, taking an action id where the other takes an applicant id. File uploads accept an
 * optional UploadProgressCallback, while the stream upload has no such parameter.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.core.domain.AccessTokenProvider
import com.ixrevan.sns.internal.features.data.model.common.ApplicantData
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.Questionnaire
import com.ixrevan.sns.internal.features.data.model.common.ReuseProfileResult
import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantActionResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmation
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmission
import com.ixrevan.sns.internal.features.data.model.common.remote.Language
import com.ixrevan.sns.internal.features.data.model.common.remote.RequestCode
import com.ixrevan.sns.internal.features.data.model.common.remote.UploadResult
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.PoaStepSettingsResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ReuseProfileResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.SkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VerificationCodeResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentResponse
import com.ixrevan.sns.internal.features.data.utils.UploadProgressCallback
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.flow.Flow

internal interface ApplicantRepository {

    /**
     * The token provider is an argument of this call, and the returned Flow may emit null.
     */
    fun accessTokenFlow(accessTokenProvider: AccessTokenProvider<String>): Flow<String?>
    /**
     * Takes the whole ApplicantData and may return null instead of a QuestionnaireResponse.
     */
    suspend fun updateApplicantData(data: ApplicantData): QuestionnaireResponse?
    suspend fun submitQuestionnaire(questionnaire: Questionnaire): QuestionnaireResponse?
    suspend fun removeApplicantImage(applicantId: String, imageId: Int)
    /**
     * This call is applicant-scoped; requestActionVerificationCode and the two confirm calls
     * follow the same shape, using an action id, or a verificationId and a code.
     */
    suspend fun requestVerificationCode(applicantId: String, requestCode: RequestCode): VerificationCodeResponse
    /**
     * The result is nullable, unlike acceptAgreement for an applicant, which declares a non-null
     * ReuseProfileResult.
     */
    suspend fun acceptAgreementForAction(actionId: String, agreement: Agreement): ReuseProfileResult?
    suspend fun submitEkyc(applicantId: String, data: EkycSubmission): EkycResponse
    suspend fun confirmEkyc(applicantId: String, confirmationId: String, data: EkycConfirmation): EkycResponse
    /**
     * No parameter has a default here, unlike in the data source's File overload, so every caller
     * must pass side, headers, idDocSetType and callback.
     */
    suspend fun uploadApplicantDocument(
        applicantId: String,
        country: String,
        file: File,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?,
        callback: UploadProgressCallback?
    ): UploadResult

    /**
     * Stream counterpart of the upload, with no progress callback parameter.
     */
    suspend fun uploadApplicantDocumentStream(
        applicantId: String,
        country: String,
        file: InputStream,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?
    ): UploadResult

    suspend fun submitIdDocumentData(
        applicantId: String,
        imageId: String,
        country: String,
        idDocType: String,
        data: List<String>
    ): ApplicantActionResponse

    /**
     * May return null, while the data source's method of the same name does not.
     */
    suspend fun updateApplicantContacts(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<CustomField>,
        unsetFields: List<String>?
    ): ReuseProfileResult?
    suspend fun confirmVerificationCode(
        applicantId: String,
        verificationId: String,
        code: String
    ): VerificationCodeResponse

    suspend fun updateLanguage(applicantId: String, language: String)
    suspend fun updateApplicantFields(
        applicantId: String,
        fields: Map<String, Any>,
        unsetFields: List<String>?
    ): ReuseProfileResult.Fields

    suspend fun hasApplicantData(applicantId: String): Boolean
    /**
     * The result is an untyped map, matching the data source's uploadApplicantBytes.
     */
    suspend fun uploadApplicantBytes(applicantId: String, data: ByteArray): Map<String, Any>
    /**
     * Takes no applicant id, like the data source and API versions of this call.
     */
    suspend fun skipLocationInfo(): ApplicantActionResponse?
    suspend fun removeActionImage(actionId: String, imageId: Int)
    suspend fun requestActionVerificationCode(
        actionId: String,
        requestCode: RequestCode
    ): VerificationCodeResponse

    suspend fun acceptAgreement(applicantId: String, agreement: Agreement): ReuseProfileResult
    suspend fun uploadActionDocument(
        actionId: String,
        country: String,
        file: File,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?,
        callback: UploadProgressCallback?
    ): UploadResult

    suspend fun confirmActionVerificationCode(
        actionId: String,
        verificationId: String,
        code: String
    ): VerificationCodeResponse

    /**
     * confirmVideoIdent and applyVideoIdent return different result types: ApplicantActionResponse
     * and VideoIdentResponse respectively.
     */
    suspend fun confirmVideoIdent(applicantId: String): ApplicantActionResponse
    suspend fun getAvailableLanguages(): List<Language>

    @Throws(IOException::class)
    suspend fun getApplicantImage(applicantId: String, imageId: Int): ByteArray
    suspend fun applyVideoIdent(applicantId: String): VideoIdentResponse
    /**
     * Returns the response type, whereas the data source returns the nullable PoaStepSettings
     * model.
     */
    suspend fun getPoaStepSettings(poaStepSettingId: String): PoaStepSettingsResponse
    suspend fun skipEkyc(applicantId: String): SkipResponse
    suspend fun getLocationInfo(applicantId: String): Map<String, Any>
    /**
     * The lookup is by action id, not by applicant id.
     */
    suspend fun getReuseProfile(actionId: String): ReuseProfileResponse
    suspend fun getQuestionnaire(questionnaireId: String): QuestionnaireResponse
}
