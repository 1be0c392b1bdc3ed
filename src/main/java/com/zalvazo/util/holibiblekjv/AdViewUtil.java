/*
 * Loads AdMob banner and interstitial ads for an activity, but only while a network connection is
 * reported. initAdView must run first: it checks connectivity, builds one AdRequest that registers
 * the test devices, and, given a container, hands off to initAdmob, which adds a banner AdView to
 * that LinearLayout and loads it. ShowFullAD_Admob reuses that request for an interstitial, and
 * its listener shows the ad once loaded and can finish the activity when the ad ends.
 * DestroyAdView releases the banner views and drops the interstitial.
 */
package com.zalvazo.util.holibiblekjv;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdViewUtil
{
	Activity activity		= null;
	static final boolean 	bADflag			= true;	// 광고 할지 말지.
	/**
	 * Static, so every instance shares it, and each call to the Context constructor overwrites it.
	 */
	public static Context 	mctx			= null;
	final String str_addmob_banner			= "ca-app-pub-0000000000000000/0000000000";
	final String str_addmob_medium			= "";
	final String str_addmob_full				= "";
	
	boolean				f_Test 				= true; // 테스트 모드.
	
	AdView				admob				= null;
	AdView				admob_medium		= null;
	InterstitialAd		admob_full			= null;
	/**
	 * ShowFullAD_Admob returns at once while this is false.
	 */
	boolean				b_showFullAd		= false;
	
	/**
	 * Built once in initAdView and reused by both banner and interstitial loads; it stays null if
	 * initAdView returned early for lack of network.
	 */
	AdRequest  			adRequest			= null;
	SharedPreferences 	settings_prefs 		= null;
	SharedPreferences.Editor editor 		= null;
	
	AdViewUtil()
	{
		
	}
	public AdViewUtil(Context context)
	{
		mctx = context;
	}
	/**
	 * Banner views are destroyed, while the interstitial reference is only cleared, so the next
	 * ShowFullAD_Admob call builds a fresh one.
	 */
	public void DestroyAdView()
	{
		if (admob != null)
		{
			admob.destroy();
		}
		
		if (admob_medium != null)
		{
			admob_medium.destroy();
		}
		
		if (admob_full != null)
		{
			admob_full = null;
		}
	}
	/**
	 * Each entry is passed to addTestDevice, so requests from those devices get AdMob test ads.
	 */
	String[] TestDevice		=  
	{
		 "A4C04A69F4A519BDAF89C37AB4E9EE2A"
       };
	
	public void initAdView(View ll_banner, Context context, Activity activity)
	{
		this.activity = activity;
		// Returning here skips building the request and the banner.
		if (!isNetworkStat(context))
		{
			return ;
		}
		settings_prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		editor = settings_prefs.edit();
		AdRequest.Builder builder = new AdRequest.Builder();
		for (int i=0; i<TestDevice.length; i++)
		{
			builder.addTestDevice(TestDevice[i]);
		}
		adRequest = builder.build();
		
		// A null container skips the banner but still leaves adRequest built for later
		// interstitial loads.
		if (ll_banner != null)
		{
			initAdmob(ll_banner, context);
		}
	}
	
	/**
	 * Expects initAdView to have set adRequest, and the view passed in must be a LinearLayout or
	 * the cast throws ClassCastException.
	 */
	public void initAdmob(View ll_banner, Context context)
	{
		admob = new AdView(context);
		((LinearLayout)ll_banner).addView(admob);
		admob.setAdUnitId(str_addmob_banner);
		admob.setAdSize(AdSize.BANNER);
		admob.loadAd(adRequest);
		// The listener only logs a successful load; a failed load is passed to the base class and
		// the empty view stays in the layout.
		admob.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded()
			{
				Log.d("ads", "Load Admob Banner");
				super.onAdLoaded();
			}
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
			}
		});
	}
	
	public View GetMediumView()
	{
		return admob_medium;
	}
	//admob_full
	void ShowFullAD_Admob(final Context context, final Activity activity, final boolean Finish, final boolean ignore, final int AutoBackTime)
	{
		// Finish ends the activity when the ad closes, fails or leaves the app; ignore forces a
		// reload of an existing ad; AutoBackTime is a delay in milliseconds.
		if (!isNetworkStat(context)) return ;
		if (!b_showFullAd) return ;
		
		// The first call creates the interstitial and loads it, and the listener shows it as soon
		// as loading completes.
		if (admob_full == null)
		{
			admob_full = new InterstitialAd(context);
			admob_full.setAdUnitId(str_addmob_full);
			admob_full.setAdListener(new AdListener(){
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
					// Clearing the field lets the next call build a new interstitial.
					admob_full = null;
					if (Finish) activity.finish();
					super.onAdFailedToLoad(errorCode);
				}
				
				@Override
				public void onAdLoaded()
				{
					if (admob_full.isLoaded())
					{
						admob_full.show();
						// With AutoBackTime 5000, a background thread sleeps five seconds and then
						// injects a Back key press, but only if no close, fail or leave callback
						// has cleared admob_full by then.
						if (AutoBackTime > 0)
						{
							Thread th = new Thread(new Runnable()
							{
								@Override
								public void run()
								{
									try
									{
										Thread.sleep(AutoBackTime);
									}
									catch (InterruptedException e)
									{
										e.printStackTrace();
									}
									if (admob_full != null)
									{
										Instrumentation inst = new Instrumentation();
										inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
									}
								}
							});
							th.start();
						}
					}
					super.onAdLoaded();
				}

				@Override
				public void onAdOpened()
				{
					super.onAdOpened();
				}

				@Override
				public void onAdClosed()
				{
					admob_full = null;
					if (Finish) activity.finish();
					super.onAdClosed();
				}

				@Override
				public void onAdLeftApplication()
				{
					admob_full = null;
					if (Finish) activity.finish();
					super.onAdLeftApplication();
				}
			});
			admob_full.loadAd(adRequest);
		}
		else
		{
			// An existing interstitial is reloaded only when ignore is true; otherwise the call
			// does nothing, and a reload goes back through onAdLoaded, which shows the ad again.
			if (ignore)
			{
				admob_full.loadAd(adRequest);
			}
		}
	}

	/**
	 * Reports true unless no mobile, wifi or WiMAX network is connected.
	 */
	boolean isNetworkStat(Context context)
	{
		// Starts true and turns false only when none of the checked network types reports a
		// connection.
		boolean isNetwork = true;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		boolean flg_wimax = false;
		NetworkInfo wimax = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
		if (wimax != null)
		{
			flg_wimax = wimax.isConnected();
		}

		// getNetworkInfo returns null for a type the device lacks, so without mobile data only
		// wifi and WiMAX decide; for example, mobile off and wifi on gives true.
		if (mobile != null)
		{
			if (!mobile.isConnected() && !wifi.isConnected() && (!flg_wimax))
			{
				isNetwork = false;
			}
		}
		else
		{
			if (!wifi.isConnected() && (!flg_wimax))
			{
				isNetwork = false;
			}
		}
		return isNetwork;
	}
}
