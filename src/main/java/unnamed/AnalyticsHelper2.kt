/*
 * A singleton that sends app events to Firebase and keeps the push token in step with the app's
 * server. Page events and consent go to Analytics, exceptions and the user id go to Crashlytics,
 * and the messaging token and topics go to Firebase Messaging. fetchToken compares the token saved
 * in SpManager with the current one. Only when they differ does it delete the old token on the
 * server, refresh the topics and upload the new token. The saved token changes only after an
 * upload succeeds, so a failed upload is retried on the next fetch.
 */
package unnamed

import io.reactivex.disposables.Disposable

import android.os.Bundle
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.BaseBean
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object AnalyticsHelper2 {
    /**
     * Created lazily, so the first analytics call must come after VauApplication.instance is set.
     */
    private val analytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(VauApplication.instance)
    }

    /**
     * A null page is logged as an empty string, so every event carries both keys.
     */
    fun logPageEvent(page: String?, lifecycleFun: String) {
        analytics.logEvent("page_event", Bundle().apply {
            putString(
                "page",
                page ?: ""
            )
            putString(
                "lifecycleFun",
                lifecycleFun
            )
        })
    }

    fun logError(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    /**
     * All four consent types get the same status, so isAllowed = false marks analytics, ad
     * storage, ad user data and ad personalization all DENIED.
     */
    fun setConsent(isAllowed: Boolean) {
        analytics.setConsent(
            mapOf<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to if (isAllowed) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_STORAGE to if (isAllowed) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_USER_DATA to if (isAllowed) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to if (isAllowed) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
            )
        )
    }

    fun fetchToken() {
        // Read before the async call, so the comparison is against the token saved before this
        // fetch. A failed task is ignored without any log.
        val lastDeviceToken = SpManager.getTokenFcm()
        FirebaseMessaging
            .getInstance()
            .token
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    val current = it.result
                    // Example: the saved token is "" and the new one is "abc". The delete returns
                    // early because the token is empty, the topics are refreshed, and "abc" is
                    // uploaded. A null result against "" also counts as different, but both
                    // network calls then return early.
                    if (lastDeviceToken != current) {
                        deleteDeviceToken(lastDeviceToken)
                        updateUserTags()
                        uploadDeviceToken(current.orEmpty())
                    }
                }
            }
    }

    /**
     * Every device subscribes to "visitor". A signed-in user ends up in exactly one of "ibuser" or
     * "commonuser", and the other topic is dropped first so a role change switches topics. A
     * signed-out user is removed from both.
     */
    fun updateUserTags() {
        val userInfo = FirebaseMessaging.getInstance()
        userInfo.subscribeToTopic("visitor")
        if (UserSession.isLogin()) {
            if (UserSession.isIB()) {
                userInfo.unsubscribeFromTopic("commonuser")
                userInfo.subscribeToTopic("ibuser")
            } else {
                userInfo.unsubscribeFromTopic("ibuser")
                userInfo.subscribeToTopic("commonuser")
            }
        } else {
            userInfo.unsubscribeFromTopic("ibuser")
            userInfo.unsubscribeFromTopic("commonuser")
        }
    }

    fun deleteDeviceToken(currentToken: String) {
        // An empty token means nothing was ever uploaded, so no delete request is sent.
        if (currentToken.isEmpty()) return
        val body = hashMapOf(
            "userId" to UserSession.getUserId(),
            "deviceToken" to currentToken
        )
        val requestBody = Gson().toJson(body).toRequestBody("application/json".toMediaTypeOrNull())
        // The response is ignored, and errors fall through to BaseObserver's own handling.
        HttpHelper.subscribe(RetrofitClient.appService().deleteDeviceToken(requestBody), object :
            BaseObserver<BaseBean>() {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: BaseBean) = Unit
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * With no argument it re-sends the saved token. An empty token sends nothing.
     */
    fun uploadDeviceToken(deviceToken: String = SpManager.getTokenFcm()) {
        Logger8.log(deviceToken)
        if (deviceToken.isEmpty()) return
        val body = hashMapOf(
            "userId" to UserSession.getUserId(),
            "deviceToken" to deviceToken
        )
        val requestBody = Gson().toJson(body).toRequestBody("application/json".toMediaTypeOrNull())
        HttpHelper
            .subscribe(RetrofitClient.appService().uploadDeviceToken(requestBody), object :
                BaseObserver<BaseBean>() {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: BaseBean) {
                    // The token is saved only after the server accepts it, so the value fetchToken
                    // compares against matches what the server holds.
                    SpManager.setTokenFcm(deviceToken)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * Only for a signed-in user. Unlike the two token calls, it sends the saved token even when it
     * is empty.
     */
    fun uploadUserInfo() {
        if (!UserSession.isLogin()) return
        val body = hashMapOf(
            "userId" to UserSession.getUserId(),
            "deviceToken" to SpManager.getTokenFcm()
        )
        val requestBody = Gson().toJson(body).toRequestBody("application/json".toMediaTypeOrNull())
        HttpHelper
            .subscribe(RetrofitClient.appService().uploadUserInfo(requestBody), object :
                BaseObserver<BaseBean>() {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: BaseBean) = Unit
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    fun bindUser() {
        FirebaseCrashlytics.getInstance().setUserId(UserSession.getUserId())
        FirebaseCrashlytics.getInstance().setCustomKey("userId", UserSession.getUserId())
    }

    fun clearUser() {
        // Blanks the id set by bindUser, so later crash reports are not tied to the previous user.
        FirebaseCrashlytics.getInstance().setUserId("")
        FirebaseCrashlytics.getInstance().setCustomKey("userId", "")
    }

    fun fetchAnalyticsId() {
        // A non-empty StorageConfig token means the id was already fetched, so the lookup is
        // skipped.
        if (StorageConfig.getToken().isNotEmpty()) return
        try {
            val instance = FirebaseAnalytics
                .getInstance(VauApplication.instance)
            instance.appInstanceId.addOnCompleteListener {
                try {
                    // On a failed task, result throws, and the inner catch handles that. The outer
                    // catch only covers getting the instance. The id is written to both
                    // StorageConfig and the SpManager cache.
                    it.result?.let {
                        StorageConfig.setToken(it)
                        SpManager.setFirebaseAppInstanceIdCache(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/** The same user binding under the name the sign-up view models use. */
typealias UserAnalytics = AnalyticsHelper2
