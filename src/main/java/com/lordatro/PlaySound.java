/*
 * Plays one audio item, passed in through Intent extras, by sending action Intents to
 * PlaySoundMusicService, and also lets the user favourite, share or download it. onCreate copies
 * the extras into static fields, binds the play, pause and stop views to this activity's onClick,
 * and wires the checkbox, share and download buttons. onClick and onKeyDown turn presses into
 * service actions, and isMyServiceRunning decides whether a pause or stop has anything to reach.
 * mStartPlayingAfterRetrieve records that a URL has already been sent, so a later play press only
 * resumes. Downloads stream the URL into the external Audio folder through an AsyncTask with a
 * progress dialog.
 */
package com.lordatro;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlaySound extends Function implements View.OnClickListener
{
	/**
	 * Set to true once a URL Intent has been sent; it is never reset in this class.
	 */
	boolean mStartPlayingAfterRetrieve = false;

	ImageView mPauseButton, mPlayButton, mStopButton;

	private static String image, comm, noa, nameplay, id;
	private static String catid = "3";
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0; // Set Dialogue
															// ID

	private DatabaseHandler dbHelper;

	/**
	 * Public static views can be reached from other classes through this class without an instance
	 * reference.
	 */
	public static ImageView btnForward, btnPlay, btnBackward;
	public static SeekBar songProgressBar;

	/**
	 * These labels and the seek bar are only looked up here; nothing in this class writes to them.
	 */
	public static TextView songCurrentDurationLabel, songTotalDurationLabel,namecattitle;

	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_sound);
		showmuner();
		ImageButton backButton = (ImageButton) findViewById(R.id.backbtn);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				finish();
			}
		});

		Intent i = getIntent();
		image = i.getStringExtra("image");

		catid = i.getStringExtra("catid");
		if (catid == null)
			catid = "3";

		noa = i.getStringExtra("noa");
		comm = i.getStringExtra("comm");
		nameplay = i.getStringExtra("nameplay");

		namecattitle = (TextView) findViewById(R.id.namecat);
		namecattitle.setText(nameplay);

		mPlayButton = (ImageView) findViewById(R.id.btn_play);
		// The pause action is bound to the view with id btn_forward, and stop to btn_backward.
		mPauseButton = (ImageView) findViewById(R.id.btn_forward);
		mStopButton = (ImageView) findViewById(R.id.btn_backward);

		dbHelper = new DatabaseHandler(this);

		CheckBox myfov = (CheckBox) findViewById(R.id.checkBox1);
		// The box is checked before the listener is attached, so an existing favourite does not
		// trigger addContact.
		int count = dbHelper.getContactsCount(nameplay);
		if (count > 0)
		{
			myfov.setChecked(true);
		}

		myfov.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
		{

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (buttonView.isChecked())
				{

					// Unlike the book and image screens, the fifth RowItem slot is an empty string
					// here.
					dbHelper.addContact(new RowItem(id, nameplay, image, comm, "", noa, catid));

				}
				else
				{
					
					dbHelper.deleteContact(new RowItem(id, nameplay, image));

				}

			}
		});

		songCurrentDurationLabel = (TextView) findViewById(R.id.current_time_txt);
		songTotalDurationLabel = (TextView) findViewById(R.id.total_time_txt);

		mPlayButton.setOnClickListener(this);
		mPauseButton.setOnClickListener(this);

		songProgressBar = (SeekBar) findViewById(R.id.song_playing_progressbar);
		mStopButton.setOnClickListener(this);

		ImageButton shareButton = (ImageButton) findViewById(R.id.share);
		shareButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				share(nameplay + "\n  " + getResources().getString(R.string.app_name) + "   \n " + image, "عنوان المشاركه");
			}
		});

		ImageButton download = (ImageButton) findViewById(R.id.download);
		download.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startDownload(image);

			}
		});

	}

	/**
	 * Routes the three playback views, all registered with this activity as listener, to service
	 * actions, sending the URL only on the first play or whenever the service is not running.
	 */
	public void onClick(View target)
	{

		if (target == mPlayButton)
		{
			// Both must hold: a running service and an earlier URL press. For example, a second
			// play press after a pause sends PLAY, but if the service has been stopped the URL is
			// sent again.
			if (isMyServiceRunning() && mStartPlayingAfterRetrieve)
				startService(new Intent("com.lordatro.action.PLAY"));
			else
			{
				// A running service is stopped before a new URL is sent, so only one track is
				// handled at a time.
				if (isMyServiceRunning())
					startService(new Intent("com.lordatro.action.STOP"));

				Intent i = new Intent("com.lordatro.action.URL");

				// The item URL travels as the Intent data and the display name as the "name"
				// extra.
				Uri uri = Uri.parse(image);
				i.putExtra("name", nameplay);
				i.setData(uri);
				startService(i);
				mStartPlayingAfterRetrieve = true;
			}

		}
		else if (target == mPauseButton)
		{
			// Pause and stop are sent only to a running service, so a press does not start the
			// service just to pause it.
			if (isMyServiceRunning())
				startService(new Intent("com.lordatro.action.PAUSE"));
		}
		else if (target == mStopButton)
		{
			if (isMyServiceRunning())
				startService(new Intent("com.lordatro.action.STOP"));
		}
	}

	/**
	 * Scans the running services reported by ActivityManager and matches on
	 * PlaySoundMusicService's fully qualified class name; it returns false as soon as no entry
	 * matches.
	 */
	public boolean isMyServiceRunning()
	{
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
		{
			if (PlaySoundMusicService.class.getName().equals(service.service.getClassName()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Headset-hook and play/pause keys become a TOGGLE_PLAYBACK action and count as handled;
		// every other key is left to the superclass.
		boolean handled = false;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				startService(new Intent("com.lordatro.action.TOGGLE_PLAYBACK"));
				handled = true;
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
				break;
		}
		return handled;
	}

	private void startDownload(String url)
	{
		new DownloadFileFromUrl().execute(url);
	}

	class DownloadFileFromUrl extends AsyncTask<String, String, String>
	{

		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute()
		{

			mProgressDialog = new ProgressDialog(PlaySound.this);
			mProgressDialog.setMessage("جاري تحميل الملف..");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(true);

			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... str)
		{

			String fileURL = str[0];
			// Held here so that a failed download can close and remove its partial file.
			File file = null;
			FileOutputStream f = null;
			HttpURLConnection c = null;

			try
			{

				String[] spl = fileURL.split("/");
				String fileName = spl[spl.length - 1];

				// Audio is saved under an Audio folder at the root of external storage.
				String RootDir = Environment.getExternalStorageDirectory() + File.separator + "Audio";
				File RootFile = new File(RootDir);

				RootFile.mkdir();

				file = new File(RootFile, fileName);
				// An existing file with this name is kept, and the task returns the already-exists
				// message.
				if (!file.exists())
				{
					URL url = new URL(fileURL);

					c = (HttpURLConnection) url.openConnection();
					c.setRequestMethod("GET");
					// No request body: output would turn the request into a POST on the device.
					c.setDoOutput(false);
					c.connect();
					f = new FileOutputStream(file);

					// -1 when the length is unknown; onProgressUpdate then skips the bar.
					int fileSizeInB = c.getContentLength();
					InputStream in = c.getInputStream();
					byte[] buffer = new byte[1024];
					int len1 = 0;
					long availableB = 0;
					while ((len1 = in.read(buffer)) > 0)
					{
						f.write(buffer, 0, len1);

						availableB += len1;
						// Sent after each read of up to 1024 bytes, so a large file posts many
						// updates.
						publishProgress("" + availableB, "" + fileSizeInB);

					}

					f.close();
					in.close();
					c.disconnect();
					return "تم الانتهاء من تحميل الملف";
				}
				else
					return "الملف موجود مسبقا";

			}
			catch (Exception e)
			{
				// The download failed: say so, and leave no partial file behind.
				discard(f, c, file);
			}
			// This failure message is returned only after an exception.
			return "تعذر تحميل الملف";
		}

		protected void onProgressUpdate(String... progress)
		{

			int availableB = Integer.parseInt(progress[0]);
			int totalB = Integer.parseInt(progress[1]);

			// Content length is unknown (-1) when the server does not send it
			if (totalB > 0)
			{
				// For example, 1024 of 4096 bytes gives 102400 / 4096 = 25.
				int percent = (int) ((availableB * 100L) / totalB);

				mProgressDialog.setProgress(percent);
			}

		}

		@Override
		protected void onPostExecute(String result)
		{
			Toast.makeText(getBaseContext(), result, Toast.LENGTH_SHORT).show();

			// Dismissal follows the toast whatever the result was.
			mProgressDialog.dismiss();

		}
	}

}
