/*
 * Runs the full-screen sign-in flow. On start it either shows the sign-in-or-join fragment, when
 * the intro tour is marked done in preferences, or switches to a splash layout and plays a video
 * whose end or failure brings back the main layout with the intro tour fragment. The welcome
 * dialogue fragment reports back through onFragmentInteraction, and both that path and skipSignIn
 * end the activity with the guest result code and empty user extras. SignInCore must receive this
 * activity as its context before the tour status is read, and a static reference to the latest
 * instance lets other code reach it.
 */
package com.seldevik.android.ffuser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;

public class SignInActivityV2 extends Activity implements FragmentWelcomeDialogue.OnFragmentInteractionListener {

    private static final String TAG = "FF.USR.SignInActivityV2";

    /**
     * Used as the result code, not a request code, when the activity finishes as a guest, so a
     * caller compares the returned result code with it.
     */
    public static final int REQUEST_CODE_GUEST = 1049087;

    /**
     * Layer above the content area; displayWelcomeDialogue adds its fragment here.
     */
    View mOverlayWrapper;

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed()");
        int backStackCount = getFragmentManager().getBackStackEntryCount();
        Log.i(TAG, " - backStackCount:" + backStackCount);
        // With fragments on the back stack, Back steps to the previous one; with none, the home
        // activity's current instance is finished along with this one, so Back does not return to
        // it.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            HomeActivity.getInstance().finish();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");
        Log.i(TAG, " - getBackStackEntryCount:" + getFragmentManager().getBackStackEntryCount());
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since Android rejects window features once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        signInActivityV2 = this;
        setContentView(R.layout.activity_si_main);

        mOverlayWrapper = findViewById(R.id.overlayWrapper);

        // Stores this activity in the shared singleton; getIntroTourStatus below reads preferences
        // through that context, so this call must come first.
        SignInCore.getInstance().setContext(this);
        // Fragments are added on a fresh start, or on recreation when none was restored (the
        // splash was showing). Restored fragments are not added again, which would stack duplicates.
        if (savedInstanceState == null || getFragmentManager().findFragmentById(R.id.contentWrapper) == null) {
            if (SignInCore.getInstance().getIntroTourStatus()) {
                FragmentSignInOrJoin fragmenttarget = new FragmentSignInOrJoin();
                getFragmentManager().beginTransaction().replace(R.id.contentWrapper, fragmenttarget).commit();
            } else {
                // The splash layout replaces the main one, which is why both video callbacks set
                // activity_si_main again before adding a fragment to contentWrapper.
                setContentView(R.layout.act_splash);
                doVideoPlay();
            }
        }
    }

    /**
     * Hides the soft keyboard only while it is accepting text, using the window token of the
     * focused view.
     */
    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * Set in onCreate to the latest created instance; getInstance returns null until the first
     * onCreate.
     */
    static SignInActivityV2 signInActivityV2;

    public static SignInActivityV2 getInstance() {
        return signInActivityV2;
    }

    public void actionBack(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Title");
        alert.setMessage("Message");

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.show();
    }

    /**
     * Ends sign-in as a guest: four user extras are empty strings and the result code is
     * REQUEST_CODE_GUEST, the same payload that the welcome dialogue's continue path returns.
     */
    public void skipSignIn() {
        Intent data = new Intent();

        data.putExtra("firstName", "");
        data.putExtra("lastName", "");
        data.putExtra("rewardsNumber", "");
        data.putExtra("userToken", "");

        setResult(REQUEST_CODE_GUEST, data);

        finish();
    }

    public void displayWelcomeDialogue() {
        Log.i(TAG, "displayWelcomeDialogue()");
        FragmentWelcomeDialogue welcomeDialog = new FragmentWelcomeDialogue();
        // Added rather than replaced into the overlay layer, so the content fragment underneath
        // stays; it is not put on the back stack, so Back does not remove it.
        getFragmentManager().beginTransaction().add(R.id.overlayWrapper, welcomeDialog).commit();
    }

    public void onFragmentInteraction(Uri uri) {
        Log.i(TAG, "onFragmentInteraction():" + uri);

        // The URI's string form is compared with a fixed token. The sign-in choice clears the
        // overlay's child views so the form below is reachable again. Any other URI ends the
        // activity as a guest.
        if (uri.toString().equals("button_popup_signin")) {
            Log.i(TAG, " - Sign In Here");
            ((RelativeLayout) findViewById(R.id.overlayWrapper)).removeAllViews();
        } else {
            Log.i(TAG, " - CONTINUE");

            Intent data = new Intent();

            data.putExtra("firstName", "");
            data.putExtra("lastName", "");
            data.putExtra("rewardsNumber", "");
            data.putExtra("userToken", "");

            setResult(REQUEST_CODE_GUEST, data);
            finish();
        }
    }


    @SuppressLint("NewApi")
    public void doVideoPlay(){
        VideoView videoView = (VideoView) findViewById(R.id.videoview);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.hide();

        Display display = getWindowManager().getDefaultDisplay();
        int width;
        int height;
        // Uses the Point-based size on newer APIs and the deprecated width and height getters on
        // older ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        }
        else
        {
            width = display.getWidth();  // deprecated
            height = display.getHeight();  // deprecated
        }

        // pick the splash video resource matching the screen size
        Uri video = null;
        // && binds tighter than ||, so this passes whenever both sides are at most 960, because
        // the 540 pair lies inside it. A 480 by 800 screen in either orientation takes the second
        // resource, another fitting screen such as 540 by 960 takes the first, and a larger one
        // such as 720 by 1280 takes the third.
        if (width <= 540 && height <= 540 || width <= 960  && height <= 960)
        {
            if (!((width == 480 || height == 480) && (width == 800 || height == 800)))
            {
                video = Uri.parse("android.resource://" + getPackageName() + "/2131034112");
            }
            else
            {
                video = Uri.parse("android.resource://" + getPackageName() + "/2131034113");
            }
        }
        else
        {
            video = Uri.parse("android.resource://" + getPackageName() + "/2131034114");
        }

        // Passing null leaves the splash video without playback controls.
        videoView.setMediaController(null);
        videoView.setVisibility(VideoView.VISIBLE);
        videoView.setVideoURI(video);
        videoView.requestFocus();
        videoView.start();

        // On a playback error the main layout returns with the intro tour, and returning true
        // marks the error handled, so the completion listener is not called as well.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setContentView(R.layout.activity_si_main);
                getFragmentManager().beginTransaction().replace(R.id.contentWrapper, FragmentIntroTour.newInstance(false)).commit();
                return true;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restores the main layout first so contentWrapper exists for the transaction; the
                // tour gets isRelaunch false, the same value as the error path.
                setContentView(R.layout.activity_si_main);

                boolean isRelaunch = false;
                new FragmentIntroTour();
                FragmentIntroTour fragmentInit = FragmentIntroTour.newInstance(isRelaunch);
                getFragmentManager().beginTransaction().replace(R.id.contentWrapper, fragmentInit).commit();
            }
        });
    }
}
