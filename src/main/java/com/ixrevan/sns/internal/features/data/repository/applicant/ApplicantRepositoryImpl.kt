/*
 * Serves applicant data by forwarding each ApplicantRepository call to ApplicantRemoteDataSource,
 * keeping no state of its own apart from that data source. Arguments go through unchanged and, for
 * all methods except getPoaStepSettings, the data source's result is returned as is.
 * getPoaStepSettings alone reshapes its result, passing the remote reply through
 * PoaStepSettingMapper before returning it. No call here depends on another having run first, and
 * nothing catches exceptions, so any failure from the data source reaches the caller directly.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.PoaStepSettings
import com.ixrevan.sns.internal.features.data.model.common.ReuseProfileResult
import com.ixrevan.sns.internal.features.data.model.common.remote.AvailableLanguage
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentUploadResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.StatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.PoaStepSettingMapper
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse

import java.io.File
import java.io.InputStream

/**
 * Holds only the remote data source, so two instances built over the same source behave
 * identically.
 */
internal class ApplicantRepositoryImpl(
    private val remoteDataSource: ApplicantRemoteDataSource,
) : ApplicantRepository {

    override suspend fun getQuestionnaire(questionnaireId: String): QuestionnaireResponse {
        return remoteDataSource.getQuestionnaire(questionnaireId)
    }

    override suspend fun getAvailableLanguages(): List<AvailableLanguage> {
        return remoteDataSource.getAvailableLanguages()
    }

    override suspend fun confirmVideoIdent(applicantId: String): StatusResponse {
        return remoteDataSource.confirmVideoIdent(applicantId)
    }

    override suspend fun applyVideoIdent(applicantId: String): VideoIdentApplyResponse {
        return remoteDataSource.applyVideoIdent(applicantId)
    }

    /**
     * The mapper turns the data source's raw reply into the PoaStepSettings domain type, so
     * callers never see the remote shape.
     */
    override suspend fun getPoaStepSettings(poaStepSettingId: String): PoaStepSettings {
        return PoaStepSettingMapper.map(remoteDataSource.getPoaStepSettings(poaStepSettingId))
    }

    /**
     * Forwards only the applicant id; any state change that skipping causes happens on the data
     * source side.
     */
    override suspend fun skipEkyc(applicantId: String): EkycSkipResponse {
        return remoteDataSource.skipEkyc(applicantId)
    }

    override suspend fun submitEkyc(applicantId: String, data: EkycSubmitRequest): EkycResponse {
        return remoteDataSource.submitEkyc(applicantId, data)
    }

    override suspend fun confirmEkyc(applicantId: String, confirmationId: String, data: EkycConfirmRequest): EkycResponse {
        return remoteDataSource.confirmEkyc(applicantId, confirmationId, data)
    }

    override suspend fun getLocationInfo(applicantId: String): Map<String, Any> {
        return remoteDataSource.getLocationInfo(applicantId)
    }

    /**
     * The stream is handed on untouched; this method neither reads nor closes it. Null
     * identityType, side or idDocSetType are passed through as null, with no defaults applied
     * here.
     */
    override suspend fun uploadApplicantDocumentStream(
        applicantId: String,
        country: String,
        stream: InputStream,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?
    ): DocumentUploadResponse {
        return remoteDataSource.uploadApplicantDocumentStream(applicantId, country, stream, identityType, side, headers, idDocSetType)
    }

    /**
     * Same arguments as the stream variant, but takes a File instead of an InputStream.
     */
    override suspend fun uploadApplicantDocument(
        applicantId: String,
        country: String,
        file: File,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?
    ): DocumentUploadResponse {
        // Unlike the stream upload, this call supplies an eighth argument to the data source,
        // always null from here.
        return remoteDataSource.uploadApplicantDocument(applicantId, country, file, identityType, side, headers, idDocSetType, null)
    }

    override suspend fun removeApplicantImage(applicantId: String, imageId: Int) {
        remoteDataSource.removeApplicantImage(applicantId, imageId)
    }

    /**
     * The declared return is narrowed to ReuseProfileResult.Updated, so callers get that subtype
     * without a type check.
     */
    override suspend fun updateApplicantFields(applicantId: String, fields: Map<String, Any>, unsetFields: List<String>?): ReuseProfileResult.Updated {
        return remoteDataSource.updateApplicantFields(applicantId, fields, unsetFields)
    }

    /**
     * Unlike updateApplicantFields, this returns the wider ReuseProfileResult, so callers must
     * check which case came back. Null email or phone is forwarded as null.
     */
    override suspend fun updateApplicantContacts(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<CustomField>,
        unsetFields: List<String>?
    ): ReuseProfileResult {
        return remoteDataSource.updateApplicantContacts(applicantId, email, phone, customFields, unsetFields)
    }

    override suspend fun submitIdDocumentData(applicantId: String, imageId: String, country: String, idDocType: String, data: List<String>): StatusResponse {
        return remoteDataSource.submitIdDocumentData(applicantId, imageId, country, idDocType, data)
    }

    /**
     * The byte array is forwarded whole, and the reply comes back as an untyped map, so callers
     * must pick out keys themselves.
     */
    override suspend fun uploadApplicantBytes(applicantId: String, data: ByteArray): Map<String, Any> {
        return remoteDataSource.uploadApplicantBytes(applicantId, data)
    }

    /**
     * Takes no applicant id, unlike getLocationInfo, so the data source must tell which applicant
     * is meant by other means.
     */
    override suspend fun skipLocationInfo(): StatusResponse {
        return remoteDataSource.skipLocationInfo()
    }

}
