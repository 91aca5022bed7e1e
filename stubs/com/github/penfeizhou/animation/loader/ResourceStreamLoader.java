// Stand-in for APNG4Android's loader (not served): reads an image from a raw resource.
package com.github.penfeizhou.animation.loader;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Opens the raw resource [resId] each time its image is read. */
public class ResourceStreamLoader {
    private final Context context;
    private final int resId;

    public ResourceStreamLoader(Context context, int resId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resId = resId;
    }

    public InputStream obtain() throws IOException {
        return context.getResources().openRawResource(resId);
    }
}
