/*
 * Plays video through the ExoPlayer library behind the VideoPlayer API. The constructor builds an
 * HTTP data source factory, and initialize creates the player, registers playerListener and
 * videoListener, sets the repeat mode from isLooping and loads the source. The two listeners turn
 * player events into the base class callbacks and cache the video size. stop hands both listeners
 * back to the player, and releasePlayer then drops the player, after which every method that
 * checks player for null does nothing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.p;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;

public class ExoVideoView extends VideoPlayer {

    @Nullable
    public p player;

    public int videoWidth;
    public int videoHeight;

    /**
     * Maps integer playback states onto the base class callbacks, with the playing flag choosing
     * between branches.
     */
    public Player.c playerListener = new Player.c() {
        @Override
        public void H(ExoPlaybackException error) {
            // Any playback error resets the view through the base class.
            reset();
        }

        @Override
        public void R(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case 3: // ready
                    onBuffering();
                    // Playback is started only when the playing flag is false, so a repeated state
                    // 3 does not restart it.
                    if (!playing) {
                        startPlayback();
                    }
                    break;
                case 2: // buffering
                    if (playing) {
                        onPrepared();
                        // The buffer percent is read from the player only while playing is true.
                        setBufferPercent(player.P());
                    }
                    break;
                case 4: // ended
                    onBuffering();
                    stopPlayback();
                    break;
            }
        }
    };

    /**
     * Caches the reported size for getAspectRatio, getVideoWidth and getVideoHeight, then forwards
     * it to the base class.
     */
    public VideoSizeListener videoListener = new VideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            videoWidth = width;
            videoHeight = height;
            notifyVideoSizeChanged(width, height);
        }
    };

    public com.google.android.exoplayer2.upstream.a_2.a_3 dataSourceFactory;

    public ExoVideoView(@NonNull Context context) {
        super(context);
        // createDataSourceFactory reads headers at this moment, so the stored factory carries only
        // the headers present when the constructor runs.
        this.dataSourceFactory = createDataSourceFactory();
    }

    @Override
    public void pause2() {
        if (player != null) {
            player.n(false);
        }
    }

    @Override
    public void play2() {
        if (player != null) {
            player.n(true);
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.Q0();
            player.k(playerListener);
            player.W0(videoListener);
        }
    }

    @Override
    public void seekTo2(long time) {
        if (player != null) {
            player.U(time);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (player != null) {
            player.f1(surfaceHolder);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.e1(surface);
        }
    }

    /**
     * rtmp URIs are checked first and bypass content-type detection. Every other URI is routed by
     * the type that ByteUtils.inferContentType returns.
     */
    public final com.google.android.exoplayer2.source.i createMediaSource(Uri uri, @Nullable String overrideExtension) {
        if (TextUtils.equals("rtmp", uri.getScheme())) {
            RtmpSourceFactory rtmpDataSourceFactory = new RtmpSourceFactory(null);
            return new com.google.android.exoplayer2.source.n.b(rtmpDataSourceFactory)
                    .a(com.google.android.exoplayer2.l.b(uri));
        }

        int type = ByteUtils.inferContentType(uri, overrideExtension);
        com.google.android.exoplayer2.upstream.c defaultDataSourceFactory = new com.google.android.exoplayer2.upstream.c(
                context, null, dataSourceFactory);
        switch (type) {
            case 1: // smooth streaming
                return new SsMediaSource.Factory(
                        new com.google.android.exoplayer2.source.smoothstreaming.a_2.a_3(dataSourceFactory), defaultDataSourceFactory)
                        .a(com.google.android.exoplayer2.l.b(uri));
            case 0: // dash
                return new DashMediaSource.Factory(
                        new com.google.android.exoplayer2.source.dash.b.a_2(dataSourceFactory), defaultDataSourceFactory)
                        .a(com.google.android.exoplayer2.l.b(uri));
            case 2: // hls
                return new HlsMediaSource.Factory(
                        new HlsDataSourceProvider(dataSourceFactory))
                        .a(com.google.android.exoplayer2.l.b(uri));
            case 4: // other
                return new com.google.android.exoplayer2.source.n.b(dataSourceFactory)
                        .a(com.google.android.exoplayer2.l.b(uri));
            default: {
                // Any type without a case, such as 3, ends here with an IllegalStateException.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    @Override
    public void releasePlayer() {
        stop();
        // stop runs first while the reference is still set; afterwards the null checks turn
        // pause2, play2, seekTo2, setDisplay and setSurface into no-ops.
        player = null;
    }

    public com.google.android.exoplayer2.upstream.a_2.a_3 createDataSourceFactory() {
        String userAgent = ByteUtils.getUserAgent(context, context.getPackageName());
        BandwidthTracker bandwidthMeter = new BandwidthTracker.Builder(context).build();
        HttpDataSource.a_2 httpDataSourceFactory = new com.google.android.exoplayer2.upstream.e(userAgent, bandwidthMeter);
        // Each header entry is cast to a String key and value and added to the HTTP factory; a
        // null or empty map adds none.
        if (headers != null && headers.size() > 0) {
            for (Object item : headers.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                httpDataSourceFactory.c().b((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return new com.google.android.exoplayer2.upstream.c(this.context, new BandwidthTracker(), httpDataSourceFactory);
    }

    @Override
    public float getAspectRatio() {
        // With no player or a zero height the ratio falls back to 1. For example, 1920 by 1080
        // gives about 1.78.
        return player == null || videoHeight == 0 ? 1 : (float) videoWidth / videoHeight;
    }

    /**
     * Source precedence is title, then seekPosition, then videoUri. It needs player to be set,
     * which initialize does before calling it.
     */
    public void loadSource() throws RawResourceReader.RawResourceException {
        if (!TextUtils.isEmpty(title)) {
            // title is used as a file name under the app's asset folder.
            Uri uri = Uri.parse("file:///android_asset/" + title);
            player.O0(createMediaSource(uri, null));
        } else if (seekPosition != 0) {
            // A nonzero seekPosition is used as a raw resource ID. The reader is opened only to
            // obtain its URI and is closed before the source is built.
            RawResourceReader rawResourceDataSource = new RawResourceReader(context);
            rawResourceDataSource.open(new DataSpec(RawResourceReader.buildRawResourceUri(seekPosition)));
            Uri rawUri = rawResourceDataSource.getUri();
            rawResourceDataSource.close();
            player.O0(createMediaSource(rawUri, null));
        } else {
            player.O0(createMediaSource(videoUri, null));
        }
    }

    @Override
    public long getCurrentPosition2() {
        long time = 0;
        try {
            // A call that throws, including with a null player, is logged and reported as 0.
            time = player.N();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return time;
    }

    @Override
    public long getDuration2() {
        // -1 is returned when the call throws, including when player is null.
        long duration = -1;
        try {
            duration = player.getDuration();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return duration;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public void initialize() {
        player = new p.b(context).x();
        player.D(playerListener);
        player.F0(videoListener);
        // 2: repeat all, 0: repeat off
        player.setRepeatMode(isLooping() ? 2 : 0);
        // The player and its listeners must be in place before loadSource, which hands the media
        // source to this player.
        player.c1(false);
        try {
            // Any exception from loading, including a missing raw resource, is swallowed, leaving
            // the player with no source.
            loadSource();
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean isPlaying2() {
        if (player == null) {
            return false;
        }

        int playbackState = player.getPlaybackState();
        // 1: idle, 4: ended
        return playbackState != 1
                && playbackState != 4
                && player.z();
    }

}
