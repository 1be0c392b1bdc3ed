/*
 * Shows the ver/saying rows of the contents table for the current pyeon and jang as a scrolling
 * list, loaded from a bundled SQLite file. Font size, theme, highlights, bookmarks and the last
 * position read are kept in the "Listening" preferences. onCreate takes pyeon, jang, maxjang and a
 * starting jeol from the launching Intent. createThreadAndDialog then runs initDBdata on a worker
 * thread and posts message 0 to the Handler. On the UI thread, the Handler loads highlights,
 * builds a new ImageAdapter over bibleList and scrolls to the start row. The previous and next
 * buttons move jang with wrap-around and repeat that load, and the Handler also counts one-second
 * ticks that hide the text-size panel when it sits idle.
 */
package com.zalvazo.util.holibiblekjv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ListeningBible_BibleView extends Activity {
	
	SQLiteDatabase smartDB;
	DataBaseHelper2 smartSQLAdapter;	
	ImageAdapter adapter;
	AdViewUtil ad;
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;
	ArrayList<String> arraylist = new ArrayList<String>();	
	LinearLayout ll_parent, ll_textsize, ll_player;
	/**
	 * Text size passed to setTextSize for every row; onClickTextSize keeps it between 10 and 35
	 * and saves it under "FONT", with 20 used when nothing is saved yet.
	 */
	int fontsize;
	String pyeon, Highlight[];
	/**
	 * gojeol is the list position to scroll to after the first load, or 0 for none; the Handler
	 * clears it once used, so later loads start at the top.
	 */
	int jang, maxjang, gojeol;
	/**
	 * Volatile because the timer worker thread reads it in its loop while the UI thread clears it
	 * in message 1; the clear must be visible for the loop to end.
	 */
	volatile boolean b_textsize = false;
	int t_texttime = 0;
	/**
	 * THEME value: 1 gives a black background and white row text, any other value gives white with
	 * black text.
	 */
	int b_bgChange = 0;	
	boolean b_player = false;
	int t_playertime = 0;
	ArrayList<String> list_highlight = new ArrayList<String>();
	/**
	 * initDBdata replaces this with a new list on the worker thread; the Handler only hands it to
	 * an adapter after message 0.
	 */
	ArrayList<Bibles> bibleList = new ArrayList<ListeningBible_BibleView.Bibles>();
	TextView tv_title, tv_current;	
	ListView lv_main;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.layout_activity_bibleview_list);		 
		initWidget();
		initAdView();
		initData();
		createThreadAndDialog();
	}	
	void initWidget()
	{
		settings_prefs = getSharedPreferences("Listening", MODE_PRIVATE);
		editor = settings_prefs.edit();
		fontsize = settings_prefs.getInt("FONT", 20);
		tv_title = (TextView)findViewById(R.id.tv_bible_title);
		tv_current = (TextView)findViewById(R.id.tv_currentpage);
		ll_textsize = (LinearLayout)findViewById(R.id.ll_textsize);
		ll_player = (LinearLayout)findViewById(R.id.ll_player);
		ll_parent = (LinearLayout)findViewById(R.id.ll_parent);
		lv_main = (ListView)findViewById(R.id.lv_main);
	
		b_bgChange = settings_prefs.getInt("THEME", 0);
		if(b_bgChange == 1)
			ll_parent.setBackgroundColor(Color.BLACK);
		else
			ll_parent.setBackgroundColor(Color.WHITE);
	}
	void initData()
	{		
		pyeon = getIntent().getStringExtra("pyeon");		
		// Defaults when extras are absent: jang 1, maxjang 1 and jeol 0, which means no scroll.
		jang = getIntent().getIntExtra("jang",1);
		maxjang = getIntent().getIntExtra("maxjang",1);
		gojeol = getIntent().getIntExtra("jeol",0);
		tv_title.setText(pyeon + " " + jang);
	}
	void getHighLight()
	{
		// Key is "HIGHLIGHT_" + pyeon + "_" + jang, and the value is a ";"-terminated list such as
		// "3;17;". split drops the trailing empty piece, giving ["3","17"]; an empty value gives
		// an empty list.
		String get = settings_prefs.getString("HIGHLIGHT_" + pyeon + "_" + jang, "");	
		if(get.length() == 0)
		{ 
			Highlight = null;
			list_highlight = new ArrayList<String>();
		}
		else
		{
			Highlight = get.split(";");
			list_highlight = new ArrayList<String>();
			for(int i = 0; i<Highlight.length; i++)
				list_highlight.add(Highlight[i]);
		}
	}
	
	/**
	 * Toggles one entry: it removes the entry if it is present and adds it otherwise, then
	 * rewrites and commits the whole list. Example: from [3,17], toggling "17" saves "3;".
	 */
	void ChangeHighLight(String jeol)
	{
		int find = -1;
		for(int i= 0; i< list_highlight.size(); i++)
		{
			if(jeol.equals(list_highlight.get(i)))
			{
				find = i;
				break;
			}
		}
		if(find == -1)
			list_highlight.add(jeol);
		else
			list_highlight.remove(find);
		
		String out = "";		
		for(int i = 0; i<list_highlight.size(); i++)
			out += list_highlight.get(i) + ";";
		
		editor.putString("HIGHLIGHT_" + pyeon + "_" + jang, out);
		editor.commit();
	}
	/**
	 * Linear search over the loaded highlights; getView calls this once per row it binds.
	 */
	boolean CheckHighLight(String jeol)
	{
		boolean b = false;
		for(int i= 0; i< list_highlight.size(); i++)
		{
			if(jeol.equals(list_highlight.get(i)))
			{
				b = true;
				break;
			}
		}		
		return b;
	}
	public void onClickTextSize(View v)
	{
		switch (v.getId())
        {       	
		 case R.id.btn_textup:             
        	 // Steps of 5, clamped to the range, so 30 goes to 35 and another press stays at 35.
        	 fontsize +=5;
        	 if(fontsize > 35 )
        		 fontsize = 35;
        	 editor.putInt("FONT",fontsize);
     		 editor.commit();
             // Redraws the visible rows so that getView applies the new fontsize to them.
             adapter.notifyDataSetChanged();
             
           break;
		 case R.id.btn_textdown:
        		 fontsize -=5;
        		 if(fontsize < 10)
        			 fontsize = 10;       		
        		 editor.putInt("FONT",fontsize);
         		 editor.commit();
             adapter.notifyDataSetChanged();
             break;
		 case R.id.btn_textchange:			
				// The first press shows the panel and starts a worker that sends message 1 every
				// second while b_textsize is true; pressing again while it is shown only resets
				// the idle count.
				if(ll_textsize.getVisibility() == View.GONE)
				{
					ll_textsize.setVisibility(View.VISIBLE);
					b_textsize = true;
					Thread thread = new Thread()
					{
						public void run()
						{
							while(b_textsize)
							{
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
					
				}
				else
					t_texttime = 0;
					
			  break;	
                
        } 
		// Any text-size button resets the idle count, so the panel stays up until the fourth tick
		// after the last press.
		t_texttime = 0;
	}
	public void onClickPlayer(View v)
	{
		switch (v.getId())
        {       	
		
			
			// Tapping the text while the player panel is visible resets its idle count; nothing
			// happens while it is hidden.
			case R.id.tv_bibleview_text:				
				if(ll_player.getVisibility() == View.GONE)
				{
					
				}
				else
					t_playertime = 0;
		
			 break;		
		
			case R.id.btn_page_previous2:
				// Wraps around: previous from 1 goes to maxjang, and next from maxjang goes to 1.
				// For example, with maxjang 50, next from 50 loads 1.
				if(jang > 1)
				{
					jang--;
					createThreadAndDialog();
				}
				else 
				{
					jang = maxjang;
					createThreadAndDialog();
				}
				tv_title.setText(pyeon + " " + jang);
				break;
			case R.id.btn_page_next2:
				if(maxjang > jang)
				{ 
					jang++;
					createThreadAndDialog();
				}
				else
				{
					jang = 1;
					createThreadAndDialog();
				}
				tv_title.setText(pyeon + " " + jang);
				break;
                
        } 
		t_playertime = 0;
	}
	
    private ProgressDialog loadingDialog; 
    void createThreadAndDialog(){
         // Skips a new load while one is still showing its dialog, for example after rapid next
         // taps.
         if (loadingDialog != null && loadingDialog.isShowing()) {
             return;
         }
         // The dialog is indeterminate and cannot be cancelled, so it blocks the screen until
         // message 0 dismisses it.
         loadingDialog = ProgressDialog.show(this, null, "Loading...",true, false);

         Thread thread = new Thread(new Runnable(){
             @Override
             public void run() {
                 // Reads the pyeon and jang fields as they are when the thread runs, not when it
                 // was created.
                 initDBdata(pyeon, jang);
                 handler.sendEmptyMessage(0);                 
             }
         });
         thread.start();
    }
    
    /**
     * Built as a field of the Activity on the UI thread, so the no-argument Handler binds to that
     * thread's Looper and handleMessage can touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
              // 0: chapter loaded, 1: text size panel timer tick, 2: player panel timer tick
            	if(msg.what == 0)
            	{
	            	loadingDialog.dismiss(); 
	            	// Must run before the adapter is attached, because getView calls
	            	// CheckHighLight for each row.
	            	getHighLight();	            	
	         		adapter = new ImageAdapter(ListeningBible_BibleView.this, R.layout.layout_row_more, bibleList);				
	         		lv_main.setAdapter(adapter);
	         		tv_current.setText(jang + " / " + maxjang);
	         		tv_title.setText(pyeon + " " + jang);
	         		if(gojeol != 0)
	         		{
						// setSelection takes a zero-based list position, so a gojeol of 5 puts the
						// sixth row at the top.
						lv_main.setSelection(gojeol);
						gojeol = 0;
					}
	         		// Saved as "pyeon/jang/maxjang", for example ".../3/50" for jang 3 of 50.
	         		editor.putString("LAST", pyeon + "/" + jang + "/"+ maxjang);
					editor.commit();            	
            	}
            	else if(msg.what == 1)
            	{
            		t_texttime++;
            		// Hides the panel on the fourth tick (count above 3) and clears b_textsize,
            		// which ends the worker loop.
            		if(t_texttime > 3)
					{
						ll_textsize.setVisibility(View.GONE);
						b_textsize = false;
						t_texttime = 0;
					}
            	}
            	else if(msg.what == 2)
            	{
            		t_playertime++;
            		if(t_playertime > 3)
					{
						ll_player.setVisibility(View.GONE);
						b_player = false;
						t_playertime = 0;
					}
            	}
        }
       };    
   /**
    * One row of the query: jeol comes from the ver column and saying from the saying column.
    */
   class Bibles
   {
	   int jeol;
	   String saying;
   }

    void initDBdata(String pyeon, int jang)
   	{
    	
    	smartSQLAdapter = DataBaseHelper2.getInstance(getApplicationContext(), "bible_kingjames_20141110_2.sqlite");
        smartDB = smartSQLAdapter.getDatabase();
        String mquery = "select ver, saying from contents where title = ? AND chap = ?";
         
        // jang is bound as a string through "" + jang.
        Cursor cursor = smartDB.rawQuery(mquery, new String[]{pyeon, "" + jang});
      
        // With no matching rows, isAfterLast is already true, so the loop adds nothing and
        // bibleList ends up empty.
        cursor.moveToFirst();
              
        // A new list is built rather than the old one cleared, so the adapter currently shown
        // keeps its own list while this loads.
        bibleList = new ArrayList<Bibles>();      
     
        while (!cursor.isAfterLast()) {
           	
        	Bibles bible = new Bibles();  
        	bible.jeol = cursor.getInt(0);
        	bible.saying = cursor.getString(1); 
        	
            bibleList.add(bible);
            cursor.moveToNext();
        }
        cursor.close();
   	}    
    
    private void initAdView()
    {
    	ad = new AdViewUtil(getApplicationContext());
    	ad.initAdView(findViewById(R.id.ll_banner), this, ListeningBible_BibleView.this);
    }
    private void DestroyAdView()
    {
    	ad.DestroyAdView();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	DestroyAdView();
    	loadingDialog.dismiss();
    }  

    /**
     * Keeps a reference to the list it was built with; each load creates a fresh adapter over the
     * new bibleList.
     */
    class ImageAdapter extends BaseAdapter 
    {    
    	int textsize =0;
    	int selected = 0;
    	private Context mContext;
    	private ArrayList<Bibles> lists;
    	private LayoutInflater mLiInflater;
    	private int mCellLayout;
    	
    	public ImageAdapter(Context c, int cellLayout, ArrayList<ListeningBible_BibleView.Bibles> list) 
    	{
    		
    		mContext = c;   
    		
    		mCellLayout = cellLayout;
    		lists = list;  
    		mLiInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		
    	}
    	
    	public int getCount() {
    		return lists.size();
    	}
    	
    	public Object getItem(int position) {
    		return lists.get(position);
    	}
    	
    	public long getItemId(int position) {
    		return position;
    	}
    	public View getView(final int position, View convertView, ViewGroup parent) {
    		
    		ImageViewHolder holder;  

    		// Inflates only when there is no recycled view; the holder stored as the tag caches
    		// the TextView lookup.
    		if (convertView == null) 
    		{
    			convertView = mLiInflater.inflate(mCellLayout, parent, false);
    			
    			holder = new ImageViewHolder();
    	        ViewGroup.LayoutParams params = convertView.getLayoutParams();
    	         
    	        convertView.setLayoutParams(params);
    	        
    	        holder.tv_saying = (TextView)convertView.findViewById(R.id.tv_content_saying);
    	
    	        convertView.setTag(holder);
    		}  
   		
    		
    		holder = (ImageViewHolder) convertView.getTag();
            // Shows e.g. "16. " followed by the saying text.
            holder.tv_saying.setText(lists.get(position).jeol + ". " + lists.get(position).saying);
           
            
	        holder.tv_saying.setTextSize(fontsize);  // Set Size
	        // Highlighted rows get a colored background; the others get a fully transparent one
	        // (alpha 00), so recycled views drop old highlights.
	        if(CheckHighLight("" + lists.get(position).jeol))
	        	holder.tv_saying.setBackgroundColor(Color.parseColor("#5cc2ce"));
	        else
	        	holder.tv_saying.setBackgroundColor(Color.parseColor("#00ffffff"));
	        if(b_bgChange == 1)
	        	holder.tv_saying.setTextColor(Color.WHITE);
	        else
	        	holder.tv_saying.setTextColor(Color.BLACK); 
            
            // Listeners are set on every bind, so a recycled view always acts on the position it
            // now shows.
            holder.tv_saying.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
				}
			});
	        
	        holder.tv_saying.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
				
					MenuPopup(position);	
					
					// Returning false reports the long press as not consumed.
					return false;
				}
			});
      
    		return convertView;
    	}

    	/**
    	 * The chosen index decides the action: 0 bookmark, 1 toggle highlight, 2 share, 3
    	 * PopupCopy. The fourth item is offered only on API level 15 and above. selected is reset
    	 * so the first item starts checked.
    	 */
    	void MenuPopup(final int position)
		{
			String title = pyeon + " " + jang + ":" + lists.get(position).jeol; 			
			final String[] items;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
				items = new String[]{getString(R.string.str_popup_menu1), getString(R.string.str_popup_menu2), getString(R.string.str_popup_menu3), getString(R.string.str_popup_menu4)};
			else
				items = new String[]{getString(R.string.str_popup_menu1), getString(R.string.str_popup_menu2), getString(R.string.str_popup_menu3)};
			 
			selected = 0;
			
			new AlertDialog.Builder(ListeningBible_BibleView.this)
				.setTitle(title)
				.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selected = which;
						
					}
				})
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						if(selected == 0)
						{
							String bookmark = settings_prefs.getString("BOOKMARK", "");
							// Prepends "pyeon/jang/maxjang/jeol;" so the newest bookmark comes
							// first; repeats are not checked.
							bookmark = pyeon + "/" + jang + "/"+ maxjang+ "/" +lists.get(position).jeol + ";" + bookmark;						
							editor.putString("BOOKMARK", bookmark);
							editor.commit();
							Toast.makeText(ListeningBible_BibleView.this, getString(R.string.str_bookmark_add), Toast.LENGTH_LONG).show();
						}
						else if(selected ==1)
						{	
							
							ChangeHighLight("" + lists.get(position).jeol);
							
							// Rebinds the rows so the toggled highlight appears at once.
							notifyDataSetChanged();
						}
						else if(selected ==2)
						{	
							
							String title = pyeon + " " + jang + ":" + lists.get(position).jeol;	
							title += "\n" + lists.get(position).saying;
							Intent sendIntent = new Intent(Intent.ACTION_SEND);
						    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
						    sendIntent.setType("text/html");
						    // Shared text is the app name, " - ", the reference line, a newline
						    // and the saying.
						    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " - " + title);						    
						    startActivity(sendIntent);		
						}
						else if(selected ==3)
						{
							PopupCopy(position);
						}
						
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				})
				.show();
		}
    	/**
    	 * Shows the saying in a dialog built from layout_row_copy, with the reference as its
    	 * title; the toast appears as soon as the dialog opens.
    	 */
    	void PopupCopy(int position)
		{	
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.layout_row_copy, null);
			TextView tv_say = (TextView)view.findViewById(R.id.tv_content_saying);			
			String title = pyeon + " " + jang + ":" + lists.get(position).jeol; 
			tv_say.setText(lists.get(position).saying);
			tv_say.setSelected(true);
			new AlertDialog.Builder(ListeningBible_BibleView.this)
				.setTitle(title)
				.setView(view)
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {	
					}
				})
				.show();
				
				Toast.makeText(ListeningBible_BibleView.this, getString(R.string.str_copy_msg), Toast.LENGTH_LONG).show();
		}
    }
    class ImageViewHolder
    {    	 
    	 TextView tv_saying;
		
    }
   
}
