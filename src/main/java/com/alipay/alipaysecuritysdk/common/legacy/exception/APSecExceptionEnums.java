/*
 * A fixed catalogue of SDK failure conditions, each pairing a numeric code from 10001 to 10007
 * with a readable message. The messages for the context and bizToken cases name the initialization
 * call the caller must make first.
 */
package com.alipay.alipaysecuritysdk.common.legacy.exception;

public enum APSecExceptionEnums {
    UNSUPPORTED_FUNCTION(10001, "未支持的功能"),
    CONTEXT_NULL(10002, "context为null，请调用APSecuritySdk.init"),
    BIZTOKEN_NULL(10003, "bizToken为空，请调用APSecuritySdk.getInstance().init()设置bizToken"),
    BACKGROUND_RUNNING(10004, "进程正在后台运行，禁止调用设备信息采集方法"),
    DEVICE_COLOR_MODULE_NULL(10005, "device color module is NULL!"),
    SCENE_NULL(10006, "scene is NULL!"),
    SCENE_RISK_BUILD_RESULT_ERR(10007, "get scene risk error!");

    private int errorCode;
    private String errorMsg;

    private APSecExceptionEnums(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }
}
