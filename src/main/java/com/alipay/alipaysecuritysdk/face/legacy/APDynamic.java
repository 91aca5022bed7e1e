/*
 * Two entry points into DynamicProcessor, each behind the readiness check. One processes the two
 * strings on the caller's thread. The other hands the strings and a listener to a
 * DynamicProcessTask on the shared thread pool and returns at once.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.legacy.model.DynamicProcessListener;
import com.alipay.alipaysecuritysdk.modules.y.DynamicProcessTask;
import com.alipay.alipaysecuritysdk.modules.y.DynamicProcessor;
import com.alipay.alipaysecuritysdk.modules.y.LogHolder;
import com.alipay.alipaysecuritysdk.modules.y.SdkEnvironment;
import com.alipay.alipaysecuritysdk.modules.y.ThreadPoolHolder;

public class APDynamic {
    public static void process(String str, String str2) throws Exception {
        LogHolder.INSTANCE.i("SEC_SDK-dynamic", "process IN #1");
        if (SdkEnvironment.getInstance().isReady()) {
            DynamicProcessor.getInstance().process(str, str2);
            return;
        }
        throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }

    /**
     * Returns before processing finishes. Results reach the caller only through the listener given
     * to DynamicProcessTask, and exceptions thrown inside the task do not propagate here.
     */
    public static void process(String str, String str2, DynamicProcessListener dynamicProcessListener) throws Exception {
        LogHolder.INSTANCE.i("SEC_SDK-dynamic", "process IN #2");
        if (SdkEnvironment.getInstance().isReady()) {
            DynamicProcessor instance = DynamicProcessor.getInstance();
            instance.getClass();
            ThreadPoolHolder.getInstance().executor.execute(new DynamicProcessTask(instance, str, str2, dynamicProcessListener));
            return;
        }
        throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }
}
