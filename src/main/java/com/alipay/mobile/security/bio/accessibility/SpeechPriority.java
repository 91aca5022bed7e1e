package com.alipay.mobile.security.bio.accessibility;

/**
 * 语音播报优先级常量
 */
public class SpeechPriority {

    /**
     * P0：高优先级（数字越小优先级越高）
     * - 中断当前播报并清空队列后入队
     * - P1、P2不能中断P0
     */
    public static final int P0 = 0;

    /**
     * P1：中优先级
     * - 操作引导，移除队列中的P1、P2后入队
     */
    public static final int P1 = 1;

    /**
     * P2：低优先级
     * - 直接入队，会重复入队（满足多次播放）
     */
    public static final int P2 = 2;

}
