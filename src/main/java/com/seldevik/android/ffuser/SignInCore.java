/*
 * Process-wide singleton that keeps the sign-in context and activity in static fields, plus two
 * flags in default shared preferences that record whether the intro and rewards tours are
 * complete. setContext must run before any preference accessor or showFailAlert, because each one
 * builds on the stored context; SignInActivityV2 does this in onCreate. The getters read
 * preferences every time instead of the cached fields.
 */
package com.seldevik.android.ffuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SignInCore {

    private static SignInCore mInstance= null;

    /**
     * Static, so every caller shares the last value passed in, whether it was set through the
     * instance or directly.
     */
    public static Context mContext;
    public static Activity mActivity;

    private String mString;
    private boolean mIntroTourComplete;
    private boolean mRewardsTourComplete;

    private SignInCore(){
        // Exists only to defeat instantiation.
        mString = "Hello";
    }
    /**
     * Created on the first call; later calls return that same object.
     */
    public static SignInCore getInstance() {
        if(mInstance == null) {
            mInstance = new SignInCore();
        }
        return mInstance;
    }

    public Activity getActivity(){
        return mActivity;
    }

    public void setActivity(Activity a){
        mActivity = a;
    }

    public Context getContext(){
        return mContext;
    }

    public void setContext(Context context){
        mContext = context;
  }

    public boolean getIntroTourStatus() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A missing key reads as false, so before any set call the tour counts as not done.
        boolean introTour = pref.getBoolean("introTourComplete", false );
        return introTour;
    }

    public void setIntroTourStatus(boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("introTourComplete", value);
        // commit writes synchronously, so the next getIntroTourStatus already sees the new value.
        editor.commit();

        // Cached copy only; the getters read preferences, not this field.
        mIntroTourComplete = value;
    }

    public boolean getRewardsTourStatus() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean rewardsTour = pref.getBoolean("rewardsTourComplete", false );
        return rewardsTour;
    }

    public static void ffLog(String tag, String string){
        Log.i(tag, string);
    }

    public void setRewardsTourStatus(boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rewardsTourComplete", value);
        editor.commit();

        // Cached copy only, like mIntroTourComplete.
        mRewardsTourComplete = value;
    }

    public String getString(){
        return mString;
    }

    public void setString(String value){
        mString = value;
    }


    /**
     * Builds the dialog on the stored static context. The OK button's handler is empty, so tapping
     * it only dismisses the dialog.
     */
    public static void showFailAlert(String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

        alert.setTitle(title);
        alert.setMessage(message);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.show();
    }
}
