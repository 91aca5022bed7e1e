package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.remote.ActionUploadResult
import com.ixrevan.sns.internal.features.data.model.common.remote.UploadResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ApplicantApi {

    /**
     * Same path as getApplicantImage; only the HTTP method differs.
     */
    @DELETE("/resources/applicants/{applicantId}/resources/{imageId}")
    suspend fun removeApplicantImage(@Path("applicantId") applicantId: String, @Path("imageId") imageId: Int)

    /**
     * The image part carries its own name, and metadata is sent as the "metadata" part. A null
     * idDocSetType omits the query parameter.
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
     * Returns ActionUploadResult, not the UploadResult that the repository's uploadActionDocument
     * declares.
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
     * Wrapping in Response means a non-2xx status does not throw, so callers must check it. The
     * ResponseBody must be read or closed.
     */
    @GET("/resources/applicants/{applicantId}/resources/{imageId}")
    suspend fun getApplicantImage(@Path("applicantId") applicantId: String, @Path("imageId") imageId: Int): Response<ResponseBody>

}
