/*
 * Hosts the signed-in app shell: a toolbar with a navigation drawer, a top bar, a main container,
 * a bottom tab bar and a full-screen container, each filled with fragments that switchToTab, the
 * drawer handlers, deeplinks and notification handling replace. Sign-in, join, product, UGC,
 * coupon, crop and camera screens are started for a result, and onActivityResult routes each
 * request code back into tab switches, profile loading, clipboard copies or logout. Shared fields
 * such as curTab, the three page indexes, mainFragment, topNavFragment and bottomNavFragment carry
 * navigation state between those paths, and getInstance exposes the latest created instance
 * statically. A Timer refreshes reward points, a connectivity receiver refreshes data after a
 * network change, and the rewards card takes over the full-screen container in landscape through
 * the orientation helpers.
 */
package com.seldevik.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.apptentive.android.sdk.Apptentive;
import com.crashlytics.android.Crashlytics;
import com.facebook.AppEventsLogger;
import com.seldevik.android.api.API;
import com.seldevik.android.api.DefaultErrorListener;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.api.response.PointsResponse;
import com.seldevik.android.api.response.ProfileResponse;
import com.seldevik.android.api.response.RedeemPointsResponse;
import com.seldevik.android.api.response.SigninResponse;
import com.seldevik.android.api.response.VersionResponse;
import com.seldevik.android.dialogs.FragmentDialogueNotif;
import com.seldevik.android.dialogs.WelcomeDialog;
import com.seldevik.android.ffuser.SignInActivityV2;
import com.seldevik.android.fragments.HomeFragment;
import com.seldevik.android.fragments.LoggedInNavFragment;
import com.seldevik.android.fragments.NavBarHomeFragment;
import com.seldevik.android.fragments.NavBarProfileFragment;
import com.seldevik.android.fragments.NavBarWebFragment;
import com.seldevik.android.fragments.NavBarWebRedirectFragment;
import com.seldevik.android.fragments.ProfileFavoritesFragment;
import com.seldevik.android.fragments.ProfileProfileFragment;
import com.seldevik.android.fragments.ProfileShoesFragment;
import com.seldevik.android.fragments.RewardsCardBackFragment;
import com.seldevik.android.fragments.RewardsCardFragment;
import com.seldevik.android.fragments.VictoriesFragment;
import com.seldevik.android.fragments.WebFragment;
import com.seldevik.android.models.Favorite;
import com.seldevik.android.models.HeroItem;
import com.seldevik.android.models.LookbookItem;
import com.seldevik.android.models.OfferItem;
import com.seldevik.android.models.User;
import com.seldevik.android.utils.CropOption;
import com.seldevik.android.utils.CropOptionAdapter;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.seldevik.android.utils.FFPreferences;
import com.seldevik.android.utils.FFSimpleClient;
import com.seldevik.android.utils.Global;
import com.google.gson.Gson;
import com.dorririx.android.analytics.AnalyticsOptions;
import com.dorririx.android.analytics.AnalyticsUtils;
import com.dorririx.android.analytics.BaseTrackableActivity;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Logger;
import com.dorririx.android.utils.PreferencesHelper;
import com.dorririx.android.utils.Utils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * HomeActivity is the primary activity of the app - most views show inside it. This is the host widget for all other parts; activities are called when specific, offset screens are called
 */
public class HomeActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {
    /**
     * Tag handed to ffLog, whose body is empty, so nothing is ever written under it.
     */
    private static final String TAG = "FF.USR.HomeActivity";
    /**
     * Assigned in onCreate and returned by getInstance, so it holds the most recently created
     * activity.
     */
    static HomeActivity homeActivity;
    /**
     * Intent extra keys read from the results that come back to onActivityResult; the sign-in,
     * join, UGC, product, coupon and certificate screens put their values under these names.
     */
    public static final String EXTRA_ICID = "icid";
    public static final String EXTRA_NUMBER = "rewardsNumber";
    public static final String EXTRA_TOKEN = "userToken";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_GO_TO_JOIN = "go_to_join";
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_FIRST = "firstName";
    public static final String EXTRA_LAST = "lastName";
    public static final String EXTRA_SHOW_REWARDS = "show_rewards";
    public static final String EXTRA_DO_LOGOUT = "do_logout_on_resume";
    public static final String EXTRA_OFFER_URL = "offer_url";
    public static final String EXTRA_DO_SIGNIN = "do_signin";
    public static final String EXTRA_PRODUCT_URL = "product_url_to_redirect";
    public static final String EXTRA_COUPON_CODE = "coupon_code";
    public static final String EXTRA_COUPON_FR = "is_coupon_fr";
    public static final String EXTRA_VISIT_WEBSITE = "visit_website";
    public static final String EXTRA_COUPON_WEBSITE = "coupon_fr_website";
    public static final String EXTRA_CERTIFICATE_NUMBER = "certificate_number";
    public static final String EXTRA_SEARCH_TERMS = "search_terms";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the literals
     * 511, 767, 2047 and 2303 used further down equal REQUEST_CODE_SIGNIN, REQUEST_CODE_JOIN,
     * REQUEST_CODE_UGC and REQUEST_CODE_PRODUCT, so those results reach the same branches.
     */
    public static final int REQUEST_CODE_SIGNIN = 511;
    public static final int REQUEST_CODE_JOIN = 767;
    public static final int REQUEST_CODE_UGC = 2047;
    public static final int REQUEST_CODE_PRODUCT = 2303;
    public static final int REQUEST_CODE_CERTIFICATE = 2815;
    public static final int REQUEST_CODE_COUPON = 3071;
    public static final int REQUEST_CODE_ADD_FAVORITE = 1791;
    public static final int REQUEST_CODE_PICTURE = 1279;
    public static final int REQUEST_CODE_CAPTURE = 1023;
    public static final int REQUEST_CODE_CROP = 1535;
    /**
     * Compared with the result code, not the request code, in onActivityResult: a screen that
     * finishes with this value marks a completed guest checkout, which the next onResume turns
     * into a guest sign-in.
     */
    public static final int REQUEST_CODE_GUEST = 1049087;
    public static final int REQUEST_CODE_WALKTHROUGH = 2559;
    /**
     * Custom result codes checked in the non-RESULT_OK branch of onActivityResult:
     * RESULT_GOOD_PRODUCT with a product URL opens the shop tab at that URL, RESULT_BAD_PRODUCT
     * opens the plain shop tab and stops.
     */
    public static final int RESULT_GOOD_PRODUCT = 750;
    public static final int RESULT_BAD_PRODUCT = 494;
    /**
     * Tag under which DialogUtils keeps the no-network dialog, so onNetworkUp and onNetworkDown
     * dismiss the same dialog that was shown.
     */
    private final String NETWORK_DIALOG_TAG = "home_no_network_dialog";
    /**
     * Fragment tag looked up by showRewardsCard so a visible redeem dialog is removed before the
     * card covers the screen.
     */
    public static final String DIALOG_REDEEM = "dialog_redeem";

    /**
     * Bound by ButterKnife.bind in onCreate; every bound view is null until that call, so nothing
     * earlier in onCreate may touch them.
     */
    @BindView(R.id.home_toolbar) Toolbar toolbar;
    @BindView(R.id.full_container) FrameLayout fullScreen;
    @BindView(R.id.home_drawer_layout) DrawerLayout drawerLayout;

    /**
     * Drawer entries compared by identity in onDrawerItemClick, which receives the clicked view
     * and branches on which of these it is.
     */
    @BindView(R.id.home_drawer_profile) TextView myProfileDrawerButton;
    @BindView(R.id.home_drawer_victories) TextView myVictoriesDrawerButton;
    @BindView(R.id.home_drawer_find_store) TextView findStoreDrawerButton;
    @BindView(R.id.home_drawer_shop) TextView shopDrawerButton;
    @BindView(R.id.home_drawer_feedback) TextView feedbackDrawerButton;
    @BindView(R.id.home_drawer_home) TextView homeDrawerButton;
    @BindView(R.id.home_drawer_special_home_divider) View drawerHomeDivider;
    @BindView(R.id.home_drawer_submenu) LinearLayout drawerHomeSubmenu;
    @BindView(R.id.home_drawer_notification_settings) TextView notificationSettingsDrawerButton;
    @BindView(R.id.home_drawer_faq) TextView faqDrawerButton;

    /**
     * Greeting, points and rewards-card entries that setupDrawer fills in for members and hides
     * for guests.
     */
    @BindView(R.id.home_drawer_hello_text) TextView drawerHelloText;
    @BindView(R.id.home_drawer_rewards_card_button) TextView drawerRewardsCardButton;
    @BindView(R.id.home_drawer_my_points_button) TextView drawerMyPointsButton;
    @BindView(R.id.home_drawer_logged_in_buttons) LinearLayout drawerLoggedInButtons;

    /**
     * Created in onCreate as a LoginAwareActionBarDrawerToggle, so every drawer state change also
     * reruns setupDrawer.
     */
    ActionBarDrawerToggle drawerToggle;
    FragmentManager fm;
    /**
     * Chosen once per creation by setImageSize from the memory class and the screen width.
     */
    public Global.IMAGE_SIZE imageSize;

    /**
     * Current top bar fragment; its concrete type (home, web, web redirect or profile) decides
     * which of the cart, progress, back-button and share helpers have any effect.
     */
    Fragment topNavFragment;
    /**
     * Bottom tab bar, created by setNavBar only while logged in and set back to null by logout;
     * many methods cast it to LoggedInNavFragment without a check, so they need a logged-in
     * session with the bar in place.
     */
    public Fragment bottomNavFragment;
    /**
     * Shop WebFragment kept across visits to the TAG tab so the same page object is reused; logout
     * sets it to null so the next session builds a new one.
     */
    public com.seldevik.android.fragments.WebFragment tagFragment;

    /**
     * Fragment currently in the main container; helpers such as webGoTo, isProfileChanged,
     * selectLookbookItem and onNetworkUp test its type before acting.
     */
    public Fragment mainFragment;
    /**
     * Set by signinUser from the join result, read by profileHandler to turn to landscape once the
     * profile is stored, and cleared by showRewardsCard and by the sign-in result branch.
     */
    private boolean showRewards;
    /**
     * Set in onActivityResult when a guest checkout returns; the following onResume signs in as
     * guest instead of its normal work and clears it.
     */
    boolean justDontDoAnything;

    /**
     * Front and back of the rewards card, created lazily by showRewardsCard and flipRewardsCard
     * and swapped in the full-screen container.
     */
    RewardsCardFragment rcf;
    RewardsCardBackFragment rcbf;
    SignInActivityV2 signInActivity;
    // Need to store if the login is made and all the relevant API calls have been completed.
    boolean isProbablyWaitingForThePrefsToUpdateOrSomething;

    // Online coupon code that gets copied to the clipboard
    public String onlineCouponCode = null;

    /**
     * Shared error listener handed to the sign-in and profile requests; the periodic points
     * refresh in doPointsUpdate passes null instead.
     */
    public DefaultErrorListener defaultErrorListener = new DefaultErrorListener(this);

    /**
     * Sub-page indexes set by deeplinks and notifications: lookbook 0 to 4 selects the home pages,
     * profile 0 favourites, 1 shoes, 2 settings, and victories 0 certificates, 1 offers, 2 redeem,
     * following the mappings in doHeroDeeplink and doProcessFromNotification.
     */
    public int lookbookPageIndex = 0;
    public int profilePageIndex = 0;
    public int victoriesPageIndex = 0;
    /**
     * Points value recorded with a successful redemption; it has to be set before the redeem
     * response reaches redeemPointsHandler, which reads it.
     */
    public int pointsRedeemed = 0;
    /**
     * Id of the logged-in tab to show, compared with Global.TAB_LOGGED_IN ids and turned back into
     * a tab by getCurTab; logout resets it to 0.
     */
    public int curTab = 0;
    public boolean setLookbookViewOnReturn = false;
    public boolean fromShoes = false;
    /**
     * Set when a deeplink or notification picked a lookbook page.
     */
    public boolean fromNotification = false;
    /**
     * URL from the notification_url extra, or null when the latest processed extras had none;
     * handed to the bottom bar when a running app switches tabs for a notification.
     */
    public String notificationURL = null;

