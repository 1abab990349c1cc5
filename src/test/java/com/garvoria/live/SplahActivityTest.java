/*
 * Runs the launch screen under Robolectric against a JSON database file that each test writes
 * first. The tests cover the label and spinner, a dialog tied to one installed package, each
 * branch of the enter button, the go button and a code typed in GetlinkActivity. Sp preferences
 * last across launches within one test, so the order of steps matters.
 */
package com.garvoria.live;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplahActivityTest {

	/** Writes the database that the stand-in reads: the garvoria node with its three records. */
	private static void database(String state, String ver, String verNew) throws Exception {
		// 2026 is the login value that passes in the later tests; adslink and adsimage are among
		// the keys that go copies.
		JSONObject events = new JSONObject().put("code", "2026").put("adslink", "https://ads.example").put("adsimage", "ads.png");
		// Each of the 15 passes adds two keys, for i = 3 the pair 3p to p3 and 3 to e3, so events
		// ends with 33 keys.
		for (int i = 1; i <= 15; i++) {
			events.put(i + "p", "p" + i).put(String.valueOf(i), "e" + i);
		}
		JSONObject garvoria = new JSONObject().put("events", events)
				.put("remo state", new JSONObject().put("state", state).put("msg", "صيانة"))
				.put("ver state", new JSONObject().put("ver", ver).put("ver new", verNew).put("msg", "جديد").put("link", "https://update.example/app.apk"));
		File file = File.createTempFile("database", ".json");
		Files.write(file.toPath(), new JSONObject().put("garvoria", garvoria).toString().getBytes("UTF-8"));
		// Listeners read this property when they are attached, so a change reaches the next launch
		// but not an activity already running.
		System.setProperty("firebase.database.file", file.getPath());
	}

	private static SharedPreferences sp() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Sp", Context.MODE_PRIVATE);
	}

	/** Starts the launch screen and lets the records arrive. */
	private static SplahActivity launch() {
		// The idle runs the callbacks that the database read posted during setup, so the records
		// are in place before a test taps anything.
		SplahActivity activity = Robolectric.buildActivity(SplahActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	private static void tap(View view) {
		view.performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static void assertStarted(Class<?> screen, SplahActivity activity) {
		assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startShowsVersionAndRevealsCardOnceRecordsArrive() throws Exception {
		database("on", "1.3", "1.3");
		// Before any idle, only the lifecycle has run: the label and stored ver are set, the
		// spinner shows and the card is gone.
		SplahActivity activity = Robolectric.buildActivity(SplahActivity.class).setup().get();
		assertEquals("v1.3", ((TextView) activity.findViewById(R.id.textview2)).getText().toString());
		assertEquals("1.3", sp().getString("ver", ""));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.cardview1).getVisibility());
		shadowOf(getMainLooper()).idle();
		// The real second lets work off the main thread post back, and the next idle runs it
		// before the card is checked.
		Thread.sleep(1000);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.progressbar1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.cardview1).getVisibility());
	}

	@Test
	public void networkMonitorAppGetsADialogThatOnlyExits() throws Exception {
		database("on", "1.3", "1.3");
		launch();
		// With only the app installed, the first launch shows no dialog, which ties the later
		// dialog to the added package.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		PackageInfo monitor = new PackageInfo();
		monitor.packageName = "com.httpcanary.pro";
		monitor.applicationInfo = new ApplicationInfo();
		monitor.applicationInfo.packageName = monitor.packageName;
		monitor.applicationInfo.nonLocalizedLabel = "HttpCanary";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(monitor);
		// After the install, the launch shows a dialog that cannot be cancelled, whose first child
		// shows the package label and whose positive button finishes the screen.
		SplahActivity activity = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("HttpCanary", ((TextView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).getText().toString());
		tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void enterButtonChecksRecordsLoginAndState() throws Exception {
		// A missing file makes every read fail, so the tap finds no records and shows the first
		// toast.
		System.setProperty("firebase.database.file", "missing.json");
		tap(launch().findViewById(R.id.button1));
		assertEquals("إتصالك ضعيف حاول مرة أُخرى", ShadowToast.getTextOfLatestToast());

		// With state off but no login stored, the login check decides: the tap toasts, starts
		// GetlinkActivity with fr set to "1" and finishes.
		database("off", "1.3", "1.3");
		SplahActivity activity = launch();
		tap(activity.findViewById(R.id.button1));
		assertEquals("تم تغيير كود الدخول تواصل مع المطور لتزويدك به", ShadowToast.getTextOfLatestToast());
		Intent getlink = shadowOf(activity).getNextStartedActivity();
		assertEquals(GetlinkActivity.class.getName(), getlink.getComponent().getClassName());
		assertEquals("1", getlink.getStringExtra("fr"));
		assertTrue(activity.isFinishing());

		// Storing the events code as login passes that check, so the off state now shows its msg
		// in a dialog and starts nothing.
		sp().edit().putString("login", "2026").commit();
		activity = launch();
		tap(activity.findViewById(R.id.button1));
		assertEquals("صيانة", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the same tap gives the third toast instead.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		tap(activity.findViewById(R.id.button1));
		assertEquals("فشل الإتصال بالإنترنت", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionCheckGoesOnOrAsksForUpdate() throws Exception {
		// The login is stored once and kept through all four launches; only the two version fields
		// change.
		sp().edit().putString("login", "2026").commit();
		database("on", "1.3", "1.3");
		SplahActivity activity = launch();
		tap(activity.findViewById(R.id.button1));
		assertStarted(HomeActivity.class, activity);

		// ver 1.4 gives a dialog whose positive button opens link with ACTION_VIEW and whose
		// negative button finishes the screen.
		database("on", "1.4", "1.4");
		activity = launch();
		tap(activity.findViewById(R.id.button1));
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("تحديث مهم !", shadowOf(update).getTitle().toString());
		tap(update.getButton(AlertDialog.BUTTON_POSITIVE));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://update.example/app.apk", view.getDataString());
		tap(update.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertTrue(activity.isFinishing());

		// ver 1.2 with ver new 1.4 gives a dialog with another title, and its negative button goes
		// on to home.
		database("on", "1.2", "1.4");
		activity = launch();
		tap(activity.findViewById(R.id.button1));
		AlertDialog skippable = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("نسخة جديدة متوفرة !", shadowOf(skippable).getTitle().toString());
		tap(skippable.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertStarted(HomeActivity.class, activity);

		database("on", "1.3", "1.2");
		activity = launch();
		tap(activity.findViewById(R.id.button1));
		assertStarted(HomeActivity.class, activity);
	}

	@Test
	public void goCopiesEventsRecordAndOpensHome() throws Exception {
		database("on", "1.3", "1.3");
		SplahActivity activity = launch();
		// With no login stored, go still copies adslink, adsimage and the 30 numbered keys into Sp
		// and opens home.
		tap(activity.findViewById(R.id.go));
		assertEquals("https://ads.example", sp().getString("adslink", null));
		assertEquals("ads.png", sp().getString("adsimage", null));
		for (int i = 1; i <= 15; i++) {
			assertEquals("p" + i, sp().getString(i + "p", null));
			assertEquals("e" + i, sp().getString(String.valueOf(i), null));
		}
		assertStarted(HomeActivity.class, activity);
	}

	@Test
	public void codeTypedInGetlinkPassesTheNextCheck() throws Exception {
		database("on", "1.3", "1.3");
		GetlinkActivity getlink = Robolectric.buildActivity(GetlinkActivity.class).setup().get();
		((EditText) getlink.findViewById(R.id.edittext1)).setText("2026");
		// The typed code matches the events code, so after GetlinkActivity saves it and restarts
		// the launch screen, the enter button goes home.
		tap(getlink.findViewById(R.id.button1));
		assertEquals("2026", sp().getString("login", ""));
		assertEquals(SplahActivity.class.getName(), shadowOf(getlink).getNextStartedActivity().getComponent().getClassName());
		assertTrue(getlink.isFinishing());
		SplahActivity activity = launch();
		tap(activity.findViewById(R.id.button1));
		assertStarted(HomeActivity.class, activity);
	}
}
