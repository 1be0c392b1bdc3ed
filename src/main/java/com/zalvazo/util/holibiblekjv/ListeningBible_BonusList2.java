/*
 * Shows gido categories and their titles, and opens the chosen title in ListeningBible_BonusView2.
 * onCreate binds the views, copies every gido row into originallist, sets up the banner, and lists
 * the fixed GidoList names through ContentsAddressAdaptor. Tapping a name stores its position in
 * selectGido, and showJang refills arraylist with that category's rows, shown through
 * ContentsAddressAdaptor2. Tapping one of those rows starts the detail screen. Both adapters are
 * built on the shared arraylist, and the back key steps from the title level back to the names.
 */
package com.zalvazo.util.holibiblekjv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Two-level list in one screen: the category names from GidoList, then the titles in the chosen
 * category. selectGido tells which level is showing.
 */
public class ListeningBible_BonusList2 extends Activity{
	
	/**
	 * At the name level only Title is filled; at the title level Type and Title come from the gido
	 * table.
	 */
	class Listitem{
		String Type;
		String Title;		
		int filename;
		int index;
	}
	
	TextView tv_title;
	
	 SQLiteDatabase smartDB;
	 DataBaseHelper2 smartSQLAdapter;
	 AdViewUtil ad;
	 ListView lv_listview;
	/**
	 * Backs whichever adapter is attached, and is cleared and refilled on each level switch.
	 */
	ArrayList<Listitem> arraylist = new ArrayList<Listitem>();
	ArrayList<Listitem> originallist = new ArrayList<Listitem>();
	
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
	}
	
	/**
	 * Order matters, because a row's position at the name level is used as the index into this
	 * array.
	 */
	String[] GidoList={"레지오 마리애", "주요기도","특수기도","여러가지 기도","고해성사","묵주기도","십자가의 길","위령기도"};
	
	void initWidget(){
		lv_listview=(ListView)findViewById(R.id.lv_bonus_list);
		tv_title=(TextView)findViewById(R.id.tv_bible_title);
	}
	
	void initDBdata(){
		

		smartSQLAdapter = DataBaseHelper2.getInstance(this.getApplicationContext(),"bible7.sqlite");
		smartDB = smartSQLAdapter.getDatabase();

		String mquery = "select TYPE, TITLE from gido";
		Cursor cursor = smartDB.rawQuery(mquery, null);
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop does
		// not run.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()){

			Listitem item = new Listitem();
			
			item.Type = cursor.getString(0);
			item.Title = cursor.getString(1);
			
			originallist.add(item);
			
			cursor.moveToNext();
		}
		cursor.close();
		
		
		
	}
	
	void showBible(){
		
		// Clearing first is needed because the back key calls this again after showJang has filled
		// the list with titles.
		arraylist.clear();
		tv_title.setText(getString(R.string.str_bible_gido_title));
		for(int i=0;i<GidoList.length;i++)
		{
			Listitem  item = new Listitem();
			item.Title = GidoList[i];
			arraylist.add(item);
			
		}
		
		// A new adapter is set each time, so row taps drill down again instead of opening the
		// detail screen.
		ContentsAddressAdaptor adapter = new ContentsAddressAdaptor(this, R.layout.item_biblelist_row, arraylist);
		lv_listview.setAdapter(adapter);
	}
	
	/**
	 * -1 means the name level is showing; any other value is the GidoList index of the open
	 * category, set by a tap and reset by the back key.
	 */
	int selectGido=-1;
	
	
	/**
	 * Requires selectGido to be a valid GidoList index. arraylist is cleared first so titles from an
	 * earlier category do not pile up.
	 */
	void showJang(){
		
		arraylist.clear();
		
	
		smartSQLAdapter = DataBaseHelper2.getInstance(this.getApplicationContext(),"bible7.sqlite");
		smartDB = smartSQLAdapter.getDatabase();

		String mquery = "select TYPE, TITLE from gido where TYPE = ?";
		// The category name is bound as the TYPE parameter, so a row matches only when its TYPE
		// text equals the GidoList entry exactly.
		Cursor cursor = smartDB.rawQuery(mquery, new String[]{GidoList[selectGido]});
		cursor.moveToFirst();

		while (!cursor.isAfterLast()){

			Listitem item = new Listitem();
			
			item.Type = cursor.getString(0);
			item.Title = cursor.getString(1);
			
			arraylist.add(item);
			
			cursor.moveToNext();
		}
		cursor.close();
	
		
		tv_title.setText(GidoList[selectGido]);
		// Swapping to ContentsAddressAdaptor2 changes what a row tap does: it now opens the detail
		// screen.
		ContentsAddressAdaptor2 adapter2 = new ContentsAddressAdaptor2(this.getApplicationContext(), R.layout.item_biblelist_row, arraylist);
		lv_listview.setAdapter(adapter2);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_bonuslist);
		initWidget();
		initDBdata();
		initAdView();
		// Starts at the name level while selectGido is still -1.
		showBible();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// At the name level back closes the screen; at the title level it resets selectGido
			// and redraws the names. The key is consumed either way.
			if (selectGido == -1) {
				finish();
			} else {
				selectGido = -1;
				
				showBible();
			}
			break;
		default:
			// Other keys are reported as not handled.
			result = false;
			break;
		}
		return result;
	}
	
	
	
	private class ContentsAddressAdaptor extends ArrayAdapter<Listitem> {
		private ArrayList<Listitem> lists;
		
		Context mtx;
		public ContentsAddressAdaptor(Context ctx, int resourceId, ArrayList<Listitem> lists) {
			super(ctx, resourceId, lists);
			this.lists = lists;
			mtx=ctx;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			
			// A recycled row view is reused, and only a missing one is inflated.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_biblelist_row, null);
			}
			TextView tv_text = (TextView)v.findViewById(R.id.tv_list_textview);
			
			tv_text.setText(lists.get(position).Title);

			
			// The listener is set on every bind because a recycled view would otherwise keep a
			// listener holding an old position.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row position works as the GidoList index because showBible adds the
					// names in array order.
					selectGido=position;
					showJang();	
				}
			});
			
			
			return v;
		}
	}
	
	private class ContentsAddressAdaptor2 extends ArrayAdapter<Listitem> {
		private ArrayList<Listitem> lists;
		
		Context mtx;
		public ContentsAddressAdaptor2(Context ctx, int resourceId, ArrayList<Listitem> lists) {
			super(ctx, resourceId, lists);
			this.lists = lists;
			mtx=ctx;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;


			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_biblelist_row, null);
			}

			TextView tv_text = (TextView)v.findViewById(R.id.tv_list_textview);

			tv_text.setText(lists.get(position).Title);

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(ListeningBible_BonusList2.this,ListeningBible_BonusView2.class);
					// selectGido is still set at this level. The detail screen re-queries by TYPE and
					// uses CURRENT as an index into that result. For example, tapping the third of
					// 5 titles sends CURRENT 2 and MAX 5.
					intent.putExtra("TYPE", GidoList[selectGido]);
					intent.putExtra("CURRENT", position);
					intent.putExtra("MAX", lists.size());
					startActivity(intent);
					
				}
			});

			return v;
		}
	}

}
