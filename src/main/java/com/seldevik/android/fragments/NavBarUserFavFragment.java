/*
 * Runs a smaller logged-in product bar with only back and favourite buttons. A favourite click by
 * a non-guest toggles between ProductPageActivity.addFavorite and removeFavorite with no
 * confirmation step, and isFavorite is updated along with the heart icon. Guest clicks do nothing.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.seldevik.android.ProductPageActivity;
import com.seldevik.android.R;
import com.dorririx.android.analytics.BaseTrackableFragment;

/**
 * Top Navigation Bar For Product Page When User Is Logged In
 * 
 */
public class NavBarUserFavFragment extends BaseTrackableFragment{

	/**
	 * The root {@link View}.
	 */
	private View mRoot;
	
	//The buttons in this layout.
    private ImageButton favorite;
    /**
     * Chooses whether the next click removes or adds; it is changed only by setIsFavorite.
     */
    private boolean isFavorite;
    private ImageButton back;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// create view based on layout
		mRoot = inflater.inflate( R.layout.frag_nav_bar_user_fav, null );
		
		back=(ImageButton)mRoot.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		// This button is never disabled here, so it responds as soon as the view exists.
		favorite=(ImageButton)mRoot.findViewById(R.id.favourite);
		favorite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For guests the click is silently ignored.
				if(!((ProductPageActivity) getActivity()).getApp().isGuest()){
					if(isFavorite){
						((ProductPageActivity) getActivity()).removeFavorite();
						setIsFavorite(false);
					}else{
						((ProductPageActivity) getActivity()).addFavorite();
						setIsFavorite(true);
					}

				}
			}
		});
		   return mRoot;
	}
	
	/**
	 * Uses favorite, which is assigned in onCreateView, so it must be called after the view is
	 * created.
	 */
	public void setIsFavorite(boolean isFavorite){
		this.isFavorite = isFavorite;
		favorite.setImageResource( isFavorite ?
				R.drawable.button_heart_selected :
				R.drawable.button_heart);
		
	}
}
