/*
 * Supplies a session id, an input stream and a CrashlyticsReport.d.b value for crash reporting.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.InputStream;

public interface CrashReportSource {
  String getSessionId();

  InputStream openStream();

  CrashlyticsReport.d.b getSessionEvent();
}
