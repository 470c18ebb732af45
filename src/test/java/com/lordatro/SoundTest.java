/*
 * Tests the sound screen and its playback service under Robolectric, with the shadow player
 * reporting every source as one minute long. Each test opens a PlaySound screen, presses play,
 * then builds the service from the intent the screen started. Robolectric only records started
 * services and does not run them, so every later button click queues an intent that the test takes
 * with service() and passes to onStartCommand itself. Each call uses the next start id. The tests
 * then check the player's state or the screen's labels.
 */
package com.lordatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class SoundTest extends AppTestBase {
	static final String SOUND = "http://127.0.0.1:8089/files/sound.wav";

	@Before
	public void oneMinuteSounds() {
		// Every data source reports a 60000 ms duration and a preparation delay of 0, so the time
		// labels and progress values asserted below depend on this.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	static Intent service() {
		// Takes the oldest started intent not yet taken, or null if none is left, so each click
		// must be matched by exactly one call, in click order.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	static PlaySoundMusicService play(PlaySound screen) {
		click(screen, R.id.btn_play);
		Intent i = service();
		assertEquals("com.lordatro.action.URL", i.getAction());
		assertEquals(SOUND, i.getDataString());
		// Runs onCreate, then onStartCommand with flags 0 and start id 1, the same path the system
		// would take for the first start.
		PlaySoundMusicService s = Robolectric.buildService(PlaySoundMusicService.class, i).create().startCommand(0, 1).get();
		idle();
		assertTrue(s.mPlayer.isPlaying());
		return s;
	}

	@Test
	public void soundRowPlaysAndShowsItsTime() {
		PlaySound screen = open(PlaySound.class, clickRow(open(ShowPlays.class, "catid", "sound"), 1));
		assertEquals("تلاوة سورة رقم 1", text(screen, R.id.namecat));
		PlaySoundMusicService s = play(screen);
		assertEquals(DataSource.toDataSource(SOUND), shadowOf(s.mPlayer).getDataSource());
		// Thirty seconds of main-looper time moves the shadow player to the midpoint of its 60 s
		// source: the labels read 1:00 and 0:30, and 30000 / 60000 of a 100-step bar gives 50.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("1:00", text(screen, R.id.total_time_txt));
		assertEquals("0:30", text(screen, R.id.current_time_txt));
		assertEquals(50, PlaySound.songProgressBar.getProgress());
	}

	@Test
	public void pauseGoOnHeadsetToggleAndStop() {
		PlaySound screen = open(PlaySound.class, "nameplay", "تلاوة", "image", SOUND, "noa", "sound");
		PlaySoundMusicService s = play(screen);
		// Lists the service as running in the shadow ActivityManager, so the screen finds it among
		// the running services from here on.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(screen, PlaySoundMusicService.class);
		shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		MediaPlayer player = s.mPlayer;

		// The assertions show the intent from the forward button pauses playback and the intent
		// from the play button resumes it.
		click(screen, R.id.btn_forward);
		s.onStartCommand(service(), 0, 2);
		assertFalse(player.isPlaying());
		click(screen, R.id.btn_play);
		s.onStartCommand(service(), 0, 3);
		assertTrue(player.isPlaying());

		screen.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		Intent toggle = service();
		assertEquals("com.lordatro.action.TOGGLE_PLAYBACK", toggle.getAction());
		// The same intent, applied twice, pauses and then resumes, so the toggle acts on the
		// player's current state and not on anything in the intent.
		s.onStartCommand(toggle, 0, 4);
		assertFalse(player.isPlaying());
		s.onStartCommand(toggle, 0, 5);
		assertTrue(player.isPlaying());

		// The intent from the backward button makes the service drop its player (mPlayer becomes
		// null) and stop itself.
		click(screen, R.id.btn_backward);
		s.onStartCommand(service(), 0, 6);
		assertNull(s.mPlayer);
		assertTrue(shadowOf(s).isStoppedBySelf());
	}

	@Test
	public void audioFocusAndTheBarSteerThePlayer() {
		PlaySoundMusicService s = play(open(PlaySound.class, "nameplay", "تلاوة", "image", SOUND));
		// A transient loss that allows ducking keeps playing, a full loss pauses, and a later gain
		// resumes.
		s.mAudioFocusHelper.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertTrue(s.mPlayer.isPlaying());
		s.mAudioFocusHelper.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertFalse(s.mPlayer.isPlaying());
		s.mAudioFocusHelper.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(s.mPlayer.isPlaying());

		// Calls the bar's listener directly as a user change to 75 of 100, which seeks to 75% of
		// 60000 ms, that is 45000.
		shadowOf(PlaySound.songProgressBar).getOnSeekBarChangeListener().onProgressChanged(PlaySound.songProgressBar, 75, true);
		idle();
		assertEquals(45000, s.mPlayer.getCurrentPosition());
	}
}
