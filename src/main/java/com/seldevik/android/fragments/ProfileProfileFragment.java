/*
 * Shows and edits the signed-in member's profile: phone, email and address fields, a state
 * spinner, SMS and email opt-in boxes, and buttons for logout, walkthrough, terms and SMS info.
 * onCreateView wires the listeners and then calls getUserProfile, whose reply goes to
 * profileHandler; that handler stores the response in the application and calls setCurrentUser to
 * fill the fields. Save runs validateProfileFields, which fills the validation bundle, and then
 * either sends an update through the same profileHandler or has processProfileError show the
 * collected messages. The isFetching flag is shared by these paths: while a load is pending, save
 * is ignored, validation reports success and change detection reports no change.
 */
package com.seldevik.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.seldevik.android.FFApplication;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.StatementActivity;
import com.seldevik.android.api.APIErrorListener;
import com.seldevik.android.api.DefaultErrorListener;
import com.seldevik.android.api.ResponseAction;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.api.response.PointsUpdateResponse;
import com.seldevik.android.api.response.ProfileResponse;
import com.seldevik.android.models.User;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.Global;
import com.seldevik.android.utils.PhoneNumberTextWatcher;
import com.dorririx.android.analytics.AnalyticsOptions;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

public class ProfileProfileFragment extends BaseTrackableFragment {

	View mRoot;
	private final String EXTRA_MISSING_FIELDS = "missing_fields";
	private final String PROFILE_VALID = "profile_valid";
	/**
	 * Keys of the validation bundle; each one is present only when its field failed, and
	 * processProfileError reads them back.
	 */
	private final String ERROR_EMAIL = "invalid_email";
	private final String ERROR_HOME = "invalid_home_phone";
	private final String ERROR_MOBILE = "invalid_mobile_phone";
	/**
	 * Values stored under those keys: EMPTY means nothing was entered, INVALID means something was
	 * entered but rejected.
	 */
	private final int PROFILE_ERROR_EMPTY = 0;
	private final int PROFILE_ERROR_INVALID = 1;
	/**
	 * Set true by getUserProfile and cleared only at the end of a setCurrentUser run that
	 * completes without an exception.
	 */
	public boolean isFetching = false;

	private boolean mProfileChanged;
	
	/**
	 * Last state code picked in the spinner; it stays null until the spinner reports a selection,
	 * and both the save path and isProfileChanged read it.
	 */
	private String selectedState;
	
	/**
	 * Rebuilt by each validateProfileFields call; processProfileError reads it, so validation has
	 * to run first.
	 */
	Bundle validation;

	/**
	 * fields and labels are parallel by index: the label at index i focuses the field at index i,
	 * so both arrays must change together.
	 */
	int[] fields = { R.id.profile_value_phone_home,	R.id.profile_value_phone_mobile, R.id.profile_value_email,
				R.id.profile_value_street, R.id.profile_value_apt, R.id.profile_value_city, R.id.profile_value_state, R.id.profile_value_postal };
	int[] labels = { R.id.profile_label_phone_home,
				R.id.profile_label_phone_mobile, R.id.profile_label_email,
				R.id.profile_label_street, R.id.profile_label_apt,
				R.id.profile_label_city, R.id.profile_label_state,
				R.id.profile_label_postal };
	int[] fieldNames = { R.string.phone_home, R.string.phone_mobile,
				R.string.email_short, R.string.address, R.string.apt,
				R.string.city, R.string.state, R.string.zip };
	/**
	 * Code reads these by position: index 0 is the SMS box and index 1 is the email box.
	 */
	int[] checkboxIds = { R.id.checkbox_profile_sms,
				R.id.checkbox_profile_email,
				R.id.checkbox_profile_notifications };

	TextView profileTap;
	
	/**
	 * Serves both the initial load and the reply to a save, and the updatingProfile flag tells
	 * them apart.
	 */
	ResponseHandler<ProfileResponse> profileHandler = new ResponseHandler<ProfileResponse>() {

	@Override
	public void onResponse(ProfileResponse response) {
		// Ignores replies that arrive after the fragment is detached or after logout.
		if (getActivity() != null && ((FFApplication) getActivity().getApplication()).isLoggedIn())
		{
			super.onResponse(response);
			((View) mRoot.findViewById(R.id.profile_progress_bar)).setVisibility(View.INVISIBLE);
			profileTap.setText(R.string.profile_edit_hint);
			profileTap.setVisibility(View.VISIBLE);
			profileTap.setClickable(false);
			((HomeActivity) getActivity()).getApp().setProfile(response);
			setCurrentUser();
			// Set only by getAndUpdateProfileFromFields, so the confirmation dialog appears after
			// a save and not after a plain load.
			if (updatingProfile) {
				updatingProfile = false;
				((HomeActivity) getActivity()).hideLoadingDialog();
				DialogUtils.showDialog(getActivity(), R.string.update_title, R.string.update_message, R.string.ok, null);
			}
		}
	}
	};
	
