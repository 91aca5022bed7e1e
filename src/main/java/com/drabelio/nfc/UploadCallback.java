/*
 * Receives the upload service's reply for the scan blob. It reports an uploadEnd event with the
 * reply as JSON and the time since the upload started, closes the progress dialog, then chooses
 * the next step from productRetCode. Code 1001 schedules RetryResultTask 800 ms later, 3001 and
 * 3002 show the network error dialog, and any other code shows the system error dialog.
 */
package com.drabelio.nfc;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.service.BioUploadCallBack;
import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.drabelio.builder.report.ReportListener;
import com.drabelio.builder.report.Reporter;

import java.util.HashMap;

public final class UploadCallback implements BioUploadCallBack
{
    public final NFCScanActivity activity;
    
    public UploadCallback(final NFCScanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onResponse(final BioUploadResult uploadResult) {
        BioLog.d("ZLZNFC", "onResponse: " + uploadResult.productRetCode);
        Reporter reporter = NFCScanActivity.getReporter(this.activity);
        String resultJson = JSON.toJSONString((Object)uploadResult);
        HashMap<String, String> uploadInfo = new HashMap<>();
        uploadInfo.put("uploadResult", resultJson);
        // uploadStartTime is set by uploadScanData and reset by each retry, so this measures only
        // the latest attempt.
        uploadInfo.put("uploadTime", String.valueOf(System.currentTimeMillis() - reporter.uploadStartTime));
        ReportListener listener = reporter.listener;
        if (listener != null) {
            listener.onEvent("uploadEnd", uploadInfo);
        }
        if (this.activity.dialog != null) {
            this.activity.dialog.dismissDialog();
        }
        if (uploadResult.productRetCode == 1001) {
            NFCScanActivity.getHintView(this.activity).postDelayed((Runnable)new RetryResultTask(this, uploadResult), 800L);
        }
        else if (uploadResult.productRetCode == 3001 || uploadResult.productRetCode == 3002) {
            NFCScanActivity.showNetworkError(this.activity, uploadResult.subMsg);
        }
        else {
            this.activity.showSystemError(uploadResult.subCode);
        }
        // Returns false for every reply code.
        return false;
    }
}
