/*
 * Robolectric tests walk the app from the launcher list through a topic screen to the web page
 * screen. They check the intent each tap starts, what each screen shows, the web view's progress
 * and link handling, the no-network path, the settings menu and the ad callbacks. The helpers
 * chain together: start gives a fully set up activity, click taps a row and returns the intent it
 * started, openTopic and topic go one screen deep, and page goes two. Every helper builds fresh
 * activities, so no screen state is shared between checks.
 */
package com.almevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevik.kundali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * This is the URL the web screen must load for entry 1 of topic 0, whose html_tag is
	 * houses.html.
	 */
	private static final String PAGE = "http://content.example/Android/Kundali/houses.html";

	/**
	 * setup runs create, start and resume, so lists and views are filled before any assertion; the
	 * launcher gets a null intent.
	 */
	private <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The position doubles as the row id. The result is the next intent the activity asked to
	 * start, or null if the tap started none.
	 */
	private static Intent click(Activity activity, ListView lv, int position) {
		lv.performItemClick(lv.getChildAt(position), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent openTopic(int position) {
		MainActivity main = start(MainActivity.class, null);
		return click(main, main.getListView(), position);
	}

	private SecondActivity topic(int position) {
		return start(SecondActivity.class, openTopic(position));
	}

	/**
	 * Reaches the web screen by the app's own path: topic 0, then its entry 1.
	 */
	private WebviewActivity page() {
		SecondActivity second = topic(0);
		return start(WebviewActivity.class, click(second, second.findViewById(R.id.lv), 1));
	}

	@Test
	public void launcherOpensTopicWithItsNumberAndTitle() {
		Intent i = openTopic(1);
		assertEquals(SecondActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getIntExtra("subtitle", 0));
		assertEquals("Planets and Houses", i.getStringExtra("header_name"));
	}

	@Test
	public void topicScreenShowsHeaderAndEntries() {
		SecondActivity second = topic(1);
		assertEquals("Planets and Houses", ((TextView) second.findViewById(R.id.header)).getText().toString());
		ListView lv = second.findViewById(R.id.lv);
		assertEquals(2, lv.getCount());
		assertEquals("Planets in Houses", lv.getItemAtPosition(1));
	}

	@Test
	public void entryOpensPageUnlessItHasNoLink() {
		SecondActivity second = topic(0);
		Intent i = click(second, second.findViewById(R.id.lv), 1);
		assertEquals(WebviewActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("The Twelve Houses", i.getStringExtra("header_name"));
		assertEquals("houses.html", i.getStringExtra("html_tag"));

		// After the list is reloaded from another link file, entry 2 must start nothing and only
		// show a toast.
		second.get_html_list("link2.txt");
		assertNull(click(second, second.findViewById(R.id.lv), 2));
		assertEquals("Data not found", ShadowToast.getTextOfLatestToast());

		second = topic(1);
		second.get_html_list("link1.txt");
		assertEquals("kundali.html", click(second, second.findViewById(R.id.lv), 0).getStringExtra("html_tag"));
	}

	@Test
	public void pageLoadsLinkFollowsProgressAndKeepsLinks() {
		WebviewActivity web = page();
		assertEquals("The Twelve Houses", ((TextView) web.findViewById(R.id.header)).getText().toString());
		WebView view = web.findViewById(R.id.webview);
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());

		View bar = web.findViewById(R.id.shophomepage_pbar);
		// Progress below 100 keeps the bar visible; at 100 the bar is gone.
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.GONE, bar.getVisibility());

		// True means the client handled the URL itself, by loading it into the same view.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, PAGE + "#next"));
		assertEquals(PAGE + "#next", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void pageWithoutNetworkShowsToastAndLoadsNothing() {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network info, Connectivity.isConnected returns false, so the web screen
		// must toast and load no URL.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		WebviewActivity web = page();
		assertEquals("Network not available...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void bothScreensHaveSettingsMenu() {
		// Each screen must build the menu with a Settings item and report that selecting it was
		// handled.
		for (Activity activity : new Activity[] { topic(0), page() }) {
			Menu menu = new RoboMenu(activity);
			assertTrue(activity.onCreateOptionsMenu(menu));
			assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
			assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
		}
	}

	@Test
	public void bothScreensShowAdOnOpenAndStopItOnPause() {
		Intent topic = openTopic(0);
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Captures what the ad listeners print; stdout is restored in finally, so a failing step
		// cannot leave later output going into the buffer.
		System.setOut(new PrintStream(log));
		try {
			page();
			ActivityController<SecondActivity> second = Robolectric.buildActivity(SecondActivity.class, topic).setup();
			second.get().load_full_ad();
			second.pause();
			// Runs the onReceiveAd callbacks that the stub's loadAd posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setOut(out);
		}
		// three screens opened, each ad shown; the load started just before the pause never arrives
		assertEquals(3, log.toString().split("DEBUG------onReceiveAd\nDEBUG------onPresentScreen", -1).length - 1);
		// Only three onReceiveAd calls in all, so the fourth load is never delivered, not even
		// without a matching onPresentScreen.
		assertEquals(3, log.toString().split("onReceiveAd", -1).length - 1);
	}
}
