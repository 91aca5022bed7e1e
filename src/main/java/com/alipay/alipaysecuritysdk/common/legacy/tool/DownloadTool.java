/*
 * Declares native methods that return bytes read from an input stream or a URL, and the static
 * initializer loads the native library before either method runs.
 */
package com.alipay.alipaysecuritysdk.common.legacy.tool;

import java.io.InputStream;

import unnamed.NativeLibLoader;

public class DownloadTool {
    private static native byte[] getBytesByInputStream(InputStream in);

    public static native byte[] readFileFromUrl(String urlString);

    static {
        NativeLibLoader.load();
    }
}
