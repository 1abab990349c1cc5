/*
 * Runs the launcher screen as a device would and prints its spinner and card before and after the
 * main looper runs. It then taps button1 and prints any new toast or dialog, the screen started
 * and whether the launch screen is finishing.
 */
package com.garvoria.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on Robolectric as a device would, with the database file that the system property
 * firebase.database.file names, prints what the launch screen shows, taps its enter button and
 * prints what follows. Not part of the test run: see the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The screen comes from the manifest's launcher entry, not from a class named here; with
		// no launch intent, the next line would throw.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.garvoria.live");
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		System.out.println("launched " + screen.getSimpleName() + ", spinner " + shown(activity, R.id.progressbar1) + ", card " + shown(activity, R.id.cardview1));
		// The real one-second sleep between two idles gives work off the main thread time to post
		// back, and the second idle runs it.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("version " + ((TextView) activity.findViewById(R.id.textview2)).getText() + ", spinner " + shown(activity, R.id.progressbar1) + ", card " + shown(activity, R.id.cardview1));
		// Kept so that only a dialog opened by the tap itself is printed.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		activity.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("tapped button1");
		// ShadowToast keeps the latest toast of the whole run, so a toast shown before the tap
		// would print too.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog != before) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
		// Pops the first intent the screen started; null means it started nothing.
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null) {
			System.out.println("started " + started.getComponent().getShortClassName() + " with " + started.getExtras());
		}
		System.out.println("splash finishing: " + activity.isFinishing());
	}

	/**
	 * Both INVISIBLE and GONE print as hidden; a missing id makes findViewById return null and
	 * this throw.
	 */
	private static String shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden";
	}
}
