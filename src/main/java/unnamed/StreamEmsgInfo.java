/*
 * Groups the event messages of one emsg stream with their times in microseconds, together with a
 * scheme id URI, a value and a presentation time; getKey joins the scheme id URI and the value
 * with a slash.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

public final class StreamEmsgInfo {
    public final long[] timesUs;
    public final EventMessage[] eventMessages;
    public final String schemeIdUri;
    public final String value;

    public final long presentationTimeUs;

    public StreamEmsgInfo(String schemeIdUri, String value, long presentationTimeUs, long[] timesUs, EventMessage[] eventMessages) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.presentationTimeUs = presentationTimeUs;
        this.timesUs = timesUs;
        this.eventMessages = eventMessages;
    }

    public String getKey() {
        String valueOf = String.valueOf(this.schemeIdUri);
        String valueOf2 = String.valueOf(this.value);
        int length = valueOf.length();
        // String.valueOf turns a null part into "null", so scheme "a" with a null value gives
        // "a/null"; the builder's capacity is set to exactly the result length.
        return new StringBuilder(length + 1 + valueOf2.length()).append(valueOf).append("/").append(valueOf2).toString();
    }
}
