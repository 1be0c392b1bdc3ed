/*
 * Robolectric tests that drive the Bible screens through the Screens helpers: the testament book
 * list with its chapter grid, the chapter view with paging, text size, verse scrolling and the
 * long-press verse menu, and the bookmark list. Each test seeds the shared "Listening" preferences
 * (BOOKMARK, LAST, THEME) before starting a screen, then checks both the views and what the screen
 * wrote back to those preferences. Chapters load on a worker thread, so the tests poll with until
 * before reading lv_main. Expected counts and texts, such as three Old Testament books and five
 * verses in Genesis 1, are those of the data the screens read.
 */
package com.zalvazo.util.holibiblekjv;

import static com.zalvazo.util.holibiblekjv.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BibleTest {
	/**
	 * Key-down Back event reused by tests that call onKeyDown directly instead of dispatching
	 * through the window.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	/**
	 * Passes the book, the chapter and the chapter count as the extras "pyeon", "jang" and
	 * "maxjang". It waits for the adapter because the verses arrive from a worker, so lv_main has
	 * no adapter right after start.
	 */
	private ListeningBible_BibleView read(String book, int chapter, int max) {
		ListeningBible_BibleView view = start(ListeningBible_BibleView.class,
				new Intent().putExtra("pyeon", book).putExtra("jang", chapter).putExtra("maxjang", max));
		until(() -> view.lv_main.getAdapter() != null);
		return view;
	}

	/**
	 * Waits until the list has laid out more than position children, then returns the row the list
	 * shows, so its background and long-click are the real ones rather than a fresh view from
	 * getView as row gives.
	 */
	private TextView verse(ListeningBible_BibleView view, int position) {
		until(() -> view.lv_main.getChildCount() > position);
		return (TextView) view.lv_main.getChildAt(position);
	}

	/**
	 * Picking the second book switches the same screen to its chapter grid, and tapping chapter 2
	 * of 2 starts the chapter view with pyeon Exodus, jang 2 and maxjang 2.
	 */
	@Test
	public void bookListShowsTheTestamentAndItsChapters() {
		ListeningBible_BibleList2 list = start(ListeningBible_BibleList2.class, new Intent().putExtra("TYPE", "old"));
		assertEquals("Old Testament", text(list, R.id.tv_bible_title));
		assertEquals(3, list.lv_listview.getAdapter().getCount());
		assertEquals("Genesis", rowText(list.lv_listview, 0));

		click(row(list.lv_listview, 1));
		assertEquals("Exodus", text(list, R.id.tv_bible_title));
		assertEquals(View.VISIBLE, list.gv_jangview.getVisibility());
		assertEquals(2, list.gv_jangview.getAdapter().getCount());
		assertEquals("2", rowText(list.gv_jangview, 1));
		click(row(list.gv_jangview, 1));
		Intent chapter = nextStarted(list);
		assertEquals(ListeningBible_BibleView.class.getName(), chapter.getComponent().getClassName());
		assertEquals("Exodus", chapter.getStringExtra("pyeon"));
		assertEquals(2, chapter.getIntExtra("jang", 0));
		assertEquals(2, chapter.getIntExtra("maxjang", 0));

		// Tab 1 hides the chapter grid; tab 2 brings back the last chosen book, so the title is
		// still Exodus.
		click(list, R.id.btn_bible_tab1);
		assertEquals(View.GONE, list.gv_jangview.getVisibility());
		click(list, R.id.btn_bible_tab2);
		assertEquals("Exodus", text(list, R.id.tv_bible_title));
		// The first Back is consumed and only returns to the book list; the activity finishes on
		// the second Back.
		assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		assertEquals(View.VISIBLE, list.lv_listview.getVisibility());
		assertFalse(list.isFinishing());
		list.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(list.isFinishing());

		// The TYPE extra alone picks the testament: "new" lists Matthew first.
		ListeningBible_BibleList2 newList = start(ListeningBible_BibleList2.class, new Intent().putExtra("TYPE", "new"));
		assertEquals("New Testament", text(newList, R.id.tv_bible_title));
		assertEquals("Matthew", rowText(newList.lv_listview, 0));
	}

	/**
	 * Opening Genesis 1 of 3 shows five verses as "number. text" and stores LAST as
	 * book/chapter/count, here Genesis/1/3.
	 */
	@Test
	public void chapterShowsItsVersesAndPagesAround() {
		ListeningBible_BibleView view = read("Genesis", 1, 3);
		assertEquals("Genesis 1", text(view, R.id.tv_bible_title));
		assertEquals("1 / 3", text(view, R.id.tv_currentpage));
		assertEquals(5, view.lv_main.getAdapter().getCount());
		assertEquals("3. And God said, Let there be light: and there was light.", verse(view, 2).getText().toString());
		assertEquals("Genesis/1/3", prefs().getString("LAST", ""));

		// Previous from the first chapter wraps to the last: chapter 3 has two verses and LAST
		// becomes Genesis/3/3. The page label is polled because each page reloads on the worker.
		click(view, R.id.btn_page_previous2);
		until(() -> text(view, R.id.tv_currentpage).equals("3 / 3"));
		assertEquals(2, view.lv_main.getAdapter().getCount());
		assertEquals("Genesis/3/3", prefs().getString("LAST", ""));
		// Next from chapter 3 wraps back to 1, and one more Next gives chapter 2 with its title.
		click(view, R.id.btn_page_next2);
		until(() -> text(view, R.id.tv_currentpage).equals("1 / 3"));
		click(view, R.id.btn_page_next2);
		until(() -> text(view, R.id.tv_currentpage).equals("2 / 3"));
		assertEquals("Genesis 2", text(view, R.id.tv_bible_title));
	}

	/**
	 * THEME 1 selects the black theme; the shared check re-fetches the first verse row through the
	 * supplier after each resize.
	 */
	@Test
	public void textSizeStepsWithinBoundsInTheBlackTheme() {
		prefs().edit().putInt("THEME", 1).commit();
		ListeningBible_BibleView view = read("Genesis", 1, 3);
		textSizeInBlackTheme(view, () -> verse(view, 0));
	}

	/**
	 * The jeol extra 3 leaves list position 3 selected once the adapter is set.
	 */
	@Test
	public void aJeolScrollsToItsVerse() {
		ListeningBible_BibleView view = start(ListeningBible_BibleView.class, new Intent().putExtra("pyeon", "Genesis")
				.putExtra("jang", 1).putExtra("maxjang", 3).putExtra("jeol", 3));
		until(() -> view.lv_main.getAdapter() != null);
		assertEquals(3, view.lv_main.getSelectedItemPosition());
	}

	/**
	 * destroyedWhileLoading holds the DataBaseHelper2 class lock that its synchronized getInstance
	 * needs, so the activity is destroyed while its worker is blocked. The loading dialog must
	 * already be closed, and once the lock is released the worker still sets the adapter.
	 */
	@Test
	public void leavingWhileAChapterLoadsClosesTheLoadingDialog() {
		ListeningBible_BibleView view = destroyedWhileLoading(ListeningBible_BibleView.class,
				new Intent().putExtra("pyeon", "Genesis").putExtra("jang", 1).putExtra("maxjang", 3));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		until(() -> view.lv_main.getAdapter() != null);
	}

	/**
	 * Long-pressing a verse opens a dialog titled "book chapter:verse"; each step picks an item (0
	 * bookmark, 1 highlight, 2 share, 3 copy) and confirms with the positive button.
	 */
	@Test
	public void verseMenuBookmarksHighlightsSharesAndCopies() {
		prefs().edit().putString("BOOKMARK", "John/1/3/2;").commit();
		ListeningBible_BibleView view = read("Genesis", 1, 3);
		verse(view, 1).performLongClick();
		assertEquals("Genesis 1:2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The new bookmark book/chapter/count/verse; goes before the stored ones: Genesis/1/3/2;
		// ends up ahead of John/1/3/2;.
		choose(0, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Genesis/1/3/2;John/1/3/2;", prefs().getString("BOOKMARK", ""));
		assertEquals("Bookmark added.", ShadowToast.getTextOfLatestToast());

		// Highlights are kept per chapter under HIGHLIGHT_book_chapter as verse numbers each
		// ending in ";": verse 2 stores "2;" and paints its row #5cc2ce.
		verse(view, 1).performLongClick();
		choose(1, AlertDialog.BUTTON_POSITIVE);
		assertEquals("2;", prefs().getString("HIGHLIGHT_Genesis_1", ""));
		assertEquals(Color.parseColor("#5cc2ce"), ((ColorDrawable) verse(view, 1).getBackground()).getColor());
		// After highlighting verse 1, choosing highlight again on verse 2 removes only 2, leaving
		// "1;", and that row's background alpha drops to 0.
		verse(view, 0).performLongClick();
		choose(1, AlertDialog.BUTTON_POSITIVE);
		verse(view, 1).performLongClick();
		choose(1, AlertDialog.BUTTON_POSITIVE);
		assertEquals("1;", prefs().getString("HIGHLIGHT_Genesis_1", ""));
		assertEquals(0, ((ColorDrawable) verse(view, 1).getBackground()).getAlpha());

		// Sharing sends ACTION_SEND with a header carrying the reference, a newline, then the
		// verse without its "3. " prefix.
		verse(view, 2).performLongClick();
		choose(2, AlertDialog.BUTTON_POSITIVE);
		Intent shared = nextStarted(view);
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("KJV Bible - Genesis 1:3\nAnd God said, Let there be light: and there was light.",
				shared.getStringExtra(Intent.EXTRA_TEXT));

		// Copy opens a dialog with the bare verse in a selectable TextView and prompts with a
		// toast.
		verse(view, 2).performLongClick();
		choose(3, AlertDialog.BUTTON_POSITIVE);
		Dialog copy = ShadowDialog.getLatestDialog();
		TextView copied = copy.findViewById(R.id.tv_content_saying);
		assertEquals("And God said, Let there be light: and there was light.", copied.getText().toString());
		assertTrue(copied.isTextSelectable());
		assertEquals("Select the text to copy it.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Rows keep the stored order and read "book chapter:verse"; check boxes stay hidden outside
	 * delete mode.
	 */
	@Test
	public void bookmarksOpenTheirVerseAndTheLastChapter() {
		prefs().edit().putString("BOOKMARK", "John/1/3/2;Genesis/1/3/4;").putString("LAST", "Exodus/2/2").commit();
		ListeningBible_BookMark marks = start(ListeningBible_BookMark.class, new Intent());
		assertEquals(2, marks.lv_listview.getAdapter().getCount());
		assertEquals("John 1:2", rowText(marks.lv_listview, 0));
		assertEquals("Genesis 1:4", rowText(marks.lv_listview, 1));
		assertEquals(View.GONE, row(marks.lv_listview, 0).findViewById(R.id.btn_check_box).getVisibility());

		// Genesis/1/3/4 opens with maxjang 3 from the stored count and jeol 3, one less than the
		// stored verse 4.
		click(row(marks.lv_listview, 1));
		Intent verse = nextStarted(marks);
		assertEquals("Genesis", verse.getStringExtra("pyeon"));
		assertEquals(3, verse.getIntExtra("maxjang", 0));
		assertEquals(3, verse.getIntExtra("jeol", 0));

		// LAST Exodus/2/2 labels the read-on link and opens chapter 2 of Exodus.
		assertEquals("Read on Exodus 2", text(marks, R.id.tv_last_go));
		click(marks, R.id.tv_last_go);
		Intent last = nextStarted(marks);
		assertEquals("Exodus", last.getStringExtra("pyeon"));
		assertEquals(2, last.getIntExtra("jang", 0));
	}

	/**
	 * The delete button toggles check boxes, and pressing it again with nothing checked leaves
	 * delete mode without a popup. With rows 0 and 1 checked, Cancel keeps all three bookmarks and
	 * OK leaves only Exodus/2/2/1;.
	 */
	@Test
	public void bookmarkDeleteModeRemovesOnlyWhatIsCheckedOnOk() {
		prefs().edit().putString("BOOKMARK", "John/1/3/2;Genesis/1/3/4;Exodus/2/2/1;").commit();
		ListeningBible_BookMark marks = start(ListeningBible_BookMark.class, new Intent());
		click(marks, R.id.btn_delete);
		assertEquals(View.VISIBLE, row(marks.lv_listview, 0).findViewById(R.id.btn_check_box).getVisibility());
		click(marks, R.id.btn_delete);
		assertEquals(View.GONE, row(marks.lv_listview, 0).findViewById(R.id.btn_check_box).getVisibility());
		assertNull(ShadowDialog.getLatestDialog());

		deleteChecked(marks, marks.lv_listview, R.id.btn_popup_cancel, 0, 1);
		assertEquals("John/1/3/2;Genesis/1/3/4;Exodus/2/2/1;", prefs().getString("BOOKMARK", ""));
		assertEquals(3, marks.lv_listview.getAdapter().getCount());

		deleteChecked(marks, marks.lv_listview, R.id.btn_popup_ok, 0, 1);
		assertEquals("Exodus/2/2/1;", prefs().getString("BOOKMARK", ""));
		assertEquals("Exodus 2:1", rowText(marks.lv_listview, 0));
	}
}
