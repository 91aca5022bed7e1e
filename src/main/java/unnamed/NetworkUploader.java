/*
 * Sends bytes over HTTP by packaging them into an UploadTask and handing it to an executor. The
 * bytes come either from a caller-supplied URL and body, or from a measurement batch plus an
 * UploadTarget. Both entry points run checkThread and checkReady before queuing, and results go
 * back through the UploadCallback rather than a return value. readBody reads response bodies fully
 * into memory, and isNetworkAvailable reports current connectivity.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.internal.measurement.zzfy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

public final class NetworkUploader extends ServiceComponent {
    public NetworkUploader(ServiceHost host) {
        super(host);
    }

    /**
     * Reads the whole response in 1024-byte chunks until read returns 0 or -1, then returns the
     * bytes. The stream is closed in finally even when reading throws.
     */
    private static byte[] readBody(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            inputStream = httpURLConnection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static byte[] readResponse(NetworkUploader networkUploader, HttpURLConnection httpURLConnection) throws IOException {
        return readBody(httpURLConnection);
    }

    @Override
    public final boolean needsInitialization() {
        return false;
    }

    public final void enqueueUpload(String appId, URL url, byte[] body, Map headers, UploadCallback callback) {
        checkThread();
        checkReady();
        Checks2.requireNotNull(url);
        Checks2.requireNotNull(body);
        Checks2.requireNotNull(callback);
        zzl().execute(new UploadTask(this, appId, url, body, headers, callback));
    }

    /**
     * The URL is built through URI, so malformed text is rejected before anything is queued. On
     * that path a warning is logged and the callback is never invoked.
     */
    public final void uploadBatch(String appId, UploadTarget target, zzfy.zzj batch, UploadCallback callback) {
        checkThread();
        checkReady();
        try {
            URL url = new URI(target.getUrl()).toURL();
            prepare();
            byte[] body = batch.zzca();
            zzl().execute(new UploadTask(this, appId, url, body, target.getHeaders(), callback));
        } catch (IllegalArgumentException | MalformedURLException | URISyntaxException ignored) {
            zzj().getWarningLog().log("Failed to parse URL. Not uploading MeasurementBatch. appId", LogArgs.safeAppId(appId), target.getUrl());
        }
    }

    public final boolean isNetworkAvailable() {
        checkReady();
        // A SecurityException from the lookup is treated like having no active network, so the
        // method then returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) zza().getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            try {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException ignored) {
            }
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
