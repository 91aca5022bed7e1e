/*
 * Forwards headset media events to the app as a broadcast of its own, under an action equal to
 * this class's full name. onReceive first reports the incoming intent to the analytics helper. It
 * then turns a media-button key release or an audio-becoming-noisy event into an integer
 * "media_key" extra and rebroadcasts it.
 */
package cn.com.obmerel.signals.live.history.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 广播接收类，用于监听远程广播的事件。比如插耳机时的媒体事件（播放、暂停），拔掉耳机时的事件。
 */
public class HeadsetBroadcastReceiver extends BroadcastReceiver {
	/**
	 * The action string is the fully qualified class name, so only receivers registered for
	 * exactly that string get the rebroadcast.
	 */
	public static final String receiverAction = HeadsetBroadcastReceiver.class.getName();
	
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        String action = intent.getAction();

        Intent mServiceIntent = new Intent(receiverAction);
        
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
        	KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        	// A media-button intent without a key event returns here, and nothing is broadcast.
        	if (keyEvent == null) {
        		return;
        	}
        	
        	// Only the key release is handled, so one press and release gives a single media_key
        	// value rather than two.
        	if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
        		int keyCode = keyEvent.getKeyCode();
        		
                // 1 = 播放, 2 = 暂停
                switch(keyCode) {
                	case KeyEvent.KEYCODE_MEDIA_PAUSE:
                		mServiceIntent.putExtra("media_key", 2);
                		break;
                		
                	case KeyEvent.KEYCODE_MEDIA_PLAY:
                		mServiceIntent.putExtra("media_key", 1);
                		break;
                }
        	}
        }
        else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
        	// Audio becoming noisy is reported with the same code 2 as a pause key.
        	mServiceIntent.putExtra("media_key", 2);
        }

        // This is reached on every path except the null key event, so a key press-down or any
        // other key code still sends the broadcast, just without a media_key extra.
        context.sendBroadcast(mServiceIntent);
    }
    
}
