package unnamed;

import android.os.Trace;

/**
 * Thin wrappers around {@link Trace}.
 */
public abstract class TraceUtil {

    /**
     * Begins a trace section.
     *
     * @param sectionName The name of the section.
     */
    public static void beginTrace(String sectionName) {
        // Each beginTrace needs a matching endTrace on the same thread, because sections nest.
        Trace.beginSection(sectionName);
    }

    /**
     * Ends the most recently begun trace section.
     */
    public static void endTrace() {
        Trace.endSection();
    }

}
