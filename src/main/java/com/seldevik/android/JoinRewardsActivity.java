/*
 * Hosts the rewards signup flow in one fragment container, starting with the tour fragment and
 * swapping fragments through showFragment. While resumed, it listens for connectivity broadcasts,
 * shows a no-internet dialog when the network drops and dismisses it when the network returns.
 * Fragments end the flow through setResultAndFinish, which returns either the new account's
 * details or a request to sign in instead. Back presses step back inside the join fragment until
 * its depth reaches one.
 */
package com.seldevik.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.AppEventsLogger;
import com.seldevik.android.api.response.SignupResponse;
import com.seldevik.android.fragments.JoinRewardsFragment;
import com.seldevik.android.fragments.RewardsTourFragment;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.dorririx.android.analytics.BaseTrackableActivity;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.Logger;

public class JoinRewardsActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {
	private FragmentManager fm;
	private Fragment mainFragment;
	/**
	 * True when the launching intent carried a fromHome key, whatever its value.
	 */
	public boolean fromHome = false;
	
	/**
	 * Shared tag used both to show the no-network dialog and to dismiss it by name.
	 */
	private final String NETWORK_DIALOG_TAG = "join_rewards_no_network_dialog";
	
	/**
	 * Set by fragments through setShowRewards and returned only on a successful signup.
	 */
	private boolean showRewardsOnFinish = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_join);
		
		Intent callingIntent = getIntent();
		if(callingIntent.getExtras() != null)
		    this.fromHome = getIntent().getExtras().containsKey("fromHome");
		
		fm = getSupportFragmentManager();
		Fragment rewardsFrag = new RewardsTourFragment();
		showFragment(rewardsFrag);
	}
	
	public void openWebActivity(String url) {
		Intent webStatementIntent = new Intent(this, StatementActivity.class);
		webStatementIntent.putExtra("url", url);
		startActivity(webStatementIntent);
	}
	
	public void setShowRewards(boolean showRewards){
	    showRewardsOnFinish = showRewards;
	}
	
	@Override
	public void onServiceBound() {
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplicationContext(), getResources().getString(R.string.app_id));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on each resume and unregistered in onPause, so the two calls must stay
        // paired.
        registerReceiver(networkStatusReceiver, intentFilter);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkStatusReceiver);
    }

    public void onNetworkUp(){
        DialogUtils.dismissDialog(NETWORK_DIALOG_TAG);
    }
    
    public void onNetworkDown(){
        DialogUtils.showSingletonDialog(NETWORK_DIALOG_TAG, this, R.string.error_internet_title, R.string.error_internet_message, R.string.ok, 
                new DialogUtils.DialogAction() {
                    @Override
                    public void execute() {
                        DialogUtils.dismissDialog(NETWORK_DIALOG_TAG);
                        }
                    }
                
        );
        
        
    }
    
    BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only CONNECTED, DISCONNECTED and DISCONNECTING reach a handler; other states such as
            // CONNECTING are logged and ignored.
            NetworkInfo networkInfo = intent.getExtras().getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);
            State networkState = networkInfo.getState();
            
            Logger.debug("InternalBroadcastReceiver", networkInfo.toString() + " " + networkState.toString());
            if (networkState == State.CONNECTED) {
                onNetworkUp();
            } else if (networkState == State.DISCONNECTED || networkState == State.DISCONNECTING) {
                onNetworkDown();
            }
        }
    };
	
	public void showFragment(Fragment f) {
		if (f != null) {
			mainFragment = f;
			// commitAllowingStateLoss lets the swap run even after state has been saved; a null
			// fragment is ignored.
			fm.beginTransaction().replace(R.id.main_container, mainFragment).commitAllowingStateLoss();
		}
	}
	
	public void setResultAndFinish(SignupResponse response, String email) {
		Intent data = new Intent();
		// A null response means the user should sign in with the given email instead of receiving
		// new account details.
		if (response == null) {
			data.putExtra("do_signin", true);
			data.putExtra("email", email);
		} else {
			// Each extra takes whatever the response's values map returns for its key.
			data.putExtra("password", response.values.get("Password"));
			data.putExtra("firstName", response.values.get("FirstName"));
			data.putExtra("lastName", response.values.get("LastName"));
			data.putExtra("email", response.values.get("Email"));
			data.putExtra("rewardsNumber", response.values.get("RewardsMemberNumber"));
			data.putExtra("userToken", response.userToken);
			data.putExtra("show_rewards", showRewardsOnFinish);
		}

		setResult(RESULT_OK, data);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Inside the join fragment, back first steps back through its pages while joinDepth
		// exceeds one; at depth one, or in any other fragment, it leaves the activity.
		if(mainFragment instanceof JoinRewardsFragment) {
			if(((JoinRewardsFragment)mainFragment).joinDepth > 1)
				((JoinRewardsFragment)mainFragment).goBack();
			else
			    super.onBackPressed();
		}
		else {
			super.onBackPressed();
		}
	}
}
