/*
 * Links a PlaybackControl2 player to system audio events: media-button broadcasts trigger play and
 * pause, and loss of audio focus pauses playback. The constructor registers three things at once:
 * the noisy-audio receiver, the media-button component and the in-app media action receiver.
 * release undoes all three and abandons focus, so it must follow construction once; unregistering
 * a receiver a second time throws. The volume methods read and write stream 3 of the AudioManager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import cn.com.torrovo.signals.live.history.listener.HeadsetBroadcastReceiver;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class HeadsetController {
    public HeadsetBroadcastReceiver noisyReceiver;
    public AudioManager audioManager;
    public Context context;
    public PlaybackControl2 player;
    /**
     * Handles HeadsetBroadcastReceiver.MEDIA_ACTION broadcasts. A media_key of 1 plays and 2
     * pauses; any other value, including the default -1 when the extra is missing, is ignored.
     */
    public final BroadcastReceiver mediaButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes every broadcast to PushAutoTrackHelper before checking its action.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (HeadsetBroadcastReceiver.MEDIA_ACTION.equals(intent.getAction())) {
                int keyCode = intent.getIntExtra("media_key", -1);
                switch(keyCode) {
                    case 1:
                        if (HeadsetController.this.player != null) {
                            HeadsetController.this.player.play();
                        }
                        break;
                    case 2 :
                        if (HeadsetController.this.player != null) {
                            HeadsetController.this.player.pause();
                        }
                }
            }

        }
    };
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only focus changes -1 and -2 pause playback. Every other change, including regaining
            // focus, does nothing, so playback never resumes on its own.
            if ((focusChange == -2 || focusChange == -1) && HeadsetController.this.player != null) {
                HeadsetController.this.player.pause();
            }

        }
    };

    public HeadsetController(Context context, PlaybackControl2 player) {
        this.context = context;
        this.player = player;
        this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        this.noisyReceiver = new HeadsetBroadcastReceiver();
        this.registerHeadsetReceivers();
        this.registerMediaReceiver();
    }

    public void requestAudioFocus() {
        // Uses stream 3 and duration hint 2. The same audioFocusListener object has to reach
        // abandonAudioFocus for this request to be released.
        this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 2);
    }

    public void abandonAudioFocus() {
        this.audioManager.abandonAudioFocus(this.audioFocusListener);
    }

    public void release() {
        this.abandonAudioFocus();
        this.unregisterHeadsetReceivers();
        this.unregisterMediaReceiver();
    }

    public int getMaxVolume() {
        return this.audioManager.getStreamMaxVolume(3);
    }

    public int getVolume() {
        return this.audioManager.getStreamVolume(3);
    }

    public void setVolume(int volume) {
        // Flag 0 sets the volume with no extra behaviour requested.
        this.audioManager.setStreamVolume(3, volume, 0);
    }

    public final void registerHeadsetReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.AUDIO_BECOMING_NOISY");
        this.context.registerReceiver(this.noisyReceiver, filter);
        // Media-button events are registered by component name, pointing at the
        // HeadsetBroadcastReceiver class, separately from the noisyReceiver instance registered
        // above.
        ComponentName receiverName = new ComponentName(this.context.getPackageName(), HeadsetBroadcastReceiver.class.getName());
        this.audioManager.registerMediaButtonEventReceiver(receiverName);
    }

    public void unregisterHeadsetReceivers() {
        ComponentName receiverName = new ComponentName(this.context.getPackageName(), HeadsetBroadcastReceiver.class.getName());
        this.audioManager.unregisterMediaButtonEventReceiver(receiverName);
        // Undoes both registrations from registerHeadsetReceivers, so that method must have run
        // first.
        this.context.unregisterReceiver(this.noisyReceiver);
    }

    public final void registerMediaReceiver() {
        IntentFilter filter = new IntentFilter(HeadsetBroadcastReceiver.MEDIA_ACTION);
        // From API 33 the overload that takes a flags argument is used, with flag 2.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(this.mediaButtonReceiver, filter, 2);
        } else {
            this.context.registerReceiver(this.mediaButtonReceiver, filter);
        }

    }

    public final void unregisterMediaReceiver() {
        Context context = this.context;
        // Unregistering requires that registerMediaReceiver ran earlier.
        if (context != null) {
            context.unregisterReceiver(this.mediaButtonReceiver);
        }

    }
}
