/*
 * Shared base of the Robolectric tests: a fresh setup before each test, and static steps that
 * start the home screen, follow the intents a screen started, press dialog buttons, run started
 * services and wait for background work.
 */
package com.leo.develope.weatherchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the tests do as the user and as the phone: start the app, tap, follow the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSteps {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * AsyncTasks run inline on the calling thread. The two statics are reset so that a value one
	 * test leaves can't reach the next. The push package is installed so the home screen sees a
	 * phone that can register.
	 */
	@Before
	public void freshApp() {
		// the home screen's GCMTask runs to its end before the test goes on
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ChinaWeather.unit = "c";
		ChinaWeather.deviceID = null;
		installPushServices(app);
	}

	/** The vendor's push services package, which GCMRegistrar.checkDevice looks for. */
	static final String PUSH_SERVICES = "com.google.android.gsf";

	/** A phone with the vendor's push services. */
	static void installPushServices(Application app) {
		PackageInfo push = new PackageInfo();
		push.packageName = PUSH_SERVICES;
		shadowOf(app.getPackageManager()).installPackage(push);
	}

	/**
	 * setup() takes the activity through create, start and resume, so each call counts as one
	 * launch for AppRater.
	 */
	static ChinaWeather startHome() {
		return Robolectric.buildActivity(ChinaWeather.class).setup().get();
	}

	/** The screen that {@code from} has started, shown. */
	static <T extends Activity> T open(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so successive calls see successive
		// starts. The screen is built with that intent so that its extras arrive.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T tap(Activity from, int id, Class<T> screen) {
		from.findViewById(id).performClick();
		return open(from, screen);
	}

	/** The city names that the list screen shows, in its order. */
	static List<String> cities(search list) {
		// Items are read from the adapter and cast to String, so the list must hold strings.
		ListView cities = (ListView) list.findViewById(R.id.listView1);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < cities.getCount(); i++) {
			shown.add((String) cities.getItemAtPosition(i));
		}
		return shown;
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs what the click posted, such as the dialog's listener and its
		// dismissal.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the services that the app has started, found through the manifest as the phone finds them. */
	void runServices() throws Exception {
		// Loops until no started service is left, so a service started while another runs is run
		// as well. onStartCommand gets flags 0 and start id 1.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
			Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);
		}
	}

	/** Lets the main thread run until {@code done} holds, while worker threads finish their work. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		// At most 200 rounds with 25 ms of sleep each, about five seconds in all, before the test
		// fails.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}
}
