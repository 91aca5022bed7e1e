/*
 * Gives access to report storage: the session and sessions directories, the pending, finalized,
 * invalid and native report directories, and a CrashlyticsReport.a_2 value.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;

public interface ReportFileProvider {
    File getFinalizedReportsDirectory();

    CrashlyticsReport.a_2 getReport();

    File getInvalidReportsDirectory();

    File getNativeReportsDirectory();

    File getPendingReportsDirectory();

    File getSessionDirectory();

    File getSessionsDirectory();
}
