/*
 * Shows stores on a map with two bottom sheets: a list of nearby stores and a details panel for
 * one store. A search starts from a typed zip code, the current location, the search fragment or
 * an intent carrying a store id, and goes through the store locator. Its results become red
 * markers on the map and rows in a new list adapter; markers find their row through the adapter's
 * lookup by marker title, which is the store's first address line. A cover over the map turns off
 * map gestures while either sheet is expanded. The map must be ready before results arrive, since
 * the result handlers call googleMap without checking it.
 */
package com.seldevik.android.feature.store;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.seldevik.android.R;
import com.seldevik.android.SearchForAStoreFragment;
import com.seldevik.android.application.AppComponent;
import app.base.Permission;
import app.base.PermissionRepository;
import app.auth.SessionManager;
import com.seldevik.android.application.navigation.BaseNavigationFragment;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.data.account.profile.CertificateRepository;
import com.seldevik.android.feature.store.adapter.NearbyStoresAdapter;
import com.seldevik.android.network.response.stores.NearbyStoresResponse;
import com.seldevik.android.network.response.stores.StoreHoursByDayDTO;
import com.seldevik.android.network.response.stores.StoreResponse;
import app.config.UrlProvider;
import com.seldevik.android.util.DateFormatUtils;
import com.seldevik.android.util.StoreLocator;
import com.seldevik.android.util.StringUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.graphics.BitmapFactory;

import java.util.Map;

