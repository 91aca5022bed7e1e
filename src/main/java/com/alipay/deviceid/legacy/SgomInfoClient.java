/*
 * Forwards an operation code and optional string parameters to APSign.preColorInfo and wraps its
 * outcome in a code-and-info result. getInstance lazily builds one shared instance, and
 * updateSgomInfo logs the call, flattens the map, and turns an APSecException into an error code.
 */
package com.alipay.deviceid.legacy;

import android.content.Context;

import com.alipay.alipaysecuritysdk.api.legacy.service.LogService;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.face.legacy.APSign;
import com.alipay.alipaysecuritysdk.modules.util.LogHolder;
import com.alipay.alipaysecuritysdk.modules.util.StringHelper;

import java.util.Map;

public class SgomInfoClient {
    public static class SgomResult {
        public int resCode;
        public String resInfo;
    }

    private static SgomInfoClient mInstance;

    /**
     * The context is only checked for null and is not stored.
     */
    private SgomInfoClient(Context context) {
        if (context == null)
            throw new IllegalArgumentException("SgomInfoClient initialization error: context is null.");
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static SgomInfoClient getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SgomInfoClient.class) {
                if (mInstance == null) {
                    mInstance = new SgomInfoClient(context);
                }
            }
        }
        return mInstance;
    }

    public SgomResult updateSgomInfo(int opCode, Map<String, String> params) {
        LogService log = LogHolder.INSTANCE;
        log.i("SEC_SDK-apdid", "updateSgomInfo called, action:" + Integer.toHexString((opCode)));
        SgomResult ret = new SgomResult();
        ret.resCode = 0;
        ret.resInfo = "";

        String paramsStr = "";
        // A null or empty map sends an empty string.
        if (params != null && !params.isEmpty())
            paramsStr = StringHelper.mapToString(params);
        log.i("SEC_SDK-apdid", "prepare color info will called, params:" + paramsStr);
        try {
            ret.resInfo = APSign.preColorInfo(opCode, paramsStr);
            log.i("SEC_SDK-apdid", "prepare color info called, return info:" + ret.resInfo);
        } catch (APSecException e) {
            LogHolder.INSTANCE.i("SEC_SDK-apdid", "prepare color info called with exception, exception msg: " + e.getMessage());
            // resInfo keeps its empty default here, so callers see only the exception's code.
            ret.resCode = e.getErrorCode();
        }
        return ret;
    }

}
