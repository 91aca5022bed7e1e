/*
 * Checks whether the user speaks a given keyword, using the platform SpeechRecognizer and, on API
 * 33+, microphone audio supplied by the caller through a pipe. The expected order is setCallback,
 * then init, then recognizeAgreement, with feedMicBuffer running while listening. init checks the
 * permission, sets up a main-thread handler and a writer thread, and installs the listener.
 * recognizeAgreement opens a fresh pipe, starts listening and arms two main-thread timers.
 * feedMicBuffer queues PCM buffers that the writer thread drains into the pipe. Listener results
 * are compared with the keyword and reported through the callback. isRecognizing makes late
 * results and errors from a finished attempt get dropped.
 */
package com.alipay.zoloz.videoverify.videobox;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.utils.AppUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class WillingRecognizer {
    private static final String TAG = "WillingRecognizer";
    /**
     * Delay in milliseconds for postDelayed: if speech has not begun 3000 ms after
     * recognizeAgreement, noVoiceRunnable ends the attempt.
     */
    protected static final int NO_VOICE = 3000;
    /**
     * Overall limit in milliseconds for one attempt, counted even after speech has begun.
     */
    protected static final int TIMEOUT = 10000;
    protected Context context;
    protected SpeechRecognizer speechRecognizer;
    protected HandlerThread writerThread;
    protected Handler writerHandler;
    /**
     * Index 0 is the read end handed to the recognizer and index 1 is the write end wrapped by
     * fileOutputStream; both are replaced by createVoiceSegmentFD and nulled by
     * releaseVoiceSegmentFD.
     */
    ParcelFileDescriptor[] pipes;
    FileOutputStream fileOutputStream;
    private Handler mainHandler;
    /**
     * True from startListening until the first outcome; listener paths check it so results or
     * errors arriving after stop, reset or a timer are ignored.
     */
    protected boolean isRecognizing = false;
    protected Locale locale;
    protected String keyword;
    public interface IWillingRecognizerCakkback {
        void onSuccess(String content);
        void onError(Exception e);

        void onWrongAnswer(String content);

        void onReadyForSpeech();
        void onNoVoice();
    }
    /**
     * Buffers from feedMicBuffer wait here for the writer thread; it is cleared for each new pipe
     * so audio queued before an attempt is not written into it.
     */
    protected LinkedBlockingQueue<byte[]> tmpAudioQueue = new LinkedBlockingQueue<>();
    public IWillingRecognizerCakkback callback;

    /**
     * Armed by recognizeAgreement and cleared only by a result, an error, the no-voice cutoff,
     * stop, reset or release.
     * Speech starting does not clear it.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // noVoiceRunnable either removed this runnable or was removed by onBeginningOfSpeech,
            // so this point means speech started but no result came within TIMEOUT; it is still
            // reported as no voice.
            isRecognizing = false;
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
            }
            callback.onNoVoice();
        }
    };

    private Runnable noVoiceRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing the overall timeout keeps onNoVoice from being reported a second time for
            // the same attempt.
            mainHandler.removeCallbacks(timeoutRunnable);
            isRecognizing = false;
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
            }
            callback.onNoVoice();
        }
    };

    /**
     * Pairs the service check with SDK 33, the level at which recognizeAgreement feeds audio
     * through the pipe.
     */
    public static boolean localeSpeechRecgnizerAvailable(Context context) {
        return SpeechRecognizer.isRecognitionAvailable(context) && Build.VERSION.SDK_INT >= 33;
    }

    /**
     * Returns the read end of a new pipe, or null if the pipe cannot be created, in which case the
     * null is still put in the intent. writerHandler must exist, so init must have run.
     */
    public synchronized ParcelFileDescriptor createVoiceSegmentFD() {
        releaseVoiceSegmentFD();
        tmpAudioQueue.clear();
        try {
            pipes = ParcelFileDescriptor.createPipe();
            synchronized (writerHandler) {
                fileOutputStream = new FileOutputStream(pipes[1].getFileDescriptor());
            }
            return pipes[0];
        } catch (IOException e) {
            BioLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Safe to call from the audio producer's thread. Each call posts a drain task, so a later task
     * may find the queue already empty. If no stream is open the task returns without draining,
     * and the buffers stay queued until the next createVoiceSegmentFD clears them.
     */
    public void feedMicBuffer(byte[] buffer) {
        tmpAudioQueue.offer(buffer);
        writerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fileOutputStream == null) {
                    return;
                }
                while (tmpAudioQueue.size() > 0) {
                    try {
                        byte[] data = tmpAudioQueue.take();
                        // Re-checked under the writerHandler lock because another thread may have
                        // closed and nulled the stream after the unlocked check.
                        synchronized (writerHandler) {
                            if (fileOutputStream != null) {
                                fileOutputStream.write(data);
                            }
                        }
                    } catch (IOException e) {
                        // A failed write, for example after the pipe is closed, is logged, and the
                        // loop moves on to the next buffer.
                        BioLog.e(TAG, e);
                    } catch (InterruptedException e) {
                        BioLog.e(TAG, e);
                    }
                }
            }
        });
    }

    /**
     * The callback must be set before this call, because failures are reported through it. Every
     * other method needs init to have completed. The recognizer is created once and reused by
     * later inits until release.
     */
    public void init(Context context, final String keyword) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO")
                != PackageManager.PERMISSION_GRANTED) {
            // Returns before any field is set, so later calls on this instance would fail until an
            // init passes this check.
            callback.onError(new Exception("init: permission not granted"));
            return;
        }
        this.context = context;
        this.keyword = keyword;
        mainHandler = new Handler(Looper.getMainLooper());
        // quitSafely lets writes already queued on the old thread finish. writerHandler is
        // replaced, so new feeds go to the new thread.
        if (writerThread != null) {
            writerThread.quitSafely();
        }
        writerThread = new HandlerThread("writerThread");
        writerThread.start();
        writerHandler = new Handler(writerThread.getLooper());
        locale = AppUtils.getHummerLocale(context);
        // The recognizer survives repeated inits and is rebuilt only after release nulls it. If
        // recognition is unavailable it stays null and init reports an error.
        if (speechRecognizer == null) {
            if (SpeechRecognizer.isRecognitionAvailable(context)) {
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
            }
        }
        if (null == speechRecognizer) {
            callback.onError(new Exception("no available speechRecognizer found"));
            return;
        }
        // The listener is replaced on every init and reads keyword and isRecognizing when
        // callbacks arrive, not when it is installed.
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
                callback.onReadyForSpeech();
            }

            @Override
            public void onBeginningOfSpeech() {
                // Speech beginning cancels only the no-voice cutoff; the 10 s timeout keeps
                // running.
                mainHandler.removeCallbacks(noVoiceRunnable);
                record("onBeginningOfSpeech", null);
            }
            @Override
            public void onRmsChanged(float v) {
            }
            @Override
            public void onBufferReceived(byte[] bytes) {
            }
            @Override
            public void onLanguageDetection(@NonNull Bundle bundle) {
            }
            @Override
            public void onEndOfSpeech() {
                record("onEndOfSpeech", null);
            }

            @Override
            public void onError(int i) {
                record("onError", null);
                if (!isRecognizing) {
                    return;
                }
                isRecognizing = false;
                // Other error codes clear the flag without a callback and leave the timers armed.
                // The caller therefore later hears onNoVoice from whichever timer is still
                // pending.
                switch (i) {
                    case SpeechRecognizer.ERROR_NO_MATCH:
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        // ERROR_NO_MATCH = 7;
                        // ERROR_SPEECH_TIMEOUT = 6;
                        mainHandler.removeCallbacksAndMessages(null);
                        callback.onNoVoice();
                        break;
                    case SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED:
                        mainHandler.removeCallbacksAndMessages(null);
                        callback.onError(new Exception("ERROR_LANGUAGE_NOT_SUPPORTED"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onResults(final Bundle bundle) {
                // Posted to the main thread so the flag check, timer removal and callbacks run on
                // the same thread as the timers; removeCallbacksAndMessages(null) also drops any
                // other pending posts.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mainHandler.removeCallbacksAndMessages(null);
                        if (!isRecognizing) {
                            return;
                        }
                        isRecognizing = false;
                        List<String> results = bundle.getStringArrayList(SpeechRecognizer
                                .RESULTS_RECOGNITION);
                        if (results == null || results.isEmpty()) {
                            callback.onNoVoice();
                        } else {
                            String result = null;
                            record("onResults", JSON.toJSONString(results));
                            for (String resultVoice : results) {
                                if (resultVoice.equalsIgnoreCase(keyword)) {
                                    result = resultVoice;
                                    callback.onSuccess(result);
                                    break;
                                }
                            }
                            if (result == null) {
                                callback.onWrongAnswer(results.get(0));
                            }
                        }
                    }
                });
            }

            @Override
            public void onPartialResults(final Bundle bundle) {
                // partial results are disabled in the recognition intent
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<String> results = bundle.getStringArrayList(SpeechRecognizer
                                .RESULTS_RECOGNITION);
                        // Unlike onResults, an empty partial result returns before touching the
                        // timers or the flag, so the attempt keeps going.
                        if (results == null || results.isEmpty()) {
                            return;
                        }
                        record("onPartialResults", JSON.toJSONString(results));
                        mainHandler.removeCallbacksAndMessages(null);
                        if (!isRecognizing) {
                            return;
                        }
                        isRecognizing = false;
                        String result = null;
                        for (String resultVoice : results) {
                            if (resultVoice.equalsIgnoreCase(keyword)) {
                                result = resultVoice;
                                callback.onSuccess(result);
                                break;
                            }
                        }
                        if (result == null) {
                            callback.onWrongAnswer(results.get(0));
                        }
                        // After a partial decision the session is cancelled, so a later final
                        // result cannot report again.
                        speechRecognizer.cancel();
                    }
                });
            }

            @Override
            public void onEvent(int i, Bundle bundle) {
            }
        });
    }

    public void recognizeAgreement() {
        // Requires a successful init, since speechRecognizer and mainHandler are used without
        // checks.
        Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                AppUtils.getIETFLanguageTag(locale));
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, keyword);
        // On 33+ the recognizer reads from the pipe, so buffers given to feedMicBuffer must be
        // mono 16-bit PCM at 16000 Hz. Below 33 no audio-source extras are set.
        if (Build.VERSION.SDK_INT >= 33) {
            ParcelFileDescriptor parcelFileDescriptor = createVoiceSegmentFD();
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE,
                    parcelFileDescriptor);
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 1);
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING,
                    AudioFormat.ENCODING_PCM_16BIT);
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE,
                    16000);
        }
        speechRecognizer.startListening(speechRecognizerIntent);
        // The timers are removed before being posted, so calling again replaces the previous
        // attempt's timers instead of stacking them.
        isRecognizing = true;
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.postDelayed(timeoutRunnable, TIMEOUT);
        mainHandler.removeCallbacks(noVoiceRunnable);
        mainHandler.postDelayed(noVoiceRunnable, NO_VOICE);
        record("recognizeAgreement", TAG);
    }

    /**
     * result may be null, as for speech-boundary and error events.
     */
    public void record(String action, String result) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("result", result);
        VideoBox.record("speechRecognizerResult", map);
    }

    /**
     * The recognizer is destroyed and nulled, so init must run again, and build a new recognizer,
     * before the next recognizeAgreement.
     */
    public void release() {
        isRecognizing = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        releaseVoiceSegmentFD();
        if (writerThread != null) {
            writerThread.quitSafely();
        }
    }

    /**
     * Closing the pipe ends ends the recognizer's audio stream. The finally block nulls both
     * fields even when a close fails, so the writer task's null check stops further writes.
     */
    public synchronized void releaseVoiceSegmentFD() {
        try {
            if (pipes != null) {
                pipes[0].close();
                pipes[1].close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            BioLog.e(TAG, e);
        } finally {
            pipes = null;
            fileOutputStream = null;
        }
    }

    /**
     * Ends the attempt but keeps the recognizer, listener and writer thread, so recognizeAgreement
     * can run again without init.
     */
    public void reset() {
        isRecognizing = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }
        releaseVoiceSegmentFD();
    }

    /**
     * Must be called before init, which reports permission and availability failures through this
     * callback.
     */
    public void setCallback(IWillingRecognizerCakkback callback) {
        this.callback = callback;
    }

    /**
     * Performs the same steps as reset.
     */
    public void stop() {
        isRecognizing = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }
        releaseVoiceSegmentFD();
    }
}
