/*
 * Shows the list of subtitles for one section and opens the matching web page when an item is
 * tapped. onCreate reads the section number from the launching intent and loads subtitle titles
 * and page names from two asset files keyed by that number. It binds the titles to a SecAdapter,
 * and a tap passes the title and page name at the same position to WebviewActivity, so the two
 * lists are matched only by index. An interstitial ad is requested on creation and shown as soon
 * as it arrives, and onPause stops its loading.
 */
package com.almevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.galtevik.kundali.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class SecondActivity extends Activity {

	private List<String> html_list;
	public int subtitle_number = 0;
	private String get_file;
	private String header_text;
	private TextView header;
	private List<String> subtitle_list;
	private SecAdapter mAdapter;
	private ListView lv;
	private InterstitialAd interstitial;
	private AdRequest adRequest;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);

		// A missing extra defaults to 0, so the files read become Subtitle0.txt and link0.txt.
		subtitle_number = getIntent().getIntExtra("subtitle", 0);

		header_text = getIntent().getStringExtra("header_name");
		// Subtitle number 3, for example, gives Subtitle3.txt here and link3.txt for the page
		// names below.
		get_file = "Subtitle" + subtitle_number + ".txt";
		Log.v("--->", "" + get_file);
		// Both lists are filled here, before the adapter is built from subtitle_list and before
		// any tap reads html_list.
		get_list_fromfile(get_file);
		get_html_list("link" + subtitle_number + ".txt");
		header = findViewById(R.id.header);
		handler = new Handler();

		header.setText(header_text.toString());
		lv = findViewById(R.id.lv);
		mAdapter = new SecAdapter(subtitle_list, this);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent i = new Intent(SecondActivity.this, WebviewActivity.class);
				// The two files can hold different entry counts, so a title whose index has no
				// page name shows a toast instead of opening the page.
				if (position < html_list.size()) {
					i.putExtra("header_name", subtitle_list.get(position));
					i.putExtra("html_tag", html_list.get(position));
					Log.v("-->", html_list.get(position));
					startActivity(i);
				} else {
					Toast.makeText(SecondActivity.this, "Data not found",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		load_full_ad();
	}

	/**
	 * Reloads the interstitial when run; any queued run is removed on pause and when an ad sends
	 * the user out of the app.
	 */
	Runnable runneble = new Runnable() {
		@Override
		public void run() {
			load_full_ad();

		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each call replaces the previous interstitial and request. The listener shows an ad on
	 * arrival only if it is still the current instance, so an ad from an earlier call is never
	 * shown. Load failures are only logged.
	 */
	public void load_full_ad() {
		interstitial = new InterstitialAd(SecondActivity.this, getResources()
				.getString(R.string.full_id));
		adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad arg0) {
				System.out.println("DEBUG------onDismissScreen");
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				System.out.println("DEBUG------onFailedToReceiveAd");
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
				System.out.println("DEBUG------onLeaveApplication");
				handler.removeCallbacks(runneble);
				arg0.stopLoading();
			}

			@Override
			public void onPresentScreen(Ad arg0) {
				System.out.println("DEBUG------onPresentScreen");

			}

			@Override
			public void onReceiveAd(Ad ad) {
				System.out.println("DEBUG------onReceiveAd");
				if (ad == interstitial) {
					interstitial.show();
				}
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops ad loading and drops queued reload runs, so no ad pops up while this screen is not
		// in front.
		if (interstitial != null) {
			interstitial.stopLoading();
			System.out.println("DEBUG------interestial on pause");
		}
		if (handler != null) {
			handler.removeCallbacks(runneble);
			System.out.println("DEBUG------handler on pause");
		}
	}

	// Entries are separated by "&&&&"; the list is taken from the last line read.
	public void get_list_fromfile(String filename) {

		try {
			// Reads from the sub_title asset folder as UTF-8; an IOException is only printed, and
			// subtitle_list keeps whatever value it had.
			InputStream is = getAssets().open("sub_title/" + filename);
			BufferedReader in = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			String str;

			while ((str = in.readLine()) != null) {
				Log.v("-->", str);
				subtitle_list = Arrays.asList(str.split("&&&&"));
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the same way as get_list_fromfile, but from the Html_array asset folder into
	 * html_list, keeping only the entries of the last line.
	 */
	public void get_html_list(String filename) {

		try {
			InputStream is = getAssets().open("Html_array/" + filename);
			BufferedReader in = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			String str;

			while ((str = in.readLine()) != null) {
				Log.v("-->", str);
				html_list = Arrays.asList(str.split("&&&&"));
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
