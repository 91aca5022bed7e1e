// Stand-in for Firebase Performance Monitoring's URLConnection wrapper (not served by any registry): opens the URL and logs the time to connect as a trace.
package com.google.firebase.perf.network;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /** Opens a stream on the URL, timed as a trace named after the URL. */
    public static InputStream openStream(URL url) throws IOException {
        Trace trace = FirebasePerformance.startTrace("GET " + url);
        try {
            return url.openStream();
        } finally {
            trace.stop();
        }
    }
}
