/*
 * Replaces the static label strings of the SmartRefresh classic footer and header with localized
 * resources from the given context. The fields are static, so one call changes the text seen by
 * every footer or header that reads them, and the values stay until set again.
 */
package unnamed;

import android.content.Context;

import cn.com.torrovo.R;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

public final class SmartRefreshTextSetup {

    public static final SmartRefreshTextSetup INSTANCE = new SmartRefreshTextSetup();

    public static final void setFooterText(Context context) {
        ClassicsFooter.REFRESH_FOOTER_PULLING = context.getString(R.string.pull_up_to_load_more);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = context.getString(R.string.release_to_refresh);
        ClassicsFooter.REFRESH_FOOTER_LOADING = context.getString(R.string.loading);
        // Loading and refreshing share the same loading string.
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = context.getString(R.string.loading);
        // The finish text is set empty rather than to a resource.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        ClassicsFooter.REFRESH_FOOTER_FAILED = context.getString(R.string.failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = context.getString(R.string.no_more_data);
    }

    public static final void setHeaderText(Context context) {

        ClassicsHeader.REFRESH_HEADER_PULLING = context.getString(R.string.pull_down_to_refresh);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = context.getString(R.string.loading);
        ClassicsHeader.REFRESH_HEADER_LOADING = context.getString(R.string.loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = context.getString(R.string.release_to_refresh);
        // Forms a date-format pattern in which the quotes make the resource label literal text.
        // Month-day and 24-hour time follow it, so the label renders followed by something like
        // 3-7 14:05.
        ClassicsHeader.REFRESH_HEADER_UPDATE = "'" + context.getString(R.string.last_update) + "' M-d HH:mm";

        ClassicsHeader.REFRESH_HEADER_FINISH = context.getString(R.string.successful);
        ClassicsHeader.REFRESH_HEADER_FAILED = context.getString(R.string.failed);

    }
}
