/*
 * Sends NFC reading telemetry through an NfcEventSink taken from the current BioServiceManager.
 * Each report method builds a string map and sends it under endNFC, readingNFC, alertAppear or
 * alertChoose. The endNFC and readingNFC maps carry ekycId. When no sink is registered, every
 * report is silently dropped. The static uploadLogs separately asks MonitorLogService to upload
 * the logs it holds.
 */
package com.drabelio.builder.nfc;

import android.content.Context;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.local.monitorlog.MonitorLogService;
import com.drabelio.nfc.api.BacData;

import java.util.HashMap;

public final class NfcReporter {

    /**
     * Null when the current service manager has no NfcEventSink, which turns every report into a
     * no-op.
     */
    public NfcEventSink sink = null;

    public String ekycId = "";

    public long startTime = 0L;

    public static void uploadLogs(Context context) {
        MonitorLogService monitorLogService = BioServiceManager.
                getLocalService(context, MonitorLogService.class);
        if (monitorLogService != null) {
            monitorLogService.trigUpload();
        }
    }

    public NfcReporter(String ekycId) {
        // BioServiceManager.getCurrentInstance must already be set up when this runs.
        sink = BioServiceManager.getCurrentInstance().getBioService(NfcEventSink.class);

        this.ekycId = ekycId;
    }

    public final void reportEndNfc(final String result, long timeCost) {
        if (sink != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("result", result);
            // Integer division truncates, so 2500999 is sent as "2500ms".
            map.put("timeCost", timeCost / 1000 + "ms");
            map.put("ekycId", this.ekycId);
            sink.send("endNFC", map);
        }
    }

    public final void reportRecordSecurity(String step, long dataSize, long timeCost) {
        if (sink != null) {
            HashMap<String, String> map = new HashMap<>();
            // The step is prefixed, so "Start" is sent as "recordSecurityStart".
            map.put("step", "recordSecurity" + step);
            map.put("dataSize", dataSize + "bytes");
            // timeCost is sent undivided here, so 350 becomes "350ms".
            map.put("timeCost", timeCost + "ms");
            map.put("ekycId", this.ekycId);
            sink.send("readingNFC", map);
        }
    }

    public final void reportNfcData(BacData bacData, String step) {
        if (sink != null) {
            HashMap<String, String> map = new HashMap<>();
            // bacData must be non-null whenever a sink is present.
            map.put("dateOfBirth", bacData.dateOfBirth);
            map.put("dateOfExpirty", bacData.dateOfExpiry);
            map.put("documentNumber", bacData.documentNumber);
            map.put("ekycId", this.ekycId);
            map.put("step", step);
            sink.send("readingNFC", map);
        }
    }

    public final void reportReadingStep(String log) {
        if (sink != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("step", log);
            map.put("ekycId", this.ekycId);
            sink.send("readingNFC", map);
        }
    }

    public final void reportReadingError(String step, String errorMsg, long timeCost) {
        if (sink != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("step", step);
            map.put("errorMsg", errorMsg);
            // The same truncating division as in reportEndNfc applies here.
            map.put("timeCost", timeCost / 1000 + "ms");
            map.put("ekycId", this.ekycId);
            sink.send("readingNFC", map);
        }
    }

    public final void reportAlertAppear(String content) {
        // The alert maps omit ekycId and are built even when there is no sink.
        HashMap<String, String> msg = new HashMap<>(2);
        msg.put("reason", content);
        if (sink != null) {
            sink.send("alertAppear", msg);
        }
    }

    public final void reportAlertChoose(String content, String result) {
        HashMap<String, String> msg = new HashMap<>(3);
        msg.put("pageContent", content);
        msg.put("clickAlert", result);
        if (sink != null) {
            sink.send("alertChoose", msg);
        }
    }
}
