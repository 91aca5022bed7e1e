package unnamed

import cn.com.torrovo.data.StringBean
import cn.com.torrovo.data.init.AppVersionBean
import cn.com.torrovo.data.init.MaintenanceBean
import cn.com.torrovo.data.init.PromoTabBean
import cn.com.torrovo.data.msg.CSContactusData
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/** The same client under the name some models use. */
typealias RxApiClient = RetrofitClient

/**
 * Builds the app's Retrofit services over one OkHttp client, and hands out the calls that the
 * MVP models subscribe with a [BaseObserver]: the non-trade server's start-path calls, which no
 * service of the tree has in Observable form ([RxApiService], at
 * [DomainConfig.getActiveNontradeUrl]), and the services of [ApiClient].
 */
object RetrofitClient {

    private const val TIMEOUT_SECONDS = 30L

    private var client: OkHttpClient? = null
    private val services = ConcurrentHashMap<String, Any>()

    @JvmStatic
    @Synchronized
    fun okHttpClient(): OkHttpClient = client ?: OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        .build()
        .also { client = it }

    /** Drops the built client and services; the next call builds them for the current URLs. */
    @JvmStatic
    @Synchronized
    fun reset() {
        client = null
        services.clear()
    }

    /** The service [cls] on [baseUrl], built once per base URL. */
    @JvmStatic
    fun <T> create(cls: Class<T>, baseUrl: String): T {
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(cls.name + "@" + baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(cls)
        } as T
    }

    @JvmStatic
    fun appService(): RxApiService = create(RxApiService::class.java, DomainConfig.getActiveNontradeUrl())

    @JvmStatic fun commonApi(): RxApiService = appService()
    @JvmStatic fun commonService(): RxApiService = appService()
    @JvmStatic fun serverApi(): RxApiService = appService()

    /** The gateway's account calls ([AppApiService]; its Observable ones suit the MVP models). */
    @JvmStatic fun accountService(): AppApiService = ApiClient.appApiService()
    @JvmStatic fun apiService(): AppApiService = ApiClient.appApiService()
    @JvmStatic fun getApi(): AppApiService = ApiClient.appApiService()
    @JvmStatic fun getAppApi(): AppApiService = ApiClient.appApiService()
    @JvmStatic fun mainApi(): AppApiService = ApiClient.appApiService()

    /** The copy-trading server's calls. */
    @JvmStatic fun tradingApiService(): TradingApiService = ApiClient.tradingApiService()
}

/**
 * The non-trade server's calls in the Observable style. Map parameters go in the query string.
 */
interface RxApiService {

    /** The newest version when [params]' `versionName` is older, else no `obj`. */
    @POST("apk/checkVersion")
    fun checkAppVersion(@QueryMap params: HashMap<String, Any>): ApiObservable<AppVersionBean>

    /** The maintenance notice of [type] (13 app start, 14 trading). */
    @POST("checkMaintain")
    fun checkMaintain(@Query("type") type: Int): ApiObservable<MaintenanceBean>

    @POST("consult/contactus")
    fun consultContactus(@QueryMap params: HashMap<String, String>): ApiObservable<CSContactusData>

    @POST("promoTab")
    fun promoTab(@QueryMap params: HashMap<String, Any>): ApiObservable<PromoTabBean>

    /** The symbol list; `data` is the JSON text of the groups of symbols with their quotes. */
    @POST("trade/product/list")
    fun getProducts(@Header("token") token: String?, @Header("eventid") eventId: String?,
                    @Body body: RequestBody): ApiObservable<StringBean>
}
