// Stand-in for Firebase Performance Monitoring's OkHttp wrapper (not served by any registry): runs the call and logs its time as a trace.
package com.google.firebase.perf.network;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    /** Executes the call, timed as a trace named after its method and URL. */
    public static Response execute(Call call) throws IOException {
        Trace trace = FirebasePerformance.startTrace(call.request().method() + " " + call.request().url());
        try {
            return call.execute();
        } finally {
            trace.stop();
        }
    }
}
