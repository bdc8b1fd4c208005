/*
 * Bridges a Cocos2d-x game running in native code to Android ad, analytics, storage and dialog
 * services. onCreate stores the activity in the static me, builds the top banner, loads an AdMob
 * interstitial, starts Chartboost with a delegate, begins caching a rewarded video, then sets up
 * Firebase Analytics. The public static methods are entry points for native callers, and those
 * that touch views or ad SDKs hop to the UI thread through me.runOnUiThread, so onCreate must set
 * me before any of them run. Chartboost rewarded-video events flow back into native code through
 * the three native methods, and lifecycle callbacks are forwarded to Chartboost and the banner.
 */
package com.branerel.jungledoctor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.eldetra.ApplovinX.ApplovinXBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JunlgeDoctorAndroid  extends Cocos2dxActivity {
	
	/**
	 * Current AdMob interstitial; ShowInterstitial replaces it with a fresh, loading instance
	 * after each show, so a shown instance is not reused.
	 */
	private static InterstitialAd interstitial;
	/**
	 * The running activity, shared by all static methods as their context and UI-thread gateway;
	 * set in onCreate.
	 */
	private static Cocos2dxActivity me;
	/**
	 * The single banner view in the content layout; createbannerAdd removes and destroys any
	 * previous one before assigning a new one.
	 */
	private static AdView bannerview;
	/**
	 * Gate for the rating dialog: cleared when a dialog is shown and set back to true by
	 * EnableRatingDialgue two minutes later.
	 */
	private static boolean showratingdialogue=true;
	/**
	 * Used by SendAnalyticsInfo; null until onCreate assigns it.
	 */
	private static FirebaseAnalytics Analyticsinstance;
	
	static {
        // Loads the native game library when the class is initialised, before onCreate, so the
        // native methods declared below can bind to it.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must come before createbannerAdd, which builds its AdView with me and adds it to me's
        // content view.
        me=this;
        
        createbannerAdd();
        
        ApplovinXBridge.initApplovinXBridge(this);
        
        // The first interstitial request starts here so an ad may be ready by the first
        // ShowInterstitial call.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID"); 
        AdRequest adrequest = new AdRequest.Builder().build();
        interstitial.loadAd(adrequest);
        
        //chartboost stuff

		String appid = "YOUR_CHARTBOOST_APP_ID";
		String appsignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		
		// Chartboost is started with the app credentials and told of onCreate before any show or
		// cache call below.
		Chartboost.startWithAppId(me, appid, appsignature);
        Chartboost.onCreate(me);
        
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		
		// The delegate is set before the first show and cache calls so their callbacks reach
		// chartboostaddlistner.
		Chartboost.setDelegate(chartboostaddlistner);
		// ShowChartboost posts the show to the UI thread queue, so it runs only after onCreate
		// returns.
		ShowChartboost("Game Start");
		// Starts the 2-second polling loop that caches a rewarded video for the "selectionscene"
		// location.
		CacheRewardedVideo();
		
		
		//tracking audience
		
		Analyticsinstance= FirebaseAnalytics.getInstance(this);
		Analyticsinstance.setAnalyticsCollectionEnabled(true);
		// Durations are in milliseconds: a session counts after 5 seconds of activity and ends
		// after 10 seconds of inactivity.
		Analyticsinstance.setMinimumSessionDuration(5000);
		Analyticsinstance.setSessionTimeoutDuration(10000);
		
   }
    
    
    /**
     * Logs an event named by the given string with no parameters; Analyticsinstance is only set in
     * onCreate.
     */
    public static void SendAnalyticsInfo(String data)
    {
    	Analyticsinstance.logEvent(data, null);
    }
    
	/**
	 * Receives Chartboost callbacks; most only log, while rewarded-video completion, close and
	 * display are passed on to native code and a rewarded-video load failure shows a dialog.
	 */
	ChartboostDelegate chartboostaddlistner=new ChartboostDelegate() {
    	
    	@Override
    	public void didCacheInterstitial(String location) {
    		Log.d("Chartboost","didCacheInterstitial");
    	}
    	
    	@Override
    	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
    		Log.d("Chartboost","didFailToLoadInterstitial");
    	}
    	
    	@Override
    	public void didDisplayInterstitial(String location) {
    		Log.d("Chartboost","didDisplayInterstitial");
    	}
    	
    	
    	@Override
    	public void didCompleteRewardedVideo(String location, int reward) {
    		
    		Log.d("Chartboost","didCompleteRewardedVideo");
    		// Tells the native game the video finished so it can grant the reward; the reward
    		// amount is not passed on.
    		nativedidCompleteRewardedVideo();
    	}
    	
    	@Override
    	public void didCloseRewardedVideo(String location) {
    		Log.d("Chartboost","didCloseRewardedVideo");
    		// Notifies native code that the video was closed, a signal separate from completion.
    		nativedidCloseRewardedVideo();
    	}
    	
    	@Override
    	public void didDismissRewardedVideo(String location) {
    		Log.d("Chartboost","didDismissRewardedVideo");
    	}
    	
    	@Override
    	public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    		Log.d("Chartboost","didFailToLoadRewardedVideo error = "+error.toString());
    		// ShowNoVideoDialogue moves the dialog onto the UI thread, so it can be called from
    		// this callback on any thread.
    		ShowNoVideoDialogue("Jungle Doctor", "No Video Available.\nTry Later.", "OK");
    	}
    	
    	@Override
    	public void didClickRewardedVideo(String location) {
    		
    		Log.d("Chartboost","didClickRewardedVideo");
    	}
    	
    	@Override
    	public void willDisplayVideo(String location) {
    		
    		Log.d("Chartboost","willDisplayVideo");
    	}
    	
    	@Override
    	public void didCacheRewardedVideo(String location) {
    		
    		Log.d("Chartboost","didCacheRewardedVideo for location  = "+location);
    	}
    	
    	@Override
    	public void didDisplayRewardedVideo(String location) {
    		Log.d("Chartboost","didDisplayRewardedVideo for location = "+location);
    		
    		// Game audio is paused as the video appears; nothing in this class resumes it, leaving
    		// that to the native side, which hears of close and completion.
    		nativePauseBgMusicandSounds();
    	}
    	
    	@Override
    	public boolean shouldDisplayRewardedVideo(String location) {
    		Log.d("Chartboost","shouldDisplayRewardedVideo for location = "+location);
    		
    		
    		// Returning true lets every rewarded video show at any location.
    		return true;
    	}

	};
	/**
	 * Runs on the UI thread so the new Handler binds to the main looper; each tick re-schedules
	 * itself only while no video is cached for "selectionscene", so the loop ends once one is
	 * ready.
	 */
	void CacheRewardedVideo()
	{
		me.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// retry every 2 seconds until a rewarded video is cached
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(!Chartboost.hasRewardedVideo("selectionscene"))
						{
							Chartboost.cacheRewardedVideo("selectionscene");
							CacheRewardedVideo();
						}
					}
				}, 2000);
				
			}
		});
	}
	 /**
	  * Replaces any existing banner with a new smart banner pinned top-centre across the full
	  * width and starts loading it; callers must be on the UI thread, as onCreate and ShowBanner
	  * are.
	  */
	 private static void createbannerAdd()
	    {
	    	// Detaching the old view from its parent before destroying it keeps only one banner in
	    	// the content view.
	    	if(bannerview!=null)
	    	{
	    		((ViewGroup) bannerview.getParent()).removeView(bannerview);
	    		bannerview.destroy();
	    		bannerview=null;
	    	}
	    	
	    	FrameLayout.LayoutParams adParams =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	    	
	    	bannerview = new AdView(me);
	    	bannerview.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
	    	bannerview.setAdSize(AdSize.SMART_BANNER);
	        AdRequest adrequest = new AdRequest.Builder().build();
	        
	    	bannerview.loadAd(adrequest);
	    	
	    	// addContentView layers the banner over the game view rather than resizing it.
	    	me.addContentView(bannerview, adParams);
	    	
	    	AdListener bannerlistner= new AdListener() {
	    		/**
	    		 * Called when an ad is loaded.
	    		 */
	    		@Override
	    		public void onAdLoaded() {
	    		    super.onAdLoaded();
	    		    Log.d("adbmob banner","banner has loaded ***************************");
	    		    // Raising the banner once loaded keeps it drawn above the game view.
	    		    bannerview.bringToFront();
	    		}
	    		
	    	};
	    	
	    	bannerview.setAdListener(bannerlistner);

	    }
	 
	 /**
	  * isShown is false when the banner or a parent is not visible, so after HideBanner has set it
	  * INVISIBLE this takes the else branch and builds and loads a fresh banner instead of
	  * unhiding the old one.
	  */
	 public static  void ShowBanner()
	 {
		 me.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d("adbmob banner","showing banner here..............");
				
				if(bannerview.isShown())
				{
					bannerview.setVisibility(View.VISIBLE);
					Log.d("adbmob banner","hiding shown banner.........................");
					
				}
				else
				{
					Log.d("adbmob banner","banner is not showing sending request again.........................");
					createbannerAdd();
				}
					
			}
		});
	 }
	 /**
	  * INVISIBLE keeps the banner's layout space; the next ShowBanner replaces the view.
	  */
	 public static void HideBanner()
	 {
		me.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d("admob banner","hiding banner here ..............");
				bannerview.setVisibility(View.INVISIBLE);
				
			}
		});
	 }
	 
	 /**
	  * Handler() binds to the calling thread's looper; the only caller runs on the UI thread.
	  */
	 private static void EnableRatingDialgue() //re-enable the rating dialogue after 2 minutes
	    {
	    	new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Log.d("EnableRatingDialgue","enabling rating dialogue.........");
					showratingdialogue=true;
					
				}
			}, 120000);
	    }
	    
	    
	    /**
	     * Shows the current interstitial and immediately swaps in a new instance with a new
	     * request, so each loaded ad is shown at most once and the next one is preloading.
	     */
	    public static void ShowInterstitial()
	    {

		   	me.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Log.d("Admob from java", "ShowInterstitial");
					
					
					// A request still loading is kept, not replaced by a new one.
					if(interstitial.isLoading())
						return;
					interstitial.show();
					// The shown instance is dropped after show() returns; the new one starts
					// loading while the ad is on screen.
					interstitial = new InterstitialAd(me);
			        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID"); 
			        AdRequest adrequest = new AdRequest.Builder().build();
			        interstitial.loadAd(adrequest);
					Log.d("Admob from java", "ShowInterstitial2");
					
				}
			});
	
					 
	    }
	    
	    /**
	     * Shows a non-cancellable alert whose single button only closes it; the strings are used
	     * as given for title, message and button label.
	     */
	    public static void ShowNoVideoDialogue(String title, String msg, String cancel)
	    {
	    	me.runOnUiThread(new Runnable() {
				
				@SuppressLint("InlinedApi")
				@Override
				public void run() {
					
					Log.d("rate dialogue","ShowNoVideoDialogue ***********");
					
					AlertDialog.Builder builder = new AlertDialog.Builder(me, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
					
					
					builder.setTitle(title);

					// setCancelable(false) stops touches outside the dialog from closing it.
					builder.setMessage(msg).setCancelable(false);
					
					builder.setPositiveButton(cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Log.d("alert dialogue","closed dialogue");

								}
							});
					
					// Returning true for every key consumes them all, back included, so only the
					// button dismisses the dialog.
					builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
						
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								
								Log.d("alert dialogue","key back ...............");
								
							}
							
							return true;
						}
					});
					
					builder.show();
					
					
				}
			});
	    	
	    }
	    
	    @Override
	    protected void onStart() {
	    	super.onStart();
	    	
	    		    	
	        // Each activity lifecycle step is forwarded to Chartboost here and in the overrides
	        // below.
	        Chartboost.onStart(me);
	    }
	    
	    @Override
	    protected void onStop() {
	    	super.onStop();
	        Chartboost.onStop(me);

	    }
	    @Override
	    protected void onResume() {
	        Log.d("activity","onResume ***********");
	        super.onResume();

	        Chartboost.onResume(me);

	        // Guards against a banner that was never created; resume pairs with the pause in
	        // onPause.
	        if(bannerview!=null)
	        bannerview.resume();
	        
	    }
	    
	    @Override
	    protected void onDestroy() {

	        Log.d("activity","onDestroy ***********");
	          
	        super.onDestroy();
	        
	        
            Chartboost.onDestroy(me);

	        if(bannerview!=null)
	        bannerview.destroy();


	    }
	    
	    @Override
	    public void onBackPressed() {
	        Log.d("activity","onBackPressed ***********");
	          
	        super.onBackPressed();
	        
	        Chartboost.onBackPressed();

	    }



	    @Override
	    protected void onPause() {
	        Log.d("activity","onPause ***********");
	          
	        super.onPause();
	        Chartboost.onPause(me);
	        
	        if(bannerview!=null)
	        bannerview.pause();

	    }
	    
	    
	    /**
	     * Implemented in the native library loaded in the static block; only the Chartboost
	     * delegate calls them.
	     */
	    private static native void nativedidCompleteRewardedVideo();
	    private static native void nativedidCloseRewardedVideo();
	    private static native void nativePauseBgMusicandSounds();

	    /**
	     * Shows a Chartboost interstitial at the named location; the zero-delay post queues the
	     * show behind messages already waiting on the UI thread, such as the rest of onCreate when
	     * called from there.
	     */
	    public static void ShowChartboost(final String Screen)
	    {
	    	me.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							Log.d("Chartboost","showing chartboost here from java......");
							Chartboost.showInterstitial(Screen);
						}
					}, 0);
				}
			});
	    }
	    
	    /**
	     * Shows a rewarded video if one is cached for this location; otherwise it only starts
	     * caching, so the caller gets no video this time and must ask again, and a failed load
	     * reaches didFailToLoadRewardedVideo.
	     */
	    public static void ShowRewardedVideo(final String Screen)
	    {
	    	me.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				if(Chartboost.hasRewardedVideo(Screen))
				{
					
					Chartboost.showRewardedVideo(Screen);
					Log.d("Chartboost","showing rewarded video***********");
					
				}
				else
				{
					Log.d("Chartboost","caching rewarded video***********");
					Chartboost.cacheRewardedVideo(Screen);
				}
		    	
					
				}
			});
	    }
	    	    
	    /**
	     * Copies an image file into DCIM/Jungle Doctor as a JPEG named by the current time and
	     * asks the media scanner to index it so galleries show it; does nothing when me is null.
	     */
	    public static void addImageToGallery( String fullFilename )
	    {
	            if( me != null )
	            {
	                    Calendar c = Calendar.getInstance();
	                    
	                    int sec= c.get(Calendar.SECOND);
	                    int hr=c.get(Calendar.HOUR_OF_DAY);
	                    int date=c.get(Calendar.DATE);
	                    int year=c.get(Calendar.YEAR);
	                    // MONTH is 2 for the third month, which the format below writes as 03.
	                    int month=c.get(Calendar.MONTH);
	                    int minutes= c.get(Calendar.MINUTE);
	                    
	                    // Calendar months are 0-based, hence the +1, and HOUR_OF_DAY is the 24-hour
	                    // field. Each part is zero-padded, so the name is yyyyMMddHHmmss.
	                    String datetime= String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", year, month+1, date, hr, minutes, sec);
	                    
	                    // Two calls within the same second give the same name, and the
	                    // FileOutputStream below overwrites the earlier file.
	                    String newFilename = datetime+".jpg";
	                    
	                    File dirpath=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()+"/Jungle Doctor/");
	                    File file= new File(dirpath, newFilename);
	                    
	                    
	                    try {
	                    	
	                    	// The result of mkdirs is not checked; if the folder is missing, the
	                    	// FileOutputStream below throws and the catch logs it.
	                    	dirpath.mkdirs();
    	                
    					OutputStream fOut = new FileOutputStream(file);
    					Bitmap bitmap = BitmapFactory.decodeFile(fullFilename);
    					// JPEG quality 85 on the 0–100 scale.
    					bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
    					fOut.flush();
    					fOut.close();
    					
    		            // Scanning registers the new file with the media store; the empty listener
    		            // ignores the result.
    		            MediaScannerConnection.scanFile(me.getApplicationContext(), new String[] { file.toString() }, new String[] { "image/*" }, new MediaScannerConnection.OnScanCompletedListener() {
    						
    						@Override
    						public void onScanCompleted(String path, Uri uri) {
    							
    							
    						}
    					}); 
    					
    				} catch (IOException e) {
    					Log.w("ExternalStorage", "Error writing " + file, e);
    				}
	            }
	    }

	    /**
	     * Returns a float in [0.0, 1.0) from a new Random made on each call.
	     */
	    public static float getRandomZerotoOne()
		{
			Random rand=new Random();
			return rand.nextFloat();
		}
	    
	    /**
	     * Shows the rate-the-app dialog at most once per two-minute window, and not again once the
	     * user has tapped yes.
	     */
	    public static void ShowRatingDialogue(final String title, final String msg, final String yesbtn, final String nobtn)
	    {
	    	// Shows only if "rated" was never stored in the "ratinginfo" private preferences
	    	// and the flag allows it. The check runs on the calling thread, but the flag
	    	// is cleared on the UI thread, so the posted runnable checks it again.
	    	if(!me.getSharedPreferences("ratinginfo", MODE_PRIVATE).getBoolean("rated", false)&&showratingdialogue)
			{
				me.runOnUiThread(new Runnable() {
					
					@SuppressLint("InlinedApi")
					@Override
					public void run() {
						if(!showratingdialogue)
							return;
						Log.d("rate dialogue","showing rating dialogue.............");
						showratingdialogue=false;
						// Clearing the flag and scheduling its reset happen together, so later
						// calls within two minutes stop at the check above.
						EnableRatingDialgue();
						
						AlertDialog.Builder builder = new AlertDialog.Builder(me, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
						
						
						builder.setTitle(title);

						builder.setMessage(msg).setCancelable(false);
						
						builder.setPositiveButton(yesbtn,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										String packagename=getContext().getPackageName();
										// Opens the app's store page built from the package name,
										// then records "rated" so later calls skip the dialog.
										Cocos2dxActivity.openURL("https://play.google.com/store/apps/details?id="+packagename);
										
										SharedPreferences sp= me.getSharedPreferences("ratinginfo", MODE_PRIVATE);
									    SharedPreferences.Editor ed= sp.edit();
									    ed.putBoolean("rated",true);
									    // commit writes synchronously, so the flag is stored
									    // before the listener returns.
									    ed.commit();

									}
								});
						
						// The neutral button only closes the dialog; it can appear again after two
						// minutes.
						builder.setNeutralButton(nobtn,
	                            new DialogInterface.OnClickListener() {

	                                @Override
	                                public void onClick(DialogInterface dialog, int which) {

	                                }
	                            });
						
						builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
							
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									
									Log.d("alert dialogue","key back ...............");
									
								}
								
								// Consumes every key, back included, so one of the two buttons
								// must be used.
								return true;
							}
						});
						
						builder.show();
						
						
					}
				});
				
				
				
			}
	    }
}
