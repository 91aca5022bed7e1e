/*
 * Speaks text by fetching 16 kHz mono 16-bit PCM from a REST text-to-speech service and streaming
 * it into an AudioTrack, reporting progress through an UtteranceProgressListener. Two
 * HandlerThreads split the work: mHander runs the blocking downloads, and audioHander runs every
 * AudioTrack write and listener callback. Because audioHander runs posts in order, the audio
 * chunks, range events and onDone for an utterance arrive in the order they were posted. Audio is
 * cached per utterance id in ttsMap, so a repeated speek replays without the network. The listener
 * and the error callback must be set before speek, and shutdown releases the track and ends both
 * threads.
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

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.drabelio.utils.AppUtils;
import com.alipay.drabelio.videoverify.videobox.TTSPlayer;
import com.alipay.drabelio.videoverify.videobox.VideoBox;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TTSRESTFUL implements TTSPlayer.ITTS {
    private static final String TAG = "TTSRESTFUL";
    private String appkey_zh = "YOUR_APPKEY_ZH";
    private String appkey_en = "YOUR_APPKEY_EN";
    private String voice_zh = "xiaoyun";
    private String voice_en = "betty";
    private String appkey, voice;
    private Locale locale;
    private String accessToken = "";
    String ttsUrl = "https://nls-gateway-ap-southeast-1.aliyuncs.com/stream/v1/tts";
    /**
     * Volatile because speek and stop write it while the audio thread reads it between slices;
     * clearing it makes pending writes skip their remaining audio.
     */
    private volatile boolean isSpeaking = false;
    private HandlerThread mHanderThread = new HandlerThread("tts_rest_thread");
    private Handler mHander;
    private UtteranceProgressListener utteranceProgressListener;
    /**
     * Cache of finished utterances keyed by uttid; speek guards its lookup and the
     * download-and-store step by synchronizing on this map.
     */
    private HashMap<String, List<PCMResult>> ttsMap = new HashMap<>();
    private HashMap<String, String> wordMap = new HashMap<>();
    private HandlerThread audioHanderThread;
    private Handler audioHander;
    private TTSPlayer.ITTSPlayerCakkback callback;
    private AudioTrack audioTrack;
    private int audioBufferSize;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCallback(TTSPlayer.ITTSPlayerCakkback callback) {
        this.callback = callback;
    }

    /**
     * A locale string starting with "zh" (such as "zh_CN") selects the Chinese key and voice; any
     * other (such as "en_US") selects the English ones. The minimum buffer size is used both as
     * the download chunk size and as the write slice size.
     */
    public TTSRESTFUL(Context context) {
        mHanderThread.start();
        mHander = new Handler(mHanderThread.getLooper());
        locale = AppUtils.getHummerLocale(context);
        if (locale.toString().startsWith("zh")) {
            appkey = appkey_zh;
            voice = voice_zh;
        } else {
            appkey = appkey_en;
            voice = voice_en;
        }
        audioBufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                audioBufferSize, AudioTrack.MODE_STREAM);
        audioHanderThread = new HandlerThread("tts_audio_thread");
        audioHanderThread.start();
        audioHander = new Handler(audioHanderThread.getLooper());
        record("init", locale.toString());
    }

    /**
     * Posted to the audio thread rather than called directly, so onDone runs only after every
     * write already queued for this utterance.
     */
    private void doneAudio(final String uttid) {
        audioHander.post(new Runnable() {
            @Override
            public void run() {
                utteranceProgressListener.onDone(uttid);
            }
        });
    }

    private void notifyRangeChanged(final String uttid, final int start, final int end) {
        audioHander.post(new Runnable() {
            @Override
            public void run() {
                // onRangeStart exists only from API 26; on older devices the posted task does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    utteranceProgressListener.onRangeStart(uttid, start, end, 0);
            }
        });
    }

    /**
     * Streams the response in chunks of audioBufferSize, so playback starts while the download is
     * still running, and also collects the whole body for caching. On any failure it records the
     * error, calls callback.onError and returns null.
     */
    private byte[] download(String appkey, String accessToken, String uttid, String word) {
        record("download", uttid);
        URL url = null;
        ByteArrayOutputStream os = null;
        BufferedInputStream bis = null;
        HttpURLConnection uc = null;
        try {
            url = new URL(ttsUrl + "?appkey=" + appkey + "&token=" + accessToken + "&volume=100&speech_rate=0&pitch_rate=0&text="
                    + URLEncoder.encode(word, "UTF-8") + "&format=pcm&sample_rate=16000");
            uc = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            uc.setRequestMethod("GET");
            uc.setConnectTimeout(5000);
            uc.setReadTimeout(10000);
            uc.setDoInput(true);
            uc.connect();
            int responseCode = uc.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // A response with any other content type is treated as a failure and handled by
                // the catch below.
                if ("audio/mpeg".equals(uc.getHeaderField("Content-Type"))) {
                    bis = new BufferedInputStream(uc.getInputStream());
                    os = new ByteArrayOutputStream();
                    byte[] buffer = new byte[audioBufferSize];
                    int size = 0;
                    int downloadLength = 0;
                    // Reading at offset downloadLength lets short reads fill the same chunk. With
                    // a 1280-byte buffer, a 3000-byte body gives two full chunks of 1280 and a
                    // tail of 440.
                    while ((size = bis.read(buffer, downloadLength, buffer.length - downloadLength)) != -1) {
                        downloadLength += size;
                        if (downloadLength >= buffer.length) {
                            downloadLength = 0;
                            // A copy is queued because the buffer is reused by the next read
                            // before the audio thread runs.
                            writeAudio(uttid, Arrays.copyOfRange(buffer, 0, buffer.length));
                            os.write(buffer, 0, buffer.length);
                        }
                    }
                    if (downloadLength > 0) {
                        writeAudio(uttid, Arrays.copyOfRange(buffer, 0, downloadLength));
                        os.write(buffer, 0, downloadLength);
                    }
                    return os.toByteArray();
                } else {
                    throw new Exception("download failed");
                }
            } else {
                throw new IOException("HTTP error code: " + responseCode);
            }
        } catch (Exception e) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "download failed");
            if (url != null) map.put("url", url.toString());
            map.put("message", e.toString());
            VideoBox.record("TTS_REST", map);
            callback.onError(e);
            return null;
        } finally {
            // Runs on success and on failure, so the connection is always disconnected before
            // returning.
            try {
                if (os != null) os.close();
                if (bis != null) bis.close();
                if (uc != null) uc.disconnect();
            } catch (IOException e) {
                BioLog.w(TAG, e);
            }
        }
    }

    private void record(String action, String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("result", result);
        VideoBox.record("TTS_REST", map);
    }

    /**
     * Splits on Chinese and ASCII punctuation, then uses l to find each piece's delimiter in the
     * original text and appends it back. Pieces are packed greedily. Example: "ab,cd,ef" with
     * maxLength 5 gives "ab,", "cd," and "ef". A single piece longer than maxLength is kept whole.
     */
    static public List<String> splitLongText(String text, int maxLength) {
        String[] strings = text.split("[、，。；？！,!\\?]");
        StringBuilder stringBuilder = new StringBuilder();
        List<String> result = new ArrayList<>();
        int l = 0;
        for (int i = 0; i < strings.length; i++) {
            if (stringBuilder.length() > 0 && stringBuilder.length() + strings[i].length() + 1 > maxLength) {
                result.add(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());
            }
            stringBuilder.append(strings[i]);
            l += strings[i].length();
            // The last piece may have no delimiter after it; split also drops trailing empty
            // pieces, so trailing punctuation is still restored here.
            if (l < text.length()) {
                stringBuilder.append(text.charAt(l));
                l++;
            }
        }
        if (stringBuilder.length() > 0) {
            result.add(stringBuilder.toString());
        }
        return result;
    }

    /**
     * Writes in slices of audioBufferSize, each a blocking stream write followed by
     * onAudioAvailable with a copy of that slice. isSpeaking is checked before each slice, so stop
     * halts playback within one slice. Exceptions, including a null array, are only logged.
     */
    private void writeAudio(final String uttid, final byte[] audio) {
        audioHander.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int index = 0;
                    while (index < audio.length && isSpeaking) {
                        int size = Math.min(audio.length - index, audioBufferSize);
                        audioTrack.write(audio, index, size);
                        byte[] data = Arrays.copyOfRange(audio, index, index + size);
                        utteranceProgressListener.onAudioAvailable(uttid, data);
                        index += size;
                    }
                } catch (Exception e) {
                    BioLog.w(TAG, e);
                }
            }
        });
    }

    /**
     * One downloaded piece with its character range [start, end) in the utterance text.
     */
    public class PCMResult {
        int start, end;
        byte[] data;

        private PCMResult() {}
    }

    @Override
    public boolean isSpeaking() {
        return isSpeaking;
    }

    /**
     * Text over 300 characters goes to the chunked path. Shorter text is one download covering 0
     * to its length, and it is cached only when the download returned data, so a failed utterance
     * is fetched again on the next speek.
     */
    public void process(String appkey, String accesstoken, String uttid, String word) {
        if (word.length() > 300)
            processLongText(appkey, accesstoken, uttid, word);
        else {
            byte[] audio = download(appkey, accesstoken, uttid, word);
            List<PCMResult> result = new ArrayList<>();
            PCMResult pcmResult = new PCMResult();
            pcmResult.data = audio;
            pcmResult.start = 0;
            pcmResult.end = word.length();
            result.add(pcmResult);
            if (audio != null) ttsMap.put(uttid, result);
        }
    }

    /**
     * Downloads the 100-character parts in sequence; each part's audio is already queued by
     * download before its range event is posted. Because splitLongText keeps every character, the
     * accumulated offsets match the original text. Failed parts still advance index, and the list
     * is cached only if every part succeeded.
     */
    public void processLongText(String appkey, String accesstoken, String uttid, String word) {
        List<String> parts = splitLongText(word, 100);
        List<PCMResult> result = new ArrayList<>();
        int index = 0;
        boolean complete = true;
        try {
            for (int i = 0; i < parts.size(); i++) {
                String part = parts.get(i);
                byte[] audio = download(appkey, accesstoken, uttid, part);
                if (audio == null) complete = false;
                PCMResult pcmResult = new PCMResult();
                pcmResult.data = audio;
                pcmResult.start = index;
                pcmResult.end = part.length() + index;
                notifyRangeChanged(uttid, pcmResult.start, pcmResult.end);
                result.add(pcmResult);
                index += part.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (complete) ttsMap.put(uttid, result);
    }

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
        mHander.removeCallbacksAndMessages(null);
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
    public void speek(final String word, final String uttid) {
        record("speek", uttid);
        // Only the first text given for an id is kept.
        if (!wordMap.containsKey(uttid)) wordMap.put(uttid, word);

        List<PCMResult> audioResult;
        synchronized (ttsMap) {
            audioResult = ttsMap.get(uttid);
        }
        if (audioResult == null) {
            //download and play
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    // Set before process runs so the writes it queues are not skipped.
                    isSpeaking = true;
                    audioTrack.play();
                    synchronized (ttsMap) {
                        process(appkey, accessToken, uttid, word);
                        doneAudio(uttid);
                    }
                }
            });
        } else {
            //play
            isSpeaking = true;
            audioTrack.play();
            for (final PCMResult result : audioResult) {
                writeAudio(uttid, result.data);
                notifyRangeChanged(uttid, result.start, result.end);
            }
            doneAudio(uttid);
        }
    }

    @Override
    public void setSpeechRate(float speed) {

    }

    @Override
    public void setPitch(float pitch) {

    }

    @Override
    public void stop() {
        audioHander.removeCallbacksAndMessages(null);
        isSpeaking = false;
        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.stop();
            audioTrack.flush();
        }
        mHander.removeCallbacksAndMessages(null);
    }
}
