/*
 * Shows the user's favorite songs, kept as one ';'-separated string under the SONGFAVORITE key of
 * the "Listening" preferences, and lets the user open or delete them. onResume rebuilds the
 * Favorite list and its adapter from that string each time the screen returns, so entries added
 * from the song view appear on return. The delete button and the rows share the mode_delete flag:
 * at 0 tapping a row opens the song, and at 1 checkboxes show and the next delete press asks to
 * remove the checked rows. A background thread paired with a progress dialog only resets arraylist
 * before the handler re-attaches the adapter.
 */
package com.zalvazo.util.holibiblekjv;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListeningBible_SongList_favorite extends Activity {
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;
	ContentsAddressAdaptor adapter;
	SQLiteDatabase smartDB;
	DataBaseHelper2 smartSQLAdapter;
	
	ListView lv_listview;
	private ProgressDialog loadingDialog	= null;
	
	ArrayList<Favorite> Currentarraylist	= new ArrayList<Favorite>();
	ArrayList<String> arraylist = new ArrayList<String>();
	
	Button btn_delete;
	
	int currentsel  = 0;
	String result	= "";
	/**
	 * Either 0 or 1: each toggle adds one and takes the remainder by 2, so 0 becomes 1 and 1
	 * becomes 0. getView and the row clicks read it.
	 */
	int mode_delete = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_songlist_favorite);		
		initWidget();
		initAdView();
		createThreadAndDialog();		
	}
			
	AdViewUtil ad;
    private void initAdView() {
		ad = new AdViewUtil(getApplicationContext());
		ad.initAdView(findViewById(R.id.ll_banner) , this, ListeningBible_SongList_favorite.this);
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
	
	
	/**
	 * Shows a progress dialog the user cannot cancel, then runs initDBdata off the main thread.
	 * Message 0 to handler dismisses the dialog on the main thread.
	 */
	void createThreadAndDialog() {
		loadingDialog = ProgressDialog.show(this, null, "로딩 중...", true, false);		
		Thread thread = new Thread(new Runnable() {
	           public void run() {
	        	   initDBdata();
	        	   handler.sendEmptyMessage(0);
	           }
	       });
	       thread.start();
	}	
		
	
	void initDBdata() {
		arraylist = new ArrayList<String>();
	}
	
	Dialog dialogDetail;
	void initWidget() {
		settings_prefs = getSharedPreferences("Listening", MODE_PRIVATE);
		editor = settings_prefs.edit();
		
		lv_listview	= (ListView) findViewById(R.id.lv_bonus_list);
		
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The first press enters select mode with every mark cleared, so marks left from
				// an earlier cancelled selection do not carry over.
				if(mode_delete == 0) {
					for(int i = 0; i < Currentarraylist.size(); i++) {
						Currentarraylist.get(i).check = false;
					}
					btn_delete.setBackgroundResource(R.drawable.btn_ok_selector);
					mode_delete++;
					mode_delete = mode_delete % 2;
					
					// Redraws the rows so getView shows the checkboxes for mode 1.
					adapter.notifyDataSetChanged();
				} else {
					DeletePopup();
				}
			}
		});
	}
	
	
	/**
	 * Counts the checked rows. With none it leaves select mode without a dialog; otherwise it
	 * opens a confirmation popup, and that popup's dismiss listener returns the screen to mode 0.
	 */
	void DeletePopup() {
		int find = 0;
		for(int i = 0; i < Currentarraylist.size(); i++) {
			if(Currentarraylist.get(i).check) 
				find++;
		}
		
		if(find == 0) {
			btn_delete.setBackgroundResource(R.drawable.btn_delete_selector);
			mode_delete++;
			mode_delete = mode_delete % 2;
			
			adapter.notifyDataSetChanged();
		} else {
			// Closes a popup still open from an earlier call before a new one replaces the field.
			if(dialogDetail != null && dialogDetail.isShowing()){
				dialogDetail.dismiss();
			}
			
			dialogDetail = new Dialog(ListeningBible_SongList_favorite.this, R.style.Theme_Translucent);	
			LayoutInflater systemService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = systemService.inflate(R.layout.layout_popup_delete, null);		
			// Setting any click listener makes the root view clickable, so it takes taps that land
			// outside the buttons.
			view.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {					
				}
			});
			dialogDetail.setCancelable(true);
			dialogDetail.setContentView(view);			
							
			Button btn_ok = (Button) view.findViewById(R.id.btn_popup_ok);		
			btn_ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Stepping i back after a removal rechecks the same index, which now holds the
					// next element. With checks [true, true, false], both of the first two are
					// removed.
					for(int i = 0; i < Currentarraylist.size(); i++) {
						if(Currentarraylist.get(i).check) {
							Currentarraylist.remove(i);
							i--;
						}
					}
					// Rebuilds the stored string in list order, each title followed by ';', e.g.
					// "12. A;3. B;". An empty list stores an empty string.
					String favo = "";
					for(int i = 0; i < Currentarraylist.size(); i++) {
						favo = favo + Currentarraylist.get(i).title + ";";
					}
					
					editor.putString("SONGFAVORITE", favo);
					editor.commit();
										
					dialogDetail.dismiss();
				}
			});
			
			Button btn_cancel = (Button) view.findViewById(R.id.btn_popup_cancel);
			btn_cancel.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					dialogDetail.dismiss();
				}
			});
			
			// Runs after OK, after Cancel or after a back-press cancel alike, so select mode ends
			// and the checkboxes hide in every case.
			dialogDetail.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					btn_delete.setBackgroundResource(R.drawable.btn_delete_selector);
					mode_delete++;
					mode_delete = mode_delete % 2;
					
					adapter.notifyDataSetChanged();	
				}
			});
			
			dialogDetail.show();
		}
	}
	
	
	
	@Override
	protected void onResume() {			
		String favo = settings_prefs.getString("SONGFAVORITE", "");		
		// Splitting "12. A;3. B;" gives two items because split drops trailing empty strings. An
		// empty preference gives one empty item, which is skipped below.
		String[] st = favo.split(";");
		
		Currentarraylist = new ArrayList<Favorite>();	
		for(int i = 0; i < st.length; i++) {
			// an empty favorite list splits into one empty entry
			if(st[i].length() == 0)
				continue;
			Favorite temp = new Favorite();
			temp.title = st[i];
			
			Currentarraylist.add(temp);		
		}	
		
		// A fresh adapter over the new list. The handler and the delete code also use this field.
		adapter = new ContentsAddressAdaptor(getApplicationContext(),
				R.layout.item_bookmark_row, Currentarraylist);
		lv_listview.setAdapter(adapter);			
		
		super.onResume();
	}
	
	/**
	 * One favorite row: title is the stored "serial. name" text, and check marks the row for
	 * deletion in select mode.
	 */
	class Favorite {
		boolean check = false;
		String title;
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 0) {
				loadingDialog.dismiss();
				lv_listview.setAdapter(adapter);
			}
		}
	};
	
	private class ContentsAddressAdaptor extends ArrayAdapter<Favorite> {
		private ArrayList<Favorite> lists;
		Context mtx;

		public ContentsAddressAdaptor(Context ctx, int resourceId,
				ArrayList<Favorite> lists) {
			super(ctx, resourceId, lists);
			this.lists = lists;
			mtx = ctx;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view when one is given and inflates only otherwise. The
			// checkbox visibility and background are set on every call because a recycled view
			// still holds an older row's state.
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_bookmark_row, null);
			}			
			
			TextView tv_title = (TextView) v.findViewById(R.id.tv_list_textview);
			Button btn_check = (Button) v.findViewById(R.id.btn_check_box);
			
			tv_title.setText(lists.get(position).title);

			if(mode_delete == 0) {
				btn_check.setVisibility(View.GONE);
			} else {
				btn_check.setVisibility(View.VISIBLE);
				if(lists.get(position).check)
					btn_check.setBackgroundResource(R.drawable.btn_checkbox_press);
				else
					btn_check.setBackgroundResource(R.drawable.btn_checkbox);
					
				// Toggles this row's mark and redraws so the checkbox image follows. The position
				// is captured when the view is bound.
				btn_check.setOnClickListener(new View.OnClickListener() {					
					public void onClick(View v) {
						lists.get(position).check = !lists.get(position).check;
						notifyDataSetChanged();
					}
				});
			}
			
			v.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) {
					// Rows open the song only outside select mode.
					if(mode_delete == 0) {
						// titles are "serial. name"; pass the serial on
						String[] st = lists.get(position).title.split(". ");
											
						Intent intent = new Intent(ListeningBible_SongList_favorite.this, ListeningBible_SongView2.class);					
						// The number becomes the "src" extra, which ListeningBible_SongView2 uses
						// as a 1-based position in its song list. parseInt throws if the text
						// before the separator is not a number.
						intent.putExtra("src", Integer.parseInt(st[0]));
						
						startActivity(intent);
					}				
				}
			});
			return v;
		}
	}
}
