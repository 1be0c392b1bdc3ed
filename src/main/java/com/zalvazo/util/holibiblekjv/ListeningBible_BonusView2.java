/*
 * Loads entries on a worker thread and lets the user page through them and change the text size.
 * onCreate applies the saved font size and theme, reads the intent extras, then shows a progress
 * dialog while a worker thread fills itemList and posts message 0, on which the handler displays
 * entry CurrentIdx. onClickPlayer moves CurrentIdx and redraws. onClickTextSize changes and saves
 * the size and shows a panel that a ticking thread and the handler hide again. itemList,
 * t_texttime and b_textsize are shared between the UI thread and these threads.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows one gido entry of the given TYPE, or in mode 3 one kyodok reading, with previous and next
 * buttons that wrap around.
 */
public class ListeningBible_BonusView2 extends Activity{
	

	String TYPE;
	int mode;
	int CurrentIdx;
	int Max;
	
	TextView tv_text;
	
	String TitleText = "";
	String MainText ="";
	TextView tv_title;
	ScrollView sv_scroll;
	TextView tv_current;
	LinearLayout ll_textsize;
	
	ArrayList<String> arraylist = new ArrayList<String>();
	
	/**
	 * Keeps the ticking thread looping; volatile so that thread sees the handler clearing it.
	 */
	volatile boolean b_textsize = false;
	
	SharedPreferences.Editor editor;
	SharedPreferences settings_prefs;
	int fontsize;
	
	AdViewUtil ad;
	private void initAdView(){
		ad = new AdViewUtil(getApplicationContext());
		ad.initAdView(findViewById(R.id.ll_banner), this, this);
	}
	
	private void DestroyAdView(){
		ad.DestroyAdView();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DestroyAdView();
		if (loadingDialog != null) loadingDialog.dismiss();
	}
	
	
	
	/**
	 * Created during construction on the UI thread, so its view changes run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if ( msg.what == 0)
			{
				loadingDialog.dismiss();
				// Requires CurrentIdx to fall within itemList; it comes from the CURRENT or index
				// extra.
				MainText = itemList.get(CurrentIdx).Contents;
				tv_title.setText(itemList.get(CurrentIdx).Title);
				
				tv_current.setText( (CurrentIdx+1)+"/"+itemList.size() );
				
				sv_scroll.scrollTo(0, 0);
				tv_text.setText(MainText);
			}else if ( msg.what == 1)
			{
				// t_texttime goes 1, 2, 3, 4, and the panel hides on the fourth tick, about three
				// seconds after the last press because the first tick is sent at once; clearing
				// b_textsize ends the ticking thread.
				t_texttime++;
				
				if ( t_texttime > 3)
				{
					ll_textsize.setVisibility(View.GONE);
					b_textsize =false;
					t_texttime =0;
				}
				
			}else if ( msg.what == 2)
			{
				// Handled the same way as message 1.
				t_texttime++;
				
				if ( t_texttime > 3)
				{
					ll_textsize.setVisibility(View.GONE);
					b_textsize =false;
					t_texttime =0;
				}
				
			}
		}
	};
	
	 SQLiteDatabase smartDB;
	 DataBaseHelper2 smartSQLAdapter;
	
	  /**
	   * Idle ticks since the size panel was shown or last touched; onClickTextSize resets it to 0.
	   */
	  int t_texttime=0;
	private ProgressDialog loadingDialog;
	
	class ListItem{
    	String Type;
    	String Title;
    	String Contents;
    }
	ArrayList<ListItem> itemList = new ArrayList<ListItem>();
	
