/*
 * Checks whether the user speaks an expected keyword by streaming microphone PCM to a
 * speech-transcription service over a WebSocket. recognizeAgreement opens a socket and arms a
 * 3-second no-voice timer and a 10-second overall timer. onOpen sends StartTranscription, and
 * feedMicBuffer forwards audio only after TranscriptionStarted. Server messages, timers and result
 * handling all run on one handler thread. An accepted sentence, the timeout or stop sends
 * StopTranscription, and handleResult then compares the captured text with the keyword and reports
 * success, a wrong answer or no voice.
 */
package com.alipay.drabelio.videoverify.aliasr;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.utils.StringUtil;
import com.alipay.drabelio.utils.AppUtils;
import com.alipay.drabelio.videoverify.aliasr.auth.bean.ASRMessage;
import com.alipay.drabelio.videoverify.aliasr.auth.bean.ASRResult;
import com.alipay.drabelio.videoverify.videobox.WillingRecognizer;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

import unnamed.WebSocketClient;

public class WillingRecognizerWS extends WillingRecognizer {
    private static final String TAG = "WillingRecognizerWS";
    /**
     * Socket of the current attempt, or null outside one; reset closes and clears it.
     */
    WebSocketClient wsc;

    private String appkey, appkey_zh = "YOUR_APPKEY_ZH", appkey_en = "YOUR_APPKEY_EN";
    private String accessToken = "";

    String url = "wss://nls-gateway-ap-southeast-1.aliyuncs.com/ws/v1";
    /**
     * New for each recognizeAgreement and sent in both transcription control messages.
     */
    private String task_id;
    private HandlerThread mHanderThread;
    private Handler mHander;

    /**
     * Last accepted SentenceEnd message; cleared at each start, and handleResult counts null as no
     * voice.
     */
    ASRResult sentence;

    /**
     * Set by TranscriptionStarted; it gates feedMicBuffer and tells onException whether to deliver
     * a verdict or an error.
     */
    private boolean isSocketStarted = false;

