/*
 * Returns device security info, preferring a value stored in preferences and otherwise computing
 * it on the thread pool under a timeout. After the readiness check, it creates the shared
 * DevSecInfoHolder on first use with double-checked locking. It fails with code 1 when
 * apsec_dev_sec_info_on is off, then reads si_pref. Only a blank stored value starts a
 * DevSecInfoTask, which writes into a two-slot array and counts down a latch.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import android.content.Context;

import com.alipay.alipaysecuritysdk.api.legacy.tool.StringTool;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.modules.y.DevSecInfoHolder;
import com.alipay.alipaysecuritysdk.modules.y.DevSecInfoTask;
import com.alipay.alipaysecuritysdk.modules.y.LogHolder;
import com.alipay.alipaysecuritysdk.modules.y.SdkEnvironment;
import com.alipay.alipaysecuritysdk.modules.y.StringHelper;
import com.alipay.alipaysecuritysdk.modules.y.ThreadPoolHolder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class APDevSecInfo {
    /**
     * The int argument is the wait limit in milliseconds for the background task; the string is
     * passed through to DevSecInfoTask.
     */
    public static String getDevSecInfo(String str, int i) throws APSecException {
        LogHolder.INSTANCE.i("SEC_SDK-secinfo", "getDevSecInfo IN #1");
        if (SdkEnvironment.getInstance().isReady()) {
            if (DevSecInfoHolder.INSTANCE == null) {
                synchronized (DevSecInfoHolder.class) {
                    if (DevSecInfoHolder.INSTANCE == null) {
                        DevSecInfoHolder.INSTANCE = new DevSecInfoHolder();
                        SdkEnvironment.getInstance().getClass();
                    }
                }
            }
            DevSecInfoHolder devSecInfoHolder = DevSecInfoHolder.INSTANCE;
            devSecInfoHolder.getClass();
            System.currentTimeMillis();
            if (!GlobalConfig.getGlobalSwitchBoolean("apsec_dev_sec_info_on", true)) {
                throw new APSecException(1);
            }
            Context context = SdkEnvironment.getInstance().context;
            if (context != null) {
                // A non-blank stored value is returned directly, without starting the task.
                String stringPref = StringHelper.getStringPref(context, "si_pref", "76e4", "");
                if (StringTool.isBlank(stringPref)) {
                    // result[0] receives the info, result[1] the error code
                    String[] result = {"", "0"};
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    ThreadPoolHolder.getInstance().executor.execute(new DevSecInfoTask(devSecInfoHolder, context, str, result, countDownLatch));
                    try {
                        // The boolean returned by await is ignored, so a timeout is handled like
                        // completion and the array is read as it stands. For example, with i = 500
                        // and a task that takes longer, result[0] is still blank, and the call
                        // throws 99 unless an error code has already been written.
                        countDownLatch.await((long) i, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        throw new APSecException(2);
                    }
                    // A blank result throws the error code the task stored, or 99 when the code is
                    // still "0".
                    if (StringTool.isBlank(result[0])) {
                        if (!"0".equals(result[1])) {
                            throw new APSecException(Integer.parseInt(result[1]));
                        }
                        throw new APSecException(99);
                    }
                    // The newly computed value is returned, but this method does not store it in
                    // si_pref.
                    stringPref = result[0];
                }
                System.currentTimeMillis();
                return stringPref;
            }
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }
}
