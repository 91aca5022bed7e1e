/*
 * Queues text for spoken accessibility announcements and plays them one at a time through a
 * TextToSpeech engine, but only while touch exploration is on. init keeps the application context
 * and starts a background handler thread. When accessibility is on, it also installs a
 * node-provider delegate on the host view and starts the engine. speak and sayHello rank each
 * event by type and add it to a priority queue. playNextSpeech runs on the handler thread and
 * hands the queue head to the engine only when nothing is current; each engine completion clears
 * the current event and asks for the next. Until the welcome utterance finishes, speak accepts
 * only alert-type events and the host exposes a single full-size virtual node; afterwards the
 * default provider is used and the callback is told.
 */
package com.alipay.mobile.security.bio.accessibility;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.utils.StringUtil;
import com.alipay.drabelio.utils.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.PriorityBlockingQueue;

import unnamed.NodeInfo;
import unnamed.NodeProvider;

/**
 * 无障碍语音管理器
 * 核心功能：
 * 1. TTS 初始化与管理
 * 2. 语音队列与优先级控制
 */
public class AccessibilitySpeechManager {

    private static final String TAG = "AccessibilitySpeechManager";

    /**
     * Utterance id reserved for the welcome line; onSpeechCompleted treats an utterance with this
     * id as the end of the welcome phase rather than as an ordinary completion.
     */
    private static final String uttid_hello = "hello";

    /**
     * Id of the only virtual child the welcome-phase provider exposes; every id except this one
     * and View.NO_ID falls through to the default provider.
     */
    private static final int VIRTUAL_VIEW_ID = 1;       // 虚拟视图 ID

    // 单例
    private static volatile AccessibilitySpeechManager sInstance;

    // 核心组件
    private Context mContext;

    private TextToSpeech mTts;                          // TTS 实例
    /**
     * Reassigned on every checkAccessibilityStatus call and cleared by release; it is read only
     * there.
     */
    AccessibilityManager am;                            // 无障碍管理器

    private View mAccessibilityHost;                    // 无障碍宿主 View
    /**
     * Built lazily on the first provider request and then reused for every later request while the
     * welcome line is pending.
     */
    private NodeProvider mNodeProvider;                 // 节点提供者，第一声 sayHello 结束后不再使用，
                                                        // 让系统无障碍服务去获取
    // 状态管理
    private boolean mIsAccessibilityEnabled = false;    // 无障碍服务是否开启
    /**
     * Set true in onInit whatever the status, so a failed engine also counts as initialised;
     * isTtsPrepared additionally requires mTtsStatus to equal SUCCESS.
     */
    private boolean mIsTtsInited = false;               // TTS 是否已初始
    /**
     * Starts at -2 and release resets it to -2, a value that is not TextToSpeech.SUCCESS, so
     * isTtsPrepared stays false until onInit reports.
     */
    private int mTtsStatus = -2;                        // TTS 状态
    /**
     * Flipped to true only by onSpeechCompleted for the welcome id and never reset, so the welcome
     * phase happens once per manager instance.
     */
    private boolean isSaidHello = false;                // 是否已经完成第一声 sayHello

    // 队列管理
    private PriorityBlockingQueue<SpeechEvent> mSpeechQueue;    // 语音队列
    /**
     * Non-null while an event has been handed to the engine; playNextSpeech starts nothing else
     * until a completion callback, stop or an interrupt clears it.
     */
    private SpeechEvent mCurrentSpeech;                         // 当前播报的事件

    // 线程管理
    private HandlerThread mHandlerThread;               // 后台线程
    /**
     * Null before init and after release, in which case playNextSpeech schedules nothing and
     * events just stay queued.
     */
    private Handler mHandler;                           // 处理播报逻辑

    // 回调接口
    private ISpeechCallback mCallback;

    /**
     * 回调接口：语音播报完成
     */
    public interface ISpeechCallback {

        /**
         * 每条语音播报结束时回调
         */
        void onAccessibilitySpeechCompleted(SpeechEvent mCurrentSpeech);

        /**
         * 首次播放完成，开放无障碍服务抓取功能
         */
        void onAccessibilityWelcomeAnnounceCompleted();
    }

    /**
     * The capacity of 20 only sizes the backing array; the queue is unbounded, and
     * PriorityComparator makes its head the most urgent, oldest event.
     */
    private AccessibilitySpeechManager() {
        // 优先级阻塞队列，PriorityComparator 中决定优先级
        mSpeechQueue = new PriorityBlockingQueue<>(20, new SpeechEvent.PriorityComparator());
    }

