/*
 * Base activity for the app's screens: onCreate loads urlsite from resources, so it must run
 * before anything reads that field. GET and POST both pass their open connection to read, which
 * joins the body and decodes it as UTF-8. Any IOException along the way becomes an empty string,
 * so callers only ever get text. showmuner lays a hidden side menu and its toggle button over the
 * screen's content, and each menu entry either starts another screen or calls share.
 */
package com.lordatro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Base of the app's screens: the site's address and its GET and POST calls, sharing, and the side
 * menu.
 */
public class Function extends Activity
{
	public String urlsite;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		urlsite = getString(R.string.urlsite);
	}

	// Returns the response body, or "" when the request fails. Raw text in the URL is sent as
	// UTF-8, while values that are already percent-encoded pass unchanged.
	public String GET(String url)
	{
		try
		{
			StringBuilder encoded = new StringBuilder();
			for (byte b : url.getBytes("UTF-8"))
			{
				// Bytes 33 to 126 pass as characters and every other byte becomes %XX. Java bytes
				// are signed, so non-ASCII UTF-8 bytes are negative and & 0xff gives their
				// unsigned value. A space becomes %20, é (C3 A9) becomes %C3%A9, and an existing
				// %20 passes unchanged because '%' is 37.
				encoded.append(b > 32 && b < 127 ? String.valueOf((char) b) : String.format("%%%02X", b & 0xff));
			}
			return read((HttpURLConnection) new URL(encoded.toString()).openConnection());
		}
		catch (IOException e)
		{
			return "";
		}
	}

	// Sends the pairs as a form and returns the body as GET does.
	public String POST(String url, List<NameValuePair> nvps)
	{
		try
		{
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : nvps)
			{
				// Each name and value is encoded separately, so an '&' or '=' inside a value
				// cannot split the form; the pairs user_un=admin and user_pw=secret give
				// user_un=admin&user_pw=secret.
				form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(pair.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// With doOutput set, HttpURLConnection sends the request as a POST with a body.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			// The body is written and closed before read asks for the response.
			out.close();
			return read(c);
		}
		catch (IOException e)
		{
			return "";
		}
	}

	private String read(HttpURLConnection c) throws IOException
	{
		// getInputStream throws an IOException on an HTTP error status, so the caller returns ""
		// rather than an error page.
		InputStream in = c.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream; the loop also stops on 0.
		for (int n; (n = in.read(buffer)) > 0;)
		{
			body.write(buffer, 0, n);
		}
		in.close();
		// All bytes are joined before decoding, so a multi-byte character that is split across two
		// reads still decodes whole.
		return body.toString("UTF-8");
	}

	// Closes what a failed download left open and removes its partial file, which would later be
	// taken for a whole one. Each may be null when the download failed before it was made.
	public void discard(OutputStream f, HttpURLConnection c, File file)
	{
		try
		{
			if (f != null)
				f.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		if (c != null)
			c.disconnect();
		if (file != null)
			file.delete();
	}

	public void share(String text, String subject)
	{
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, text);
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The chooser makes the user pick a target app and is titled with the subject.
		startActivity(Intent.createChooser(i, subject));
	}

	// Puts the side menu at the screen's right side, closed, with a drawer button that opens and
	// closes it.
	public void showmuner()
	{
		final View menu = getLayoutInflater().inflate(R.layout.right_menu, null);
		menu.setVisibility(View.GONE);
		// 250 dp are converted to pixels, so at density 2.0 the menu is 500 px wide, full height,
		// and pinned to the right.
		addContentView(menu, new FrameLayout.LayoutParams((int) (250 * getResources().getDisplayMetrics().density),
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));

		Button drawer = new Button(this);
		// The id lets findViewById reach this button as if it came from a layout.
		drawer.setId(R.id.imageButton1);
		drawer.setBackgroundResource(R.drawable.btn_ic_drawer);
		drawer.setText("القائمة");
		drawer.setTextColor(Color.WHITE);
		drawer.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Each click flips the menu between shown and gone.
				menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		addContentView(drawer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

		final String[] names = getResources().getStringArray(R.array.namemuneright);
		// Icons are matched to names by index, so the icons array needs an entry for every menu
		// name.
		final TypedArray icons = getResources().obtainTypedArray(R.array.icons);
		ListView list = (ListView) menu.findViewById(R.id.listmenu);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.right_menu_item, R.id.txt, names)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View row = super.getView(position, convertView, parent);
				((ImageView) row.findViewById(R.id.img)).setImageDrawable(icons.getDrawable(position));
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Every choice closes the menu before it acts.
				menu.setVisibility(View.GONE);
				Intent i = null;
				// Positions are read from integer resources rather than fixed here; a position
				// that matches none of them starts nothing.
				if (position == getResources().getInteger(R.integer.numerguest))
					i = new Intent(getBaseContext(), Guestbooks.class);
				else if (position == getResources().getInteger(R.integer.numerfov))
					i = new Intent(getBaseContext(), ShowPlays.class).putExtra("catid", "fov");
				else if (position == getResources().getInteger(R.integer.numersearch))
					i = new Intent(getBaseContext(), ShowPlays.class).putExtra("catid", "search");
				else if (position == getResources().getInteger(R.integer.numercont))
					i = new Intent(getBaseContext(), Pageother.class).putExtra("catid", "contact").putExtra("namecat", names[position]);
				else if (position == getResources().getInteger(R.integer.numerurl))
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlsite));
				else if (position == getResources().getInteger(R.integer.numeruser))
					i = new Intent(getBaseContext(), Login.class);
				else if (position == getResources().getInteger(R.integer.numershare))
					share(getString(R.string.shareapp) + "\n" + getString(R.string.urlshareapp), getString(R.string.app_name));
				// share starts its own chooser, and an unmatched position leaves i null, so only
				// the other entries reach this call.
				if (i != null)
					startActivity(i);
			}
		});
	}
}
