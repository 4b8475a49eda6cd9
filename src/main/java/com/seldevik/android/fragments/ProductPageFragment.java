/*
 * Shows one product: it fills in brand, style, description and extra images, wires two buy
 * buttons, and lets the user expand an overflow description by tapping a chevron or flinging
 * vertically. setProductItem must be called before the view is created, because onCreateView reads
 * productItem at once through setItemInformation. onCreateView also requests the points-redemption
 * rule from the application. When that rule arrives, pointsRuleHandler works out the discount from
 * the user's points balance and writes the final prices into the buy-button labels.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevik.android.FFApplication;
import com.seldevik.android.ProductPageActivity;
import com.seldevik.android.R;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.api.response.ProductPageResponse;
import com.seldevik.android.api.response.RedeemPointsRuleResponse;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.AnalyticsOptions;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Logger;
import com.dorririx.android.utils.Utils;
import com.dorririx.android.views.TrimmableNetworkImageView;

public class ProductPageFragment extends BaseTrackableFragment {

    private ProductPageResponse productItem;
    private RedeemPointsRuleResponse rules;
    private int totalRewards;
    private double roundedPrice;
    private View mRoot;

    private LinearLayout imagesHolder;

    private RelativeLayout overflowDescription;

    private ImageView chevronImage;

    private RelativeLayout descriptionContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the caller's container is not used for layout
        // parameters or attaching.
        mRoot = inflater.inflate(R.layout.frag_product_page, null);

        imagesHolder = (LinearLayout) mRoot.findViewById(R.id.product_images_holder);

        // This must run after mRoot is inflated, because it looks up the chevron and description
        // views inside it.
        setAnimationAndGestures();

        // The TIGHT font is applied across the whole tree first; the style and description text
        // views are then switched to the NORMAL font.
        Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT
                .path));

        ((TextView) mRoot.findViewById(R.id.style))
                .setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.NORMAL
                        .path));
        ((TextView) mRoot.findViewById(R.id.description))
                .setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.NORMAL
                        .path));

        ((FFApplication) ((ProductPageActivity) getActivity()).getApp())
                .redeemPointsRule(pointsRuleHandler,
                        ((ProductPageActivity) getActivity()).defaultErrorListener);

        // This needs productItem to be set already; the point prices are filled in later, by
        // pointsRuleHandler.
        setItemInformation();

        trackEvent(FFAnalyticsOptions.PROP.PRODUCT.name,
                        null, AnalyticsOptions.OmniType.PROP,
                FFAnalyticsOptions.PROP.PRODUCT.prop, FFAnalyticsOptions.PROP.PRODUCT.name,
                null);

        return mRoot;
    }

    /**
     * Receives the redemption rule and turns the user's balance into two price labels: the price
     * minus points, and the full price rounded to cents.
     */
    ResponseHandler<RedeemPointsRuleResponse> pointsRuleHandler = new ResponseHandler<RedeemPointsRuleResponse>() {
        @Override
        public void onResponse(RedeemPointsRuleResponse response) {
            rules = response;

            // The recursion adds to totalRewards from its current field value and reads the rule
            // stored just above.
            calculatePointDiscount(((ProductPageActivity) getActivity()).getApp().getUserPoints());
            Logger.debug("totalRewards: " + totalRewards);
            // Rounds the price to whole cents: 49.995 gives 4999.5, which Math.round makes 5000,
            // so the price becomes 50.0.
            roundedPrice = productItem.price * 100;
            roundedPrice = Math.round(roundedPrice);
            roundedPrice = roundedPrice / 100;

            // A discount larger than the price is clamped to zero, so the points button never
            // shows a negative amount.
            double pointsPrice = roundedPrice - totalRewards;
            if (pointsPrice <= 0) {
                pointsPrice = 0;
            }

            pointsPrice = Math.round(pointsPrice * 100) / 100.0;

            // Below 100 points, only the background is changed to look disabled. Guests can still
            // tap the button and get the welcome dialog, while signed-in users get a truly
            // disabled button. A view holds one click listener, so the guest listener set here
            // replaces the one set in setItemInformation.
            if (((ProductPageActivity) getActivity()).getApp().getUserPoints() < 100) {
                ((Button) mRoot.findViewById(R.id.btn_buy_points))
                    .setBackgroundResource(R.drawable.button_concave_left_disabled);
               
                if (((ProductPageActivity) getActivity()).getApp().isGuest()) {
                    ((Button) mRoot.findViewById(R.id.btn_buy_points))
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ProductPageActivity) getActivity()).showWelcomeDialog();
                        }
                    }); 
                } else {
                    ((Button) mRoot.findViewById(R.id.btn_buy_points)).setEnabled(false);
                }
                
            }

            ((Button) mRoot.findViewById(R.id.btn_buy_points)).setText(getString(
                    R.string.product_buy_with_points,
                    pointsPrice + ""));
            ((Button) mRoot.findViewById(R.id.btn_buy_no_points))
                    .setText(String.format(getActivity()
                            .getString(R.string.product_buy_no_points), Double.toString(roundedPrice)));
        }
    };

    /**
     * Uses only the first rule item. While the balance left after paying that item's points is
     * strictly positive, it adds the item's dollar value, capped at 75. For example, with 100
     * points worth 5 dollars and a balance of 250: 150 remains, so the total is 5; 50 remains, so
     * the total is 10; the next step gives -50 and stops. A balance of exactly 100 earns nothing.
     */
    private void calculatePointDiscount(int pointsBalance) {
        int remainingBalance = pointsBalance - rules.items.get(0).points;
        if (remainingBalance > 0) {
            if (totalRewards < 75) {
                totalRewards += rules.items.get(0).dollar;
                totalRewards = Math.min(75, totalRewards);
                calculatePointDiscount(remainingBalance);
            }
        }
    }

    private void setItemInformation() {
        TextView brand = (TextView) mRoot.findViewById(R.id.brand);
        TextView style = (TextView) mRoot.findViewById(R.id.style);
        TextView description = (TextView) mRoot.findViewById(R.id.description);

        // A product with no positive price gets no buy buttons or "or" label. The mobile URL check
        // below can hide them again even when the price is positive.
        if (productItem.price > 0) {
            Button buyWithPoints = ((Button) mRoot.findViewById(R.id.btn_buy_points));
            Button buyWithoutPoints = ((Button) mRoot.findViewById(R.id.btn_buy_no_points));

            buyWithPoints.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guests tapping here do nothing through this listener.
                    if (!((ProductPageActivity) getActivity()).getApp().isGuest()) {
                        ((ProductPageActivity) getActivity()).buyWithPoints();
                    }
                }
            });

            buyWithoutPoints.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only active products open the detail page. Guests and signed-in users build
                    // the same URL from the product number, adding an icid parameter only when the
                    // activity's ICID is non-empty.
                    if (productItem.status.equalsIgnoreCase("active")) {

                        if (!((ProductPageActivity) getActivity()).getApp().isGuest()) {
                            String url = "http://mobile.shopsite.example/Mobile/ProductDetail.aspx?partnerID=mobApp&p=" + productItem.productNumber;

                            if (((ProductPageActivity) getActivity()).getICID().length() > 0) {
                                url += "&" + String.format("icid=%s", ((ProductPageActivity) getActivity()).getICID());
                            }

                            ((ProductPageActivity) getActivity()).showProductWebpage(url);
                        } else {
                            String url = "http://mobile.shopsite.example/Mobile/ProductDetail.aspx?partnerID=mobApp&p=" + productItem.productNumber;

                            if (((ProductPageActivity) getActivity()).getICID().length() > 0) {
                                url += "&" + String.format("icid=%s", ((ProductPageActivity) getActivity()).getICID());
                            }

                            ((ProductPageActivity) getActivity()).showProductWebpage(url);
                        }

                    } else {
                        // For inactive products the user is warned first; choosing continue opens
                        // the product webpage with a null URL.
                        DialogUtils.showDialog(getActivity(),
                                R.string.default_dialog_title,
                                R.string.product_unavailable,
                                R.string.continue_text,
                                new DialogUtils.DialogAction() {
                                    @Override
                                    public void execute() {
                                        ((ProductPageActivity) getActivity()).showProductWebpage(null);
                                    }
                                }, R.string.cancel, null);
                    }
                }
            });
        } else {
            ((Button) mRoot.findViewById(R.id.btn_buy_points)).setVisibility(View.GONE);
            ((Button) mRoot.findViewById(R.id.btn_buy_no_points)).setVisibility(View.GONE);
            ((TextView) mRoot.findViewById(R.id.text_or)).setVisibility(View.GONE);
        }

        // Hide the buy buttons when the product has no mobile URL
        if ((productItem.mobileURL != null) && (productItem.mobileURL.length() > 0)) {
            //No op
        } else {
            ((Button) mRoot.findViewById(R.id.btn_buy_points)).setVisibility(View.GONE);
            ((Button) mRoot.findViewById(R.id.btn_buy_no_points)).setVisibility(View.GONE);
            ((TextView) mRoot.findViewById(R.id.text_or)).setVisibility(View.GONE);
        }

        brand.setText(productItem.brand);
        style.setText(productItem.style);
        // List items are turned into line breaks followed by a bullet entity, and closing tags are
        // dropped, before the HTML is rendered. For example, "<ul><li>Leather</li></ul>" becomes
        // "<ul><br/>&#8226; Leather</ul>".
        description.setText(Html.fromHtml(productItem.description
                .replaceAll("<li.*?>", "<br/>&#8226; ")
                .replaceAll("</li>", "")));

        if (productItem.images.count > 0) {
            // The loop starts at index 1, so the first image in the list is never added here.
            for (int i = 1; i < productItem.images.count; i++) {
                TrimmableNetworkImageView niv = (TrimmableNetworkImageView)
                        getActivity().getLayoutInflater().inflate(R.layout.item_shoe_image, null);
                
                // Each image is sized at 320 by 300 dp, converted to pixels by the display
                // density; on a density of 2.0 that is 640 by 600 pixels.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        320f,
                        getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        300f,
                        getResources().getDisplayMetrics());
                niv.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                niv.setScaleType(ScaleType.CENTER_CROP);
                // Images load through the application's shared image loader.
                niv.setImageUrl(productItem.images.items.get(i).largeURL, ((FFApplication) ((ProductPageActivity) getActivity()).getApp()).imageLoader);
                imagesHolder.addView(niv);
            }
        }
    }
    
    /**
     * Sets up both ways to toggle the overflow description: a chevron tap and a vertical fling.
     * The chevron shows down while the overflow is visible and up while it is hidden.
     */
    private void setAnimationAndGestures() {
        chevronImage = (ImageView) mRoot.findViewById(R.id.expand);
        overflowDescription = (RelativeLayout) mRoot.findViewById(R.id.overflow_container);
        descriptionContainer = (RelativeLayout) mRoot.findViewById(R.id.description_container);
        
        final GestureDetector gdt = new GestureDetector(getActivity(), new GestureListener());
        
        chevronImage.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (overflowDescription.getVisibility() == View.GONE) {
                    chevronImage.setImageResource(R.drawable.chevron_down);
                    overflowDescription.setVisibility(View.VISIBLE);
                } else {
                    chevronImage.setImageResource(R.drawable.chevron_up);
                    overflowDescription.setVisibility(View.GONE);
                }
            }
        });
        
        // Returning true consumes every touch, including the first down event. This is needed so
        // the container keeps receiving the rest of the gesture and the detector can recognise a
        // fling.
        descriptionContainer.setOnTouchListener(new View.OnTouchListener() {  
            public boolean onTouch(View v, MotionEvent event) {  
                gdt.onTouchEvent(event);
                return true;  
            }  
        });
    }
    
    /**
     * Treats a fling as a swipe only when the vertical travel exceeds 120 pixels and the vertical
     * speed exceeds 200 pixels per second. Horizontal movement is ignored.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;
        
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            boolean result = false;
            // An upward fling expands the overflow, for example from y 500 to y 350, a travel of
            // 150. A downward fling of the same size collapses it.
            if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                result = true;
                if (overflowDescription.getVisibility() == View.GONE) {
                    chevronImage.setImageResource(R.drawable.chevron_down);
                    overflowDescription.setVisibility(View.VISIBLE);
                }
            } else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                result = true;
                if (overflowDescription.getVisibility() == View.VISIBLE) {
                    chevronImage.setImageResource(R.drawable.chevron_up);
                    overflowDescription.setVisibility(View.GONE);
                }
            }

            // The result is true for any qualifying fling, even when the overflow was already in
            // the requested state.
            return result;
        }
    }
    
    /**
     * Must be called before the fragment's view is created; the reference is stored without
     * copying.
     */
    public void setProductItem(ProductPageResponse data) {
        productItem = data;
    }
}
