/*
 * Shows the splash layout and plays an intro video when at least seven days have passed since the
 * application's recorded last play, otherwise goes straight on. The video resource is chosen from
 * the display size, and the play time is recorded as soon as playback is set up. startHome is the
 * common exit, reached on video completion, on playback error, after either push-dialog choice, or
 * directly. It opens HomeActivity for a logged-in user and WalkthroughActivity otherwise, then
 * finishes this activity.
 */
package com.seldevik.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.facebook.AppEventsLogger;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.dorririx.android.analytics.BaseTrackableActivity;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.Logger;

public class SplashScreenActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {
	
    public static final int SPLASH_MIN_TIME_MS = 8000;
	
    Handler handler = new Handler();
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	this.setContentView(R.layout.act_splash);
    	// The week limit is 1000*60*60*24*7 = 604,800,000 ms, which fits in an int, so the product
    	// does not overflow before it is compared with the long difference.
    	Long lastSplashPlayTime = this.getApp().getLastSplashPlayTime();
		//play the intro at most once a week
		if(System.currentTimeMillis() - lastSplashPlayTime >= 1000 * 60 * 60 * 24 * 7) {
			//play video
	    	this.doVideoPlay();
	    	// Recorded right after playback is started, so a failed or cut-short video still
	    	// counts as this week's play.
	    	this.getApp().updateLastSplashPlayTime();
		} else {
			//skip intro
			this.startHome();
		}
		
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this.getApplicationContext(), this.getResources().getString(R.string.app_id));
	}

	@SuppressLint("NewApi")
    public void doVideoPlay() {
    	
		VideoView videoView = (VideoView) findViewById(R.id.videoview);
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		mediaController.hide();		
		
		Display d = this.getWindowManager().getDefaultDisplay();
		int width = 0;
		int height = 0;
		
		// getSize needs API 13; older devices fall back to the display's own width and height
		// getters.
		if(android.os.Build.VERSION.SDK_INT >= 13) {
			Point size = new Point();
			d.getSize(size);
			width = size.x;
			height = size.y;
		} else {
			width = d.getWidth();
			height = d.getHeight();
		}
		
		// Whenever both dimensions are at most 960 the lower-resolution branch applies: 480x800
		// (either orientation) gets si_800 and, for example, 540x960 gets si_640. Anything with a
		// side above 960, such as 720x1280, gets si_1280.
		Uri uri = null;
		
		//pick the video matching the screen size
		if ((width <= 540 && height <= 540) || (width <= 960 && height <= 960)) {
			if ((width == 480 || height == 480) && (width == 800 || height == 800)) {
				uri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.si_800);
			} else {
				uri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.si_640);
			}
		} else {
			uri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.si_1280);
		}
		
		// Playback runs with no on-screen controls.
		videoView.setMediaController(null);
		videoView.setVisibility(View.VISIBLE);
		videoView.setVideoURI(uri);
		videoView.requestFocus();
		
    	// The alias call runs only for users who are logged in and not guests.
    	if(this.getApp().isLoggedIn() && !this.getApp().isGuest()) {
    		this.getApp().doUAAlias();
    	}
		
		videoView.start();
		// Returning true marks the error as handled, and the flow simply moves on through
		// startHome.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				startHome();
				return true;
			}
		});
			
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				startHome();
			}
		});
    }
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The boolean extra tells the walkthrough it was opened from the splash screen, and this
	 * activity finishes so Back does not return to it.
	 */
	public void startTour() {
    	Intent intent = new Intent(this, WalkthroughActivity.class);
    	intent.putExtra("isFromSplash", true);
		startActivity(intent);
		finish();
    }
    
    public void showPushPopup() {
    	// Either dialog choice stores the push preference and then continues through startHome.
    	// disablePushPopup runs as soon as the dialog is shown, before the user chooses.
    	if(this.getApp().showPushPopup()) {
    		//show dialog following push popup
    		DialogUtils.showDialog(
    				this, 
    				R.string.push_popup_title, 
    				R.string.push_popup_message, 
    				R.string.push_popup_allow, 
    				new DialogUtils.DialogAction() {
    					@Override
    					public void execute() {
    						SplashScreenActivity.this.getApp().enablePush();
    						//decide if we should continue to landing or walkthrough
    						SplashScreenActivity.this.startHome();
    					}
					}, 
    				R.string.push_popup_disallow, 
    				new DialogUtils.DialogAction() {
    					@Override
    					public void execute() {
    						SplashScreenActivity.this.getApp().disablePush();
    						//decide if we should continue to landing or walkthrough
    						SplashScreenActivity.this.startHome();
    					}
					});
    		//don't show the popup again
    		this.getApp().disablePushPopup();
    	} else {
    		//decide if we should continue to landing or walkthrough
			this.startHome();
		}
    }
    
    public void startHome() {
    	// For a logged-in user, the analytics user id is set to the rewards member number after
    	// HomeActivity is started and before this activity finishes.
    	if(this.getApp().isLoggedIn()) {
			Logger.debug("user is logged in already");
			startActivity(new Intent(this, HomeActivity.class));
			this.setUserID(this.getApp().getRewardsMemberNumber());
			finish();
		} else {
			Logger.debug("user is not logged in yet");
			this.startTour();
			finish();
		}
    }

	@Override
	public void onServiceBound() {
		//nothing for now
	}
}
