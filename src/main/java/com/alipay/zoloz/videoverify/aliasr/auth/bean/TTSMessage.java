/*
 * Plain holder for a text-to-speech message: a header identifying it and a payload with the text,
 * voice, audio format and rate, volume and pitch settings, plus subtitle and phoneme-timestamp
 * switches.
 */
package com.alipay.zoloz.videoverify.aliasr.auth.bean;

public class TTSMessage {
    public Header header;
    public Payload payload;

    public static class Header {
        public String namespace;
        public String name;
        public String appkey;
        public long status;
        public String message_id;
        public String task_id;
    }

    public static class Payload {
        public String text;
        public String voice;
        public String format;
        public Integer sample_rate;
        public Integer volume;
        public Integer speech_rate;
        public Integer pitch_rate;
        public Boolean enable_subtitle;
        public Boolean enable_phoneme_timestamp;
    }

}
