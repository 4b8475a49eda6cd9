/*
 * Builds a debug screen that picks which API backend and storefront site the app talks to, then
 * saves that choice. A spinner offers three fixed environments or a custom one. Its listener fills
 * the URL fields and locks or unlocks the API URL field, while the HTTPS checkbox rewrites the
 * scheme of whatever API URL is shown. The save button checks both URLs, copies the choice into
 * the shared DebugSettings object, passes it through API.init and hands the result to the
 * application to store. The static API.USE_HTTPS flag seeds the checkbox and is overwritten on
 * save.
 */
package com.seldevik.android;

import android.os.Bundle;
import android.text.method.KeyListener;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.seldevik.android.api.API;
import com.seldevik.android.utils.DebugSettings;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableActivity;

public class DebugOptionsActivity
		extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {

	private EditText mSiteURL;
	private EditText mApiURL;
	private EditText mApiSecret;
	private EditText mApiKey;
	private CheckBox mUseHttps;
	private Button mSubmitDebugChanges;
	private Spinner mApiSpinner;

	DebugSettings settings;

	/**
	 * Set true when the spinner moves to any position from 1 up, or when the HTTPS choice differs
	 * from API.USE_HTTPS at save time. It decides, together with passing URL checks, whether the
	 * screen closes after saving. Choosing position 0 clears it again.
	 */
	private boolean mValueChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_debug_options);
		setupDebugOptions();
	}

	/**
	 * Finds the views, seeds them from the API statics and stored settings, and wires three
	 * listeners. It must run after setContentView so that findViewById can resolve the ids.
	 */
	private void setupDebugOptions() {
		mSiteURL = (EditText) findViewById(R.id.profile_value_msite);
		mApiURL = (EditText) findViewById(R.id.profile_value_api);
		mApiSecret = (EditText) findViewById(R.id.settings_value_secret);
		mApiKey = (EditText) findViewById(R.id.settings_value_key);
		// Keep the original key listener so the API URL field can be made editable again
		mApiURL.setTag(mApiURL.getKeyListener());
		mUseHttps = (CheckBox) findViewById(R.id.checkbox_profile_https);
		mSubmitDebugChanges = (Button) findViewById(R.id.profile_button_save_debug);
		mApiSpinner = (Spinner) findViewById(R.id.api_spinner);

		mSiteURL.setText(Global.URL_SHOP);
		if (API.USE_HTTPS) {
			mUseHttps.setChecked(true);
		} else {
			mUseHttps.setChecked(false);
		}
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.debug_api_options,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mApiSpinner.setAdapter(adapter);
		mApiSpinner.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
											   View view, int pos, long id) {
						// Position 0 counts as no choice: the flag is cleared, the key and secret
						// rows are hidden, and both URL fields keep their current text.
						if (pos == 0) {
							mValueChanged = false;
							findViewById(R.id.app_key_layout).setVisibility(View.GONE);
							findViewById(R.id.app_secret_layout).setVisibility(View.GONE);
						} else if (pos == 1) {
							mValueChanged = true;
							mApiURL.setText((mUseHttps.isChecked()) ? "https://api.backend.example/api/" : "https://api.backend.example/api/".replace("https:", "http:"));
							// A null key listener makes the field reject typing, so a fixed
							// environment's API URL cannot be edited; the custom branch puts back
							// the listener kept in the view's tag.
							mApiURL.setKeyListener(null);
							mSiteURL.setText("http://www.storefront.example/Mobile/MobileContentPage.aspx?shoprecord=appnav&partnerID=mobApp");
							findViewById(R.id.app_key_layout).setVisibility(View.GONE);
							findViewById(R.id.app_secret_layout).setVisibility(View.GONE);
						} else if (pos == 2) {
							mValueChanged = true;
							mApiURL.setText((mUseHttps.isChecked()) ? "https://smoke.api.backend.example/api/" : "https://smoke.api.backend.example/api/".replace("https:", "http:"));
							mApiURL.setKeyListener(null);
							mSiteURL.setText("http://smoke.www.storefront.example/Mobile/MobileContentPage.aspx?shoprecord=appnav&partnerID=mobApp");
							findViewById(R.id.app_key_layout).setVisibility(View.GONE);
							findViewById(R.id.app_secret_layout).setVisibility(View.GONE);
						}else if (pos == 3) {
							mValueChanged = true;
							mApiURL.setText((mUseHttps.isChecked()) ? "https://uat.api.backend.example/api" : "https://uat.api.backend.example/api".replace("https:", "http:"));
							mApiURL.setKeyListener(null);
							mSiteURL.setText("http://uat.www.storefront.example/Mobile/MobileContentPage.aspx?shoprecord=appnav&partnerID=mobApp");
							findViewById(R.id.app_key_layout).setVisibility(View.GONE);
							findViewById(R.id.app_secret_layout).setVisibility(View.GONE);
						}else {
							mValueChanged = true;
							mApiURL.setText((mUseHttps.isChecked()) ? API.API_URL : API.API_URL.replace("https:", "http:"));
							mApiURL.setKeyListener((KeyListener) mApiURL.getTag());
							findViewById(R.id.app_key_layout).setVisibility(View.VISIBLE);
							findViewById(R.id.app_secret_layout).setVisibility(View.VISIBLE);
						}
						mApiURL.invalidate();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				}
		);

		settings = getApp().getDebugSettings();
		// Maps the stored mode to a spinner position. Any value other than 1, 2 or 3, including 0,
		// lands on position 4 and pre-fills the secret and key from the API statics.
		if (settings.apiMode == 1) {
			mApiSpinner.setSelection(1);
		} else if (settings.apiMode == 2) {
			mApiSpinner.setSelection(2);
		} else if(settings.apiMode == 3){
			mApiSpinner.setSelection(3);
		}
		else {
			mApiSpinner.setSelection(4);
			mApiSecret.setText(API.APP_SECRET);
			mApiKey.setText(API.APP_ID);
		}
		mApiURL.setText(API.API_URL);

		mUseHttps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mApiURL.setText(mApiURL.getText().toString().replace("http:", "https:"));
				} else {
					mApiURL.setText(mApiURL.getText().toString().replace("https:", "http:"));
				}
			}
		});

		mSubmitDebugChanges.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean valid = true;
				// A toggled checkbox counts as a change even if the spinner was not touched. The
				// static flag is updated here, before any case below copies it into settings.
				if (mUseHttps.isChecked() != API.USE_HTTPS) {
					mValueChanged = true;
					API.USE_HTTPS = mUseHttps.isChecked();

				}
				// Both URLs are checked before the switch, but only the custom case stops on a
				// failure. Cases 1 to 3 save regardless, since their values come from constants.
				if (!URLUtil.isValidUrl(mSiteURL.getText().toString())) {
					Toast.makeText(DebugOptionsActivity.this, "Please enter a valid m-site URL", Toast.LENGTH_SHORT).show();
					valid = false;
				}

				if (!URLUtil.isValidUrl(mApiURL.getText().toString())) {
					Toast.makeText(DebugOptionsActivity.this, "Please enter a valid API URL", Toast.LENGTH_SHORT).show();
					valid = false;
				}

				switch (mApiSpinner.getSelectedItemPosition()) {
					case 1:
						// Each fixed environment stores empty custom fields and its own site URL
						// next to the mode number and the HTTPS flag. The object returned by
						// API.init is what gets saved.
						settings.apiMode = 1;
						settings.customId = "";
						settings.customURL = "";
						settings.customKey = "";
						settings.mSiteUrl = "http://www.storefront.example/Mobile/MobileContentPage.aspx?shoprecord=appnav&partnerID=mobApp";
						settings.useHttps = API.USE_HTTPS;
						getApp().saveDebugSettings(API.init(settings));
						break;
					case 2:
						settings.apiMode = 2;
						settings.customId = "";
						settings.customURL = "";
						settings.customKey = "";
						settings.mSiteUrl = "http://smoke.www.storefront.example/Mobile/MobileContentPage.aspx?shoprecord=appnav&partnerID=mobApp";
						settings.useHttps = API.USE_HTTPS;
						getApp().saveDebugSettings(API.init(settings));
						break;
					case 3:
						settings.apiMode = 3;
						settings.customId = "";
						settings.customURL = "";
						settings.customKey = "";
						settings.mSiteUrl = "http://uat.www.storefront.example/Mobile/MobileContentPage.aspx?shoprecord=appnav&partnerID=mobApp";
						settings.useHttps = API.USE_HTTPS;
						getApp().saveDebugSettings(API.init(settings));
						break;
					case 4:
						// Custom values are saved only when both typed URLs pass the check.
						if (!valid) {
							break;
						}
						settings.apiMode = 4;
						// The key field goes into customId and the secret field into customKey.
						settings.customId = mApiKey.getText().toString();
						settings.customURL = mApiURL.getText().toString();
						settings.customKey = mApiSecret.getText().toString();
						settings.mSiteUrl = mSiteURL.getText().toString();
						settings.useHttps = API.USE_HTTPS;
						getApp().saveDebugSettings(API.init(settings));
						break;
				}
				// Closes only after a change with both URLs valid. For example, picking position 2
				// while the site field holds bad text still saves mode 2, but shows the error
				// toast and keeps the screen open.
				if (mValueChanged && valid) {
					Toast.makeText(DebugOptionsActivity.this, "Your changes have been saved", Toast.LENGTH_SHORT).show();
					finish();
				} else if (mApiSpinner.getSelectedItemPosition() == 0) {
					Toast.makeText(DebugOptionsActivity.this, "Please choose an API Type", Toast.LENGTH_SHORT).show();
				}


			}
		});
	}

	@Override
	public void onServiceBound() {

	}
}
