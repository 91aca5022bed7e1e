/*
 * Converts a speakable item to an Android TtsSpan. Only VerbatimText is handled, via
 * TtsSpan.VerbatimBuilder. Any other type, including a null item, throws Wc2.
 */
package unnamed;

import android.text.style.TtsSpan;

public abstract class TtsSpans {
    public static final TtsSpan toTtsSpan(SpeakableItem item) {
        TtsSpan span;
        if (item instanceof VerbatimText) {
            span = toTtsSpan((VerbatimText) item);
        } else {
            throw new Wc2();
        }

        return span;
    }

    public static final TtsSpan toTtsSpan(VerbatimText text) {
        return (new TtsSpan.VerbatimBuilder(text.getVerbatim())).build();
    }
}
