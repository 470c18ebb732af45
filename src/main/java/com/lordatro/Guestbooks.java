/*
 * Shows a paged guestbook list and lets the user post a new entry. onCreate builds the list over
 * the shared rowItems, starts the first page fetch and wires a scroll listener that asks for
 * further pages. Each HttpAsyncTask appends the parsed rows to rowItems and rebuilds the adapter.
 * The add button opens a form dialog whose encoded values go into the nvps field, which addrd then
 * posts from its background thread, so nvps must be filled before that task runs. Both tasks share
 * progressDialog, and current_page gates both paging and whether the dialog is shown.
 */
package com.lordatro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Guestbooks  extends Function
{
	/**
	 * Grows across pages: every fetched page appends to this same list, and each adapter rebuild
	 * wraps it again.
	 */
	List<RowItem> rowItems;
	private ListView listView;
	/**
	 * Page most recently requested; the scroll listener raises it before each fetch.
	 */
	private int current_page = 1;
	/**
	 * Cleared once a page comes back short, which stops the scroll listener from asking for more.
	 */
	boolean loadingMore = true;
	private String loadingMoreagin = "555";
	private String catid = null;
	private ProgressDialog progressDialog;
	TextView namecattitle;
	TextView nodate;
	private String namemsg ;
	private String commmsg ;
	private String emailmsg ;
	private String titlemsg ;
	private List<NameValuePair> nvps ;
	final Context context = this;
	private View footerView;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.guestbook);
		showmuner();
		listView = (ListView) findViewById(R.id.listView1);
		rowItems = new ArrayList<RowItem>();

		Button addButton = (Button)findViewById(R.id.rddd);

		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LayoutInflater li = LayoutInflater.from(context);
				View promptsView = li.inflate(R.layout.addguest, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);

				alertDialogBuilder.setView(promptsView);

				final EditText name = (EditText)promptsView.findViewById(R.id.namemsg);
				final EditText email = (EditText)promptsView.findViewById(R.id.emailmsg);
				final EditText title = (EditText)promptsView.findViewById(R.id.titlemsg);
				final EditText msg = (EditText)promptsView.findViewById(R.id.commmsg);
				alertDialogBuilder.setCancelable(false)
				.setPositiveButton("اضافة",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
					    // Values are trimmed first, then encoded in place. If an encode call
					    // throws, the fields before it stay encoded and the rest go out trimmed
					    // but unencoded.
					    namemsg = name.getText().toString().trim();
					    emailmsg =  email.getText().toString().trim();
					    commmsg =  msg.getText().toString().trim();
					    titlemsg =  title.getText().toString().trim();
					    try {
					    	namemsg = EncoderString.encode(namemsg);
							emailmsg = EncoderString.encode(emailmsg);
							commmsg = EncoderString.encode(commmsg);
							titlemsg = EncoderString.encode(titlemsg);
						} catch (IOException e1) {
							e1.printStackTrace();
						}

					    // A fresh list is built for each submit and kept in a field because addrd
					    // reads it in doInBackground.
					    nvps = new ArrayList<NameValuePair>();
					    nvps.add(new BasicNameValuePair("name", namemsg ));
					    nvps.add(new BasicNameValuePair("email",  emailmsg));
					    nvps.add(new BasicNameValuePair("comment",  commmsg));
					    nvps.add(new BasicNameValuePair("title",  titlemsg));
					    new addrd().execute(urlsite + "api/index.php?action=addguestbook");



					}
				})
				.setNegativeButton("الغاء",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});


				AlertDialog alertDialog = alertDialogBuilder.create();


				alertDialog.show();
			}

		});
		try {
			new HttpAsyncTask().execute(urlsite +"api/index.php?action=guestbook&page="+current_page);
			guest_ListView adapter = new guest_ListView(this,
					R.layout.guestitem, rowItems);

			LayoutInflater linflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			footerView = linflater.inflate(R.layout.listfooter, null, false);



			listView.setAdapter(adapter);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					int lastInScreen = firstVisibleItem + visibleItemCount;

					// Fires when the last row is on screen and there are more rows than six per
					// requested page. For example, on page 1 with 10 rows, 10 > 6, so page 2 is
					// fetched and current_page becomes 2; the next fetch then needs more than 12
					// rows.
					if((lastInScreen == totalItemCount) && (totalItemCount > (current_page)*6)&& (loadingMore) && (loadingMoreagin != null)){
						current_page += 1;
						new HttpAsyncTask().execute(urlsite + "api/index.php?action=guestbook&id="+catid+"&page="+current_page);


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
			progressDialog = new ProgressDialog(Guestbooks.this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("جاري تحميل البيانات...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);
			// Only the first page gets a visible spinner; later pages load silently while
			// scrolling, though onPostExecute still dismisses the dialog.
			if (current_page == 1){
				progressDialog.show();
			}

	}

	@Override
	protected String doInBackground(String... urls) {

		return GET(urls[0]);
	}
	protected void onPostExecute(String result) {
		String res = result.trim();
		if(res != null ){
			try{
				// The body is split into records on "##", and each record into comma-separated
				// fields; the first six fields become one RowItem.
				String all[] = res.split("##");
				for (int k =0 ; k<all.length ;k++){
					String fields [] = all[k].split(",");
					// A short row, or an empty answer, is skipped and the rows after it are kept.
					if (fields.length < 6) continue;

					RowItem item = new RowItem(fields[0],fields[1],fields[2],fields[3],fields[4],fields[5]);
					rowItems.add(item);
				}
				// The count includes skipped short records. Fewer than ten segments marks the last
				// page, so paging stops.
				if (all.length < 10){

					loadingMore = false;
					loadingMoreagin = "dsdsd";
				}
			}
			catch(Exception e){}
		}//result != null

		// The adapter is replaced on every page, which resets the scroll. For later pages, the old
		// first visible row plus one is restored at the top.
		int currentPosition = listView.getFirstVisiblePosition();
		guest_ListView adapter = new guest_ListView(Guestbooks.this, R.layout.guestitem, rowItems);
		listView.setAdapter(adapter);
		if( current_page > 1){ listView.setSelectionFromTop(currentPosition+1,0);}
		progressDialog.dismiss();
	}
	}
	private class addrd extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(Guestbooks.this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("جاري اضافة مشارتك...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);
			// Same page gate as the list loader: once the user has scrolled past page one, the
			// posting spinner stays hidden.
			if (current_page == 1){
				progressDialog.show();
			}
		}
		@Override
		protected String doInBackground(String... urls) {

			return POST(urls[0],nvps);
		}
		protected void onPostExecute(String result) {
			String res = result.trim();
			// The server answers "1" when the entry was accepted; any other answer shows the
			// failure toast.
			if (res.trim().equals("1")){
				Toast.makeText(getBaseContext(), "تم اضافة مشاركتك سوف يتم اضافتها في اقرب وقت وشك",
						Toast.LENGTH_SHORT).show();

			}else{
				Toast.makeText(getBaseContext(), "  لم يتم ارسال الرسالة حاول مره اخرى وشكرا",
						Toast.LENGTH_SHORT).show();

			}
			progressDialog.dismiss();
		}
	}
}
