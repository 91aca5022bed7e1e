/*
 * Static entry point for getting and initializing the device token for each app name. The getters
 * read the cached value from ApdidManager. Unless an init is already running, they call initToken
 * again when the cache is empty or the app is not marked inited, and fall back to a degrade token.
 * initToken and updateToken both route through baseInitToken and differ only in the forceReport
 * flag. baseInitToken either initializes directly or, after a recorded crash with
 * sync_config_switch set to 1, waits for a config refresh to fire a listener before initializing.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.apdid.legacy.manager.ApdidManager;
import com.alipay.alipaysecuritysdk.common.legacy.config.ConfigManager;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.legacy.guard.bridge.CrashGuardJNIBridge;
import com.alipay.alipaysecuritysdk.common.legacy.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;
import com.alipay.alipaysecuritysdk.modules.y.ConfigUpdateListener;
import com.alipay.alipaysecuritysdk.modules.y.ConfigSyncManager;
import com.alipay.alipaysecuritysdk.modules.y.LogHolder;
import com.alipay.alipaysecuritysdk.modules.y.PerfReporter;
import com.alipay.alipaysecuritysdk.modules.y.SdkEnvironment;
import com.alipay.alipaysecuritysdk.modules.y.StringHelper;

import java.util.Map;

public class APDID {
    /**
     * Returns the cached token when the app is inited, or whenever an init is in progress, even if
     * the cache is empty. Otherwise it calls initToken synchronously, logs and ignores its
     * failures, and replaces an empty token with genDegradeToken. The local value is not reread
     * after initToken, so this call returns the earlier cached token or the degrade token.
     */
    public static String getApdidToken(String appName) throws Exception {
        LogHolder.INSTANCE.i("SEC_SDK-apdid", "getApdidToken IN #1");
        // Every public method here begins with this readiness check and throws CONTEXT_NULL when
        // the SDK environment is not ready.
        if (!SdkEnvironment.getInstance().isReady()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        // Start time for the string_time figure sent to PerfReporter just before returning.
        long currentTimeMillis = System.currentTimeMillis();
        String localToken = ApdidManager.getInstance().getLocalToken(appName);
        if (!ApdidManager.getInstance().isIniting(appName)) {
            // Example: a non-empty cached token for an app that is not marked inited still
            // triggers the re-init, and that cached token is returned unchanged.
            if (StringHelper.isEmpty(localToken) || !ApdidManager.getInstance().isInited(appName)) {
                LogHolder.INSTANCE.i("SEC_SDK-apdid", "token in cache is null, recall init");
                try {
                    initToken(appName, null, null);
                } catch (Exception e) {
                    LogHolder.INSTANCE.e("SEC_SDK-apdid", "recall init error", e);
                }
                if (StringHelper.isEmpty(localToken)) {
                    localToken = ApdidManager.genDegradeToken(SdkEnvironment.getInstance().context, appName);
                }
            }
        }
        LogHolder.INSTANCE.i("SEC_SDK-apdid", "apdidToken:  " + localToken);
        PerfReporter.report("client_token", "string_time", String.valueOf(System.currentTimeMillis() - currentTimeMillis));
        return localToken;
    }

    /**
     * Uses ApdidManager.cacheAppName as the app name; the other parameterless or map-only
     * overloads below do the same.
     */
    @Deprecated
    public static String getApdidToken() throws Exception {
        return getApdidToken(ApdidManager.cacheAppName);
    }

    /**
     * Same flow as getApdidToken, but over a TokenResult. A null result stays null, because the
     * degrade token is filled in only for an existing result whose apdidToken is empty.
     */
    public static TokenResult getTokenResult(String appName) throws Exception {
        LogHolder.INSTANCE.i("SEC_SDK-apdid", "getTokenResult IN #1");
        if (!SdkEnvironment.getInstance().isReady()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        long currentTimeMillis = System.currentTimeMillis();
        TokenResult tokenResult = ApdidManager.getInstance().getTokenResult(appName);
        if (!ApdidManager.getInstance().isIniting(appName)) {
            if (tokenResult == null || !ApdidManager.getInstance().isInited(appName)) {
                LogHolder.INSTANCE.i("SEC_SDK-apdid", "token in cache is null, recall init");
                try {
                    initToken(appName, null, null);
                } catch (Exception e) {
                    LogHolder.INSTANCE.e("SEC_SDK-apdid", "recall init error", e);
                }
                if (tokenResult != null && StringHelper.isEmpty(tokenResult.apdidToken)) {
                    tokenResult.apdidToken = ApdidManager.genDegradeToken(SdkEnvironment.getInstance().context, appName);
                }
            }
        }
        PerfReporter.report("client_token", "string_time", String.valueOf(System.currentTimeMillis() - currentTimeMillis));
        return tokenResult;
    }

    @Deprecated
    public static TokenResult getTokenResult() throws Exception {
        return getTokenResult(ApdidManager.cacheAppName);
    }

    /**
     * Requires APSecuritySdk to report the app as inited; otherwise it throws CONTEXT_NULL. A
     * crash counts as detected when CrashGuardJNIBridge reports a previous crash or returns
     * non-empty crash info.
     */
    private static void baseInitToken(final String appName, final Map<String, String> inputParams, final boolean forceReport, final InitResultListener listener) throws Exception {
        boolean crashDetected = false;
        if (APSecuritySdk.getInstance().hasInited(appName)) {
            String globalSwitch = GlobalConfig.getGlobalSwitch("sync_config_switch");
            ConfigSyncManager.getInstance().getClass();
            boolean isCrashedBefore = CrashGuardJNIBridge.isCrashedBefore();
            String crashInfo = CrashGuardJNIBridge.getCrashInfo();
            if (isCrashedBefore || !StringHelper.isEmpty(crashInfo)) {
                crashDetected = true;
            }
            // Initializes at once unless a crash was detected and sync_config_switch equals "1".
            // Only that combination takes the deferred path below.
            if (!crashDetected || !globalSwitch.equals("1")) {
                ApdidManager.getInstance().baseInitToken(appName, inputParams, forceReport, listener);
                return;
            }
            // After a crash, sync the config first and initialize once it has been updated
            ConfigSyncManager.getInstance().startSync();
            // The listener is registered before refreshConfigDataFromRpc so that an update raised
            // by that refresh reaches it. Init failures inside the listener are only printed and
            // are not passed to the caller's InitResultListener.
            ConfigManager.getInstance().addConfigUpdatedListener(new ConfigUpdateListener() {
                @Override // com.alipay.alipaysecuritysdk.modules.y.ConfigUpdateListener
                public void onConigUpdated() {
                    try {
                        ApdidManager.getInstance().baseInitToken(appName, inputParams, forceReport, listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The deferred path returns without initializing; initialization happens only when the
            // config-updated callback fires.
            ConfigManager.refreshConfigDataFromRpc(SdkEnvironment.getInstance().context, appName, true);
            return;
        }
        throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }

    /**
     * Normal init, with forceReport set to false.
     */
    public static void initToken(String appName, Map<String, String> map, InitResultListener initResultListener) throws Exception {
        LogHolder.INSTANCE.i("SEC_SDK-apdid", "initToken IN #1");
        if (SdkEnvironment.getInstance().isReady()) {
            baseInitToken(appName, map, false, initResultListener);
            return;
        }
        throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }

    @Deprecated
    public static void initToken(Map<String, String> map, InitResultListener initResultListener) throws Exception {
        initToken(ApdidManager.cacheAppName, map, initResultListener);
    }

    /**
     * Same as initToken, except that forceReport is true and is passed down to
     * ApdidManager.baseInitToken.
     */
    public static void updateToken(String appName, Map<String, String> map, InitResultListener initResultListener) throws Exception {
        LogHolder.INSTANCE.i("SEC_SDK-apdid", "updateToken IN #1");
        if (SdkEnvironment.getInstance().isReady()) {
            baseInitToken(appName, map, true, initResultListener);
            return;
        }
        throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }

    @Deprecated
    public static void updateToken(Map<String, String> map, InitResultListener initResultListener) throws Exception {
        updateToken(ApdidManager.cacheAppName, map, initResultListener);
    }
}
