/*
 * Requests and releases music-stream audio focus through AudioManager and passes the system's
 * focus callbacks on to a PlaySoundMusicFocusable. The helper registers itself as the listener in
 * both requestFocus and abandonFocus, so focus must be abandoned through this same instance. Each
 * of the two returns true only when the result equals AUDIOFOCUS_REQUEST_GRANTED.
 */
package com.lordatro;

import android.content.Context;
import android.media.AudioManager;

//this class abstracts the audio focus request setup and teardown
public class PlaySoundAudioFocusHelper 
implements AudioManager.OnAudioFocusChangeListener {

    AudioManager mAM;
    PlaySoundMusicFocusable mFocusable;

    public PlaySoundAudioFocusHelper(Context ctx, PlaySoundMusicFocusable focusable) {
       mAM = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
       mFocusable = focusable;
    }

    public boolean requestFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
            mAM.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    public boolean abandonFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
            mAM.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // With no focusable, focus changes still arrive here but are ignored.
        if (null == mFocusable) return;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
               mFocusable.onGainedAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
               // Only a duckable transient loss passes true; permanent and plain transient losses
               // fall through to false below.
               mFocusable.onLostAudioFocus(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
               mFocusable.onLostAudioFocus(false);
               break;
            default:
                break;
        }
    }
}
