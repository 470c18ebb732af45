/*
 * Playback is driven by intents. ACTION_URL replaces any player with a new one that prepares
 * asynchronously, and onPrepared then starts it, while PLAY, PAUSE, STOP and TOGGLE_PLAYBACK act
 * on the current player. mPrepared guards every call that needs a ready player, and release resets
 * it together with the progress loop. While a sound plays, a task on the handler writes position
 * and duration to PlaySound's static bar and labels, and drags on that bar seek back through this
 * service. Focus changes reach it through the focus helper callbacks, which duck or pause
 * playback.
 */
package com.lordatro;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.widget.SeekBar;

/**
 * Plays the sound that PlaySound sends, asks audio focus for it, and shows its position on
 * PlaySound's bar and labels.
 */
public class PlaySoundMusicService extends Service implements PlaySoundMusicFocusable,
		MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener
{
	public static final String ACTION_URL = "com.lordatro.action.URL";
	public static final String ACTION_PLAY = "com.lordatro.action.PLAY";
	public static final String ACTION_PAUSE = "com.lordatro.action.PAUSE";
	public static final String ACTION_STOP = "com.lordatro.action.STOP";
	public static final String ACTION_TOGGLE_PLAYBACK = "com.lordatro.action.TOGGLE_PLAYBACK";

	MediaPlayer mPlayer;
	PlaySoundAudioFocusHelper mAudioFocusHelper;
	PlaySoundServiceUtilities utils = new PlaySoundServiceUtilities();
	Handler mHandler = new Handler();
	boolean mPrepared, mPausedByFocus;

	/**
	 * Ends when the player is gone or not prepared; otherwise it reschedules itself every 100 ms,
	 * so only removeCallbacks or release stops it.
	 */
	private final Runnable mUpdateTimeTask = new Runnable()
	{
		public void run()
		{
			if (mPlayer == null || !mPrepared)
				return;
			long total = mPlayer.getDuration();
			long current = mPlayer.getCurrentPosition();
			PlaySound.songTotalDurationLabel.setText(utils.milliSecondsToTimer(total));
			PlaySound.songCurrentDurationLabel.setText(utils.milliSecondsToTimer(current));
			PlaySound.songProgressBar.setProgress(utils.getProgressPercentage(current, total));
			mHandler.postDelayed(this, 100);
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
		mAudioFocusHelper = new PlaySoundAudioFocusHelper(getApplicationContext(), this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// An unknown action does nothing; returning START_NOT_STICKY means the service is not
		// restarted after it is killed.
		String action = intent.getAction();
		if (ACTION_URL.equals(action))
			playUrl(intent.getData().toString());
		else if (ACTION_PLAY.equals(action))
			play();
		else if (ACTION_PAUSE.equals(action))
			pause();
		else if (ACTION_STOP.equals(action))
			stop();
		else if (ACTION_TOGGLE_PLAYBACK.equals(action))
		{
			if (mPlayer != null && mPlayer.isPlaying())
				pause();
			else
				play();
		}
		return START_NOT_STICKY;
	}

	void playUrl(String url)
	{
		// The old player is released first, so two sounds never play at once and the old progress
		// loop stops.
		release();
		try
		{
			mPlayer = new MediaPlayer();
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setOnPreparedListener(this);
			mPlayer.setDataSource(url);
			// prepareAsync returns at once and playback starts in onPrepared; any failure during
			// setup releases the half-built player.
			mPlayer.prepareAsync();
		}
		catch (Exception e)
		{
			release();
		}
	}

	public void onPrepared(MediaPlayer mp)
	{
		mPrepared = true;
		// The seek listener is attached only once a sound is ready.
		PlaySound.songProgressBar.setOnSeekBarChangeListener(this);
		play();
	}

	void play()
	{
		if (mPlayer == null || !mPrepared)
			return;
		mAudioFocusHelper.requestFocus();
		mPlayer.start();
		// Removing before posting keeps a single update loop even when play is called repeatedly.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.post(mUpdateTimeTask);
	}

	void pause()
	{
		if (mPlayer != null && mPlayer.isPlaying())
			mPlayer.pause();
	}

	void stop()
	{
		release();
		mAudioFocusHelper.abandonFocus();
		stopSelf();
	}

	void release()
	{
		mHandler.removeCallbacks(mUpdateTimeTask);
		if (mPlayer != null)
			mPlayer.release();
		mPlayer = null;
		mPrepared = false;
	}

	public void onGainedAudioFocus()
	{
		if (mPlayer == null)
			return;
		mPlayer.setVolume(1.0f, 1.0f);
		// Resumes only when a focus loss caused the pause, not when the user paused.
		if (mPausedByFocus)
			play();
		mPausedByFocus = false;
	}

	public void onLostAudioFocus(boolean canDuck)
	{
		if (mPlayer == null || !mPlayer.isPlaying())
			return;
		// A loss that allows ducking lowers the volume to 10%; a full loss pauses and sets the
		// flag, so regaining focus resumes playback.
		if (canDuck)
			mPlayer.setVolume(0.1f, 0.1f);
		else
		{
			mPausedByFocus = true;
			mPlayer.pause();
		}
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Only user drags seek; the update task sets progress with fromUser false, so the position
		// it just showed is not sought again.
		if (fromUser && mPlayer != null && mPrepared)
			mPlayer.seekTo(utils.progressToTimer(progress, mPlayer.getDuration()));
	}

	// A drag seeks through onProgressChanged alone: its start and end need nothing more.
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onDestroy()
	{
		release();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
