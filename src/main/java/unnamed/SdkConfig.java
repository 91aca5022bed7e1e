/*
 * Process-wide settings holder with fixed defaults for encryption, compression, caching, retries,
 * timeout, sizes and logging. getInstance returns the single object kept by ConfigHolder, and init
 * fetches that object and calls setup with a context. The fields are public and mutable, so the
 * getters return whatever value was last assigned.
 */
package unnamed;

import android.content.Context;

public class SdkConfig {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3yKBOqP4TZNZfW762otyeiTRXzR8PO32Dfsr1rBSmtv2wibX8Xgp+InwcWN3hxE3XPrPxeadjmfrnoUId5tnHjU5BgAMC5oO5PLNK+IV+/6sxl1rm5LGYa15jdKwoCKgvGK+EVSvF8++UwHG47ROKHrVyW/Og8X0pd3TQIzeQFwIDAQAB";
    public int bufferSize;
    public boolean cacheEnabled;
    public int chunkSize;
    public boolean compressionEnabled;
    public boolean debugMode;
    public boolean encryptionEnabled;
    public int maxAttempts;
    public int maxCacheEntries;
    public int maxRetries;
    public String publicKey;
    public long timeoutMillis;
    public boolean loggingEnabled;

    /**
     * Holder idiom: the JVM initializes this class, and so creates instance, once on first use, so
     * creation needs no explicit lock.
     */
    public static abstract class ConfigHolder {
        public static final SdkConfig instance = new SdkConfig();

        public static SdkConfig getInstance() {
            return instance;
        }
    }

    public SdkConfig() {
        this.publicKey = PUBLIC_KEY;
        this.debugMode = false;
        this.encryptionEnabled = true;
        this.compressionEnabled = true;
        this.cacheEnabled = true;
        this.maxCacheEntries = 100;
        // maxRetries and maxAttempts are separate fields that both start at 3; getRetryCount reads
        // maxRetries, and getMaxAttempts reads maxAttempts.
        this.maxRetries = 3;
        this.maxAttempts = 3;
        // 1800000 ms is 30 minutes.
        this.timeoutMillis = 1800000L;
        this.chunkSize = 30720;
        this.bufferSize = 256;
        this.loggingEnabled = true;
    }

    public static SdkConfig getInstance() {
        return ConfigHolder.getInstance();
    }

    public final void setup(Context context) {
    }

    public static void init(Context context) {
        getInstance().setup(context);
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public int getChunkSize() {
        return this.chunkSize;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public int getMaxCacheEntries() {
        return this.maxCacheEntries;
    }

    public int getRetryCount() {
        return this.maxRetries;
    }

    public int getMaxAttempts() {
        return this.maxAttempts;
    }

    public boolean isLoggingEnabled() {
        return this.loggingEnabled;
    }
}
