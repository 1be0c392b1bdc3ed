/*
 * Robolectric tests of the prayer screens: the category list that switches to a category's prayers
 * in the same activity, the prayer view that pages with wraparound, and the reading grid that
 * opens the same view. The view takes TYPE, CURRENT and MAX extras; CURRENT counts from 0 and the
 * label shows CURRENT+1/MAX, so CURRENT 2 of 3 reads "3/3". The grid loads on a worker, so it is
 * polled before use.
 */
package com.zalvazo.util.holibiblekjv;

import static com.zalvazo.util.holibiblekjv.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrayerTest {
	/**
	 * Key-down Back event passed straight to onKeyDown.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	/**
	 * Waits until the page label has any text, taken here as the sign that the prayer is shown.
	 */
	private ListeningBible_BonusView2 view(Intent intent) {
		ListeningBible_BonusView2 view = start(ListeningBible_BonusView2.class, intent);
		until(() -> text(view, R.id.tv_currentpage).length() > 0);
		return view;
	}

	/**
	 * Opens the "주요기도" category at a zero-based CURRENT out of MAX prayers.
	 */
	private static Intent prayer(int current, int max) {
		return new Intent().putExtra("TYPE", "주요기도").putExtra("CURRENT", current).putExtra("MAX", max);
	}

	/**
	 * Eight categories; tapping the second shows its three prayers, and tapping the third passes
	 * CURRENT 2 and MAX 3. The first Back returns to the categories, the second finishes, and MENU
	 * is not consumed.
	 */
	@Test
	public void categoriesOpenTheirPrayersAndBackReturns() {
		ListeningBible_BonusList2 list = start(ListeningBible_BonusList2.class, new Intent());
		assertEquals("Prayers", text(list, R.id.tv_bible_title));
		assertEquals(8, list.lv_listview.getCount());
		assertEquals("주요기도", rowText(list.lv_listview, 1));

		click(row(list.lv_listview, 1));
		assertEquals("주요기도", text(list, R.id.tv_bible_title));
		assertEquals(3, list.lv_listview.getCount());
		assertEquals("Glory Be", rowText(list.lv_listview, 1));
		click(row(list.lv_listview, 2));
		Intent opened = nextStarted(list);
		assertEquals(ListeningBible_BonusView2.class.getName(), opened.getComponent().getClassName());
		assertEquals("주요기도", opened.getStringExtra("TYPE"));
		assertEquals(2, opened.getIntExtra("CURRENT", -1));
		assertEquals(3, opened.getIntExtra("MAX", 0));

		assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		assertEquals(8, list.lv_listview.getCount());
		assertFalse(list.isFinishing());
		list.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(list.isFinishing());
		assertFalse(list.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
	}

	/**
	 * Paging wraps: next from 3/3 gives 1/3, previous from 1/3 gives 3/3, and one more previous
	 * gives the second prayer. The ll_player row is visible here and hidden when the view starts
	 * with CURRENT 0 and MAX 1.
	 */
	@Test
	public void prayerShowsItsTextAndWrapsAtBothEnds() {
		ListeningBible_BonusView2 view = view(prayer(2, 3));
		assertEquals("Hail Mary", text(view, R.id.tv_bible_title));
		assertEquals("3/3", text(view, R.id.tv_currentpage));
		assertTrue(text(view, R.id.tv_bibleview_text).startsWith("Hail Mary, full of grace"));
		assertEquals(View.VISIBLE, view.findViewById(R.id.ll_player).getVisibility());
		click(view, R.id.btn_page_next2);
		assertEquals("The Lord's Prayer", text(view, R.id.tv_bible_title));
		assertEquals("1/3", text(view, R.id.tv_currentpage));
		click(view, R.id.btn_page_previous2);
		assertEquals("3/3", text(view, R.id.tv_currentpage));
		click(view, R.id.btn_page_previous2);
		assertEquals("Glory Be", text(view, R.id.tv_bible_title));

		ListeningBible_BonusView2 single = view(prayer(0, 1));
		assertEquals(View.GONE, single.findViewById(R.id.ll_player).getVisibility());
	}

	@Test
	public void prayerTextSizeStaysWithinBoundsInTheBlackTheme() {
		prefs().edit().putInt("THEME", 1).commit();
		ListeningBible_BonusView2 view = view(prayer(0, 3));
		textSizeInBlackTheme(view, () -> view.tv_text);
	}

	/**
	 * The grid shows four numbered readings. Tapping the third opens the view at 3/4 with its
	 * player visible; two Nexts wrap round to Psalm 1, and Previous from there wraps to 4/4.
	 */
	@Test
	public void readingOpensFromTheGridAndPagesThroughTheReadings() {
		ListeningBible_BonusKyodokList2 grid = start(ListeningBible_BonusKyodokList2.class, new Intent());
		until(() -> grid.gv_kyodok.getAdapter() != null);
		assertEquals(4, grid.gv_kyodok.getCount());
		assertEquals("3. Psalm 100", rowText(grid.gv_kyodok, 2));
		click(row(grid.gv_kyodok, 2));

		ListeningBible_BonusView2 view = view(nextStarted(grid));
		assertEquals("Psalm 100", text(view, R.id.tv_bible_title));
		assertEquals("3/4", text(view, R.id.tv_currentpage));
		assertTrue(text(view, R.id.tv_bibleview_text).startsWith("Make a joyful noise"));
		assertEquals(View.VISIBLE, view.findViewById(R.id.ll_player).getVisibility());
		click(view, R.id.btn_page_next2);
		click(view, R.id.btn_page_next2);
		assertEquals("Psalm 1", text(view, R.id.tv_bible_title));
		click(view, R.id.btn_page_previous2);
		assertEquals("4/4", text(view, R.id.tv_currentpage));
	}

	/**
	 * The same lock as in the Bible test: with DataBaseHelper2 held, the grid is destroyed while
	 * loading, its loading dialog must already be closed, and the worker still sets the adapter
	 * later.
	 */
	@Test
	public void leavingWhileTheReadingsLoadClosesTheLoadingDialog() {
		ListeningBible_BonusKyodokList2 grid = destroyedWhileLoading(ListeningBible_BonusKyodokList2.class, new Intent());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		until(() -> grid.gv_kyodok.getAdapter() != null);
	}
}
