/*
 * Builds a JSON scene-risk result that combines the device token, the risk code, a signature from
 * APSign.getColorInfo and the string that was signed. initSceneRisk starts token initialization
 * through APDID with a listener that discards the outcome.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.legacy.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APSceneRisk {
    public static final String KEY_SCENE = "solutionRiskCode";
    public static final String KEY_SIGN = "signature";
    public static final String KEY_SIGN_FACTOR = "signFactor";
    public static final String KEY_TOKEN = "apdidToken";

    /**
     * Passes 0 as the leading int argument.
     */
    public static String getSceneRisk(String appName, int solutionRiskCode, String str2, String str3, Map<String, String> map) throws Exception {
        return getSceneRisk(0, appName, solutionRiskCode, str2, str3, map);
    }

    public static void initSceneRisk(String appName, Map<String, String> map) throws Exception {
        APDID.initToken(appName, map, new InitResultListener() {
            @Override // com.alipay.alipaysecuritysdk.common.legacy.model.InitResultListener
            public void onResult(Boolean bool, TokenResult tokenResult, String str) {
            }
        });
    }

    /**
     * Exceptions from getApdidToken and getColorInfo propagate to the caller; only JSON errors are
     * mapped to SCENE_RISK_BUILD_RESULT_ERR.
     */
    public static String getSceneRisk(int i, String appName, int solutionRiskCode, String str2, String str3, Map<String, String> map) throws Exception {
        JSONObject jSONObject = new JSONObject();
        String apdidToken = APDID.getApdidToken(appName);
        String signature = "";
        // A null token becomes the empty string, so the sign factor never contains the text "null"
        // in place of the token.
        if (apdidToken == null) {
            apdidToken = signature;
        }
        // The sign factor is plain concatenation: token "abc", code 7 and str3 "x" give "abc7x". A
        // null str3 appends the text "null".
        String signFactor = apdidToken + solutionRiskCode + str3;
        String colorInfo = APSign.getColorInfo(i, str2, signFactor, map);
        // A null signature from getColorInfo is written as an empty string.
        if (colorInfo != null) {
            signature = colorInfo;
        }
        try {
            jSONObject.put(KEY_TOKEN, apdidToken);
            // The risk code is stored as a JSON number, not a string.
            jSONObject.put(KEY_SCENE, solutionRiskCode);
            jSONObject.put(KEY_SIGN, signature);
            jSONObject.put(KEY_SIGN_FACTOR, signFactor);
            return jSONObject.toString();
        } catch (JSONException unused) {
            throw new APSecException(APSecExceptionEnums.SCENE_RISK_BUILD_RESULT_ERR);
        }
    }
}
