/*
 * Plays the video of a hero item that arrives as Gson JSON in the intent extra, using a VideoView
 * with standard media controls. onCreate decodes the item, loads its mobileURL, starts playback
 * and registers error and completion listeners. Each way out (error, completion or back) requests
 * portrait orientation and then finishes.
 */
package com.seldevik.android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.seldevik.android.models.HeroItem;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.google.gson.Gson;
import com.dorririx.android.analytics.BaseTrackableActivity;

public class VideoActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions ,FFAnalyticsService>{

	private VideoView mVideoView;
    private HeroItem mCurrentHeroItem;
    
    public static final String EXTRA_ITEMHERO = "hero_item";
    
    
    /**
     * Requests portrait orientation so the screen returns to portrait before the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	finish();
    }
    
    
	 @Override
	    protected void onCreate(Bundle bundle) {
	        super.onCreate(bundle);
	        setContentView(R.layout.act_video);
	        
	        Intent caller = getIntent();
	        
	        if(caller.getExtras()!=null)
	        {
	        	Gson gson = new Gson();
	        	String heroItemJson = caller.getExtras().getString(VideoActivity.EXTRA_ITEMHERO);
	        	mCurrentHeroItem = gson.fromJson(heroItemJson, HeroItem.class);
	        }
	        
	        MediaController mc = new MediaController(this);
	        
	        mVideoView = (VideoView) findViewById(R.id.video_surface);
	        
	        // The stream location is the item's mobileURL field.
	        String path = this.mCurrentHeroItem.mobileURL;
	        mVideoView.setVideoPath(path);
	        mc.setMediaPlayer(mVideoView);
	        mVideoView.setMediaController(mc);
	        mVideoView
	                .requestFocus();

	        mVideoView.start();
	 
	    
	    // Returning true marks the error as handled, so VideoView shows no error dialog of its
	    // own. The user instead sees the toast and the activity closes.
	    mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					  Toast.makeText(VideoActivity.this.getApplicationContext(), "Sorry, this video cannot be played", Toast.LENGTH_LONG).show();
					  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					 finish();
					return true;
				}
	    	
	    });
	    
	    // Closes the player as soon as the video ends, restoring portrait orientation first.
	    mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
			    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			    finish();
				
			}
	    	
	    });
	    
	    }
	    @Override
	    public void onServiceBound() {
	        // Do nothing
	    }

	
}
