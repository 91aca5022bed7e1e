/*
 * IOException that records the request spec, the URI reached after redirects, the response headers
 * and the number of bytes loaded when a data source load failed. Only the cause goes to the
 * superclass; the other values are kept as public final fields for handlers to inspect.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class DataSourceLoadException extends IOException {
    public final DataSpec dataSpec;
    public final Uri uriAfterRedirects;
    public final Map<String, List<String>> responseHeaders;
    public final long bytesLoaded;

    public DataSourceLoadException(
            DataSpec dataSpec,
            Uri uriAfterRedirects,
            Map<String, List<String>> responseHeaders,
            long bytesLoaded,
            Throwable cause) {
        super(cause);
        this.dataSpec = dataSpec;
        this.uriAfterRedirects = uriAfterRedirects;
        this.responseHeaders = responseHeaders;
        this.bytesLoaded = bytesLoaded;
    }
}
