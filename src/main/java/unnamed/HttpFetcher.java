/*
 * Measurement component with two network helpers. One reads a connection's whole response body
 * into a byte array. The other reports whether a connected active network exists, after first
 * calling checkInitialized.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpFetcher extends AppMeasurementComponent {
    public HttpFetcher(AppMeasurement measurement) {
        super(measurement);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    public static byte[] readBytes(HttpURLConnection c) throws IOException {
        InputStream in = null;
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in = c.getInputStream();
            // The body is read in 1024-byte chunks, so 2500 bytes take reads of 1024, 1024 and 452
            // before read returns -1.
            byte[] buf = new byte[1024];
            while (true) {
                int read = in.read(buf);
                if (read <= 0) {
                    break;
                }
                b.write(buf, 0, read);
            }
            return b.toByteArray();
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public static byte[] readResponse(HttpFetcher fetcher, HttpURLConnection c) throws IOException {
        return readBytes(c);
    }

    public final boolean isNetworkAvailable() {
        checkInitialized();
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService("connectivity");
        NetworkInfo networkInfo = null;
        if (cm != null) {
            try {
                networkInfo = cm.getActiveNetworkInfo();
            } catch (SecurityException e) {
                // Treated as having no active network.
            }
        }
        // A missing manager, a SecurityException, or no active or no connected network each give
        // false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
