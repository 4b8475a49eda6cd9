/*
 * Runs the product page's top bar with share, back, favourite and pin buttons, sending each action
 * to the hosting ProductPageActivity. The favourite button starts disabled until the activity
 * calls enableFav, and isFavorite, set through setIsFavorite, decides both its heart icon and
 * whether a click adds the favourite or asks to remove it. Guests who press it get the activity's
 * welcome dialog instead. Removing goes through a confirmation dialog, and if the page was not
 * opened from home, the activity finishes after the removal.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.seldevik.android.ProductPageActivity;
import com.seldevik.android.R;
import com.seldevik.android.dialogs.ShareDialog;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.DialogUtils;

/**
 * Top Navigation Bar For Product Page
 * 
 */
public class NavBarProductPageFragment extends BaseTrackableFragment{

	private static final String TAG = "FF.NavBarProductPageFragment";
	
	/**
	 * The root {@link View}.
	 */
	private View mRoot;
	
	//The buttons in this layout.
    private ImageButton favorite;
    /**
     * Tracks whether the product is currently a favourite and matches the heart icon. It changes
     * only through setIsFavorite.
     */
    private boolean isFavorite;
    private ImageButton pin;
    private ImageButton back;
    private ImageButton share;
	
	/*
	 * Allows us to enable the favorite button from outside the fragment.
	 * 
	 */
	public void enableFav(){
		// Reads the favorite field, so this works only after onCreateView has assigned it.
		favorite.setEnabled( true );
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		Log.i(TAG, "onCreateView()");
		// create view based on layout
		mRoot = inflater.inflate(R.layout.frag_tabs_top_product_page, null);
		
		// initialize the share button
		share = (ImageButton) mRoot.findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
				
				ShareDialog dialog = new ShareDialog();
				// The URL, lookbook type and ICID are set only when the host is a
				// ProductPageActivity; otherwise the dialog opens without them. For example,
				// product number 123 gives a URL ending in ?p=123.
				if ( NavBarProductPageFragment.this.getActivity() instanceof ProductPageActivity ) {
					// set the url and lookbook type
					final String url = "http://www.shoestore.example/shopping/productdetails.aspx?p=" + ((ProductPageActivity)NavBarProductPageFragment.this.getActivity()).product.productNumber;
					dialog.setShareURL( url );
					dialog.setLookbookType("Trend");
					dialog.setICID( ((ProductPageActivity) NavBarProductPageFragment.this.getActivity()).getICID() );
				}
				// DialogFragment.show with a transaction adds the dialog under the tag
				// "dialog_share" and commits that transaction.
				dialog.show(ft , "dialog_share");
			}
		});
		
		back=(ImageButton)mRoot.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "back.onClick()");
				// When the locations view is showing, back returns to the product page; otherwise
				// it closes the activity.
				if(((ProductPageActivity)getActivity()).locationsShowing){
					((ProductPageActivity)getActivity()).showProductPage();
				}
				else{
					getActivity().finish();
				}
			}
		});
		
		favorite=(ImageButton)mRoot.findViewById(R.id.favourite);
		// Stays disabled until the host calls enableFav.
		favorite.setEnabled(false);
		favorite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(!((ProductPageActivity) getActivity()).getApp().isGuest()){
					// Removing an existing favourite needs confirmation, but adding one happens at
					// once and the icon updates straight away.
					if(isFavorite){
						showRemoveDialog();
					}else{
						((ProductPageActivity) getActivity()).addFavorite();
						setIsFavorite(true);
					}
				}else{
					((ProductPageActivity) getActivity()).showWelcomeDialog();
				}
				
			}
		});
		
		
		pin=(ImageButton)mRoot.findViewById(R.id.pin);
		pin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ProductPageActivity)getActivity()).showLocations();
			}
		});
		
		   return mRoot;
	}
	
	/**
	 * Set State Of Favorite Button Based On Whether On List Of User's Favorites
	 * 
	 * @param isFavorite
	 */
	public void setIsFavorite(boolean isFavorite){
		this.isFavorite=isFavorite;
		favorite.setImageResource(isFavorite?
				R.drawable.button_heart_selected :
				R.drawable.button_heart);
	}
	

	/**
	 * Display Remove From Favorites Dialog
	 */
	public void showRemoveDialog(){
		// The OK action removes the favourite; Cancel passes no action.
		DialogUtils.showDialog(getActivity(), R.string.remove_title, R.string.remove_favorite, R.string.ok, new DialogUtils.DialogAction() {
			
			@Override
			public void execute() {
				((ProductPageActivity)getActivity()).removeFavorite();
				setIsFavorite(false);
				// When the page was not opened from home, the activity finishes once the favourite
				// is removed.
				if(!((ProductPageActivity)getActivity()).isFromHome)
					getActivity().finish();
				
			}
		}, R.string.cancel, null);
	}
}
