/*
 * Shows the bookmarks saved in the "Listening" preferences as a list, plus a shortcut to the last
 * read place, and lets the user open or delete them. On every resume, onResume reparses the
 * "BOOKMARK" string into Listitem objects and binds a fresh adapter; a row tap starts
 * ListeningBible_BibleView with that entry's values. The delete button and DeletePopup share
 * mode_delete, which flips between 0 (browse) and 1 (select rows), and confirming writes the
 * remaining entries back in the same slash-and-semicolon form. onCreate must run initWidget first,
 * because onResume reads the preferences and views that initWidget sets.
 */
package com.zalvazo.util.holibiblekjv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListeningBible_BookMark extends  Activity{
	AdViewUtil ad;
	/**
	 * Must run after setContentView, since it looks up the ll_banner container in the inflated
	 * layout.
	 */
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
	}
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;
	Dialog dialogDetail;
	SQLiteDatabase smartDB;
	DataBaseHelper2 smartSQLAdapter;
	/**
	 * One parsed bookmark entry: pyeon, jang, maxjang and jeol come from the four slash-separated
	 * fields, and check marks the row for deletion while mode_delete is 1.
	 */
	class Listitem{
		String pyeon;
		int jang;
		int maxjang;
		int jeol;
		int type;
		boolean check = false;
	}
	/**
	 * The adapter holds this same list object, so removals in DeletePopup show up on the next
	 * notifyDataSetChanged; onResume replaces the list and builds a new adapter over it.
	 */
	ArrayList<Listitem> arraylist = new ArrayList<Listitem>();
	ContentsAddressAdaptor adapter;
	ListView lv_listview;
	Button btn_delete;
	TextView tv_last;
	/**
	 * Stays 0 or 1 because each change is an increment followed by modulo 2, e.g. 1 + 1 = 2, then
	 * 2 % 2 = 0.
	 */
	int mode_delete = 0;
	private class ContentsAddressAdaptor extends ArrayAdapter<Listitem> {
		Context mtx;
		private ArrayList<Listitem> lists;

		public ContentsAddressAdaptor(Context ctx, int resourceId,ArrayList<Listitem> lists) {
			super(ctx, resourceId, lists);
			this.lists = lists;
			this.mtx = ctx;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Rows are recycled, so the code below resets visibility, background and listeners
			// each time instead of relying on the old row's state.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_bookmark_row, null);
			}
			TextView tv_title = (TextView) v.findViewById(R.id.tv_list_textview);
			Button btn_check = (Button) v.findViewById(R.id.btn_check_box);
			if(mode_delete ==0){
				btn_check.setVisibility(View.GONE);
			}else{
				btn_check.setVisibility(View.VISIBLE);
				if(lists.get(position).check){
					btn_check.setBackgroundResource(R.drawable.btn_checkbox_press);
				}else{
					btn_check.setBackgroundResource(R.drawable.btn_checkbox);
				}
				// Tapping the box flips only this entry's flag and redraws, which switches the
				// background between the pressed and plain checkbox drawables.
				btn_check.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						lists.get(position).check = !lists.get(position).check;
						notifyDataSetChanged();
					}
				});
			}
			// An entry stored as "X/3/50/7" displays as "X 3:7".
			String title = lists.get(position).pyeon+ " "+ lists.get(position).jang+":"+lists.get(position).jeol;
			tv_title.setText(title);
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// In selection mode a row tap does nothing; only the check box reacts.
					if(mode_delete ==0){
						Intent intent = new Intent(getApplicationContext(),
								ListeningBible_BibleView.class);
						intent.putExtra("pyeon", lists.get(position).pyeon);
						intent.putExtra("jang", lists.get(position).jang);
						intent.putExtra("maxjang", lists.get(position).maxjang);
						// The stored jeol is passed one lower, so a bookmark saved with 7 opens
						// with the extra set to 6.
						intent.putExtra("jeol", lists.get(position).jeol-1);
						startActivity(intent);
					}
				}
			});
			return v;
		}
	}
	void initWidget(){
		settings_prefs = getSharedPreferences("Listening", MODE_PRIVATE);
		editor = settings_prefs.edit();
		lv_listview = (ListView)findViewById(R.id.lv_bonus_list);
		tv_last = (TextView)findViewById(R.id.tv_last_go);
		// Placeholder listener; onResume replaces it when a "LAST" value exists.
		tv_last.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Entering selection mode clears every old check first, so earlier selections are
				// not deleted by accident.
				if(mode_delete == 0){
					for(int i=0;i<arraylist.size();i++)
						arraylist.get(i).check = false;
					// The button switches to the confirm look; in mode 1 the next tap goes to
					// DeletePopup instead.
					btn_delete.setBackgroundResource(R.drawable.btn_ok_selector);
					mode_delete ++;
					mode_delete %= 2;
					adapter.notifyDataSetChanged();					
				}
				else
					DeletePopup();
			}
		});
	}
	void DeletePopup(){
		// Counts the checked rows; with none, the tap just leaves selection mode and shows no
		// dialog.
		int find = 0;
		for(int i=0;i<arraylist.size();i++){
			if(arraylist.get(i).check)
				find++;
		}
		if(find == 0){
			btn_delete.setBackgroundResource(R.drawable.btn_delete_selector);
			mode_delete ++;
			mode_delete %= 2;
			adapter.notifyDataSetChanged();
		}
		else{			
			// Closes any dialog still open before a new one replaces it.
			if(dialogDetail != null&& dialogDetail.isShowing()){
				dialogDetail.dismiss();
			}
			dialogDetail = new Dialog(this,R.style.Theme_Translucent);
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = vi.inflate(R.layout.layout_popup_delete, null);
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
				}
			});
			dialogDetail.setCancelable(true);
			dialogDetail.setContentView(v);
			Button btn_ok = (Button) v.findViewById(R.id.btn_popup_ok);
			btn_ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Stepping i back after a removal re-tests the element that slid into slot i:
					// with rows 0 and 1 both checked, row 0 is removed, i becomes -1 then 0, and
					// the former row 1 is tested and removed too.
					for(int i=0;i<arraylist.size();i++){
						if(arraylist.get(i).check){
							arraylist.remove(i);
							i--;
						}
					}
					String out ="";
					// Rebuilds the stored string from the remaining rows in the
					// pyeon/jang/maxjang/jeol; form that onResume parses, e.g. "X/3/50/7;". An
					// empty list stores "", which onResume reads as no bookmarks.
					for(int i=0;i<arraylist.size();i++){
						out += arraylist.get(i).pyeon+"/"+arraylist.get(i).jang+"/"+arraylist.get(i).maxjang+"/"+arraylist.get(i).jeol+";";
					}
					editor.putString("BOOKMARK", out);
					editor.commit();
					dialogDetail.dismiss();
				}
			});
			Button btn_cancel = (Button) v.findViewById(R.id.btn_popup_cancel);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialogDetail.dismiss();
				}
			});
			// Runs for OK, cancel and back (the dialog is cancelable), so every way out returns to
			// browse mode and redraws the list after any removal.
			dialogDetail.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					btn_delete.setBackgroundResource(R.drawable.btn_delete_selector);
					mode_delete ++;
					mode_delete %= 2;
					adapter.notifyDataSetChanged();
				}
			});
			dialogDetail.show();
		}
	}
	protected void onResume() {
		// "LAST" holds slash-separated fields. The label uses the first two, and the click also
		// parses the third as maxjang and passes no jeol extra.
		final String last = settings_prefs.getString("LAST", "");
		if(last.length()>0){
			String[] array = last.split("/");
			String title = array[0]+" "+array[1];
			tv_last.setVisibility(View.VISIBLE);
			tv_last.setText("Read on "+title);
			tv_last.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String[] array = last.split("/");
					Intent intent = new Intent(getApplicationContext(),
							ListeningBible_BibleView.class);
					intent.putExtra("pyeon", array[0]);
					intent.putExtra("jang", Integer.parseInt(array[1]));
					intent.putExtra("maxjang",Integer.parseInt(array[2]));
					startActivity(intent);
				}
			});
		}else{
			tv_last.setVisibility(View.GONE);
		}
		String bookmark = settings_prefs.getString("BOOKMARK", "");
		// Rebuilt from preferences on every resume, so deletions committed by DeletePopup and
		// bookmarks added elsewhere both appear on return.
		arraylist = new ArrayList<Listitem>();
		if(bookmark.length() > 0){
			// String.split drops the trailing empty piece after the final ";", so
			// "A/1/5/2;B/4/9/1;" yields exactly two entries.
			String[] array = bookmark.split(";");
			for(int i=0;i<array.length;i++){
				String[] fields = array[i].split("/");
				Listitem item = new Listitem();
				item.type = 1;
				item.pyeon = fields[0];
				item.jang = Integer.parseInt(fields[1]);
				item.maxjang =Integer.parseInt(fields[2]);
				item.jeol = Integer.parseInt(fields[3]);
				arraylist.add(item);
			}
		}
		adapter = new ContentsAddressAdaptor(this,R.layout.item_biblelist_row, arraylist);
		lv_listview.setAdapter(adapter);
		super.onResume();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_bookmark);
		initWidget();
		initAdView();
	}
}
