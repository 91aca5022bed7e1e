/*
 * Converts a platform BeginGetCredentialRequest into the app's CredentialRequestData. The
 * functions sit in the companion, so no instance is needed. Each begin option becomes a
 * CredentialOption from its id, type and candidate query data, and the calling app's package name,
 * signing info and origin are copied into CallingAppData.
 */
package unnamed

import android.service.credentials.BeginGetCredentialRequest
import android.service.credentials.BeginGetCredentialResponse

abstract class CredentialRequestMapper {
    companion object {
        fun parseRequest(request: BeginGetCredentialRequest): CredentialRequestData {
            // map keeps the options in the request's order.
            val options = request.beginGetCredentialOptions.map { option ->
                CredentialOption.create(option.id, option.type, option.candidateQueryData)
            }
            // A request without callingAppInfo yields null callingAppData instead of an empty
            // record.
            val callingAppInfo = request.callingAppInfo?.let { callingAppInfo ->
                CallingAppData(
                    packageName = callingAppInfo.packageName,
                    signingInfo = callingAppInfo.signingInfo,
                    origin = callingAppInfo.origin,
                )
            }
            return CredentialRequestData(
                options = options,
                callingAppData = callingAppInfo,
            )
        }

        fun createResponse(response: CredentialResponseData): BeginGetCredentialResponse {
            CredentialResponseFactory.create()
            throw NullPointerException()
        }
    }
}
