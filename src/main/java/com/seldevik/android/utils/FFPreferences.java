/*
 * Keeps session state in public fields, with usersJSON holding a JSON array of Gson-serialized
 * User records. logInAsGuest and logoutCurrentUser rebuild that array: they parse each element
 * with Gson, rewrite its isLoggedIn flag and serialize it back. Both then clear curUserToken, set
 * isGuest and call toString to log the state. getLoggedInUser reads the same array and returns the
 * first record flagged as logged in, so the flags written by the other two decide what it finds.
 */
package com.seldevik.android.utils;

import android.util.Log;

import com.seldevik.android.models.User;
import com.google.gson.Gson;
import com.dorririx.android.utils.BasePreferences;
import com.dorririx.android.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FFPreferences extends BasePreferences {
	private static final String TAG = "FF.USR.FFPreferences";
	
	public String curUserToken;
	public Boolean isGuest;
	public Boolean pushEnabled;
	public Boolean pushPopupShown;
	public Long lastVideoPlayTime;
	public String usersJSON;
	public String debugSettings;
	
	public void logInAsGuest(){
		
		// With nothing stored, the array starts with only the guest, already logged in.
		if(usersJSON == null || usersJSON.equals("")){
			User guest = User.getGuestUser();
			guest.isLoggedIn = true;
			ArrayList<User> tempList = new ArrayList<User>();
			tempList.add(guest);
			// Serialized with Gson like the users below; JSONArray would wrap the bean as null
			usersJSON = new Gson().toJson(tempList);
		} else {
			try{
				JSONArray users = new JSONArray(usersJSON);
				Gson gson = new Gson();
				ArrayList<User> newUsers = new ArrayList<User>();

				for (int i = 0; i < users.length(); i++) {
					User parsedUser = gson.fromJson(
							users.getJSONObject(i).toString(), User.class);

					// Only guest records end up logged in. If none is stored, no record is logged
					// in afterwards, even though isGuest becomes true.
					if (parsedUser.isGuest) {
						parsedUser.isLoggedIn = true;
					} else {
						parsedUser.isLoggedIn = false;
					}
					
					newUsers.add(parsedUser);
				}
						

				JSONArray userJson = new JSONArray();
				for (int i = 0; i < newUsers.size(); i++) {
					// A record that fails to convert is left out of the new array without notice.
					try {
						JSONObject userObj = new JSONObject(gson.toJson(newUsers.get(i),
								User.class));

						userJson.put(userObj);

					} catch (Exception e) {
					}
				}

				usersJSON = userJson.toString();
				
			} catch (Exception e){
				Logger.warn(e.toString());
			}
		}
		
		
		curUserToken = "";
		 isGuest = true;
		 
		 // Called for its logging side effect; the returned string is discarded.
		 toString();
	}
	
	public void logoutCurrentUser(){
		if(usersJSON == null || usersJSON.equals(""))
			return;
			
		Gson gson = new Gson();
		try {
			JSONArray users = new JSONArray(usersJSON);
			ArrayList<User> newUsers = new ArrayList<User>();

			for (int i = 0; i < users.length(); i++) {
				User parsedUser = gson.fromJson(users.getJSONObject(i).toString(), User.class);

				if (parsedUser.isLoggedIn) {
					parsedUser.isLoggedIn = false;
				}

				newUsers.add(parsedUser);
			}

			JSONArray userJson = new JSONArray();
			for (int i = 0; i < newUsers.size(); i++) {
				try {
					JSONObject userObj = new JSONObject(gson.toJson(newUsers.get(i),
							User.class));

					userJson.put(userObj);
				} catch (Exception e) {
				}
			}

			usersJSON = userJson.toString();
		} catch (Exception e) {
			Logger.warn("error in logout!    " + e.toString());
		}
		
		curUserToken = "";
		 isGuest = false;
		 
		 toString();
	}
	
	/**
	 * Returns null when nothing is stored, when the array cannot be parsed, or when no record is
	 * flagged. With several flagged records, the earliest in the array wins.
	 */
	public User getLoggedInUser(){
		if(usersJSON == null || usersJSON.equals(""))
			return null;
		User returnVal = null;
		Gson gson = new Gson();
		try {

			JSONArray users = new JSONArray(usersJSON);

			for (int i = 0; i < users.length(); i++) {
				User parsedUser = gson.fromJson(users.getJSONObject(i)
						.toString(), User.class);

				if (parsedUser.isLoggedIn) {
					returnVal = parsedUser;
					break;
				}
			}

		} catch (Exception e) {

		}
		return returnVal;
	}

	
	@Override
	public String toString(){
		// The log line shows the token only as "***" or null, whereas the returned string includes
		// it as stored.
		Log.i(TAG, "\ncurUserToken: " + (curUserToken == null ? null : "***") + "\nisGuest: " + isGuest + "\npushPopupShown: " + pushPopupShown + "\nlastVideoPlayTime: " + lastVideoPlayTime + "\n\nFFPreferences usersJSON: " + usersJSON);
		return "FFPreferences usersJSON: " + usersJSON + "\ncurUserToken: " + curUserToken + "\nisGuest: " + isGuest + "\npushPopupShown: " + pushPopupShown + "\nlastVideoPlayTime: " + lastVideoPlayTime;
	}
}
