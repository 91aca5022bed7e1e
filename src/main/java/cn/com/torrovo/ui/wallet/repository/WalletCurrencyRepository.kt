/*
 * Builds the wallet's crypto and fiat currency lists as flows that first emit a locally stored
 * list and then, if the server call succeeds, a fresh list from the API. The local list comes from
 * a JSON cache file in app internal storage, or from a bundled raw resource when no cache file
 * exists yet. Each successful, non-empty API result is written back to the cache, so later loads
 * start from the newest server data. Every list is wrapped with an icon resource id from
 * CurrencyIdGenerator before it is emitted, and the flows run on the IO dispatcher.
 */
package cn.com.torrovo.ui.wallet.repository

import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.data.wallet.WalletCurrencyData
import cn.com.torrovo.data.wallet.WalletCurrencyJsonData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.AppApiService
import unnamed.CurrencyIdGenerator
import unnamed.CurrencyMapper
import unnamed.DispatcherProvider
import unnamed.Logger8

class WalletCurrencyRepository(
    private val apiService: AppApiService,
    private val context: Context
) {

    private val TAG = "WalletCurrencyRepo"
    private val gson = Gson()
    /**
     * These names resolve under context.filesDir; once such a file exists, it is read instead of
     * the bundled raw list.
     */
    private val fiatCacheFileName = "wallet_fiat_currency_cache.json"
    private val cryptoCacheFileName = "wallet_crypto_currency_cache.json"


    // 数字货币列表
    fun cryptoCurrencyListFlow(): Flow<List<WalletCurrencyData>> = flow {
        // Collectors can get up to two emissions: first the cached or bundled list, then the API
        // list. An empty local list is skipped, so a collector may see only the API result.
        val local = loadLocalCryptoCurrency()
        if (local.isNotEmpty()) {
            emit(local)
        }
        try {
            val response = apiService.listCryptoCurrencies()
            // On an unsuccessful response, nothing more is emitted and the flow completes with
            // only the local list, if any.
            if (response.isSuccess() && response.data != null) {
                // 用 try ... catch 语句，catch 中 Logger2.i
                val apiList = response.data!!.map { payload ->
                    CurrencyMapper.mapCrypto(payload)
                }
                emit(mapCryptoCurrencies(apiList))

                if (apiList.isNotEmpty()) {
                    saveCryptoCacheToInternalStorage(apiList)
                }
            } else {
                val errMsg = response.message()
                Logger8.i(TAG, "getCryptoCurrencyListFlow error: $errMsg")
            }
        } catch (e: Exception) {
            // Network and mapping errors are only logged, so collectors never see an exception
            // from this block.
            Logger8.i(TAG, "getCryptoCurrencyListFlow error: $e")
        }
    }.flowOn(DispatcherProvider.io())

    // 货币列表
    fun fiatCurrencyListFlow(): Flow<List<WalletCurrencyData>> = flow {

        // Same two-step sequence as the crypto flow, using the fiat endpoint, mapper, cache file
        // and raw resource.
        val local = loadLocalFiatCurrency()
        if (local.isNotEmpty()) {
            emit(local)
        }
        try {
            val response = apiService.listFiatCurrencies()
            if (response.isSuccess() && response.data != null) {
                // 用 try ... catch 语句，catch 中 Logger2.i
                val apiList = response.data!!.map { payload ->
                    CurrencyMapper.mapFiat(payload)
                }
                emit(mapFiatCurrencies(apiList))

                if (apiList.isNotEmpty()) {
                    saveFiatCacheToInternalStorage(apiList)
                }
            } else {
                val errMsg = response.message()
                Logger8.i(TAG, "getFiatCurrencyListFlow error: $errMsg")
            }
        } catch (e: Exception) {
            Logger8.i(TAG, "getFiatCurrencyListFlow error: $e")
        }
    }.flowOn(DispatcherProvider.io())

    /**
     * A missing file falls back to the bundled list. A read or parse error, or a null Gson result,
     * gives an empty list, so the caller emits nothing locally.
     */
    private fun loadLocalCryptoCurrency(): List<WalletCurrencyData> {
        val file = File(context.filesDir, cryptoCacheFileName)
        val list: List<WalletCurrencyJsonData> = try {
            file.let {
                val stream = if (it.exists()) {
                    it.inputStream()
                } else {
                    context.resources.openRawResource(R.raw.wallet_crypto_currency_list)
                }
                // use closes both the file stream and the raw resource stream after parsing.
                stream.use { input ->
                    val listType = object : TypeToken<List<WalletCurrencyJsonData>>() {}.type
                    return@let gson.fromJson<List<WalletCurrencyJsonData>>(
                        input.reader(),
                        listType
                    ) ?: emptyList()

                }
            }
        } catch(e: Exception) {
            Logger8.i(TAG, "loadLocalCryptoCurrency error: $e")
            emptyList()
        }
        return mapCryptoCurrencies(list)
    }

    /**
     * Mirrors loadLocalCryptoCurrency but reads the fiat cache file or the fiat raw resource.
     */
    private fun loadLocalFiatCurrency(): List<WalletCurrencyData> {
        val file = File(context.filesDir, fiatCacheFileName)
        val list: List<WalletCurrencyJsonData> = try {
            file.let {
                val stream = if (it.exists()) {
                    it.inputStream()
                } else {
                    context.resources.openRawResource(R.raw.wallet_fiat_currency_list)
                }
                stream.use { input ->
                    val listType = object : TypeToken<List<WalletCurrencyJsonData>>() {}.type
                    return@let gson.fromJson<List<WalletCurrencyJsonData>>(
                        input.reader(),
                        listType
                    ) ?: emptyList()

                }
            }
        } catch(e: Exception) {
            Logger8.i(TAG, "loadLocalFiatCurrency error: $e")
            emptyList()
        }
        return mapFiatCurrencies(list)
    }

    private fun mapCryptoCurrencies(list: List<WalletCurrencyJsonData>): List<WalletCurrencyData> {
        return list.map { item ->
            val id = CurrencyIdGenerator.cryptoId(item.key.orEmpty())
            WalletCurrencyData(iconResId = id, jsonData = item)
        }
    }

    private fun mapFiatCurrencies(list: List<WalletCurrencyJsonData>): List<WalletCurrencyData> {
        return list.map { item ->
            val id = CurrencyIdGenerator.fiatId(item.key.orEmpty())
            WalletCurrencyData(iconResId = id, jsonData = item)
        }
    }

    // 保存 CryptoCurrency 数据到本地缓存
    private fun saveCryptoCacheToInternalStorage(list: List<WalletCurrencyJsonData>) {
        try {
            val jsonString = gson.toJson(list)
            val file = File(context.filesDir, cryptoCacheFileName)
            // writeText replaces the whole file, so the cache always holds only the latest API
            // list.
            file.writeText(jsonString, Charsets.UTF_8)
        } catch (e: Exception) {
            // Write failures are only logged, and the previous cache file, if any, is used on the
            // next load.
            Logger8.i(TAG, "saveCryptoCacheToInternalStorage error: $e")
        }
    }

    // 保存法币货币数据到本地缓存
    private fun saveFiatCacheToInternalStorage(list: List<WalletCurrencyJsonData>) {
        try {
            val jsonString = gson.toJson(list)
            val file = File(context.filesDir, fiatCacheFileName)
            // Like the crypto save, this overwrites the fiat cache file in full and only logs
            // errors.
            file.writeText(jsonString, Charsets.UTF_8)
        } catch (e: Exception) {
            Logger8.i(TAG, "saveCacheToInternalStorage error: $e")
        }
    }
}
