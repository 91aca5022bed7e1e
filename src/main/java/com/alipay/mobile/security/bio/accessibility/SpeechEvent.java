/*
 * Holds one queued announcement: its source view, type, text, priority and the utterance id used
 * to recognise its completion. Each event records its creation time and a process-wide sequence
 * number. PriorityComparator orders by priority number, then time, then sequence, giving
 * first-in-first-out order within a priority.
 */
package com.alipay.mobile.security.bio.accessibility;

import android.view.View;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 无障碍语音事件实体。
 * 存储单个待播报的事件信息
 */
public class SpeechEvent {

    private View mSender;                    // 发送源
    private String mEventType;               // 事件类型
    private CharSequence mContent;           // 播报内容
    private int mPriority;                   // 优先级(P0/P1/P2)
    private long mTimestamp;                 // 时间戳，同优先级按先后排序
    private String mUtteranceId;             // TTS utteranceId
    private final long mSequence;            // 创建序号，同时间戳按先后排序

    /**
     * Shared by every event and incremented atomically, so events built on different threads still
     * get distinct, increasing numbers.
     */
    private static final AtomicLong sSequence = new AtomicLong();

    public SpeechEvent(View sender, String eventType, CharSequence content, int priority) {
        // The default utterance id is the type, an underscore and the current milliseconds, e.g.
        // "alert_" followed by the time.
        this(sender, eventType, content, priority, eventType + "_" + System.currentTimeMillis());
    }

    public SpeechEvent(View sender, String eventType, CharSequence content, int priority, String utteranceId) {
        this.mSender = sender;
        this.mEventType = eventType;
        this.mContent = content;
        this.mPriority = priority;
        // Events made in the same millisecond with the same priority are ordered by creation
        // sequence.
        this.mTimestamp = System.currentTimeMillis();
        this.mSequence = sSequence.getAndIncrement();
        this.mUtteranceId = utteranceId;
    }

    /** 获取内容 */
    public CharSequence getContent() {
        return mContent;
    }
    /** 获取事件类型 */
    public String getEventType() {
        return mEventType;
    }
    /** 获取发送源 */
    public View getSender() {
        return mSender;
    }
    /** 获取优先级 */
    public int getPriority() {
        return mPriority;
    }

    /** 获取时间戳 */
    public long getTimestamp() {
        return mTimestamp;
    }

    public String getUtteranceId() {
        return mUtteranceId;
    }

    public static final String TYPE_ALERT = "alert";
    public static final String TYPE_OPERATION_GUIDE = "operation_guide";
    public static final String TYPE_PROCESSING = "processing";

    /**
     * 优先级比较器
     * 规则：
     * 1. P0 > P1 > P2（数字小的优先级高）
     * 2. 同优先级按时间戳先后排序（队列FIFO）
     */
    public static class PriorityComparator implements Comparator<SpeechEvent> {

        @Override
        public int compare(SpeechEvent a, SpeechEvent b) {
            // 优先级不同，数字小的优先级高
            if (a.getPriority() != b.getPriority()) {
                // Subtraction cannot overflow because priorities run from 0 to 2. Example: a at P2
                // and b at P0 give 2, so b sorts ahead.
                return a.getPriority() - b.getPriority();
            }
            // 优先级相同，时间戳小的排前面（FIFO）
            int byTime = Long.compare(a.getTimestamp(), b.getTimestamp());
            if (byTime != 0) {
                return byTime;
            }
            // The final tie-break on sequence makes the order total; since each sequence is
            // unique, no two distinct events compare equal.
            return Long.compare(a.mSequence, b.mSequence);
        }
    }
}
