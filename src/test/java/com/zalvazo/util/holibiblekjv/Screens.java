package com.zalvazo.util.holibiblekjv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Starts screens as the app does and waits for what their worker threads hand to the main thread. */
final class Screens {
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Listening", Context.MODE_PRIVATE);
	}

	static <T extends Activity> T start(Class<T> screen, Intent extras) {
		return setUp(screen, extras).get();
	}

	/** Starts the screen and destroys it while its worker still waits for the databases. */
	static <T extends Activity> T destroyedWhileLoading(Class<T> screen, Intent extras) {
		synchronized (DataBaseHelper2.class) {
			return setUp(screen, extras).destroy().get();
		}
	}

	private static <T extends Activity> ActivityController<T> setUp(Class<T> screen, Intent extras) {
		Context context = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(screen, new Intent(context, screen).putExtras(extras)).setup();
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

	/** Enters delete mode, checks the rows, and answers the delete popup with the button. */
	static void deleteChecked(Activity screen, AdapterView<?> list, int button, int... rows) {
		click(screen, R.id.btn_delete);
		for (int position : rows) {
			click(row(list, position).findViewById(R.id.btn_check_box));
		}
		click(screen, R.id.btn_delete);
		click(ShadowDialog.getLatestDialog().findViewById(button));
	}

	/**
	 * With THEME 1 stored: white text on black; the size panel steps within 10..35, stores FONT,
	 * resizes the text and hides once idle.
	 */
	static void textSizeInBlackTheme(Activity screen, Supplier<TextView> text) {
		assertEquals(Color.BLACK, ((ColorDrawable) screen.findViewById(R.id.ll_parent).getBackground()).getColor());
		assertEquals(Color.WHITE, text.get().getCurrentTextColor());
		View panel = screen.findViewById(R.id.ll_textsize);
		click(screen, R.id.btn_textchange);
		assertEquals(View.VISIBLE, panel.getVisibility());
		for (int i = 0; i < 3; i++) {
			click(screen, R.id.btn_textdown);
		}
		assertEquals(10, prefs().getInt("FONT", 0));
		for (int i = 0; i < 6; i++) {
			click(screen, R.id.btn_textup);
		}
		assertEquals(35, prefs().getInt("FONT", 0));
		assertEquals(35f, text.get().getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity, 0.01);
		until(() -> panel.getVisibility() == View.GONE);
	}
}
