/*
 * Robolectric tests of the main menu activity and of Share: the help dialog shown after start, the
 * quit prompt on Back, the buttons that start each screen, the theme picker, the share and market
 * intents, and the ad banner that depends on connectivity. Preferences seeded before start,
 * GUIDEPOPUP and THEME, steer what the menu shows, and the tests check what the dialogs write back
 * to them.
 */
package com.zalvazo.util.holibiblekjv;

import static com.zalvazo.util.holibiblekjv.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Clears the recorded dialogs first, so a null result means no guide this launch. The guide is
	 * absent right after start and present once the main looper has run 300 ms, so it is posted
	 * with a delay.
	 */
	private AlertDialog guideAfterStart() {
		ShadowAlertDialog.reset();
		start(MainActivity2.class, new Intent());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Closing with the negative button leaves GUIDEPOPUP false and the guide returns on the next
	 * start; ticking cb_dontshow first stores true and the following start shows none.
	 */
	@Test
	public void guideShowsOnEachLaunchUntilClosedWithTheBoxTicked() {
		AlertDialog guide = guideAfterStart();
		assertEquals("Help", shadowOf(guide).getTitle());
		choose(-1, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(prefs().getBoolean("GUIDEPOPUP", false));

		guide = guideAfterStart();
		((CheckBox) guide.findViewById(R.id.cb_dontshow)).setChecked(true);
		choose(-1, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(prefs().getBoolean("GUIDEPOPUP", false));
		assertNull(guideAfterStart());
	}

	/**
	 * GUIDEPOPUP true keeps the help dialog from showing. Keys other than Back are not consumed;
	 * Back opens a prompt where the negative button keeps the menu and the positive one, titled
	 * Quit, finishes it.
	 */
	@Test
	public void backAsksBeforeQuitting() {
		prefs().edit().putBoolean("GUIDEPOPUP", true).commit();
		MainActivity2 menu = start(MainActivity2.class, new Intent());
		assertFalse(menu.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		choose(-1, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(menu.isFinishing());
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("Quit", shadowOf(choose(-1, AlertDialog.BUTTON_POSITIVE)).getTitle());
		assertTrue(menu.isFinishing());
	}

	/**
	 * Each button starts its screen; the two testament buttons also pass TYPE "old" or "new".
	 */
	@Test
	public void menuButtonsOpenTheirScreens() {
		MainActivity2 menu = start(MainActivity2.class, new Intent());
		click(menu, R.id.btn_main1);
		Intent old = nextStarted(menu);
		assertEquals(ListeningBible_BibleList2.class.getName(), old.getComponent().getClassName());
		assertEquals("old", old.getStringExtra("TYPE"));
		click(menu, R.id.btn_main2);
		assertEquals("new", nextStarted(menu).getStringExtra("TYPE"));
		click(menu, R.id.btn_main_bookmark);
		assertEquals(ListeningBible_BookMark.class.getName(), nextStarted(menu).getComponent().getClassName());
		click(menu, R.id.btn_main_song);
		assertEquals(ListeningBible_SongList2.class.getName(), nextStarted(menu).getComponent().getClassName());
		click(menu, R.id.btn_main_bonus);
		assertEquals(ListeningBible_BonusList2.class.getName(), nextStarted(menu).getComponent().getClassName());
		click(menu, R.id.btn_main_kyodok);
		assertEquals(ListeningBible_BonusKyodokList2.class.getName(), nextStarted(menu).getComponent().getClassName());
	}

	/**
	 * The picker opens with the stored theme checked. Item 0 with OK stores 0, while item 1 with
	 * Cancel leaves the stored 0.
	 */
	@Test
	public void themeIsStoredOnOkOnly() {
		prefs().edit().putInt("THEME", 1).commit();
		MainActivity2 menu = start(MainActivity2.class, new Intent());
		click(menu, R.id.btn_main_theme);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		assertEquals("White background", shadowOf(dialog).getItems()[0]);
		choose(0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, prefs().getInt("THEME", -1));

		click(menu, R.id.btn_main_theme);
		assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
		choose(1, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, prefs().getInt("THEME", -1));
	}

	/**
	 * Share.share only needs the application context, so its intent is read from the application's
	 * shadow; Share.market opens the market: URI for the same package.
	 */
	@Test
	public void shareSendsTheStoreLinkAndMarketOpensIt() {
		Share.share(app);
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("[KJV Bible]\nhttp://market.android.com/details?id=com.zalvazo.util.holibiblekjv",
				sent.getStringExtra(Intent.EXTRA_TEXT));
		MainActivity2 menu = start(MainActivity2.class, new Intent());
		Share.market(menu);
		Intent market = nextStarted(menu);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.zalvazo.util.holibiblekjv", market.getDataString());
	}

	/**
	 * Under the ko qualifier the shared text puts a Korean message right after the "[KJV Bible]"
	 * header.
	 */
	@Test
	@Config(qualifiers = "ko")
	public void shareAddsTheKoreanMessageForAKoreanLocale() {
		Share.share(app);
		String text = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("[KJV Bible]일상생활에서도"));
	}

	/**
	 * With default connectivity the banner holds one AdView. Once mobile and wifi report
	 * DISCONNECTED, a newly built menu leaves ll_banner empty; that activity is then taken through
	 * pause, stop and destroy.
	 */
	@Test
	public void bannerShowsOnlyWithANetwork() {
		MainActivity2 menu = start(MainActivity2.class, new Intent());
		ViewGroup banner = menu.findViewById(R.id.ll_banner);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		ActivityController<MainActivity2> offline = Robolectric.buildActivity(MainActivity2.class).setup();
		assertEquals(0, ((ViewGroup) offline.get().findViewById(R.id.ll_banner)).getChildCount());
		offline.pause().stop().destroy();
	}
}
