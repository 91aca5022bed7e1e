/*
 * Declares the Retrofit endpoints for applicant verification data, with one suspend function per
 * HTTP call. Several operations come in two parallel forms. One form is addressed by an applicant
 * id under /resources/applicants and the other by an action id under /resources/applicantActions;
 * together they cover images, uploads, identifier confirmation, agreements and pending status. The
 * uploads are multipart and, like the image download, return Response, so the caller checks the
 * status itself. Every other method is unwrapped, so Retrofit turns a non-2xx reply into a thrown
 * exception. Identifier confirmation, eKYC and e-sign each span separate request and confirm or
 * verify calls.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.ApplicantActionsRequest
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ActionUploadResult
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdInfoRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.StatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.UploadResult
import com.ixrevan.sns.internal.features.data.model.common.remote.VideoIdentLanguagesResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FixedInfoResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierConfirmationResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.PoaStepSettingResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ReuseProfileResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ApplicantApi {

    /**
     * imageId is written into the path as its decimal text, and because the result is Unit, only a
     * thrown exception signals failure.
     */
    @DELETE("/resources/applicants/{applicantId}/resources/{imageId}")
    suspend fun removeApplicantImage(@Path("applicantId") applicantId: String, @Path("imageId") imageId: Int)

    /**
     * The image part has no name in its annotation, so the MultipartBody.Part passed in must
     * already hold its own form-data name; meta goes out as the part named metadata. Each entry of
     * headers becomes a request header, and a null idDocSetType drops that query parameter
     * entirely.
     */
    @Multipart
    @POST("/resources/applicants/{applicantId}/info/idDoc")
    suspend fun uploadApplicantDocument(
        @Path("applicantId") applicantId: String,
        @Part image: MultipartBody.Part,
        @Part("metadata") meta: RequestBody,
        @HeaderMap headers: Map<String, String>,
        @Query("idDocSetType") idDocSetType: String?,
    ): Response<UploadResult>

    @DELETE("/resources/applicantActions/{actionId}/images/{imageId}")
    suspend fun removeActionImage(@Path("actionId") actionId: String, @Path("imageId") imageId: Int)

    /**
     * Uses the same multipart layout as the applicant upload, but is keyed by action id and parsed
     * as ActionUploadResult.
     */
    @Multipart
    @POST("/resources/applicantActions/{actionId}/images")
    suspend fun uploadActionDocument(
        @Path("actionId") actionId: String,
        @Part image: MultipartBody.Part,
        @Part("metadata") meta: RequestBody,
        @HeaderMap headers: Map<String, String>,
        @Query("idDocSetType") idDocSetType: String?,
    ): Response<ActionUploadResult>

    /**
     * The raw ResponseBody keeps the image bytes away from the JSON converter; whoever reads it
     * must also close it to release the connection.
     */
    @GET("/resources/applicants/{applicantId}/resources/{imageId}")
    suspend fun getApplicantImage(@Path("applicantId") applicantId: String, @Path("imageId") imageId: Int): Response<ResponseBody>


    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's path, whereas
     * /resources/applicants below replaces that path; the two reach the same URL only when the
     * base URL ends at the host root. The body is prebuilt and the reply is left untyped as Any.
     */
    @PATCH("resources/applicants")
    suspend fun patchApplicantLanguage(@Body applicantAndLanguage: RequestBody): Any

    /**
     * unsetFields is sent as a single query string and is omitted when it is null.
     */
    @PATCH("/resources/applicants")
    suspend fun patchApplicant(
        @Body data: ApplicantRequest,
        @Query("unsetFields") unsetFields: String?
    ): ReuseProfileResponse

    /**
     * Unlike patchApplicant, this call sends a prebuilt RequestBody and puts the applicant id in
     * the path.
     */
    @PATCH("/resources/applicants/{applicantId}/fixedInfo")
    suspend fun patchFixedInfo(
        @Path("applicantId") applicantId: String,
        @Body data: RequestBody,
        @Query("unsetFields") unsetFields: String?
    ): FixedInfoResponse

    @PATCH("/resources/applicantActions")
    suspend fun patchApplicantActions(
        @Body data: ApplicantActionsRequest
    ): QuestionnaireResponse

    @POST("resources/applicants/{applicantId}/identifierConfirmation/-/request")
    suspend fun requestIdentifierConfirmation(
        @Path("applicantId") applicantId: String,
        @Body data: IdentifierRequest
    ): IdentifierConfirmationResponse

    @POST("resources/applicantActions/{actionId}/identifierConfirmation/-/request")
    suspend fun requestActionIdentifierConfirmation(
        @Path("actionId") actionId: String,
        @Body requestCode: IdentifierRequest
    ): IdentifierConfirmationResponse

    @POST("/resources/sdk/applicant/questionnaires")
    suspend fun submitQuestionnaire(
        @Body data: QuestionnaireRequest
    ): QuestionnaireResponse

    /**
     * The code is sent as a query parameter rather than in a body, next to verificationId in the
     * path.
     */
    @POST("resources/applicants/{applicantId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyIdentifierConfirmation(
        @Path("applicantId") applicantId: String,
        @Path("verificationId") verificationId: String,
        @Query("code") code: String
    ): IdentifierConfirmationResponse

    /**
     * The Kotlin parameter named applicantId fills the actionId path segment, so callers pass an
     * action id here.
     */
    @POST("resources/applicantActions/{actionId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyActionIdentifierConfirmation(
        @Path("actionId") applicantId: String,
        @Path("verificationId") verificationId: String,
        @Query("code") code: String
    ): IdentifierConfirmationResponse

    /**
     * The applicant variant answers with StatusResponse, while the action-review variant below
     * answers with ReuseProfileResponse.
     */
    @POST("/resources/applicants/{applicantId}/status/pending")
    suspend fun setApplicantPending(
        @Path("applicantId") applicantId: String,
    ): StatusResponse

    @POST("/resources/applicantActions/{actionId}/review/status/pending")
    suspend fun setActionReviewPending(
        @Path("actionId") actionId: String,
    ): ReuseProfileResponse

    @POST("resources/applicants/{applicantId}/agreement")
    suspend fun submitApplicantAgreement(
        @Path("applicantId") applicantId: String,
        @Body agreement: AgreementRequest
    ): ReuseProfileResponse

    @POST("resources/applicantActions/{actionId}/agreement")
    suspend fun submitActionAgreement(
        @Path("actionId") actionId: String,
        @Body agreement: AgreementRequest
    ): ReuseProfileResponse

    /**
     * questionnaireId is substituted after the literal ';id=' inside one path segment and is
     * path-encoded by Retrofit.
     */
    @GET("/resources/questionnaires/-;id={questionnaireId}/one")
    suspend fun getQuestionnaire(
        @Path("questionnaireId") questionnaireId: String
    ): QuestionnaireResponse

    @GET("resources/applicants/{applicantId}/one")
    suspend fun getApplicant(
        @Path("applicantId") applicantId: String
    ): ReuseProfileResponse

    @GET("resources/videoIdent/-/availableLanguages")
    suspend fun getAvailableVideoIdentLanguages(): VideoIdentLanguagesResponse

    @POST("/resources/videoIdent/applicant/{applicantId}/confirm")
    suspend fun confirmVideoIdent(@Path("applicantId") applicantId: String): StatusResponse

    @POST("/resources/videoIdent/applicant/{applicantId}/apply")
    suspend fun applyVideoIdent(@Path("applicantId") applicantId: String): VideoIdentApplyResponse

    @GET("/resources/sdk/poaStepSettings/{poaStepSettingId}")
    suspend fun getPoaStepSettings(@Path("poaStepSettingId") poaStepSettingId: String): PoaStepSettingResponse

    @POST("resources/applicants/{applicantId}/ekyc/skip")
    suspend fun skipEkyc(@Path("applicantId") applicantId: String): EkycSkipResponse

    /**
     * Submit and confirm share the EkycResponse result type; confirm also needs a confirmationId
     * in the path.
     */
    @POST("resources/applicants/{applicantId}/ekyc/submit")
    suspend fun submitEkyc(
        @Path("applicantId") applicantId: String,
        @Body data: EkycSubmitRequest
    ): EkycResponse

    @POST("resources/applicants/{applicantId}/ekyc/confirm/{confirmationId}")
    suspend fun confirmEkyc(
        @Path("applicantId") applicantId: String,
        @Path("confirmationId") confirmationId: String,
        @Body data: EkycConfirmRequest
    ): EkycResponse

    /**
     * The location data goes out as a prebuilt body, and the reply is kept as a loose map instead
     * of a typed model.
     */
    @POST("/resources/applicants/{applicantId}/info/location")
    suspend fun submitLocationInfo(
        @Path("applicantId") applicantId: String,
        @Body data: RequestBody
    ): Map<String, Any>

    /**
     * Carries no applicant id, unlike the submit call above.
     */
    @POST("/resources/applicants/info/location/skip")
    suspend fun skipLocationInfo(): StatusResponse

    @POST("/resources/applicants/{applicantId}/info/mrtd")
    suspend fun submitMrtdInfo(
        @Path("applicantId") applicantId: String,
        @Body data: MrtdInfoRequest
    ): StatusResponse

    /**
     * The e-sign calls (request, init and confirm) all return ESignSubmissionResponse; only init
     * sends no body.
     */
    @POST("/resources/applicants/{applicantId}/esign/request")
    suspend fun requestESign(
        @Path("applicantId") applicantId: String,
        @Body request: ESignRequest
    ): ESignSubmissionResponse

    @POST("/resources/applicants/{applicantId}/esign/init")
    suspend fun initESign(@Path("applicantId") applicantId: String): ESignSubmissionResponse

    @POST("/resources/applicants/{applicantId}/esign/confirm")
    suspend fun confirmESign(
        @Path("applicantId") applicantId: String,
        @Body request: ESignConfirmRequest
    ): ESignSubmissionResponse

}
