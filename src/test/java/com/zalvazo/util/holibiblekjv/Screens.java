package com.zalvazo.util.holibiblekjv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Starts screens as the app does and waits for what their worker threads hand to the main thread. */
final class Screens {
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Listening", 0);
	}

	static <T extends Activity> T start(Class<T> screen, Intent extras) {
		Context context = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(screen, new Intent(context, screen).putExtras(extras)).setup().get();
	}

	static void until(BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity screen, int id) {
		click(screen.findViewById(id));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String rowText(AdapterView<?> list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.tv_list_textview)).getText().toString();
	}

	static Intent nextStarted(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Picks an item of the latest dialog, then presses one of its buttons. */
	static AlertDialog choose(int item, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (item >= 0) {
			shadowOf(dialog).clickOnItem(item);
		}
		click(dialog.getButton(button));
		return dialog;
	}
}
