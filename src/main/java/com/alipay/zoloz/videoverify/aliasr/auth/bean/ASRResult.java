/*
 * Plain holder for a speech-recognition result: a header with status and status text, and a
 * payload carrying the recognised text, confidence, optional per-word timings and an optional
 * in-progress StashResult.
 */
package com.alipay.zoloz.videoverify.aliasr.auth.bean;

import java.util.List;

public class ASRResult {
    public Header header;
    public Payload payload;

    public static class Header {
        public String namespace;
        public String name;
        public String message_id;
        public String task_id;
        /**
         * Primitive, so it is 0 unless assigned, while the boxed payload fields stay null.
         */
        public long status;
        public String status_text;
    }

    public static class StashResult {
        public Integer beginTime;
        public Integer currentTime;
        public String text;
        public Integer sentenceId;
    }

    public static class Word {
        public Integer startTime;
        public Integer endTime;
        public String text;
    }

    public static class Payload {
        public String result;
        public Float confidence;
        public Integer time;
        public List<Word> words;
        public Integer index;
        public String session_id;
        public StashResult stash_result;
    }
}
