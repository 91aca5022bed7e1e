/*
 * Implements the ExoPlayer a_2.a_3 interface by building a new i33 on every call to a(), passing
 * it the stored c54 through h only when one was supplied.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class CacheDataSourceFactoryProvider implements com.google.android.exoplayer2.upstream.a_2.a_3 {

    public final c54 listener;

    public CacheDataSourceFactoryProvider(c54 listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public i33 a() {
        final i33 upstream = new i33();
        if (listener != null) {
            upstream.h(listener);
        }
        return upstream;
    }
}
