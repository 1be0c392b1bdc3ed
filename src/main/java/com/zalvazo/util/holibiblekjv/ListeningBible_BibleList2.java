/*
 * Shows the books of one testament, picked by the "TYPE" intent extra, and on a tap shows a grid
 * of that book's chapter numbers; tapping a chapter starts ListeningBible_BibleView. onCreate
 * reads the type, initWidget loads the book titles into arraylist once, and showBible then shows
 * the list. showJang counts a book's chapters only on its first visit and caches the count in
 * Listitem.maxjang. Both adapters read arraylist, and SelectIndex and selected keep the last
 * chosen book, so the list scroll and the second tab return to it.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListeningBible_BibleList2 extends Activity{
	AdViewUtil ad;
	/**
	 * List position of the last tapped book; showBible scrolls back to it.
	 */
	int SelectIndex=0;
	SQLiteDatabase smartDB;
	DataBaseHelper2 smartSQLAdapter;
	ArrayList<Listitem> arraylist = new ArrayList<Listitem>();
	Button btn_tab1,btn_tab2;
	ListView lv_listview;
	GridView gv_jangview;
	TextView tv_title;
	/**
	 * Book index whose chapters the second tab shows; it stays 0 until a book is tapped, so that
	 * tab first opens the first book.
	 */
	int selected=0;
	
	
	
	
	
	/**
	 * Compared with "old" in showBible and used as the oldnnew value in the books query.
	 */
	String Type = "";
	
	
	//광고 그리기
	private void initAdView(){
		ad =  new AdViewUtil(this.getApplicationContext());
		ad.initAdView(this.findViewById(R.id.ll_banner),this,this);
	}
	
		//광고 해제 
		private void DestroyAdView(){
			ad.DestroyAdView();
		}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DestroyAdView();
	}
	private ProgressDialog loadingDialog;
	void createThreadAndDialog(String msg) {
		
		loadingDialog = ProgressDialog.show(this, null,"로딩 중...", true, false);
		new Thread(new Runnable() {
			public void run() {
			}
		}).start();			
	}
	
	void initWidget(){
		lv_listview = (ListView)findViewById(R.id.lv_bible_list);
		gv_jangview = (GridView)findViewById(R.id.gv_jang_list);
		tv_title=(TextView)findViewById(R.id.tv_bible_title);
		smartSQLAdapter = DataBaseHelper2.getInstance(getApplicationContext(),"bible_kingjames_20141110_2.sqlite");
		smartDB = smartSQLAdapter.getDatabase();

		// Titles come back in the database's row order, and that order sets every list position
		// used later as an index.
		String mquery = "select title from books where oldnnew = ?";
		Cursor cursor = smartDB.rawQuery(mquery, new String[]{String.valueOf(Type)});
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			Listitem item = new Listitem();
			item.title = cursor.getString(0);
			arraylist.add(item);
		}
		cursor.close();
		

		btn_tab1 = (Button)findViewById(R.id.btn_bible_tab1);
		btn_tab2 = (Button)findViewById(R.id.btn_bible_tab2);
	
	}

	public void onClickBibletab(View v){
		
		switch(v.getId()){
		case R.id.btn_bible_tab1:
			showBible();
			break;
		case R.id.btn_bible_tab2:
			showJang(selected);
			break;
		
		}
		
		
	}


		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_biblelist);
	
		// Taken before initWidget, which needs it for the query.
		Type = getIntent().getStringExtra("TYPE");
		initWidget(); // 위젯생성
		showBible(); // 책이름 보여주기
		
		initAdView();//광고 그리기
		
	}
	
	


	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Back from the chapter grid returns to the book list and keeps the activity open;
				// back from the list closes it.
				if (gv_jangview.getVisibility()==View.VISIBLE){
					showBible();
				}
				else
					finish();
				// Only the back key is reported as handled; other keys return false.
				ret=true;
				break;
		}
		return ret;
	}

	
	
	class Listitem{
		String title;
		/**
		 * -1 marks a chapter count that has not been loaded yet.
		 */
		int maxjang=-1;
	}

	void showBible(){ //성경 책이름 보여주기

		if(Type.equals("old"))tv_title.setText("Old Testament");
		else tv_title.setText("New Testament");
		
		// A new adapter is built on each call over the same arraylist.
		ContentsAddressAdaptor adapter = new ContentsAddressAdaptor(getApplicationContext(),R.layout.item_biblelist_row,arraylist );
		lv_listview.setAdapter(adapter);
		lv_listview.setVisibility(View.VISIBLE);
		gv_jangview.setVisibility(View.GONE);
		
		
		
		btn_tab1.setBackgroundResource(R.drawable.btn_tabmenu_active);
		btn_tab2.setBackgroundResource(R.drawable.btn_tabmenu_selector);
		lv_listview.setSelection(SelectIndex);
	}

	void showJang(int position){ //성경 장 보여주기
		// The count is loaded once per book and reused on later visits.
		if (arraylist.get(position).maxjang==-1){
			
			// Switches the shared smartSQLAdapter and smartDB fields to a different database file
			// from the one the titles came from.
			smartSQLAdapter = DataBaseHelper2.getInstance(getApplicationContext(),"bible_kingjames.sqlite");
			smartDB = smartSQLAdapter.getDatabase();
			
			String mquery = "select DISTINCT chap from contents where title = ?";
			Cursor cursor = smartDB.rawQuery(mquery, new String[]{String.valueOf(arraylist.get(position).title)});
			// Each row is one distinct chapter value, so a book whose chapters are 1 to 50 gives
			// count 50.
			int count =0;
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count++;
			}
			cursor.close();
			arraylist.get(position).maxjang=count;
		}
		
		// Stored before the grid is built so that the second tab reopens this book.
		selected=position;
		tv_title.setText(arraylist.get(position).title);
		ImageAdapter imageAdapter = new ImageAdapter(getApplicationContext(),position);
		gv_jangview.setAdapter(imageAdapter);
		
		lv_listview.setVisibility(View.GONE);
		gv_jangview.setVisibility(View.VISIBLE);
		
		
		btn_tab1.setBackgroundResource(R.drawable.btn_tabmenu_selector);
		btn_tab2.setBackgroundResource(R.drawable.btn_tabmenu_active);
		
	}


	public class ImageAdapter extends BaseAdapter {
		
		private Context mContext;
		private int sel;
		public ImageAdapter(Context ctx,int sel ) {
			this.sel = sel;
			mContext = ctx;
		}
		@Override
		public int getCount() {
			// showJang fills maxjang before building this adapter, so it is never -1 here.
			return arraylist.get(sel).maxjang;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) 
			{
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_janglist_row, null);
			}
			
			// Shades the cells in bands of five: positions 0 to 4 are white, 5 to 9 light grey, 10
			// to 14 white again.
			if ( (position/5)%2==0)v.setBackgroundColor(Color.parseColor("#ffffff"));
			else v.setBackgroundColor(Color.parseColor("#f9f9f9"));
			
			TextView tv_list = (TextView) v.findViewById(R.id.tv_list_textview);
			// Positions start at 0 and chapters at 1, so position 0 shows "1".
			tv_list.setText(""+(position+1));
			
			
			
			v.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),ListeningBible_BibleView.class);
					// Passes the book title, the chapter number taken from position + 1, and the
					// book's chapter count.
					intent.putExtra("pyeon", arraylist.get(sel).title);
					intent.putExtra("jang", position+1);
					intent.putExtra("maxjang",  arraylist.get(sel).maxjang);					
					startActivity(intent);
					
				}});

			return v;
		}
	}
	

	private class ContentsAddressAdaptor extends ArrayAdapter<Listitem> {

		private ArrayList<Listitem> lists;
		Context mtx;
		public ContentsAddressAdaptor(Context context, int textListViewResourceId,
				ArrayList<Listitem> objects1 ) {
			super(context, textListViewResourceId, objects1);
			lists = objects1;
			mtx=context;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) 
			{
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_biblelist_row, null);
			}
				
			TextView tv_list = (TextView) v.findViewById(R.id.tv_list_textview);
			tv_list.setText(lists.get(position).title);
			
			
			
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Saved before showJang so that coming back to the list scrolls to this book.
					SelectIndex=position;
					showJang(position);
				}});
			return v;
		}

	}
	
}
