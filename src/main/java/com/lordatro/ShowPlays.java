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

/**
 * One screen with three modes picked by the "catid" extra: "search" shows a search box, "fov"
 * lists rows from the local database, and any other value is sent to the site API as a category id
 * and loaded page by page.
 */
public class ShowPlays extends Function {

	static String ID = "id";
	static String NAME = "name";
	static String IMAGE = "image";
	static String URL = "url";
	static String COMM = "comm";
	static String NO3 = "noa";
	static String ALLP = "allp";
	static String ALLC = "allc";
	static String NAMWLOG = "namelog";
	private String catidINT;
	// Declare Variables
	ListView listview;
	ImageLoader imageLoader;
	ShowPlays_List adapter;
	ProgressDialog mProgressDialog;
	ArrayList<HashMap<String, String>> arraylist;
	private int current_page = 1;
	private String Serach = null;
	boolean loadingMore = true;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before any setContentView call below, or the window rejects it.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Get the intent for activity
		Intent i = getIntent();
		// Get the category id and title
		catidINT = i.getStringExtra("catid");
		String namecat = i.getStringExtra("namecat");

		imageLoader = new ImageLoader(this);

		// catidINT must be non-null here. Trimming lets a mode word with stray spaces still match.
		if (catidINT.trim().equals("search")) {
			setContentView(R.layout.search);
			showmuner();
			listview = (ListView) findViewById(R.id.listView1);

			final EditText text = (EditText) findViewById(R.id.search);
			Button btn = (Button) findViewById(R.id.btnsearch);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EditText name = (EditText) findViewById(R.id.search);
					String catid = name.getText().toString().trim();
					if (catid.equals("")) {
						Toast.makeText(getBaseContext(), "ادخل كلمة البحث",
								Toast.LENGTH_SHORT).show();
					} else {
						// Each search starts a fresh list, because DownloadJSON appends to arraylist
						// instead of replacing it. An empty box keeps the rows that are shown.
						arraylist = new ArrayList<HashMap<String, String>>();
						// Paging restarts at 1 so the progress dialog shows and the new query
						// starts from its first page, and may load more pages again.
						current_page = 1;
						loadingMore = true;
						Serach = name.getText().toString().trim();
						new DownloadJSON().execute();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
					}

				}
			});

		} else if (catidINT.trim().equals("fov")) {
			setContentView(R.layout.play_all_fov);
			showmuner();
			DatabaseHandler db = new DatabaseHandler(this);
			listview = (ListView) findViewById(R.id.listView1);

			List<RowItem> contacts = db.getAllContacts();
			arraylist = new ArrayList<HashMap<String, String>>();
			for (RowItem cn : contacts) {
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
			arraylist = new ArrayList<HashMap<String, String>>();
			setContentView(R.layout.play_all);
			showmuner();
			ImageButton buttonPlayPause = (ImageButton) findViewById(R.id.backbtn);
			buttonPlayPause.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					finish();
				}
			});

			TextView namecattitle = (TextView) findViewById(R.id.namecat);
			namecattitle.setText(namecat);

			listview = (ListView) findViewById(R.id.listView1);
			new DownloadJSON().execute();
		}

		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Rows must carry a non-null type. Each type is tested on its own, and a type
				// matching none of the checks does nothing on click.
				if (arraylist.get(position).get(NO3).trim().equals("article")) {

					Intent i = new Intent(getApplicationContext(),
							PlayArtical.class);

					i.putExtra("id", arraylist.get(position).get(ID));
					i.putExtra("catid", catidINT);
					i.putExtra("nameplay", arraylist.get(position).get(NAME));
					i.putExtra("image", arraylist.get(position).get(IMAGE));
					i.putExtra("noa", arraylist.get(position).get(NO3).trim());
					i.putExtra("comm", arraylist.get(position).get(COMM));
					startActivity(i);

				}
				// A sub-category opens another ShowPlays with the row id as its category, so
				// categories can nest to any depth.
				if (arraylist.get(position).get(NO3).trim().equals("catsmktba")) {

					Intent i = new Intent(getApplicationContext(),
							ShowPlays.class);

					i.putExtra("catid", arraylist.get(position).get(ID));
					i.putExtra("namecat", arraylist.get(position).get(NAME));
					startActivity(i);
				}
				if (arraylist.get(position).get(NO3).trim().equals("sound")) {
					// Sound rows open only when an image value is present. Video, image and book
					// rows need a url instead.
					if (arraylist.get(position).get(IMAGE) != null) {

						Intent i = new Intent(getApplicationContext(),
								PlaySound.class);

						i.putExtra("id", arraylist.get(position).get(ID));
						i.putExtra("catid", catidINT);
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
						i.putExtra("catid", catidINT);
						i.putExtra("nameplay", arraylist.get(position)
								.get(NAME));
						// Video, image and book screens receive the url under the "image" key, not
						// the row's image.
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
						i.putExtra("catid", catidINT);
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
						i.putExtra("catid", catidINT);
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
	private class DownloadJSON extends AsyncTask<String, String, String> {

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

			String jsonobjectc;
			// Serach stays null outside search mode. Once set, requests ignore catidINT and omit
			// "v=2".
			if (Serach == null) {
				jsonobjectc = GET(urlsite
						+ "api/index.php?action=showplays&v=2&id=" + catidINT
						+ "&page=" + current_page);
			} else {

				jsonobjectc = GET(urlsite
						+ "api/index.php?action=showplays&search=" + Uri.encode(Serach)
						+ "&page=" + current_page);

			}
			return jsonobjectc;

		}

		@Override
		protected void onPostExecute(String args) {

			try {
				// Records are split on "##" and fields on ",", in the order id, name, image, comm,
				// url, type, namelog, allp.
				String[] all = args.split("##");
				for (int k = 0; k < all.length; k++) {

					String urls_and_desc[] = all[k].split(",");
					HashMap<String, String> map = new HashMap<String, String>();
					String coo1 = "", coo2 = "", coo3 = "", coo4 = "", coo5 = "", coo6 = "", coo7 = "", coo8 = "";
					// Fields missing from a short record stay "". For example, "5,Title,a.jpg"
					// sets the first three fields and then the index error is swallowed.
					try {
						coo1 = urls_and_desc[0];
						coo2 = urls_and_desc[1];
						coo3 = urls_and_desc[2];
						coo4 = urls_and_desc[3];
						coo5 = urls_and_desc[4];
						coo6 = urls_and_desc[5];
						coo7 = urls_and_desc[6];
						coo8 = urls_and_desc[7];

					} catch (Exception e) {
					}

					// An empty id ends paging. An empty response splits to a single "" record, so
					// it also sets loadingMore to false.
					if (!coo1.trim().equals("")) {
						// A sub-category row with allp "0" also stops paging, except in the "new"
						// category.
						if (coo6.trim().equals("catsmktba")
								&& coo8.trim().equals("0")
								&& !catidINT.trim().equals("new")) {
							loadingMore = false;
						}

						// Set all IDs into array
						map.put(ID, coo1);
						// Set all name into array
						map.put(NAME, coo2);
						// Set all image into array
						map.put(IMAGE, coo3);
						// Set all comment in to array
						map.put(COMM, coo4);
						// Set all url into array
						map.put(URL, coo5);
						// Set all item types into array
						map.put(NO3, coo6);
						// Set all name into array to log
						map.put(NAMWLOG, coo7);
						// Set all ALLP into array
						map.put(ALLP, coo8);

						arraylist.add(map);
					} else {

						loadingMore = false;
					}
				}

			} catch (Exception e) {
			}
			// Pass the results into ShowPlays_List
			adapter = new ShowPlays_List(ShowPlays.this, arraylist, imageLoader);

			// The position is read before setAdapter, which resets the scroll. Later pages then
			// return near the row the user had reached.
			int currentPosition = listview.getFirstVisiblePosition();
			// Binds the Adapter to the ListView
			listview.setAdapter(adapter);
			if (current_page > 1)
				listview.setSelectionFromTop(currentPosition + 1, 0);

			listview.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					int lastInScreen = firstVisibleItem + visibleItemCount;
					// The next page loads only when the last row is on screen and the list holds
					// more than 9 rows per loaded page. For example, 10 rows on page 1 trigger
					// page 2, but 9 rows do not.
					if ((lastInScreen == totalItemCount)
							&& (totalItemCount > (current_page * 9))) {
						if (loadingMore) {
							// After the increment the bound rises: 10 rows now need to exceed 18.
							// Further scroll events therefore start no second request until more
							// rows arrive.
							current_page++;
							new DownloadJSON().execute();
						}
					}

				}
			});

			// The dialog is dismissed on the same page it was created on, so it is never dismissed
			// without having been shown.
			if (current_page == 1) {
				// Close the progressdialog
				mProgressDialog.dismiss();
			}

		}
	}

	/**
	 * Rebuilt after every page load. Its header arrays are sized to the list at construction, so
	 * it must not outlive a list that grows.
	 */
	public class ShowPlays_List extends BaseAdapter {

		// Declare Variables
		Context context;
		LayoutInflater inflater;
		HashMap<String, String> resultp = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> data;
		ImageLoader imageLoader;
		/**
		 * checkBoxState marks the positions that own a type's heading, and voluegyab holds the
		 * type each owning position claimed.
		 */
		boolean[] checkBoxState;
		String[] voluegyab;

		public ShowPlays_List(ShowPlays showPlays,
				ArrayList<HashMap<String, String>> arraylist,
				ImageLoader imageLoader) {
			context = showPlays;
			data = arraylist;
			this.imageLoader = imageLoader;
			checkBoxState = new boolean[arraylist.size()];
			voluegyab = new String[arraylist.size()];
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null and 0. The click handler reads arraylist by position instead of using
			// these.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Declare Variables

			TextView namecat, countryd;
			ImageView flag;

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// resultp is a shared field, overwritten on every call.
			resultp = data.get(position);
			View itemView;
			// The layout is chosen by row type. convertView is not reused, so every row is
			// inflated fresh.
			if (resultp.get(NO3).trim().equals("images")) {
				itemView = inflater.inflate(R.layout.plays_item_image, parent,
						false);

				// Locate the TextViews in plays_item_image.xml
				countryd = (TextView) itemView.findViewById(R.id.title);
				countryd.setText(resultp.get(NAMWLOG));

				// Locate the TextViews in plays_item_image.xml
				namecat = (TextView) itemView.findViewById(R.id.cat_name);
				namecat.setText(resultp.get(NAME));

				// Locate the ImageView in plays_item_image.xml
				flag = (ImageView) itemView.findViewById(R.id.image);

				imageLoader.DisplayImage(resultp.get(IMAGE), flag);
				// The first row never shows a heading in the image and plain layouts.
				if (position == 0) {
					countryd.setVisibility(View.GONE);
				}

				// The first position rendered with a given type claims that type's heading and
				// keeps it on later redraws. Other rows of the same type hide it. Ownership
				// follows render order, not list order.
				if (!Arrays.asList(voluegyab).contains(resultp.get(NO3))) {
					voluegyab[position] = resultp.get(NO3);
					checkBoxState[position] = true;
				} else {
					if (checkBoxState[position] == false)
						countryd.setVisibility(View.GONE);
				}
			} else if (resultp.get(NO3).trim().equals("catsmktba")) {

				itemView = inflater.inflate(R.layout.cat_noimage_item, parent,
						false);

				// Locate the TextViews in cat_noimage_item.xml
				countryd = (TextView) itemView.findViewById(R.id.title);
				countryd.setText(resultp.get(NAMWLOG));

				// Locate the TextViews in cat_noimage_item.xml
				namecat = (TextView) itemView.findViewById(R.id.cat_name);
				namecat.setText(resultp.get(NAME));

				// A sub-category with allp "0" hides its heading and takes no part in heading
				// ownership.
				if (resultp.get(ALLP).trim().equals("0")) {
					countryd.setVisibility(View.GONE);
				} else {
					if (!Arrays.asList(voluegyab).contains(resultp.get(NO3))) {
						voluegyab[position] = resultp.get(NO3);
						checkBoxState[position] = true;
					} else {
						if (checkBoxState[position] == false)
							countryd.setVisibility(View.GONE);
					}
				}

			} else {

				itemView = inflater.inflate(R.layout.plays_item_noimage,
						parent, false);

				// Locate the TextViews in plays_item_noimage.xml
				countryd = (TextView) itemView.findViewById(R.id.title);
				countryd.setText(resultp.get(NAMWLOG));
				// Locate the TextViews in plays_item_noimage.xml
				namecat = (TextView) itemView.findViewById(R.id.cat_name);
				namecat.setText(resultp.get(NAME));

				if (position == 0) {
					countryd.setVisibility(View.GONE);
				}

				if (!Arrays.asList(voluegyab).contains(resultp.get(NO3))) {
					voluegyab[position] = resultp.get(NO3);
					checkBoxState[position] = true;
				} else {
					if (checkBoxState[position] == false)
						countryd.setVisibility(View.GONE);
				}
			}
			return itemView;

		}

	}
}
