/*
 * Describes the remote operations on an applicant in terms of model types and plain values,
 * instead of the request bodies, multipart parts and Response wrappers that ApplicantApi exposes.
 * Callers get parsed results such as UploadResult, EkycResponse or ReuseProfileResult directly.
 * The default argument values declared here apply to every implementation, since Kotlin forbids
 * overrides from redeclaring them.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.PoaStepSettings
import com.ixrevan.sns.internal.features.data.model.common.ReuseProfileResult
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantActionResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmation
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmission
import com.ixrevan.sns.internal.features.data.model.common.remote.Language
import com.ixrevan.sns.internal.features.data.model.common.remote.UploadResult
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.SkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentResponse
import java.io.File
import java.io.InputStream

internal interface ApplicantRemoteDataSource {

    suspend fun removeApplicantImage(applicantId: String, imageId: Int)

    suspend fun submitEkyc(applicantId: String, data: EkycSubmission): EkycResponse

    suspend fun confirmEkyc(applicantId: String, confirmationId: String, data: EkycConfirmation): EkycResponse

    /**
     * File overload: side, headers and idDocSetType all have defaults, so a call may pass only the
     * applicant id, country, file and identityType.
     */
    suspend fun uploadFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String?,
        side: IdentitySide? = null,
        headers: Map<String, String> = emptyMap(),
        idDocSetType: DocumentType? = null
    ): UploadResult

    /**
     * Stream overload: only headers has a default, so side and idDocSetType must be passed
     * explicitly, even when they are null.
     */
    suspend fun uploadFile(
        applicantId: String,
        country: String,
        stream: InputStream,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String> = emptyMap(),
        idDocSetType: DocumentType?
    ): UploadResult

    /**
     * imageId is a String here, whereas ApplicantApi addresses images by Int; data is a plain list
     * of strings.
     */
    suspend fun submitIdDocumentData(
        applicantId: String,
        imageId: String,
        country: String,
        idDocType: String,
        data: List<String>
    ): ApplicantActionResponse

    /**
     * The result is non-null here, while ApplicantRepository.updateApplicantContacts declares a
     * nullable one.
     */
    suspend fun updateApplicantContacts(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<CustomField>,
        unsetFields: List<String>?
    ): ReuseProfileResult

    /**
     * The result is narrowed to the ReuseProfileResult.Fields subtype, so callers need no cast.
     */
    suspend fun updateApplicantFields(
        applicantId: String,
        fields: Map<String, Any>,
        unsetFields: List<String>?
    ): ReuseProfileResult.Fields

    suspend fun uploadApplicantBytes(
        applicantId: String,
        data: ByteArray
    ): Map<String, Any>

    /**
     * The result is nullable, so callers must handle a missing response.
     */
    suspend fun skipLocationInfo(): ApplicantActionResponse?

    suspend fun confirmVideoIdent(applicantId: String): ApplicantActionResponse

    suspend fun getAvailableLanguages(): List<Language>

    suspend fun applyVideoIdent(applicantId: String): VideoIdentResponse

    /**
     * Returns the PoaStepSettings model, possibly null, rather than the raw response type.
     */
    suspend fun getPoaStepSettings(poaStepSettingId: String): PoaStepSettings?

    suspend fun skipEkyc(applicantId: String): SkipResponse

    suspend fun getLocationInfo(applicantId: String): Map<String, Any>

    suspend fun getQuestionnaire(questionnaireId: String): QuestionnaireResponse
}