public class SetYourStoreMap extends BaseNavigationFragment implements
        SearchForAStoreFragment.SearchListener, StoreDetailsFragment.StoreDetailsListener,
        NearbyStoresAdapter.NearbyStoresAdapterListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    @BindView(R.id.set_store_zipcode)
    EditText zipCodeEditText;
    @BindView(R.id.use_current_location_icon)
    ImageView currentLocationIcon;
    @BindView(R.id.stores_bottom_sheet)
    LinearLayout layoutBottomSheet;
    @BindView(R.id.store_details_bottom_sheet)
    LinearLayout storeDetailsBottomSheet;
    @BindView(R.id.set_store_map_cover)
    View mapCover;
    @BindView(R.id.nearby_stores_recyclerview)
    RecyclerView nearbyStoresRecyclerView;
    @BindView(R.id.nearby_stores_top_divider)
    View nearbyStoresTopDivider;
    @BindView(R.id.store_details_top_divider)
    View storeDetailsTopDivider;
    @BindView(R.id.store_details_store_name)
    TextView storeDetailsName;
    @BindView(R.id.search_for_a_store_layout)
    View searchForAStoreLayout;
    @BindView(R.id.set_store_search_layout)
    ConstraintLayout searchLayout;

    /**
     * Set by the component's inject(this) call in onActivityCreated, so none of these may be used
     * before that step, including in onCreateView.
     */
    public UrlProvider storeApiClient;
    public StoreLocator storeLocator;
    public PermissionRepository permissionHelper;
    public CertificateRepository imageLoader;
    public DateFormatUtils storeHelper;
    public SessionManager sessionManager;

    /**
     * Null until onMapReady runs; addStoreMarkers, moveCameraToStore, onLocationReceived and both
     * sheet callbacks call it without a null check.
     */
    GoogleMap googleMap;
    BottomSheetBehavior listSheetBehavior;
    BottomSheetBehavior detailsSheetBehavior;
    StoreDetailsFragment storeDetailsFragment;
    NearbyStoresAdapter nearbyStoresAdapter;

    LinearLayoutManager nearbyStoresLayoutManager;

    private Location currentLocation;
    /**
     * Lets onMapReady place the default camera only the first time, so a later requestMap does not
     * throw away a view the user has already moved.
     */
    private boolean initialCameraPending = true;

    /**
     * List sheet state saved by showStoreDetails just before it hides the list, so closing the
     * details can put the list back; only COLLAPSED and EXPANDED are restored, and the initial
     * HIDDEN leaves the list hidden.
     */
    int previousSheetState = BottomSheetBehavior.STATE_HIDDEN;
    /**
     * Keyed by container view id, so a second put for the same container replaces the earlier
     * fragment; entries stay after removal and are removed again on the next
     * removeStoreDetailsFragments.
     */
    private final Map<Integer, BaseNavigationFragment> fragmentsToShow = new ArrayMap<>(3);

    /**
     * Store id taken from the intent; scrollToOpenStore uses it to click that store's row once the
     * list is built, and it stays null until such an intent arrives.
     */
    String openStoreId = null;

    @Override
    public void onStop() {
        // The callback only exists if location updates were requested, which is why both fields
        // are checked before removal.
        final StoreLocator storeLocator = this.storeLocator;
        // Unregister the location callback, if location updates were requested
        if (storeLocator.locationClient != null && storeLocator.locationCallback != null) {
            final FusedLocationProviderClient locationClient = storeLocator.locationClient;
            final LocationCallback locationCallback = storeLocator.locationCallback;
            locationClient.removeLocationUpdates(locationCallback);
        }
        super.onStop();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.set_your_store_screen, container, false);

        ButterKnife.bind(this, view);
        // No ButterKnife binding is generated here: the views and listeners are bound by hand.
        zipCodeEditText = view.findViewById(R.id.set_store_zipcode);
        currentLocationIcon = view.findViewById(R.id.use_current_location_icon);
        layoutBottomSheet = view.findViewById(R.id.stores_bottom_sheet);
        storeDetailsBottomSheet = view.findViewById(R.id.store_details_bottom_sheet);
        mapCover = view.findViewById(R.id.set_store_map_cover);
        nearbyStoresRecyclerView = view.findViewById(R.id.nearby_stores_recyclerview);
        nearbyStoresTopDivider = view.findViewById(R.id.nearby_stores_top_divider);
        storeDetailsTopDivider = view.findViewById(R.id.store_details_top_divider);
        storeDetailsName = view.findViewById(R.id.store_details_store_name);
        searchForAStoreLayout = view.findViewById(R.id.search_for_a_store_layout);
        searchLayout = view.findViewById(R.id.set_store_search_layout);
        // These method references route events to the handlers below, whose boolean results decide
        // whether the touch or editor action is consumed.
        zipCodeEditText.setOnEditorActionListener(this::searchWithZipCode);
        zipCodeEditText.setOnTouchListener(this::zipCodeTextTouched);
        currentLocationIcon.setOnTouchListener(this::tapGetCurrentLocation);
        zipCodeEditText.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
            public void onTextChanged(CharSequence text, int start, int before, int count) { zipCodeTextChange(); }
            public void afterTextChanged(android.text.Editable text) { }
        });

        return view;
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Drops any open details fragments before a new intent is handled, so an old store panel
        // does not stay under the newly opened one.
        removeStoreDetailsFragments();

        if (intent.hasExtra("EXTRA_OPEN_STORE")) {

            openStoreId = intent.getStringExtra("EXTRA_OPEN_STORE");

            // Fetches the store by id on the io scheduler and handles the result on the main
            // thread, because showStoreFromResponse touches views and the map; errors are only
            // printed.
            storeLocator.storeApi.getStoreInfo("application/json", openStoreId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(storeResponse -> {
                        showStoreFromResponse(storeResponse);
                    }, Throwable::printStackTrace);
        }
    }

    private void showStoreFromResponse(final StoreResponse storeResponse) throws Exception {
        final String streetAddress = storeResponse.getAddress1();
        final String zipCode = storeResponse.getZip();

        // Only the zip code of the fetched store is used: the whole list for that zip is loaded,
        // and setupNearbyStores later picks the opened store out of it by id.
        storeLocator.getStoresByZip(zipCode, getContext()).subscribe(nearbyStoresResponse -> {
            setupNearbyStores(nearbyStoresResponse);
        }, Throwable::printStackTrace);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final AppComponent application = (AppComponent) getActivity().getApplication();
        application.getComponent().inject(this);

        final DisplayMetrics metrics = new DisplayMetrics();
        // The fragment's context is cast to Activity to reach the window manager, so this needs
        // the fragment to be attached to an activity.
        final Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        final int screenHeight = metrics.heightPixels;

        ViewGroup.LayoutParams params = layoutBottomSheet.getLayoutParams();
        // Heights are raw pixels: on a 2000 px tall screen the list sheet becomes 1480 px and the
        // details sheet (below) 1680 px.
        params.height = screenHeight - 520;
        layoutBottomSheet.setLayoutParams(params);

        final ViewGroup.LayoutParams detailsParams = storeDetailsBottomSheet.getLayoutParams();
        detailsParams.height = screenHeight - 320;
        storeDetailsBottomSheet.setLayoutParams(detailsParams);

        listSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        // The list sheet peeks 450 px when collapsed but starts hidden until the first search
        // result calls setState(COLLAPSED).
        listSheetBehavior.setPeekHeight(450);
        listSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        listSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull final View view, final int newState) {
                        // Lowering the list sheet fades the cover out over 300 ms and only then
                        // re-enables gestures, but if the details sheet is still showing the cover
                        // must stay, so it is kept visible and gestures stay off.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                            if (mapCover.getVisibility() == View.VISIBLE) {
                                final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                                animation.setDuration(300);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(final Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(final Animation animation) {
                                        mapCover.setVisibility(View.INVISIBLE);
                                        googleMap.getUiSettings().setAllGesturesEnabled(true);
                                    }

                                    @Override
                                    public void onAnimationRepeat(final Animation animation) {
                                    }
                                });

                                if (detailsSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                                    mapCover.setVisibility(View.VISIBLE);
                                    googleMap.getUiSettings().setAllGesturesEnabled(false);
                                } else {
                                    mapCover.startAnimation(animation);
                                }
                            }
                        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            // Raising the list sheet fades the cover in from transparent; it is
                            // marked VISIBLE and map gestures are turned off only at the end of
                            // the 300 ms fade.
                            if (mapCover.getVisibility() == View.INVISIBLE) {
                                final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(final Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(final Animation animation) {
                                        mapCover.setVisibility(View.VISIBLE);
                                        googleMap.getUiSettings().setAllGesturesEnabled(false);
                                    }

                                    @Override
                                    public void onAnimationRepeat(final Animation animation) {
                                    }
                                });
                                animation.setDuration(300);
                                mapCover.startAnimation(animation);
                            }
                        }
                    }

                    @Override
                    public void onSlide(@NonNull final View view, final float v) {
                        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) currentLocationIcon.getLayoutParams();
                        // The slide offset runs from -1 (hidden) through 0 (collapsed) to 1
                        // (expanded), so the icon's bottom margin is 16 px at -1, 446 px at 0 and
                        // 876 px at 1, keeping the icon just above the sheet as it moves.
                        params.setMargins(0, 0, 16, (int) (430 * (v + 1)) + 16);
                        currentLocationIcon.setLayoutParams(params);
                    }
                }
        );

        detailsSheetBehavior = BottomSheetBehavior.from(storeDetailsBottomSheet);
        detailsSheetBehavior.setPeekHeight(0);
        detailsSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        detailsSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull final View view, final int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // With a peek height of 0 a collapsed details sheet shows nothing, so
                    // COLLAPSED is forced to HIDDEN and both states are treated as closing the
                    // panel.
                    detailsSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    removeStoreDetailsFragments();

                    // Restores the list sheet to what it was before showStoreDetails hid it; a
                    // list that was hidden stays hidden.
                    if (previousSheetState == BottomSheetBehavior.STATE_COLLAPSED || previousSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                        listSheetBehavior.setState(previousSheetState);
                    }

                    // Slides the search bar back to its resting place after showStoreDetails
                    // pushed it up by its own height.
                    final ObjectAnimator animation = ObjectAnimator.ofFloat(searchLayout, View.TRANSLATION_Y, 0f);
                    animation.setDuration(200);
                    animation.start();

                    // The cover is removed here only when the list sheet is not expanded, since an
                    // expanded list still needs the map blocked.
                    if (listSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        mapCover.setVisibility(View.INVISIBLE);
                        googleMap.getUiSettings().setAllGesturesEnabled(true);
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mapCover.setVisibility(View.VISIBLE);
                    googleMap.getUiSettings().setAllGesturesEnabled(false);
                }
            }

            @Override
            public void onSlide(@NonNull final View view, final float v) {
            }
        });

        nearbyStoresLayoutManager = new LinearLayoutManager(getContext());
        nearbyStoresRecyclerView.setLayoutManager(nearbyStoresLayoutManager);
        nearbyStoresRecyclerView.addItemDecoration(
                new DividerItemDecoration(getContext(), nearbyStoresLayoutManager.getOrientation()));
        nearbyStoresRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // The top divider shows whenever the first row is not fully in view; that includes
                // -1, returned when no row is completely visible.
                int visibleItems = nearbyStoresLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (visibleItems != 0) {
                    nearbyStoresTopDivider.setVisibility(View.VISIBLE);
                } else {
                    nearbyStoresTopDivider.setVisibility(View.INVISIBLE);
                }
            }
        });

        // show the store search when there is no session
        if (sessionManager.getSession() == null) {
            searchForAStoreLayout.setVisibility(View.VISIBLE);
            // Passing this as the SearchListener brings submitted searches and close requests back
            // to onSearchSubmitted and onCloseRequested; it is added through the parent fragment
            // manager into the search container.
            final SearchForAStoreFragment searchForAStoreFragment = new SearchForAStoreFragment(this);
            final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.add(R.id.search_for_a_store_layout, searchForAStoreFragment);
            transaction.commit();
        }
    }

    public final void requestMap() {
        // The map fragment is looked up in the child fragment manager by the R.id.map id from the
        // inflated layout.
        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // Hand this callback to the map at once, or queue it until the map exists
        fragment.getMapAsync(this);

        // Rebinds what is already on screen, so open details and list rows are redrawn each time
        // the map is requested again.
        if (storeDetailsFragment != null) {
            storeDetailsFragment.refresh();
        }

        if (nearbyStoresAdapter != null) {
            nearbyStoresAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onMapReady(@NonNull final GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Tapping a marker's info window opens that store as if its list row had been tapped.
        final GoogleMap.OnInfoWindowClickListener storeMarkerListener = this::selectStoreMarker;
        googleMap.setOnInfoWindowClickListener(storeMarkerListener);

        final GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(final Marker marker) {
                final View view = getLayoutInflater().inflate(R.layout.map_marker_layout, null);
                String markerTitle = marker.getTitle();
                // Titles longer than 18 characters are cut to 17 plus "...": a 25-character
                // address shows as 20 characters.
                if (markerTitle.length() > 18) {
                    markerTitle = markerTitle.substring(0, 17) + "...";
                }
                ((TextView) view.findViewById(R.id.map_maker_title)).setText(markerTitle);
                ((TextView) view.findViewById(R.id.map_maker_hours)).setText(marker.getSnippet());
                return view;
            }
        };
        googleMap.setInfoWindowAdapter(infoWindowAdapter);

        // Default camera at latitude 37, longitude -96, zoom 3, set only on the first ready
        // callback.
        if (initialCameraPending) {
            final LatLng centerOfUs = new LatLng(37, -96);
            final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(centerOfUs, 3);
            googleMap.moveCamera(cameraUpdate);
            initialCameraPending = false;
        }
        // Marker taps go to onMarkerClick below, which scrolls the list rather than opening
        // details.
        googleMap.setOnMarkerClickListener(this);
    }

    private void selectStoreMarker(final Marker marker) {
        // Finds the row by marker title; the view holder is null when that row is not laid out,
        // for example when scrolled off screen, and then the tap does nothing.
        final int markerPosition = nearbyStoresAdapter.getPositionByName(marker.getTitle());
        final RecyclerView.ViewHolder viewHolder =
                nearbyStoresRecyclerView.findViewHolderForAdapterPosition(markerPosition);

        if (viewHolder != null) {
            viewHolder.itemView.performClick();
        }
    }

    @Override
    public final boolean onMarkerClick(final Marker marker) {
        // Scrolls the matching row to the top of the list and collapses the sheet; returning false
        // lets the map keep its default marker behaviour of centring the camera and showing the
        // info window.
        final int markerPosition = nearbyStoresAdapter.getPositionByName(marker.getTitle());
        nearbyStoresLayoutManager.scrollToPositionWithOffset(markerPosition, 0);
        listSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        return false;
    }

    @OnTouch(R.id.use_current_location_icon)
    public boolean tapGetCurrentLocation(final View view, final MotionEvent event) {
        // Acts only on ACTION_DOWN once the map is ready; other touches return false and are not
        // consumed.
        if (googleMap != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (permissionHelper.hasMissingPermission(getActivity(), Permission.LOCATION)) {
                permissionHelper.requestPermission(getActivity(), Permission.LOCATION);
            } else {
                requestCurrentLocation();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission asked for in tapGetCurrentLocation is granted, the location lookup
        // that the tap could not do is run now.
        if (permissionHelper.handleResult(grantResults, requestCode).isGranted()) {
            requestCurrentLocation();
        }
    }

    private void requestCurrentLocation() {
        // Errors from the last-known-location lookup are only printed, and nothing on screen
        // changes.
        storeLocator.getLastLocation(getActivity()).subscribe(location -> {
            onLocationReceived(location);
        }, Throwable::printStackTrace);
    }

    private void onLocationReceived(final Location location) throws Exception {
        this.currentLocation = location;

        // A null location, which the last-known lookup can deliver, leaves the map and list
        // unchanged.
        if (currentLocation != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 10));
            double currentLatitude = currentLocation.getLatitude();
            double currentLongitude = currentLocation.getLongitude();

            storeLocator.getNearbyStores(currentLatitude, currentLongitude).subscribe(nearbyStoresResponse -> {
                showNearbyStores(nearbyStoresResponse);
            }, Throwable::printStackTrace);
        }
    }

    private void searchByZipCode(final String zipCode) {
        // Zip results use showNearbyStoresWithFirst, so the camera moves to the first store,
        // unlike location results, where the camera is already at the user.
        storeLocator.getStoresByZip(zipCode, getContext()).subscribe(nearbyStoresResponse -> {
            showNearbyStoresWithFirst(nearbyStoresResponse);
        }, Throwable::printStackTrace);
    }

    private void showNearbyStores(final NearbyStoresResponse nearbyStoresResponse) {
        searchForAStoreLayout.setVisibility(View.GONE);
        // Hides the search overlay because a result list is about to replace it.
        StoreResponse[] storeResponses = nearbyStoresResponse.getStores().toArray(new StoreResponse[0]);
        addStoreMarkers(storeResponses);
        showStoreList(storeResponses);
    }

    private void showNearbyStoresWithFirst(final NearbyStoresResponse nearbyStoresResponse) {
        searchForAStoreLayout.setVisibility(View.GONE);
        final StoreResponse[] storeResponses = nearbyStoresResponse.getStores().toArray(new StoreResponse[0]);
        // An empty result leaves the camera where it is but still clears the markers and installs
        // an empty list.
        if (storeResponses.length > 0) {
            moveCameraToStore(storeResponses[0]);
        }
        addStoreMarkers(storeResponses);
        showStoreList(storeResponses);
    }

    private void setupNearbyStores(final NearbyStoresResponse nearbyStoresResponse) {
        final StoreResponse[] storeResponses = nearbyStoresResponse.getStores().toArray(new StoreResponse[0]);
        // The camera goes to the first store of the zip results; the opened store itself is only
        // selected later by scrollToOpenStore.
        moveCameraToStore(storeResponses[0]);
        addStoreMarkers(storeResponses);

        nearbyStoresAdapter = new NearbyStoresAdapter(
                getContext(),
                storeResponses,
                storeHelper,
                this,
                imageLoader,
                sessionManager);
        nearbyStoresRecyclerView.setAdapter(nearbyStoresAdapter);

        listSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Posted with a 50 ms delay so the new adapter's rows have been laid out; before layout
        // findViewHolderForAdapterPosition returns null and the click would be skipped.
        nearbyStoresRecyclerView.postDelayed(this::scrollToOpenStore, 50);
    }

    private void moveCameraToStore(final StoreResponse storeResponse) {
        // Coordinates are parsed with Double.valueOf, so a value that is not a number throws
        // NumberFormatException.
        final Double lat = Double.valueOf(storeResponse.getLatitude());
        final Double lng = Double.valueOf(storeResponse.getLongitude());
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 10));
    }

    @OnEditorAction(R.id.set_store_zipcode)
    public boolean searchWithZipCode(final TextView view, final int actionId, final KeyEvent event) {
        // Only the Done and Next keyboard actions start a search, and only for non-empty text.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            if (StringUtils.areNotEmpty(zipCodeEditText.getText().toString())) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the window token of whatever view has focus in the
                // activity.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchByZipCode(zipCodeEditText.getText().toString());
            }
        }
        // Returns true for every action, so the editor never runs its default Done or Next
        // handling.
        return true;
    }

    @OnTextChanged(R.id.set_store_zipcode)
    public void zipCodeTextChange() {
        // The search icon is always drawn on the left; the clear icon on the right is set to 20 dp
        // square only while there is text, so an empty field shows no clear target.
        Drawable searchDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shop_search, null);
        if (searchDrawable != null) {
            searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
        }
        Drawable x = null;

        if (zipCodeEditText.getText().toString().length() > 0) {
            x = ResourcesCompat.getDrawable(getResources(), R.drawable.shop_search_clear, null);
            if (x != null) {
                x.setBounds(0, 0, dpToPx(20.0f), dpToPx(20.0f));
            }
        }
        zipCodeEditText.setCompoundDrawables(searchDrawable, null, x, null);
    }

    @OnTouch(R.id.set_store_zipcode)
    public boolean zipCodeTextTouched(final View view, final MotionEvent motionEvent) {
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN)) {
            // Index 2 of the compound drawables is the right-hand one; with a 600 px wide field
            // and a 60 px icon, a press at x 540 or more counts as a tap on the clear icon.
            if (zipCodeEditText.getCompoundDrawables()[2] != null && motionEvent.getX() >= zipCodeEditText.getWidth() - zipCodeEditText.getCompoundDrawables()[2].getBounds().width()) {

                if (StringUtils.areNotEmpty(zipCodeEditText.getText().toString())) {
                    zipCodeEditText.setText("");
                    // If the keyboard is hidden, input type TYPE_NULL stops this tap from opening
                    // it; the event is passed to the field and consumed here.
                    if (!((NavigationActivity) getActivity()).keyboardVisible) {
                        zipCodeEditText.setInputType(InputType.TYPE_NULL);
                        zipCodeEditText.onTouchEvent(motionEvent);
                        return true;
                    }
                }
            } else {
                // A press anywhere else restores numeric input, so the keyboard shown for the
                // field is a number pad.
                zipCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
        return false;
    }

    private Integer dpToPx(final Float dp) {
        // At a density of 2.0, 20 dp becomes 40 px; the result is rounded to the nearest pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private void addStoreMarkers(final StoreResponse[] storeResponses) {
        // Clears every marker first, so each search shows only its own stores.
        googleMap.clear();

        for (StoreResponse storeResponse : storeResponses) {
            final Double lat = Double.valueOf(storeResponse.getLatitude());
            final Double lng = Double.valueOf(storeResponse.getLongitude());
            String snippet = "Hours Unknown";

            for (StoreHoursByDayDTO storeHourByDay : storeResponse.getStoreHoursByDay()) {
                // Store days are compared to the first three letters of the current day's name; if
                // several entries match, the last one's close time wins, and with none the snippet
                // stays "Hours Unknown".
                if (storeHourByDay.getDay().equals(DateFormatUtils.getCurrentDay().substring(0, 3))) {
                    snippet = "Closes at " + storeHourByDay.getCloseTime();
                }
            }

            // The pin bitmap is decoded again for every store in the loop.
            final Bitmap icon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.location_pin_red);
            final MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(storeResponse.getAddress1());
            markerOptions.position(new LatLng(lat, lng));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
            markerOptions.snippet(snippet);
            googleMap.addMarker(markerOptions);
        }
    }

    /**
     * Each call builds a new adapter for the given stores, replacing the previous one, so an
     * earlier position lookup no longer applies.
     */
    private void showStoreList(final StoreResponse[] storeResponses) {
        nearbyStoresAdapter = new NearbyStoresAdapter(
                getContext(),
                storeResponses,
                storeHelper,
                this,
                imageLoader,
                sessionManager);
        nearbyStoresRecyclerView.setAdapter(nearbyStoresAdapter);
        listSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void scrollToOpenStore() {
        // The row is clicked only if it is laid out; an id that is absent or a row off screen
        // leaves the list unchanged.
        if (nearbyStoresRecyclerView.findViewHolderForAdapterPosition(nearbyStoresAdapter.getPositionById(openStoreId)) != null) {
            nearbyStoresRecyclerView.findViewHolderForAdapterPosition(nearbyStoresAdapter.getPositionById(openStoreId)).itemView.performClick();
        }
    }

    @Override
    public final void showStoreDetails(final Bundle storeDetails) {
        // Moves the search bar up by its own height while the details panel opens; the details
        // sheet callback moves it back to 0.
        final ObjectAnimator animation = ObjectAnimator.ofFloat(searchLayout, View.TRANSLATION_Y, -searchLayout.getHeight());
        animation.setDuration(200);
        animation.start();

        // Saved before hiding the list so the details sheet callback and handleBackPressed can
        // restore it.
        previousSheetState = listSheetBehavior.getState();
        listSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        detailsSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        storeDetailsName.setText(storeDetails.getString("storeName"));

        storeDetailsFragment = new StoreDetailsFragment();
        storeDetailsFragment.setArguments(storeDetails);
        // Replaces any previous details fragment for this container in the map; every entry is
        // then added in one transaction.
        fragmentsToShow.put(R.id.store_details_bottom_sheet, storeDetailsFragment);

        final FragmentTransaction transactions = getChildFragmentManager().beginTransaction();
        for (Integer fragmentId : fragmentsToShow.keySet()) {
            transactions.add(fragmentId, fragmentsToShow.get(fragmentId));
        }

        // Allowing state loss keeps the commit from throwing when it runs after the activity has
        // saved its state.
        transactions.commitAllowingStateLoss();
    }

    final void removeStoreDetailsFragments() {
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // Removes each fragment that was ever put in the map; the map itself is not emptied.
        for (Integer fragmentId : fragmentsToShow.keySet()) {
            fragmentTransaction.remove(fragmentsToShow.get(fragmentId));
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public final boolean handleBackPressed() {
        // Back closes an expanded details panel and restores the list; it returns false otherwise
        // so the caller handles back itself.
        if (detailsSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            detailsSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

            if (previousSheetState == BottomSheetBehavior.STATE_COLLAPSED ||
                    previousSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                listSheetBehavior.setState(previousSheetState);
                nearbyStoresAdapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setStoreDetailsDividerVisible(final boolean visible) {
        if (visible) {
            storeDetailsTopDivider.setVisibility(View.VISIBLE);
        } else {
            storeDetailsTopDivider.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onSearchSubmitted(final String searchQuery) {
        // Text from the search fragment is treated as a zip code, the same as typing in the zip
        // field.
        searchByZipCode(searchQuery);
    }

    @Override
    public final void onCloseRequested() {
        // Only hides the search container; the fragment stays attached.
        searchForAStoreLayout.setVisibility(View.GONE);
    }
}
