/*
 * Plain holder for a speech-recognition message: a header identifying it and a payload of audio
 * and recognition options, with public fields and no behaviour.
 */
package com.alipay.zoloz.videoverify.aliasr.auth.bean;

public class ASRMessage {
    public Header header;
    public Payload payload;

    public static class Header {
        public String namespace;
        public String name;
        public String appkey;
        /**
         * Primitive, so it reads 0 until assigned, unlike the boxed payload options, which stay
         * null when unset.
         */
        public long status;
        public String message_id;
        public String task_id;
    }

    public static class Payload {
        public String format;
        public Integer sample_rate;
        public Boolean enable_intermediate_result;
        public Boolean enable_punctuation_prediction;
        public Boolean enable_inverse_text_normalization;
        public Boolean enable_semantic_sentence_detection;
        public Boolean enable_words;
        public String customization_id;
        public String vocabulary_id;
        public Integer max_sentence_silence;
        public Boolean disfluency;
        public Float speech_noise_threshold;
    }

}
