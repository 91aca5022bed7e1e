/*
 * Speaks text through a streaming speech-synthesis service over a WebSocket and plays the returned
 * 16 kHz mono 16-bit PCM on an AudioTrack. speek resets playback and builds a new socket. onOpen
 * sends StartSynthesis, and the SynthesisStarted reply triggers RunSynthesis with the text,
 * followed at once by StopSynthesis. JSON messages are handled in arrival order on one handler
 * thread, and binary audio is written on a second audio thread, so the socket callbacks only post
 * work. Subtitles from SentenceSynthesis messages become delayed onRangeStart calls, and
 * SynthesisCompleted posts onDone behind the queued audio.
 */
package com.alipay.drabelio.videoverify.aliasr;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.speech.tts.UtteranceProgressListener;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.drabelio.utils.AppUtils;
import com.alipay.drabelio.videoverify.aliasr.auth.bean.TTSMessage;
import com.alipay.drabelio.videoverify.aliasr.auth.bean.TTSResult;
import com.alipay.drabelio.videoverify.videobox.TTSPlayer;
import com.alipay.drabelio.videoverify.videobox.VideoBox;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import unnamed.WebSocketClient;

public class TTSWS implements TTSPlayer.ITTS {
    private static final String TAG = "TTSPlayerWS";
    /**
     * Used only to report a socket URI that cannot be built; every other event goes to
     * utteranceProgressListener.
     */
    private TTSPlayer.ITTSPlayerCakkback callback;
    /**
     * Socket of the current utterance, or null when none is open; closeWebSocketClient clears it
     * and speek replaces it.
     */
    WebSocketClient wsc;

    private String appkey;
    private String appkey_zh = "YOUR_APPKEY_ZH";
    private String appkey_en = "YOUR_APPKEY_EN";

    private String voice;
    private String voice_zh = "zhixiaomei";
    private String voice_en = "betty";
    /**
     * Read when each socket is built, so a new token affects only the next speek.
     */
    private String accessToken = "";

    private Locale locale;
    String url = "";
    /**
     * Regenerated for each utterance and sent in every control message of that session.
     */
    private String task_id;
    /**
     * The processing thread handles messages and subtitle timers one at a time; the audio thread
     * writes PCM chunks in the order they arrive.
     */
    private HandlerThread mHanderThread, audioHanderThread;
    private Handler mHander, audioHander;
    /**
     * True from SynthesisStarted until the session fails, closes or is stopped; stop closes the
     * socket only while it is set.
     */
    private boolean isSocketStarted = false;
    /**
     * Time of SynthesisStarted; each subtitle's end_time is added to it to schedule its range
     * callback.
     */
    private long subtitleStartMill = 0;
    /**
     * subtitleIndex is the highest begin_index handled in the current sentence; textIndex is where
     * the next search in the utterance text starts.
     */
    private int subtitleIndex = 0, textIndex = 0;
    /**
     * Connect and read timeouts are both set to twice this value, 80000.
     */
    protected static final int TIMEOUT = 40000;
    /**
     * Written on the audio thread and read on the processing thread and by callers, hence
     * volatile; clearing it ends a running write loop and silences pending range callbacks.
     */
    private volatile boolean isSpeaking = false;

    private AudioTrack audioTrack;
    /**
     * Minimum stream buffer for 16 kHz mono 16-bit output, also used as the slice size for writing
     * each received chunk.
     */
    private int audioBufferSize;

    /**
     * Dereferenced without a null check from the first socket event on, so it must be set before
     * speek.
     */
    private UtteranceProgressListener utteranceProgressListener;


    /**
     * Starts the processing thread, picks the app key and voice from the locale (a locale string
     * starting with zh picks the Chinese pair, any other the English pair), then creates the track
     * and the audio thread. The instance owns both threads and the track until shutdown.
     */
    public TTSWS(Context context) {
        mHanderThread = new HandlerThread("process_thread");
        mHanderThread.start();
        mHander = new Handler(mHanderThread.getLooper());

        locale = AppUtils.getHummerLocale(context);
        BioLog.e(TAG, "init: locale=" + locale);
        if (locale.toString().startsWith("zh")) {
            appkey = appkey_zh;
            voice = voice_zh;
        } else {
            appkey = appkey_en;
            voice = voice_en;
        }
        // Rate, channel and encoding match the pcm and 16000 settings sent in StartSynthesis, so
        // received bytes are written without conversion.
        audioBufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize, AudioTrack.MODE_STREAM);

