/*
 * Builds the top bar for redirected web pages, with share, back, favourite and pin buttons whose
 * actions depend on the host activity. Callers supply a LookbookItem or a Favorite through
 * setItem, a URL through setURLToShare and the favourite state through setIsFavorite, and the
 * click handlers read these fields. Share builds a ShareDialog from the item, or from the
 * favourite when no item is set. The favourite button removes, confirms or adds through the host's
 * application, and guests get a welcome dialog instead. onCreateView must run before onResume and
 * toggleProgress, which use its views.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.seldevik.android.FFApplication;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.UGCActivity;
import com.seldevik.android.dialogs.ShareDialog;
import com.seldevik.android.models.Favorite;
import com.seldevik.android.models.LookbookItem;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.DialogUtils;

public class NavBarWebRedirectFragment extends BaseTrackableFragment {

	private boolean isFavorite;
	private View mRoot;
	private ImageButton share;
	private ImageButton back;
	private ImageButton pin;
	public ImageButton favorite;

	private ShareDialog dialog;
	private LookbookItem item;
	private Favorite fav;

	private String urlToShare;
	/**
	 * Fragment lifecycle
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(com.seldevik.android.R.layout.frag_tabs_top_web_redirect, null);

        share = (ImageButton)mRoot.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new ShareDialog replaces the field on every click and is shown through the
				// host's support fragment manager.
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

				dialog = new ShareDialog();
                String styleZineTextResource = getResources().getString(R.string.home_stylezine);
                // When the item's type matches the stylezine string, ignoring case, a fixed
                // stylezine address is shared; in every other case, including when no item is set,
                // urlToShare is shared.
                if(item != null && item.type.equalsIgnoreCase(styleZineTextResource)) {
                    //if its styleZine slide
                    dialog.setLookbookType(item.type);
                    dialog.setShareURL("http://www.shopsite.example/stylezine");
                } else {
                    // otherwise share the page's own URL
                    dialog.setShareURL(urlToShare);
                }

                // The item takes precedence over the favourite for lookbook type and ICID; for a
                // stylezine item this sets the same type a second time.
                if (item != null) {
					dialog.setLookbookType(item.type);
					dialog.setICID(item.icid);
				} else {
					dialog.setLookbookType(fav.type);
					dialog.setICID(fav.icid);
				}
				// Search terms are added only when the host is a UGCActivity.
				if (getActivity() instanceof UGCActivity) {
					dialog.setSearchTerms(((UGCActivity)getActivity()).getSearchTerms(true));
				}



				dialog.show(ft, "dialog_share");
			}
		});

        back = (ImageButton)mRoot.findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager ft = getActivity().getSupportFragmentManager();

				// In a UGCActivity, back calls doBack. In a HomeActivity it switches the bottom
				// bar to the profile tab, but only when that bar is a LoggedInNavFragment. Any
				// other host pops the back stack.
				if (getActivity() instanceof UGCActivity) {
					((UGCActivity)getActivity()).doBack();
				} else if (getActivity() instanceof HomeActivity) {
					Fragment bottomFragment = ((HomeActivity)getActivity()).bottomNavFragment;
					if (bottomFragment instanceof LoggedInNavFragment) {
						((LoggedInNavFragment)bottomFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.PROFILE, null);
					}
				} else {
					ft.popBackStack();
				}

			}
		});

        favorite = (ImageButton) mRoot.findViewById(R.id.favourite);
        favorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Guests get the host's welcome dialog and nothing about favourites changes.
                if (!((FFApplication)getActivity().getApplication()).isGuest()){

                    // A missing item is taken from the application's currentLookbookItem and is
                    // then kept for later clicks and for sharing.
                    if (item == null) {
                        if (getActivity() instanceof HomeActivity) {
                            item = ((FFApplication)((HomeActivity)getActivity()).getApp()).currentLookbookItem;
                        } else {
                            item = ((FFApplication)((UGCActivity)getActivity()).getApp()).currentLookbookItem;
                        }
                    }

                    // Removal uses item.url as the key, or fav.storeURL when there is no item. A
                    // HomeActivity removes at once and resets the icon; other hosts ask for
                    // confirmation first.
                    if (isFavorite) {
                        if (getActivity() instanceof HomeActivity) {
                            ((HomeActivity)getActivity()).getApp().removeFavorite(item == null ? fav.storeURL :  item.url);
                            setIsFavorite(false);
                        } else {
                            showRemoveDialog();
                        }
                    } else {
                        // Adding is done only by a UGCActivity host; in other hosts the tap has no
                        // effect.
                        if (getActivity() instanceof UGCActivity) {
                            ((UGCActivity)getActivity()).addFavorite();
                        }
                    }

                } else {
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity)getActivity()).showWelcomeDialog();
                    } else if (getActivity() instanceof UGCActivity) {
                        ((UGCActivity)getActivity()).showWelcomeDialog();
                    }
                }
            }
        });

        // The pin button opens the host UGCActivity's location list.
        pin = (ImageButton) mRoot.findViewById(R.id.pin);
        pin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((UGCActivity)getActivity()).showLocations();
			}
        });
		return  mRoot;
	}

    /**
     * setItem
     * Sets the LookbookItem reference
     * @param item
     */
    public void setItem(LookbookItem item) {
        this.item = item;
    }

    /**
     * setItem
     * Sets the Favorite reference
     * @param item
     */
    public void setItem(Favorite item) {
        this.fav = item;
    }

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies the heart icon on resume, so state set before the view existed is shown.
		favorite.setImageResource(isFavorite ? R.drawable.button_heart_selected : R.drawable.button_heart);
    }

    public void showRemoveDialog() {

        DialogUtils.showDialog(getActivity(), R.string.remove_title, R.string.remove_favorite, R.string.ok, new DialogUtils.DialogAction(){
            @Override
            public void execute() {
               ((UGCActivity)getActivity()).getApp().removeFavorite( item == null ? fav.storeURL :  item.url);
                setIsFavorite(false);
                // After removal, a UGCActivity that was not opened from home is closed.
                if (!((UGCActivity)getActivity()).isFromHome) {
                    getActivity().finish();
                }
            }
        }, R.string.cancel, null);
    }

    public void setIsFavorite(boolean favorite) {
        isFavorite = favorite;
		// Before onCreateView the button is null, so only the flag is stored and onResume applies
		// the icon later.
		if (this.favorite != null) {
			this.favorite.setImageResource(favorite ? R.drawable.button_heart_selected : R.drawable.button_heart);
		}
    }


    /**
     * toggleProgress
     * Toggles the progress indicator
     * @param show - show if true, otherwise hide
     */
    public void toggleProgress(boolean show) {
        mRoot.findViewById(R.id.progressBar).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shared by the share button unless the item is a stylezine slide.
     */
    public void setURLToShare(String urlToShare) {
        this.urlToShare = urlToShare;
    }
}
