// Stand-in for the Sensors ThirdParty SDK (no registry serves it): keeps, per partner, the Sensors ids and data shared with it; no partner SDK runs here.
package com.sensorsdata.analytics.android.thirdparty;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.thirdparty.bean.SAThirdPartyName;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class SensorsThirdParty {
    private static final Map<SAThirdPartyName, Map<String, Object>> SHARED = new EnumMap<>(SAThirdPartyName.class);

    private SensorsThirdParty() {
    }

    public static void share(SAThirdPartyName name) {
        share(name, null);
    }

    /** Merges the data with what was shared before, with the current Sensors ids on top. */
    public static synchronized void share(SAThirdPartyName name, Map<String, Object> data) {
        Map<String, Object> shared = SHARED.get(name);
        if (shared == null) {
            shared = new HashMap<>();
            SHARED.put(name, shared);
        }
        if (data != null) {
            shared.putAll(data);
        }
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        shared.put("sensors_distinct_id", api.getDistinctId());
        shared.put("sensors_anonymous_id", api.getAnonymousId());
    }
}