    // ==================== 单例 ====================

    public static AccessibilitySpeechManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the locked second check stops two threads from each creating one.
        if (sInstance == null) {
            synchronized (AccessibilitySpeechManager.class) {
                if (sInstance == null) {
                    sInstance = new AccessibilitySpeechManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 销毁单例并释放资源
     */
    public static void deleteInstance() {
        // The instance is swapped out under the lock and released outside it, so a concurrent
        // getInstance builds a fresh manager instead of returning the one being torn down.
        AccessibilitySpeechManager manager = null;
        synchronized (AccessibilitySpeechManager.class) {
            manager = sInstance;
            sInstance = null;
        }
        if (manager != null) {
            manager.release();
        }
    }

    // ==================== 初始化 ====================
    /**
     * 初始化无障碍语音管理器
     * @param context 上下文
     * @param accessibilityHost 宿主 View
     * @param callback 播放完成回调
     */
    public void init(Context context, View accessibilityHost, ISpeechCallback callback) {
        if (context == null) {
            BioLog.e(TAG, "Context is null");
            return;
        }

        // Keeping only the application context means the singleton holds no reference to a
        // shorter-lived context passed in.
        this.mContext = context.getApplicationContext();
        this.mCallback = callback;
        this.mAccessibilityHost = accessibilityHost;

        // 初始化后台线程
        initHandler();

        // 检查无障碍服务状态
        checkAccessibilityStatus();
        // The delegate and engine are set up only when accessibility is on; otherwise speak
        // returns early. A later recheckAccessibilityStatus can start the engine but does not
        // register the delegate.
        if (mIsAccessibilityEnabled) {
            // 注册无障碍根节点
            registerAccessibilityRoot(accessibilityHost);
            // 初始化 TTS
            initTts();
        }
    }

    /**
     * 检查无障碍服务状态
     */
    public void checkAccessibilityStatus() {
        // Before init supplies a context this returns without touching the flag, which is false
        // initially.
        if (mContext == null) {
            return;
        }
        try {
            am = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // Both conditions must hold, so a service that is enabled without turning on touch
            // exploration leaves the manager off.
            mIsAccessibilityEnabled = am != null
                    && am.isEnabled()
                    && am.isTouchExplorationEnabled();
            BioLog.i(TAG, "Accessibility enabled: " + mIsAccessibilityEnabled);
        } catch (Throwable e) {
            BioLog.e(TAG, "checkAccessibilityStatus error", e);
            mIsAccessibilityEnabled = false;
        }
    }

    /**
     * 重新检查无障碍状态并重新初始化 TTS
     */
    public void recheckAccessibilityStatus() {
        checkAccessibilityStatus();
        // initTts() returns early once TTS is prepared. After a failed onInit, this shuts down the
        // failed engine and creates another one.
        if (mIsAccessibilityEnabled && !isTtsPrepared()) {
            initTts();
        }
    }

    /**
     * 初始化后台线程和 Handler
     */
    private void initHandler() {
        // playNextSpeech posts to this looper, so queue polling and the engine's speak call run
        // off the caller's thread.
        mHandlerThread = new HandlerThread("AccessibilitySpeechManager");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * 初始化 TTS
     */
    private void initTts() {
        // Returns once a working engine exists; a failed one (inited but status not SUCCESS) falls
        // through and is replaced.
        if (isTtsPrepared() || mContext == null) {
            return;
        }
        // The previous engine is shut down before it is replaced, so its service connection is
        // released.
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
        }
        // Cleared so isTtsPrepared is false and playNextSpeech waits until the new engine's onInit
        // runs.
        mIsTtsInited = false;
        // The locale is read once here and applied inside onInit.
        final Locale locale = getSystemLocale();
        mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Recorded for both success and failure; recheckAccessibilityStatus relies on a
                // failed status to build a new engine.
                mIsTtsInited = true;
                mTtsStatus = status;
                if (status == TextToSpeech.SUCCESS) {
                    int result = mTts.setLanguage(locale);
                    BioLog.w(TAG, "TTS setLanguage result: " + result + ", locale: " + locale);
                    // An unsupported or missing language is only logged; setup continues
                    // regardless.
                    if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        BioLog.w(TAG, "TTS language not supported: " + locale);
                    } else if (result == TextToSpeech.LANG_MISSING_DATA) {
                        BioLog.w(TAG, "TTS language data missing: " + locale);
                    }

                    // 设置音频属性，绑定到无障碍播报通道
                    mTts.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build()
                    );

                    // 设置播放观察者
                    mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                            BioLog.d(TAG, "onStart: " + utteranceId);
                        }

                        @Override
                        public void onDone(String utteranceId) {
                            BioLog.d(TAG, "onDone: " + utteranceId);
                            // Done, stop and error all end in onSpeechCompleted, so an interrupted
                            // or failed utterance still frees mCurrentSpeech and lets the queue
                            // advance.
                            onSpeechCompleted(utteranceId);
                        }

                        @Override
                        public void onStop(String utteranceId, boolean interrupted) {
                            BioLog.d(TAG, "onStop: " + utteranceId + ", interrupted: " + interrupted);
                            super.onStop(utteranceId, interrupted);
                            onSpeechCompleted(utteranceId);
                        }

                        @Override
                        public void onError(String utteranceId) {
                            BioLog.e(TAG, "TTS error: " + utteranceId);
                            onSpeechCompleted(utteranceId);
                        }
                    });

