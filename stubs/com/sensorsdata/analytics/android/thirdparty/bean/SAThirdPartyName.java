// Stand-in for the Sensors ThirdParty SDK's partner names (no registry serves that SDK).
package com.sensorsdata.analytics.android.thirdparty.bean;

public enum SAThirdPartyName {
    APPSFLYER, ADJUST, BRANCH
}
