/*
 * Stores the owner on the view under the report_drawn tag key from androidx.activity.
 */
package unnamed;

import android.view.View;

import androidx.activity.R;

public abstract class ReportDrawnTagHelper {

    public static final void setReportDrawnTag(View view, ReportDrawnOwner tag) {
        view.setTag(R.id.report_drawn, tag);
    }
}
