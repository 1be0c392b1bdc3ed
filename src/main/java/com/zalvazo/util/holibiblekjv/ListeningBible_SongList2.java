/*
 * Lists hymns from the hymn table of "bible7.sqlite", filters them by typed text, and jumps
 * between six fixed sections through tab buttons. onCreate builds the widgets and an adapter over
 * Currentarraylist; createThreadAndDialog then loads rows on a background thread behind a progress
 * dialog. Once loading ends, the handler attaches the adapter on the main thread. arraylist keeps
 * every "serial. title" row, while Currentarraylist holds the rows shown and is refilled from
 * arraylist on each search change. The scroll listener and onClickBibletab both set the tab
 * highlight from fixed list positions, so they match only the unfiltered list.
 */
package com.zalvazo.util.holibiblekjv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListeningBible_SongList2 extends Activity {
	AdViewUtil ad;
	private void initAdView() {
		ad = new AdViewUtil(getApplicationContext());
		ad.initAdView(findViewById(R.id.ll_banner), this, this);
	}

	private void DestroyAdView() {
		ad.DestroyAdView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DestroyAdView();
		// The loading dialog is dismissed here as well, covering an activity that ends before the
		// handler receives message 0.
		loadingDialog.dismiss();
	}

	ContentsAddressAdaptor adapter;
	EditText et_search;
	ListView lv_listview;
	SQLiteDatabase smartDB;
	DataBaseHelper2 smartSQLAdapter;
	Button btn_star;
	/**
	 * Rows currently shown; the adapter holds this same list, so search filtering clears and
	 * refills it in place instead of replacing it.
	 */
	ArrayList<String> Currentarraylist = new ArrayList<String>();
	/**
	 * Every row loaded from the database, which is the source the search filter reads from.
	 */
	ArrayList<String> arraylist = new ArrayList<String>();
	Button[] btn_tab = new Button[6];
	int currentsel = 0;
	/**
	 * Last search text applied; afterTextChanged compares against it and skips the rebuild when
	 * the text is unchanged.
	 */
	String result = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_songlist);
		initWidget();
		initAdView();
		createThreadAndDialog();
	}
	private class ContentsAddressAdaptor extends ArrayAdapter<String> {
		Context mtx;private ArrayList<String> lists;
		public ContentsAddressAdaptor(Context ctx, int resourceId,ArrayList<String> lists) {
			super(ctx, resourceId, lists);
			this.lists = lists;
			this.mtx = ctx;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_biblelist_row, null);
			}
			TextView tv_title = (TextView) v.findViewById(R.id.tv_list_textview);
			tv_title.setText(lists.get(position));
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// split takes a regex in which "." matches any character, but the serial
					// contains no spaces, so the first match is the ". " after the number: "12.
					// Title" gives array[0] = "12".
					String[] array = lists.get(position).split(". ");
					Intent intent = new Intent(ListeningBible_SongList2.this,
							ListeningBible_SongView2.class);
					// src is the hymn's serial, its number in the full list, also when a search
					// has filtered the rows.
					intent.putExtra("src", Integer.parseInt(array[0]));
					startActivity(intent);
				}
			});
			return v;
		}
	}
	/**
	 * The no-argument Handler constructor binds it to the main thread that creates the activity,
	 * so handleMessage may touch views; message 0 is the worker's load-finished signal.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what == 0){
				loadingDialog.dismiss();
				lv_listview.setAdapter(adapter);
			}
		}
	};
	private ProgressDialog loadingDialog;
	void createThreadAndDialog(){
		// The dialog is indeterminate and not cancelable, so the user waits until the handler
		// dismisses it.
		loadingDialog = ProgressDialog.show(ListeningBible_SongList2.this,null, "로딩 중...", true, false);
		Thread thread = new Thread(new Runnable(){
			public void run(){
				initDBdata();
				// Message 0 is posted even when the query fails, because initDBdata catches its
				// own exceptions.
				handler.sendEmptyMessage(0);
			}	
		});
		thread.start();
	}
	void initDBdata(){
		arraylist = new ArrayList<String>();
		try{
			// On a failure, the stack trace is printed and both lists keep whatever rows were
			// added before it, possibly none.
			smartSQLAdapter = DataBaseHelper2.getInstance(getApplicationContext(),"bible7.sqlite");
			smartDB = smartSQLAdapter.getDatabase();
			String mquery = "select serial, title from hymn";
			Cursor cursor = smartDB.rawQuery(mquery, null);
			// On an empty table, moveToFirst leaves the cursor past the end, so the loop body
			// never runs.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int serial = cursor.getInt(0);
				String title = cursor.getString(1);
				// Each row goes into both lists with the same text, e.g. serial 12 becomes "12. "
				// followed by its title.
				arraylist.add(serial+". "+title);
				Currentarraylist.add(serial+". "+title);
				cursor.moveToNext();
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	void initWidget() {
		// Fills btn_tab in the order of tab_id, so btn_tab[i] is the button with id tab_id[i].
		for (int i = 0; i < btn_tab.length; i++) {
			btn_tab[i] = (Button) findViewById(tab_id[i]);
		}
		lv_listview = (ListView)findViewById(R.id.lv_bonus_list);
		lv_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				Log.d("tests", ""+firstVisibleItem);
				// highlight the tab of the hymn section currently in view
				if(firstVisibleItem<88)
					currentsel = 0;
				else if(firstVisibleItem<183)
					currentsel = 1;
				else if(firstVisibleItem<278)
					currentsel = 2;
				else if(firstVisibleItem<355)
					currentsel = 3;
				else if(firstVisibleItem<453)
					currentsel = 4;
				else
					currentsel = 5;
				// For example, firstVisibleItem 200 is not below 183 but is below 278, so
				// currentsel is 2 and only the third tab gets the active background and blue text.
				for(int i=0;i<btn_tab.length;i++){
					if(i!=currentsel){
						btn_tab[i].setBackgroundResource(R.drawable.btn_tabmenu_selector);
						btn_tab[i].setTextColor(Color.parseColor("#828282"));
					}else{
						btn_tab[i].setBackgroundResource(R.drawable.btn_tabmenu_active);
						btn_tab[i].setTextColor(Color.parseColor("#5885E9"));
					}
				}

			}
		});
		
		// The adapter is created before the worker fills Currentarraylist, and the handler sets it
		// on the list only after loading.
		adapter = new ContentsAddressAdaptor(getApplicationContext(),
				R.layout.item_biblelist_row, Currentarraylist);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Filtering is a case-sensitive substring test over the whole row text, serial
				// included: typing "12" keeps "12. …", "112. …" and any title containing "12", and
				// clearing the text restores every row.
				if (!result.equals(s.toString())) {
					Currentarraylist.clear();
					result = s.toString();

					for (int i = 0; i < arraylist.size(); i++) {
						if (result.length() == 0) {
							Currentarraylist.add(arraylist.get(i));
						} else if (arraylist.get(i).contains(result)) {
							Currentarraylist.add(arraylist.get(i));
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		btn_star = (Button) findViewById(R.id.btn_star);
		btn_star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ListeningBible_SongList2.this, ListeningBible_SongList_favorite.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Field initializers run before onCreate, so this array is ready when initWidget reads it.
	 */
	int[] tab_id = new int[] { R.id.btn_bible_tab1, R.id.btn_bible_tab2,
			R.id.btn_bible_tab3, R.id.btn_bible_tab4, R.id.btn_bible_tab5,
			R.id.btn_bible_tab6 };
	public void onClickBibletab(View v) {
		int sel =0;
		// Clearing the search first makes afterTextChanged restore the full list when a filter was
		// active, so the fixed positions below index the unfiltered rows.
		et_search.setText("");
		switch (v.getId()) {
		case R.id.btn_bible_tab1:
			// Each tab jumps to a fixed start position; for an id not in the switch, sel stays 0
			// and the first tab is highlighted without scrolling.
			lv_listview.setSelection(0);sel = 0;
			break;
		case R.id.btn_bible_tab2:
			lv_listview.setSelection(89);sel = 1;
			break;
		case R.id.btn_bible_tab3:
			lv_listview.setSelection(184);sel = 2;
			break;
		case R.id.btn_bible_tab4:
			lv_listview.setSelection(279);sel = 3;
			break;
		case R.id.btn_bible_tab5:
			lv_listview.setSelection(356);sel = 4;
			break;
		case R.id.btn_bible_tab6:
			lv_listview.setSelection(454);sel = 5;
			break;
		default:
			break;
		}
		// Sets the highlight directly from the tapped tab, apart from the scroll listener's own
		// calculation.
		for(int i=0;i<btn_tab.length;i++){
			if(sel == i){
				btn_tab[i].setBackgroundResource(R.drawable.btn_tabmenu_active);
				btn_tab[i].setTextColor(Color.parseColor("#5885E9"));
			}
			else{
				btn_tab[i].setBackgroundResource(R.drawable.btn_tabmenu_selector);
				btn_tab[i].setTextColor(Color.parseColor("#828282"));
			}
		}
	}
	public void onClickDown(View view){
		// Hides the soft keyboard opened for the search box.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
	}
}
