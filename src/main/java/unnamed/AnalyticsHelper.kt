package unnamed

import android.os.Bundle

import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.data.msg.AppsFlyerPointParam

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHelper {

    @JvmStatic
    fun getInstance(): AnalyticsHelper = this

    /**
     * Both instances are built from the application context by the factory methods below.
     */
    @get:JvmName("lazyFirebaseAnalytics")
    val firebaseAnalytics: FirebaseAnalytics by lazy { createFirebaseAnalytics() }
    @get:JvmName("lazyTracker")
    val tracker: AppEventsLogger by lazy { createTracker() }
    /**
     * Null until setPointParam is called; addUserParams then sends each user key through the
     * formatter's default.
     */
    var pointParam: AppsFlyerPointParam? = null
        private set

    fun setPointParam(param: AppsFlyerPointParam?) {
        pointParam = param
    }

    @JvmStatic
    fun createFirebaseAnalytics(): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(VauApplication.context)
    }

    @JvmStatic
    fun createTracker(): AppEventsLogger {
        return AppEventsLogger.newLogger(VauApplication.context)
    }

    /**
     * Copies every map entry into a fresh bundle, adds the user keys, and sends that same bundle
     * to all three sinks.
     */
    @JvmStatic
    fun logEventWithMap(eventName: String, paramMap: Map<String, String?>) {
        val bundle = Bundle()
        for ((key, value) in paramMap) {
            bundle.putString(key, value)
        }
        // The user keys are added after the map entries, so a map entry named, for example, "Env"
        // is replaced by the user value.
        val params = addUserParams(bundle)
        firebaseAnalytics.logEvent(eventName, params)
        EventReporter.instance.logEvent(eventName, params)
        tracker.logEvent(eventName, params)
    }

    // Adds the common user properties to the event parameters
    @JvmStatic
    @JvmOverloads
    fun addUserParams(bundle: Bundle? = null): Bundle {
        // The caller's bundle is changed in place, not copied. A null bundle gets a new one.
        val params: Bundle = bundle ?: Bundle()
        // pointParam is read again for each key. A null param or a null field still produces the
        // key, with the formatter's default value.
        params.putString("Is_Trading_User", StringUtils.formatOrDefault(pointParam?.Is_Trading_User))
        params.putString("Is_Deposit_User", StringUtils.formatOrDefault(pointParam?.Is_Deposit_User))
        params.putString("UserType", StringUtils.formatOrDefault(pointParam?.Usertype))
        params.putString("Country_name", StringUtils.formatOrDefault(pointParam?.Country_name))
        params.putString("Env", StringUtils.formatOrDefault(pointParam?.Env))
        params.putString("Match_ID", StringUtils.formatOrDefault(pointParam?.Match_ID))
        params.putString("Testapp", StringUtils.formatOrDefault(pointParam?.Testapp))
        params.putString("User_source", StringUtils.formatOrDefault(pointParam?.User_source))
        params.putString("af_content_id", StringUtils.formatOrDefault(pointParam?.af_content_id))
        return params
    }

    /**
     * Sends an event whose parameters are only the nine user keys.
     */
    @JvmStatic
    fun logEvent(eventName: String) {
        val bundle = addUserParams()
        firebaseAnalytics.logEvent(eventName, bundle)
        EventReporter.instance.logEvent(eventName, bundle)
        tracker.logEvent(eventName, bundle)
    }

    /**
     * The caller's bundle receives the user keys in place before it is sent.
     */
    @JvmStatic
    fun logEvent(eventName: String, bundle: Bundle?) {
        val params = addUserParams(bundle)
        firebaseAnalytics.logEvent(eventName, params)
        EventReporter.instance.logEvent(eventName, params)
        tracker.logEvent(eventName, params)
    }

    // The same sends under the names other screens call them by.
    @JvmStatic fun logEventWithParams(eventName: String, bundle: Bundle?) = logEvent(eventName, bundle)
    @JvmStatic fun logEventWithParams(eventName: String, map: Map<String, String?>) = logEventWithMap(eventName, map)
    /** A map of any values (e.g. one handed on from a web page), sent as their texts; null sends no parameters. */
    @JvmStatic @JvmName("logEventWithAnyMap")
    fun logEventWithMap(eventName: String, map: Map<String, Any?>?) =
        logEventWithMap(eventName, map.orEmpty().mapValues { it.value?.toString() })
    @JvmStatic fun logEventWithBundle(eventName: String, bundle: Bundle?) = logEvent(eventName, bundle)
    @JvmStatic fun track(eventName: String, map: Map<String, String?>) = logEventWithMap(eventName, map)
    @JvmStatic fun track(eventName: String, bundle: Bundle?) = logEvent(eventName, bundle)
    @JvmStatic fun logEvent(eventName: String, map: Map<String, String?>) = logEventWithMap(eventName, map)
    fun setUserId(id: String?) = firebaseAnalytics.setUserId(id)

    // The Firebase calls that AnalyticsHelper2 makes, as the start, login and network code call them here.
    @JvmStatic fun logError(exception: Exception) = AnalyticsHelper2.logError(exception)
    @JvmStatic fun logPageEvent(page: String?, lifecycleFun: String) = AnalyticsHelper2.logPageEvent(page, lifecycleFun)
    @JvmStatic fun fetchAnalyticsId() = AnalyticsHelper2.fetchAnalyticsId()
    @JvmStatic fun bindUser() = AnalyticsHelper2.bindUser()
    @JvmStatic fun uploadDeviceToken(deviceToken: String) = AnalyticsHelper2.uploadDeviceToken(deviceToken)
}
