/*
 * Public overloads for fetching the device color label. Each checks that the SDK environment is
 * ready and that the business token is non-empty, throwing CONTEXT_NULL or BIZTOKEN_NULL, and then
 * ends in DeviceColorManager.getInstance().getColorLabel. Omitted arguments default to 0 for the
 * int and null for the map. The no-argument form uses the token held by SdkEnvironment.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.devicecolor.legacy.manager.DeviceColorManager;
import com.alipay.alipaysecuritysdk.modules.y.LogHolder;
import com.alipay.alipaysecuritysdk.modules.y.SdkEnvironment;
import com.alipay.alipaysecuritysdk.modules.y.StringHelper;

import java.util.Map;

public class APDeviceColor {
    /**
     * Delegates to the three-argument overload, so the readiness and empty-token checks run twice.
     */
    public static String getColorLabel(String bizToken) throws Exception {
        LogHolder.INSTANCE.i("SEC_SDK-devicecolor", "getColorLabel IN #2");
        if (!SdkEnvironment.getInstance().isReady()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        } else if (!StringHelper.isEmpty(bizToken)) {
            return getColorLabel(0, bizToken, null);
        } else {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        }
    }

    /**
     * Calls the manager directly with 0 for the int, instead of going through the three-argument
     * overload.
     */
    public static String getColorLabel(String bizToken, Map<String, String> map) throws Exception {
        LogHolder.INSTANCE.i("SEC_SDK-devicecolor", "getColorLabel IN #4");
        if (!SdkEnvironment.getInstance().isReady()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        } else if (!StringHelper.isEmpty(bizToken)) {
            return DeviceColorManager.getInstance().getColorLabel(0, bizToken, map);
        } else {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        }
    }

    /**
     * The stored bizToken is not checked here; the three-argument overload rejects it with
     * BIZTOKEN_NULL if it is empty.
     */
    public static String getColorLabel() throws Exception {
        LogHolder.INSTANCE.i("SEC_SDK-devicecolor", "getColorLabel IN #1");
        if (SdkEnvironment.getInstance().isReady()) {
            return getColorLabel(0, SdkEnvironment.getInstance().bizToken, null);
        }
        throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }

    public static String getColorLabel(int i, String bizToken) throws Exception {
        LogHolder.INSTANCE.i("SEC_SDK-devicecolor", "getColorLabel IN #3");
        if (!SdkEnvironment.getInstance().isReady()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        } else if (!StringHelper.isEmpty(bizToken)) {
            return getColorLabel(i, bizToken, null);
        } else {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        }
    }

    /**
     * All overloads except the token-and-map one funnel here; the int is passed unchanged to the
     * native lookup.
     */
    public static String getColorLabel(int i, String bizToken, Map<String, String> map) throws Exception {
        LogHolder.INSTANCE.i("SEC_SDK-devicecolor", "getColorLabel IN #5");
        if (!SdkEnvironment.getInstance().isReady()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        } else if (!StringHelper.isEmpty(bizToken)) {
            return DeviceColorManager.getInstance().getColorLabel(i, bizToken, map);
        } else {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        }
    }
}
