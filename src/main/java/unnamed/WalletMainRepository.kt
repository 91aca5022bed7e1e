/*
 * Wraps three wallet API calls as cold flows, each emitting a Result. The Result is a success with
 * the response data when the call succeeds and the data is non-null; otherwise it is a failure
 * carrying the response message. An exception thrown by a call is logged and turned into a failure
 * with the generic try-again string. Nothing is requested until a flow is collected, and each
 * collection repeats the request.
 */
package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.data.card.CardProgressResultBean
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WalletMainRepository(private val api: AppApiService) {
    fun fetchShowOverviewEarn(): Flow<Result<Boolean?>> {
        return flow {
            try {
                val response = api.getEarnOverview()
                if (response.isSuccess() && response.data != null) {
                    // Only the show field is emitted. It can still be null when data is present,
                    // which is why the type is Boolean?.
                    emit(Result.success(response.data?.show))
                } else {
                    emit(Result.failure(Exception(response.message())))
                }
            } catch (e: Exception) {
                Logger8.i("WalletMainRepository", "showOverviewEarnApi error:$e")
                emit(Result.failure(Exception(ResourceHelper.getString(R.string.please_try_again_later))))
            }
        }
    }

    fun fetchCardAuditProgress(cardholderId: String): Flow<Result<CardProgressResultBean>> {
        return flow {
            try {
                // The map is serialised into a JSON object body, for example
                // {"cardholderId":"abc"}.
                val map = mapOf("cardholderId" to cardholderId)
                // This request goes through ApiClient.appApiService(), not the api passed to the
                // constructor.
                val response = ApiClient.appApiService()
                    .queryCardAuditProgress(GsonUtil.createGson().toJsonTree(map).asJsonObject)
                if (response.isSuccess() && response.data != null) {
                    emit(Result.success(response.data))
                } else {
                    emit(Result.failure(Exception(response.message())))
                }
            } catch (e: Exception) {
                Logger8.i("WalletMainRepository", "walletCardAuditProgressApi error:$e")
                emit(Result.failure(Exception(ResourceHelper.getString(R.string.please_try_again_later))))
            }
        }
    }

    fun fetchWalletHomeCardInfo(): Flow<Result<CardInfoData>> {
        return flow {
            try {
                val response = api.getWalletHomeCardInfo()
                if (response.isSuccess() && response.data != null) {
                    emit(Result.success(response.data))
                } else {
                    emit(Result.failure(Exception(response.message())))
                }
            } catch (e: Exception) {
                Logger8.i("WalletMainRepository", "walletHomeCardInfoApi error:$e")
                emit(Result.failure(Exception(ResourceHelper.getString(R.string.please_try_again_later))))
            }
        }
    }
}
