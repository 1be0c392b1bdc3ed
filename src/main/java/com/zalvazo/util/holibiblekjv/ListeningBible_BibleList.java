/*
 * Shows two tabs: a list of Bible book names and a grid of chapter numbers for the chosen book.
 * Tapping a book shows a blocking progress dialog while a background thread counts that book's
 * chapters in the database; the handler then dismisses the dialog and switches to the grid.
 * Tapping a chapter cell opens ListeningBible_BibleView with the book, chapter and chapter count.
 * selectPyeon and jangsize are the state shared across these steps: row clicks write the book,
 * initDBdata writes the count, and the grid adapter reads both.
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

public class ListeningBible_BibleList extends Activity
{

	ListView lv_listview;
	GridView gv_jangview;

	TextView tv_title;
	Button btn_tab1, btn_tab2;
	String[] list = { "창세기", "출애굽기", "레위기", "민수기", "신명기", "여호수아", "사사기", "룻기", "사무엘상", "사무엘하", 
			"열왕기상", "열왕기하", "역대상", "역대하", "에스라", "느헤미야", "에스더", "욥기", "시편", "잠언", "전도서", "아가", 
			"이사야", "예레미야", "예레미야애가",	"에스겔", "다니엘", "호세아", "요엘", "아모스", "오바댜", "요나", "미가", "나훔", "하박국", "스바냐", "학개", 
			"스가랴", "말라기", "마태복음", "마가복음", "누가복음", "요한복음", "사도행전",	"로마서", "고린도전서", "고린도후서", "갈라디아서", "에베소서", 
			"빌립보서", "골로새서",	"데살로니가전서", "데살로니가후서", "디모데전서", "디모데후서",  "디도서", "빌레몬서", "히브리서", "야고보서", "베드로전서", "베드로후서",
			"요한1서", "요한2서", "요한3서","유다서", "요한계시록" };
	ArrayList<Listitem> arraylist = new ArrayList<Listitem>();

	SQLiteDatabase smartDB;
	DataBaseHelper2 smartSQLAdapter;
	/**
	 * Together with selectPyeon's default, lets the chapter tab show 50 cells before any book is
	 * picked.
	 */
	int jangsize = 50;
	String selectPyeon = "창세기";

	private ProgressDialog loadingDialog;
	/**
	 * Created on the main thread during construction, so handleMessage runs there and may touch
	 * views after the background count ends.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			loadingDialog.dismiss();
			showJang();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_biblelist);
		initWidget();
		showBible();

		initAdView();
	}

	void initWidget()
	{
		lv_listview = (ListView) findViewById(R.id.lv_bible_list);
		gv_jangview = (GridView) findViewById(R.id.gv_jang_list);
		tv_title = (TextView) findViewById(R.id.tv_bible_title);
		for (int i = 0; i < list.length; i++)
		{
			Listitem addItem = new Listitem();
			addItem.title = list[i];
			arraylist.add(addItem);
		}

		btn_tab1 = (Button) findViewById(R.id.btn_bible_tab1);
		btn_tab2 = (Button) findViewById(R.id.btn_bible_tab2);
	}

	/**
	 * The chapter tab reuses the current jangsize and selectPyeon without querying again.
	 */
	public void onClickBibletab(View v)
	{
		switch (v.getId())
		{

			case R.id.btn_bible_tab1:
				showBible();
			break;
			case R.id.btn_bible_tab2:
				showJang();
			break;

		}
	}

	void showBible()
	{
		tv_title.setText(getString(R.string.str_bible_list_title));
		ContentsAddressAdaptor adapter = new ContentsAddressAdaptor(
				getApplicationContext(), R.layout.item_biblelist_row, arraylist);
		lv_listview.setAdapter(adapter);
		lv_listview.setVisibility(View.VISIBLE);
		gv_jangview.setVisibility(View.GONE);
		btn_tab1.setBackgroundResource(R.drawable.btn_tabmenu_active);
		btn_tab2.setBackgroundResource(R.drawable.btn_tabmenu_selector);
	}

	void showJang()
	{
		tv_title.setText(selectPyeon);
		ImageAdapter adapter = new ImageAdapter(getApplicationContext());
		gv_jangview.setAdapter(adapter);
		lv_listview.setVisibility(View.GONE);
		gv_jangview.setVisibility(View.VISIBLE);
		btn_tab1.setBackgroundResource(R.drawable.btn_tabmenu_selector);
		btn_tab2.setBackgroundResource(R.drawable.btn_tabmenu_active);
	}

	/**
	 * The dialog is indeterminate and not cancelable, so the user waits until the handler
	 * dismisses it.
	 */
	void createThreadAndDialog(final String pyeon)
	{
		loadingDialog = ProgressDialog.show(ListeningBible_BibleList.this,
				null, "DB초기화 중...", true, false);

		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				initDBdata(pyeon);
				handler.sendEmptyMessage(0);
			}
		});
		thread.start();
	}
	
	void initDBdata(String pyeon)
	{
		smartSQLAdapter = DataBaseHelper2.getInstance(getApplicationContext(), "bibles_20141002_1.sqlite");
		smartDB = smartSQLAdapter.getDatabase();

		String mquery = "select jang from bible where pyeon = ?";
		Cursor cursor = smartDB.rawQuery(mquery, new String[] { pyeon });
		cursor.moveToFirst();
		String temp = "";
		jangsize = 0;
		// Rows are scanned in order and counted only when the value is not contained in the last
		// counted one, so repeated adjacent values collapse: jang values 1, 1, 2, 2, 3 give
		// jangsize 3.
		while (!cursor.isAfterLast())
		{
			String get = cursor.getString(0);
			if (!temp.contains(get))
			{
				temp = get;
				jangsize++;
			}

			cursor.moveToNext();
		}
		cursor.close();
	}

	/**
	 * Builds one cell per counted chapter, reading jangsize and selectPyeon from the activity at
	 * call time.
	 */
	public class ImageAdapter extends BaseAdapter
	{
		private Context mContext;

		public ImageAdapter(Context c)
		{
			mContext = c;
		}

		@Override
		public int getCount()
		{
			return jangsize;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		public long getItemId(int position)
		{
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			if (v == null)
			{
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_janglist_row, null);
			}

			// Groups of five consecutive positions alternate colours: position 7 gives 7/5 = 1,
			// odd, so it gets #f9f9f9, while 0 to 4 stay white.
			if ((position / 5) % 2 == 0)
			{
				v.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			else
			{
				v.setBackgroundColor(Color.parseColor("#f9f9f9"));
			}
			TextView tv_position = (TextView) v.findViewById(R.id.tv_list_textview);
			// Positions are zero-based, so the label and the jang extra add one to show chapter
			// numbers from 1.
			tv_position.setText((position + 1) + "");

			v.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(getApplicationContext(), ListeningBible_BibleView.class);
					intent.putExtra("pyeon", selectPyeon);
					intent.putExtra("jang", position + 1);
					// The viewer also gets the chapter count, read from jangsize when the cell is
					// tapped.
					intent.putExtra("maxjang", jangsize);
					startActivity(intent);
				}
			});

			return v;
		}
	}

	class Listitem
	{
		String title;
	}

	private class ContentsAddressAdaptor extends ArrayAdapter<Listitem>
	{
		Context mtx;
		private ArrayList<Listitem> lists;

		public ContentsAddressAdaptor(Context ctx, int resourceId,
				ArrayList<Listitem> lists)
		{
			super(ctx, resourceId, lists);
			// Kept so getView can read each row's title by position.
			this.lists = lists;
			mtx = ctx;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			if (v == null)
			{
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_biblelist_row, null);
			}
			final TextView tv_name = (TextView) v.findViewById(R.id.tv_list_textview);
			tv_name.setText(lists.get(position).title);

			v.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The book is taken from the row's displayed text, then the background count
					// begins, which ends by switching to the chapter grid.
					selectPyeon = tv_name.getText().toString();
					createThreadAndDialog(selectPyeon);
				}
			});

			return v;
		}
	}
	
	AdViewUtil ad;

	// 광고
	private void initAdView() {
		ad = new AdViewUtil(getApplicationContext());
		ad.initAdView(findViewById(R.id.ll_banner), this, this);
	}

	private void DestroyAdView() {
		ad.DestroyAdView();
	}
	
	/**
	 * Dismissing a dialog that is still showing keeps it from outliving the activity's window when
	 * the count has not finished.
	 */
	protected void onDestroy() {
		super.onDestroy();
		DestroyAdView();
		if (loadingDialog != null) loadingDialog.dismiss();
	}
}
