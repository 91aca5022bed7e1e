// Stand-in for Firebase Performance Monitoring's Trace (not served by any registry): times one span and logs its duration.
package com.google.firebase.perf.metrics;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;

public class Trace implements Parcelable {

    private final String name;
    private long startMicros;
    private long endMicros;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Elapsed-realtime microseconds at start(), 0 before it. */
    public long getStartTime() {
        return startMicros;
    }

    public void start() {
        if (startMicros == 0) startMicros = SystemClock.elapsedRealtimeNanos() / 1000;
    }

    /** Ends the span once; a trace never started is not reported. */
    public void stop() {
        if (startMicros == 0 || endMicros != 0) return;
        endMicros = SystemClock.elapsedRealtimeNanos() / 1000;
        Log.d("FirebasePerformance", "trace " + name + ": " + (endMicros - startMicros) + " us");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(startMicros);
        dest.writeLong(endMicros);
    }

    public static final Creator<Trace> CREATOR = new Creator<Trace>() {
        @Override
        public Trace createFromParcel(Parcel in) {
            Trace trace = new Trace(in.readString());
            trace.startMicros = in.readLong();
            trace.endMicros = in.readLong();
            return trace;
        }

        @Override
        public Trace[] newArray(int size) {
            return new Trace[size];
        }
    };
}