        audioHanderThread = new HandlerThread("tts_audio_thread");
        audioHanderThread.start();
        audioHander = new Handler(audioHanderThread.getLooper());
    }

    /**
     * Creates the socket whose callbacks drive one utterance and starts connecting; speek stores
     * the result in wsc, which the send methods use.
     */
    private WebSocketClient buildWebSocketClient(final String uttid, final String text) throws URISyntaxException {
        BioLog.e(TAG, "buildWebSocketClient: ");
        // A session that is still running or connecting is closed first, so its queued messages
        // and subtitle callbacks don't mix with the new utterance.
        if (wsc != null) {
            mHander.removeCallbacksAndMessages(null);
            closeWebSocketClient();
        }
        // Fresh task id and zeroed subtitle state for each utterance; subtitleStartMill stays 0
        // until SynthesisStarted sets it.
        task_id = UUID.randomUUID().toString().replace("-", "");
        subtitleStartMill = 0;
        subtitleIndex = 0;
        textIndex = 0;
        WebSocketClient wsc = new WebSocketClient(new URI(url + "?token=" + accessToken)) {
            @Override
            public void onOpen() {
                BioLog.e(TAG, "onOpen: connected to WebSocket server appkey=" + appkey);
                // onStart is reported as soon as the connection opens, before any synthesis
                // message is sent.
                utteranceProgressListener.onStart(uttid);
                startSynthesis();
            }

            @Override
            public void onTextReceived(final String message) {
                BioLog.e(TAG, "onMessage: " + message);
                // Posting keeps all message handling on one thread in arrival order, off the
                // socket's callback thread.
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        processMessage(message, text, uttid);
                    }
                });
            }

            @Override
            public void onBinaryReceived(final byte[] bytes) {
                audioHander.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each chunk is written in audioBufferSize slices, and isSpeaking is
                            // checked between slices so stop or speek halts playback mid-chunk. If
                            // audioBufferSize were 1280, a 3000-byte chunk would be written as
                            // 1280, 1280 and 440 bytes, each also passed to onAudioAvailable.
                            isSpeaking = true;
                            for (int i = 0; i < bytes.length && isSpeaking; i += audioBufferSize) {
                                int remain = Math.min(bytes.length - i, audioBufferSize);
                                audioTrack.write(bytes, i, remain);
                                utteranceProgressListener.onAudioAvailable(uttid, Arrays.copyOfRange(bytes, i, i + remain));
                            }
                        } catch (Exception e) {
                            BioLog.w(TAG, e);
                        }
                    }
                });
            }

            @Override
            public void onException(Exception e) {
                BioLog.e(TAG, e);
                // After SynthesisStarted, an exception also drops pending subtitle callbacks.
                // In both cases the listener gets onError.
                if (isSocketStarted) {
                    isSocketStarted = false;
                    mHander.removeCallbacksAndMessages(null);
                    utteranceProgressListener.onError(uttid);
                } else {
                    utteranceProgressListener.onError(uttid);
                }
            }

            @Override
            public void onCloseReceived(int reason, String description) {
                // Only clears the flag; the listener is not told about the close.
                isSocketStarted = false;
            }

            @Override
            public void onPingReceived(byte[] data) {

            }

            @Override
            public void onPongReceived(byte[] data) {

            }
        };
        wsc.setConnectTimeout(TIMEOUT * 2);
        wsc.setReadTimeout(TIMEOUT * 2);
        wsc.connect();
        return wsc;
    }

    /**
     * Close errors are only logged, and wsc is nulled in every case, so stop and the next
     * buildWebSocketClient see no open session.
     */
    private void closeWebSocketClient() {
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
    }

    private void processMessage(String message, final String text, final String uttid) {
        // Messages without a header name are ignored; every named one is recorded before the
        // switch, and unknown names do nothing further.
        final TTSResult jsonS = JSON.parseObject(message, TTSResult.class);
        if (jsonS != null && jsonS.header != null && jsonS.header.name != null) {
            record(jsonS.header.name, message);
            switch (jsonS.header.name) {
                case "TaskFailed":
                    isSocketStarted = false;
                    utteranceProgressListener.onError(uttid);
                    closeWebSocketClient();
                    break;
                case "SynthesisStarted":
                    isSocketStarted = true;
                    subtitleStartMill = System.currentTimeMillis();
                    // Announces 16000 Hz, format 2 (AudioFormat.ENCODING_PCM_16BIT) and one
                    // channel, matching the track.
                    utteranceProgressListener.onBeginSynthesis(uttid, 16000, 2, 1);
                    // The whole text goes in a single RunSynthesis, followed at once by
                    // StopSynthesis, so the session carries exactly this text.
                    runSynthesis(text);
                    stopSynthesis();
                    break;
                case "SynthesisCompleted":
                    // onDone is posted to the audio thread so it runs only after the chunks
                    // already queued there have been written.
                    audioHander.post(new Runnable() {
                        @Override
                        public void run() {
                            isSpeaking = false;
                            utteranceProgressListener.onDone(uttid);
                        }
                    });
                    closeWebSocketClient();
                    break;
                case "SentenceSynthesis":
                    processSynthesis(uttid, text, jsonS);
                    break;
                case "SentenceEnd":
                    // 重置字幕索引,重新开始寻。
                    subtitleIndex = 0;
                    break;
            }
        }
    }

    /**
     * Reports spoken ranges. subtitleIndex admits each begin_index only once, in increasing order.
     * textIndex moves forward, so repeated words match their next occurrence. With text "ab ab",
     * the first "ab" gives i=0, j=2. The second gives i=3, j=5.
     */
    private void processSynthesis(final String uttid, final String text, final TTSResult jsonS) {
        if (jsonS == null || jsonS.payload == null || jsonS.payload.subtitles == null) {
            return;
        }
        for (final TTSResult.Subtitle subtitle : jsonS.payload.subtitles) {
            // Only a begin_index above every one seen in this sentence is handled, so a subtitle
            // repeated in a later message is not reported twice.
            if (subtitleIndex < subtitle.begin_index) {
                subtitleIndex = subtitle.begin_index;
                if (text.length() <= textIndex) {
                    continue;
                }
                // A subtitle whose text is not found from textIndex onward is dropped, and
                // textIndex stays where it was.
                final int i = text.indexOf(subtitle.text, textIndex);
                if (i >= 0) {
                    final int j = i + subtitle.text.length();
                    textIndex = i + 1;
                    long now = System.currentTimeMillis();
                    int time = subtitle.end_time;
                    // Delay until the subtitle's end, measured from SynthesisStarted: start 1000,
                    // end_time 1500 and now 1200 give 1300 ms; a time already passed fires
                    // immediately.
                    long delay = subtitleStartMill + time - now;
                    mHander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isSpeaking) {
                                return;
                            }
                            // The listener's onRangeStart exists only from API 26.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                utteranceProgressListener.onRangeStart(uttid, i, j, jsonS.payload.index);
                            }
                        }
                    }, delay < 0 ? 0 : delay);
                }
            }
        }
    }

    private void record(String action, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("result", message);
        VideoBox.record("TTSWS", map);
    }

    private void runSynthesis(String text) {
        BioLog.e(TAG, "runSynthesis");
        TTSMessage jsonS = new TTSMessage();
        jsonS.header = new TTSMessage.Header();
        jsonS.payload = new TTSMessage.Payload();
        jsonS.header.appkey = appkey;
        jsonS.header.namespace = "FlowingSpeechSynthesizer";
        jsonS.header.name = "RunSynthesis";
        jsonS.header.task_id = task_id;
        jsonS.header.message_id = UUID.randomUUID().toString().replace("-", "");

        // A trailing newline is added when missing; text already ending in one is sent unchanged.
        if (text.endsWith("\n")) {
            jsonS.payload.text = text;
        } else {
            jsonS.payload.text = text + "\n";
        }
        String message = JSON.toJSONString(jsonS);
        wsc.send(message);
        record("startSynthesis", message);
    }

    private void startSynthesis() {
        BioLog.e(TAG, "startSynthesis");
        TTSMessage jsonS = new TTSMessage();
        jsonS.header = new TTSMessage.Header();
        jsonS.payload = new TTSMessage.Payload();

        jsonS.header.appkey = appkey;
        jsonS.header.namespace = "FlowingSpeechSynthesizer";
        jsonS.header.name = "StartSynthesis";
        jsonS.header.task_id = task_id;
        jsonS.header.message_id = UUID.randomUUID().toString().replace("-", "");

        jsonS.payload.format = "pcm"; // 音频编码格式
        jsonS.payload.voice = voice; // 发音人
        jsonS.payload.sample_rate = 16000; // 音频采样率
        jsonS.payload.volume = 100;// 音量
        jsonS.payload.speech_rate = 0; // 语速
        jsonS.payload.pitch_rate = 0; // 音调
        // The subtitles requested here are what SentenceSynthesis messages carry to
        // processSynthesis.
        jsonS.payload.enable_subtitle = true;// 启用字幕功能

        String msg = JSON.toJSONString(jsonS);
        record(jsonS.header.name, msg);
        wsc.send(msg);
    }

    private void stopSynthesis() {
        BioLog.e(TAG, "stopSynthesis");
        TTSMessage jsonS = new TTSMessage();
        jsonS.header = new TTSMessage.Header();
        jsonS.payload = new TTSMessage.Payload();

        jsonS.header.appkey = appkey;
        jsonS.header.namespace = "FlowingSpeechSynthesizer";
        jsonS.header.name = "StopSynthesis";
        jsonS.header.task_id = task_id;
        jsonS.header.message_id = UUID.randomUUID().toString().replace("-", "");
        String message = JSON.toJSONString(jsonS);
        record(jsonS.header.name, message);
        wsc.send(message);
    }

    @Override
    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCallback(TTSPlayer.ITTSPlayerCakkback callback) {
        this.callback = callback;
    }

    @Override
    public void setPitch(float pitch) {
    }

    @Override
    public void setSpeechRate(float speechRate) {
    }

    /**
     * Only stores the locale; the app key and voice keep the values chosen in the constructor, and
     * the result is always 0.
     */
    @Override
    public int setLanguage(Locale loc) {
        this.locale = loc;
        return 0;
    }

    @Override
    public void setOnUtteranceProgressListener(UtteranceProgressListener listener) {
        this.utteranceProgressListener = listener;
    }

    @Override
    public void shutdown() {
        BioLog.e(TAG, "shutdown");
        mHander.removeCallbacksAndMessages(null);
        closeWebSocketClient();
        mHanderThread.quitSafely();
        isSpeaking = false;
        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.stop();
            audioTrack.flush();
        }
        audioHander.removeCallbacksAndMessages(null);
        audioHanderThread.quitSafely();
        audioTrack.release();
    }

    @Override
    public void speek(String text, String uttid) {
        BioLog.e(TAG, "speek:" + text);
        try {
            isSpeaking = false;
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.stop();
                audioTrack.flush();
            }
            audioTrack.play();
            audioHander.removeCallbacksAndMessages(null);
            wsc = buildWebSocketClient(uttid, text);
            record("tts", "willingVerificationSpeech");
        } catch (URISyntaxException th) {
            // Only a malformed URI is caught here, and it is reported through callback, which must
            // then be set.
            this.callback.onError(new Exception("willingVerificationSpeech failed"));
        }
    }

    @Override
    public void stop() {
        BioLog.e(TAG, "stop");
        audioHander.removeCallbacksAndMessages(null);
        isSpeaking = false;
        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.stop();
            audioTrack.flush();
        }
        mHander.removeCallbacksAndMessages(null);
        if (wsc != null && isSocketStarted) {
            isSocketStarted = false;
            closeWebSocketClient();
        }
    }
}