	 void createThreadAndDialog() {
		
		 try {
			 // The dialog cannot be cancelled, so the user waits until the worker posts message 0.
			 loadingDialog = ProgressDialog.show(this, null, "로딩 중...", true, false);
			 Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
				
					// Runs on the worker thread; views are touched only later, through the
					// handler.
					initDBdata();
					handler.sendEmptyMessage(0);
				}
			});
			 thread.start();
	              }catch (Exception e1) {}
			 
	}
	
	void initDBdata(){
		

		// Mode 3 reads the readings, leaving out rows without a title as the grid does.
		smartSQLAdapter = DataBaseHelper2.getInstance(this.getApplicationContext(), mode == 3 ? "bibles_20141002_1.sqlite" : "bible7.sqlite");
		smartDB = smartSQLAdapter.getDatabase();

		String mquery = "select TYPE, TITLE, CONTENTS from gido where TYPE = ?";
		// The mode 3 query puts the literal 'kyodok' in the first column so every row fits the
		// same three-column read below.
		Cursor cursor = mode == 3 ? smartDB.rawQuery("select 'kyodok', title, contents from kyodok where title is not null", null)
				: smartDB.rawQuery(mquery, new String[]{String.valueOf(TYPE)});
		cursor.moveToFirst();

		while (!cursor.isAfterLast()){

			ListItem item = new ListItem();
			
			item.Type = cursor.getString(0);
			item.Title = cursor.getString(1);
			item.Contents = cursor.getString(2);
			
			itemList.add(item);
			
			cursor.moveToNext();
		}
		cursor.close();
		
		
		
		
	}
	
	void initData(){
		// CURRENT is the 0-based position from the list screen, and MAX is its number of titles.
		CurrentIdx = getIntent().getIntExtra("CURRENT", 0);
		Max = getIntent().getIntExtra("MAX",1);
		TYPE = getIntent().getStringExtra("TYPE");
		// A reading from the grid comes as mode 3 with its 1-based index, among several readings.
		mode = getIntent().getIntExtra("mode", 0);
		if ( mode == 3)
			CurrentIdx = getIntent().getIntExtra("index", 1) - 1;
		
		// The previous and next bar appears only when there is more than one title, or for
		// readings.
		if ( Max > 1 || mode == 3)
		{
			findViewById(R.id.ll_player).setVisibility(View.VISIBLE);
		}
		
	}
	
	 public void onClickPlayer(View v) {
			switch (v.getId()) {
			case R.id.btn_page_next2:{
				// Next past the last entry wraps to the first: with 5 entries, CurrentIdx 4
				// becomes 0.
				if ( itemList.size()-1 > CurrentIdx){
					CurrentIdx++;
				}else
				{
					CurrentIdx=0;
				}
			}	
			break;
			
			case R.id.btn_page_previous2:{
				if ( CurrentIdx > 0)
				{
					CurrentIdx--;
				}else
				{
					// Previous from the first entry wraps to the last, 4 for 5 entries.
					CurrentIdx = itemList.size()-1;	
				}
			}
			
			break;
			
			}
			
			// Same display steps as the handler's message 0: title, 1-based n/total position and
			// text, scrolled back to the top.
			MainText = itemList.get(CurrentIdx).Contents;
			tv_title.setText(itemList.get(CurrentIdx).Title);
			
			tv_current.setText( (CurrentIdx+1)+"/"+itemList.size() );
			
			sv_scroll.scrollTo(0, 0);
			tv_text.setText(MainText);
		}
	
	void initWidget(){
		
		settings_prefs = this.getSharedPreferences("Listening", MODE_PRIVATE);
		editor = settings_prefs.edit();
		
		// Defaults to 20 when nothing is saved; the buttons keep it between 10 and 35 in steps of
		// 5.
		fontsize = settings_prefs.getInt("FONT", 20);
		
		tv_text = (TextView)findViewById(R.id.tv_bibleview_text);
		tv_text.setTextSize(fontsize);
		
		tv_title = (TextView)findViewById(R.id.tv_bible_title);
		ll_textsize = (LinearLayout)findViewById(R.id.ll_textsize);
		
		sv_scroll = (ScrollView)findViewById(R.id.sv_scroll);
		
		// Theme 1 gives white text on black; any other value gives black on white.
		int actualTheme = settings_prefs.getInt("THEME", 0);
		
		if ( actualTheme == 1 )
		{
			findViewById(R.id.ll_parent).setBackgroundColor(Color.BLACK);
			tv_text.setTextColor(Color.WHITE);
		}else
		{
			findViewById(R.id.ll_parent).setBackgroundColor(Color.WHITE);
			tv_text.setTextColor(Color.BLACK);
		}
		
		tv_current = (TextView)findViewById(R.id.tv_currentpage);
	}
	
	 public void onClickTextSize(View v) {
			switch (v.getId()) {
			case R.id.btn_textchange:
				// A tap while the panel is hidden starts the ticking thread; a tap while it is
				// shown only restarts the idle count.
				if (ll_textsize.getVisibility() == View.GONE) {
					ll_textsize.setVisibility(View.VISIBLE);
					b_textsize = true;
					
					// ticks once a second so the handler can hide the size panel after a few seconds
					Thread thread = new Thread() {
						@Override
						public void run() {
							while (b_textsize) {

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

				}else{
					t_texttime = 0;
				}

				break;
				
			case R.id.btn_textdown:{
				// From 10, 10 - 5 = 5 is raised back to 10. The size is saved with commit, so the
				// next opening of this screen uses it.
				fontsize-=5;
				if ( fontsize < 10 ) fontsize = 10;
				
				editor.putInt("FONT", fontsize);
				editor.commit();
				
				tv_text.setTextSize(fontsize);
			}
			
			break;
			
			case R.id.btn_textup:{
				fontsize+=5;
				// From 35, 35 + 5 = 40 is cut back to 35.
				if ( fontsize > 35 ) fontsize = 35;
				
				editor.putInt("FONT", fontsize);
				editor.commit();
				
				tv_text.setTextSize(fontsize);
			}
			break;
			}
			// Any tap on these buttons resets the idle count, keeping the panel open for another
			// few seconds.
			t_texttime = 0;
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_bonusview);

		initWidget();
		initAdView();
		initData();
		// Must come after initData, whose mode and TYPE the worker's query uses, and after
		// initWidget, whose views the handler writes to.
		createThreadAndDialog();
	}
}
