/*
 * Fetches one page's HTML for the id passed in the catid extra and shows it with clickable links.
 * onCreate sets the heading from the namecat extra and starts HttpAsyncTask. Its onPostExecute
 * fills the text view that the activity found earlier, then closes the dialog it opened.
 */
package com.lordatro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

public class Pageother extends Function
{
	
	
	TextView artical;
	private ProgressDialog progressDialog;
	TextView nameplay;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.page_info);
		showmuner();
		nameplay = (TextView) findViewById(R.id.namecat);
		Intent i = getIntent();
		 String catid = i.getStringExtra("catid");
		 String namecat = i.getStringExtra("namecat");
		 nameplay.setText(namecat);
		artical = (TextView) findViewById(R.id.textView2);
		// The artical view must be found before this call, because onPostExecute writes into it.
		new HttpAsyncTask().execute(urlsite +"api/index.php?action=pageother&idplay="+catid);
	}// end on create
	
	
	private class HttpAsyncTask extends AsyncTask<String, Void, String> 
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(Pageother.this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("   جاري التحميل   " +System.getProperty("line.separator")+System.getProperty("line.separator")+ " اشغل نفسك بالاستغفار...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {

			return GET(urls[0]);
		}
		protected void onPostExecute(String result) {

			String res = result.trim();
			// Html.fromHtml turns the markup into spans, and LinkMovementMethod lets the user tap
			// the links in it.
			artical.setText(Html.fromHtml(res),TextView.BufferType.SPANNABLE);
			artical.setMovementMethod(LinkMovementMethod.getInstance());

			progressDialog.dismiss();
		}
	}
	
	
}
