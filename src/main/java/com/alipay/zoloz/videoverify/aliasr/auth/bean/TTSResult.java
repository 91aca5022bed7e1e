/*
 * Plain holder for a text-to-speech result: a header with status and status text, and a payload of
 * an index and subtitle entries, each giving a time span, a text, an index span and a sentence.
 */
package com.alipay.zoloz.videoverify.aliasr.auth.bean;

import java.util.List;

public class TTSResult {
    public Header header;
    public Payload payload;

    public static class Header {
        public String namespace;
        public String name;
        public String message_id;
        public String task_id;
        public long status;
        public String status_text;
    }

    public static class Subtitle {
        public Integer begin_time;
        public Integer end_time;
        public String text;
        public Integer begin_index;
        public Integer end_index;
        public String sentence;
    }

    public static class Payload {
        public List<Subtitle> subtitles;
        public Integer index;
    }
}
