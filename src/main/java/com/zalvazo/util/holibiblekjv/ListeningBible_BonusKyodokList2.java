/*
 * Loads the title column of the kyodok table from a second bundled SQLite file into a numbered
 * grid, and opens ListeningBible_BonusView2 for the tapped entry. onCreate builds the adapter,
 * then createThreadAndDialog fills arraylist on a worker thread behind a progress dialog. Message
 * 0 on the UI-thread Handler dismisses the dialog and only then attaches the adapter, so the grid
 * reads the list after it is filled.
 */
package com.zalvazo.util.holibiblekjv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListeningBible_BonusKyodokList2 extends Activity {
	
	AdViewUtil ad;
	GridView gv_kyodok;
	ImageAdapter adapter;
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;
	
	SQLiteDatabase smartDB;
	DataBaseHelper2 smartSQLAdapter;
	/**
	 * Filled on the worker thread by initDBdata and read by the adapter once the Handler attaches
	 * it.
	 */
	ArrayList<String> arraylist = new ArrayList<String>();
	
	private ProgressDialog loadingDialog; 
    void createThreadAndDialog(){
    
         // The dialog cannot be cancelled and stays up until message 0 arrives.
         loadingDialog = ProgressDialog.show(this, null, "로딩 중...",true, false);

         Thread thread = new Thread(new Runnable(){
             @Override
             public void run() {
            	 initDBdata();
                 handler.sendEmptyMessage(0);                 
             }
         });
         thread.start();
    }
    
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
              // 0: list loaded, dismiss the dialog and show the grid
            	if(msg.what == 0)
            	{
	            	loadingDialog.dismiss();            	
	            	
	            	// Attaching here, rather than in initWidget, means getCount first runs after
	            	// the query has finished.
	            	gv_kyodok.setAdapter(adapter);
	         		
            	}
            	
        }
       }; 
  
   

	void initDBdata()
	{
		
		smartSQLAdapter = DataBaseHelper2.getInstance(getApplicationContext(), "bibles_20141002_1.sqlite");
        smartDB = smartSQLAdapter.getDatabase();
        String query = "select title from kyodok"; 
        		
        Cursor cursor = smartDB.rawQuery(query, null);
      
        cursor.moveToFirst();
              
        // Cleared before refilling so that a repeated load does not append duplicates.
        arraylist.clear();      
     
        while (!cursor.isAfterLast()) {
           	
        	String str  = cursor.getString(0); 
        	
        	// Null titles are skipped, so grid positions, and the index sent on tap, count only
        	// non-null rows.
        	if(str != null)
       	    	arraylist.add(str);
        	
            cursor.moveToNext();
        }
        cursor.close();
	}

	private void initAdView()
    {
    	ad = new AdViewUtil(getApplicationContext());
    	ad.initAdView(findViewById(R.id.ll_banner), this, ListeningBible_BonusKyodokList2.this);
    }
    private void DestroyAdView()
    {
    	ad.DestroyAdView();
    }
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_activity_kyodoklist);
		
		initWidget();
		initAdView();
		createThreadAndDialog();
	}
	
	 void initWidget()
	{
		settings_prefs = getSharedPreferences("Listening", MODE_PRIVATE);
		editor = settings_prefs.edit();
		gv_kyodok = (GridView)findViewById(R.id.gv_jang_list);
		
		adapter = new ImageAdapter(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DestroyAdView();
		loadingDialog.dismiss();
	}

	public class ImageAdapter extends BaseAdapter {
	    private Context mContext;

	    public ImageAdapter(Context c) {
	        mContext = c;
	    }

	    public int getCount() {
	    	return arraylist.size();
	    }

	    /**
	     * Fixed return values; getView reads arraylist directly instead.
	     */
	    public Object getItem(int i) {
	        return null;
	    }

	    public long getItemId(int i) {
	        return 0;
	    }

	    public View getView(final int position, View convertView, ViewGroup parent) {
	         
	    	View v = convertView; 
	    	
	    	if(v == null) 
	    	{     
	    		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    		v = inflater.inflate(R.layout.item_janglist_row, null);    		    		
	    	}
	    	// Bands rows in runs of three positions: 0–2 white, 3–5 light grey (#f9f9f9), 6–8
	    	// white, and so on.
	    	if((position/ 3)%2 == 0)  
	    		 v.setBackgroundColor(Color.parseColor("#ffffff"));
	    	else
	    		 v.setBackgroundColor(Color.parseColor("#f9f9f9"));
	    	
	    	TextView tv = (TextView)v.findViewById(R.id.tv_list_textview);
	    	tv.setTextSize(15);
	    	// One-based numbering, e.g. position 0 shows "1. " followed by the title.
	    	tv.setText((position+1) + ". " + arraylist.get(position));
	    	
	    	// The listener is set on every bind, so a recycled view opens the entry it now shows.
	    	v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(ListeningBible_BonusKyodokList2.this, ListeningBible_BonusView2.class);					
					// Sends mode 3, the one-based index and the title string of the tapped entry.
					intent.putExtra("mode", 3);
					intent.putExtra("index", position+1);
					intent.putExtra("kyodok", "" + arraylist.get(position));
					startActivity(intent);		
				}
			});
	    	
	    	return v;
	    }


	}
}
