/*
 * Process-wide application object that creates a Volley request queue and image loader at startup,
 * keeps the signed-in User in memory, and manages push settings through the UAirship library.
 * Nearly every method loads FFPreferences through PreferencesHelper, changes fields and saves it
 * back. Stored users live as one JSON array string, usersJSON, which setProfile and
 * saveCurrentUser rebuild by parsing each entry with Gson, swapping in the entry whose
 * rewardsMemberNumber matches, and re-serializing the whole list. Request methods hand
 * requestQueue to static API calls with the caller's handlers, so they rely on onCreate having
 * run. Push startup is two-phase: onCreate starts UAirship, then onTakeOff applies the stored
 * pushEnabled flag 2 seconds later.
 */
package com.seldevik.android;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.seldevik.android.api.API;
import com.seldevik.android.api.APIV2Response;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.api.response.CertificatesResponse;
import com.seldevik.android.api.response.CouponDetailsResponse;
import com.seldevik.android.api.response.HeroResponse;
import com.seldevik.android.api.response.LookbookResponse;
import com.seldevik.android.api.response.OffersResponse;
import com.seldevik.android.api.response.OrderHistoryResponse;
import com.seldevik.android.api.response.PointsResponse;
import com.seldevik.android.api.response.PointsUpdateResponse;
import com.seldevik.android.api.response.ProductPageResponse;
import com.seldevik.android.api.response.ProfileResponse;
import com.seldevik.android.api.response.RedeemPointsResponse;
import com.seldevik.android.api.response.RedeemPointsRuleResponse;
import com.seldevik.android.api.response.SigninResponse;
import com.seldevik.android.api.response.SignupResponse;
import com.seldevik.android.api.response.VersionResponse;
import com.seldevik.android.models.Favorite;
import com.seldevik.android.models.LookbookItem;
import com.seldevik.android.models.User;
import com.seldevik.android.utils.DebugSettings;
import com.seldevik.android.utils.FFPreferences;
import com.google.gson.Gson;
import com.dorririx.android.activities.BaseApplication;
import com.dorririx.android.utils.BitmapLruCache;
import com.dorririx.android.utils.Logger;
import com.dorririx.android.utils.PreferencesHelper;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class FFApplication extends BaseApplication {

	private static final String TAG = "FF.USR.FFApplication";
	private static final String TAG_UA = "FF.UA.FFApplication";
	
	/**
	 * Volatile so a write on one thread is seen by reads on others. Several methods overwrite it
	 * from prefs.getLoggedInUser(), and addFavorite, isFavorite, removeFavorite, showUserPopup and
	 * saveCurrentUser dereference it without a null check, so callers need a user loaded first.
	 */
	public volatile User loggedInUser;
	
	/**
	 * Created once in onCreate; every API wrapper below and the image loader share this one queue.
	 */
	RequestQueue requestQueue;
	public ImageLoader imageLoader;
	
	/**
	 * Only read here by guestSignupPressed; nothing in this class sets it to true.
	 */
	public boolean isGuestSignUp = false;
	
    public LookbookItem currentLookbookItem; //User selected Lookbook item
    
    public void uaReport(){
    	 
    }
    
    /**
     * Each call creates a new Timer with its own background thread. The task runs first after
     * 30000 ms and then every 15000 ms, so calling this twice runs two independent schedules.
     */
    public void addAUTimedCheck(){
    	
    	class MyTimerTask extends TimerTask 
    	{
			@Override
			public void run() 
			{
				uaReport();
			}            
        }
        MyTimerTask myTask  = new MyTimerTask();
        Timer myTimer = new Timer();
        myTimer.schedule(myTask, 30000, 15000); //Setup for every 15 sec, delay for 30 sec
    	
    }

    /*
     * ********************************************
     * Application Initialization
     * ********************************************
     */
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Must be set before PreferencesHelper.init below, which receives this file name.
        this.PREFS_FILENAME = "SeldeVik.prefs";
        
        Logger.debug("Application Created");
        
        // Set up our requestQueue
		requestQueue = Volley.newRequestQueue(this);
        
		// Now we can initialize our shared preferences
		PreferencesHelper.init(PREFS_FILENAME, FFPreferences.class);

		// Make sure we use the correct debug settings
		DebugSettings debugSettings = API.init(getDebugSettings());
		// getDebugSettings reads preferences, so it only works after PreferencesHelper.init above.
		// It may pass null to API.init when nothing was stored, and whatever API.init returns is
		// saved so the next launch starts from it.
		this.saveDebugSettings(debugSettings);
		
		// Set up our imageLoader
		imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
		
		//Urban Airship!
		AirshipConfigOptions options = AirshipConfigOptions.loadDefaultOptions(this);
	    UAirship.takeOff(this, options);
	  
	    // onCreate runs on the main thread, so this Handler posts onTakeOff to the main looper,
	    // 2000 ms after takeOff was requested.
	    Handler handler = new Handler();
	    handler.postDelayed(new Runnable() 
	    {
            public void run() 
            {
               onTakeOff();
            }
		}, 2000); //Give it 2 sec subsequent to take off
 
    }
    
    /**
     * Same branch as togglePush. enablePush also attempts the alias, and both paths save
     * pushEnabled again with the value it already had.
     */
    public void onTakeOff() 
    {
    	//Retrieve push setting that determines if push should be enabled or not.
		//This happens every time (1) the app crashes and restarts or (2) if the phone restarts.
		FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());		
		if (prefs.pushEnabled) 
		{
			enablePush();
		} else 
		{
			disablePush();
		}
    }
    
    /**
     * Order matters for the next launch: the flag is persisted last, and onTakeOff reads it back
     * at startup. doUAAlias() does nothing when no user or member number is loaded.
     */
    public void enablePush() 
    {
    	UAirship.shared().getPushManager().setUserNotificationsEnabled(true);	    	
    	doUAAlias();
    	FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
    	prefs.pushEnabled = true;
    	PreferencesHelper.savePreferences(getApplicationContext(), prefs);    			    	
    }
    
    /**
     * Leaves any alias already set on the push manager unchanged. Once false is stored, getAPID
     * reports the fixed ID instead of the channel ID.
     */
    public void disablePush() 
    {
    	UAirship.shared().getPushManager().setUserNotificationsEnabled(false);
    	FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
    	prefs.pushEnabled = false;
    	PreferencesHelper.savePreferences(getApplicationContext(), prefs);    			    	
    }
    
    /**
     * Does not invert the flag; it reapplies whatever pushEnabled holds in preferences. A change
     * takes effect only if the new value was saved before this call.
     */
    public void togglePush() 
    {
    	FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
    	
    	Logger.debug((prefs.pushEnabled ? "Enabling push" : "disabling push"));
    	
        //Apply the stored push setting
        if (prefs.pushEnabled) 
        {
        	enablePush();
        } else 
        {
        	disablePush();
        }
    }
    
    /**
     * A null member number is only logged. The alias is set only while UAirship is flying and not
     * taking off, so a call made during takeoff does nothing and is not retried. Exceptions are
     * logged and swallowed.
     */
    public void doUAAlias(String memberNumber)
    {
    	Log.i(TAG,"doUAAlias()");    
    	Log.i(TAG," - memberNumber:" + memberNumber);
    	if (memberNumber == null){
    		
    		Log.i(TAG,"doUAAlias() memberNumber FAILURE");
    	}else{
    		        	
    		//setAlias is idempotent and it is a noop on the UA server if you are already associated
    		//with that alias. So we can just directly call it here.
    		        	
    		try
    		{
    			if(UAirship.isFlying() && !UAirship.isTakingOff()){
                    UAirship.shared().getPushManager().setAlias(memberNumber);
    			}
    		        			
    		}catch(Exception e)
    		{
    			Log.e(TAG, e.toString());        	
    		} 
    	}
    }
    
    
    /**
     * Same guard and takeoff check as the overload above, but the member number comes from
     * loggedInUser. A null user or a null number is logged and ignored.
     */
    public void doUAAlias()
    {
    	Log.i(TAG,"doUAAlias() #2");    
        	
    	//setAlias is idempotent and it is a noop on the UA server if you are already associated
    	//with that alias. So we can just directly call it here.
    	
        if(loggedInUser == null)
    	{
    		Log.i(TAG,"doUAAlias() #2 loggedInUser FAILURE");
    	}else if(loggedInUser.rewardsMemberNumber == null)
    	{
    		Log.i(TAG,"doUAAlias() loggedInUser.rewardsMemberNumber FAILURE");
    	}else
    	{
    		    			
    		try
    		{
    			if(UAirship.isFlying() && !UAirship.isTakingOff()){
                    UAirship.shared().getPushManager().setAlias(loggedInUser.rewardsMemberNumber);
    			}
    		        			
    		}catch(Exception e)
    		{
    			Log.e(TAG, e.toString());        	
    		} 
    	}  	
    }
    
    //return the APID
    public String getAPID()
    {
    	FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
    	
    	// UAirship.shared() is called even when push is disabled, so this needs takeOff from
    	// onCreate to have happened.
    	String apid = UAirship.shared().getPushManager().getChannelId();		
		if (!prefs.pushEnabled) //Fixed channel ID when push is disabled
		{
			// Sign-in and sign-up send this value as the device ID, so a user with push off always
			// reports this constant instead of the real channel.
			apid = "FCBF3F7BB4756E733889E1B81E65CD2954F6A88";
		}  	
		
		return apid;
    }
	
	public void getProfileResponse(Context context, String memberNumber, ResponseHandler<ProfileResponse> responseHandler, String userToken, Response.ErrorListener el) {
    	
		FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
		// The token is persisted before the request is queued, so getUserToken returns it even if
		// the profile call later fails.
		prefs.curUserToken = userToken;
		PreferencesHelper.savePreferences(getApplicationContext(), prefs);  
		
    	API.getProfile(requestQueue, memberNumber, responseHandler, el, userToken);
    }
    
	public boolean isLoggedIn() {
		// reloadLoggedInUser replaces the in-memory user with the stored one, so any change to
		// loggedInUser not yet written through saveCurrentUser is lost here. The result is true
		// only for a non-null, non-empty member number.
		uaReport();
    	reloadLoggedInUser();
    	return  (
    			loggedInUser != null && 
    			loggedInUser.rewardsMemberNumber != null && 
    			!loggedInUser.rewardsMemberNumber.equals("")
    			);
	}
    
    /**
     * With no stored users, seeds usersJSON with a one-element array holding the guest user and
     * leaves loggedInUser untouched. Otherwise it loads the stored user and copies its isGuest
     * into prefs, or false when none is stored. Preferences are saved in both cases, even if
     * serialization failed.
     */
    public void initUser() {
    	FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
		if (prefs.usersJSON == null || prefs.usersJSON.equals("")) {
			Gson gson = new Gson();
	    	User guestUser = User.getGuestUser();
	    	try {
	    		JSONObject newJSON;
			    newJSON = new JSONObject(gson.toJson(guestUser, User.class));
			    JSONArray newArray = new JSONArray();
			    newArray.put(newJSON);
				prefs.usersJSON = newArray.toString();
	    	} catch (Exception e) {
	    		
	    	} 
		} else {
			Gson gson = new Gson();
			loggedInUser = prefs.getLoggedInUser();
			try {
				JSONObject newJSON = new JSONObject(gson.toJson(loggedInUser, User.class));
				Logger.debug("Current Logged In User is : " + newJSON.toString());
			} catch (Exception e) {
				
			}
			prefs.isGuest = (loggedInUser == null ? false : loggedInUser.isGuest);
		}
		PreferencesHelper.savePreferences(getApplicationContext(), prefs);
    }
    
    public void reloadLoggedInUser() {
    	FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
    	 
		loggedInUser = prefs.getLoggedInUser();
    }
    
    /**
     * The profile is merged into usersJSON through setProfile, which keeps a stored user's
     * favorites, and the merged user becomes loggedInUser and is returned. Only when nothing could
     * be stored does the freshly built User become loggedInUser.
     */
    public User setProfileFromProfile(ProfileResponse profileResponse) {
    	FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
    	User u = User.fromProfile(null, profileResponse);
    	@SuppressWarnings("unchecked")
		ArrayList<Favorite> favs = (ArrayList<Favorite>) u.favorites.clone();
    	u.favorites = favs;
    	u.isLoggedIn = true;
    	loggedInUser = u;
    	prefs.isGuest = false;
    	Logger.debug("isGuest set to false in setProfile");
    	PreferencesHelper.savePreferences(getApplicationContext(), prefs);   
    	// setProfile ends by setting loggedInUser from prefs.getLoggedInUser(), which can be null,
    	// for example when usersJSON failed to parse. Only then is u restored here.
    	if (setProfile(profileResponse) == null)
    		loggedInUser = u;
    	return loggedInUser;
    }
    
    /**
     * Example: with stored users [A, B], a profile for B gives [A (logged out), B (logged in,
     * favorites kept, other fields from the profile)]. A profile for C gives [A (out), B (out), C
     * (in)]. The list is written back, and loggedInUser is read back from prefs and returned.
     */
    public User setProfile(ProfileResponse profileResponse) {
    	FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
		
		ArrayList<User> users = new ArrayList<User>();
		
		String usersString = prefs.usersJSON;
		
		boolean userExisted = false;
		
		// Now we get all of our users from the JSON
		Gson gson = new Gson();
		// If parsing throws partway, for example on a null usersJSON or an entry whose member
		// number is null, only the users collected so far are written back. The new-user branch
		// inside this try is skipped as well.
		try {
			// make a JSON Array out of the string
			JSONArray json = new JSONArray(usersString);
			
			// Now loop through the JSONArray, 
			for (int i = 0; i < json.length(); i++) {
				// Make each individual JSON object a User.class
				// Then add that user to the users in our ArrayList
				User u = gson.fromJson(json.getString(i), User.class);
				if (u.rewardsMemberNumber.equals(profileResponse.rewardsMemberNumber)) {	
					@SuppressWarnings("unchecked")
					ArrayList<Favorite> favs = (ArrayList<Favorite>) u.favorites.clone();
					
					u = User.fromProfile(u, profileResponse);
			    	u.favorites = favs;
					u.isLoggedIn = true;
					loggedInUser = u;
					userExisted = true;
				} else {
					u.isLoggedIn = false;
				}
				users.add(u);
			}
			if (!userExisted) {
				User u = User.fromProfile(null, profileResponse);
				u.isLoggedIn = true;
				loggedInUser = u;
				users.add(u);
			}
		} catch (Exception e) {
			Logger.debug(e.toString());
		}
			
		// save the users back to JSON
		JSONArray newArray = new JSONArray();
		for (int i = 0; i < users.size(); i++) {
			try {
				// An entry that fails to convert is left out of the rewritten array without
				// notice.
				JSONObject newJSON = new JSONObject(gson.toJson(users.get(i), User.class));
				newArray.put(newJSON);
			} catch (Exception e) {
				
			}
		}
		prefs.usersJSON = newArray.toString();
    	
    	prefs.isGuest = false;
    	Logger.debug("isGuest set to false in setProfile");
    	PreferencesHelper.savePreferences(getApplicationContext(), prefs);    
    	// The returned user is the one prefs reports as logged in, not the object built above, so
    	// callers see exactly what was stored.
    	loggedInUser = prefs.getLoggedInUser();
    	return loggedInUser;
	}

    /**
     * prefs.logInAsGuest decides which stored user becomes current, and loggedInUser is then read
     * back from it.
     */
    public void setGuestProfile() {
    	FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
    	prefs.logInAsGuest();
		loggedInUser = prefs.getLoggedInUser();
		PreferencesHelper.savePreferences(getApplicationContext(), prefs);    
    }

	@Override
	public boolean doDebug() {
		// Fixed at false regardless of the stored DebugSettings.
		return false;
	}
	
	/**
	 * If serialization throws, an empty string is stored, which getDebugSettings treats as no
	 * settings and answers with null.
	 */
	public void saveDebugSettings(DebugSettings debugSettings) {
		FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());		
		try {
			Gson gson = new Gson();
			String settingsJSON;
			settingsJSON = gson.toJson(debugSettings, DebugSettings.class);
			Logger.debug("SAVING SETTINGS : " + settingsJSON);
			prefs.debugSettings = settingsJSON;
		} catch (Exception e) {
			e.printStackTrace();
			prefs.debugSettings = "";
		}
		
		PreferencesHelper.savePreferences(getApplicationContext(), prefs);    
	}

	/**
	 * Returns null when nothing or an empty string is stored. Malformed JSON makes Gson throw, and
	 * that exception is not caught here.
	 */
	public DebugSettings getDebugSettings() {
		FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
		
		DebugSettings ds = null;
		
		// If we have some json representing the DebugSettings
		// Then parse that back to a DebugSettings
		if (prefs.debugSettings != null && prefs.debugSettings.length() > 0) {
			Gson gson = new Gson();
			ds = gson.fromJson(prefs.debugSettings, DebugSettings.class);
		}
		
		return ds;
	}
	
	/**
	 * True until disablePushPopup has stored pushPopupShown, after which it stays false across
	 * launches.
	 */
	public boolean showPushPopup() {
		FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
		return !prefs.pushPopupShown;
	}
	
	public void disablePushPopup() {
		FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
		prefs.pushPopupShown = true;
		PreferencesHelper.savePreferences(getApplicationContext(), prefs);    
	}
	
	public boolean isPushEnabled() {
		FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
		return prefs.pushEnabled;
	}
	
	public boolean guestSignupPressed() {
		return isGuestSignUp;
	}

		
	public void updateProfile(Context context, ProfileResponse profileResponse, String userToken, ResponseHandler<ProfileResponse> responseHandler, Response.ErrorListener el) {	
		API.updateProfile(requestQueue,profileResponse,userToken,responseHandler, el);	 
	}
	
	/**
	 * Contact-based sign-in: the email goes in the username slot with an empty password, plus the
	 * member number and the device ID from getAPID.
	 */
	public void signinUser(Context context, String lastname, String rewardsNumber, String email, ResponseHandler<SigninResponse> responseHandler, Response.ErrorListener el) {
    	API.signinv2(requestQueue, lastname, email, "", rewardsNumber, getAPID(), responseHandler, el);
    }
	
	/**
	 * Credential sign-in: last name and member number are passed as null, with getAPID supplying
	 * the device ID.
	 */
	public void signinUser(Context context, String username, String password, ResponseHandler<SigninResponse> responseHandler, Response.ErrorListener el) {
    	API.signinv2(requestQueue, null, username, password, null, getAPID(), responseHandler, el);
    }
	
    /**
     * Sign-up also sends getAPID, so the account is registered with the channel ID or, with push
     * off, the fixed ID.
     */
    public void signupUser(Context context, String lastname, String firstname, String email, String postalCode, String password, String confirmPassword, ResponseHandler<SignupResponse> responseHandler, Response.ErrorListener el) {
    	API.signUp(requestQueue, lastname, firstname, email, postalCode, password, confirmPassword, getAPID(), responseHandler, el);
    }
	
	public void requestReset(Context context, String userName, ResponseHandler<APIV2Response> responseHandler, Response.ErrorListener el){
		API.requestPasswordReset(requestQueue, userName, responseHandler, el);
	}

	public void registerPassword(Context context, String userName, String password, String rewardsNumber, String lastName, ResponseHandler<APIV2Response> responseHandler, Response.ErrorListener el){
		API.registerPassword(requestQueue, userName, password, rewardsNumber, lastName, responseHandler, el);
	}
	
	public void resetPassword(Context context, String email, String code, String password, ResponseHandler<APIV2Response> responseHandler, Response.ErrorListener el){
		API.resetPassword(requestQueue, email, code, password, responseHandler, el);
	}
		
	/**
	 * Argument order differs from API.pointsUpdate, where the handler comes before the listener
	 * and the token goes last; keep the mapping when editing.
	 */
	public void pointsUpdate(ResponseHandler<PointsUpdateResponse> responseHandler, String loyaltyNumber, String attribute, String userToken, Response.ErrorListener errorListener){
		API.pointsUpdate(requestQueue, loyaltyNumber, attribute, responseHandler, errorListener, userToken);
	}

	/**
	 * API.redeemPoints takes the handlers first and the loyalty number, reward level and token
	 * after them.
	 */
	public void redeemPoints(ResponseHandler<RedeemPointsResponse> responseHandler, String loyaltyNumber, int rewardLevel, String userToken, Response.ErrorListener errorListener){
		API.redeemPoints(requestQueue, responseHandler, errorListener, loyaltyNumber, rewardLevel, userToken);
	}
	
	public void redeemPointsRule(ResponseHandler<RedeemPointsRuleResponse> responseHandler, Response.ErrorListener errorListener){
		API.redeemPointsRule(requestQueue, responseHandler, errorListener);
	}
	
	public void getHeroResponse(Context context, String memberNumber, ResponseHandler<HeroResponse> responseHandler, String userToken, Response.ErrorListener el) {
		API.hero(requestQueue, memberNumber, responseHandler, el, userToken);
	}

	public void getCouponDetailsResponse(Context context, String memberNumber, int couponID, ResponseHandler<CouponDetailsResponse> responseHandler, String userToken, Response.ErrorListener el) {
		API.couponDetails(requestQueue, memberNumber, couponID, responseHandler, el, userToken);
	}

	public void getPointsResponse(Context context, String memberNumber, ResponseHandler<PointsResponse> responseHandler, String userToken, Response.ErrorListener el) {
    	API.points(requestQueue, memberNumber, responseHandler, el, userToken);
    }

	public void checkForUpdates(Context context, ResponseHandler<VersionResponse> responseHandler, Response.ErrorListener el) {
    	API.checkForUpdates(requestQueue, responseHandler, el);
    }

	public void getProductPageResponse(Context context, String itemNumber, ResponseHandler<ProductPageResponse> responseHandler, String userToken, Response.ErrorListener el) {
		API.productPage(requestQueue, itemNumber, responseHandler, el, userToken);
    }
	
	/**
	 * Paging values are passed as strings exactly as given, with no parsing or checking here.
	 */
	public void getOffersResponse(Context context, ResponseHandler<OffersResponse> responseHandler, String memberNumber, String userToken, String resultsPerPage, String pageNum, Response.ErrorListener el) {
    	API.offers(requestQueue, memberNumber, responseHandler, el, userToken, resultsPerPage, pageNum);
    }
    
	public void lookbook(Context context, ResponseHandler<LookbookResponse> responseHandler,String memberNumber, String resultsPerPage, String pageNum, Response.ErrorListener el) {
        API.lookbook(requestQueue, responseHandler, el, memberNumber, resultsPerPage, pageNum);
    }
	
	public void getOrderHistoryResponse(Context context, ResponseHandler<OrderHistoryResponse> responseHandler, String memberNumber, String userToken, String resultsPerPage, String pageNum, Response.ErrorListener el) {
    	API.orderHistory(requestQueue, memberNumber, responseHandler, el, userToken, resultsPerPage, pageNum);
    }
	
	public void getCertificatesResponse(Context context, ResponseHandler<CertificatesResponse> responseHandler, String memberNumber, String userToken, String resultsPerPage, String pageNum, Response.ErrorListener el) {
    	API.certificates(requestQueue, memberNumber, responseHandler, el, userToken, resultsPerPage, pageNum);
    }
	
	/**
	 * After this, isLoggedIn reloads from prefs, so what logoutCurrentUser stored decides whether
	 * a user appears signed in.
	 */
	public void logoutUser(){
		FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
		prefs.logoutCurrentUser();
		loggedInUser = null;
		PreferencesHelper.savePreferences(getApplicationContext(), prefs);   
	}
    
    public int getUserPoints() {
    	FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
    	// Reads the stored user, not loggedInUser. A missing user or a null or empty balance gives
    	// 0, and "1250" gives 1250. A non-numeric balance makes Integer.parseInt throw
    	// NumberFormatException.
    	return Integer.parseInt(
    			(prefs.getLoggedInUser() == null ? "0" : (prefs.getLoggedInUser().rewardsBalance == null || prefs.getLoggedInUser().rewardsBalance.equals("")) ? "0" : prefs.getLoggedInUser().rewardsBalance));
    }
    
    public void setLookbookItem(LookbookItem item){
    	currentLookbookItem = item;
    }
    
    /**
     * userFavorited is only ever switched on here, on the first favorite whose type is
     * "user_favorite". Duplicate ids are not checked, so the list can hold the same id twice. The
     * change is persisted through saveCurrentUser.
     */
    public void addFavorite(Favorite favorite) {
    	// check for which type it is
    	if (!loggedInUser.userFavorited && favorite.type.equals("user_favorite")) {
    		loggedInUser.userFavorited = true;
    	}
    	loggedInUser.favorites.add(favorite);
    	saveCurrentUser();
    }
    
    /**
     * Linear scan that stops at the first matching id; entries with a null id never match.
     */
    public boolean isFavorite(String id) {
    	ArrayList<Favorite> favorites = loggedInUser.favorites;
    	boolean isFavorite = false;
    	for (Favorite favorite : favorites) {
    		if (favorite.id != null && favorite.id.equals(id)) {
    			isFavorite = true;
    			break;
    		}
    	}
    	return isFavorite;
    }
    
    /**
     * Rebuilds the list without every entry matching id, and also drops entries whose id is null.
     * Example: ids ["1", null, "2"] with id "2" leave ["1"].
     */
    public void removeFavorite(String id) {
    	ArrayList<Favorite> newFavorites = new ArrayList<Favorite>();
    	for (Favorite favorite : loggedInUser.favorites) {
    		if (favorite.id == null || favorite.id.equals(id)) {
    			// don't want it, we are deleting this one!
    			Logger.debug("removed favorite " + favorite.id);
    		} else {
    			newFavorites.add(favorite);
    		}
    	}
    	loggedInUser.favorites = newFavorites;
    	saveCurrentUser();
    }
    
    /**
     * Rewrites usersJSON with the stored entry whose member number matches loggedInUser replaced;
     * all other entries are kept. If no entry matches, loggedInUser is not added. If parsing
     * fails, only the entries read before the failure are written back, so an unparsable usersJSON
     * becomes an empty array.
     */
    public void saveCurrentUser() {
    	// Get all of our user preferences
		FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
		// make some storage for our users
		ArrayList<User> newUsers = new ArrayList<User>();	
		// Now get all of our users out of the JSON string
		Gson gson = new Gson();
		try {
			// make a JSON Array out of the string
			JSONArray json = new JSONArray(prefs.usersJSON);
			
			// Now loop through the JSONArray, 
			for (int i = 0; i < json.length(); i++) {
				// Make each individual JSON object a User.class
				// Then add that user to the users in our ArrayList
				User user = gson.fromJson(json.getString(i), User.class);
				if (user.rewardsMemberNumber.equals(loggedInUser.rewardsMemberNumber)) {
					String liuString = gson.toJson(loggedInUser, User.class);
					Logger.debug("User with new favorites is " + liuString);
					// The Gson round trip stores a detached copy, so later changes to loggedInUser
					// stay unsaved until this method runs again.
					User liu = gson.fromJson(liuString, User.class);
					newUsers.add(liu);
				} else {
					newUsers.add(user);
				}
			}
		} catch (Exception e) {
			Logger.debug(e.toString());
		}
			
		// save the users back to JSON
		JSONArray newArray = new JSONArray();
		for (int i = 0; i < newUsers.size(); i++) {
			try {
				JSONObject newUser = new JSONObject(gson.toJson(newUsers.get(i), User.class));
				newArray.put(newUser);
			} catch (Exception e) {
				
			}
		}
		prefs.usersJSON = newArray.toString(); 
		PreferencesHelper.savePreferences(getApplicationContext(), prefs); 
	}

	/**
	 * Falls back to the stored user when none is in memory and does nothing if there is still
	 * none. Example: newPoints 300 is stored as "300", which getUserPoints parses back to 300.
	 */
	public void updatePointsAndSaveUser(int newPoints) {
		if (loggedInUser == null) {
			// then we need to grab the current loggedInUser
			FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
			loggedInUser = prefs.getLoggedInUser();
		}
		if (loggedInUser != null) {
			// update the current user's loyalty points
			loggedInUser.rewardsBalance = Integer.toString(newPoints);
			// then save the user
			saveCurrentUser();
		}
	}
	
	public String getUserToken()
    {
		FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
		// Holds the last token passed to getProfileResponse.
		String curToken= prefs.curUserToken;
		
    	return curToken;
    }

	public Long getLastSplashPlayTime() {
		FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
		return prefs.lastVideoPlayTime;
	}
	
	public void updateLastSplashPlayTime() {
		FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
		// Stored as epoch milliseconds from System.currentTimeMillis, the same unit
		// getLastSplashPlayTime returns.
		prefs.lastVideoPlayTime = System.currentTimeMillis();
		PreferencesHelper.savePreferences(getApplicationContext(), prefs); 
	}
	
    public boolean isGuest(){
    	FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
    	// Reflects the flag written by initUser, setProfile and setProfileFromProfile, not the
    	// in-memory user.
    	return prefs.isGuest;
    }

    public String getRewardsMemberNumber() {
    	// Missing user and missing member number both become the empty string, so callers never
    	// get null.
    	return loggedInUser == null ? "" : loggedInUser.rewardsMemberNumber == null ? "" : loggedInUser.rewardsMemberNumber;
    }
    
    public String getFirstName() {
    	return loggedInUser == null ? "" : loggedInUser.firstName == null ? "" : loggedInUser.firstName;
    }
    
    public boolean userHasSeenPopup() {
    	return loggedInUser == null ? false : loggedInUser.seenFavsPopup;
    }
    
    /**
     * Sets seenFavsPopup rather than showing anything; saveCurrentUser then persists it so
     * userHasSeenPopup stays true.
     */
    public void showUserPopup() {
    	loggedInUser.seenFavsPopup = true;
    	// now save that new information
    	saveCurrentUser();
    }
    
    public User getCurrentUser(){
    	return loggedInUser;
    }
    
    public void setImage(final ImageView imageView, String imageURL) {
		
		// Volley's ImageLoader may call onResponse right away with a null bitmap when the image is
		// not cached, which shows the placeholder, and then again once the bitmap arrives. On
		// error only a log line is written, so the placeholder stays.
		imageLoader.get(imageURL, new ImageLoader.ImageListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger.debug("Here we show the popup as desired");
			}
			
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				
				Logger.debug(response.toString());
				try {
					if (response.getBitmap() != null) {
						Logger.debug("got valid bitmap, trying to set it up");
						
						Logger.debug("images is " + response.getBitmap().getWidth() + " x " + response.getBitmap().getHeight());
						
						imageView.setImageBitmap(response.getBitmap());
						imageView.invalidate();
						// Asks the parent for a new layout pass so it re-measures for the new
						// bitmap's size. If the view has no parent, the resulting exception is
						// swallowed by the catch below.
						imageView.getParent().requestLayout();
					} else {
						Logger.debug("does this setting of placeholder");
						imageView.setImageResource(R.drawable.image_placeholder);
					}
				} catch (Exception e) {
					
				}
			}
		});
	}
	
	
}
