/*
 * Shows one play's article. The id and nameplay extras pick the entry and its heading,
 * HttpAsyncTask fetches its HTML through the showplay action, and onPostExecute renders it with
 * tappable links into the text view found in onCreate. The back button only finishes this
 * activity, returning to whichever screen opened it.
 */
package com.lordatro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

public class PlayArtical extends Function
{
	
	
	TextView artical;
	private ProgressDialog progressDialog;
	TextView nameplaya;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_artical);
		showmuner();
		ImageButton backButton = (ImageButton)findViewById(R.id.backbtn);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			finish();
			}

		});
		Intent i = getIntent();
		 String id = i.getStringExtra("id");
		 String namecat = i.getStringExtra("nameplay");
		 nameplaya = (TextView) findViewById(R.id.namepage);
		 nameplaya.setText(namecat);

		artical = (TextView) findViewById(R.id.textView2);
		// The id extra goes into the query as given; artical is found above so that onPostExecute
		// can fill it.
		new HttpAsyncTask().execute(urlsite +"api/index.php?action=showplay&idplay="+id);
	}// end on create


	private class HttpAsyncTask extends AsyncTask<String, Void, String> 
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(PlayArtical.this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("   جاري التحميل   " +System.getProperty("line.separator")+System.getProperty("line.separator")+ " اشغل نفسك بالاستغفار...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMax(100);
			progressDialog.setProgress(100);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {

			return GET(urls[0]);
		}
		protected void onPostExecute(String result) {

			String res = result.trim();
			// The trimmed HTML becomes spanned text, and setting LinkMovementMethod is what makes
			// the embedded links respond to taps.
			artical.setText(Html.fromHtml(res),TextView.BufferType.SPANNABLE);
			artical.setMovementMethod(LinkMovementMethod.getInstance());

			// Dismissed only after rendering, so the spinner covers both the fetch and the text
			// update.
			progressDialog.dismiss();
		}
	}
	
	
}
