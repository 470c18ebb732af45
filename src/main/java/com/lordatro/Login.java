/*
 * Logs a user in against the site and remembers the login in the local database. onCreate first
 * checks DatabaseHandler for a stored "loginuser" row and, if one exists, opens ShowPlays straight
 * away. Otherwise the button handler checks that both fields are filled, fills the nvps field and
 * starts HttpAsyncTask. That task posts nvps and, on success, saves the user and opens ShowPlays.
 */
package com.lordatro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Login extends Function
{


	boolean loadingMore = true;
	private String username = null;
	private String password  ;
	private ProgressDialog progressDialog;
	TextView namecattitle;
	TextView nodate;
	private DatabaseHandler dbHelper;
	private List<NameValuePair> nvps;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		dbHelper = new DatabaseHandler(this);

		int count = dbHelper.getContactsCount("loginuser");
		// Any stored row counts as logged in. This screen is not finished here, so it stays
		// beneath ShowPlays with its button still wired.
		if (count > 0){
			Toast.makeText(getBaseContext(), "تم تسجيل الدخول مسبقا",
					Toast.LENGTH_SHORT).show();
			Intent myIntent = new Intent(getBaseContext(),
					ShowPlays.class);
			myIntent.putExtra("catid", "new");
			startActivity(myIntent);
		}

		try {
			Button btn = (Button) findViewById(R.id.btnsearch);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EditText textname = (EditText) findViewById(R.id.search);
					username = textname.getText().toString().trim();
					EditText pass = (EditText) findViewById(R.id.pass);
					password = pass.getText().toString().trim();
					if (username.trim().equals("")){
						Toast.makeText(getBaseContext(), "ادخل اليوزر",
								Toast.LENGTH_SHORT).show();
					}
					else if(password.trim().equals("")){
						Toast.makeText(getBaseContext(), "ادخل الباسورد",
								Toast.LENGTH_SHORT).show();
					}else{
						// The pair travels in the request's body, kept out of the address and its
						// logs; the form encodes each value once, as the address did.
						nvps = new ArrayList<NameValuePair>();
						nvps.add(new BasicNameValuePair("user_un", username));
						nvps.add(new BasicNameValuePair("user_pw", password));
						// The encoded forms only reach the stored row in onPostExecute, because
						// nvps already holds the raw strings.
						try {
							username = EncoderString.encode(username);
							password = EncoderString.encode(password);
						} catch (IOException e1) {
							e1.printStackTrace();
						}

						new HttpAsyncTask().execute(urlsite + "api/index.php?action=login");
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(textname.getWindowToken(), 0);
					}

				}
			});
		} catch (Exception e) {
		}
	}// end on create


	private class HttpAsyncTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() 
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(Login.this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("جاري تحميل البيانات...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setProgress(0);
		progressDialog.show();
	}

	@Override
	protected String doInBackground(String... urls) {

		return POST(urls[0], nvps);
	}
	protected void onPostExecute(String result) {
		String res = result.trim();
		// A site that answers nothing, or can't be reached, logs no one in.
		if (res.trim().equals("0") || res.equals("")){
			Toast.makeText(getBaseContext(), "يوجد خطآ بالبيانات",
					Toast.LENGTH_SHORT).show();
		}else{
			// The row keeps the encoded username and password, with the server's reply as its
			// fourth value. Its "loginuser" key is what onCreate counts on the next launch.
			dbHelper.addContact(new RowItem("loginuser",username,password, res));
			Toast.makeText(getBaseContext(), "تم تسجيل الدخول",
					Toast.LENGTH_SHORT).show();
			Intent myIntent = new Intent(getBaseContext(),
					ShowPlays.class);
			myIntent.putExtra("catid", "new");
			startActivity(myIntent);
		}
		progressDialog.dismiss();
	}
}
}
