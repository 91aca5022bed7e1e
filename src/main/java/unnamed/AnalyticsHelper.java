package unnamed;

import android.os.Bundle;

import cn.com.torrovo.common.application.VauApplication;
import cn.com.torrovo.data.msg.AppsFlyerPointParam;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsHelper {
    /**
     * Both instances are built from the application context by the factory methods below.
     */
    public static final iE1 firebaseAnalytics = tE1.b(() -> createFirebaseAnalytics());
    public static final iE1 tracker = tE1.b(() -> createTracker());
    /**
     * Null until setPointParam is called; addUserParams then sends each user key through the
     * formatter's default.
     */
    public static AppsFlyerPointParam pointParam;

    public static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

    public final void setPointParam(AppsFlyerPointParam param) {
        pointParam = param;
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        return (FirebaseAnalytics) firebaseAnalytics.getValue();
    }

    public final Wh getTracker() {
        return (Wh) tracker.getValue();
    }

    public static final FirebaseAnalytics createFirebaseAnalytics() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(VauApplication.Companion.getContext());
        return firebaseAnalytics;
    }

    public static final Wh createTracker() {
        Wh wh = Wh.b.g(VauApplication.Companion.getContext());
        return wh;
    }

    /**
     * Copies every map entry into a fresh bundle, adds the user keys, and sends that same bundle
     * to all three sinks.
     */
    public final void logEventWithMap(String eventName, HashMap<String, String> paramMap) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        // The user keys are added after the map entries, so a map entry named, for example, "Env"
        // is replaced by the user value.
        Bundle bundle2 = addUserParams(bundle);
        getFirebaseAnalytics().logEvent(eventName, bundle2);
        EventReporter.Companion.getInstance().logEvent(eventName, bundle2);
        getTracker().b(eventName, bundle2);
    }

    // Adds the common user properties to the event parameters
    public final Bundle addUserParams(Bundle bundle) {
        // The caller's bundle is changed in place, not copied. A null bundle gets a new one.
        Bundle bundle2;
        if (bundle == null) {
            bundle2 = new Bundle();
        } else {
            bundle2 = bundle;
        }
        // pointParam is read again for each key. A null param or a null field still produces the
        // key, with the formatter's default value.
        AppsFlyerPointParam  appsFlyerPointParam = pointParam;
        bundle2.putString("Is_Trading_User", NullSafeFormatter.formatOrDefault$default(appsFlyerPointParam != null ? appsFlyerPointParam.getIs_Trading_User() : null, null, 1, null));
        AppsFlyerPointParam  appsFlyerPointParam2 = pointParam;
        bundle2.putString("Is_Deposit_User", NullSafeFormatter.formatOrDefault$default(appsFlyerPointParam2 != null ? appsFlyerPointParam2.getIs_Deposit_User() : null, null, 1, null));
        AppsFlyerPointParam  appsFlyerPointParam3 = pointParam;
        bundle2.putString("UserType", NullSafeFormatter.formatOrDefault$default(appsFlyerPointParam3 != null ? appsFlyerPointParam3.getUsertype() : null, null, 1, null));
        AppsFlyerPointParam  appsFlyerPointParam4 = pointParam;
        bundle2.putString("Country_name", NullSafeFormatter.formatOrDefault$default(appsFlyerPointParam4 != null ? appsFlyerPointParam4.getCountry_name() : null, null, 1, null));
        AppsFlyerPointParam  appsFlyerPointParam5 = pointParam;
        bundle2.putString("Env", NullSafeFormatter.formatOrDefault$default(appsFlyerPointParam5 != null ? appsFlyerPointParam5.getEnv() : null, null, 1, null));
        AppsFlyerPointParam  appsFlyerPointParam6 = pointParam;
        bundle2.putString("Match_ID", NullSafeFormatter.formatOrDefault$default(appsFlyerPointParam6 != null ? appsFlyerPointParam6.getMatch_ID() : null, null, 1, null));
        AppsFlyerPointParam  appsFlyerPointParam7 = pointParam;
        bundle2.putString("Testapp", NullSafeFormatter.formatOrDefault$default(appsFlyerPointParam7 != null ? appsFlyerPointParam7.getTestapp() : null, null, 1, null));
        AppsFlyerPointParam  appsFlyerPointParam8 = pointParam;
        bundle2.putString("User_source", NullSafeFormatter.formatOrDefault$default(appsFlyerPointParam8 != null ? appsFlyerPointParam8.getUser_source() : null, null, 1, null));
        AppsFlyerPointParam  appsFlyerPointParam9 = pointParam;
        bundle2.putString("af_content_id", NullSafeFormatter.formatOrDefault$default(appsFlyerPointParam9 != null ? appsFlyerPointParam9.getAf_content_id() : null, null, 1, null));
        return bundle2;
    }

    /**
     * If bit 0 of i is set, the bundle argument is ignored and null is passed. For example, i = 1
     * yields a fresh bundle holding only the nine user keys.
     */
    public static Bundle addUserParams$default(AnalyticsHelper analyticsHelper, Bundle bundle, int i, Object obj) {
        return analyticsHelper.addUserParams((i & 1) != 0 ? null : bundle);
    }

    /**
     * Sends an event whose parameters are only the nine user keys.
     */
    public static final void logEvent(String str) {
        AnalyticsHelper helper = INSTANCE;
        Bundle bundle = addUserParams$default(helper, null, 1, null);
        helper.getFirebaseAnalytics().logEvent(str, bundle);
        EventReporter.Companion.getInstance().logEvent(str, bundle);
        helper.getTracker().b(str, bundle);
    }

    /**
     * The caller's bundle receives the user keys in place before it is sent.
     */
    public static final void logEvent(String str, Bundle bundle) {
        AnalyticsHelper helper = INSTANCE;
        Bundle bundle2 = helper.addUserParams(bundle);
        helper.getFirebaseAnalytics().logEvent(str, bundle2);
        EventReporter.Companion.getInstance().logEvent(str, bundle2);
        helper.getTracker().b(str, bundle2);
    }
}
