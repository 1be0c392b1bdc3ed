/*
 * Robolectric tests of the hymn screens: the 480-hymn list with its search box and section tabs,
 * one hymn's lyrics with paging and the favourite button, and the favourites list with delete
 * mode. Favourites live in the SONGFAVORITE preference as "number. title;" entries, newest first.
 * The list and the lyrics load off the main thread, so each helper polls with until before handing
 * the screen back.
 */
package com.zalvazo.util.holibiblekjv;

import static com.zalvazo.util.holibiblekjv.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HymnTest {
	/**
	 * Returns only once the adapter holds all 480 rows, the starting count that the search and tab
	 * tests compare against.
	 */
	private ListeningBible_SongList2 hymnList() {
		ListeningBible_SongList2 list = start(ListeningBible_SongList2.class, new Intent());
		until(() -> list.lv_listview.getAdapter() != null && list.lv_listview.getCount() == 480);
		return list;
	}

	/**
	 * Hymns are numbered from 1 in the src extra; the helper waits for the page label "src / 480"
	 * before returning.
	 */
	private ListeningBible_SongView2 hymn(int src) {
		ListeningBible_SongView2 view = start(ListeningBible_SongView2.class, new Intent().putExtra("src", src));
		until(() -> text(view, R.id.tv_currentpage).equals(src + " / 480"));
		return view;
	}

	/**
	 * Robolectric's drawable shadow records the resource a background was inflated from; a tab
	 * counts as active when that is btn_tabmenu_active.
	 */
	private static boolean active(Button tab) {
		return shadowOf(tab.getBackground()).getCreatedFromResId() == R.drawable.btn_tabmenu_active;
	}

	/**
	 * "Joy" leaves only hymn 95, tapping it passes src 95, and clearing the box brings back all
	 * 480 rows.
	 */
	@Test
	public void searchKeepsMatchingHymnsAndOpensTheOneTapped() {
		ListeningBible_SongList2 list = hymnList();
		assertEquals("1. Holy, Holy, Holy", rowText(list.lv_listview, 0));
		list.et_search.setText("Joy");
		assertEquals(1, list.lv_listview.getCount());
		assertEquals("95. Joy to the World", rowText(list.lv_listview, 0));
		click(row(list.lv_listview, 0));
		Intent opened = nextStarted(list);
		assertEquals(ListeningBible_SongView2.class.getName(), opened.getComponent().getClassName());
		assertEquals(95, opened.getIntExtra("src", 0));
		list.et_search.setText("");
		assertEquals(480, list.lv_listview.getCount());
	}

	/**
	 * Tapping a section tab clears the search, so the count returns to 480, and selects that
	 * section's first row: tab 3 gives 184 and tab 6 gives 454. Scrolling to row 300 makes the
	 * fourth tab active, and the sixth tab's text is then #828282.
	 */
	@Test
	public void sectionTabsJumpAndFollowTheScroll() {
		ListeningBible_SongList2 list = hymnList();
		list.et_search.setText("Grace");
		click(list, R.id.btn_bible_tab3);
		assertEquals(480, list.lv_listview.getCount());
		assertEquals(184, list.lv_listview.getSelectedItemPosition());
		assertTrue(active(list.btn_tab[2]));
		assertFalse(active(list.btn_tab[0]));
		click(list, R.id.btn_bible_tab6);
		assertEquals(454, list.lv_listview.getSelectedItemPosition());

		list.lv_listview.setSelection(300);
		until(() -> list.lv_listview.getFirstVisiblePosition() == 300);
		assertTrue(active(list.btn_tab[3]));
		assertEquals(Color.parseColor("#828282"), list.btn_tab[5].getCurrentTextColor());
	}

	/**
	 * The keyboard-down button hides the soft input shown for the search box, and the star starts
	 * the favourites list.
	 */
	@Test
	public void keyboardButtonHidesTheKeyboardAndStarOpensFavourites() {
		ListeningBible_SongList2 list = hymnList();
		InputMethodManager keyboard = (InputMethodManager) list.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(list.et_search, 0);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		click(list, R.id.btn_keyboarddown);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		click(list, R.id.btn_star);
		assertEquals(ListeningBible_SongList_favorite.class.getName(), nextStarted(list).getComponent().getClassName());
	}

	/**
	 * The favourite button puts "2. Amazing Grace;" before the stored entry and shows a toast.
	 * Paging wraps: previous from hymn 1 shows 480 and next from 480 returns to 1.
	 */
	@Test
	public void hymnShowsItsLyricsPagesAroundAndBecomesAFavourite() {
		prefs().edit().putString("SONGFAVORITE", "3. Rock of Ages;").commit();
		ListeningBible_SongView2 view = hymn(2);
		assertEquals("2. Amazing Grace", text(view, R.id.tv_bible_title));
		assertTrue(text(view, R.id.tv_bibleview_text).startsWith("Amazing grace! how sweet the sound"));
		click(view, R.id.btn_favorite);
		assertEquals("2. Amazing Grace;3. Rock of Ages;", prefs().getString("SONGFAVORITE", ""));
		assertEquals("즐겨찾기에 추가되었습니다.", ShadowToast.getTextOfLatestToast());

		click(view, R.id.btn_page_next2);
		until(() -> text(view, R.id.tv_currentpage).equals("3 / 480"));
		assertTrue(text(view, R.id.tv_bibleview_text).startsWith("Rock of Ages, cleft for me"));

		ListeningBible_SongView2 first = hymn(1);
		click(first, R.id.btn_page_previous2);
		until(() -> text(first, R.id.tv_currentpage).equals("480 / 480"));
		assertEquals("Words of hymn 480.", text(first, R.id.tv_bibleview_text));
		click(first, R.id.btn_page_next2);
		until(() -> text(first, R.id.tv_currentpage).equals("1 / 480"));
	}

	/**
	 * The same black-theme text size check as the Bible view, here against the lyrics TextView.
	 */
	@Test
	public void hymnTextSizeStaysWithinBoundsInTheBlackTheme() {
		prefs().edit().putInt("THEME", 1).commit();
		ListeningBible_SongView2 view = hymn(2);
		textSizeInBlackTheme(view, () -> view.tv_text);
	}

	/**
	 * Favourites keep the stored order and a tap passes the hymn number as src. Deleting rows 1
	 * and 2 with Cancel keeps three rows and leaves delete mode; with OK only the first entry
	 * remains.
	 */
	@Test
	public void favouritesOpenTheirHymnAndDeleteOnlyOnOk() {
		prefs().edit().putString("SONGFAVORITE", "95. Joy to the World;2. Amazing Grace;3. Rock of Ages;").commit();
		ListeningBible_SongList_favorite favourites = start(ListeningBible_SongList_favorite.class, new Intent());
		until(() -> favourites.lv_listview.getCount() == 3);
		assertEquals("95. Joy to the World", rowText(favourites.lv_listview, 0));
		click(row(favourites.lv_listview, 0));
		assertEquals(95, nextStarted(favourites).getIntExtra("src", 0));

		deleteChecked(favourites, favourites.lv_listview, R.id.btn_popup_cancel, 1, 2);
		assertEquals(3, favourites.lv_listview.getCount());
		assertEquals(View.GONE, row(favourites.lv_listview, 0).findViewById(R.id.btn_check_box).getVisibility());

		deleteChecked(favourites, favourites.lv_listview, R.id.btn_popup_ok, 1, 2);
		assertEquals("95. Joy to the World;", prefs().getString("SONGFAVORITE", ""));
		assertEquals(1, favourites.lv_listview.getCount());
	}
}
