/*
 * Displays one hymn's lyrics and lets the user step through all hymns, resize the text and add the
 * current hymn to favorites. onCreate loads every "serial. title" row into arraylist on the main
 * thread and reads the 1-based position from the "src" extra. It then loads the lyrics for that
 * position on a worker thread. The worker leaves the text in MainText and sends message 0, and the
 * handler puts the text, the counter and the title on screen. The same handler also counts
 * one-second ticks to hide the text-size panel and the player bar after a few idle seconds.
 */
package com.zalvazo.util.holibiblekjv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ListeningBible_SongView2 extends Activity {
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;
		
	SQLiteDatabase smartDB;
	DataBaseHelper2 smartSQLAdapter;
		
	TextView tv_title, tv_text, tv_current;
	
	ScrollView sv_scroll;
	
	LinearLayout ll_textsize, ll_player;
	FrameLayout fl_click;
	Button btn_favorite;
	
	ArrayList<String> arraylist = new ArrayList<String>();
		
	private ProgressDialog loadingDialog = null;
	
	/**
	 * fontsize is in the units that TextView.setTextSize(float) uses, which are sp. currentnum is
	 * a 1-based index into arraylist.
	 */
	int fontsize, currentnum;
	
	/**
	 * Written on the main thread and read by the tick thread's loop; volatile lets that loop see
	 * when the handler turns it off.
	 */
	volatile boolean b_textsize = false;
	/**
	 * Ticks counted since the last text-size button press.
	 */
	int t_texttime = 0;
	boolean b_player = false;
	int t_playertime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_bibleview);

		initWidget();
		initAdView();
		initDBlist();		
		initData();
						
		createThreadAndDialog();
	}
		
	void initWidget() {
		settings_prefs = getSharedPreferences("Listening", MODE_PRIVATE);
		editor = settings_prefs.edit();
		fontsize = settings_prefs.getInt("FONT", 20);
		
		tv_text		= (TextView) findViewById(R.id.tv_bibleview_text);
		tv_text.setTextSize(fontsize);
				
		tv_title	= (TextView) findViewById(R.id.tv_bible_title);
		tv_title.setSelected(true);
		tv_current	= (TextView) findViewById(R.id.tv_currentpage);
		
		ll_textsize = (LinearLayout) findViewById(R.id.ll_textsize);				
		ll_player = (LinearLayout) findViewById(R.id.ll_player);
		fl_click = (FrameLayout) findViewById(R.id.fl_click);
		
		btn_favorite = (Button) findViewById(R.id.btn_favorite);
		btn_favorite.setVisibility(View.VISIBLE);
		
		sv_scroll = (ScrollView) findViewById(R.id.sv_scroll);
		
		btn_favorite.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// currentnum is 1-based, so the entry sits at currentnum - 1.
				String title = arraylist.get(currentnum - 1);
				String favo = settings_prefs.getString("SONGFAVORITE", "");
				
				// Prepends, so the newest favorite comes first. The string is not searched first,
				// so adding the same hymn again stores it twice.
				favo = title + ";" +favo;
				
				editor.putString("SONGFAVORITE", favo);
				editor.commit();
								
				Toast.makeText(ListeningBible_SongView2.this, "즐겨찾기에 추가되었습니다.", Toast.LENGTH_LONG).show();
			}
		});
		
		// THEME 1 gives white text on black. Any other value, including the default 0, gives black
		// text on white.
		int b_bgChange = settings_prefs.getInt("THEME", 0);
		if(b_bgChange == 1) {
			findViewById(R.id.ll_parent).setBackgroundColor(Color.BLACK);
			tv_text.setTextColor(Color.WHITE);
		} else {
			findViewById(R.id.ll_parent).setBackgroundColor(Color.WHITE);
			tv_text.setTextColor(Color.BLACK);
		}
	}
	
	void initData() {	
		//현재 선택된 id 저장
		currentnum = getIntent().getIntExtra("src", 1);
	}
	
	public void onClickTextSize(View v) {			
		switch(v.getId()) {
		case R.id.btn_textchange:
			if(ll_textsize.getVisibility() == View.GONE) {
				ll_textsize.setVisibility(View.VISIBLE);
				b_textsize = true;
				// Sends tick 1 each second while b_textsize holds. The handler ends the loop by
				// clearing b_textsize.
				Thread thread = new Thread() {
					public void run() {					
						while(b_textsize) {
							handler.sendEmptyMessage(1);

							try {
								sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				};
				thread.start();
			} else {
				// Pressing while the panel is open only restarts the idle count; no second thread
				// starts.
				t_texttime = 0;				
			}
			break;
			
		case R.id.btn_textdown:		
			// Changes in steps of 5, clamped to 10..35. From the default 20, two downs give 10 and
			// a third stays at 10; three ups give 35 and a fourth stays at 35.
			fontsize -= 5;
			if(fontsize < 10)
				fontsize = 10;
			editor.putInt("FONT", fontsize);
			editor.commit();
			tv_text.setTextSize(fontsize);
			break;
		case R.id.btn_textup:
			fontsize += 5;
			if(fontsize > 35)
				fontsize = 35;
			editor.putInt("FONT", fontsize);
			editor.commit();
			tv_text.setTextSize(fontsize);
			break;		
		}
		
		// Every press ends here, so the panel hides only after four ticks with no press.
		t_texttime = 0;		
	}
	
	public void onClickPlayer(View v) {			
		switch(v.getId()) {
		case R.id.tv_bibleview_text:
			if(ll_player.getVisibility() != View.GONE) {
				t_playertime = 0;
			}
			break;
		case R.id.btn_page_next2:
			// Wraps around: with 50 hymns, next from 50 goes to 1, and previous from 1 goes to 50.
			if(currentnum < arraylist.size()) {
				currentnum++;
				createThreadAndDialog();
			} else {
				currentnum = 1;
				createThreadAndDialog();
			}
			break;
		case R.id.btn_page_previous2:
			if(currentnum > 1) {
				currentnum--;
				createThreadAndDialog();
			} else {
				currentnum = arraylist.size();
				createThreadAndDialog();
			}
			break;
		}
		
		t_playertime = 0;		
	}	
	
	void createThreadAndDialog() {
		// Dismissing a dialog still showing from a previous load keeps rapid page taps from
		// stacking dialogs.
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		loadingDialog = ProgressDialog.show(this, null, "로딩 중...", true, false);
		
		Thread thread = new Thread(new Runnable() {
			public void run() {
				initDBdata(currentnum);
				handler.sendEmptyMessage(0);

			}
		});
		thread.start();
	}
	
	void initDBlist() {	
		arraylist = new ArrayList<String>();

		try {
			smartSQLAdapter = DataBaseHelper2.getInstance(getApplicationContext(), "bible7.sqlite");
			smartDB = smartSQLAdapter.getDatabase();

			// Each row becomes "serial. title", the same text shown as the title and stored as a
			// favorite. On an error the stack trace is printed and the list keeps the rows read so
			// far.
			String mquery = "select serial, title from hymn";
			Cursor cursor = smartDB.rawQuery(mquery, null);
			
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int serial = cursor.getInt(0);
				String title = cursor.getString(1);
				
				arraylist.add(serial + ". " + title);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void initDBdata(int current) {
		try {
			// current is 1-based, like the page counter
			String[] st = arraylist.get(current - 1).split(". ");
			int serial = Integer.parseInt(st[0]);
			
			smartSQLAdapter = DataBaseHelper2.getInstance(getApplicationContext(), "bible7.sqlite");
			smartDB = smartSQLAdapter.getDatabase();

			String mquery = "select lyrics from hymn where serial = '" + serial + "'";
			Cursor cursor = smartDB.rawQuery(mquery, null);
			
			// With several rows, MainText ends as the last row's lyrics. With no row, or on an
			// error, it keeps the previous text.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MainText = cursor.getString(0);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	String MainText = "";
	
	private Handler handler	= new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == 0) {			
				loadingDialog.dismiss();
				
				tv_text.setText(MainText);
				tv_current.setText(currentnum + " / " + arraylist.size());
				tv_title.setText(arraylist.get(currentnum - 1));
							
				// Each newly loaded hymn starts scrolled to the top.
				sv_scroll.scrollTo(0, 0);
			} else if(msg.what == 1) {
				t_texttime ++;
				// "Greater than 3" means the fourth one-second tick hides the panel and ends the
				// tick thread.
				if(t_texttime > 3) {
					ll_textsize.setVisibility(View.GONE);
					b_textsize = false;
					t_texttime = 0;
				}
			} else if(msg.what == 2) {
				// The player bar uses the same idle count under message 2.
				t_playertime ++;
				if(t_playertime > 3) {
					ll_player.setVisibility(View.GONE);
					b_player = false;
					t_playertime = 0;
				}
				
			}
		}
	};	
	
	AdViewUtil ad;
    private void initAdView() {
		ad = new AdViewUtil(getApplicationContext());
		ad.initAdView(findViewById(R.id.ll_banner) , this, ListeningBible_SongView2.this);
    }
	
    private void DestroyAdView() {
    	ad.DestroyAdView();
	}
    
	@Override
    protected void onDestroy() {
		super.onDestroy();
		DestroyAdView();
		loadingDialog.dismiss();
    }
}
