/*
 * Lists the items of one category, a search's results or the saved favourites, and opens the
 * matching detail screen when a row is tapped. onCreate picks the mode from the catid extra.
 * Favourites are read once from DatabaseHandler. The other modes fetch pages through DownloadPage,
 * which parses the text reply into maps, appends them to the shared arraylist and rebuilds the
 * adapter. After each page a scroll listener requests the next page while loadingMore stays true,
 * and current_page and search decide the request URL and whether the progress dialog shows.
 * ShowPlays_List draws each map with one of three layouts chosen by its type field and hides
 * repeated type headings.
 */
package com.lordatro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShowPlays extends Function {

	/**
	 * Keys of the row maps. The parser, the favourites loader, the click handler and the adapter
	 * all read and write rows through these same keys.
	 */
	static String ID = "id";
	static String NAME = "name";
	static String IMAGE = "image";
	static String URL = "url";
	static String COMM = "comm";
	static String NO3 = "noa";
	static String ALLP = "allp";
	static String ALLC = "allc";
	static String NAMELOG = "namelog";
	/**
	 * Mode word or category id from the launching intent. "search" and "fov" choose a layout, and
	 * any other value is sent to the API as the category id.
	 */
	private String catid;
	// Declare Variables
	ListView listview;
	ImageLoader imageLoader;
	ShowPlays_List adapter;
	ProgressDialog mProgressDialog;
	ArrayList<HashMap<String, String>> arraylist;
	/**
	 * 1-based number of the page to request next. Only page 1 shows and dismisses the progress
	 * dialog.
	 */
	private int current_page = 1;
	/**
	 * Query of the current search; null keeps requests in category mode.
	 */
	private String search = null;
	/**
	 * The parser clears this when a page ends the listing, and then the scroll listener stops
	 * asking for pages. Only a new search sets it back to true.
	 */
	boolean loadingMore = true;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView call below, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Get the intent for activity
		Intent i = getIntent();
		// Get the category id and title
		catid = i.getStringExtra("catid");
		String namecat = i.getStringExtra("namecat");

		imageLoader = new ImageLoader(this);

		// catid must be non-null here. Trimming lets a mode word with stray spaces still match.
		if (catid.trim().equals("search")) {
			setContentView(R.layout.search);
			showmuner();
			listview = (ListView) findViewById(R.id.listView1);

			Button btn = (Button) findViewById(R.id.btnsearch);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EditText name = (EditText) findViewById(R.id.search);
					String word = name.getText().toString().trim();
					if (word.equals("")) {
						Toast.makeText(getBaseContext(), "ادخل كلمة البحث",
								Toast.LENGTH_SHORT).show();
					} else {
						// Each search starts a fresh list, because DownloadPage appends to arraylist
						// instead of replacing it. An empty box keeps the rows that are shown.
						arraylist = new ArrayList<HashMap<String, String>>();
						// Paging restarts at 1 so the progress dialog shows and the new query
						// starts from its first page, and may load more pages again.
						current_page = 1;
						loadingMore = true;
						search = word;
						new DownloadPage().execute();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
					}

				}
			});

		} else if (catid.trim().equals("fov")) {
			// Favourites come from the local database in one pass, so onPostExecute never runs
			// here and no paging or scroll listener is set up.
			setContentView(R.layout.play_all_fov);
			showmuner();
			DatabaseHandler db = new DatabaseHandler(this);
			listview = (ListView) findViewById(R.id.listView1);

			List<RowItem> contacts = db.getAllContacts();
			arraylist = new ArrayList<HashMap<String, String>>();
			for (RowItem cn : contacts) {
				// These rows carry no NAMELOG or ALLP entries, unlike the rows the parser builds.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(ID, cn.getId());
				map.put(NAME, cn.getTitle());
				map.put(IMAGE, cn.getImage());
				map.put(URL, cn.getUrl());
				map.put(COMM, cn.getComm());
				map.put(NO3, cn.getnoa());
				arraylist.add(map);
			}

			adapter = new ShowPlays_List(ShowPlays.this, arraylist, imageLoader);

			// Binds the Adapter to the ListView
			listview.setAdapter(adapter);
		} else {
			// The list must exist before the download starts, because onPostExecute appends to it.
			arraylist = new ArrayList<HashMap<String, String>>();
			setContentView(R.layout.play_all);
			showmuner();
			ImageButton backButton = (ImageButton) findViewById(R.id.backbtn);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					finish();
				}
			});

			TextView namecattitle = (TextView) findViewById(R.id.namecat);
			namecattitle.setText(namecat);

			listview = (ListView) findViewById(R.id.listView1);
			new DownloadPage().execute();
		}

		// Registered once for every mode. It reads the arraylist field at tap time rather than
		// keeping its own copy.
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Dispatches on the trimmed type field. The checks are separate ifs, but a value
				// can equal only one word, so at most one screen opens, and a row of any other
				// type does nothing.
				if (arraylist.get(position).get(NO3).trim().equals("article")) {

					Intent i = new Intent(getApplicationContext(),
							PlayArtical.class);

					i.putExtra("id", arraylist.get(position).get(ID));
					i.putExtra("catid", catid);
					i.putExtra("nameplay", arraylist.get(position).get(NAME));
					i.putExtra("image", arraylist.get(position).get(IMAGE));
					i.putExtra("noa", arraylist.get(position).get(NO3).trim());
					i.putExtra("comm", arraylist.get(position).get(COMM));
					startActivity(i);

				}
				if (arraylist.get(position).get(NO3).trim().equals("catsmktba")) {

					Intent i = new Intent(getApplicationContext(),
							ShowPlays.class);

					// A sub-category row reopens this activity with its own id as catid, so the
					// new screen loads that category's pages.
					i.putExtra("catid", arraylist.get(position).get(ID));
					i.putExtra("namecat", arraylist.get(position).get(NAME));
					startActivity(i);
				}
				if (arraylist.get(position).get(NO3).trim().equals("sound")) {
					// Sound rows open only when an image value exists. The video, images and book
					// rows below require URL instead and pass it under the "image" extra.
					if (arraylist.get(position).get(IMAGE) != null) {

						Intent i = new Intent(getApplicationContext(),
								PlaySound.class);

						i.putExtra("id", arraylist.get(position).get(ID));
						i.putExtra("catid", catid);
						i.putExtra("nameplay", arraylist.get(position)
								.get(NAME));
						i.putExtra("image", arraylist.get(position).get(IMAGE));
						i.putExtra("noa", arraylist.get(position).get(NO3)
								.trim());
						i.putExtra("comm", arraylist.get(position).get(COMM));
						startActivity(i);

					}
				}
				if (arraylist.get(position).get(NO3).trim().equals("video")) {
					if (arraylist.get(position).get(URL) != null) {

						Intent i = new Intent(getApplicationContext(),
								PlayVideo.class);
						i.putExtra("id", arraylist.get(position).get(ID));
						i.putExtra("catid", catid);
						i.putExtra("nameplay", arraylist.get(position)
								.get(NAME));
						i.putExtra("image", arraylist.get(position).get(URL));
						i.putExtra("noa", arraylist.get(position).get(NO3)
								.trim());
						i.putExtra("comm", arraylist.get(position).get(COMM));
						startActivity(i);
					}
				}
				if (arraylist.get(position).get(NO3).trim().equals("images")) {
					if (arraylist.get(position).get(URL) != null) {

						Intent i = new Intent(getApplicationContext(),
								PlayImage.class);
						i.putExtra("id", arraylist.get(position).get(ID));
						i.putExtra("catid", catid);
						i.putExtra("nameplay", arraylist.get(position)
								.get(NAME));
						i.putExtra("image", arraylist.get(position).get(URL));
						i.putExtra("noa", arraylist.get(position).get(NO3)
								.trim());
						i.putExtra("comm", arraylist.get(position).get(COMM));
						startActivity(i);
					}
				}
				if (arraylist.get(position).get(NO3).trim().equals("book")) {
					if (arraylist.get(position).get(URL) != null) {

						Intent i = new Intent(getApplicationContext(),
								PlayBook.class);
						i.putExtra("id", arraylist.get(position).get(ID));
						i.putExtra("catid", catid);
						i.putExtra("nameplay", arraylist.get(position)
								.get(NAME));
						i.putExtra("image", arraylist.get(position).get(URL));
						i.putExtra("noa", arraylist.get(position).get(NO3)
								.trim());
						i.putExtra("comm", arraylist.get(position).get(COMM));
						startActivity(i);
					}
				}

			}

		});
	}

	// Loads one page of items from the site API
	private class DownloadPage extends AsyncTask<String, String, String> {

		/**
		 * Only the first page shows a blocking dialog; later pages load quietly while the user
		 * scrolls.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			if (current_page == 1) {
				mProgressDialog = new ProgressDialog(ShowPlays.this);
				// Set progressdialog message
				mProgressDialog.setMessage("جاري تحميل البيانات......");
				mProgressDialog.setIndeterminate(false);
				// Show progressdialog
				mProgressDialog.show();
			}

		}

		@Override
		protected String doInBackground(String... params) {

			String response;
			// search stays null outside search mode. Once set, requests ignore catid and omit
			// "v=2".
			if (search == null) {
				// Uses the base address urlsite from the superclass, with catid and the page
				// number added to the query.
				response = GET(urlsite
						+ "api/index.php?action=showplays&v=2&id=" + catid
						+ "&page=" + current_page);
			} else {

				// Uri.encode escapes the query, so spaces or non-ASCII letters cannot break the
				// query string.
				response = GET(urlsite
						+ "api/index.php?action=showplays&search=" + Uri.encode(search)
						+ "&page=" + current_page);

			}
			return response;

		}

		@Override
		protected void onPostExecute(String args) {

			try {
				// The reply is a list of records separated by "##", each with up to eight
				// comma-separated fields in the order read below. An empty reply splits into one
				// empty record, whose blank id stops paging. If args is null the split throws, the
				// outer catch swallows it, and the list is rebuilt from the rows already held.
				String[] all = args.split("##");
				for (int k = 0; k < all.length; k++) {

					String fields[] = all[k].split(",");
					HashMap<String, String> map = new HashMap<String, String>();
					String id = "", name = "", image = "", comm = "", url = "", noa = "", namelog = "", allp = "";
					// A record with fewer than eight fields stops at the first missing index, and
					// the rest stay empty strings. Example: "12,Title" gives id 12 and name Title
					// with every other field empty.
					try {
						id = fields[0];
						name = fields[1];
						image = fields[2];
						comm = fields[3];
						url = fields[4];
						noa = fields[5];
						namelog = fields[6];
						allp = fields[7];

					} catch (Exception e) {
					}

					// A blank id marks the end of the listing and is not added as a row.
					if (!id.trim().equals("")) {
						// A sub-category row whose ALLP is "0" also ends paging, except in the
						// "new" listing.
						if (noa.trim().equals("catsmktba")
								&& allp.trim().equals("0")
								&& !catid.trim().equals("new")) {
							loadingMore = false;
						}

						// Set all IDs into array
						map.put(ID, id);
						// Set all name into array
						map.put(NAME, name);
						// Set all image into array
						map.put(IMAGE, image);
						// Set all comment in to array
						map.put(COMM, comm);
						// Set all url into array
						map.put(URL, url);
						// Set all item types into array
						map.put(NO3, noa);
						// Set all name into array to log
						map.put(NAMELOG, namelog);
						// Set all ALLP into array
						map.put(ALLP, allp);

						arraylist.add(map);
					} else {

						loadingMore = false;
					}
				}

			} catch (Exception e) {
			}
			// Pass the results into ShowPlays_List
			adapter = new ShowPlays_List(ShowPlays.this, arraylist, imageLoader);

			// Each page gets a fresh adapter, so its heading arrays match the grown list and
			// heading ownership starts over. setAdapter jumps back to the top, so the first
			// visible position is read before the call.
			int currentPosition = listview.getFirstVisiblePosition();
			// Binds the Adapter to the ListView
			listview.setAdapter(adapter);
			// On later pages the old position is restored one row further down, so the user stays
			// near where they were.
			if (current_page > 1)
				listview.setSelectionFromTop(currentPosition + 1, 0);

			// A new listener replaces the previous one after each page.
			listview.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					// The next page is requested only when the last row is on screen and the list
					// holds more than nine rows for each page loaded. Example: page 1 returns 10
					// rows; 10 > 9, so page 2 loads. If page 1 returned 9 rows, 9 > 9 fails and no
					// more pages are requested. Because current_page is raised before the request,
					// later scroll events compare 10 > 18, which fails, so no second request for
					// the same page starts before its rows arrive.
					int lastInScreen = firstVisibleItem + visibleItemCount;
					if ((lastInScreen == totalItemCount)
							&& (totalItemCount > (current_page * 9))) {
						if (loadingMore) {
							current_page++;
							new DownloadPage().execute();
						}
					}

				}
			});

			// Matches the first-page check in onPreExecute, so the dialog created there is the one
			// dismissed here.
			if (current_page == 1) {
				// Close the progressdialog
				mProgressDialog.dismiss();
			}

		}
	}

	/**
	 * Adapter over the row maps. It picks a layout by type and shows a row's NAMELOG as a heading
	 * only on the first rendered row of each type, with the exceptions below.
	 */
	public class ShowPlays_List extends BaseAdapter {

		// Declare Variables
		Context context;
		LayoutInflater inflater;
		HashMap<String, String> resultp = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> data;
		ImageLoader imageLoader;
		/**
		 * ownsHeading marks the positions that own a type's heading, and headingType holds the
		 * type each owning position claimed.
		 */
		boolean[] ownsHeading;
		String[] headingType;

		public ShowPlays_List(ShowPlays showPlays,
				ArrayList<HashMap<String, String>> arraylist,
				ImageLoader imageLoader) {
			context = showPlays;
			data = arraylist;
			this.imageLoader = imageLoader;
			// The arrays are indexed by position, so they are sized to the list when the adapter
			// is built; each page builds a new adapter to keep the sizes in step.
			ownsHeading = new boolean[arraylist.size()];
			headingType = new String[arraylist.size()];
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Declare Variables

			TextView namecat, title;
			ImageView image;

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			resultp = data.get(position);
			View itemView;
			// Views are inflated again on every call and the recycled view is ignored, so each
			// call repeats the heading bookkeeping below.
			if (resultp.get(NO3).trim().equals("images")) {
				itemView = inflater.inflate(R.layout.plays_item_image, parent,
						false);

				// Locate the TextViews in plays_item_image.xml
				title = (TextView) itemView.findViewById(R.id.title);
				title.setText(resultp.get(NAMELOG));

				// Locate the TextViews in plays_item_image.xml
				namecat = (TextView) itemView.findViewById(R.id.cat_name);
				namecat.setText(resultp.get(NAME));

				// Locate the ImageView in plays_item_image.xml
				image = (ImageView) itemView.findViewById(R.id.image);

				imageLoader.DisplayImage(resultp.get(IMAGE), image);
				// The first row never shows a heading, though it can still claim its type.
				if (position == 0) {
					title.setVisibility(View.GONE);
				}

				// The first position drawn with a type claims it, and that position keeps its
				// heading on every redraw. Later positions of the same type hide theirs. Claims
				// follow drawing order, not list order, and the stored type is not trimmed.
				if (!Arrays.asList(headingType).contains(resultp.get(NO3))) {
					headingType[position] = resultp.get(NO3);
					ownsHeading[position] = true;
				} else {
					if (ownsHeading[position] == false)
						title.setVisibility(View.GONE);
				}
			} else if (resultp.get(NO3).trim().equals("catsmktba")) {

				itemView = inflater.inflate(R.layout.cat_noimage_item, parent,
						false);

				// Locate the TextViews in cat_noimage_item.xml
				title = (TextView) itemView.findViewById(R.id.title);
				title.setText(resultp.get(NAMELOG));

				// Locate the TextViews in cat_noimage_item.xml
				namecat = (TextView) itemView.findViewById(R.id.cat_name);
				namecat.setText(resultp.get(NAME));

				// Sub-category rows with ALLP "0" never show a heading and never claim their type.
				if (resultp.get(ALLP).trim().equals("0")) {
					title.setVisibility(View.GONE);
				} else {
					if (!Arrays.asList(headingType).contains(resultp.get(NO3))) {
						headingType[position] = resultp.get(NO3);
						ownsHeading[position] = true;
					} else {
						if (ownsHeading[position] == false)
							title.setVisibility(View.GONE);
					}
				}

			} else {

				// Every type other than images and catsmktba, such as article, sound, video or
				// book, uses the text-only layout.
				itemView = inflater.inflate(R.layout.plays_item_noimage,
						parent, false);

				// Locate the TextViews in plays_item_noimage.xml
				title = (TextView) itemView.findViewById(R.id.title);
				title.setText(resultp.get(NAMELOG));
				// Locate the TextViews in plays_item_noimage.xml
				namecat = (TextView) itemView.findViewById(R.id.cat_name);
				namecat.setText(resultp.get(NAME));

				if (position == 0) {
					title.setVisibility(View.GONE);
				}

				if (!Arrays.asList(headingType).contains(resultp.get(NO3))) {
					headingType[position] = resultp.get(NO3);
					ownsHeading[position] = true;
				} else {
					if (ownsHeading[position] == false)
						title.setVisibility(View.GONE);
				}
			}
			return itemView;

		}

	}
}