	/**
	 * Adds the points from the reply to the stored total, e.g. a total of 120 and pointsEarned of
	 * 25 are saved as 145; replies of zero points or fewer change nothing.
	 */
	ResponseHandler<PointsUpdateResponse> pointsUpdateHandler = new ResponseHandler<PointsUpdateResponse>() {

		@Override
		public void onResponse(PointsUpdateResponse response) {
			if (getActivity() != null && response != null && response.pointsEarned > 0)
			{
				int totalNewUserPoints = ((FFApplication)getActivity().getApplication()).getUserPoints();
				totalNewUserPoints += response.pointsEarned;
				((FFApplication)getActivity().getApplication()).updatePointsAndSaveUser(totalNewUserPoints);
			}
		}
		
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.frag_profile_profile, null);
		
		trackEvent(FFAnalyticsOptions.PROP.SETTINGS.name, null, AnalyticsOptions.OmniType.PROP, FFAnalyticsOptions.PROP.SETTINGS.prop, FFAnalyticsOptions.PROP.SETTINGS.name, null);
		
		// index is copied into a final local so that each listener keeps its own position in the
		// arrays.
		for (int i = 0; i < labels.length; i++) {
			final int index = i;
			mRoot.findViewById(labels[index]).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mRoot.findViewById(fields[index]).requestFocus();
						// The state value is a spinner, so the tap opens its list; the other
						// fields only receive focus.
						if(labels[index] == R.id.profile_label_state)
							mRoot.findViewById(fields[index]).performClick();
						else
							mRoot.findViewById(fields[index]).requestFocus();
					}

				});
		}
		
		profileTap = (TextView) mRoot.findViewById(R.id.profile_info_field);
		
		Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));

		for (int id : checkboxIds) {
			((CheckBox)mRoot.findViewById(id)).setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.NORMAL.path));
		}
		
		// Checking the box opens a consent dialog: Agree keeps it checked and Cancel unchecks it
		// again. Unchecking shows no dialog.
		final CheckBox smsCheckBox = (CheckBox)mRoot.findViewById(R.id.checkbox_profile_sms);
		smsCheckBox.setOnClickListener(new View.OnClickListener() {  

            public void onClick(final View v) {
            	
            	if (smsCheckBox.isChecked()) {
					DialogUtils.showDialog(getActivity(), R.string.sms_check_popup_title, R.string.sms_check_popup_message, 
								R.string.agree, new DialogUtils.DialogAction() {

									@Override
									public void execute() {
										((CompoundButton)v).setChecked(true);
									}
								}, 
								R.string.cancel, new DialogUtils.DialogAction() {

									@Override
									public void execute() {
										((CompoundButton)v).setChecked(false);
									}
								});
            		
		        }
		
            }  

        });
		
		mRoot.findViewById(R.id.profile_button_logout)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				if (getActivity() == null) return;
				
				// Hide the keyboard
				IBinder binder = (getActivity().getCurrentFocus() == null ? null : getActivity().getCurrentFocus().getWindowToken());
				// The window token is null when no view has focus, and that null is passed on to
				// hideSoftInputFromWindow.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
				
				// Clear cookies for open webview if still included
				((WebView)mRoot.findViewById(R.id.profile_webview)).setWebViewClient(new WebViewClient());
				CookieManager.getInstance().removeAllCookie();
				
				// Propagate the logout action
				((HomeActivity) getActivity()).logout();

			}
		});
		
		((Button) mRoot.findViewById(R.id.profile_button_walkthrough)).setOnClickListener(new View.OnClickListener() {
			

				@Override
				public void onClick(View v) {
					((HomeActivity)getActivity()).showWalkthrough();
				}
				
			});
		
		((Button) mRoot.findViewById(R.id.profile_button_save)).setOnClickListener(new View.OnClickListener() {
			

				@Override
				public void onClick(View v) {
					// Saving is ignored while a profile load is pending, so half-filled fields are
					// not sent.
					if (isFetching) return;
					boolean isValid = validateProfileFields();
					if (isValid) getAndUpdateProfileFromFields();
					else processProfileError();
				}
			
			});
		
		((Button) mRoot.findViewById(R.id.profile_button_terms))
			.setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.NORMAL.path));
		((Button) mRoot.findViewById(R.id.profile_button_terms)).setOnClickListener(new View.OnClickListener() {
			

				@Override
				public void onClick(View v) {
					Intent webIntent = new Intent(getActivity(), StatementActivity.class);
					webIntent.putExtra("url", "http://www.shoe-retailer.example/mobile/MobileContentPage.aspx?shoprecord=terms_of_use&partnerID=mobApp");
					getActivity().startActivity(webIntent);
				}
				
			});
		
		((ImageButton) mRoot.findViewById(R.id.button_profile_sms_info)).setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				DialogUtils.showDialog(getActivity(), R.string.sms_popup_title, R.string.sms_check_popup_message, 
						R.string.view_website, new DialogUtils.DialogAction() {

							@Override
							public void execute() {
								Intent webStatementIntent = new Intent(getActivity(), StatementActivity.class);
								webStatementIntent.putExtra("url", "http://www.shoe-retailer.example/mobile/MobileContentPage.aspx?shoprecord=text-message-policy");
								startActivity(webStatementIntent);
							}
						},
						R.string.ok, null);
				
			}
			
		});
		
		// The profile request starts only after all the listeners are wired, since its reply fills
		// views these listeners use.
		getUserProfile();
		return mRoot;
	}
	
	public void getUserProfile() {
		if (getActivity() != null) {
			// Stays true until setCurrentUser finishes; if the request fails, the error action
			// below does not clear it.
			isFetching = true;
			
			APIErrorListener profileErrorListener = new APIErrorListener(getActivity()); 
			// The default error handling is turned off so that a failure shows a tappable retry
			// message instead.
			profileErrorListener.disableDefaultAction();
			profileErrorListener.setErrorResponse(new ResponseAction() {

				@Override
				public void execute(VolleyError error) {
					mRoot.findViewById(R.id.profile_progress_bar).setVisibility(View.GONE);
					profileTap.setVisibility(View.VISIBLE);
					profileTap.setText(R.string.profile_retrieval_failed);
					// Tapping the failure message calls getUserProfile again, which resets the
					// progress bar and the hint.
					profileTap.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							getUserProfile();
						}
					});
					profileTap.setClickable(true);
				}
			});

			// The progress bar is shown and the hint is hidden and made unclickable until a reply
			// or an error arrives.
			mRoot.findViewById(R.id.profile_progress_bar).setVisibility(View.VISIBLE);
			profileTap.setVisibility(View.INVISIBLE);
			profileTap.setClickable(false);
			((FFApplication) ((HomeActivity) getActivity()).getApp())
				.getProfileResponse(getActivity(), ((HomeActivity) getActivity()).getApp().getRewardsMemberNumber(), profileHandler, ((HomeActivity) getActivity()).getApp().getUserToken(), profileErrorListener);
		}
		
		// The wrapper height is set on every call, even when there is no activity and no request
		// is sent.
		LinearLayout wrapper = (LinearLayout) mRoot.findViewById(R.id.layoutContentWrapper);
		wrapper.getLayoutParams().height = 1800;
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
	}
	
	/**
	 * Copies the application's current user into the views. Text fields are filled only when the
	 * stored value is not empty, so an empty value leaves the field as it was. Any exception
	 * inside the try ends the method quietly, and isFetching keeps its old value.
	 */
	public void setCurrentUser() {
		User user = ((HomeActivity)getActivity()).getApp().getCurrentUser();
		try {
			((TextView) mRoot.findViewById(R.id.profile_name)).setText(user.firstName + " " + user.lastName);
			if(!user.streetAddress.equals(""))
				((EditText) mRoot.findViewById(R.id.profile_value_street)).setText(user.streetAddress);
			if(!user.apt.equals(""))
				((EditText) mRoot.findViewById(R.id.profile_value_apt)).setText(user.apt);
			if(!user.city.equals(""))
				((EditText) mRoot.findViewById(R.id.profile_value_city)).setText(user.city);
			
			
			String[] states = getActivity().getResources().getStringArray(R.array.state_codes);
			
			
			// The adapter applies the tight typeface and the blue_divider colour to the closed
			// spinner and to every row of its drop-down list.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner, states)
					{
				
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					Typeface tf = HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path);
					((TextView)v).setTypeface(tf);
					((TextView)v).setTextColor(getActivity().getResources().getColor(R.color.blue_divider));
					return v;
				}
				
				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView, parent);
					Typeface tf = HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path);
					((TextView)v).setTypeface(tf);
					((TextView)v).setTextColor(getActivity().getResources().getColor(R.color.blue_divider));
					return v;
				}
					};
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			// The state area opens the spinner when tapped, until a stored state is found below
			// and this click handler is removed.
			mRoot.findViewById(R.id.profile_state_area).setClickable(true);
			mRoot.findViewById(R.id.profile_state_area).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mRoot.findViewById(R.id.profile_value_state).performClick();
				}

			});
			
			Utils.doFonts(mRoot.findViewById(R.id.profile_value_state),
					HelperTextUtils.getTypeface(getActivity(),
							Global.FONT.TIGHT.path));
			
			((Spinner) mRoot.findViewById(R.id.profile_value_state)).setAdapter(adapter);
			((Spinner) mRoot.findViewById(R.id.profile_value_state)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					// Records the selected code so that save and change detection can read it.
					selectedState = (String) parent.getItemAtPosition(pos).toString();
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			
			// Scans the adapter for the stored code and then selects position-1. With the codes
			// AK, AL, AZ and a stored AL, the match is at index 1, position becomes 2 and index 1
			// is selected. If no code matches, the scan runs past the end and the last entry is
			// selected.
			if(!user.stateProvince.equals("")) {
				boolean found = false;
				int position = 0;
				while(!found) {
					if (position < adapter.getCount() && adapter.getItem(position) != null) {
						String stateCode = adapter.getItem(position).toString();
						if(stateCode.equals(user.stateProvince)) {
							found = true;
						}
						position++;
					} else {
						found = true;
					}
				}
				mRoot.findViewById(R.id.profile_state_area).setOnClickListener(null);
				mRoot.findViewById(R.id.profile_state_area).setClickable(false);
				((Spinner) mRoot.findViewById(R.id.profile_value_state)).setSelection(position-1);
			}
			if(!user.postalCode.equals(""))
				((EditText) mRoot.findViewById(R.id.profile_value_postal)).setText(user.postalCode);
			
			EditText tmpEditText;
			tmpEditText = (EditText) mRoot.findViewById(R.id.profile_value_phone_home);
			tmpEditText.addTextChangedListener(new PhoneNumberTextWatcher(null, '(', ')', true, '-', null, tmpEditText));
			
			// A stored "0" means no number. The pattern strips leading zeros but keeps a lone
			// final zero, so "0005551234" becomes "5551234".
			if (!user.homePhone.equals("0"))
				((EditText) tmpEditText).setText(user.homePhone.replaceFirst("^0+(?!$)", ""));
			tmpEditText = (EditText) mRoot.findViewById(R.id.profile_value_phone_mobile);
			tmpEditText.addTextChangedListener(new PhoneNumberTextWatcher(null, '(', ')', true, '-', null, tmpEditText));
			if (!user.mobilePhone.equals("0"))
				((EditText) tmpEditText).setText(user.mobilePhone.replaceFirst("^0+(?!$)", ""));
			// Only "N" unchecks a box; any other value leaves its state from the layout unchanged.
			if(user.contactViaSMS.equals("N"))
				((CheckBox) mRoot.findViewById(checkboxIds[0])).setChecked(false);
			if(user.contactViaEmail.equals("N"))
				((CheckBox) mRoot.findViewById(checkboxIds[1])).setChecked(false);
			if(!user.email.equals(""))
				((EditText) mRoot.findViewById(R.id.profile_value_email)).setText(user.email);
			
			// Reached only when every step above succeeds; this is what lets save and change
			// detection work again.
			isFetching = false;
		} catch (Exception e) {
		}
	}
	
	/**
	 * Joins the messages for email, then mobile, then home into one dialog, choosing the required
	 * message or the invalid message from the stored code.
	 */
	public void processProfileError() {
		String errorMsg="";
		if(validation.containsKey(ERROR_EMAIL))
			errorMsg += (validation.getInt(ERROR_EMAIL)==PROFILE_ERROR_EMPTY ? getString(R.string.ve_field_required, getString(R.string.email)) : getString(R.string.ve_email_invalid));
		if(validation.containsKey(ERROR_MOBILE))
			errorMsg += (validation.getInt(ERROR_MOBILE)==PROFILE_ERROR_EMPTY ? getString(R.string.ve_field_required, getString(R.string.phone_mobile) + " phone number") : getString(R.string.profile_error_mobile));
		if(validation.containsKey(ERROR_HOME))
			errorMsg += (validation.getInt(ERROR_HOME)==PROFILE_ERROR_EMPTY ? getString(R.string.ve_field_required, getString(R.string.phone_home) + " phone number") : getString(R.string.ve_field_invalid, getString(R.string.phone_home) + " phone number"));
		
		DialogUtils.showDialog(getActivity(), getString(R.string.sorry), errorMsg);
	}
	
	/**
	 * Counts digits only, ignoring brackets, spaces and hyphens. While isFetching is true it still
	 * builds the validation bundle but returns true.
	 */
	public boolean validateProfileFields() {
		boolean fetchValid = true;
		boolean isValid = true;
		
		// A new bundle each time, so errors from an earlier attempt do not carry over.
		validation = new Bundle();
		
		String email = ((EditText) mRoot.findViewById(R.id.profile_value_email)).getText().toString();
		// An empty email fails here and is recorded as EMPTY; any other rejected text is recorded
		// as INVALID.
		boolean validEmail = HelperTextUtils.validateEmail(email);
		if (!validEmail) {
			isValid = false;
			validation.putInt(ERROR_EMAIL, (email.length()<1 ? PROFILE_ERROR_EMPTY : PROFILE_ERROR_INVALID));
		}

		String mobile = ((EditText) mRoot.findViewById(R.id.profile_value_phone_mobile)).getText().toString();
		String home = ((EditText) mRoot.findViewById(R.id.profile_value_phone_home)).getText().toString();
		
		// With SMS checked, a mobile field that has no digits is an error, because the texts need
		// a number.
		if ( ((CheckBox) mRoot.findViewById(checkboxIds[0])).isChecked() && ( mobile == null || mobile.replaceAll("[^0-9]+","").length() == 0 ) ) {
			isValid = false;
			validation.putInt(ERROR_MOBILE, PROFILE_ERROR_EMPTY);
		} else if ( mobile != null && mobile.replaceAll("[^0-9]+","").length() > 0 && mobile.replaceAll("[^0-9]+","").length() < 10) {
			isValid = false;
			validation.putInt(ERROR_MOBILE, PROFILE_ERROR_INVALID);
		}
		
		// The home phone is optional: no digits passes, 1 to 9 digits is recorded as an error, and
		// 10 or more passes.
		if ( home != null && home.replaceAll("[^0-9]+","").length() > 0) {
			if (home != null && home.replaceAll("[^0-9]+","").length() < 10) {
				isValid = false;
				validation.putInt(ERROR_HOME, (home.length() < 1 ? PROFILE_ERROR_EMPTY : PROFILE_ERROR_INVALID));
			}
		}
		// The fetchValid result applies only while a load is pending.
		return (isFetching)?fetchValid:isValid;
	}
	
	/**
	 * Compares each field with the stored user and returns true at the first difference, or false
	 * when there is none or while a load is pending.
	 */
	public boolean isProfileChanged() {
		User user = ((HomeActivity)getActivity()).getApp().getCurrentUser();
		String streetAddress = ((EditText) mRoot.findViewById(R.id.profile_value_street)).getText().toString();
		String apartment = ((EditText) mRoot.findViewById(R.id.profile_value_apt)).getText().toString();
		String city = ((EditText) mRoot.findViewById(R.id.profile_value_city)).getText().toString();
		String stateProvince = selectedState;
		String postalCode = ((EditText) mRoot.findViewById(R.id.profile_value_postal)).getText().toString();
		String email = ((EditText) mRoot.findViewById(R.id.profile_value_email)).getText().toString();
		String homePhone = ((EditText) mRoot.findViewById(R.id.profile_value_phone_home)).getText().toString();
		String mobilePhone = ((EditText) mRoot.findViewById(R.id.profile_value_phone_mobile)).getText().toString();
		// Strips formatting the same way the save path does, e.g. "(555) 123-4567" becomes
		// "5551234567", so the result matches the stored form.
		homePhone = homePhone.replace("1 ", "").replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
		mobilePhone = mobilePhone.replace("1 ", "").replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
		String contactViaSMS = (((CheckBox) mRoot.findViewById(checkboxIds[0])).isChecked()) ? "Y" : "N";
		String contactViaEmail = (((CheckBox) mRoot.findViewById(checkboxIds[1])).isChecked()) ? "Y" : "N";
		if(!isFetching) {
			if(!user.streetAddress.equals(streetAddress)) {
				return true;
			}
			if(!user.apt.equals(apartment)) {
				return true;
			}
			if(!user.city.equals(city)) {
				return true;
			}
			// When the spinner has never reported a selection, the state is left out of the
			// comparison.
			if(stateProvince != null) {
				if(!user.stateProvince.equals(stateProvince)) {
					return true;
				}
			}
			if(!user.postalCode.equals(postalCode)) {
				return true;
			}
			if(!user.email.equals(email)) {
				return true;
			}
			if(!user.homePhone.equals(homePhone)) {
				return true;
			}
			if(!user.mobilePhone.equals(mobilePhone)) {
				return true;
			}
			if(!user.contactViaSMS.equals(contactViaSMS)) {
				return true;
			}
			if(!user.contactViaEmail.equals(contactViaEmail)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Public entry that sends the fields as they are, without the isFetching check or validation
	 * that the save button applies.
	 */
	public void updateProfile() {
		getAndUpdateProfileFromFields();
	}
	
	private boolean updatingProfile = false;
	
	private void getAndUpdateProfileFromFields(){
		
		// The form values are written into the User object returned by getCurrentUser before the
		// request is sent.
		User user = ((HomeActivity)getActivity()).getApp().getCurrentUser();
		
		// get values from fields
		String streetAddress = ((EditText) mRoot.findViewById(R.id.profile_value_street)).getText().toString();
		String city = ((EditText) mRoot.findViewById(R.id.profile_value_city)).getText().toString();
		String email = ((EditText) mRoot.findViewById(R.id.profile_value_email)).getText().toString();
		String apartment = ((EditText) mRoot.findViewById(R.id.profile_value_apt)).getText().toString();
		String stateProvince = this.selectedState;
		String postalCode = ((EditText) mRoot.findViewById(R.id.profile_value_postal)).getText().toString();
		
		String homePhone = ((EditText) mRoot.findViewById(R.id.profile_value_phone_home)).getText().toString();
		String mobilePhone = ((EditText) mRoot.findViewById(R.id.profile_value_phone_mobile)).getText().toString();
		homePhone = homePhone.replace("1 ", "").replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
		mobilePhone = mobilePhone.replace("1 ", "").replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
		
		// update object
		user.streetAddress = streetAddress;
		user.apt = apartment;
		user.city = city;
		// This can be null if the spinner never reported a selection.
		user.stateProvince = stateProvince;
		user.postalCode = postalCode;
		user.email = email;
		user.homePhone = homePhone;
		user.mobilePhone = mobilePhone;
		user.contactViaSMS = (((CheckBox) mRoot.findViewById(checkboxIds[0])).isChecked()) ? "Y" : "N";
		user.contactViaEmail = (((CheckBox) mRoot.findViewById(checkboxIds[1])).isChecked()) ? "Y" : "N";
		// The push setting comes from the application, not from the form.
		user.contactViaPush = ((HomeActivity)getActivity()).getApp().isPushEnabled() ? "Y" : "N";
		
		// updatingProfile is set before the request so that profileHandler shows the confirmation
		// and hides the progress dialog when the reply arrives.
		ProfileResponse profile = ProfileResponse.fromUser(user);
		// Set User Profile
		updatingProfile = true;
		((HomeActivity)getActivity()).showProgressDialog(getActivity().getResources().getString(R.string.save_profile_message));
		((FFApplication) ((HomeActivity) getActivity()).getApp())
		.updateProfile(getActivity(), profile, ((HomeActivity)getActivity()).getApp().getUserToken(), profileHandler,
				new DefaultErrorListener(getActivity())); 
		
		// A "share" points update is requested on every save while SMS is checked, and the points
		// earned come back through pointsUpdateHandler.
		CheckBox smsCheck = (CheckBox) mRoot.findViewById(checkboxIds[0]);
		if (smsCheck.isChecked()) {
			((FFApplication) ((HomeActivity)getActivity()).getApp()).pointsUpdate(pointsUpdateHandler, 
					((HomeActivity)getActivity()).getApp().getRewardsMemberNumber(), "share", ((HomeActivity)getActivity()).getApp().getUserToken(),
					new DefaultErrorListener(getActivity()));
		}
			
	}
	
}
