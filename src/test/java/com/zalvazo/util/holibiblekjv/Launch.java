/*
 * main runs the single start test through JUnitCore, so the launch can be run as a plain Java
 * program that prints failure traces and exits with 0 or 1. start looks up the launcher activity
 * in the package manager, runs one simulated second of main-looper work, then prints the screen
 * and any open dialog with the recursive print walk.
 */
package com.zalvazo.util.holibiblekjv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as Android does, with Robolectric as its host: the manifest's LAUNCHER activity
 * is created with the app's own resources and assets, and the texts of the screen's visible views
 * and of an open dialog are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/**
	 * Exits with 0 only when the run had no failures, so a calling script can read the outcome.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launch.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity class comes from the launch intent's component name, so whichever activity
		// the manifest marks as LAUNCHER is the one built.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Advancing the looper one second lets delayed work posted during setup, such as a dialog,
		// take place before the views are printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		print(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog --");
			print(dialog.getWindow().getDecorView());
		}
	}

	/**
	 * Depth-first walk that skips a view and its whole subtree unless it is VISIBLE, and prints
	 * every non-empty TextView, buttons included since they extend TextView.
	 */
	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
