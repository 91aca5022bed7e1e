/*
 * Base video player that keeps an integer state, notifies a StateListener on each change, and
 * leaves decoding to abstract subclass hooks such as openSource, resumePlayback and
 * releaseInternal. Public calls update state and audio focus on the caller's thread. release and
 * stop hand the subclass teardown to a dedicated HandlerThread through PlayerHandler messages.
 * prepareOrPlay opens nothing unless a source, a source path or a seek position has been set.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import cn.com.torrovo.signals.live.history.base.PlayerConfig;

import java.util.Map;

public abstract class VideoPlayer implements PlaybackControl2 {

   public Uri videoUri;
   public Map headers;

   public PlayerConfig config;
   public Context    context;

   public String sourcePath;

   public StateListener stateListener;
   public SizeListener  sizeListener;
   public PlayerHandler  handler;

   /**
    * A nonzero seekPosition on its own makes isEmptySource return false.
    */
   public int  seekPosition;
   /**
    * The codes are set by: -1 reset, 0 release and stop, 1 prepareOrPlay, 2 startPlayback, 3
    * onBuffering, 4 onPrepared, 5 play, 6 pause, 7 stopPlayback.
    */
   public int  state         = 0;
   public boolean  playing       = false;
   public int  bufferPercent = 0;

   public HeadsetController controller;

   public VideoPlayer(Context context) {
      this.context = context;
      controller = new HeadsetController(context, this);
      // Each instance gets its own HandlerThread named after the runtime subclass, and the thread
      // runs until a release message quits its looper.
      HandlerThread playerThread = new HandlerThread(getClass().getName());
      playerThread.start();
      handler = new PlayerHandler(playerThread.getLooper());

   }

   public void setConfig(PlayerConfig config) {
      this.config = config;
   }

   public void setVolume(int volume) {
      controller.setVolume(volume);
   }


   public void setSourcePath(String sourcePath) {
      this.sourcePath = sourcePath;
   }


   public void setSource(String path, Map headers) {
      // An empty path keeps the previous videoUri, but the headers are always replaced, even with
      // null.
      if (!TextUtils.isEmpty(path)) {
         this.videoUri = Uri.parse(path);
      }
      this.headers = headers;
   }


   public void setSeekPosition(int seekPosition) {
      this.seekPosition = seekPosition;
   }


   public int getState() {
      return state;
   }


   public int getCurrentPosition() {
      return controller.getCurrentPosition();
   }


   public int getDuration() {
      return controller.getDuration();
   }


   public abstract float getPlaybackSpeed();

   public void prepareOrPlay() {
      // playing is cleared here and set again only by startPlayback, so isPlaying stays false
      // until then.
      playing = false;
      if (isEmptySource()) {
         return;
      }
      openSource();
      updateState(1);
   }


   public boolean isInPlaybackState() {
      // The -1, 0, 1 and 7 states are excluded, so states 2 through 6 count as playback.
      return (state != -1
              && state != 0
              && state != 1
              && state != 7);
   }


   public boolean isLooping() {
      PlayerConfig config = this.config;
      return config != null && config.looping;
   }


   public boolean isPlaying() {
      return playing && isPlayingInternal();
   }


   @Override
   public void pause() {
      if (!isPlaying()) {
         return;
      }
      PlayerUtils.onPlayStopped(context);
      updateState(6);
      pausePlayback();
   }


   public void seekTo(long time) {
      seekInternal(time);
   }


   @Override
   public void play() {
      // Audio focus is requested and state 5 is published before resumePlayback, so listeners see
      // the new state before the subclass resumes.
      controller.requestAudioFocus();
      PlayerUtils.onPlayStarted(context);
      updateState(5);
      resumePlayback();
   }

   public abstract void resumePlayback();

   public abstract void pausePlayback();

   public abstract void seekInternal(long position);


   public boolean isEmptySource() {
      return (videoUri == null && seekPosition == 0 && TextUtils.isEmpty(sourcePath));
   }


   public void onPrepared() {
      updateState(4);
   }


   public void onCompletion() {
   }


   public void onBuffering() {
      updateState(3);
   }

   public abstract void openSource();


   public void release() {
      controller.abandonAudioFocus();
      PlayerUtils.onPlayStopped(context);
      playing = false;
      updateState(0);
      // Code 101 makes PlayerHandler run releaseInternal on the player thread and then quit that
      // thread.
      Message msg = Message.obtain();
      msg.what = 101;
      handler.sendMessage(msg);
   }

   public abstract void releaseInternal();

   public void setOnStateChangeListener(StateListener listener) {
      this.stateListener = listener;
   }

   public void setOnVideoSizeChangedListener(SizeListener listener) {
      this.sizeListener = listener;
   }

   public void setBufferPercent(int percent) {
      bufferPercent = percent;
   }


   public void stop() {
      // Unlike release, this calls controller.release instead of abandonAudioFocus, and its 102
      // message runs stopInternal while keeping the thread alive.
      controller.release();
      PlayerUtils.onPlayStopped(context);
      playing = false;
      updateState(0);
      Message msg = Message.obtain();
      msg.what = 102;
      handler.sendMessage(msg);
   }


   public void stopPlayback() {
      controller.abandonAudioFocus();
      PlayerUtils.onPlayStopped(context);
      updateState(7);
   }

   public abstract void stopInternal();

   public boolean reset() {
      updateState(-1);
      return true;
   }

   public void startPlayback() {
      playing = true;
      // Listeners see state 2 here and then state 5 from play.
      updateState(2);
      play();
   }

   public void updateState(int pendingState) {
      this.state = pendingState;
      // The listener is copied to a local so that a concurrent setter cannot null it between the
      // check and the call. It runs on whichever thread changed the state.
      StateListener listener = stateListener;
      if (listener != null) {
         listener.onStateChange(pendingState);
      }
   }

   public void notifyVideoSizeChanged(int videowidth, int videoheight) {
      SizeListener listener = sizeListener;
      if (listener != null) {
         listener.onVideoSizeChanged(videowidth, videoheight);
      }
   }

   public abstract void setDisplay(SurfaceHolder sh);

   public abstract void setSurface(Surface surface);

   public abstract long getPosition();


   public abstract long getDurationMs();

   public abstract int getVideoWidth();
   public abstract int getVideoHeight();


   public abstract boolean isPlayingInternal();

   // Runs release and stop work on the player thread.
   public class PlayerHandler extends Handler {
      public PlayerHandler(Looper looper) {
         super(looper);
      }

      @Override
      public void handleMessage(Message msg) {
         int what = msg.what;
         switch (what) {
            case 101:
               releaseInternal();
               // quitSafely still delivers messages that are already due and then ends the thread,
               // so messages sent after release are never handled.
               getLooper().quitSafely();
               break;
            case 102:
               stopInternal();
               break;
         }
      }
   }
}
