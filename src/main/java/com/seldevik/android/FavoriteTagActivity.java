/*
 * Lets the user edit the comma-separated tags of a favorite passed in as Gson JSON, shows its
 * thumbnail, and saves it back through the application object. onCreate decodes the favorite,
 * fills the tag field and wires the buttons. The add/save button parses the field with getTags,
 * tracks the tags, then rewrites the stored favorite by removing its id and calling addFavorite.
 * The heart button toggles the stored favorite at once, and isFavorite and favoriteButton together
 * decide whether save writes anything.
 */
package com.seldevik.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.AppEventsLogger;
import com.seldevik.android.models.Favorite;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.seldevik.android.utils.Global;
import com.google.gson.Gson;
import com.dorririx.android.analytics.AnalyticsOptions;
import com.dorririx.android.analytics.AnalyticsUtils;
import com.dorririx.android.analytics.BaseTrackableActivity;
import com.dorririx.android.utils.HelperTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class FavoriteTagActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {
	/**
	 * Intent extra keys: the favorite as JSON, and a flag whose presence alone, not its value,
	 * enables the heart toggle.
	 */
	public static final String EXTRA_FAVORITE = "favorite_json", EXTRA_FROM_USER_FAVORITE = "from_user_favorite";
	private EditText tagsField;
	private Button addButton;
	private Favorite favorite;
	/**
	 * Stays null unless the heart branch in onCreate runs; the save handler treats null as a
	 * request to always rewrite the stored favorite.
	 */
	private ImageButton favoriteButton;
	
	private boolean isFavorite;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_favorite_tags);
        final Intent intent = getIntent();
        String favoriteJson = intent.getStringExtra(FavoriteTagActivity.EXTRA_FAVORITE);
		Gson gson = new Gson();
		// The extra must hold Favorite JSON whose thumbPath, type and tags are set, since they are
		// dereferenced below.
		this.favorite = gson.fromJson(favoriteJson, Favorite.class);
		
		tagsField = (EditText) this.findViewById(R.id.tags_field);
		addButton = (Button) this.findViewById(R.id.tags_add_button);
		
		tagsField.setTypeface(HelperTextUtils.getTypeface(this, Global.FONT.NORMAL.path));
		addButton.setTypeface(HelperTextUtils.getTypeface(this, Global.FONT.TIGHT.path));
		
		// A thumbPath containing "http" is loaded as a remote URL through the app's shared image
		// loader; anything else is decoded as a local file path.
		if(favorite.thumbPath.contains("http")){
			//load the network image
			NetworkImageView tagsNetImage = (NetworkImageView) this.findViewById(R.id.tags_netImage);
			tagsNetImage.setImageUrl(favorite.thumbPath, getApp().imageLoader);
		}
		else{
			Bitmap bmp = BitmapFactory.decodeFile(favorite.thumbPath);
			
			ImageView tagsBitmap = (ImageView) this.findViewById(R.id.tags_bitmap);
			tagsBitmap.setImageBitmap(bmp);
			// decodeFile gives null for a missing or undecodable file, so the placeholder replaces
			// the empty image.
			if(bmp == null){
				tagsBitmap.setImageResource(R.drawable.blue_overlay_placeholder);
			}
		}
		
		// The heart only appears for favorites of type user_favorite that were opened with the
		// from-user-favorite extra.
		if(favorite.type.equals("user_favorite") && intent.hasExtra(EXTRA_FROM_USER_FAVORITE)){
			isFavorite = true;
			favoriteButton = (ImageButton) this.findViewById(R.id.favorite_button);
			favoriteButton.setVisibility(View.VISIBLE);
			// favoriteButton must be assigned before this call, because setIsFavorite sets the
			// button's image.
			setIsFavorite(true);
			favoriteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isFavorite) {
						removeFavorite();
						setIsFavorite(false);
					} else {
						addFavorite();
						setIsFavorite(true);
					}
				}
			});
			addButton.setText(R.string.favorites_save);
		}
		
		tagsField.setText(favorite.getTagsString().trim());
		
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> tags = getTags();
				favorite.tags = tags;
				
				// set all of the values for the tracking request
				Hashtable<String, Object> contextData = new Hashtable<String, Object>();
				HashMap<String, String> fParams = new HashMap<String, String>();
				contextData.put("Tags", favorite.getTagsString());
				fParams.put("Tags", favorite.getTagsString());
				trackEvent(FFAnalyticsOptions.EVAR.TAG.name, fParams, AnalyticsOptions.OmniType.EVAR, FFAnalyticsOptions.EVAR.TAG.evar, FFAnalyticsOptions.EVAR.TAG.name, contextData);
				
				//edit a favorite if there was one before
				if (favoriteButton == null || isFavorite) {
					getApp().removeFavorite(favorite.id);
					addFavorite();
				}
				
				setResult(RESULT_OK);
				FavoriteTagActivity.this.finish();
			}
		});

		ImageButton backBtn = (ImageButton) this.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				FavoriteTagActivity.this.finish();
			}
		});
	}
	
	public void removeFavorite(){
		getApp().removeFavorite(this.favorite.id);
	}
	
	public void addFavorite(){
		// The type attribute groups Twitter and Instagram favorites under one string resource and
		// reports every other type by its own name.
		trackEvent(FFAnalyticsOptions.FlurryEvent.ADD_FAVORITE.value, AnalyticsUtils.getFlurryMap(FFAnalyticsOptions.FlurryAttr.TYPE.value, favorite.type.equalsIgnoreCase("Twitter") || favorite.type.equalsIgnoreCase("Instagram") ? getString(R.string.ugc_title) : favorite.type, FFAnalyticsOptions.FlurryAttr.ICID.value, favorite.icid));
		
		// Reads the tags again from the field, so the latest text is what gets stored.
		favorite.tags = getTags();
		getApp().addFavorite(favorite);
		
		//only track the event if this is the first time the user favorites
		if(!getApp().loggedInUser.userFavorited && favorite.type.equals("user_favorite")){
			trackEvent(FFAnalyticsOptions.EVAR.FAVORITE.name, null, AnalyticsOptions.OmniType.EVAR, FFAnalyticsOptions.EVAR.FAVORITE.evar, FFAnalyticsOptions.EVAR.FAVORITE.name, null);
		}
	}
	
	/**
	 * Keeps the flag and the heart image in step; callers must only use it once favoriteButton
	 * exists.
	 */
	public void setIsFavorite(boolean isFav) {
		isFavorite = isFav;
		favoriteButton.setImageResource(isFav ? R.drawable.button_heart_selected : R.drawable.button_heart);
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		this.finish();
	}
	
	/**
	 * Splits the field on commas, trimming each piece and dropping blank ones; for example " a, ,b
	 * ,c" gives a, then a dropped blank, then b, then the remainder c, so the result is [a, b, c].
	 * A field that is empty or blank gives an empty list.
	 */
	public ArrayList<String> getTags(){
		ArrayList<String> tags = new ArrayList<String>();
		String tagsString = tagsField.getText().toString();
		if (tagsString != null && tagsString.trim() != "") {
			while (tagsString.contains(",")) {
	
				String tag = tagsString.substring(0, tagsString.indexOf(",")).trim();
				if (tag.length() != 0)
					tags.add(tag);
				tagsString = tagsString.substring(tagsString.indexOf(",") + 1);
			}
			if (tagsString != null && tagsString.trim().length() != 0 && !tagsString.equals(","))
				tags.add(tagsString.trim());
		}
		return tags;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports app activation to the events logger on each resume, using the app_id string
		// resource.
		AppEventsLogger.activateApp(getApplicationContext(), getResources().getString(R.string.app_id));
	}
	
	@Override
	public void onServiceBound() {
	}
}
