/*
 * Holds a dynamic detection configuration read from JSON and answers which uploads or checks it
 * asks for. jsonObject2DynamicModel accepts either full key names or short abbreviations, which it
 * translates through a lazily built map before fastjson binds fields by their @JSONField names.
 * Most settings arrive as strings, and the getters turn them into numbers through
 * StringHelper.toInt, passing -1 or MODE_DYN as the fallback. The is* predicates combine those
 * numbers with resultType and the string fields.
 */
package com.alipay.alipaysecuritysdk.common.legacy.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alipay.alipaysecuritysdk.modules.util.LogHolder;
import com.alipay.alipaysecuritysdk.modules.util.StringHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DynamicModel {
    public String appName;

    public static final String KEY_OPERATION_TYPES = "operationTypes";
    public static final String KEY_DEPENDENCY_MODE = "dependencyMode";

    public static final String KEY_DYNAMIC_OS = "os";
    public static final String KEY_DYNAMIC_TRACE = "dynamicTrace";
    public static final String KEY_DYNAMIC_DATA = "dynamicData";
    public static final String KEY_DYNAMIC_NUM = "dynamicNum";
    public static final String KEY_DYNAMIC_INTERVAL = "dynamicInterval";
    public static final String KEY_ADYNAMIC_SWI = "aDynamicSwi";
    public static final String KEY_DYNAMIC_CMD = "dynamicCmd";
    public static final String KEY_DYNAMIC_CONFIG = "dynamicConfig";
    public static final String KEY_DYNAMIC_EXPIRE = "dynamicExpire";

    public static final String KEY_VM_CODE = "vmCode";
    public static final String KEY_VM_CODE64 = "vmCode64";

    private static final String TYPE_DYNAMIC = "dynamic";
    private static final String TYPE_MIX = "mix";
    public static final String KEY_RESULT_TYPE = "resultType";

    @JSONField(name = KEY_OPERATION_TYPES)
    public JSONArray operationTypes;

    @JSONField(name = KEY_DEPENDENCY_MODE)
    public String dependencyMode;

    @JSONField(name = KEY_DYNAMIC_OS)
    public String os;

    @JSONField(name = KEY_RESULT_TYPE)
    public String resultType;

    @JSONField(name = KEY_DYNAMIC_TRACE)
    public String dynamicTrace;

    @JSONField(name = KEY_DYNAMIC_NUM)
    public String dynamicNum;

    @JSONField(name = KEY_DYNAMIC_INTERVAL)
    public String dynamicInterval;

    @JSONField(name = KEY_ADYNAMIC_SWI)
    public String aDynamicSwi;

    @JSONField(name = KEY_DYNAMIC_CMD)
    public String dynamicCmd;

    @JSONField(name = KEY_DYNAMIC_CONFIG)
    public String dynamicConfig;

    @JSONField(name = KEY_DYNAMIC_EXPIRE)
    public String dynamicExpire;

    @JSONField(name = KEY_DYNAMIC_DATA)
    public String dynamicData;

    @JSONField(name = KEY_VM_CODE)
    public String vmCode;

    @JSONField(name = KEY_VM_CODE64)
    public String vmCode64;

    /**
     * resultType and dynamicData have no abbreviation, so they are lost when a configuration
     * arrives in abbreviated form.
     */
    public static final String KEY_ABBR_DYNAMIC_OS = "o";
    public static final String KEY_ABBR_DYNAMIC_TRACE = "t";
    public static final String KEY_ABBR_DYNAMIC_NUM = "n";
    public static final String KEY_ABBR_DYNAMIC_INTERVAL = "i";
    public static final String KEY_ABBR_ADYNAMIC_SWI = "s";
    public static final String KEY_ABBR_DYNAMIC_CMD = "c";
    public static final String KEY_ABBR_DYNAMIC_CONFIG = "m";
    public static final String KEY_ABBR_DYNAMIC_EXPIRE = "e";
    public static final String KEY_ABBR_DEPENDENCY_MODE = "d";
    public static final String KEY_ABBR_OPERATION_TYPES = "ot";
    public static final String KEY_ABBR_VM_CODE = "vc";
    public static final String KEY_ABBR_VM_CODE64 = "v6";
    /**
     * The field is volatile so that a thread that sees a non-null reference also sees the filled
     * map.
     */
    private static volatile Map<String, String> ABBR_NAME_MAP = null;

    /**
     * These are the mode numbers getCmd is compared against; isApdidUpload accepts MODE_APDID and
     * MODE_DVM_APDID.
     */
    public static final int MODE_DYN = 0;
    public static final int MODE_VM = 1;
    public static final int MODE_MAPS = 2;
    public static final int MODE_APDID = 3;
    public static final int MODE_ENVID = 4;
    public static final int MODE_DVM = 5;
    public static final int MODE_DVM_APDID = 6;
    public static final int MODE_DVM_ENVID = 7;
    public static final int MODE_DVM_DJY = 10;
    public static final int MODE_DVM_DJYSIGN = 11;


    /**
     * The second null test, inside the lock, stops two threads that both saw null from each
     * building the map.
     */
    private static Map<String, String> getNameMap() {
        if (ABBR_NAME_MAP == null) {
            synchronized (DynamicModel.class) {
                if (ABBR_NAME_MAP == null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put(KEY_ABBR_DYNAMIC_OS, KEY_DYNAMIC_OS);
                    map.put(KEY_ABBR_DYNAMIC_TRACE, KEY_DYNAMIC_TRACE);
                    map.put(KEY_ABBR_DYNAMIC_NUM, KEY_DYNAMIC_NUM);
                    map.put(KEY_ABBR_DYNAMIC_INTERVAL, KEY_DYNAMIC_INTERVAL);
                    map.put(KEY_ABBR_ADYNAMIC_SWI, KEY_ADYNAMIC_SWI);
                    map.put(KEY_ABBR_DYNAMIC_CMD, KEY_DYNAMIC_CMD);
                    map.put(KEY_ABBR_DYNAMIC_CONFIG, KEY_DYNAMIC_CONFIG);
                    map.put(KEY_ABBR_DYNAMIC_EXPIRE, KEY_DYNAMIC_EXPIRE);
                    map.put(KEY_ABBR_DEPENDENCY_MODE, KEY_DEPENDENCY_MODE);
                    map.put(KEY_ABBR_OPERATION_TYPES, KEY_OPERATION_TYPES);
                    map.put(KEY_ABBR_VM_CODE, KEY_VM_CODE);
                    map.put(KEY_ABBR_VM_CODE64, KEY_VM_CODE64);
                    ABBR_NAME_MAP = map;
                }
            }
        }
        return ABBR_NAME_MAP;
    }


    /**
     * Returns null for a null or empty object, for an object with neither dynamicTrace nor t, and
     * when mapping throws. An exception is logged under the tag djy_dy instead of propagating.
     */
    public static DynamicModel jsonObject2DynamicModel(JSONObject dynamicObject) {
        DynamicModel model = null;
        if (dynamicObject != null && dynamicObject.size() != 0) {
            try {
                JSONObject result;
                // The full-name trace key wins: the object is bound directly even when abbreviated
                // keys are also present.
                if (dynamicObject.containsKey(KEY_DYNAMIC_TRACE)) {
                    model = dynamicObject.toJavaObject(DynamicModel.class);
                } else if (dynamicObject.containsKey(KEY_ABBR_DYNAMIC_TRACE)) {
                    // expand abbreviated keys to their full names before mapping
                    result = new JSONObject();
                    Map<String, String> nameMap = DynamicModel.getNameMap();
                    for (Iterator<Map.Entry<String, Object>> iterator = dynamicObject.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, Object> next = iterator.next();
                        // Keys missing from the table are dropped, including full names mixed into
                        // an abbreviated object. Example: {"t":"x","i":"5","os":"a"} becomes
                        // {"dynamicTrace":"x","dynamicInterval":"5"}.
                        if (nameMap.containsKey(next.getKey())) {
                            result.put(nameMap.get(next.getKey()), next.getValue());
                        }
                    }
                    model = result.toJavaObject(DynamicModel.class);
                }
            } catch (Exception e) {
                String errString = "dynamicDetectingController: " + e;
                LogHolder.INSTANCE.e("djy_dy", errString);
            }
        }
        return model;
    }

    /**
     * The switch must be above zero, the interval zero or more, and resultType mix or dynamic. A
     * fallback of -1 for either number fails the test.
     */
    public boolean isDynUpload() {
        return getSwitch() > 0 && getInterval() >= 0 && (TYPE_MIX.equals(resultType) || TYPE_DYNAMIC.equals(resultType));
    }

    /**
     * Checks only that the command text is non-empty, not that it names a known mode.
     */
    public boolean isDynamicCheck() {
        return !StringHelper.isEmpty(dynamicCmd);
    }

    /**
     * When the interval falls back to -1 this is false, even with a non-empty dynamicConfig.
     */
    public boolean isMapsUpload() {
        return getInterval() >= 0 && !StringHelper.isEmpty(dynamicConfig);
    }

    public boolean isVmUpload() {
        return getInterval() >= 0 && !StringHelper.isEmpty(dynamicConfig);
    }

    /**
     * Here a null resultType counts like mix, whereas isDynUpload rejects null. Example:
     * dynamicCmd "6" with no resultType makes getCmd return 6, which is MODE_DVM_APDID, so the
     * result is true.
     */
    public boolean isApdidUpload() {
        return (resultType == null || TYPE_MIX.equals(resultType)) && (getCmd() == MODE_APDID || getCmd() == MODE_DVM_APDID);
    }

    public int getInterval() {
        return StringHelper.toInt(dynamicInterval, -1);
    }

    public int getSwitch() {
        return StringHelper.toInt(aDynamicSwi, -1);
    }

    public int getExpire() {
        return StringHelper.toInt(dynamicExpire, -1);
    }

    /**
     * The fallback is MODE_DYN (0), not -1, so a missing command reads as the plain dynamic mode.
     */
    public int getCmd() {
        return StringHelper.toInt(dynamicCmd, MODE_DYN);
    }

    public String getCmdString() {
        return StringHelper.toSafeString(dynamicCmd);
    }

    public String getTrace() {
        return StringHelper.toSafeString(dynamicTrace);
    }

    public String getOs() {
        return StringHelper.toSafeString(os);
    }

    public JSONArray getOperationTypes() {
        return operationTypes;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
