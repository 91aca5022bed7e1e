/*
 * Wraps three wallet API calls as cold flows that each emit one Result. Nothing runs until a flow
 * is collected, and each collection makes a fresh call. A non-success response yields a failure
 * carrying the server message. A thrown exception during account creation or account listing is
 * logged and replaced by a generic retry-later message.
 */
package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.ApiException
import cn.com.torrovo.data.wallet.AccountFlagData
import cn.com.torrovo.data.wallet.KYCLevelInfoData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WalletKycRepository(private val api: AppApiService) {

    fun createWalletAccount(): Flow<Result<Unit>> = flow {
        try {
            val response = api.createWalletAccount()
            // Only the status is checked here; any response body is ignored.
            if (response.isSuccess()) {
                emit(Result.success(Unit))
            } else {
                emit(Result.failure(ApiException(response.code(), response.message())))
            }
        } catch (e: Exception) {
            Logger8.i("WalletKYCVerifyRepository", "createWalletAccountApi error:$e")
            emit(Result.failure(Exception(ResourceHelper.getString(R.string.please_try_again_later))))
        }
    }

    suspend fun requestWalletInfo(flag1: Boolean, flag2: Boolean): Flow<Result<KYCLevelInfoData>> = flow {
        try {
            val response = api.getWalletKycLevel()
            // A successful response with null data is still emitted as a failure.
            if (response.isSuccess() && response.data != null) {
                emit(Result.success(response.data))
            } else {
                emit(Result.failure(Exception(response.message())))
            }
        } catch (e: Exception) {
            // Unlike the other two calls, the caught exception is emitted unchanged and is not
            // logged.
            emit(Result.failure(e))
        }
    }


    fun fetchAccountList(): Flow<Result<AccountFlagData>> = flow {
        try {
            val response = api.getWalletBaseInfo()
            if (response.isSuccess() && response.data != null) {
                emit(Result.success(response.data))
            } else {
                emit(Result.failure(Exception(response.message())))
            }
        } catch (e: Exception) {
            Logger8.i("WalletKYCVerifyRepository", "createWalletAccountApi error:$e")
            emit(Result.failure(Exception(ResourceHelper.getString(R.string.please_try_again_later))))
        }
    }
}