                    BioLog.i(TAG, "TTS initialized successfully");
                    // When a new engine starts after the welcome line, this replays the welcome
                    // completion. That re-sends the content-change event and calls
                    // onAccessibilityWelcomeAnnounceCompleted again. Before the welcome line,
                    // events queued while the engine was starting are played now.
                    if (!isSaidHello) {
                        // 如果没有说过sayHello，则播放队列中的语音
                        playNextSpeech();
                    } else {
                        // 已经完成sayHello，则调用播放完成回调，开放无障碍服务渲染功能
                        onSpeechCompleted(uttid_hello);
                    }
                } else {
                    // On failure no listener is set, and queued events wait until
                    // recheckAccessibilityStatus builds a new engine.
                    BioLog.e(TAG, "TTS init failed, status: " + status);
                }
            }
        });

    }

    // ==================== 播放控制 ====================
    /**
     * 播放语音
     */
    public void speak(View view, String type, CharSequence content) {
        BioLog.i(TAG, "speak: " + type + ", content: " + content);
        // 无障碍服务未开启，跳过
        if (!mIsAccessibilityEnabled) {
            return;
        }
        // 上下文为空，跳过
        if (mContext == null) {
            return;
        }
        // 内容为空，跳过
        if (content == null || content.length() == 0) {
            return;
        }

        // Example: type "processing" maps to P2, so before the welcome line ends it is dropped
        // rather than queued; "alert" maps to P0 and always gets through this check.
        int priority = getPriority(type);
        // 欢迎语没有播完，非最高优先级的语音直接跳过
        if (priority > SpeechPriority.P0 && !isSaidHello) {
            return;
        }
        // The default utterance id is built from the type and the current time, so these events
        // take the ordinary completion path.
        addToQueue(new SpeechEvent(view, type, content, priority));
    }

    /**
     * 第一句欢迎 sayHello
     */
    public void sayHello(String text) {
        // Once the welcome line has finished, later calls do nothing.
        if (isSaidHello) {
            return;
        }
        BioLog.i(TAG, "sayHello:" + text);
        // 内容为空，或已在队列中，则跳过
        if (StringUtil.isNullorEmpty(text) || isContentInQueue(text, SpeechEvent.TYPE_ALERT)) {
            return;
        }
        // Alert type gives P0, so this interrupts anything playing and empties the queue before
        // the welcome line is queued under the reserved id.
        speakWithUtteranceId(mAccessibilityHost, SpeechEvent.TYPE_ALERT, text, uttid_hello);
    }

    /**
     * Has the same guards as speak but no welcome-phase filter, and carries the caller's utterance
     * id so completion can recognise it.
     */
    private void speakWithUtteranceId(View view, String type, CharSequence content, String utteranceId) {
        BioLog.i(TAG, "speakWithUtteranceId: " + type + ", content: " + content + ", utteranceId: " + utteranceId);
        // 无障碍服务未开启，跳过
        if (!mIsAccessibilityEnabled) {
            return;
        }
        // 上下文为空，跳过
        if (mContext == null) {
            return;
        }
        // 内容为空，跳过
        if (content == null || content.length() == 0) {
            return;
        }
        int priority = getPriority(type);
        addToQueue(new SpeechEvent(view, type, content, priority, utteranceId));
    }
    /**
     * 是否已经在队列中
     */
    public boolean isContentInQueue(CharSequence text, String type) {
        // Matches text equal to the current or a queued event whose priority number is at most the
        // type's, i.e. equally or more urgent; text must be non-null. Example: for TYPE_ALERT (P0)
        // only P0 events match, so a pending P2 with the same text does not block the welcome
        // line.
        int priority = getPriority(type);
        if (mCurrentSpeech != null && mCurrentSpeech.getPriority() <= priority
            && StringUtil.equals(text.toString(), mCurrentSpeech.getContent().toString())) {
            return true;
        }
        for (SpeechEvent speechEvent : mSpeechQueue) {
            if (speechEvent.getContent().equals(text) && speechEvent.getPriority() <= priority) {
                return true;
            }
        }
        return false;
    }
    /**
     * 根据类型获取优先级
     */
    private int getPriority(String type) {
        // Alert maps to P0 and operation guide to P1; any other type, including null or
        // TYPE_PROCESSING, gets P2.
        if (SpeechEvent.TYPE_ALERT.equals(type)) {
            return SpeechPriority.P0;
        }
        if (SpeechEvent.TYPE_OPERATION_GUIDE.equals(type)) {
            return SpeechPriority.P1;
        }
        return SpeechPriority.P2;
    }

    /**
     * Interrupts the engine and drops every pending event. It clears the current event even when
     * the engine was not speaking, so the next event added can start right away.
     */
    public void stop() {
        interruptCurrentSpeech();
        clearQueue();
        mCurrentSpeech = null;
    }

    /**
     * 清空队列
     */
    public void clearQueue() {
        mSpeechQueue.clear();
    }

    /**
     * 中断当前播报
     */
    private void interruptCurrentSpeech() {
        BioLog.d(TAG, "interruptCurrentSpeech");
        // Stopping the engine makes its listener report onStop for the utterance, which runs
        // onSpeechCompleted and schedules the next event.
        if (mTts != null && mTts.isSpeaking()) {
            mTts.stop();
            mCurrentSpeech = null;
        }
    }

    private void addToQueue(SpeechEvent event) {
        BioLog.d(TAG, "addToQueue: " + event.getEventType() + ", content: " + event.getContent());
        // 高优先级（中断当前播报并清空队列）
        if (event.getPriority() == SpeechPriority.P0) {
            interruptCurrentSpeech();
            mSpeechQueue.clear();
            // Clearing first makes the new P0 play next; earlier P0 events still pending are
            // dropped too.
            mSpeechQueue.offer(event);
            // 操作引导
        } else if (event.getPriority() == SpeechPriority.P1) {
            // 移除可打断队列中的事件（避免重复播报）
            Iterator<SpeechEvent> iterator = mSpeechQueue.iterator();
            // Example: a queue holding P2 "a" and P1 "b" plus a new P1 "c" leaves only "c"; a
            // queued P0 is kept and still plays first.
            while (iterator.hasNext()) {
                SpeechEvent speech = iterator.next();
                if (speech.getPriority() == SpeechPriority.P1 || speech.getPriority() == SpeechPriority.P2) {
                    iterator.remove();
                }
            }
            // 入队
            mSpeechQueue.offer(event);
            // 低优先级
        } else if (event.getPriority() == SpeechPriority.P2) {
            // 直接入队
            mSpeechQueue.offer(event);
        }

        // 触发播报（如果当前无正在播报）
        playNextSpeech();
    }

    private void playNextSpeech() {
        // With no handler (before init or after release) the event stays queued but nothing is
        // scheduled.
        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BioLog.d(TAG, "playNextSpeech");
                // Read once so the readiness check and the speak call use the same engine even if
                // initTts or release replaces mTts meanwhile.
                final TextToSpeech tts = mTts;
                // 如果正在播放，跳过
                if (mCurrentSpeech != null) {
                    // One event at a time: the engine callback clears mCurrentSpeech and posts
                    // this again.
                    return;
                }
                // The event stays queued; onInit calls playNextSpeech once the engine is ready.
                if (!mIsTtsInited || mTtsStatus != TextToSpeech.SUCCESS) {
                    return;
                }
                SpeechEvent nextSpeech = mSpeechQueue.poll();
                if (nextSpeech == null) {
                    mCurrentSpeech = null;
                    // 队列为空
                    return;
                }
                // Marked current before speaking, so a playNextSpeech posted meanwhile returns
                // early.
                mCurrentSpeech = nextSpeech;
                // 执行播报
                if (tts != null && isTtsPrepared()) {
                    HashMap<String, String> mTtsParams = new HashMap<>();
                    // The engine hands this id back to the listener, which is how
                    // onSpeechCompleted tells the welcome line from other events.
                    mTtsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, nextSpeech.getUtteranceId());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // STREAM_ACCESSIBILITY exists from API 26; older devices use the engine's
                        // default stream along with the audio attributes set in onInit.
                        mTtsParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ACCESSIBILITY));
                    }
                    BioLog.d(TAG, "speak: " + nextSpeech.getContent() + ", params: " + mTtsParams);
                    // QUEUE_ADD is used, but only one utterance is handed over at a time because
                    // of the mCurrentSpeech check.
                    tts.speak(nextSpeech.getContent().toString(), TextToSpeech.QUEUE_ADD, mTtsParams);
                }
            }
        });
    }

    /**
     * True only after onInit reported SUCCESS for the current engine; initTts and release clear
     * it.
     */
    private boolean isTtsPrepared() {
        return mIsTtsInited && mTtsStatus == TextToSpeech.SUCCESS;
    }

    /**
     * 语音播放完成回调
     */
    private void onSpeechCompleted(String utteranceId) {
        // For the welcome id the flag flips first, so from now on the delegate returns the default
        // provider instead of the welcome-phase one.
        if (uttid_hello.equals(utteranceId)) {
            isSaidHello = true;
            // 第一句sayHello
            final View accessibilityHost = mAccessibilityHost;
            if (accessibilityHost != null) {
                // 让主线程，通知无障碍服务去获取节点
                accessibilityHost.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext == null) {
                            return;
                        }
                        // A window-content-changed event with text and description changes makes
                        // services query the host again, now through the default provider.
                        final AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
                        event.setPackageName(mContext.getPackageName());
                        event.setContentChangeTypes(AccessibilityEvent.CONTENT_CHANGE_TYPE_TEXT
                                | AccessibilityEvent.CONTENT_CHANGE_TYPE_CONTENT_DESCRIPTION);
                        accessibilityHost.sendAccessibilityEventUnchecked(event);
                        BioLog.d(TAG, "Notified accessibility delegate to rebuild node info after sayHello");
                        if (mCallback != null) {
                            mCallback.onAccessibilityWelcomeAnnounceCompleted();
                        }
                    }
                });
            }


        } else {
            if (mCallback != null) {
                // mCurrentSpeech is still the finished event here because it is cleared only after
                // the callback; after stop or an interrupt it may already be null.
                mCallback.onAccessibilitySpeechCompleted(mCurrentSpeech);
            }
        }
        // Cleared in both branches, then the next event is scheduled, which keeps the queue moving
        // after done, stop and error alike.
        mCurrentSpeech = null;
        playNextSpeech();
    }

    // ==================== 查询方法 ====================

    /**
     * 是否已完成第一次播报
     */
    public boolean isSaidHello() {
        return isSaidHello;
    }

    /**
     * 是否开启无障碍
     */
    public boolean isAccessibilityEnabled() {
        return mIsAccessibilityEnabled;
    }
    // ==================== 辅助方法 ====================

    /**
     * 获取系统语言
     */
    private Locale getSystemLocale() {
        return AppUtils.getHummerLocale(mContext);
    }

    // ==================== 资源释放 ====================

    /**
     * 释放资源
     */
    public void release() {
        // stop runs while mTts still exists, so the current utterance is interrupted before the
        // engine is shut down.
        stop();

        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
        mIsTtsInited = false;
        // Back to the starting -2, so isTtsPrepared is false and a later initTts builds a new
        // engine.
        mTtsStatus = -2;

        mContext = null;
        mCallback = null;
        am = null;
        mAccessibilityHost = null;

        if (mHandler != null) {
            // Pending playNextSpeech runnables are dropped before quitting, so none run against
            // the cleared state.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
        BioLog.i(TAG, "AccessibilitySpeechManager released");
    }

    /**
     * 注册无障碍代理，提供无障碍服务的节点
     */
    private void registerAccessibilityRoot(final View view) {
        if (view == null) {
            return;
        }
        if (!mIsAccessibilityEnabled) {
            return;
        }
        // While isSaidHello is false the delegate serves the lazily built provider; afterwards it
        // returns the default, so the host's ordinary accessibility nodes take over.
        ViewCompat.setAccessibilityDelegate(view, new androidx.core.view.AccessibilityDelegateCompat() {
            private String TAG = "registerAccessibilityRoot";
            @Override
            public NodeProvider getAccessibilityNodeProvider(final View host) {
                if (!isSaidHello) {
                    // 首次播放，抓取host设置给系统一套节点
                    if (mNodeProvider == null) {
                        mNodeProvider = new NodeProvider() {
                            @Override
                            public NodeInfo createAccessibilityNodeInfo(int virtualViewId) {
                                BioLog.d(TAG, "createAccessibilityNodeInfo: virtualViewId=" + virtualViewId);
                                // 虚拟文本节点
                                if (virtualViewId == VIRTUAL_VIEW_ID) {
                                    // Virtual child covering the whole host: focusable, visible
                                    // and clickable while the welcome line is pending, and hidden
                                    // and not clickable afterwards.
                                    final NodeInfo textNode = NodeInfo.obtain(host, virtualViewId);
                                    textNode.setPackageName(host.getContext().getPackageName());
                                    textNode.setClassName(TextView.class.getName());
                                    final Rect rect = new Rect(0, 0, host.getWidth(), host.getHeight());
                                    textNode.setBoundsInParent(rect);
                                    // setParent(host) links the child back to the host node built
                                    // for View.NO_ID.
                                    textNode.setParent(host);

                                    if (!isSaidHello) {
                                        textNode.setFocusable(true); // 可获取焦点
                                        textNode.setVisibleToUser(true); // 可见/可交互
                                        textNode.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);        // 获取无障碍焦点
                                        textNode.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);  // 清除无障碍焦点
                                        textNode.addAction(AccessibilityNodeInfo.ACTION_FOCUS);        // 获取焦点
                                        textNode.addAction(AccessibilityNodeInfo.ACTION_CLICK);        // 点击
                                    } else {
                                        // 播放完成，设置成不可用
                                        textNode.setVisibleToUser(false); // 可见/可交互
                                        textNode.setClickable(false); // 可点击
                                    }
                                    return textNode;

                                    // 宿主自身的节点
                                } else if (virtualViewId == View.NO_ID) {
                                    // Built from view, the same view this delegate was set on, so
                                    // it describes the host itself.
                                    final NodeInfo screenNode = NodeInfo.obtain(view, virtualViewId);
                                    screenNode.setPackageName(host.getContext().getPackageName());
                                    screenNode.setClassName(host.getClass().getName());
                                    final Rect rect = new Rect(0, 0, host.getWidth(), host.getHeight());
                                    screenNode.setBoundsInParent(rect);
                                    // The host node lists the virtual child only before the
                                    // welcome line ends, so services find exactly one extra node.
                                    if (!isSaidHello) {
                                        // 挂载虚拟文本子节点
                                        screenNode.addChild(host, VIRTUAL_VIEW_ID);
                                    }
                                    return screenNode;
                                }
                                // Ids other than these two use the default behaviour.
                                return super.createAccessibilityNodeInfo(virtualViewId);
                            }

                            @Nullable
                            @Override
                            public List<NodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
                                // This and the two overrides below only log or defer to the
                                // default implementation.
                                BioLog.d(TAG, "findAccessibilityNodeInfosByText: text=" + text + ", virtualViewId=" + virtualViewId);
                                return super.findAccessibilityNodeInfosByText(text, virtualViewId);
                            }

                            @Nullable
                            @Override
                            public NodeInfo findFocus(int focus) {
                                return super.findFocus(focus);
                            }

                            @Override
                            public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                                BioLog.d(TAG, "performAction: virtualViewId=" + virtualViewId + ", action=" + action);
                                return super.performAction(virtualViewId, action, arguments);
                            }
                        };
                    }
                    return mNodeProvider;
                }
                return super.getAccessibilityNodeProvider(host);
            }
        });
        // A content change is announced so services query the host again and pick up the new
        // provider.
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }

    /**
     * Only logs the event type and always reports the event as handled.
     */
    public boolean handleAccessibilityEvent(AccessibilityEvent event) {
        BioLog.i(TAG, "AccessibilitySpeechManager handleAccessibilityEvent: " + event.getEventType());
        return true;
    }
}
