/*
 * Menu screen whose buttons each start ShowPlays with a fixed catid and heading text, so one list
 * screen serves every section. The other buttons open external web profiles through ACTION_VIEW
 * intents. All listeners are set in onCreate after setContentView, because findViewById needs the
 * inflated layout.
 */
package com.lordatro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class cat extends Function {

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cat);

		showmuner();
		ImageButton sounds = (ImageButton) findViewById(R.id.catid1);
		sounds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getBaseContext(), ShowPlays.class);
				// Type words such as "sound", "book" and "article" are neither "search" nor "fov",
				// so ShowPlays sends them to the API as the category id.
				i.putExtra("catid", "sound");
				i.putExtra("namecat","الصوتيات");
				startActivity(i);

			}
		});

		ImageButton books = (ImageButton) findViewById(R.id.catid2);
		books.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getBaseContext(), ShowPlays.class);
				i.putExtra("catid", "book");
				i.putExtra("namecat",
						"الكتب");

				startActivity(i);

			}
		});
		
		ImageButton wallpapers = (ImageButton) findViewById(R.id.ImageButton01);
		wallpapers.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getBaseContext(), ShowPlays.class);
				// A numeric id takes the same path as the type words; ShowPlays passes it to the
				// API unchanged.
				i.putExtra("catid", "744");
				i.putExtra("namecat",
						"   الخلفيات");

				startActivity(i);

			}
		});
		
		ImageButton articles = (ImageButton) findViewById(R.id.catid3);
		articles.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getBaseContext(), ShowPlays.class);
				i.putExtra("catid", "article");
				i.putExtra("namecat", "   المقالات ");

				startActivity(i);

			}
		});
		ImageButton facebook = (ImageButton) findViewById(R.id.btnface);
		facebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_VIEW with a web address lets the system choose an app or browser to open
				// it. The three buttons below work the same way.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://web.facebook.com/sampleacademy"));
				startActivity(i);
			}
		});

		ImageButton twitter = (ImageButton) findViewById(R.id.btntwi);
		twitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://twitter.com/sampleacademy"));
				startActivity(i);
			}
		});

		ImageButton yutupe = (ImageButton) findViewById(R.id.youbtn);
		yutupe.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.youtube.com/sampleacademy"));
				startActivity(i);
			}
		});

		ImageButton instg = (ImageButton) findViewById(R.id.btninst);
		instg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://www.instagram.com/sampleacademy/"));
				startActivity(i);
			}
		});
	}
}