    /**
     * Picks the image size tier from the per-app memory class in megabytes and the display width
     * in pixels. With a memory class of 64 and a 720-pixel wide screen the result is LARGE; with
     * 64 and exactly 480 it is MEDIUM because the width test is strictly greater; any memory class
     * of 48 or less gives SMALL without reading the display at all.
     */
    @SuppressLint("NewApi")
	public void setImageSize(){
    	// Get devices memory size
	    int memoryClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
	    // Don't bother setting it to large if it is less than x

	    if ( memoryClass > 48 ){
	    	// Check the resolution
		    Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            int width = 0;


            // Display.getSize exists from API 13; older releases fall back to the deprecated
            // getWidth, which gives the same pixel width.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                display.getSize(size);
                width = size.x;
            } else
                width = display.getWidth();


		    if (width > 480){
			    imageSize = Global.IMAGE_SIZE.LARGE;
		    }
		    else{
			    imageSize = Global.IMAGE_SIZE.MEDIUM;
		    }
	    }
	    else{
		    imageSize = Global.IMAGE_SIZE.SMALL;
	    }
    }

    /**
     * Order matters here: the user is initialised before any view work, the layout is set before
     * ButterKnife binds, and fm must exist before setNavBar commits the bottom bar.
     */
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before anything else so failures later in onCreate are captured.
        Crashlytics.start(this);
        ffLog(TAG, "onCreate()");

        getApp().initUser();

        // setOrientation locks portrait now and hands control back to the sensor after
        // ORIENTATION_RESET_DELAY_MS.
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.act_home);
        // Stored before any fragment is created, so code reached through getInstance during setup
        // already sees this activity.
        homeActivity = this;

        ButterKnife.bind(this);

        setImageSize();

        fm = getSupportFragmentManager();

        // A saved tab is restored only when the saved state marks the user as logged in; otherwise
        // curTab keeps its default 0.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("ff_is_logged_in", false)) {
                curTab = savedInstanceState.getInt("ff_logged_in_tab", 0);
            }
        }

        drawerToggle = new LoginAwareActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open_title,
                R.string.navigation_drawer_closed_title
        );

        // An empty title leaves the toolbar to show only the drawer icon and its own buttons.
        toolbar.setTitle("");
        toolbar.setBackgroundResource(R.drawable.background_for_toolbar);

        // Registering the toggle as listener lets it animate the toolbar icon and refresh the
        // drawer content through setupDrawer.
        drawerLayout.setDrawerListener(drawerToggle);

        // The cart button starts hidden; setCartCount shows it once the web top bar reports a
        // count above zero.
        mHome_toolbar_cart = (ImageButton) findViewById(R.id.home_toolbar_cart);
        mHome_toolbar_cart.setVisibility(View.INVISIBLE);
        // Switches to the shop tab first, then asks the web fragment to open the cart; webGoTo
        // does nothing if mainFragment is not a WebFragment at that moment.
        mHome_toolbar_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ffLog(TAG, "onClick()");
                ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.TAG, null);
                webGoTo(com.seldevik.android.fragments.WebFragment.NAV.CART, null);
            }
        });

        // Set typefaces
        Utils.doFonts(drawerHelloText, HelperTextUtils.getTypeface(this, Global.FONT.ARCHER_SEMIBOLD.path));

        // Start
        setNavBar();

        // Set the timer for number of hours to check for points
        timer = new Timer();
        // First points refresh after 60000 ms (one minute), then every 600000 ms (ten minutes), on
        // the Timer's own thread; timedTask skips the call while pauseTimer is set.
        timer.schedule(timedTask, 60000, 600000);
    }

    /**
     * Returns the instance stored by the latest onCreate, or null before any has run.
     */
    public static HomeActivity getInstance(){
    	return homeActivity;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ffLog(TAG, "onPostCreate()");

        // Syncing after the restored state has been applied makes the toggle icon match whether
        // the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();

        ffLog(TAG, "onStart()");

        // The feedback session starts here and ends in onStop; each start also engages the launch
        // and ratings events, so they fire on every return to the foreground.
        Apptentive.onStart(this);
        Apptentive.engage(this, "LAUNCH_APP");
        Apptentive.engage(this, "LAUNCH_RATINGS");
    }

    @Override
    protected void onStop() {
        super.onStop();

        ffLog(TAG, "onStop()");

        Apptentive.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the points Timer so timedTask cannot fire after the activity is gone; the null
        // check covers a timer already cancelled by the exit dialog in onBackPressed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }

    // Push notifications
    public boolean pushNotificationsSetting() {
    	// Reads the push flag straight from stored preferences rather than from the application
    	// object.
    	FFPreferences prefs = (FFPreferences) PreferencesHelper.getPreferences(getApplicationContext());
    	return prefs.pushEnabled;
    }

    public void pushNotificationsSetEnabled() {
        ffLog(TAG, "pushNotificationsSetEnabled()");

        getApp().enablePush();
    }

    public void pushNotificationsSetDisabled() {
        ffLog(TAG, "pushNotificationsSetDisabled()");

        getApp().disablePush();
    }

    /**
     * The application decides whether to prompt; when it does, the dialog is shown and the prompt
     * is switched off straight away, so it appears once whichever button is pressed.
     */
    public void showPushPopup() {
        ffLog(TAG, "showPushPopup()");

        if (getApp().showPushPopup()) {
            DialogUtils.showDialog(this, R.string.push_popup_title, R.string.push_popup_message, R.string.push_popup_allow, new DialogUtils.DialogAction() {
                 @Override
                public void execute() {
                    getApp().enablePush();
                }
            },
            R.string.push_popup_disallow, new DialogUtils.DialogAction() {
                @Override
                public void execute() {
                    getApp().disablePush();
                }
            });
            getApp().disablePushPopup();
        }
    }

    @SuppressLint("InlinedApi")
	@Override
    protected void onResume() {
    	super.onResume();

        ffLog(TAG, "onResume()");
        ffLog(TAG, "onResume()");

        // If the user has just finished checking out from GUEST track it as sign in
        if ( justDontDoAnything ){
            // A guest checkout result arrived just before this resume (Android delivers results
            // before onResume), so the guest profile is applied and the rest of the resume work,
            // including the receiver registration, is skipped this time.
            signinAsGuest();
            justDontDoAnything = false;
        }
        else{
            // Reports an app activation to the app events logger with the app id taken from
            // resources.
            AppEventsLogger.activateApp(getApplicationContext(), getResources().getString(R.string.app_id));

            // Registered here and unregistered in onPause, so connectivity changes are only
            // handled while the activity is in the foreground.
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkStatusReceiver, filter);

            // Three cases: while the rewards card is up the landscape lock is renewed; a
            // logged-out user is sent to sign-in unless a profile load is still pending; a
            // logged-in user gets a points refresh and a single sign-on attempt.
            if ( rewardShowing() )
            	setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Alert that they need to login
            else if ( !getApp().isLoggedIn() ) {
            	ffLog(TAG, " - !getApp().isLoggedIn()");
				// The flag is set when a sign-in result starts the profile request and cleared by
				// logout; without it, the resume right after the sign-in screen closes would clear
				// the container and reopen sign-in before the profile is stored.
				if (!isProbablyWaitingForThePrefsToUpdateOrSomething) {
					FrameLayout root = (FrameLayout)findViewById(R.id.main_container);
					root.removeAllViews();
					root.setBackgroundResource(R.color.white);

					setLoggedOutView();
				} else {
					((FrameLayout)findViewById(R.id.main_container)).setBackgroundResource(R.color.ff_brand_red);
				}
			} else {
                // Points are refreshed on every resume, while doSSO itself runs at most once per
                // login because of ssoFinished.
                doPointsUpdate();
                // Attempt SSO
                doSSO();
            }

            // Keeps the redirect top bar's favourite marker in step with the current lookbook
            // item, which may have changed on another screen.
            if ( topNavFragment instanceof NavBarWebRedirectFragment )
                ((NavBarWebRedirectFragment) topNavFragment).setIsFavorite(getApp().isFavorite(getApp().currentLookbookItem.url));

            // Timer isn't paused anymore
            pauseTimer = false;

            // Process the incoming data, when resuming
            doProcessFromNotification();
        }
    }

    /**
     * Dispatches first on the guest checkout result, then on RESULT_OK versus any other result,
     * and within each on the request code. Several branches cast bottomNavFragment or mainFragment
     * without a type check, so they rely on the logged-in layout being in place when the result
     * arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ffLog(TAG, "onActivityResult");
        ffLog(TAG, " - resultCode:"+resultCode);
        ffLog(TAG, " - requestCode:"+requestCode);

        // Used when the guest checks out
        if ( resultCode == REQUEST_CODE_GUEST ){
            ffLog(TAG, " - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
            ffLog(TAG, "justDontDoAnything = true;");
            justDontDoAnything = true;
            ffLog(TAG, " - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
        }
        else{
            if ( resultCode == Activity.RESULT_OK ) ffLog(TAG, " - resultCode == RESULT_OK");
            else ffLog(TAG, " - resultCode != RESULT_OK");

            // Non-OK results: a cancelled favourite add lets the favourites fragment delete its
            // images, a walkthrough exit opens the victories page with the top bar hidden, and for
            // any other request code RESULT_BAD_PRODUCT opens the shop tab and returns.
            if (resultCode != Activity.RESULT_OK) {
                if ( requestCode == REQUEST_CODE_ADD_FAVORITE ){
                    ((com.seldevik.android.fragments.ProfileFavoritesFragment)mainFragment).deleteImages();
                }
                else if(requestCode == REQUEST_CODE_WALKTHROUGH){
                    mainFragment = new VictoriesFragment();
                    fm.beginTransaction().hide(topNavFragment).commitAllowingStateLoss();
                    fm.beginTransaction().replace(R.id.main_container, mainFragment).commitAllowingStateLoss();
                }
                else if (resultCode == RESULT_BAD_PRODUCT ){
                    ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.TAG, null);
                    return;
                }

                // Checked after the chain above for any non-OK result; data must be non-null
                // whenever the result is RESULT_GOOD_PRODUCT.
                if ( resultCode == RESULT_GOOD_PRODUCT && data.hasExtra(EXTRA_PRODUCT_URL) ) {
                    ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.TAG, data.getStringExtra(EXTRA_PRODUCT_URL));
                }
            } else {
                if ( requestCode == REQUEST_CODE_SIGNIN ){
                    ffLog(TAG, " - requestCode == REQUEST_CODE_SIGNIN");
                    // Sign-in result: either the user chose to join instead, or the profile is
                    // fetched with the returned member number and token while the waiting flag
                    // keeps onResume from reopening sign-in.
                    if ( data.getBooleanExtra(EXTRA_GO_TO_JOIN, false) ){
                        ffLog(TAG, " - - EXTRA_GO_TO_JOIN");
                        switchToTab(Global.TAB_LOGGED_OUT.JOIN);
                    } else {
                        showRewards = false;
                        isProbablyWaitingForThePrefsToUpdateOrSomething = true;
                        ((FFApplication) getApp()).getProfileResponse(this, data.getStringExtra(EXTRA_NUMBER), profileHandler, data.getStringExtra(EXTRA_TOKEN), defaultErrorListener);

                        // Call SSO
                        doSSO();
                    }
                } else if (requestCode == REQUEST_CODE_JOIN) {
                    ffLog(TAG, " - requestCode == REQUEST_CODE_JOIN");

                    // Join result: open sign-in with the email prefilled, or sign in at once with
                    // the new credentials, optionally showing the rewards card after the profile
                    // loads.
                    if (data.getBooleanExtra(EXTRA_DO_SIGNIN, false)) {
                        switchToTab(Global.TAB_LOGGED_OUT.SIGNIN, data.getStringExtra(EXTRA_EMAIL));
                    }else {
                        signinUser(data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_PASSWORD), data.getBooleanExtra(EXTRA_SHOW_REWARDS, false));
                    }
                } else if (requestCode == REQUEST_CODE_CAPTURE) {
                    ffLog(TAG, " - requestCode == REQUEST_CODE_CAPTURE");
                    // Camera result: the file URI was stored in m_imageCaptureUri before the
                    // camera started, so cropping can begin right away.
                    performCrop();
                } else if (requestCode == REQUEST_CODE_PICTURE) {
                    ffLog(TAG, " - requestCode == REQUEST_CODE_PICTURE");
                    // Gallery result: the picked content URI becomes the crop source.
                    m_imageCaptureUri = data.getData();
                    performCrop();
                } else if (requestCode == REQUEST_CODE_CROP) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The crop app hands the bitmap back under "data" because performCrop
                        // asked for return-data; it is passed on only if the favourites page is
                        // showing.
                        Bitmap pic = (Bitmap) data.getExtras().getParcelable("data");
                        if (mainFragment != null && mainFragment instanceof com.seldevik.android.fragments.ProfileFavoritesFragment)
                            ((com.seldevik.android.fragments.ProfileFavoritesFragment) mainFragment).setPicture(pic);
                    }
                } else if (requestCode == REQUEST_CODE_UGC) {
                    // UGC result, in order of priority: logout, open a returned product URL with
                    // partnerID=mobApp added, or search the shop for the returned terms.
                    if (data.getBooleanExtra(EXTRA_DO_LOGOUT, false)) {
                        logout();
                    }
                    else if (data.getStringExtra(EXTRA_PRODUCT_URL) != null) {
                        String storeUrl = data.getStringExtra(EXTRA_PRODUCT_URL);
                        // A URL that already has a query gets "&partnerID=mobApp", otherwise
                        // "?partnerID=mobApp" starts one; for example "/item?id=5" becomes
                        // "/item?id=5&partnerID=mobApp".
                        if (storeUrl.contains("?")) {
                            storeUrl = storeUrl + "&partnerID=mobApp";
                        } else {
                            storeUrl = storeUrl + "?partnerID=mobApp";
                        }
                        ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.TAG, storeUrl);
                    } else {
                        String searchTerms = data.getStringExtra(EXTRA_SEARCH_TERMS);
                        // Missing terms become an empty string, so the search URL is still formed,
                        // with an empty Ntt value.
                        if (searchTerms == null) searchTerms = "";
                        // Example: terms "red boots+heels" encode to "red+boots%2Bheels", and the
                        // replace turns that into "red+boots+heels", so both spaces and the tag
                        // separator reach the search as '+'.
                        try {
                            // UGCActivity joins the tags with '+', so that separator stays as it is.
                            searchTerms = URLEncoder.encode(searchTerms, "UTF-8").replace("%2B", "+");
                        } catch (UnsupportedEncodingException e) {
                            Logger.debug("Search terms encoding failed " + e.toString());
                        }
                        String redirectURL = "http://www.shoe-store.example/Mobile/Results.aspx?N=0&Ntk=SearchInterface&leftsearch=1&Ntt=" + searchTerms + "&partnerID=mobApp";
                        ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.TAG, redirectURL);
                    }
                } else if (requestCode == REQUEST_CODE_PRODUCT) {
                    // Product result: logout when requested, otherwise land on the POINTS tab.
                    if (data != null && data.getBooleanExtra(EXTRA_DO_LOGOUT, false))
                        logout();
                    else
                        ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.POINTS, null);
                } else if (requestCode == REQUEST_CODE_CERTIFICATE || requestCode == REQUEST_CODE_COUPON) {
                    // Certificate and coupon results: an offer URL opens in StatementActivity and
                    // nothing else happens; otherwise a redirect URL is built from the coupon or
                    // certificate extras and loaded in the shop tab only when EXTRA_VISIT_WEBSITE
                    // is true.
                    boolean visitWebSite = data.getBooleanExtra(EXTRA_VISIT_WEBSITE, false);
                    String redirectURL = "";

                    if (data.hasExtra(EXTRA_OFFER_URL)) {
                        redirectURL = data.getStringExtra(EXTRA_OFFER_URL);
                        Intent webIntent = new Intent(this, StatementActivity.class);
                        webIntent.putExtra("url", redirectURL);
                        startActivity(webIntent);
                    }
                    else {

                        if (data.hasExtra(EXTRA_COUPON_CODE)) {
                            // The code is kept in onlineCouponCode and copied before any URL is
                            // built, so the clipboard is filled even when the website is not
                            // visited.
                            onlineCouponCode = data.getStringExtra(EXTRA_COUPON_CODE);

                            // Put the coupon on the clipboard
                            copyCodeToClipboard();

                            // Coupon website path: for example a website "/sale" with code C and
                            // member number N becomes
                            // "/sale?partnerID=mobApp&rewardspromo=C&rewardsnumber=N"; a null or
                            // empty website falls back to Global.URL_SHOP, and a URL already
                            // holding partnerID=mobApp is used unchanged.
                            if (data.getBooleanExtra(EXTRA_COUPON_FR, false)) {
                                String newURL = data.getStringExtra(EXTRA_COUPON_WEBSITE);
                                if (newURL == null || newURL.equals("")) {
                                    newURL = Global.URL_SHOP;
                                } else {
                                    if (!newURL.contains("partnerID=mobApp")) {
                                        if (newURL.contains("?")) {
                                            newURL += "&partnerID=mobApp";
                                        } else {
                                            newURL += "?partnerID=mobApp";
                                        }
                                    }
                                }
                                redirectURL = newURL + "&rewardspromo=" + onlineCouponCode + "&rewardsnumber=" + getApp().getRewardsMemberNumber();
                            } else {
                                // Without the coupon flag the code goes to the shop URL as
                                // promocode, joined with '&', so it is added after whatever query
                                // Global.URL_SHOP carries.
                                redirectURL = Global.URL_SHOP + "&promocode=" + onlineCouponCode;
                            }

                            // The icid extra is appended to coupon redirects only, since this sits
                            // inside the coupon block.
                            if (data.getStringExtra(EXTRA_ICID) != null) {
                                redirectURL += "&icid=" + data.getStringExtra(EXTRA_ICID);
                            }

                        }

                        // A certificate number replaces any coupon redirect built above, because
                        // it is checked afterwards.
                        if (data.hasExtra(EXTRA_CERTIFICATE_NUMBER)) {
                            redirectURL = Global.URL_SHOP + "&rewardscert=" + data.getStringExtra(EXTRA_CERTIFICATE_NUMBER) + "&rewardsnumber=" + getApp().getRewardsMemberNumber();
                        }

                        // Loads webview with the redirectURL
                        if (visitWebSite) {
                            ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.TAG, redirectURL);
                        }
                    }
                } else if (requestCode == REQUEST_CODE_ADD_FAVORITE){
                    // After a favourite is added the profile tab is reopened, when the bottom bar
                    // is the logged-in bar.
                    if (bottomNavFragment != null && bottomNavFragment instanceof LoggedInNavFragment)
                        ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.PROFILE, null, true);
                }
            }
        }
    }

    /**
     * Locks the drawer, clears the main container and starts SignInActivityV2 for
     * REQUEST_CODE_SIGNIN; FLAG_ACTIVITY_CLEAR_TOP reuses a sign-in screen already in the task by
     * closing the screens above it.
     */
    public void setLoggedOutView(){
    	ffLog(TAG, "setLoggedOutView");

        hideAndDisableSlidingDrawer();

        ((FrameLayout)findViewById(R.id.main_container)).removeAllViews();

        Intent i = new Intent(this, SignInActivityV2.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(i, REQUEST_CODE_SIGNIN);
    }

    /**
     * Guests see the victories and profile entries at 0.45 opacity and no greeting or points
     * buttons; members see full opacity, "Hi <first name>!" and the points button, so a balance of
     * 250 reads "MY POINTS\n250".
     */
    private void setupDrawer(boolean isGuest) {
        ffLog(TAG, "setupDrawer()");

        if (isGuest) {
            // Dim victories and profile in drawer
            myVictoriesDrawerButton.setEnabled(true);
            myProfileDrawerButton.setEnabled(true);
            myVictoriesDrawerButton.setAlpha(0.45f);
            myProfileDrawerButton.setAlpha(0.45f);

            // Hide the extra loggedInButtons
            drawerLoggedInButtons.setVisibility(View.GONE);

            // Hide Hello Username
            drawerHelloText.setVisibility(View.GONE);
        } else {
            // Allow victories and profile in drawer
            myVictoriesDrawerButton.setEnabled(true);
            myProfileDrawerButton.setEnabled(true);
            myVictoriesDrawerButton.setAlpha(1.0f);
            myProfileDrawerButton.setAlpha(1.0f);

            // Show and populate logged in buttons
            User currentUser = getApp().getCurrentUser();
            drawerHelloText.setVisibility(View.VISIBLE);
            drawerLoggedInButtons.setVisibility(View.VISIBLE);
            drawerMyPointsButton.setText(String.format("MY POINTS\n%s", currentUser.rewardsBalance));
            drawerHelloText.setText(String.format("Hi %s!", currentUser.firstName));
        }
    }

    // Push notifications data
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);

        ffLog(TAG, "onNewIntent()");

        Logger.debug("Did on NewIntent");
    	
    	// The new intent is passed explicitly because getIntent() keeps returning the launch
    	// intent unless setIntent is called; passing it also marks the app as already running.
    	doProcessFromNotification(intent);
    }

    /**
     * Loads the shop through the API's mobile redirect in the sso_webview WebView with signed
     * headers, so the web session carries the user's login; ssoFinished limits this to one attempt
     * until logout clears the flag.
     */
    public void doSSO() {
        ffLog(TAG, "doSSO()");

        if ( !ssoFinished ){
            Logger.debug("!!!SSO attempt starting");

            WebView webView = (WebView) findViewById(R.id.sso_webview);

            CookieManager cm = CookieManager.getInstance();
            // Cookies are cleared first so a previous user's web session is not carried over into
            // this one.
            cm.removeAllCookie();

            FFSimpleClient client = new FFSimpleClient();

            // JavaScript and plugins are switched on before the load so the redirect page can run
            // in this WebView.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.setWebViewClient(client);

            // The base headers carry api-time, which the signature below is computed over, so they
            // are built before the hash.
            HashMap<String, String> headers = API.getBaseHeaders();
            headers.put("api-user-token", getApp().getUserToken());
            headers.put("Content-Type", "CONTENT-TYPE");

            String url = Global.URL_SHOP;

			// The target shop URL is URL-encoded and appended to the redirect endpoint; if
			// encoding fails, url stays Global.URL_SHOP and that is what gets signed and loaded.
			try {
                String redirectURL = URLEncoder.encode(Global.URL_SHOP,"UTF-8");
				url = API.API_URL + API.URL_MOBILE_REDIRECT + redirectURL;
                Logger.debug("!!!SSO trying to redirectURL = "+url);
			} catch (UnsupportedEncodingException e) {
				Logger.debug("!!!SSO got exception "+e.toString());
			}

            // Ok, then do the secure hash
            String method = "GET";
            String isSecure = "";
            String contentType = "CONTENT-TYPE";

            // The signature covers the method, the final URL, an empty secure marker, the content
            // type, the request time and the user token, so the same url value has to be both
            // signed and loaded.
            String hash = API.getHash(method, url, isSecure, contentType, headers.get("api-time"), getApp().getUserToken());
            headers.put("api-signature", hash);

            webView.loadUrl(url, headers);

            Logger.debug("!!!SSO ATTEMPTED!!!");

            // Don't do it again
            ssoFinished = true;
        }
    }

    /**
     * Heroes can load the blog/lookbook tabs, the victories and profile pages or the rewards card via deeplink.
     *
     * @param deeplink The name of the deeplink to perform
     */
    public void doHeroDeeplink(String deeplink) {
        ffLog(TAG, "doHeroDeeplink("+deeplink+")");

        // Home links set curTab, lookbookPageIndex 1 to 4 and fromNotification, then move the home
        // pager directly, so mainFragment must already be a HomeFragment; victory and profile
        // links set their sub-page index before asking the bottom bar to switch tabs. Names that
        // match no case do nothing.
        if ( deeplink.equalsIgnoreCase("Home_Trends") ){
            curTab = Global.TAB_LOGGED_IN.HOME.tabId;
            lookbookPageIndex = 1;
            fromNotification = true;
            ((HomeFragment)mainFragment).navigateToTab(lookbookPageIndex);
        }
        else if ( deeplink.equalsIgnoreCase("Home_Blog") ){
            curTab = Global.TAB_LOGGED_IN.HOME.tabId;
            lookbookPageIndex = 2;
            fromNotification = true;
            ((HomeFragment)mainFragment).navigateToTab(lookbookPageIndex);
        }
        else if ( deeplink.equalsIgnoreCase("Home_#SeldeVik") ){
            curTab = Global.TAB_LOGGED_IN.HOME.tabId;
            lookbookPageIndex = 3;
            fromNotification = true;
            ((HomeFragment)mainFragment).navigateToTab(lookbookPageIndex);
        }
        else if ( deeplink.equalsIgnoreCase("Home_Stylezine") ){
            curTab = Global.TAB_LOGGED_IN.HOME.tabId;
            lookbookPageIndex = 4;
            fromNotification = true;
            ((HomeFragment)mainFragment).navigateToTab(lookbookPageIndex);
        }
        else if ( deeplink.equalsIgnoreCase("Victory_Redeem") ){
            curTab = Global.TAB_LOGGED_IN.POINTS.tabId;
            victoriesPageIndex = 2;
            ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.POINTS, null);
        }
        else if ( deeplink.equalsIgnoreCase("Victory_Certificates") ){
            curTab = Global.TAB_LOGGED_IN.POINTS.tabId;
            victoriesPageIndex = 0;
            ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.POINTS, null);
        }
        else if ( deeplink.equalsIgnoreCase("Victory_Offers") ){
            curTab = Global.TAB_LOGGED_IN.POINTS.tabId;
            victoriesPageIndex = 1;
            ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.POINTS, null);
        }
        else if ( deeplink.equalsIgnoreCase("Profile_Favorites") ){
            curTab = Global.TAB_LOGGED_IN.PROFILE.tabId;
            profilePageIndex = 0;
            ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.PROFILE, null);
        }
        else if ( deeplink.equalsIgnoreCase("Profile_Shoes") ){
            curTab = Global.TAB_LOGGED_IN.PROFILE.tabId;
            profilePageIndex = 1;
            ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.PROFILE, null);
        }
        else if ( deeplink.equalsIgnoreCase("Profile_Settings") ){
            curTab = Global.TAB_LOGGED_IN.PROFILE.tabId;
            profilePageIndex = 2;
            ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.PROFILE, null);
        }
        else if ( deeplink.equalsIgnoreCase("RewardsCard") ){
            // Only locks landscape; onConfigurationChanged then shows the card for a signed-in
            // member when the rotation happens.
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    // Push Notification - Check notifications sent to home
    // If Intent is passed, then it comes from onNewIntent, otherwise the activity's own intent is used
    private void doProcessFromNotification(Intent... intent) {
    	// Reads notification extras from the new intent when the app is already running, or from
    	// the launch intent, maps notification_tab to curTab and notification_page to a sub-page
    	// index, and keeps notification_url. A running app switches tab at once; a fresh start
    	// only makes sure the bottom bar exists. Any exception clears the extras and falls back to
    	// setNavBar.
    	ffLog(TAG, "doProcessFromNotification");
        ffLog(TAG, " - intent:"+intent);

        // The stylezine page name comes from resources, so its match follows the localised string
        // rather than a fixed word.
        String styleZineTextResource = getResources().getString(R.string.home_stylezine);

    	try {
    		Intent sender = null;
    		boolean appAlreadyRunning = false;

    		// Called from onResume with no arguments, which gives an empty array rather than null,
    		// so the launch intent is used there.
    		if ( intent != null && intent.length >= 1 ){
    			sender = intent[0];
    			appAlreadyRunning = true;
    		}
    		else {
    			
    			sender = getIntent(); 
    		}

    		if ( sender.getExtras() != null ){

    			// notification_page is only read inside this block, so a page sent without a tab
    			// is ignored.
    			if ( sender.getExtras().containsKey("notification_tab") ){
    				String tab = sender.getExtras().getString("notification_tab");
    				Logger.debug("Got tab : "+tab);
    				if ( tab != null ){

                        if ( tab.equalsIgnoreCase("home") ){
                            curTab = Global.TAB_LOGGED_IN.HOME.tabId;
                        }
                        else if ( tab.equalsIgnoreCase("store") ){
                            curTab = Global.TAB_LOGGED_IN.TAG.tabId;
                        }
                        else if ( tab.equalsIgnoreCase("profile") ){
                            curTab = Global.TAB_LOGGED_IN.PROFILE.tabId;
                        }
                        else if ( tab.equalsIgnoreCase("victories") ){
                            curTab = Global.TAB_LOGGED_IN.POINTS.tabId;
                        }
                        else if ( tab.equalsIgnoreCase("rewardscard") ){
                            // "rewardscard" leaves curTab unchanged and only locks landscape.
                            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }


        			if ( sender.getExtras().containsKey("notification_page") ){
        				String page = sender.getExtras().getString("notification_page");
        				
        				Logger.debug("Got page : "+page);
        				// A null page throws here; the catch below clears the extras and rebuilds
        				// the navigation bar.
        				if ( page.length() > 0 ){
        					// Example: tab "home" with page "blog" gives curTab HOME and
        					// lookbookPageIndex 2; page "offers" sets victoriesPageIndex 1
        					// whatever the tab was. Unmatched pages leave all indexes as they
        					// were.
        					if ( page.equalsIgnoreCase("all") ){
                                lookbookPageIndex = 0;
                                fromNotification = true;
        					}
        					else if ( page.equalsIgnoreCase("trends") ){
                                lookbookPageIndex = 1;
                                fromNotification = true;
        					}
        					else if ( page.equalsIgnoreCase("blog") ){
                                lookbookPageIndex = 2;
                                fromNotification = true;
        					}
        					else if ( page.equalsIgnoreCase("myvictory") ){
                                lookbookPageIndex = 3;
                                fromNotification = true;
        					}
        					else if ( page.equalsIgnoreCase(styleZineTextResource) ){
                                lookbookPageIndex = 4;
                                fromNotification = true;
					        }
        					else if ( page.equalsIgnoreCase("favourites") ){
                                profilePageIndex = 0;
                            }
        					else if ( page.equalsIgnoreCase("shoes") ){
                                profilePageIndex = 1;
                            }
        					else if ( page.equalsIgnoreCase("settings") ){
                                profilePageIndex = 2;
                            }
        					else if ( page.equalsIgnoreCase("certificates") ){
                                victoriesPageIndex = 0;
                            }
        					else if ( page.equalsIgnoreCase("offers") ){
                                victoriesPageIndex = 1;
                            }
        					else if ( page.equalsIgnoreCase("redeem") ){
                                victoriesPageIndex = 2;
                            }
        				}

        			}
    			}

    			// Start directly from a notification
    			if ( sender.getExtras().containsKey("notification_url") ){
                    // Read whenever extras exist, with or without a tab, and reset to null when
                    // absent, so an old URL is not reused for a later notification.
                    notificationURL = sender.getExtras().getString("notification_url");
    			}
    			else{
                    notificationURL = null;
    			}

    			// Clear the tab
    			getIntent().replaceExtras((Bundle) null);
    		}

    		// getTabById(curTab) picks the tab, which is the previous value when no tab extra
    		// came; for HOME the pager is then moved to lookbookPageIndex as well.
    		if ( appAlreadyRunning ){
				// Switches to the correct tab via code (replicate what the user would do)
    			((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.getTabById(curTab), notificationURL, true);
    			
    			if ( curTab == Global.TAB_LOGGED_IN.HOME.tabId ){
    				((HomeFragment)(mainFragment)).navigateToTab(lookbookPageIndex);
    			}
			}
			else{
				// Sets all required Navbars to their default state
    			setNavBar();
			}
    	}
    	catch(Exception e){
            // Clearing the extras stops the same failing data from being read again on the next
            // resume.
            getIntent().replaceExtras((Bundle) null);

            setNavBar();
    	}
    }

    // #### END Push notifications
    public void setNavBar(){
        // Creates and commits the bottom tab bar once per login; when logged out, or when the bar
        // already exists, nothing changes. commitAllowingStateLoss lets this run after state has
        // been saved, as it can from onActivityResult or the profile callback.
        ffLog(TAG, "setNavBar");

        if ( getApp().isLoggedIn() ){
            ffLog(TAG, " - isLoggedIn");

            if ( bottomNavFragment == null ){
                bottomNavFragment = new LoggedInNavFragment();
                fm.beginTransaction().replace(R.id.tab_bar, bottomNavFragment).commitAllowingStateLoss();
            }
        }
    }
    
    /**
     * Refreshes the bar's points display only when it is a LoggedInNavFragment; a null bar fails
     * the instanceof test and is skipped.
     */
    public void checkAndUpdatePoints() {
    	ffLog(TAG, "checkAndUpdatePoints");

        if ( bottomNavFragment != null && bottomNavFragment instanceof LoggedInNavFragment )
            ((LoggedInNavFragment) bottomNavFragment).updatePoints();
    }

    /**
     * Turns the stored tab id back into its enum value.
     */
    public Global.TAB_LOGGED_IN getCurTab() {
        ffLog(TAG, "getCurTab");

        return Global.TAB_LOGGED_IN.getTabById(curTab);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pairs with the registration in onResume; the catch covers resumes that skipped
            // registering.
            unregisterReceiver(networkStatusReceiver);
        } catch (IllegalArgumentException e) {
            // not registered: a resume after a guest checkout skips the registration
        }

        ffLog(TAG, "onPause");
    }

    @Override
    public void onBackPressed() {
        ffLog(TAG, "onBackPressed");

        // Back first closes the terms on the back of the card; otherwise an exit confirmation is
        // shown instead of normal back handling.
        if ( rcbf != null && rcbf.isVisible() && rcbf.termsShowing ){
            rcbf.hideTerms();
        }
        else {
            // Confirm before exiting
            DialogUtils.showDialog(this, R.string.exit_title, R.string.exit_message, R.string.exit_confirm, new DialogUtils.DialogAction(){
                @Override
                public void execute() {
                    // The Timer is cancelled and nulled before finish so onDestroy finds nothing
                    // left to cancel.
                    timer.cancel();
                    timer = null;

                    finish();
                }
            }, R.string.cancel, null);
        }
    }

    /**
     * After a sign-in succeeds, the push alias is set to the member number, the profile is
     * requested with the returned token, and single sign-on starts; the profile reply continues in
     * profileHandler.
     */
    ResponseHandler<SigninResponse> signinHandler = new ResponseHandler<SigninResponse>() {
        @Override
        public void onResponse(SigninResponse response) {
            ffLog(TAG, "signinHandler onResponse()");
            // After sign in, alias the user
            getApp().doUAAlias(response.values.get("RewardsMemberNumber"));

            ((FFApplication) getApp()).getProfileResponse(HomeActivity.this, response.values.get("RewardsMemberNumber"), profileHandler, response.userToken, defaultErrorListener);
            doSSO();
        }
    };

    /**
     * A null or empty message counts as success: the redemption is tracked with pointsRedeemed and
     * the certificate value, and an open victories page switches to its refreshed certificates. A
     * non-empty message leads to no action here.
     */
    public ResponseHandler<RedeemPointsResponse> redeemPointsHandler = new ResponseHandler<RedeemPointsResponse>() {
        @Override
        public void onResponse(RedeemPointsResponse response) {
            ffLog(TAG, "redeemPointsHandler onResponse()");
            if ( response.message == null || response.message.equals("") ){
                Hashtable<String, Object> contextData = new Hashtable<String, Object> ();
                contextData.put("Points Redeemed", pointsRedeemed);
                contextData.put("Certificate Dollars", response.value);
                
                HashMap<String, String> fParams = new HashMap<String, String>();
    			fParams.put("Points Redeemed", pointsRedeemed+"");
    			fParams.put("Certificate Dollars", response.value);

                // The same two values go in twice, as string parameters and as context data,
                // within one trackEvent call.
                trackEvent(FFAnalyticsOptions.EVAR.CERTIFICATE.name, fParams, AnalyticsOptions.OmniType.EVAR, FFAnalyticsOptions.EVAR.CERTIFICATE.evar, FFAnalyticsOptions.EVAR.CERTIFICATE.name, contextData);

                if ( mainFragment instanceof VictoriesFragment )
                    ((VictoriesFragment) mainFragment).switchAndUpdateCertificates();
            }
        }
    };

    /**
     * Saves and redraws only on a change: a stored balance of 120 and a reply of 150 saves the
     * user and updates the bar, while 150 against 150 does nothing.
     */
    ResponseHandler<PointsResponse> pointsHandler = new ResponseHandler<PointsResponse>() {
        @Override
        public void onResponse(PointsResponse response) {
            ffLog(TAG, "pointsHandler onResponse()");
            int rewardsPoints = getApp().getUserPoints();
            if ( rewardsPoints != response.pointsBalance ){
                getApp().updatePointsAndSaveUser(response.pointsBalance);

                checkAndUpdatePoints();
            }
        }
    };

    /**
     * setProfile is retried every second, starting immediately, until it returns a user; the Timer
     * is then cancelled and the view work is posted to the main thread.
     */
    ResponseHandler<ProfileResponse> profileHandler = new ResponseHandler<ProfileResponse>() {
        @Override
        public void onResponse(final ProfileResponse response) {
            ffLog(TAG, "profileHandler onResponse()");

            ffLog(TAG, " - response:"+response.toString());

            // Poll every second until the profile has been stored
            final Timer t = new Timer();
            t.scheduleAtFixedRate(new TimerTask(){
                User usr;

                @Override
                public void run() {
                    ffLog(TAG, " - Timer run");
                    // Runs on the Timer thread on every tick until it yields a non-null user.
                    usr = getApp().setProfile(response);
                    if ( usr != null ){
                        t.cancel();
                        // The views and fragments are touched on the UI thread, not the Timer's
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                    	// Hides the loading dialog that signinUser showed before the request.
                    	hideLoadingDialog();
                    	
                    	// The member number becomes the tracked user id before setNavBar builds
                    	// the bottom bar for the now logged-in user.
                    	setUserID(response.rewardsMemberNumber);
                    	
                    	setNavBar();

                        // showRewards came from the join flow; the landscape lock then leads
                        // onConfigurationChanged to show the card.
                        if (showRewards)
                            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                        // Null when the sign-in went through the old SignInActivity
                        if (SignInActivityV2.getInstance() != null)
                            SignInActivityV2.getInstance().finish();
                            }
                        });
                    }
                }
            }, 0, 1000);
        }
    };

    ResponseHandler<VersionResponse> versionHandler = new ResponseHandler<VersionResponse>() {
        @Override
        public void onResponse(VersionResponse response) {
            ffLog(TAG, "versionHandler onResponse()");

            // An outdated version gets a dialog whose continue button opens the store listing; the
            // server message is used unless it is null, empty or the literal text "null".
            if ( !response.isCurrentVersion ){
                String message;
                if ( response.message != null && response.message.length() > 0 && !response.message.equals("null") )
                    message = response.message;
                else
                    message = getString(R.string.new_version_message);

                DialogUtils.showDialog(HomeActivity.this, getString(R.string.new_version_title), message, R.string.continue_text, new DialogUtils.DialogAction() {
                    @Override
                    public void execute() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.seldevik.android"));
                        startActivity(intent);
                    }
                }, R.string.cancel, null);
            }
        }
    };

    public void showWelcomeDialog() {
    	ffLog(TAG, "showWelcomeDialog");

        WelcomeDialog welcomeDialog = new WelcomeDialog();
        // Both this and the notifications dialog are shown under the tag "welcome_dialog".
        welcomeDialog.show(fm, "welcome_dialog");
    }

    public void showNotificationsDialog() {
        ffLog(TAG, "showNotificationsDialog");

        FragmentDialogueNotif welcomeDialog = new FragmentDialogueNotif();
        welcomeDialog.show(fm, "welcome_dialog");
    }

    public void signinUser(String email, String password, boolean showRewards) {
    	ffLog(TAG, "signinUser");

    	// The loading dialog stays up until profileHandler hides it once the profile is stored;
    	// showRewards is saved for that same moment.
    	showLoadingDialog();
    	
        this.showRewards = showRewards;

        ((FFApplication) getApp()).signinUser(this, email, password, signinHandler, defaultErrorListener);
    }

    public void signinAsGuest(){
        ffLog(TAG, "signinAsGuest()");

        // Guest sign-in runs from onResume after a guest checkout, so the toolbar is shown again
        // before the guest profile and bottom bar are set up.
        toolbar.setVisibility(View.VISIBLE);

        getApp().setGuestProfile();
        
        setNavBar();
        
        ((FrameLayout)findViewById(R.id.main_container)).removeAllViews();

        // Records the guest property in analytics after the layout is ready.
        trackEvent(FFAnalyticsOptions.PROP.GUEST.name, null, AnalyticsOptions.OmniType.PROP, FFAnalyticsOptions.PROP.GUEST.prop, FFAnalyticsOptions.PROP.GUEST.name, null);
    }

    public void getProfileResponse(String userToken, String memberNumber){
    	ffLog(TAG, "getProfileResponse");

        ((FFApplication) getApp()).getProfileResponse(this, memberNumber, profileHandler, userToken, defaultErrorListener);
    }

    public void logout(){
    	ffLog(TAG, "logout");

        // Logout clears the user, removes all three fragments, resets single sign-on, the waiting
        // flag, page indexes, tab and cached shop page, pauses the points timer, reopens sign-in,
        // restarts the session and drops notification extras so they are not replayed after the
        // next login.
        getApp().logoutUser();

        if(topNavFragment != null)
            fm.beginTransaction().remove(topNavFragment).commitAllowingStateLoss();

        if(mainFragment != null)
            fm.beginTransaction().remove(mainFragment).commitAllowingStateLoss();

        if ( bottomNavFragment != null){
            fm.beginTransaction().remove(bottomNavFragment).commitAllowingStateLoss();
            // Setting the bar to null lets setNavBar build a fresh one on the next login.
            bottomNavFragment = null;
        }

        ssoFinished = false;
        isProbablyWaitingForThePrefsToUpdateOrSomething = false;

        lookbookPageIndex = 0;
        profilePageIndex = 0;
        victoriesPageIndex = 0;
        curTab = 0;

        tagFragment = null;

        pauseTimer = true;

        setLoggedOutView();

        restartSession();

        removeNotificationData();        
    }
    
    private void removeNotificationData(){
    	ffLog(TAG, "removeNotificationData");

    	Intent sender = getIntent();
    	// Clears the launch intent's extras, the source that doProcessFromNotification reads on
    	// resume.
    	sender.replaceExtras((Bundle) null);
    }

    public void showProgressDialog(String message) {
        // Non-cancelable and indeterminate; each call replaces the reference held in
        // mProgressDialog.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
    }

    // shows the walkthrough
    public void showWalkthrough(){
        ffLog(TAG, "showWalkthrough");

        // Started without a request code, so no result comes back to onActivityResult from here.
        Intent tour = new Intent(this, WalkthroughActivity.class);
        startActivity(tour);
    }

    /**
     * Shows the video for a hero, from a deeplink call
     *
     * @param heroItem The hero item for the video to be displayed
     */
    public void showHeroVideo(HeroItem heroItem) {
        ffLog(TAG, "showHeroVideo");

        Intent videoIntent = new Intent(this, VideoActivity.class);
        Gson gson = new Gson();
        // The hero travels as Gson JSON under "hero_item", so the video screen has to parse the
        // same HeroItem type.
        String heroJson = gson.toJson(heroItem, HeroItem.class);
        videoIntent.putExtra("hero_item", heroJson);
        startActivity(videoIntent);
    }

    public void showProductPage(LookbookItem lookbookItem) {
        ffLog(TAG, "showProductPage");

        Intent productIntent = new Intent(this, ProductPageActivity.class);
        Gson gson = new Gson();
        String itemJson = gson.toJson(lookbookItem, LookbookItem.class);
        productIntent.putExtra("lookbook_item", itemJson);
        productIntent.putExtra("is_from_home", true);

        productIntent.putExtra("icid", lookbookItem.icid);

        // 2303 equals REQUEST_CODE_PRODUCT, so the result is handled by that branch of
        // onActivityResult; the item travels as JSON and its icid is also sent separately.
        startActivityForResult(productIntent, 2303);
    }

    public void showProductPage(String itemNumber, String icid) {
    	ffLog(TAG, "2) showProductPage()");

        Intent productIntent = new Intent(this, ProductPageActivity.class);
        productIntent.putExtra("item_number", itemNumber);
        // icid must be non-null; an empty one is simply not sent.
        if ( icid.length() > 0 )
            productIntent.putExtra("icid", icid);
        productIntent.putExtra("is_from_home", false);

        startActivityForResult(productIntent, 2303);
    }

    public void showUGCPage() {
    	ffLog(TAG, "1) showUGCPage()");
    	Apptentive.engage(this, "LOOKBOOK_ITEM_VIEW");

        Intent ugcIntent = new Intent(this, UGCActivity.class);
        // Serialises getApp().currentLookbookItem, so it must be set before this call; 2047 equals
        // REQUEST_CODE_UGC.
        ugcIntent.putExtra("lookbook_item", new Gson().toJson(getApp().currentLookbookItem, LookbookItem.class));
        ugcIntent.putExtra("is_from_home", true);

        startActivityForResult(ugcIntent, 2047);
    }

    public void showUGCPage(Favorite favorite) {
    	ffLog(TAG, "2) showUGCPage()");
    	Apptentive.engage(this, "LOOKBOOK_ITEM_VIEW");

        Intent ugcIntent = new Intent(this, UGCActivity.class);
        ugcIntent.putExtra("favorite_item", new Gson().toJson(favorite, Favorite.class));
        ugcIntent.putExtra("is_from_home", false);

        startActivityForResult(ugcIntent, REQUEST_CODE_UGC);
    }

    public boolean rewardShowing(){
    	ffLog(TAG, "rewardShowing");

    	// True when either side of the card is visible; onResume and onConfigurationChanged use it
    	// to keep landscape.
    	return (rcf != null && rcf.isVisible()) || (rcbf != null && rcbf.isVisible());
    }

    public void flipRewardsCard(){
    	ffLog(TAG, "flipRewardsCard");

    	// Flips whichever side is visible in two 200 ms halves: the container turns to 90 degrees
    	// while fading to half opacity, the fragment is swapped when it is edge-on at the end of
    	// the first half, and the second half turns in from the opposite side to 0 degrees and
    	// full opacity, 400 ms in all. Nothing happens when rcf was never created.
    	if ( rcf != null ){
    		if ( rcf.isVisible() ){
				if ( rcbf == null )
					rcbf = new RewardsCardBackFragment();


                AnimatorSet animation = new AnimatorSet();

                AnimatorSet anim1 = new AnimatorSet();
                AnimatorSet anim2 = new AnimatorSet();

                ObjectAnimator rotate1 = ObjectAnimator.ofFloat(fullScreen, "rotationY", 0.0F, 90.0F).setDuration(200);
                ObjectAnimator alpha1 = ObjectAnimator.ofFloat(fullScreen, "alpha", 1.0F, 0.5F).setDuration(200);
                ObjectAnimator rotate2 = ObjectAnimator.ofFloat(fullScreen, "rotationY", -90.0F, 0.0F).setDuration(200);
                ObjectAnimator alpha2 = ObjectAnimator.ofFloat(fullScreen, "alpha", 0.5F, 1.0F).setDuration(200);

                anim1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Swapping only at the end of the first half hides the change while the
                        // container is edge-on.
                        fm.beginTransaction().replace(R.id.full_container, rcbf).commitAllowingStateLoss();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });

                anim1.playTogether(rotate1, alpha1);
                anim2.playTogether(rotate2, alpha2);
                animation.playSequentially(anim1, anim2);

                animation.start();
    		}
			else if ( rcbf != null && rcbf.isVisible() ){
				if ( rcf == null )
					rcf = new RewardsCardFragment();

                AnimatorSet animation = new AnimatorSet();

                AnimatorSet anim1 = new AnimatorSet();
                AnimatorSet anim2 = new AnimatorSet();

                // The reverse flip turns the other way, 0 to -90 then 90 to 0, so the card appears
                // to rotate back.
                ObjectAnimator rotate1 = ObjectAnimator.ofFloat(fullScreen, "rotationY", 0.0F, -90.0F).setDuration(200);
                ObjectAnimator alpha1 = ObjectAnimator.ofFloat(fullScreen, "alpha", 1.0F, 0.5F).setDuration(200);
                ObjectAnimator rotate2 = ObjectAnimator.ofFloat(fullScreen, "rotationY", 90.0F, 0.0F).setDuration(200);
                ObjectAnimator alpha2 = ObjectAnimator.ofFloat(fullScreen, "alpha", 0.5F, 1.0F).setDuration(200);

                anim1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fm.beginTransaction().replace(R.id.full_container, rcf).commitAllowingStateLoss();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });

                anim1.playTogether(rotate1, alpha1);
                anim2.playTogether(rotate2, alpha2);
                animation.playSequentially(anim1, anim2);

                animation.start();
			}
    	}
    }

    public void hideRewardsCard(){
    	ffLog(TAG, "hideRewardsCard");

    	// Removes whichever sides are attached, then reverses showRewardsCard: hides the
    	// full-screen container, locks portrait, unlocks the drawer and shows the main content and
    	// tab bar again.
    	if ( rcf != null && rcf.isAdded() ){
    		// it is on so turn it off
    		fm.beginTransaction().remove(rcf).commitAllowingStateLoss();
    	}
    	
    	if ( rcbf != null && rcbf.isAdded() ){
    		// it is on so turn it off
    		fm.beginTransaction().remove(rcbf).commitAllowingStateLoss();
    	}

    	findViewById(R.id.full_container).setVisibility(View.GONE);
    	setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	showAndEnableSlidingDrawer();
    	
    	blackOut(false);
    }

    public void showRewardsCard(){
    	ffLog(TAG, "showRewardsCard");

        // The keyboard is hidden first so it does not stay over the card; getCurrentFocus is null
        // when nothing has focus, hence the check.
        InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE);
        if ( getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);


    	findViewById(R.id.full_container).setVisibility(View.VISIBLE);

        if (fm.findFragmentByTag(DIALOG_REDEEM) != null &&
                fm.findFragmentByTag(DIALOG_REDEEM).isVisible())
            fm.beginTransaction().remove(fm.findFragmentByTag(DIALOG_REDEEM)).commitAllowingStateLoss();

    	if ( rcf == null )
    		rcf = new RewardsCardFragment();

        // Main content and tab bar go invisible beneath the full-screen card.
        blackOut(true);
    	fm.beginTransaction().replace(R.id.full_container, rcf).commitAllowingStateLoss();
    	hideAndDisableSlidingDrawer();

    	// Clears the join-flow request so the profile callback does not bring the card up again.
    	showRewards = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	ffLog(TAG, "onConfigurationChanged");

		super.onConfigurationChanged(newConfig);

        // Outside web pages and the store locator: with the card up, landscape is kept; a
        // signed-in member turning to landscape gets the card; a member turning to portrait, or a
        // guest or logged-out user, is held in portrait with content shown. On a web page or the
        // locator the screen is held in portrait.
        if ( (!(mainFragment instanceof WebFragment)) &&
                !locatorShowing ) {
	        if ( !rewardShowing() ) {
	            if ( getApp().isLoggedIn() && !getApp().isGuest() ){
	                if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ){
	                	showRewardsCard();
	                }
	                else{
	                    // This path calls setRequestedOrientation directly, so no reset to the
	                    // sensor is scheduled, unlike setOrientation.
	                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	                	blackOut(false);
	                }
	            }
	            else{
	            	setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            	blackOut(false);
	            }
	        }
	        else{
	        	setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        }
        }
        else{
        	setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        	blackOut(false);
        } 
	}
    
    // Rewards card
    public void blackOut(boolean on){
    	ffLog(TAG, "blackOut");

    	// INVISIBLE keeps the views' layout space, so they reappear in place when switched back
    	// on.
    	if ( on ){
    		findViewById(R.id.main_container).setVisibility(View.INVISIBLE);
    		findViewById(R.id.tab_bar).setVisibility(View.INVISIBLE);
    	}
    	else{
    		findViewById(R.id.main_container).setVisibility(View.VISIBLE);
    		findViewById(R.id.tab_bar).setVisibility(View.VISIBLE);
    	}
    }
    
    // Delay before the requested orientation is handed back to the sensor
    private static final int ORIENTATION_RESET_DELAY_MS = 3000;
    /**
     * Main-thread handler shared by the orientation reset and the lookbook retry in
     * selectLookbookItem.
     */
    Handler handler = new Handler();
    
    public void setOrientation(int orientation){
    	ffLog(TAG, "setOrientation");

    	setRequestedOrientation(orientation);
    	// Each call cancels a pending reset, so only the latest lock counts: a lock at 0 s and
    	// another at 2 s both end at 5 s, when the sensor takes over.
    	handler.removeCallbacks(orientationResetter);
    	// Lock the orientation for a short while, then let the sensor decide again
    	handler.postDelayed(orientationResetter, ORIENTATION_RESET_DELAY_MS);
    }
    
    Runnable orientationResetter = new Runnable(){
    	@Override
		public void run() {
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    	}
    };
    
    private void hideAndDisableSlidingDrawer(){
    	ffLog(TAG, "hideAndDisableSlidingDrawer");

    	// Hiding the toolbar and locking the drawer closed go together; showAndEnableSlidingDrawer
    	// reverses both.
    	toolbar.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void showAndEnableSlidingDrawer(){
    	ffLog(TAG, "showAndEnableSlidingDrawer");

        ((FrameLayout)findViewById(R.id.main_container)).setBackgroundResource(R.color.white);
    	toolbar.setVisibility(View.VISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Asks the root layout to measure again now that the toolbar is visible.
        findViewById(R.id.home_activity_layout).requestLayout();
    }


    /**
     * Source image for cropping, set before the camera starts or from the gallery result.
     */
    private Uri m_imageCaptureUri;

    /**
     * Set by showStoreLocator and cleared by switchToTab and showHome; onConfigurationChanged
     * keeps portrait while it is true.
     */
    private boolean locatorShowing = false;



    ImageButton mHome_toolbar_cart;

    public void setCartCount(String cartCount) {
        ffLog(TAG, "setCartCount");

        // Acts only while the web top bar is current; cartCount must be an integer string, since
        // parseInt throws otherwise. "3" shows the cart button, "0" hides it.
        if (topNavFragment != null && topNavFragment instanceof NavBarWebFragment){
            ((NavBarWebFragment) topNavFragment).setCartCount(cartCount);

            int cart = Integer.parseInt(cartCount);
            if ( cart > 0 )
                mHome_toolbar_cart.setVisibility(View.VISIBLE);
            else
                mHome_toolbar_cart.setVisibility(View.INVISIBLE);
        }
    }

    public void onDrawerHomeSubItemClicked(View v){
        ffLog(TAG, "onDrawerHomeSubItemClicked");

        int id = v.getId();

        // Make sure it's on the home tab
        ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.HOME, null);
        // Flushes pending fragment transactions before mainFragment is cast to HomeFragment below.
        fm.executePendingTransactions();

        HomeFragment homeFragment = ((HomeFragment)mainFragment);

        // Index mapping into the button ids: lookbook 4, trends 1, blog 2, hashtag 3; any other
        // sub-item scrolls to the deals instead of the lookbook.
        int[] buttonIds = homeFragment.isPreHC ? homeFragment.buttonIdsPreHC : homeFragment.buttonIds;

        boolean scrollToLookbook = true;

        if ( id == R.id.drawer_home_subitem_lookbook ){
            ffLog(TAG, "drawer_home_subitem_lookbook");

            selectLookbookItem(buttonIds[4]);
        }
        else if ( id == R.id.drawer_home_subitem_trends ){
            ffLog(TAG, "drawer_home_subitem_trends");

            selectLookbookItem(buttonIds[1]);
        }
        else if ( id == R.id.drawer_home_subitem_blog ){
            ffLog(TAG, "drawer_home_subitem_blog");

            selectLookbookItem(buttonIds[2]);
        }
        else if ( id == R.id.drawer_home_subitem_famousfootwearhashtag ){
            ffLog(TAG, "drawer_home_subitem_famousfootwearhashtag");

            selectLookbookItem(buttonIds[3]);
        }
        else{
            ffLog(TAG, "drawer_home_subitem_ ELSE ");

            Log.d(TAG, "Broadcasting message");

            scrollToLookbook = false;
            homeFragment.scrollToDeals();
        }

        if ( scrollToLookbook ){
            // Scroll the home view to the lookbook
            homeFragment.scrollToLookbook();
        }

        drawerLayout.closeDrawers();
    }

    public void selectLookbookItem(final int lookbookItem){
    	ffLog(TAG, "selectLookbookItem");

        // While the lookbook list is empty the call retries every 500 ms; each retry checks the
        // fragment type again, so leaving the home tab stops the retries.
        if ( mainFragment instanceof HomeFragment ){
        	ffLog(TAG, " - mainFragment instanceof HomeFragment");

        	HomeFragment fragment = (HomeFragment)mainFragment;

            // Retry shortly while the lookbook list hasn't been loaded yet
            if ( fragment.isLookbookListEmpty() ){
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                    	ffLog(TAG, " - - selectLookbookItem("+lookbookItem+")");

                        selectLookbookItem(lookbookItem);
                    }
                }, 500);
            }
            else{
	            ffLog(TAG, " else ");

	            // if we are on a lookbook set it up to have get a clean slate
                fragment.resetButtonTextColors(fragment.getView().findViewById(lookbookItem));
            }
        }
    }

    public void onDrawerItemClick(View v){
        ffLog(TAG, "onDrawerItemClick");

        // Close the drawer for every item except home, which toggles its submenu
        if ( v != homeDrawerButton )
            drawerLayout.closeDrawers();

        if ( v == findStoreDrawerButton ) {
        	// The home top bar is created only when another bar is current; commit plus
        	// executePendingTransactions attach it before showStoreLocatorScreen is called on it.
        	if ( !(topNavFragment instanceof NavBarHomeFragment) ) {
	        	topNavFragment = new NavBarHomeFragment();
	            fm.beginTransaction().replace(R.id.top_bar, topNavFragment).commitAllowingStateLoss();
        	}

            fm.beginTransaction().show(topNavFragment).commit();
            fm.executePendingTransactions();

        	hideAndDisableSlidingDrawer();
        	((NavBarHomeFragment)topNavFragment).showStoreLocatorScreen();
        } else if ( v == shopDrawerButton ) {
            ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.TAG, null);
        } else if ( v == feedbackDrawerButton ) {
            showFeedbackDialog();
        } else if ( v == myProfileDrawerButton ) {
            ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.PROFILE, null);
        } else if ( v == myVictoriesDrawerButton ) {
            ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.POINTS, null);
        } else if ( v == homeDrawerButton ){
            // The home entry toggles its submenu instead of navigating, using the divider's
            // visibility as the open or closed state.
            if ( drawerHomeDivider.getVisibility() == View.VISIBLE ){
                drawerHomeDivider.setVisibility(View.GONE);
                drawerHomeSubmenu.setVisibility(View.VISIBLE);
                homeDrawerButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawer_home, 0, R.drawable.drawer_home_open_arrow, 0);
            }
            else{
                drawerHomeDivider.setVisibility(View.VISIBLE);
                drawerHomeSubmenu.setVisibility(View.GONE);
                homeDrawerButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawer_home, 0, R.drawable.drawer_home_closed_arrow, 0);
            }
        } else if ( v == notificationSettingsDrawerButton ){
            showNotificationsDialog();
        } else if ( v == faqDrawerButton ){
            openWebActivity("http://www.shoe-store.example/mobile/MobileContentPage.aspx?shoprecord=custserv&partnerID=mobApp");
        } else if ( v == drawerMyPointsButton ){
            ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.POINTS, null);
        } else if ( v == drawerRewardsCardButton ){
            // Requests landscape without the timed reset, then shows the card.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            showRewardsCard();
        }
    }

    public void openWebActivity(String url) {
        ffLog(TAG, "openWebActivity");

        // Opens the given URL in a separate web activity rather than in the shop tab.
        Intent webStatementIntent = new Intent(this, com.seldevik.android.WebViewWithBarActivity.class);
        webStatementIntent.putExtra("url", url);
        startActivity(webStatementIntent);
    }

    public void showFeedbackDialog(){
        ffLog(TAG, "showFeedbackDialog");

        // Six custom fields from the current user are attached before the message center opens, so
        // getCurrentUser has to supply a user.
        Apptentive.engage(this, "TAB_MESSAGE_CENTER");

        User user = getApp().getCurrentUser();
        String rewardsNumber = user.rewardsMemberNumber,
                email = user.email,
                nameFirst = user.firstName,
                nameLast = user.lastName,
                rewardsBalance = user.rewardsBalance,
                memberStatus = user.membershipType;

        Apptentive.addCustomPersonData(this, "Rewards Member Number", rewardsNumber);
        Apptentive.addCustomPersonData(this, "Email", email);
        Apptentive.addCustomPersonData(this, "First Name", nameFirst);
        Apptentive.addCustomPersonData(this, "Last Name", nameLast);
        Apptentive.addCustomPersonData(this, "Current Points", rewardsBalance);
        Apptentive.addCustomPersonData(this, "Member Status", memberStatus);
        Apptentive.showMessageCenter(this);
    }

    public void switchToTab(Global.TAB_LOGGED_IN tab, String url) {
        ffLog(TAG, "switchToTab (1) (" + tab + "," + url + ")");

        ((FrameLayout) findViewById(R.id.main_container)).removeAllViews();

        locatorShowing = false;

        if (tab == Global.TAB_LOGGED_IN.HOME) {
            ffLog(TAG, " tab == TAB_LOGGED_IN.HOME");

            // HOME gets fresh top and main fragments; its top bar is hidden and the drawer
            // unlocked.
            topNavFragment = new NavBarHomeFragment();
            mainFragment = new HomeFragment();

            fm.beginTransaction().replace(R.id.top_bar, topNavFragment).hide(topNavFragment).commitAllowingStateLoss();

            showAndEnableSlidingDrawer();

            fm.beginTransaction().replace(R.id.main_container, mainFragment).commitAllowingStateLoss();

        } else if (tab == Global.TAB_LOGGED_IN.TAG) {
            ffLog(TAG, " tab == TAB_LOGGED_IN.TAG");

            topNavFragment = new NavBarWebFragment();
            // TAG reuses tagFragment, shows the web top bar and locks the drawer; a non-empty url
            // becomes the page to load, otherwise the cached page stays.
            if ( tagFragment == null )
                tagFragment = new WebFragment();

            mainFragment = tagFragment;

            if ( url != null && url.length() > 0 ){
                ((WebFragment)mainFragment).setUrlToLoad(url);
            }

            fm.beginTransaction().replace(R.id.top_bar, topNavFragment).show(topNavFragment).commitAllowingStateLoss();
            fm.beginTransaction().replace(R.id.main_container, mainFragment).commitAllowingStateLoss();

            hideAndDisableSlidingDrawer();
        } else if (tab == Global.TAB_LOGGED_IN.TAG_REDIRECT) {
            ffLog(TAG, " tab == TAB_LOGGED_IN.TAG_REDIRECT");

            // TAG_REDIRECT uses a new WebFragment on the back stack; the url is set as the share
            // target even when empty, and a non-empty url is also passed to the bottom bar.
            topNavFragment = new NavBarWebRedirectFragment();
            mainFragment = new WebFragment();

            ((NavBarWebRedirectFragment) topNavFragment).setURLToShare(url);

            if ( url != null && url.length() > 0 ){
                ((LoggedInNavFragment) bottomNavFragment).switchNavBarToTab(tab, url);
            }

            fm.beginTransaction().replace(R.id.top_bar, topNavFragment).show(topNavFragment).commitAllowingStateLoss();
            fm.beginTransaction().replace(R.id.main_container, mainFragment).addToBackStack(null).commitAllowingStateLoss();
        }
        else if (tab == Global.TAB_LOGGED_IN.PROFILE) {
            ffLog(TAG, " tab == TAB_LOGGED_IN.PROFILE");

            // PROFILE swaps only the top bar and sets no main fragment here.
            topNavFragment = new NavBarProfileFragment();

            fm.beginTransaction().replace(R.id.top_bar, topNavFragment).commitAllowingStateLoss();

            showAndEnableSlidingDrawer();
        } else if (tab == Global.TAB_LOGGED_IN.POINTS) {
            ffLog(TAG, " tab == TAB_LOGGED_IN.POINTS");

            mainFragment = new VictoriesFragment();


            FragmentTransaction transaction = fm.beginTransaction().replace(R.id.main_container, mainFragment);
            // A notification's cold start opens this tab first, before any tab has put up a top bar
            if ( topNavFragment != null )
                transaction.hide(topNavFragment);
            transaction.commitAllowingStateLoss();

            showAndEnableSlidingDrawer();
        }
    }

    public void setWebButtonEnabled(boolean isBack, boolean enabled){
        ffLog(TAG, "setWebButtonEnabled");

        // Forwards the back or forward button state only while the web top bar is current.
        if ( topNavFragment != null && topNavFragment instanceof NavBarWebFragment ){
            ((NavBarWebFragment)topNavFragment).toggleButton(isBack, enabled);
        }
    }

    public boolean isProfileChanged(){
        ffLog(TAG, "isProfileChanged");

        // False whenever the main fragment is not the profile form; validateProfile behaves the
        // same way.
        boolean isChanged = false;
        if ( mainFragment instanceof ProfileProfileFragment ){
            isChanged = ((ProfileProfileFragment)mainFragment).isProfileChanged();
        }
        return isChanged;
    }
    public void updateProfile(){
        ffLog(TAG, "updateProfile");

        if ( mainFragment instanceof ProfileProfileFragment ){
            ((ProfileProfileFragment)mainFragment).updateProfile();
        }
    }
    public boolean validateProfile(){
        ffLog(TAG, "validateProfile");

        boolean isValid = false;
        if ( mainFragment instanceof ProfileProfileFragment ){
            isValid = ((ProfileProfileFragment)mainFragment).validateProfileFields();
        }
        return isValid;
    }

    public void switchToTab(Global.TAB_LOGGED_OUT tab, String... params){
        ffLog(TAG, "2) switchToTab("+tab+")");

        // SIGNIN opens SignInActivity with 511 (REQUEST_CODE_SIGNIN) and an optional prefilled
        // email from the first param; JOIN opens JoinRewardsActivity with 767 (REQUEST_CODE_JOIN);
        // any other tab shows the welcome dialog.
        if ( tab == Global.TAB_LOGGED_OUT.SIGNIN ){
            Intent i = new Intent(this, SignInActivity.class);
            if ( params != null && params.length > 0 )
                i.putExtra("signin_email", params[0]);
            startActivityForResult(i, 511);
        }
        else if( tab == Global.TAB_LOGGED_OUT.JOIN ){
            startActivityForResult(new Intent(this, JoinRewardsActivity.class), 767);
        }
        else{
            showWelcomeDialog();
        }
    }

    public void switchToTab(Global.TAB_PROFILE tab){
        ffLog(TAG, "switchToTab(3)("+tab+")");

        // Each profile page replaces the main fragment; an unmatched tab changes nothing.
        if ( tab == Global.TAB_PROFILE.FAVORITES ){
            mainFragment = new ProfileFavoritesFragment();
            fm.beginTransaction().replace(R.id.main_container, mainFragment).commitAllowingStateLoss();
        }
        else if ( tab == Global.TAB_PROFILE.SHOES ){
            mainFragment = new ProfileShoesFragment();
            fm.beginTransaction().replace(R.id.main_container, mainFragment).commitAllowingStateLoss();
        }
        else if ( tab == Global.TAB_PROFILE.PROFILE ){
            mainFragment = new ProfileProfileFragment();
            fm.beginTransaction().replace(R.id.main_container, mainFragment).commitAllowingStateLoss();
        }
    }

    public void displayNewSignUpAlert() {
	      AlertDialog.Builder alert = new AlertDialog.Builder(this);

	      String title =  getResources().getString(R.string.hello);

	      String message =  getResources().getString(R.string.popup_login);

	      alert.setTitle(title);
	      alert.setMessage(message);

	      // The Ok listener is empty; the dialog closes through the button's default dismiss.
	      alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

	       public void onClick(DialogInterface dialog, int whichButton) {
		        
	       }
	      });
	      alert.show();
    }

    public void showCoupon(String couponNumber, String url, int couponId){
        ffLog(TAG, "showCoupon");

        // Tracks the coupon open with its barcode, then starts the coupon screen with
        // REQUEST_CODE_COUPON, whose result builds the redirect in onActivityResult.
        trackEvent(FFAnalyticsOptions.FlurryEvent.OPEN_COUPON.value, AnalyticsUtils.getFlurryMap(FFAnalyticsOptions.FlurryAttr.TYPE.value, FFAnalyticsOptions.FlurryType.COUPON.value, FFAnalyticsOptions.FlurryAttr.BARCODE.value, couponNumber));

        Intent intent = new Intent(this, CouponActivity.class);
        intent.putExtra("extra_coupon_id", couponId);
        intent.putExtra("extra_coupon_url", url);
        startActivityForResult(intent, REQUEST_CODE_COUPON);
    }

    public void showOffer(OfferItem item){
        ffLog(TAG, "showOffer");

        trackEvent(FFAnalyticsOptions.FlurryEvent.OPEN_COUPON.value, AnalyticsUtils.getFlurryMap(FFAnalyticsOptions.FlurryAttr.TYPE.value, FFAnalyticsOptions.FlurryType.PARTNER.value, FFAnalyticsOptions.FlurryAttr.BARCODE.value, item.barcodeNumber));

        // Any exception, including one from tracking, is swallowed; tracking comes after
        // startActivity, so the coupon screen still opens if tracking fails.
        try{
            Intent intent = new Intent(this, CouponActivity.class);
            intent.putExtra("extra_coupon_promo", item.onlinePromoCode);
            // The image extra is the first image's large URL, or null when the image list is
            // missing or empty.
            intent.putExtra("extra_image_url", item.images != null && item.images.items != null && !item.images.items.isEmpty()
                    ? item.images.items.get(0).largeURL : null);
            intent.putExtra("extra_coupon_url", item.mobileURL);
            intent.putExtra("extra_is_offer", true);
            startActivityForResult(intent, REQUEST_CODE_COUPON);

            Hashtable<String, Object> contextData = new Hashtable<String, Object> ();
            contextData.put("Offer Number", item.couponNumber);
            contextData.put("Online Promo Code", item.onlinePromoCode);
            
            HashMap<String, String> fParams = new HashMap<String, String>();
			fParams.put("Offer Number", item.couponNumber);
			fParams.put("Online Promo Code", item.onlinePromoCode);

            trackEvent(FFAnalyticsOptions.EVAR.PARTNER.name, fParams, AnalyticsOptions.OmniType.EVAR, FFAnalyticsOptions.EVAR.PARTNER.evar, FFAnalyticsOptions.EVAR.PARTNER.name, contextData);
        }catch(Exception e){

        }
    }

    public void showStoreLocator(Fragment fragment){
        ffLog(TAG, "showStoreLocator");

    	// A null fragment only sets the flag; a non-null one is added to the back stack.
    	locatorShowing = true;

        if(fragment != null)
            fm.beginTransaction().replace(R.id.main_container, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    // This handles the top back and related code
    public void showHomeTopBackButton(){
        ffLog(TAG, "showHomeTopBackButton");

    	// Both back-button helpers act only while the home top bar is current.
    	if ( topNavFragment instanceof NavBarHomeFragment )
    		((NavBarHomeFragment)topNavFragment).showBackButton();
    }
    
    public void hideHomeTopBackButton(){
        ffLog(TAG, "hideHomeTopBackButton");

    	if ( topNavFragment instanceof NavBarHomeFragment )
    		((NavBarHomeFragment)topNavFragment).hideBackButton();
    }

    public void showHome() {
        ffLog(TAG, "showHome");

        mainFragment = new HomeFragment();

        // topNavFragment has to be non-null here, since hide is called on it without a check.
        fm.beginTransaction().hide(topNavFragment).commitAllowingStateLoss();
        showAndEnableSlidingDrawer();
        fm.beginTransaction().replace(R.id.main_container, mainFragment).commitAllowingStateLoss();

    	locatorShowing = false;
    }

    // Webfragment centric page navigations
    public void webGoTo(WebFragment.NAV where, String searchString){
        ffLog(TAG, "webGoTo");

        // Navigation requests reach the page only while the main fragment is a WebFragment.
        if ( mainFragment != null && mainFragment instanceof com.seldevik.android.fragments.WebFragment)
            ((com.seldevik.android.fragments.WebFragment) mainFragment).goTo(where, searchString);
    }

    public void webToggleProgress(boolean showProgress){
        ffLog(TAG, "webToggleProgress");

        // Both web top bars show progress; any other top bar ignores the request.
        if (topNavFragment != null && topNavFragment instanceof NavBarWebFragment)
            ((NavBarWebFragment) topNavFragment).toggleProgress(showProgress);
        else if ( topNavFragment != null && topNavFragment instanceof NavBarWebRedirectFragment )
            ((NavBarWebRedirectFragment) topNavFragment).toggleProgress(showProgress);

    }

	@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "ServiceCast" }) @TargetApi(11)
	private void copyCodeToClipboard() {
		// Below API 11 the older text clipboard service is used; newer releases get a ClipData
		// labelled "online_code". Both copy onlineCouponCode, which must be set first.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
					getSystemService(Context.CLIPBOARD_SERVICE);

			clipboard.setText(onlineCouponCode);
        } else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
					getSystemService(Context.CLIPBOARD_SERVICE);

			ClipData clip = ClipData.newPlainText("online_code", onlineCouponCode);
			clipboard.setPrimaryClip(clip);
        }
	}

    /**
     * Start of the current measuring window in milliseconds, 0 when no window is open.
     */
    long mElapsedTime;

    BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The first event opens a window; a CONNECTED event at least 300000 ms later calls
            // onNetworkUp and closes it. With a window opened at T, CONNECTED at T+4 min does
            // nothing, at T+6 min it refreshes, and the next event opens a new window.
            long timeDifference = 0;
            // Checks the last time a receiver update happened
            if (mElapsedTime > 0) {
                timeDifference = System.currentTimeMillis() - mElapsedTime;
            } else {
                mElapsedTime = System.currentTimeMillis();
            }

            NetworkInfo info = intent.getExtras().getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo.State state = info.getState();
            NetworkInfo.DetailedState detailed = info.getDetailedState();
            Logger.debug("InternalBroadcastReceiver", info.toString() + " " + state.toString());

            if (state == NetworkInfo.State.CONNECTED) {
                // Only refresh once at least five minutes have passed since the first recorded change
                if (timeDifference >= 300000) {
                    onNetworkUp();

                    // reset the timer
                    mElapsedTime = 0;
                }
            } else if ((state == NetworkInfo.State.DISCONNECTED || state == NetworkInfo.State.DISCONNECTING) &&
                    (detailed != NetworkInfo.DetailedState.DISCONNECTED && detailed != NetworkInfo.DetailedState.FAILED)) {
                if (detailed == NetworkInfo.DetailedState.DISCONNECTING) {
                    // Disconnects are not reported to the user
                }
            }
        }
    };

    public void onNetworkUp() {
        // dismiss it if it's showing
        DialogUtils.dismissDialog(NETWORK_DIALOG_TAG);
        doPointsUpdate();

        if (mainFragment instanceof HomeFragment) {
            if (((HomeFragment) mainFragment).isLookbookListEmpty())
                ((HomeFragment) mainFragment).getLookbookCallAndResponse();
            if (((HomeFragment) mainFragment).isHeroListEmpty())
                ((HomeFragment) mainFragment).getHeroCallAndResponse();
        }
        else if (mainFragment instanceof VictoriesFragment)
            ((VictoriesFragment) mainFragment).getCertificates(true);
    }

    public void onNetworkDown() {
        // Dismissing first means showSingletonDialog presents a single dialog.
        DialogUtils.dismissDialog(NETWORK_DIALOG_TAG);

        DialogUtils.showSingletonDialog(NETWORK_DIALOG_TAG, this, R.string.error_internet_title,
                R.string.error_internet_message, R.string.ok, new DialogUtils.DialogAction() {

                    @Override
                    public void execute() {
                        DialogUtils.dismissDialog(NETWORK_DIALOG_TAG);
                    }
                });

    }

    @Override
    public void onServiceBound() {
        Logger.debug("would be tracking pageview here");
    }

    /**
     * Created in onCreate and cancelled in onDestroy or by the exit dialog.
     */
    private Timer timer;
    /**
     * pauseTimer is set by logout and cleared on a normal resume; ssoFinished is set by doSSO and
     * cleared by logout.
     */
    private boolean pauseTimer = false, ssoFinished = false;

    TimerTask timedTask = new TimerTask() {

        @Override
        public void run() {
            // Runs on the Timer thread, so doPointsUpdate is called off the main thread here.
            if (!pauseTimer) doPointsUpdate();
        }
    };

    public void doPointsUpdate() {
        ffLog(TAG, "doPointsUpdate");

        // Members only; guests and logged-out users skip it, and no error listener is passed,
        // unlike the sign-in and profile requests.
        if (!getApp().isGuest() && getApp().isLoggedIn()) {
            Logger.debug("Rewardsmembernumber is "+getApp().getRewardsMemberNumber());

            ((FFApplication) getApp()).getPointsResponse(this, getApp().getRewardsMemberNumber(), pointsHandler, getApp().getUserToken(), null);
        }
    }

    public void performCrop() {
    	
    	// The device may have no activity that handles the crop intent
    	try {
	        // No crop handler shows a toast; one is started directly; several fill a chooser
	        // dialog. The request asks for a square 360 by 360 image returned as data.
	        final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();

	        //call the standard crop action intent (the user device may not support it)
	        Intent intent = new Intent("com.android.camera.action.CROP");
	        //indicate image type and Uri
	        intent.setType("image/*");
	        //get the list of apps that can handle the intent
	        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
	        //if nothing in the list, no apps can handle image cropping
	        int size = list.size();
	        if (size == 0) {
	            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
	        } else {
	            // m_imageCaptureUri must already be set by the camera launch or the gallery
	            // result.
	            intent.setData(m_imageCaptureUri);
	            intent.putExtra("outputX", 360);
	            intent.putExtra("outputY", 360);
	            intent.putExtra("aspectX", 1);
	            intent.putExtra("aspectY", 1);
	            intent.putExtra("scale", true);
	            //retrieve data on return
	            intent.putExtra("return-data", true);
	        	
	        	//if we get only one, then just call it
	            if (size == 1) {
	                Intent i = new Intent(intent);
	                ResolveInfo res = list.get(0);
	                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
	                startActivityForResult(i, REQUEST_CODE_CROP);
	            } else {
	                //for each, create a CropOption
	                for (ResolveInfo res : list) {
	                    CropOption co = new CropOption();
	                    co.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
	                    co.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
	                    co.appIntent = new Intent(intent);
	                    co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
	                    cropOptions.add(co);
	                }
	                
	                //put options in an adapter
	                CropOptionAdapter adapter = new CropOptionAdapter(getApplicationContext(), cropOptions);
	                AlertDialog.Builder builder = new AlertDialog.Builder(this);
	                builder.setTitle("Choose Crop App");
	                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int item) {
	                                startActivityForResult(cropOptions.get(item).appIntent, REQUEST_CODE_CROP);
	                            }
	                        });
	                //if abort, delete image
	                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
	                    @Override
	                    public void onCancel(DialogInterface dialog) {
	                        Logger.error("Action is cancelled");
	                        // Cancelling the chooser deletes the captured image file, if it exists
	                        // at the URI's path.
	                        File imageToDelete = new File(m_imageCaptureUri.getEncodedPath());
	                        if (imageToDelete.exists()) {
	                            imageToDelete.delete();
	                        }
	                    }
	                });
	                AlertDialog alert = builder.create();
	                alert.show();
	            }
	        }
        } catch (ActivityNotFoundException e) {
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    //IMAGE PICKING
    public void doImageCapture(){
    	// The device may have no activity that can capture images
    	try {
	        // create the chooser dialog for selecting between a photo taken from the
	        // camera or from a photo from a provider like the gallery
	        final CharSequence[] items = {"Take New Photo", "Choose Existing Photo"};
	        // Item 0 is the camera and item 1 the gallery; the click handler below depends on that
	        // order.
	        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence> (this, android.R.layout.select_dialog_item, items);
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("Select Image");
	        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
	        	public void onClick( DialogInterface dialog, int item ) {
	        		if ( item == 0 ) {
	                    // initialize the intent for calling camera action
	        			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        			// create a temp file in the place where pictures are default stored
	        			m_imageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
	        			Logger.error("image path: " + String.valueOf(m_imageCaptureUri));
	        			// put the uri in the intent, so action will return the concrete picture
	        			intent.putExtra(MediaStore.EXTRA_OUTPUT, m_imageCaptureUri);
	        			
	        			try {
		                    intent.putExtra("return-data", true);
		                    startActivityForResult(intent, REQUEST_CODE_CAPTURE);
		                 } catch (ActivityNotFoundException e) {
		                	 e.printStackTrace();
		                 }
	        		}
	        		else {
	                    // The gallery chooser returns with REQUEST_CODE_PICTURE, and its data URI
	                    // becomes the crop source.
	                    Intent intent = new Intent();
	                    intent.setType("image/*");
	                    intent.setAction(Intent.ACTION_GET_CONTENT);
	                    startActivityForResult(Intent.createChooser(intent, "Complete action using"), REQUEST_CODE_PICTURE);
	        		}
	        	}
	        });
	        AlertDialog dialog = builder.create();
	        dialog.show();
        } catch (ActivityNotFoundException e) {
            String errorMessage = "Whoops - your device doesn't support capturing images!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    // END image picking

    private class LoginAwareActionBarDrawerToggle extends ActionBarDrawerToggle {

        /**
         * Refreshes the drawer content on every drawer state change, so guest and member entries
         * follow the current login.
         */
        public LoginAwareActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);
            setupDrawer(getApp().isGuest());
        }
    }

    /**
     * Every ffLog call in the class ends here, so tag and message strings are built and then
     * dropped.
     */
    public void ffLog(String tag, String msg){
        // Logging is disabled
    }
}
