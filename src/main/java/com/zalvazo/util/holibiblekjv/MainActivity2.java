/*
 * Serves as the home menu: its buttons open the Bible lists, bookmarks, songs and bonus lists, and
 * one button picks the display theme. Settings live in the "Listening" preferences shared with the
 * other screens, and the song view reads THEME from there to pick its colours. A help popup is
 * scheduled 300 ms after creation until the user ticks its don't-show box. The back key asks
 * before finishing.
 */
package com.zalvazo.util.holibiblekjv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

public class MainActivity2 extends Activity {
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;	
	/**
	 * Holds the selection between the theme dialog's choice and its OK press.
	 */
	int theme = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		settings_prefs = getSharedPreferences("Listening", MODE_PRIVATE);
		editor = settings_prefs.edit();	
		
		// GUIDEPOPUP becomes true only when Close is pressed with the box ticked. The delay posts
		// the popup after onCreate has returned.
		if(!settings_prefs.getBoolean("GUIDEPOPUP", false)) {
			GuideHandler.sendMessageDelayed(new Message(), 300);
		}
		initWidget();
		initAdView();
	}

	Handler GuideHandler = new Handler() {
		public void handleMessage(Message msg) {
			GuidePopup();
		}
	};
	
	void initWidget() {
		
	}
			
	AdViewUtil ad;
    private void initAdView() {
		ad = new AdViewUtil(getApplicationContext());
		ad.initAdView(findViewById(R.id.ll_banner) , this, MainActivity2.this);
    }
    
    private void DestroyAdView() {
    	ad.DestroyAdView();
	}
    
	@Override
    protected void onDestroy() {
		super.onDestroy();		
		DestroyAdView();
		// new Message() has a what of 0, so this removes a guide message still pending if the
		// screen closes within 300 ms.
		GuideHandler.removeMessages(0);
    }
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {

			// Consumes back by returning true, so the activity finishes only through OK. Other
			// keys return false, marking them unhandled.
			case KeyEvent.KEYCODE_BACK: {
				new AlertDialog.Builder(MainActivity2.this)
				.setTitle("Quit")
				.setMessage("Are you sure you want to quit?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						finish();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				})
				.show();

				result = true;
			}
		}

		return result;
	}
	
	
	
	public void onClickMainMenu(View v) {
		switch(v.getId()) {
		case R.id.btn_main1:
		{
			Intent intent = new Intent(getApplicationContext(), ListeningBible_BibleList2.class);
			// Passes TYPE "old"; btn_main2 passes "new" to the same screen.
			intent.putExtra("TYPE", "old");
			startActivity(intent);
			}
			break;
		case R.id.btn_main2:
		{
			Intent intent = new Intent(getApplicationContext(), ListeningBible_BibleList2.class);
			intent.putExtra("TYPE", "new");
			startActivity(intent);
		}
			break;
		}
		
	}
	
	
	public void onClickMain(View v) {
		switch(v.getId()) {
		case R.id.btn_main_bookmark:
		{
			Intent intent = new Intent(getApplicationContext(), ListeningBible_BookMark.class);
			startActivity(intent);
		}
			break;
		case R.id.btn_main_song:
		{
			Intent intent = new Intent(getApplicationContext(), ListeningBible_SongList2.class);
			startActivity(intent);
		}
			break;
		case R.id.btn_main_bonus:
		{
			Intent intent = new Intent(getApplicationContext(), ListeningBible_BonusList2.class);
			startActivity(intent);
		}
			break;
		case R.id.btn_main_kyodok:
		{
			Intent intent = new Intent(getApplicationContext(), ListeningBible_BonusKyodokList2.class);
			startActivity(intent);
		}
			break;
		case R.id.btn_main_theme:
		{
			// The stored index, 0 or 1, preselects the matching item.
			theme = settings_prefs.getInt("THEME", 0);
			String[] items = { getString(R.string.str_theme_sel1), getString(R.string.str_theme_sel2)};
		
			new AlertDialog.Builder(this)					
							.setTitle(getString(R.string.str_theme_title))
							.setSingleChoiceItems(items, theme, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// The choice is only remembered here. The preference changes
									// on OK, so Cancel or back keeps the old theme.
									theme = whichButton;
								}
							})
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									
									editor.putInt("THEME", theme);									
									editor.commit();
																		
								}
							})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {								
								}
							})
							.show();
		}
			break;
	}
	
	}
	void GuidePopup() {
		
		LayoutInflater systemService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = systemService.inflate(R.layout.layout_view_dontshow, null);
		final CheckBox cb_dontshow = (CheckBox) view.findViewById(R.id.cb_dontshow);
		
		// The checkbox is read only on Close. Dismissing the dialog any other way leaves
		// GUIDEPOPUP unset, so the help shows again on the next creation.
		new AlertDialog.Builder(MainActivity2.this)
				.setTitle("Help")
				.setMessage("When the to long press a verse, you will be able to use the ability to bookmark or copy.")
				.setView(view)
				.setNegativeButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(cb_dontshow.isChecked()) {
							editor.putBoolean("GUIDEPOPUP", true);
							editor.commit();
						}
					}
				}).show();
	}
}