    /**
     * Fires 3 seconds after start unless SentenceBegin cancelled it; it ends the attempt with
     * onNoVoice without waiting for the server.
     */
    private Runnable noVoiceRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRecognizing) {
                mHander.removeCallbacksAndMessages(null);
                isRecognizing = false;
                reset();
                callback.onNoVoice();
            }
        }
    };
    /**
     * Fires 10 seconds after start; stop then sends StopTranscription and schedules the verdict a
     * second later.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRecognizing) {
                mHander.removeCallbacksAndMessages(null);
                isRecognizing = false;
                stop();
            }
        }
    };

    /**
     * reset closes the socket and clears isRecognizing before the verdict is reported.
     */
    private Runnable handleResultRunnable = new Runnable() {
        @Override
        public void run() {
            mHander.removeCallbacksAndMessages(null);
            reset();
            handleResult(sentence);
        }
    };

    /**
     * Creates but does not connect the client; recognizeAgreement stores it in wsc and connects
     * it.
     */
    private WebSocketClient buildWebSocketClient() throws URISyntaxException {
        WebSocketClient wsc = new WebSocketClient(new URI(url + "?token=" + accessToken)) {
            @Override
            public void onOpen() {
                startTranscription();
            }

            @Override
            public void onTextReceived(final String message) {
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        processMessage(message);
                    }
                });
            }

            @Override
            public void onBinaryReceived(byte[] data) {

            }

            @Override
            public void onException(Exception e) {
                // Once transcription has started, a socket error still produces a verdict from
                // whatever sentence was captured; before that it is reported as an error.
                if (isSocketStarted) {
                    isSocketStarted = false;
                    mHander.removeCallbacksAndMessages(null);
                    mHander.post(handleResultRunnable);
                } else {
                    mHander.removeCallbacksAndMessages(null);
                    isRecognizing = false;
                    callback.onError(e);
                }
            }

            @Override
            public void onCloseReceived(int reason, String description) {
                // A server close ends the attempt with no callback, and reset also cancels all
                // pending handler work.
                isSocketStarted = false;
                reset();
            }

            @Override
            public void onPingReceived(byte[] data) {

            }

            @Override
            public void onPongReceived(byte[] data) {

            }
        };
        wsc.setConnectTimeout(20000);
        wsc.setReadTimeout(20000);
        return wsc;
    }

    private void handleResult(ASRResult jsonS) {
        mHander.removeCallbacksAndMessages(null);
        if (jsonS != null && jsonS.payload != null && jsonS.payload.result != null && jsonS.payload.words != null) {
            String result = jsonS.payload.result.trim();
            if (result.contains(".")) {
                result = result.replace(".", "");
            }
            BioLog.e(TAG, "handleResult: keyword=" + keyword + ", result=" + result);
            if (StringUtil.isNullorEmpty(result)) {
                callback.onNoVoice();
            } else if (keyword.replace(" ", "").equalsIgnoreCase(result.replace(" ", ""))) {
                callback.onSuccess(keyword);
            } else {
                callback.onWrongAnswer(result);
            }
        } else {
            callback.onNoVoice();
        }
    }

    private void processMessage(final String message) {
        // Unparseable or nameless messages are ignored; named ones are recorded first.
        final ASRResult jsonS = JSON.parseObject(message, ASRResult.class);
        if (jsonS != null && jsonS.header != null && jsonS.header.name != null) {
            record(jsonS.header.name, message);
            switch (jsonS.header.name) {
                case "TaskFailed":
                    isSocketStarted = false;
                    reset();
                    callback.onError(new Exception(jsonS.header.status_text));
                    break;
                case "TranscriptionStarted":
                    isSocketStarted = true;
                    break;
                case "SentenceBegin":
                    // Speech was detected, so only the no-voice timer is cancelled; the 10-second
                    // timeout keeps running.
                    mHander.removeCallbacks(noVoiceRunnable);
                    break;
                case "SentenceEnd":
                    // Runs as a later task and is dropped if the socket has stopped or failed by
                    // then. Only a non-empty result with index 1 is accepted, after which stop
                    // ends the transcription.
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isSocketStarted) {
                                return;
                            }
                            if (jsonS.payload != null && !StringUtil.isNullorEmpty(jsonS.payload.result) && jsonS.payload.index == 1) {
                                sentence = jsonS;
                                stop();
                            }
                        }
                    });
                    break;
                case "TranscriptionCompleted":
                    // Replaces the delayed verdict scheduled by stop, so the result is reported as
                    // soon as the server finishes.
                    mHander.removeCallbacksAndMessages(null);
                    mHander.post(handleResultRunnable);
                    break;
            }
        }
    }

    private void startTranscription() {
        ASRMessage jsonS = new ASRMessage();
        jsonS.header = new ASRMessage.Header();
        jsonS.payload = new ASRMessage.Payload();

        jsonS.header.appkey = appkey;
        jsonS.header.namespace = "SpeechTranscriber";
        jsonS.header.name = "StartTranscription";
        jsonS.header.task_id = task_id;
        jsonS.header.message_id = UUID.randomUUID().toString().replace("-", "");

        // Audio passed to feedMicBuffer must be 16 kHz PCM to match these settings.
        jsonS.payload.format = "pcm";
        jsonS.payload.sample_rate = 16000;
        jsonS.payload.disfluency = true;

        String message = JSON.toJSONString(jsonS);
        record(jsonS.header.name, message);
        wsc.send(message);
    }

    /**
     * Has no payload and is called only from stop.
     */
    private void stopTranscription() {
        ASRMessage jsonS = new ASRMessage();
        jsonS.header = new ASRMessage.Header();
        jsonS.header.appkey = appkey;
        jsonS.header.namespace = "SpeechTranscriber";
        jsonS.header.name = "StopTranscription";
        jsonS.header.task_id = task_id;
        jsonS.header.message_id = UUID.randomUUID().toString().replace("-", "");
        String message = JSON.toJSONString(jsonS);
        wsc.send(message);
        record("StopTranscription", null);
    }

    @Override
    public synchronized void feedMicBuffer(byte[] buf) {
        if (wsc != null && isSocketStarted) {
            wsc.send(buf);
        }
    }

    @Override
    public void init(Context context, String keyword) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            callback.onError(new Exception("init: permission not granted"));
            return;
        }

        this.context = context;
        this.keyword = keyword;
        mHanderThread = new HandlerThread("process_thread");
        mHanderThread.start();
        mHander = new Handler(mHanderThread.getLooper());
        locale = AppUtils.getHummerLocale(context);
        BioLog.e(TAG, "init: locale=" + locale);
        if (locale.toString().startsWith("zh")) {
            appkey = appkey_zh;
        } else {
            appkey = appkey_en;
        }
    }

    @Override
    public synchronized void recognizeAgreement() {
        try {
            task_id = UUID.randomUUID().toString().replace("-", "");
            wsc = buildWebSocketClient();
            wsc.connect();
            isRecognizing = true;
            sentence = null;
            mHander.removeCallbacks(timeoutRunnable);
            mHander.postDelayed(timeoutRunnable, 10000);
            mHander.removeCallbacks(noVoiceRunnable);
            mHander.postDelayed(noVoiceRunnable, 3000);
            record("recognizeAgreement", "WillingRecognizerWS");
        } catch (URISyntaxException e) {
            this.callback.onError(new Exception("start WillingRecognizer failed"));
        }
    }

    @Override
    public void release() {
        reset();
        if (mHanderThread != null) {
            mHanderThread.quitSafely();
        }
    }

    @Override
    public synchronized void reset() {
        if (wsc != null) {
            try {
                wsc.close(0, 0, "");
                isSocketStarted = false;
            } catch (Throwable t) {
                BioLog.e(TAG, "release: ", t);
            } finally {
                wsc = null;
            }
        }
        isRecognizing = false;
        if (mHander != null) {
            mHander.removeCallbacksAndMessages(null);
        }
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public synchronized void stop() {
        mHander.removeCallbacksAndMessages(null);
        mHander.postDelayed(handleResultRunnable, 1000);
        if (wsc != null && isSocketStarted) {
            isSocketStarted = false;
            stopTranscription();
        }
    }
}
